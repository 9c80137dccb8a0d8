/*
 * Stand-in for TakePhoto 4.x (org.devio.takephoto.app.TakePhotoImpl). The camera app writes into a new
 * MediaStore image (no FileProvider needed); that picture, or the gallery's, is copied to
 * <external cache>/takephoto/<millis>.jpg, cut to the crop aspect if one is set, and reported with that path.
 */
package org.devio.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 0x5101;
    private static final int REQUEST_GALLERY = 0x5102;
    private static final int REQUEST_PERMISSION = 0x5103;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri captureUri;
    private int cropX, cropY;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture() {
        onPickFromCaptureWithCrop(null);
    }

    @Override
    public void onPickFromCaptureWithCrop(CropOptions options) {
        setCrop(options);
        List<String> denied = new ArrayList<>();
        for (String p : Build.VERSION.SDK_INT >= 29 ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            capture();
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    private void capture() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            listener.takeFail(TResult.of(null), e.toString());
        }
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null);
    }

    @Override
    public void onPickFromGalleryWithCrop(CropOptions options) {
        setCrop(options);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (Exception e) {
            listener.takeFail(TResult.of(null), e.toString());
        }
    }

    private void setCrop(CropOptions options) {
        cropX = options == null ? 0 : options.getAspectX();
        cropY = options == null ? 0 : options.getAspectY();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        captureUri = savedInstanceState.getParcelable("takephoto_uri");
        cropX = savedInstanceState.getInt("takephoto_crop_x");
        cropY = savedInstanceState.getInt("takephoto_crop_y");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_uri", captureUri);
        outState.putInt("takephoto_crop_x", cropX);
        outState.putInt("takephoto_crop_y", cropY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.takeFail(TResult.of(null), "没有权限");
                return;
            }
        }
        capture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) return;
        Uri source = requestCode == REQUEST_CAPTURE ? captureUri : data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || source == null) {
            if (requestCode == REQUEST_CAPTURE && captureUri != null) activity.getContentResolver().delete(captureUri, null, null);
            listener.takeCancel();
            return;
        }
        try {
            File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "takephoto");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            if (requestCode == REQUEST_CAPTURE) activity.getContentResolver().delete(captureUri, null, null);
            // The picture is cut to its centre with no screen for the user, unlike the library,
            // which opens a crop activity (its own or the system's) and also applies the output
            // size in CropOptions, not just the aspect ratio.
            if (cropX > 0 && cropY > 0) crop(file);
            listener.takeSuccess(TResult.of(new TImage(file.getPath())));
        } catch (Exception e) {
            listener.takeFail(TResult.of(null), e.toString());
        }
    }

    /** Cuts the middle of the picture to cropX:cropY, at most 2048 pixels on its longer side. */
    private void crop(File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IllegalStateException("not a picture: " + file);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = Math.min(w, h * cropX / cropY), ch = Math.min(h, w * cropY / cropX);
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        try (OutputStream out = new FileOutputStream(file)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
