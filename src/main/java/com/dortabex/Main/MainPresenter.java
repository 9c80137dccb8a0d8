package com.dortabex.Main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.dortabex.Util.PackageMgr;
import com.dortabex.Util.ViewUtil;
import com.dortabex.api.response.UrlData;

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
        list.add(current);
        list.addAll(sorted);
        routesAdapter.setList(list, isEvaluate);
        routesAdapter.notifyDataSetChanged();
    }

    public void addNewTime(long elapsedMs) {
        mainModel.list.add(elapsedMs);
    }

    /** The screen as it is drawn now; null while it has no size. */
    public Bitmap getScreenShot() {
        View view = mActivity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Adds the picture to the gallery and says so in a toast. */
    public boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String uri = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "screenshot " + PackageMgr.getNowTime(), null);
        ViewUtil.toast(uri == null ? "screenshot not saved" : "screenshot saved");
        return uri != null;
    }
}
