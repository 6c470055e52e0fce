// Replacement for the bubble library's BubbleDialog: a Dialog that shows its content inside a
// BubbleLayout next to the view given to setClickedView, on the side chosen with setPosition
// (the bubble's arrow points back at the view).
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private BubbleLayout bubbleLayout;
    private View contentView, clickedView;
    private Position position = Position.TOP;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** true: the anchor's screen position is taken relative to the window below the status bar. */
    public <T extends BubbleDialog> T calBar(boolean calBar) {
        this.calBar = calBar;
        return self();
    }

    public <T extends BubbleDialog> T setTransParentBackground() {
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return self();
    }

    /** The first side given is used. */
    public <T extends BubbleDialog> T setPosition(Position... positions) {
        // The library tries the given sides in order and falls back when one lacks room. Here the
        // later sides are ignored, so a bubble that does not fit is only pushed back to 0 at the
        // left and top edges in place().
        if (positions.length > 0) position = positions[0];
        return self();
    }

    public <T extends BubbleDialog> T addContentView(View view) {
        contentView = view;
        return self();
    }

    public <T extends BubbleDialog> T setClickedView(View view) {
        clickedView = view;
        return self();
    }

    public <T extends BubbleDialog> T setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        return self();
    }

    @SuppressWarnings("unchecked")
    private <T extends BubbleDialog> T self() {
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bubbleLayout == null) bubbleLayout = new BubbleLayout(getContext());
        bubbleLayout.setLook(opposite(position));
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);
        place();
    }

    private static Position opposite(Position p) {
        switch (p) {
            case LEFT: return Position.RIGHT;
            case RIGHT: return Position.LEFT;
            case TOP: return Position.BOTTOM;
            default: return Position.TOP;
        }
    }

    /** Moves the window next to the clicked view. */
    private void place() {
        Window w = getWindow();
        if (w == null || clickedView == null) return;
        int[] at = new int[2];
        clickedView.getLocationOnScreen(at);
        if (calBar) {
            android.graphics.Rect frame = new android.graphics.Rect();
            clickedView.getWindowVisibleDisplayFrame(frame);
            at[1] -= frame.top;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleLayout.measure(spec, spec);
        int bw = bubbleLayout.getMeasuredWidth(), bh = bubbleLayout.getMeasuredHeight();
        int vw = clickedView.getWidth(), vh = clickedView.getHeight();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        switch (position) {
            case TOP: lp.x = at[0] + vw / 2 - bw / 2; lp.y = at[1] - bh; break;
            case BOTTOM: lp.x = at[0] + vw / 2 - bw / 2; lp.y = at[1] + vh; break;
            case LEFT: lp.x = at[0] - bw; lp.y = at[1] + vh / 2 - bh / 2; break;
            case RIGHT: lp.x = at[0] + vw; lp.y = at[1] + vh / 2 - bh / 2; break;
        }
        lp.x = Math.max(0, lp.x);
        lp.y = Math.max(0, lp.y);
        w.setAttributes(lp);
    }
}
