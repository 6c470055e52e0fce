package com.selvenor.http;

import android.util.Base64;

/**
 * Standard Base64 with padding and no line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
