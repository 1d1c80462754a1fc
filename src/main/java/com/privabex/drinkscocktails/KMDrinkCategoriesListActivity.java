/*
 * Shows the drink categories from the data manager's style adapter and opens the category drink
 * list for the row that is tapped.
 */
package com.privabex.drinkscocktails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privabex.common.KMLog;
import com.privabex.drinkscocktails.activitypatterns.NavigationSubActivity;
import com.privabex.drinkscocktails.datamanager.DataManagerFactory;

public class KMDrinkCategoriesListActivity extends NavigationSubActivity implements AdapterView.OnItemClickListener {

    protected ListAdapter listAdapter;
    protected ListView mainList;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drink_style_list);
        listAdapter = DataManagerFactory.getInstance().getDataManager().getDrinkStyleAdapter(this);
        mainList = (ListView)findViewById(R.id.headered_content);
        mainList.setAdapter(listAdapter);
        mainList.setOnItemClickListener(this);
    }

    /**
     * The row view itself is cast to TextView and its text becomes the category extra; any
     * exception, such as a ClassCastException from another row layout, is logged and no activity
     * starts.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
	        TextView categoryNameView = (TextView) view;
	        String category = categoryNameView.getText().toString();
            Intent intent = new Intent(this, KMCategoryDrinkListActivity.class);
            intent.putExtra(KMCategoryDrinkListActivity.CATEGORY_STRING_KEY, category);
	        startActivity(intent);
        } catch (Exception e) {
            KMLog.error(getClass().getSimpleName(), "caught exception: ", e);
        }
    }
}
