// Replacement for the image compression library's Luban: decodes each loaded image down-sampled
// (inSampleSize, longest side at most 1280 px) and re-encodes it as JPEG into the app's cache
// folder "compressed"; files of at most 100 KB are returned as they are. get() works synchronously,
// launch() on a background thread and reports to OnCompressListener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final long IGNORE_BYTES = 100 * 1024;
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Compresses one file; returns it unchanged when it is small enough already. */
    static File compress(File source, File targetDir) throws IOException {
        if (!source.isFile()) throw new IOException("no such file: " + source);
        if (source.length() <= IGNORE_BYTES) return source;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + source);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
        if (bitmap == null) throw new IOException("cannot decode: " + source);
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) throw new IOException("cannot create " + targetDir);
        File out = new File(targetDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 100000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) throw new IOException("cannot encode: " + source);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(String path) {
            files.add(new File(path));
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        private File targetDir() {
            return new File(context.getCacheDir(), "compressed");
        }

        /** Compresses every loaded file on the calling thread. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (File f : files) out.add(compress(f, targetDir()));
            return out;
        }

        /** Compresses on a background thread; onStart now, then onSuccess or onError per file. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) listener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final File f : files) {
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(f, targetDir());
                        } catch (Throwable e) {
                            error = e;
                        }
                        final File r = result;
                        final Throwable err = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) return;
                                if (err == null) listener.onSuccess(r);
                                else listener.onError(err);
                            }
                        });
                    }
                }
            }, "compress").start();
        }
    }
}
