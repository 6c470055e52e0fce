/*
 * Glide bitmap transformation that crops images to a circle through Glide's circleCrop, identified
 * for caching by a fixed class-name ID.
 */
package com.garvaza.www.widget.glideimageview.transformation;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆形变换：居中裁剪成正方形后切成圆。
 */
public class GlideCircleTransformation extends BitmapTransformation {
    private static final String ID = "com.garvaza.www.widget.glideimageview.transformation.GlideCircleTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writing the fixed ID into the disk cache key keeps circle-cropped results apart from
        // other cached versions of the same image.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal and share the ID's hash, since the transformation has no
        // per-instance state.
        return o instanceof GlideCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
