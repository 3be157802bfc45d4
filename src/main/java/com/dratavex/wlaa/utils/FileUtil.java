package com.dratavex.wlaa.utils;

import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.dratavex.wlaa.app.WlaaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 of a file, and the folder and names of the visitor's ID-card and face photos.
 */
public class FileUtil {

    public static String frontName = "front.jpg";
    public static String reverseName = "reverse.jpg";
    public static String faceName = "face.jpg";
    /** Visitor photo folder, ending in a separator. */
    public static String picCompressFolderPath = appFolder("visitor");

    /**
     * The file's bytes as Base64 without line breaks; null if it cannot be read.
     */
    public static String fileToBase64(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A content:// Uri of a file in the app's folders, through the manifest's FileProvider, for
     * the camera or the installer; the intent that carries it grants the access.
     */
    public static Uri shareUri(File file) {
        return FileProvider.getUriForFile(WlaaApplication.context,
                WlaaApplication.context.getPackageName() + ".fileprovider", file);
    }

    /**
     * A folder of that name under the app's external files dir (its files dir when there is
     * none), created if missing; the path ends in a separator.
     */
    static String appFolder(String name) {
        File root = WlaaApplication.context.getExternalFilesDir(null);
        if (root == null) {
            root = WlaaApplication.context.getFilesDir();
        }
        File folder = new File(root, name);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
