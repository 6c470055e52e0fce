/*
 * Singleton that downloads a batch of URLs one after another in an AsyncTask, each into a file
 * named from its URL inside a save directory. A file that already exists counts as downloaded
 * without any request. The callback and the save directory are shared fields, so a new batch
 * replaces the callback of one still running, and a path given once stays for later calls without
 * a path. onProgress and onSuccess run on the main thread, while onError is called from the
 * background thread.
 */
package com.selvenor.download;

import android.os.AsyncTask;
import android.os.Environment;

import com.selvenor.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class DownloadManager {

    private DownloadCallback callback;
    /**
     * Volatile so that the double-checked locking below never hands out a partly built instance.
     */
    private static volatile DownloadManager instance;
    private File saveDir;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }

        }
        return instance;
    }

    private DownloadManager() {
        // The default is the external storage root.
        saveDir = getDefaultSaveDir();
    }

    public String getSaveDir() {
        return saveDir.getAbsolutePath();
    }

    public void downLoad(String[] urls, DownloadCallback callback) {
        this.callback = callback;
        // AsyncTask requires execute to be called from the main thread.
        new DownloadTask(urls).execute();
    }

    public void downLoad(String[] urls, String savePath, DownloadCallback callback) {
        // The new directory stays in effect for later calls of the two-argument downLoad.
        saveDir = new File(savePath);
        downLoad(urls, callback);
    }

    private File getFileByUrl(String url) {
        // Name is the URL's MD5 plus the suffix from the last dot of its last path segment (none
        // without a dot), so the same URL always maps to the same file.
        String filename = MD5Utils.md5(url);
        // For a URL ending in /a/b.jpg the name is b.jpg, giving the MD5 plus .jpg. For one ending
        // in /a/b the name is b, giving the MD5 alone. A query such as x.png?v=1 yields the suffix
        // .png?v=1.
        String name = url.substring(url.lastIndexOf('/') + 1);

        return new File(saveDir, filename + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'))));
    }

    private File getDefaultSaveDir() {
        return Environment.getExternalStorageDirectory();
    }

    private class DownloadTask extends AsyncTask<Void, Integer, ArrayList<File>> {
        private String[] mUrls;

        public DownloadTask(String[] urls) {
            mUrls = urls;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            ArrayList<File> files = new ArrayList<>();
            // A failed URL is left out of the list, so the list can be shorter than the URL array.
            // Progress is still published for every URL.
            for (int i = 0; i < mUrls.length; i++) {
                if (downloadPicToSDCard(mUrls[i])) {
                    files.add(getFileByUrl(mUrls[i]));
                }
                publishProgress(i);
            }
            return files;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (callback != null) {
                // values[0] is the zero-based index, so after the third URL the callback receives
                // 3.
                callback.onProgress(values[0] + 1);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<File> files) {
            super.onPostExecute(files);
            if (callback != null) {
                // Runs even when some or all downloads failed; if all failed, the list is empty.
                callback.onSuccess(files);
            }
        }
    }

    private boolean downloadPicToSDCard(String url) {

        File file = getFileByUrl(url);

        if (!file.exists()) {
            boolean success = true;
            // Each file gets a fresh client and request.
            OkHttpClient okHttp = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            try (Response response = okHttp.newCall(request).execute()) {
                // Only a successful answer is written; an error status fails like a transfer error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // The body is written straight into the target file, and the sink is closed in
                // finally even when the write fails.
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                try {
                    sink.writeAll(response.body().source());
                } finally {
                    sink.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file would otherwise be taken as downloaded next time.
                file.delete();
                success = false;
                if(callback != null){
                    // Runs on the background thread, once for each failed URL, before onSuccess.
                    callback.onError(e);
                }
            }
            return success;
        }
        return true;
    }
}
