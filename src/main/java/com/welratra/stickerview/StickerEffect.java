/*
 * Shows the effect screen and, when the launching intent's "data" extra equals "facebook" in any
 * letter case, renders a native ad into its container, while back presses are ignored.
 */
package com.welratra.stickerview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdView;
import com.zalletix.photolebphotowonder.R;

public class StickerEffect extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effect);
		
			LinearLayout listNative = (LinearLayout) findViewById(R.id.native_ad_container);
			listNative.setPadding(5, 5, 5, 5);
			// The intent must carry a "data" string; without it ad is null and equalsIgnoreCase
			// throws.
			String ad=getIntent().getStringExtra("data");
			if(ad.equalsIgnoreCase("facebook"))
			{    	
			// Add the native ad to the native container.
			NativeAdView adView = NativeAdView.render(this, R.string.nativeAd);
		
			listNative.addView(adView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			}
		

	}
	/**
	 * Leaving out the super call is what keeps the Activity from finishing.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}


}
