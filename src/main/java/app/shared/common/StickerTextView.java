/*
 * Wraps a TextView in an OverlayView with text size 32, which TextView reads as sp. The text,
 * colour and typeface setters all apply to that inner view.
 */
package app.shared.common;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text laid over the photo.
 */
public class StickerTextView extends OverlayView<TextView> {
    public StickerTextView(Context context) {
        super(context, new TextView(context));
        content.setTextSize(32);
    }

    public void setText(CharSequence text) {
        content.setText(text);
    }

    public void setTextColor(int color) {
        content.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        content.setTypeface(typeface);
    }
}
