/*
 * Starts StickerEffect with a data extra and checks the native ad. The value FaceBook, in any
 * letter case, must add one NativeAdView with left padding 5 and keep back from finishing the
 * screen. Any other value must leave the container empty.
 */
package com.welratra.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdView;
import com.zalletix.photolebphotowonder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerEffectTest {
    private static StickerEffect start(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerEffect.class).putExtra("data", data);
        // setup() takes the activity through create, start and resume, so the ad logic has run
        // before the asserts.
        return Robolectric.buildActivity(StickerEffect.class, intent).setup().get();
    }

    @Test
    public void onlyFacebookInAnyCaseAddsTheAdAndBackStays() {
        StickerEffect activity = start("FaceBook");
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        assertEquals(5, container.getPaddingLeft());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        LinearLayout empty = start("other").findViewById(R.id.native_ad_container);
        assertEquals(0, empty.getChildCount());
    }
}
