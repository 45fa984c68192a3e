/*
 * Inflates the given layout into a dialog with no title and passes a click on any listed button to
 * the listener. Every button reports the same number, so the listener tells buttons apart by view
 * id.
 */
package app.shared.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * A dialog that hands each tap on its buttons to a listener, together with its number.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {
    private final DialogResultListener listener;
    private final int number;

    public ActionDialog(Activity activity, DialogResultListener listener, int number, int layout, int... buttonIds) {
        super(activity);
        this.listener = listener;
        this.number = number;
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        for (int id : buttonIds) {
            // Each id must exist in the layout, or findViewById returns null and the constructor
            // throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        listener.onDialogAction(view, number);
    }
}
