/*
 * Turns a view's current look into a bitmap, and saves a bitmap where the gallery can list it,
 * then tells the user with a toast.
 */
package com.melverex.kangliadmin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import java.io.File;

public class BitmapUtil {

    /** What the view shows, drawn into a bitmap; null when it has no size yet. */
    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so a view that is not laid out
        // yet yields null instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as JPEG to dirPath/fileName, lets the gallery find it and tells the user. */
    public static boolean saveImgToPhotoAlbum(Context context, Bitmap bitmap, String dirPath, String fileName) {
        boolean saved = FileUtil.saveBitmap(bitmap, dirPath, fileName);
        if (saved) {
            // Only a file that was written is scanned. The scanned path must be the one FileUtil
            // wrote, or the gallery will not list the picture.
            MediaScannerConnection.scanFile(context, new String[]{new File(dirPath, fileName).getPath()}, null, null);
        }
        ToastUtils.showToast(context, saved ? "图片已保存到相册" : "保存图片失败");
        return saved;
    }
}
