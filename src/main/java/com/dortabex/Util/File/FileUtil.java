/*
 * Manages the preloaded web files on disk. downloadFile fetches a list of URLs one after another
 * on a single background thread. It saves each file under the preload folder at its URL path and
 * unpacks zips in place. Failures go into a shared list, which is written to preferences once the
 * loop ends, and then the CheckUpload stage is reported to LaunchManager. deleteFile removes a
 * single plain file, and getMimeType maps a file name to a MIME type.
 */
package com.dortabex.Util.File;

import android.webkit.MimeTypeMap;

import com.dortabex.Main.LaunchManager;
import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.LogUtil;
import com.dortabex.Util.SharePreferenceUtils;
import com.dortabex.Util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The preloaded web files: downloads into PreloadFile.preloadFilePath, removal, and their MIME types. */
public class FileUtil {

    public static boolean deleteFile(String absPath) {
        File file = new File(absPath);
        // Returns false for a directory or a missing path, as well as when the delete itself
        // fails.
        return file.isFile() && file.delete();
    }

    /**
     * Downloads each URL on a worker thread to preloadFilePath + the URL's path (the mapping
     * CustWebviewClient.getCacheFilePath reads back) and unpacks the resource zip there. Failed URLs go to
     * PreloadFile.downloadErrorList, saved as "downloadPatchErrorList" for the next launch to retry.
     * Reports the CheckUpload launch stage when done.
     */
    public static void downloadFile(ArrayList<String> urls) {
        // Copied, so later changes to the caller's list do not reach the loop on the worker
        // thread.
        final ArrayList<String> list = new ArrayList<>(urls);
        new Thread(() -> {
            for (String url : list) {
                try {
                    // Only the URL's path is kept. For example, a URL with path /a/b.js is saved
                    // at preloadFilePath + /a/b.js; the host and query are not part of the name.
                    File file = new File(BaseConstants.PreloadFile.preloadFilePath + new URL(url).getPath());
                    download(url, file);
                    // The zip stays on disk after unpacking. Its entries are written relative to
                    // preloadFilePath, not to the zip's own folder.
                    if (file.getName().endsWith(".zip")) {
                        unzip(file, BaseConstants.PreloadFile.preloadFilePath);
                    }
                    LogUtil.i("fileDownload ok = " + url);
                } catch (IOException e) {
                    LogUtil.i("fileDownload error = " + url + ", " + e);
                    synchronized (BaseConstants.PreloadFile.downloadErrorList) {
                        BaseConstants.PreloadFile.downloadErrorList.add(url);
                    }
                }
            }
            // The whole shared list is written, so it also holds failures that were added to it
            // outside this run.
            synchronized (BaseConstants.PreloadFile.downloadErrorList) {
                SharePreferenceUtils.put(SharePreferenceUtils.SHAREPRE_PATCHERRORLIST, Utils.toJson(BaseConstants.PreloadFile.downloadErrorList));
            }
            // Reported even when every download failed, so the launch always moves on.
            LaunchManager.getInstance().notifyFinish(LaunchManager.stageFinish.CheckUpload);
        }).start();
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(BaseConstants.TimeSetting.NETWORK_REQUEST_TIMEOUT_30s);
        conn.setReadTimeout(BaseConstants.TimeSetting.NETWORK_REQUEST_TIMEOUT_30s);
        try {
            // Any code but 200 throws here, before the folder or file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        } finally {
            // Runs on both the normal and the error path, so the connection is always released.
            conn.disconnect();
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // Entries whose path resolves outside dir, such as ../x, are skipped. The trailing
                // separator in root stops a sibling folder whose name merely starts with dir's
                // name from matching.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // Copies only the current entry, because the zip stream reports the end at
                    // each entry's boundary.
                    copy(in, os);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read reports no more bytes.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    public static String getMimeType(File f) {
        // A name with no extension finds no type, so application/octet-stream is returned.
        String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "application/octet-stream" : type;
    }
}
