/*
 * Supplies a Glide bitmap transformation whose corner radius in pixels is fixed when it is
 * constructed. Glide caches transformed images, so the radius also feeds the disk cache key,
 * equals and hashCode, and two instances with the same radius count as the same transformation.
 */
package com.garvaza.www.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角变换：先居中裁剪（transform 会替换 RequestOptions 里的 centerCrop），再按 dp 半径切圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.garvaza.www.glide.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Converts dp to pixels once: radiusDp 4 on a density-3.0 screen gives 12 px, and 5 on
        // density 1.5 gives 7.5, rounded to 8.
        radius = Math.round(context.getResources().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
