package com.google.android.gms.internal.base;

import app.shared.common.BoundedCache;

import android.graphics.drawable.Drawable;

/**
 * Drawable cache limited to 10 entries.
 */
public final class zak extends BoundedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
