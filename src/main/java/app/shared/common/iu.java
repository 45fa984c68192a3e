package app.shared.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * A sticker laid over the photo.
 */
public class iu extends OverlayView<ImageView> {
    public iu(Context context) {
        super(context, new ImageView(context));
    }

    public void setImageResource(int resId) {
        content.setImageResource(resId);
    }
}
