package app.shared.common;

import android.content.DialogInterface;

/**
 * Told when the colour dialog's positive button is clicked, with the selected colour and every
 * colour of the wheel.
 */
public interface ColorPickerClickListener {
    /**
     * allColors lists every dot from the centre ring outward, and selectedColor is one of them.
     */
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
