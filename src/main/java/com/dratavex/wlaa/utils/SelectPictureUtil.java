package com.dratavex.wlaa.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the gallery and hands it back as a file in its
 * own photo folder. The activity passes its results to attachToActivityForResult.
 */
public class SelectPictureUtil {

    private static final int REQUEST_CAMERA = 0x501;
    private static final int REQUEST_GALLERY = 0x502;

    /** Output folder of the compressed photos, ending in a separator; callers empty it. */
    public static String picCompressFolderPath = FileUtil.appFolder("compress");

    private Activity activity;
    private PhotoSelectListener listener;
    private File cameraFile;

    public SelectPictureUtil(Activity activity, PhotoSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void openCamera() {
        cameraFile = newPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.shareUri(cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Hands a taken photo, or a copy of the picked one, to the listener. Other request codes and
     * cancelled results are ignored.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            listener.onFinish(cameraFile, Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            File file = newPhotoFile();
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            listener.onFinish(file, Uri.fromFile(file));
        }
    }

    private static File newPhotoFile() {
        return new File(FileUtil.appFolder("photo"), System.currentTimeMillis() + ".jpg");
    }

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }
}
