/*
 * Turns a File into a Uri. On Android 7.0 (API 24) and later it goes through FileProvider with the
 * authority package name plus ".fileprovider", which must match a provider declared in the
 * manifest. On earlier versions it returns a plain file Uri.
 */
package com.selvenor.utils;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.selvenor.Config;

import java.io.File;

public class UriUtil {

    public static Uri fromFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           return FileProvider.getUriForFile(Config.app(), Config.app().getPackageName() + ".fileprovider", file);
        }else {
            return Uri.fromFile(file);
        }
    }

}
