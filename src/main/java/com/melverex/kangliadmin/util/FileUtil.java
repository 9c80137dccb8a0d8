/*
 * File helpers that resolve and create a cache directory, write a bitmap or raw bytes to a named
 * file, read a file as Base64 text, and read an asset as UTF-8 text. The writers replace any
 * existing file and return false instead of throwing. The readers differ: fileToBase64 returns
 * null after logging, while getTextForAsset throws.
 */
package com.melverex.kangliadmin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作工具类
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 获取缓存文件夹路径
     *
     * @param context 上下文
     * @return
     */
    public static String getCacheDirPath(Context context) {
        return getCacheDirPath(context, null);
    }

    /**
     * 获取缓存文件夹路径,会自动创建
     *
     * @param context 上下文
     * @param dir
     * @return
     */
    public static String getCacheDirPath(Context context, String dir) {
        // Fallback order is the external cache dir, then the OBB dir, then the system download
        // cache path when the context is null or both dirs are null.
        String tempPathStr = Environment.getDownloadCacheDirectory().getPath();
        if (context != null) {
            if (context.getExternalCacheDir() != null) {
                tempPathStr = context.getExternalCacheDir().getPath();
            } else if (context.getObbDir() != null) {
                tempPathStr = context.getObbDir().getPath();
            }
        }
        // An empty or null dir yields the base path itself. Otherwise the sub-folder is created
        // and its path returned, so base /x/cache with dir img gives /x/cache/img.
        if (TextUtils.isEmpty(dir)) {
            createFileDir(tempPathStr);
        } else {
            createFileDir(tempPathStr, dir);
            tempPathStr = new File(tempPathStr, dir).getPath();
        }
        return tempPathStr;
    }

    /**
     * mkdirs also creates missing parents; its boolean result is ignored, so a failure surfaces
     * only when a later write to the folder fails.
     */
    public static void createFileDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Same as createFileDir(path), but for the child dir under path.
     */
    public static void createFileDir(String path, String dir) {
        File file = new File(path, dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 将Bitmap写入本地
     *
     * @param bitmap
     * @param dirPath
     * @param imageName
     */
    public static boolean saveBitmap(Bitmap bitmap, String dirPath, String imageName) {
        // A null bitmap returns false without touching disk. Otherwise the folder is created first
        // and any existing file of that name is deleted.
        if (bitmap != null) {
            createFileDir(dirPath);
            File file = new File(dirPath, imageName);
            if (file.exists()) {
                file.delete();
            }
            // The stream is closed on every path, and the result is whether the image was written.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes JPEG at quality 100 whatever the file name's extension; compress reports
                // whether encoding succeeded.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                LogUtils.e(TAG, "saveBitmap--FileNotFoundException--", e);
                return false;
            } catch (IOException e) {
                LogUtils.e(TAG, "saveBitmap--IOException--", e);
                return false;
            }
        }
        return false;
    }

    /**
     * 将字节数据写入本地
     *
     * @param data
     * @param dirPath
     * @param imageName
     */
    public static boolean saveBitmap(byte[] data, String dirPath, String imageName) {
        // Unlike the Bitmap overload, this does not create the folder, so dirPath must already
        // exist or FileNotFoundException leads to false.
        if (data != null) {
            File file = new File(dirPath, imageName);
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                return true;
            } catch (FileNotFoundException e) {
                LogUtils.e(TAG, "saveBitmap--FileNotFoundException--", e);
                return false;
            } catch (IOException e) {
                LogUtils.e(TAG, "saveBitmap--IOException--", e);
                return false;
            }
        }
        return false;
    }

    /**
     * 将file转成base64编码
     *
     * @param imgfile
     * @return
     */
    public static String fileToBase64(File imgfile) {
        String strimg = null;
        InputStream in = null;
        try {
            in = new FileInputStream(imgfile);
            // The buffer is sized by available() and filled by one read. Only the length actually
            // read is encoded, and Base64.DEFAULT inserts line breaks every 76 characters.
            byte[] data = new byte[in.available()];
            int length = in.read(data);
            strimg = Base64.encodeToString(data,0,length,Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, "fileToBase64--FileNotFoundException--", e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.e(TAG, "fileToBase64--IOException--", e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "fileToBase64--IOException--", e);
                    e.printStackTrace();
                }
            }
        }
        // Null when the file is missing or unreadable.
        return strimg;
    }

    /**
     * Reads available() bytes in a single read and decodes them as UTF-8. An IOException, such as
     * a missing asset, is rethrown unchecked to the caller, after the stream is closed.
     */
    public static String getTextForAsset(Context context,String fileName){
        try (InputStream is = context.getAssets().open(fileName)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            return new String(buffer, "UTF-8");

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
