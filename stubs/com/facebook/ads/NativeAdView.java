// Stand-in for the ad network's native ad view: it makes no network call and shows no real ad,
// only a plain view labelled as an ad for its placement, so that the screens holding ads run.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class NativeAdView extends TextView {
    private NativeAdView(Context context) {
        super(context);
    }

    /** A view marked as the ad of the placement whose string id is given. */
    public static NativeAdView render(Context context, int placementId) {
        NativeAdView view = new NativeAdView(context);
        view.setText("Ad: " + context.getString(placementId));
        return view;
    }
}
