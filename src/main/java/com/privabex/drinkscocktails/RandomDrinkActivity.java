package com.privabex.drinkscocktails;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.arellomobile.android.libs.system.ShakeDetector;
import com.privabex.drinkscocktails.activitypatterns.NavigationActivity;
import com.privabex.drinkscocktails.datamanager.DataManagerFactory;

public class RandomDrinkActivity extends NavigationActivity implements ShakeDetector.OnShakeListener{
	protected ShakeDetector detector;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Created here because onResume and onPause use the detector and always run after
		// onCreate.
		detector = new ShakeDetector(this);
		detector.setOnShakeListener(this);
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Shakes are only detected while this activity is in the foreground; onPause stops
		// listening again.
		detector.resume();
	}
	@Override
	protected void onPause(){
		super.onPause();
		detector.pause();
	}
	/**
     * Sets the activity's default Headered Activity framework settings.
     * 
     * @param intent    an Intent to be used to start another activity
     * @param header    the header portion of this Headered Activity
     * @param content   the content portion of this Headered Activity
     */
	@Override
    public void setDefaults(Intent intent, ViewGroup header, ViewGroup content)
    {
		super.setDefaults(intent, header, content);	
		
        startIntent = new Intent(
                this, RandomDrinkDetails.class)
                .putExtra("id", DataManagerFactory.getInstance().getDataManager().getRandomId());
    }
    /**
     * Starts the another activity based to the <i>startIntent</i>, showing a new random drink.
     * 
     * @param finish    ignored; the current activity is never finished here.
     */
    @Override
    public void back(boolean finish)
    {
        // Always passes false, so this activity stays on the stack whatever the caller asks.
        super.back(false);
        
        // The intent is rebuilt on each call so every request draws a fresh random id.
        startIntent = new Intent(
                this, RandomDrinkDetails.class)
                .putExtra("id", DataManagerFactory.getInstance().getDataManager().getRandomId())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        start();
    }
	@Override
	public void onShake() {
		// A shake acts like back, showing another random drink.
		back(false);
	}
}
