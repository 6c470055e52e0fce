// Stand-in for the picture picker library's PictureMimeType: the media kind asked of openGallery
// and the image format constant.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
