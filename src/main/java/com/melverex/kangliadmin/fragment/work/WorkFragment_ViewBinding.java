/*
 * Connects WorkFragment to its layout. The constructor finds each required view in the inflated
 * root, stores it in the fragment's field and, for the seven tiles, attaches a debounced click
 * listener that calls the matching onClick method. unbind reverses all of this, and it may run
 * only once for each binding.
 */
package com.melverex.kangliadmin.fragment.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melverex.kangliadmin.R;

public class WorkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as used up.
   */
  private WorkFragment target;

  /**
   * The binding keeps its own references to the clickable views so that unbind can still remove
   * their listeners after the fragment's fields have been cleared.
   */
  private View orderView;
  private View taskView;
  private View noticeView;
  private View dayView;
  private View staffView;
  private View productView;
  private View product2View;

  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a broken layout fails when the view is bound rather than later as a null.
    target.tvTodayOrder = Utils.findRequiredViewAsType(source, R.id.tv_today_order, "field 'tvTodayOrder'", TextView.class);
    target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tvTodayMoney'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The description string is used only in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClickOrder'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    orderView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not open two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tvTask' and method 'onClickTask'");
    target.tvTask = Utils.castView(view, R.id.tv_task, "field 'tvTask'", TextView.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onClickNotice'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onClickDayTask'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDayTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_staff, "field 'tvStaff' and method 'onClickStaff'");
    target.tvStaff = Utils.castView(view, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    staffView = view;
    // The listener always forwards the click; the role check happens inside onClickStaff.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStaff();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product, "field 'tvProduct' and method 'onClickProduct'");
    target.tvProduct = Utils.castView(view, R.id.tv_product, "field 'tvProduct'", TextView.class);
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product2, "field 'tvProduct2' and method 'onClickProduct2'");
    target.tvProduct2 = Utils.castView(view, R.id.tv_product2, "field 'tvProduct2'", TextView.class);
    product2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProduct2();
      }
    });
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind is rejected by the check above.
    this.target = null;

    target.tvTodayOrder = null;
    target.tvTodayMoney = null;
    target.refreshLayout = null;
    target.tvOrder = null;
    target.tvTask = null;
    target.tvNotice = null;
    target.tvDay = null;
    target.tvStaff = null;
    target.tvProduct = null;
    target.tvProduct2 = null;

    // Each anonymous listener captures the fragment, and the reused root view can outlive the
    // binding, so the listeners are detached here.
    orderView.setOnClickListener(null);
    orderView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    staffView.setOnClickListener(null);
    staffView = null;
    productView.setOnClickListener(null);
    productView = null;
    product2View.setOnClickListener(null);
    product2View = null;
  }
}
