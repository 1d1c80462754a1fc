/* Stand-in for the AdWhirl SDK's AdWhirlLayout (an ad service, not rebuilt): holds the banner. The
 * local config has one ration, served by GoogleAdMobDfpAdsAdapter; once an interface is set, the
 * adapter is created and started on the main looper, and its ad view is put in by ViewAdRunnable. */
package com.adwhirl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adwhirl.adapters.AdWhirlAdapter;
import com.adwhirl.adapters.GoogleAdMobDfpAdsAdapter;
import com.adwhirl.obj.Extra;
import com.adwhirl.obj.Ration;

import java.lang.ref.WeakReference;

public class AdWhirlLayout extends FrameLayout {

	public interface AdWhirlInterface {
		void adWhirlGeneric();

		void adWhirlDidReceiveAd(AdWhirlLayout adWhirlLayout);
	}

	/** Ad unit id of the one local ration. */
	private static final String LOCAL_AD_UNIT_ID = "local";

	public final Handler handler = new Handler(Looper.getMainLooper());
	public final WeakReference<Activity> activityReference;
	public final AdWhirlManager adWhirlManager = new AdWhirlManager();
	public final Extra extra = new Extra();

	private AdWhirlInterface adWhirlInterface;
	private AdWhirlAdapter adapter;
	private int maxWidth = 0;
	private int maxHeight = 0;

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		activityReference = new WeakReference<Activity>(context instanceof Activity ? (Activity) context : null);
	}

	/** Sets who hears about ads; the first call also starts the local ration's adapter. */
	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
		if (adapter == null) {
			Ration ration = new Ration();
			ration.key = LOCAL_AD_UNIT_ID;
			adapter = new GoogleAdMobDfpAdsAdapter(this, ration);
			final AdWhirlAdapter started = adapter;
			handler.post(new Runnable() {
				@Override
				public void run() {
					started.handle();
				}
			});
		}
	}

	/** Maximum width in pixels. */
	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	/** Maximum height in pixels. */
	public void setMaxHeight(int height) {
		maxHeight = height;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	/** The local config has no refresh interval, so the ad is not rotated. */
	public void rotateThreadedDelayedIfRefreshIntervalIsValid() {
	}

	/** Puts a loaded ad view into the layout in place of the old one and reports it. */
	public static class ViewAdRunnable implements Runnable {
		private final AdWhirlLayout adWhirlLayout;
		private final View adView;

		public ViewAdRunnable(AdWhirlLayout adWhirlLayout, View adView) {
			this.adWhirlLayout = adWhirlLayout;
			this.adView = adView;
		}

		@Override
		public void run() {
			adWhirlLayout.removeAllViews();
			if (adView.getParent() instanceof ViewGroup) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			adWhirlLayout.addView(adView, new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			AdWhirlInterface adWhirlInterface = adWhirlLayout.adWhirlInterface;
			if (adWhirlInterface != null) {
				adWhirlInterface.adWhirlDidReceiveAd(adWhirlLayout);
			}
		}
	}
}
