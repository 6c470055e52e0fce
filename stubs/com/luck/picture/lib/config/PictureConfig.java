// Stand-in for the picture picker library's PictureConfig: the selection mode constant.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
