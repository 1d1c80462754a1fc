/*
 * Builds tab indicator views by inflating one layout and filling in its icon and title. The
 * overload that takes resource ids resolves the string and the drawable, then calls the other.
 */
package com.privabex.drinkscocktails.activitypatterns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privabex.drinkscocktails.R;

public class TabIndicatorBuilder {

	public static View getView(String title, Drawable drawable, Context context) {
		View view = View.inflate(context, R.layout.tab_indicator, null);
		ImageView iconImageView = (ImageView) view.findViewById(R.id.tab_icon);
		iconImageView.setImageDrawable(drawable);
		TextView titleTextView = (TextView) view.findViewById(R.id.tab_title);
		titleTextView.setText(title);
		// the random tab has no separator
		if (title.equals(context.getResources().getString(R.string.random_tab))) {
			view.findViewById(R.id.separator).setVisibility(View.GONE);
		}
		return view;
	}

	public static View getView(int titleId, int iconResourceId, Context context) {
		return getView(context.getResources().getString(titleId), context.getResources().getDrawable(iconResourceId), context);
	}

}
