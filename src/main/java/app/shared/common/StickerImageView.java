/*
 * Wraps an ImageView in an OverlayView; setImageResource sets the picture on that inner view.
 */
package app.shared.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * A sticker laid over the photo.
 */
public class StickerImageView extends OverlayView<ImageView> {
    public StickerImageView(Context context) {
        super(context, new ImageView(context));
    }

    public void setImageResource(int resId) {
        content.setImageResource(resId);
    }
}
