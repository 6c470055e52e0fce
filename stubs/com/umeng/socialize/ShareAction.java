// Replacement for the share library's ShareAction: hands a text, link (UMWeb), video (UMVideo) or
// image (UMImage/UMEmoji) to the chosen platform's app with an ACTION_SEND intent (images as a
// stream Uri through the app's "<package>.fileprovider" FileProvider, else a file Uri), and
// reports onStart, then onResult once the app has been started, or onError when no app takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        media = video;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (platform == null) return;
        if (callback != null) callback.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName()).setType("text/plain");
        String body = text;
        if (media instanceof UMImage) {
            File file = ((UMImage) media).asFile();
            if (file != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uriFor(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType(media instanceof UMEmoji ? "image/gif" : "image/*");
            } else {
                body = join(body, ((UMImage) media).toUrl());
            }
        } else if (media != null) {
            String url = media instanceof UMWeb ? ((UMWeb) media).toUrl() : ((UMVideo) media).toUrl();
            body = join(join(join(body, media.getTitle()), media.getDescription()), url);
        }
        if (media != null && media.getTitle() != null) intent.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) callback.onError(platform, new ActivityNotFoundException("no app installed for " + platform));
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(platform, e);
            return;
        }
        // Reports success as soon as the platform's app has opened, whether or not the user then
        // shares, and never calls onCancel; the library calls onResult only when the platform
        // reports the share done.
        if (callback != null) callback.onResult(platform);
    }

    private Uri uriFor(File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }

    private static String join(String a, String b) {
        if (TextUtils.isEmpty(b)) return a;
        return TextUtils.isEmpty(a) ? b : a + "\n" + b;
    }
}
