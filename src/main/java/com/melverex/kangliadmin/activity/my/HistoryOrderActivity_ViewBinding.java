/*
 * Connects HistoryOrderActivity's view fields to views found by id and sends taps on five of them
 * to the activity's onClick methods. unbind undoes both. The one-argument constructor uses the
 * activity window's decor view as the source, so the layout must already be set. Each lookup
 * requires the view to exist and have the field's type. The description strings name the field and
 * method for the error raised otherwise.
 */
package com.melverex.kangliadmin.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class HistoryOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null target there means the bindings were already cleared.
   */
  private HistoryOrderActivity target;

  /**
   * Each view field keeps a clickable view so that unbind can remove its listener after the
   * activity's fields are nulled.
   */
  private View view2131296305;

  private View view2131296456;

  private View view2131296439;

  private View view2131296695;

  private View view2131296694;

  public HistoryOrderActivity_ViewBinding(HistoryOrderActivity target) {
    // Delegates with the decor view, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOrderActivity_ViewBinding(final HistoryOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131296305 = view;
    // DebouncingOnClickListener passes on only one tap from a burst of quick taps, so onClickBack
    // is not run repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_search, "field 'imSearch' and method 'onClickSearch'");
    target.imSearch = Utils.castView(view, R.id.im_search, "field 'imSearch'", ImageView.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_calendar, "field 'imCalendar' and method 'onClickCalendar'");
    target.imCalendar = Utils.castView(view, R.id.im_calendar, "field 'imCalendar'", ImageView.class);
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_be_class, "field 'tvBeClass' and method 'onClickBeClass'");
    target.tvBeClass = Utils.castView(view, R.id.tv_be_class, "field 'tvBeClass'", TextView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBeClass();
      }
    });
    // Views with no click handler are only looked up and cast, and they need no stored view field.
    target.imArrowsBeClass = Utils.findRequiredViewAsType(source, R.id.im_arrows_be_class, "field 'imArrowsBeClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onClickBalance'");
    target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBalance();
      }
    });
    target.imArrowsBalance = Utils.findRequiredViewAsType(source, R.id.im_arrows_balance, "field 'imArrowsBalance'", ImageView.class);
    target.lvHistoryOrder = Utils.findRequiredViewAsType(source, R.id.lv_history_order, "field 'lvHistoryOrder'", ListView.class);
    target.tvDataError = Utils.findRequiredViewAsType(source, R.id.tv_data_error, "field 'tvDataError'", TextView.class);
    target.linError = Utils.findRequiredViewAsType(source, R.id.lin_error, "field 'linError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryOrderActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.imSearch = null;
    target.imCalendar = null;
    target.tvBeClass = null;
    target.imArrowsBeClass = null;
    target.tvBalance = null;
    target.imArrowsBalance = null;
    target.lvHistoryOrder = null;
    target.tvDataError = null;
    target.linError = null;

    // Listeners are removed through the saved view fields, because the activity's fields were
    // already set to null above.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
  }
}
