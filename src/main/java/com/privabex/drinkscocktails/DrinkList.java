/*
 * Shows a filterable list of drinks inside nested parent activities, and leaves subclasses to
 * supply the adapter, the header title and the query logic. onCreate lays out the screen and shows
 * a progress dialog. It then builds the adapter on a worker thread through SharedManager and hands
 * it back to the UI thread to attach, warning with a dialog when the list is empty. Each edit of
 * the search field, and each resume once the adapter exists, queues updateListAdapterWithQuery on
 * a worker thread. Tapping a row opens DrinkDetails with that row's item id.
 */
package com.privabex.drinkscocktails;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privabex.common.KMLog;
import com.privabex.drinkscocktails.activitypatterns.NavigationActivity;
import com.privabex.drinkscocktails.activitypatterns.NavigationSubActivity;

public abstract class DrinkList extends NavigationSubActivity implements
				AdapterView.OnItemClickListener, View.OnKeyListener, TextWatcher {
	
	/**
	 * Written on the worker thread in onCreate and read on the UI thread; it stays null until
	 * getBaseAdapter returns, which is why onResume and onItemClick check it first.
	 */
	protected BaseAdapter listAdapter;
	protected ListView mainList;
	protected EditText search;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// The grandparent activity is the inflation context, so this activity must sit two levels
		// below parent activities, and getParent().getParent() must not be null here.
		setContentView(View.inflate(getParent().getParent(), R.layout.drink_list, null));
		Intent intent = getIntent();
		
		if (intent != null) {
			// A null title from the subclass hook leaves the header text the layout already has.
			String headerString = getHeaderTitle();
			if (headerString != null) {
				TextView header = (TextView) findViewById(R.id.list_header);
				header.setText(headerString);
			}
			
			boolean isBackButtonVisible = isBackButtonVisible();
			// With the default hook returning false the back button is removed from the layout,
			// and it takes no space.
			if (!isBackButtonVisible) {
				findViewById(R.id.navigation_back).setVisibility(View.GONE);
			}
		}

		this.mainList = (ListView) findViewById(R.id.list);
		this.mainList.setFastScrollEnabled(true);
		
		this.search = (EditText) findViewById(R.id.filter_edit);
		this.search.setOnKeyListener(this);
		this.search.addTextChangedListener(this);
		
		this.mainList.setOnItemClickListener(this);

		// The progress dialog goes up before the worker starts and stays until
		// dismissProgressDialog runs at the end of the worker task.
		showProgressDialog();
		
		SharedManager.executeRunnable(new Runnable() {

			@Override
			public void run() {

				// getBaseAdapter runs off the UI thread, so an implementation must not touch
				// views.
				listAdapter = getBaseAdapter();
				
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The empty-list dialog appears only for a non-null adapter with zero
						// rows; a null adapter still reaches setAdapter below, with no dialog.
						if (listAdapter != null && listAdapter.getCount() == 0) {
							
							int errorTitleId = getEmptyListErrorTitleIDOrInvalidNumber();
							int messageId = getEmptyListErrorMessageID();
							
							Activity rootActivity = DrinkDetails.getRootActivity(DrinkList.this);
							
							AlertDialog.Builder emptyListDialog = new AlertDialog.Builder(
									rootActivity);
							emptyListDialog.setMessage(messageId);
							
							// The listener stays null when there is no back navigation, so the OK
							// button then only closes the dialog.
							DialogInterface.OnClickListener buttonClickListener = null;
							
							boolean canGoBack = isBackButtonVisible();
							if (canGoBack) {
								buttonClickListener = new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										attemptToGoToPreviousActivity();
									}

								};
								
								// Cancelling the dialog, as with the back key, also goes back, so
								// the user does not stay on an empty list.
								emptyListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(
											DialogInterface dialog) {
										attemptToGoToPreviousActivity();
									}
								});
							}
							
							emptyListDialog.setNegativeButton(
									R.string.ok_button,
									buttonClickListener);
							
							// The default hook returns -1, which means the dialog has no title.
							if (errorTitleId != -1) {
								emptyListDialog.setTitle(errorTitleId);
							}
							
							emptyListDialog.show();
						}

						mainList.setAdapter(listAdapter);
					}
				});

				// The worker thread calls this after posting the adapter runnable, and both reach
				// the UI thread through runOnUiThread from that one thread, so the dismissal runs
				// after the adapter is attached.
				dismissProgressDialog();
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Keeps the current horizontal offset and resets the vertical scroll offset to 0.
		int scrollX = mainList.getScrollX();
		mainList.scrollTo(scrollX, 0);

		// give the focus to the list view
		mainList.requestFocus();
		// re-enable focus on the filter edit
		this.search.setFocusable(true);
		this.search.setFocusableInTouchMode(true);
		
		// reload the rows once loaded, so that changes made on other screens, such as favorites, show
		if (listAdapter != null) {
			// Re-runs the current search text exactly as an edit would.
			afterTextChanged(this.search.getText());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// temporarily disable focus on the filter edit
		this.search.setFocusable(false);
		this.search.setFocusableInTouchMode(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parentAdapterView, View view, int position,
			long id) {

		// Any exception, including one from starting the details screen, is logged and swallowed,
		// so a bad row never crashes the list.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard the search field may have left open before leaving the screen.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			
			if (this.listAdapter != null) {
				// The adapter's item id for the tapped row is passed on as the drink id.
				long drinkID = listAdapter.getItemId(position);
				Intent i = new Intent(this, DrinkDetails.class);
				i.putExtra("isBackButtonVisibleKey", true);
				i.putExtra("id", drinkID);
	
				startActivity(i);
			}
		} catch (Exception e) {
			KMLog.error(this.getClass().getSimpleName(), "caught exception: ", e);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the filter field registers this listener, and only Enter on key-down is acted on.
		switch (v.getId()) {
			case R.id.filter_edit:
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				break;
		}
		
		// Returning false lets the field still handle the key as usual.
		return false;
	}
	
	/**
	 * Non-null while a loading dialog exists; both show and dismiss read and write it only on the
	 * UI thread.
	 */
	ProgressDialog searchProgressDialog = null;

	void showProgressDialog() {
		runOnUiThread(
				new Runnable() {
					public void run() {
						// The null check keeps repeated calls from stacking several dialogs.
						if (searchProgressDialog == null) {
							searchProgressDialog
									= new ProgressDialog(getParent().getParent());
							searchProgressDialog.setMessage("Please wait while loading...");
							searchProgressDialog.setIndeterminate(true);
							// The dialog cannot be cancelled by the user, so only
							// dismissProgressDialog closes it.
							searchProgressDialog.setCancelable(false);
							searchProgressDialog.show();
						}
					}
				});
	}

	void dismissProgressDialog() {

		runOnUiThread(
				new Runnable() {
					public void run() {
						if (searchProgressDialog != null &&
									searchProgressDialog.isShowing()) {
							try {
								searchProgressDialog.dismiss();
								// The field is cleared only after a successful dismiss, so a later
								// show builds a fresh dialog.
								searchProgressDialog = null;
							} catch (IllegalArgumentException e) {
								KMLog.printThrowableError(this.getClass().getSimpleName(), e);
							}
						}
					}
				});
	}

	void attemptToGoToPreviousActivity() {
		Activity parentActivity = getParent();
		// Going back happens only when the parent is a NavigationActivity; otherwise the call does
		// nothing.
		if (parentActivity != null && parentActivity instanceof NavigationActivity) {
			((NavigationActivity) parentActivity).back(false);
		}
	}

	/**
	 * Subclasses override this to show the back button and to let the empty-list dialog navigate
	 * back.
	 */
	boolean isBackButtonVisible() {
		return false;
	}
	
	int getEmptyListErrorTitleIDOrInvalidNumber() {
		return -1;
	}
	
	int getEmptyListErrorMessageID() {
		return R.string.empty_list_message;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each text change queues one worker task. The text is read here, on the UI thread, so the
		// query is null if search or its text is null.
		String queryString = null;
		if (search != null) {
			CharSequence searchChars = search.getText();
			if (searchChars != null) {
				queryString = searchChars.toString();
			}
		}
		final String query = queryString;
		SharedManager.executeRunnable(new Runnable() {
			@Override
			public void run() {
				updateListAdapterWithQuery(query);
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * Called once from the worker thread in onCreate; returning an empty adapter triggers the
	 * empty-list dialog.
	 */
	abstract BaseAdapter getBaseAdapter();
	
	abstract String getHeaderTitle();

	/**
	 * Called on a worker thread with the current search text, which may be null.
	 */
	abstract void updateListAdapterWithQuery(String query);

}
