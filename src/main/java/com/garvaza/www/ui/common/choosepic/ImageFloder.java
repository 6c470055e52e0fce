package com.garvaza.www.ui.common.choosepic;

import java.io.File;

/**
 * A folder of pictures: its path, its name and the first picture in it.
 */
public class ImageFloder {
    private final String dir;
    private final String firstImagePath;

    public ImageFloder(String dir, String firstImagePath) {
        this.dir = dir;
        this.firstImagePath = firstImagePath;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return new File(dir).getName();
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
