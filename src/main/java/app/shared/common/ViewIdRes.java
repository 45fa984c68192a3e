package app.shared.common;

import com.zalletix.photolebphotowonder.R;

/**
 * View ids for code outside the app's own package.
 */
public final class ViewIdRes {
    public static final int native_ad_container = R.id.native_ad_container;
}
