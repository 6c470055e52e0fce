/*
 * A deprecated drawable that decodes one fixed bitmap resource each time it draws and paints it,
 * using the paint inherited from its base class.
 */
package com.garvaza.www.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.support.annotation.NonNull;

import com.garvaza.www.R;
import com.scwang.smartrefresh.layout.internal.PaintDrawable;

@Deprecated
public class DropDrawable extends PaintDrawable {
    private Path mPath = new Path();

    /**
     * Held only so the bitmap resource can be reached from the context's resources when drawing.
     */
    private Context context;

    public DropDrawable(Context context) {
        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The identity Matrix puts the bitmap at the canvas origin at its decoded size, with no
        // scaling or offset.
        canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dropdown_anim_00049), new Matrix(), mPaint);
    }
}
