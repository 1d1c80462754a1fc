/*
 * Lets the user build a saved list of chosen ingredients and start a drink search from it. Two
 * layouts are inflated once and swapped in and out of the content view: one lists the chosen
 * ingredients with delete buttons and a search-mode radio group, and the other lists every known
 * ingredient with checkboxes and a prefix filter field. Both lists read the same
 * selected-ingredients Vector from SharedManager. Each change to that Vector is sorted in place,
 * the added-ingredients adapter is notified, and the Vector is saved through
 * saveCurrentSelectedIngredientsArray. Text typed in the filter field is matched on a background
 * runnable, and the filtered names are passed back to the cabinet adapter on the UI thread.
 */
package com.privabex.drinkscocktails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privabex.drinkscocktails.activitypatterns.NavigationSubActivity;
import com.privabex.drinkscocktails.adapters.KMCabinetIngredientsListAdapter;

import java.util.Collections;
import java.util.Vector;

/**
 * Serves as its own click, key and text listener, and is passed as the data source to the cabinet
 * ingredients adapter, which asks it for checkbox state through isIngredientSelected.
 */
public class IngredientsActivity extends NavigationSubActivity implements
        View.OnClickListener,
        KMCabinetIngredientsListAdapter.KMCabinetIngredientsListAdapterDataSource,
        View.OnKeyListener, TextWatcher
{
    protected View addedIngredientsListLayout;
    protected ListView addedIngredientslistView;
    protected SearchIngredientsAdapter addedIngredientslistAdapter;
    protected View cabinetIngredientsListLayout;
    KMCabinetIngredientsListAdapter cabinetIngredientsListAdapter;
    ListView cabinetIngredientsListView;
    EditText ingredientsSearchTextView;

    protected RadioGroup modeGroup;

    /**
     * Static, so the names loaded from the ingredients string array are shared by every instance
     * and read from resources only once per process; onCreate and the filter runnable both load it
     * when it is still null.
     */
    protected static String[] mAllIngredientsNameArray = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ingridients_search);

        LayoutInflater layoutInflater = getLayoutInflater();

        // Both layouts are inflated without a parent, so neither is shown yet; the show methods
        // later attach exactly one of them to the content view.
        addedIngredientsListLayout = layoutInflater.inflate(R.layout.kmdc_added_ingredients_list, null);
        addedIngredientsListLayout.findViewById(R.id.add).setOnClickListener(this);
        addedIngredientsListLayout.findViewById(R.id.search).setOnClickListener(this);
        modeGroup = (RadioGroup) addedIngredientsListLayout.findViewById(R.id.kmdc_search_mode_radio_group);
        addedIngredientslistView = (ListView) addedIngredientsListLayout.findViewById(R.id.list);
        addedIngredientslistAdapter = new SearchIngredientsAdapter();
        addedIngredientslistView.setAdapter(addedIngredientslistAdapter);

        cabinetIngredientsListLayout = layoutInflater.inflate(R.layout.kmdc_cabinet_ingridients_list, null);
        View clearQueryButton = cabinetIngredientsListLayout.findViewById(R.id.kmdc_clear_query_button);
        clearQueryButton.setOnClickListener(this);
        ingredientsSearchTextView = (EditText) cabinetIngredientsListLayout.findViewById(R.id.kmdc_ingredients_search_text_field);
        ingredientsSearchTextView.setOnKeyListener(this);
        ingredientsSearchTextView.addTextChangedListener(this);
        cabinetIngredientsListLayout.findViewById(R.id.kmdc_clear_query_button).setOnClickListener(this);
        View donePickingIngredientsButton = cabinetIngredientsListLayout.findViewById(R.id.kmdc_done_picking_ingredients_button);
        donePickingIngredientsButton.setOnClickListener(this);

        if (mAllIngredientsNameArray == null) {
            mAllIngredientsNameArray = getResources().getStringArray(R.array.ingredients);
        }
        // The adapter starts with the full name array, but afterTextChanged replaces it with a
        // filtered array, so list positions index the current filtered names rather than
        // mAllIngredientsNameArray.
        cabinetIngredientsListAdapter = new KMCabinetIngredientsListAdapter(mAllIngredientsNameArray, this);
        cabinetIngredientsListView = (ListView) cabinetIngredientsListLayout.findViewById(R.id.kmdc_picking_ingredients_list);
        cabinetIngredientsListView.setFastScrollEnabled(true);
        cabinetIngredientsListView.setAdapter(cabinetIngredientsListAdapter);

        cabinetIngredientsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions at or past the adapter's count are ignored, so a click that does not
                // map to a name in the current, possibly filtered, array changes nothing.
                if (cabinetIngredientsListAdapter != null && position < cabinetIngredientsListAdapter.getCount()) {
                    String ingredientsName = cabinetIngredientsListAdapter.getItem(position);
                    // isSelected holds the new state, the opposite of the current membership: if
                    // "Lime" is already in the selected Vector it becomes false and the name is
                    // removed.
                    boolean isSelected = !isIngredientSelected(ingredientsName);

                    // add or remove the ingredient from the selected ingredients array
                    Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(IngredientsActivity.this);
                    if (isSelected) {
                        selectedIngredientsArray.add(ingredientsName);
                    } else {
                        selectedIngredientsArray.remove(ingredientsName);
                    }

                    // The clicked row's checkbox is set directly because the cabinet adapter is
                    // not notified here, so the row would otherwise keep its old check state.
                    CheckBox checkBox = (CheckBox)view.findViewById(R.id.kmdc_cabinet_ingredient_checkbox);
                    checkBox.setChecked(isSelected);

                    // sort the array and update the added ingredients listview
                    Collections.sort(selectedIngredientsArray);
                    // Only the added-ingredients list is refreshed; its adapter reads the shared
                    // Vector on every call, so sorting in place before notifying keeps its rows
                    // alphabetical.
                    addedIngredientslistAdapter.notifyDataSetChanged();

                    // persist the array
                    SharedManager.getInstance().saveCurrentSelectedIngredientsArray(IngredientsActivity.this);
                }
            }
        });

        // The starting view depends on the saved selection: with at least one ingredient the user
        // sees their list, otherwise they go straight to the full picker.
        Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(this);
        if (selectedIngredientsArray.size() > 0) {
            showAddedIngredientsListView();
        } else {
            showCabinetIngredientsListView();
        }
    }

    public void onPause() {
        super.onPause();

        if (ingredientsSearchTextView != null && ingredientsSearchTextView.hasFocus()) {
            ingredientsSearchTextView.clearFocus();
        }
    }

    public void onClick(View view) {
        int viewID = view.getId();

        if (viewID == R.id.add) {
            showCabinetIngredientsListView();
        } else if (viewID == R.id.delete) {
            // The tag is the row position stored by SearchIngredientsAdapter.getView, which is
            // also the index into the sorted selected Vector because that adapter reads the Vector
            // directly.
            int arrayIndexToRemove = ((Integer)view.getTag()).intValue();
            Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(this);
            String removedIngredientName = selectedIngredientsArray.remove(arrayIndexToRemove);
            if (removedIngredientName != null) {
                Collections.sort(selectedIngredientsArray);
                addedIngredientslistAdapter.notifyDataSetChanged();

                // persist the array
                SharedManager.getInstance().saveCurrentSelectedIngredientsArray(this);

                // manually force the cabinetIngredientsListAdaptor to fire off a call to isIngredientSelected
                // so that the REMOVED ingredient will get properly unchecked
                final int headerViewCount = cabinetIngredientsListView.getHeaderViewsCount();
                // Only attached rows are updated, and getChildAt takes an index relative to the
                // first visible row: with the first visible position at 10 and no headers, list
                // position 12 is child 2 and adapter index 12.
                final int firstVisiblePosition = cabinetIngredientsListView.getFirstVisiblePosition();
                final int lastVisiblePosition = cabinetIngredientsListView.getLastVisiblePosition();
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; ++i) {
                    // the header views offset the list positions, so the index into the
                    // adapter's (maybe filtered) names is the position minus the header view count
                    int adapterPosition = i - headerViewCount;

                    View listRowView = cabinetIngredientsListView.getChildAt(i - firstVisiblePosition);
                    if (listRowView != null) {
                        View checkBoxView = listRowView.findViewById(R.id.kmdc_cabinet_ingredient_checkbox);
                        if (checkBoxView != null && checkBoxView instanceof CheckBox) {
                            if (adapterPosition >= 0 && adapterPosition < cabinetIngredientsListAdapter.getCount()) {
                                String ingredientsName = cabinetIngredientsListAdapter.getItem(adapterPosition);
                                boolean isSelected = isIngredientSelected(ingredientsName);
                                CheckBox checkBox = (CheckBox)checkBoxView;
                                if (checkBox.isChecked() != isSelected) {
                                    checkBox.setChecked(isSelected);
                                }
                            }
                        }
                    }
                }

                // after forcing the checkbox state to update, dispatch an update to the whole list
                cabinetIngredientsListView.invalidateViews();
            }

        } else if (viewID == R.id.search) {
            hideKeyboardFromQueryTextView();
            Intent drinkListIntent = null;
            // getCheckedRadioButtonId returns -1 when no button is checked, which falls through to
            // the last branch, so an unchecked group searches for drinks with all ingredients.
            int checkedOptionViewID = modeGroup.getCheckedRadioButtonId();
            if (checkedOptionViewID == R.id.kmdc_option_any_ingredients) {
                // matching any ingredient
                drinkListIntent = new Intent(this, KMSearchIngredientsDrinkListActivity.class);
                drinkListIntent.putExtra("isIncludingAllIngredients", false);
            } else if (checkedOptionViewID == R.id.kmdc_option_can_make_with_ingredients) {
                // cabinet search
                drinkListIntent = new Intent(this, KMCabinetDrinkListActivity.class);
            } else {
                // matching all ingredients
                drinkListIntent = new Intent(this, KMSearchIngredientsDrinkListActivity.class);
                drinkListIntent.putExtra("isIncludingAllIngredients", true);
            }
            // Only the any and all searches carry the isIncludingAllIngredients extra; the cabinet
            // search gets no extras and reads the selection from SharedManager itself.
            startActivity(drinkListIntent);
        } else if (viewID == R.id.kmdc_clear_query_button) {
            if (ingredientsSearchTextView != null) {
                // Clearing the text triggers afterTextChanged, and since every name starts with an
                // empty query, the full ingredient list comes back.
                ingredientsSearchTextView.setText("");
            }
        } else if (viewID == R.id.kmdc_done_picking_ingredients_button) {
            hideKeyboardFromQueryTextView();
            showAddedIngredientsListView();
        }
    }

    public void afterTextChanged(Editable s) {
        // the text is read here, on the UI thread
        final String searchText = ingredientsSearchTextView != null ? ingredientsSearchTextView.getText().toString() : null;
        // Matching runs through SharedManager.executeRunnable off the UI thread, so the loop over
        // all names does not block typing.
        SharedManager.executeRunnable(new Runnable() {
            public void run() {
                if (searchText != null) {
                    // The listed special characters are stripped and the rest lowercased, then
                    // each lowercased name is prefix-matched: "Gi?" becomes "gi", which keeps
                    // "Gin" but not "Sloe Gin".
                    String queryText = searchText.replaceAll("[$%^&*='\"?~]+", "").toLowerCase();
                    // load the ingredient names in case they have not been loaded yet
                    if (mAllIngredientsNameArray == null) {
                        mAllIngredientsNameArray = getResources().getStringArray(R.array.ingredients);
                    }
                    Vector<String> filteredIngredientsVector = new Vector<String>();
                    for (String ingredientsName : mAllIngredientsNameArray) {
                        if (ingredientsName.toLowerCase().startsWith(queryText)) {
                            filteredIngredientsVector.add(ingredientsName);
                        }
                    }
                    // toArray fills the presized array and returns it, so ingredientsArray holds
                    // exactly the matched names in resource order.
                    String[] emptyIngredientsArray = new String[filteredIngredientsVector.size()];
                    final String[] ingredientsArray = filteredIngredientsVector.toArray(emptyIngredientsArray);
                    // The adapter is changed only on the UI thread, where it gets the new array
                    // before being told to redraw.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (cabinetIngredientsListAdapter != null) {
                                cabinetIngredientsListAdapter.setIngredientsArray(ingredientsArray);
                                cabinetIngredientsListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * On Enter key-down the soft keyboard is hidden; returning false leaves the key unconsumed, so
     * the EditText still handles it in the usual way.
     */
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Called before starting a search and when picking is done; the window token comes from the
     * cabinet list view, not from the text field.
     */
    public void hideKeyboardFromQueryTextView() {
        if (cabinetIngredientsListView != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(cabinetIngredientsListView.getWindowToken(), 0);
        }
    }

    /**
     * Holds no data of its own: the count and the items come from the shared selected Vector on
     * each call, so notifyDataSetChanged is enough to show any change to that Vector.
     */
    protected class SearchIngredientsAdapter extends BaseAdapter
    {
        public int getCount() {
            Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(IngredientsActivity.this);
            return selectedIngredientsArray.size();
        }

        public Object getItem(int position) {
            Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(IngredientsActivity.this);
            return selectedIngredientsArray.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            View vi = view;
            // A recycled row is reused only if it has both the text and delete children; any other
            // view is replaced by a freshly inflated ingridient_row.
            boolean reuse = vi != null && vi.findViewById(R.id.text) != null && vi.findViewById(R.id.delete) != null;
            if (!reuse) {
                vi = View.inflate(IngredientsActivity.this, R.layout.ingridient_row, null);
            }

            TextView text = (TextView) vi.findViewById(R.id.text);

            text.setText((String) this.getItem(i));

            vi.findViewById(R.id.delete).setOnClickListener(IngredientsActivity.this);
            // The position is stored on the delete button so that onClick can remove the matching
            // index; the listener and tag are reset on every bind because rows are recycled.
            vi.findViewById(R.id.delete).setTag(Integer.valueOf(i));
            vi.setTag(this.getItem(i));
            return vi;
        }
    }

    public void showCabinetIngredientsListView() {
        // A null parent means the layout is not on screen; the check turns repeated calls into
        // no-ops, because ViewGroup.addView throws IllegalStateException for a view that already
        // has a parent.
        if (cabinetIngredientsListLayout.getParent() == null) {
            ViewGroup contentParentView = (ViewGroup) getContent();
            contentParentView.removeView(addedIngredientsListLayout);
            contentParentView.addView(cabinetIngredientsListLayout);
        }
    }

    public void showAddedIngredientsListView() {
        if (addedIngredientsListLayout.getParent() == null) {
            ViewGroup contentParentView = (ViewGroup) getContent();

            // take the focus away from the search box
            if (ingredientsSearchTextView != null && ingredientsSearchTextView.hasFocus()) {
                ingredientsSearchTextView.clearFocus();
            }

            contentParentView.removeView(cabinetIngredientsListLayout);
            contentParentView.addView(addedIngredientsListLayout);
        }
    }

    public LayoutInflater getLayoutInflaterToInflatView() {
        return getLayoutInflater();
    }

    /**
     * Linear, case-sensitive lookup in the selected Vector; it matches because selected names are
     * copied unchanged from the ingredient name array.
     */
    public boolean isIngredientSelected(String ingredientsName)
    {
        Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(this);
        return selectedIngredientsArray.contains(ingredientsName);
    }
}
