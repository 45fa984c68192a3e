/*
 * Builds the colours and positions of the dots and tracks one selected index. onSizeChanged fills
 * the parallel arrays colors, dotX and dotY from density and the view size. onDraw and
 * onTouchEvent both index into those arrays, with selected starting at 0, the white centre dot. A
 * down touch moves the selection to the nearest dot, redraws the wheel and notifies the listener
 * if one is set.
 */
package app.shared.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of colour dots: density rings round a white centre, the hue by angle and the
 * saturation by ring. A tap selects the nearest dot, marks it and tells the listener.
 */
public class ColorWheelView extends View {
    public enum WheelType { CIRCLE }

    /** The wheel's shape; CIRCLE lays the dots on round rings. */
    WheelType type = WheelType.CIRCLE;
    int density = 10;
    OnColorSelectedListener listener;
    Integer[] colors;
    int selected;
    private float[] dotX;
    private float[] dotY;
    private float dotRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorWheelView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Ring 0 holds one dot and ring r holds 6r, so the total is 1 + 6(1 + ... + (density - 1))
        // = 1 + 3·density·(density - 1); density 10 gives 271.
        int count = 1 + 3 * density * (density - 1);
        colors = new Integer[count];
        dotX = new float[count];
        dotY = new float[count];
        // Sets the spacing between rings: a 480-pixel square with density 10 gives a step of 24, a
        // dotRadius of 9.6 and an outer ring 216 pixels from the centre.
        float step = Math.min(w, h) / 2f / density;
        dotRadius = step * 0.4f;
        int i = 0;
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, 6 * ring);
            for (int k = 0; k < dots; k++, i++) {
                double angle = 2 * Math.PI * k / dots;
                dotX[i] = w / 2f + (float) (Math.cos(angle) * ring * step);
                dotY[i] = h / 2f + (float) (Math.sin(angle) * ring * step);
                // Saturation runs from 0 at the centre to 1 on the outer ring while the angle
                // gives the hue. With density 1 the only dot is white.
                float saturation = density > 1 ? ring / (density - 1f) : 0;
                colors[i] = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), saturation, 1});
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(dotX[i], dotY[i], dotRadius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(dotX[selected], dotY[selected], dotRadius * 1.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < colors.length; i++) {
                // Each dot is compared against the current selection, which updates as the loop
                // goes, so the loop ends on the nearest dot; on a tie the dot already selected is
                // kept.
                if (Math.hypot(event.getX() - dotX[i], event.getY() - dotY[i])
                        < Math.hypot(event.getX() - dotX[selected], event.getY() - dotY[selected])) {
                    selected = i;
                }
            }
            invalidate();
            if (listener != null) {
                listener.onColorSelected(colors[selected]);
            }
        }
        return true;
    }
}
