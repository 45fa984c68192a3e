/*
 * Handles one drag gesture at a time with the fields lastX, lastY and dragged, which ACTION_DOWN
 * resets. Each move beyond the touch slop shifts the view and records the new pointer position,
 * and an up with no drag turns into a click.
 */
package app.shared.common;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalletix.photolebphotowonder.R;

/**
 * A view laid over the photo that the user drags to move. Its control items, a border round its
 * content and a delete handle that removes the overlay, show until setControlItemsHidden(true).
 * A tap that does not drag goes to the overlay's OnClickListener.
 */
public class OverlayView<T extends View> extends FrameLayout {
    public final T content;
    public final ImageView deleteHandle;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public OverlayView(Context context, T content) {
        super(context);
        this.content = content;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Converts 24 dp to pixels; at density 2 this is 48, and the margins of half that let the
        // handle overlap the content's top-end corner.
        int handle = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(content, contentParams);
        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(R.drawable.btn_delete);
        // Removing the overlay requires its parent to be a ViewGroup.
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(OverlayView.this);
            }
        });
        addView(deleteHandle, new LayoutParams(handle, handle, Gravity.TOP | Gravity.END));
        setControlItemsHidden(false);
    }

    public void setControlItemsHidden(boolean hidden) {
        content.setBackgroundResource(hidden ? 0 : R.drawable.overlay_border);
        deleteHandle.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves under the finger,
                // so positions relative to the view would shift with every setX.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Once past the slop every move counts. The first move jumps by the whole distance
                // from the down point, so a move of (60, 30) from it shifts the view 60 across.
                if (dragged || Math.hypot(dx, dy) > touchSlop) {
                    dragged = true;
                    setX(getX() + dx);
                    setY(getY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture, including the up, coming
        // to this view.
        return true;
    }
}
