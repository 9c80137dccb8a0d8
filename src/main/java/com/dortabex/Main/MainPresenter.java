/*
 * Backs the shell screen. It owns the routes adapter, which it refills and refreshes, and keeps
 * load times in a MainModel. It draws the window into a bitmap and writes such a bitmap to public
 * picture storage, then shows a toast with the outcome.
 */
package com.dortabex.Main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.dortabex.R;
import com.dortabex.Util.ViewUtil;
import com.dortabex.api.response.UrlData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Presenter of the shell screen: the routes list, the page-load times and the screenshot. */
public class MainPresenter {

    private final Activity mActivity;
    public MainModel mainModel = new MainModel();
    public RoutesAdapter routesAdapter;

    public MainPresenter(Activity activity) {
        mActivity = activity;
        routesAdapter = new RoutesAdapter(activity, new ArrayList<>());
    }

    /** Row 0 is the route in use (current), then the probed routes, best first. */
    public void setRoutesList(UrlData current, List<UrlData> sorted, boolean isEvaluate) {
        List<UrlData> list = new ArrayList<>();
        // current goes first even if sorted also holds it, so the same route can show up twice.
        list.add(current);
        list.addAll(sorted);
        routesAdapter.setList(list, isEvaluate);
        // The adapter is told to redraw here, so callers need not notify it.
        routesAdapter.notifyDataSetChanged();
    }

    public void addNewTime(long elapsedMs) {
        mainModel.list.add(elapsedMs);
    }

    /** The screen as it is drawn now; null while it has no size. */
    public Bitmap getScreenShot() {
        View view = mActivity.getWindow().getDecorView();
        // Before the first layout the decor view is 0x0, and createBitmap throws for a zero size,
        // so null is returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel; for example, 1080x1920 needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the picture as a PNG into the gallery folder (Pictures/app name), has the media scanner add it, and says so. */
    public boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        // The file name carries the current time in milliseconds, so each save gets its own name.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        boolean saved = false;
        // A null bitmap, or a folder that cannot be made, skips the write and leaves saved false,
        // so the failure toast shows.
        if (bitmap != null && (dir.isDirectory() || dir.mkdirs())) {
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect. saved is whatever compress
                // reports, and an IOException leaves it false.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (saved) {
            // The scan runs only after a good write, so the gallery lists only files that exist.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        }
        ViewUtil.toast(context.getString(saved ? R.string.x5_screenshot_saved : R.string.x5_screenshot_failed));
        return saved;
    }
}
