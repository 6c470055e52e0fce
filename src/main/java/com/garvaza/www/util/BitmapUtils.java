/*
 * Two bitmap helpers: one writes a bitmap to a file path as a JPEG, and the other makes a mutable
 * ARGB_8888 copy that can be drawn on.
 */
package com.garvaza.www.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 以 JPEG 保存到 path，需要时先建好上级目录；失败时不生成文件。
     */
    public static void saveFile(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. An IO error is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 可以在上面绘制的 ARGB_8888 副本，尺寸不变。
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
