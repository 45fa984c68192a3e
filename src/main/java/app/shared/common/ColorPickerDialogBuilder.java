/*
 * Assembles an AlertDialog around a ColorWheelView. Some setters configure the AlertDialog.Builder
 * and others write straight into the wheel's package fields, and build() attaches the wheel as the
 * dialog's view. The positive button reads the wheel's state only when it is clicked, so the
 * colour it delivers is the last dot tapped before the click.
 */
package app.shared.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the colour dialog: an AlertDialog that shows a ColorWheelView.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorWheelView wheel;

    private ColorPickerDialogBuilder(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
        // The wheel is built on the builder's context so that it picks up the dialog theme.
        wheel = new ColorWheelView(builder.getContext());
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorWheelView.WheelType type) {
        wheel.type = type;
        return this;
    }

    /** The number of rings. */
    public ColorPickerDialogBuilder density(int density) {
        // The wheel reads this only in onSizeChanged, so it must be set before the dialog is first
        // laid out.
        wheel.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        wheel.listener = listener;
        return this;
    }

    /** The positive button: hands the selected colour and all colours to the listener. */
    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Looks up the selection at click time, not when the button is set, so later taps
                // on the wheel count.
                listener.onClick(dialog, wheel.colors[wheel.selected], wheel.colors);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        builder.setView(wheel);
        return builder.create();
    }
}
