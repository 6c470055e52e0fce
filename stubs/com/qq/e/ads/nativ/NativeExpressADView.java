// Stand-in for the ad SDK's NativeExpressADView: a placeholder ad, a FrameLayout showing the label
// "Ad" on a coloured background. render() reports onRenderSuccess and onADExposure, a tap
// reports onADClicked, to the NativeExpressAD's listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener, int index) {
        super(context);
        this.listener = listener;
        float d = getResources().getDisplayMetrics().density;
        int w = size.width > 0 ? (int) (size.width * d) : LayoutParams.MATCH_PARENT;
        int h = size.height > 0 ? (int) (size.height * d) : (int) (80 * d);
        setLayoutParams(new LayoutParams(w, h));
        setBackgroundColor(Color.rgb(255, 224, 178));
        TextView label = new TextView(context);
        label.setText("Ad " + (index + 1));
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
            return;
        }
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
