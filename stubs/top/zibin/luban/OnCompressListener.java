/*
 * Stand-in for Luban's OnCompressListener: told on the main thread when a compression run starts,
 * and then once per given file with its compressed copy or the error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
