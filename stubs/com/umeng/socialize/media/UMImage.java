// Stand-in for the share library's UMImage: an image to share, from a file, a bitmap, a drawable
// resource or a URL. asFile() gives a file to attach (bitmaps and resources are written to the
// app's external cache first).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class UMImage extends BaseMediaObject {
    private final Context context;
    private File file;
    private Bitmap bitmap;
    private int resId;
    private String url;

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    /** A readable file holding the image, or null (URL images, or writing failed). */
    public File asFile() {
        if (file != null) return file.canRead() ? file : null;
        Bitmap b = bitmap != null ? bitmap : resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : null;
        if (b == null) return null;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File out = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
            file = out;
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
