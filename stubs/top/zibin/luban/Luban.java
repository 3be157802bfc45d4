/*
 * Stand-in for Luban: compresses each given image (a File or a path) to a JPEG in the target dir,
 * scaled down by a power of two until its long side is at most 1280 px. The work runs on a
 * background thread; the listener's calls are posted to the main looper.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;

    private List<?> sources;
    private String targetDir;
    private OnCompressListener listener;

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(List<?> sources) {
        this.sources = sources;
        return this;
    }

    /**
     * The dir must exist.
     */
    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onStart());
        new Thread(() -> {
            for (int i = 0; i < sources.size(); i++) {
                try {
                    File file = compress(sources.get(i), i);
                    handler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    handler.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    /**
     * Names the copy by time and index, so files of the same name from different dirs don't
     * overwrite each other.
     */
    private File compress(Object source, int index) throws IOException {
        String path = source instanceof File ? ((File) source).getPath() : source.toString();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longSide > MAX_SIDE * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("图片无法解码: " + path);
        }
        File out = new File(targetDir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
