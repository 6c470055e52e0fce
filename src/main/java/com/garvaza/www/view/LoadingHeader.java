/*
 * Draws a SmartRefreshLayout header as one arc on a ring of 12 dp radius. While the content is
 * pulled, onMoving grows the arc with the drag. onStartAnimator sets the loading flag and a fixed
 * 270° arc. onDraw then turns the start angle and schedules the next frame, so the arc spins until
 * onFinish clears the flag and empties the arc.
 */
package com.garvaza.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-to-refresh header: a ring that closes as the content is pulled and spins while refreshing.
 */
public class LoadingHeader extends View implements RefreshHeader {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;
    private float start;
    private boolean loading;

    public LoadingHeader(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // colors[0] fills the background, and colors[1], if given, sets the ring colour.
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) paint.setColor(colors[1]);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!loading) {
            // Percent is clamped at 1, so over-dragging never grows the arc past 300°: a half pull
            // gives 150°, and a full or further pull gives 300°.
            sweep = Math.min(percent, 1f) * 300;
            invalidate();
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        loading = true;
        sweep = 270;
        invalidate();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        loading = false;
        sweep = 0;
        invalidate();
        // Returned to the layout as the finish animation time in milliseconds.
        return 300;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 12 * getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f, y = getHeight() / 2f;
        oval.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(oval, start, sweep, false, paint);
        if (loading) {
            // The arc moves 12° per frame, and the modulo keeps the angle between 0 and 359.
            start = (start + 12) % 360;
            postInvalidateOnAnimation();
        }
    }
}
