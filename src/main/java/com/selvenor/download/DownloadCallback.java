/*
 * Listener for a DownloadManager batch: a running count after each URL, the files at the end, and
 * each failure as it happens.
 */
package com.selvenor.download;

import java.io.File;
import java.util.ArrayList;

public interface DownloadCallback {
    void onProgress(int currentCount);
    void onSuccess(ArrayList<File> files);
    void onError(Exception e);
}
