package app.shared.common;

import android.app.Activity;

import com.zalletix.photolebphotowonder.R;

/**
 * Asks where the photo comes from: imgCamera or imgGallery.
 */
public class SourceChooserDialog extends ActionDialog {
    public SourceChooserDialog(Activity activity, DialogResultListener listener) {
        // The number is always 0; the listener tells camera from gallery by the view's id.
        super(activity, listener, 0, R.layout.dialog_source_chooser, R.id.imgCamera, R.id.imgGallery);
    }
}
