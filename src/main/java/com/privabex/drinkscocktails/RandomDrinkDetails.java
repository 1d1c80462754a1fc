/*
 * Extends the drink detail screen by adding a tappable random icon and a centred title to its
 * header. After the parent's onCreate has run, it finds the header group, sizes both views from
 * dimension resources and adds them. A tap on the icon calls onShake on the hosting
 * RandomDrinkActivity when that is the parent.
 */
package com.privabex.drinkscocktails;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RandomDrinkDetails extends DrinkDetails {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View headerViewGroup = findViewById(R.id.headered_header);
		// The instanceof test also rejects null, so a layout without this header leaves the screen
		// unchanged.
		if (headerViewGroup instanceof ViewGroup) {	
			ViewGroup headerLayout = (ViewGroup) headerViewGroup;
			Resources res = getResources();
			if (res != null) {			
				int layoutWidth = (int)res.getDimension(R.dimen.km_50dp);
				int layoutHeight = (int)res.getDimension(R.dimen.km_30dp);
				int padding = (int)res.getDimension(R.dimen.km_3dp);				
				int marginLeft = (int)res.getDimension(R.dimen.km_5dp);
	
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth,
						layoutHeight);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				// The icon box is 50dp wide with a 5dp left margin, so it spans 5dp to 55dp from
				// the header's left edge.
				layoutParams.setMargins(marginLeft, 0, 0, 0);
				ImageView randomIconImageView = new ImageView(this);
				Drawable randomIconDrawable = getResources().getDrawable(R.drawable.random_tab);
				randomIconImageView.setImageDrawable(randomIconDrawable);
				randomIconImageView.setBackgroundResource(R.drawable.button_background);
				randomIconImageView.setPadding(padding, padding, padding, padding);
				randomIconImageView.setOnClickListener(new View.OnClickListener() {				
					public void onClick(View v) {
						// The tap only acts when this screen is hosted inside a
						// RandomDrinkActivity; under any other parent, or none, it does nothing.
						Activity parentActivity = getParent();
						if(parentActivity instanceof RandomDrinkActivity) {
							RandomDrinkActivity randomDrinkActivity = (RandomDrinkActivity) parentActivity;
							randomDrinkActivity.onShake();
						}
					}
				});
				headerLayout.addView(randomIconImageView, layoutParams);		
					
				DisplayMetrics displayMetrics = res.getDisplayMetrics();
				if (displayMetrics != null) {
					float density = displayMetrics.density;
					if (density != 0) {					
						// getDimension returns pixels, so dividing by density turns the value back
						// into units for setTextSize with SP, which scales it again; at density 2
						// and font scale 1, 24sp gives 48px, then 24.
						float fontSize = res.getDimension(R.dimen.km_24sp)/density;					
						float marginX = res.getDimension(R.dimen.km_58dp);
						RelativeLayout.LayoutParams titleLabelParams = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						titleLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						// Equal 58dp side margins keep the centred title clear of the icon, which
						// ends at 55dp, while leaving the title centred.
						titleLabelParams.setMargins((int)marginX, 0, (int)marginX, 0);
				
						TextView titleTextView = new TextView(this);
						titleTextView.setText(R.string.random_tab);
						titleTextView.setTextColor(Color.WHITE);
						titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
						titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
						headerLayout.addView(titleTextView, titleLabelParams);
					}
				}
			}
		}
	}
}
