package app.shared.common;

/**
 * Told each time the colour wheel's selected colour changes.
 */
public interface OnColorSelectedListener {
    /**
     * Called on every touch down on the wheel, even when the selection does not change.
     */
    void onColorSelected(int color);
}
