/*
 * Looks up the four views VisitDetailFragment uses by resource ID when its onCreateView binds, and
 * attaches no click handlers. unbind nulls the four fields again and may run only once.
 */
package com.melverex.kangliadmin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melverex.kangliadmin.R;

public class VisitDetailFragment_ViewBinding implements Unbinder {
  private VisitDetailFragment target;

  @UiThread
  public VisitDetailFragment_ViewBinding(VisitDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description, if the ID is
    // missing from fragment_visit_detail.
    target.gridViewVisit = Utils.findRequiredViewAsType(source, R.id.grid_view_visit, "field 'gridViewVisit'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDataError = Utils.findRequiredViewAsType(source, R.id.tv_data_error, "field 'tvDataError'", TextView.class);
    target.linError = Utils.findRequiredViewAsType(source, R.id.lin_error, "field 'linError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitDetailFragment target = this.target;
    // A second unbind throws. VisitDetailFragment calls it once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewVisit = null;
    // Nulling refreshLayout is what VisitDetailFragment's dataBack and finishBack test for, so
    // they skip replies that arrive late.
    target.refreshLayout = null;
    target.tvDataError = null;
    target.linError = null;
  }
}
