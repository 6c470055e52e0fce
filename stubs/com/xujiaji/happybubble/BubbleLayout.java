// Replacement for the bubble library's BubbleLayout: a FrameLayout drawn as a rounded bubble in
// one colour, with a small arrow on the side that points at the anchor view.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrow, radius;
    /** The side the arrow is on, as a BubbleDialog.Position. */
    private BubbleDialog.Position look = BubbleDialog.Position.BOTTOM;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        arrow = (int) (8 * d);
        radius = (int) (6 * d);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setLook(look);
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Puts the arrow on the given side and leaves room for it in the padding. */
    void setLook(BubbleDialog.Position side) {
        look = side;
        int p = radius;
        setPadding(p + (side == BubbleDialog.Position.LEFT ? arrow : 0), p + (side == BubbleDialog.Position.TOP ? arrow : 0),
                p + (side == BubbleDialog.Position.RIGHT ? arrow : 0), p + (side == BubbleDialog.Position.BOTTOM ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        RectF body = new RectF(look == BubbleDialog.Position.LEFT ? arrow : 0, look == BubbleDialog.Position.TOP ? arrow : 0,
                w - (look == BubbleDialog.Position.RIGHT ? arrow : 0), h - (look == BubbleDialog.Position.BOTTOM ? arrow : 0));
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        float cx = w / 2, cy = h / 2;
        switch (look) {
            case BOTTOM: path.moveTo(cx - arrow, body.bottom); path.lineTo(cx, h); path.lineTo(cx + arrow, body.bottom); break;
            case TOP: path.moveTo(cx - arrow, body.top); path.lineTo(cx, 0); path.lineTo(cx + arrow, body.top); break;
            case LEFT: path.moveTo(body.left, cy - arrow); path.lineTo(0, cy); path.lineTo(body.left, cy + arrow); break;
            case RIGHT: path.moveTo(body.right, cy - arrow); path.lineTo(w, cy); path.lineTo(body.right, cy + arrow); break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
