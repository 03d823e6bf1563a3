/*
 * Replacement for luban's OnCompressListener (not served by any registry here): own code written
 * from its callers. Start, result and failure of one compression.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
