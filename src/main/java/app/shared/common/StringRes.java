package app.shared.common;

import com.zalletix.photolebphotowonder.R;

/**
 * String ids for code outside the app's own package; nativeAd is the ad placement.
 */
public final class StringRes {
    public static final int nativeAd = R.string.nativeAd;
}
