package app.shared.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the colour dialog: an AlertDialog that shows an fg colour wheel.
 */
public class og {
    private final AlertDialog.Builder builder;
    private final fg wheel;

    private og(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
        wheel = new fg(builder.getContext());
    }

    public static og b(Context context, int theme) {
        return new og(context, theme);
    }

    public og a(String title) {
        builder.setTitle(title);
        return this;
    }

    public og a(fg.c type) {
        wheel.type = type;
        return this;
    }

    /** The number of rings. */
    public og a(int density) {
        wheel.density = density;
        return this;
    }

    public og a(hg listener) {
        wheel.listener = listener;
        return this;
    }

    /** The positive button: hands the selected colour and all colours to the listener. */
    public og a(String text, final ng listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, wheel.colors[wheel.selected], wheel.colors);
            }
        });
        return this;
    }

    public og a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog a() {
        builder.setView(wheel);
        return builder.create();
    }
}
