// Stand-in for the share library's UMEmoji: an animated (GIF) image to share.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMEmoji extends UMImage {
    public UMEmoji(Context context, File file) {
        super(context, file);
    }
}
