// Replacement for the picture picker library's PictureSelector: create(activity).openGallery(...)
// ...forResult(code) starts the system's picker; obtainMultipleResult turns the picker's reply
// (a data Uri or ClipData) into LocalMedia with file paths; externalPictureVideo opens a video in
// the system's player (through the app's "<package>.fileprovider" FileProvider when it has one).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** The app context and the limit of the last request, for the static obtainMultipleResult. */
    static Context appContext;
    static int lastMaxSelectNum = Integer.MAX_VALUE;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The picked items as file paths, at most as many as the last request allowed. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() >= lastMaxSelectNum) break;
            String path = toPath(uri);
            if (path != null) result.add(new LocalMedia(path));
        }
        return result;
    }

    /** file: Uris give their path; content: Uris MediaStore's DATA column, or a copy in the cache. */
    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        if (appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception e) {
            Log.w(TAG, "no DATA column for " + uri, e);
        }
        File dir = new File(appContext.getCacheDir(), "picked");
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + suffix(resolver.getType(uri)));
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) return null;
            dir.mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static String suffix(String mime) {
        if (mime == null) return ".jpg";
        if (mime.endsWith("png")) return ".png";
        if (mime.endsWith("gif")) return ".gif";
        if (mime.startsWith("video/")) return ".mp4";
        return ".jpg";
    }

    /** Opens the video (a path or a Uri string) with the system's ACTION_VIEW. */
    public void externalPictureVideo(String path) {
        Uri uri;
        if (path.contains("://")) {
            uri = Uri.parse(path);
        } else {
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
            } catch (RuntimeException e) {
                uri = Uri.fromFile(new File(path));
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "no app plays " + uri, e);
        }
    }
}
