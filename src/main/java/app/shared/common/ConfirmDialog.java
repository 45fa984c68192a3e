package app.shared.common;

import android.app.Activity;

import com.zalletix.photolebphotowonder.R;

/**
 * Asks whether to leave the screen: btnNo stays, btnOk leaves.
 */
public class ConfirmDialog extends ActionDialog {
    /**
     * Neither button closes the dialog on its own; the listener must dismiss it.
     */
    public ConfirmDialog(Activity activity, DialogResultListener listener, int number) {
        super(activity, listener, number, R.layout.dialog_confirm, R.id.btnNo, R.id.btnOk);
    }
}
