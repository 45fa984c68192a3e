package app.shared.common;

import android.view.View;

/**
 * Receives a tap on a dialog's view, with the number the dialog was given.
 */
public interface DialogResultListener {
    /**
     * view is the tapped view, so compare view.getId() with the layout's ids.
     */
    void onDialogAction(View view, int number);
}
