package app.shared.common;

import com.zalletix.photolebphotowonder.R;

/**
 * Layout ids for code outside the app's own package.
 */
public final class LayoutRes {
    public static final int activity_effect = R.layout.activity_effect;
}
