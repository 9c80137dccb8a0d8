/*
 * ButterKnife binding for SettingActivity. The constructor looks up each required view in the
 * activity's layout and stores it in the activity's fields. It also attaches click listeners that
 * forward to onClickBack, onClickSelectNotice, onClickClearCache and onClickQuitAccount. The
 * clicked views are kept so that unbind can remove those listeners and null the activity's fields.
 * unbind can succeed only once.
 */
package com.melverex.kangliadmin.activity.my;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296305;

  private View view2131296794;

  private View view2131296696;

  private View view2131296784;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that includes this description if the id is missing
    // from the layout. A renamed or removed id therefore fails when the screen binds, not later.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131296305 = view;
    // ButterKnife's debouncing listener drops further clicks on debounced views until its posted
    // re-enable runs. A quick double tap on back therefore calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_select_notice, "field 'tvSelectNotice' and method 'onClickSelectNotice'");
    target.tvSelectNotice = Utils.castView(view, R.id.tv_select_notice, "field 'tvSelectNotice'", TextView.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectNotice();
      }
    });
    // Tapping the cache-size text itself opens the clear-cache confirmation.
    view = Utils.findRequiredView(source, R.id.tv_cache_num, "field 'tvCacheNum' and method 'onClickClearCache'");
    target.tvCacheNum = Utils.castView(view, R.id.tv_cache_num, "field 'tvCacheNum'", TextView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit_account, "field 'tvQuitAccount' and method 'onClickQuitAccount'");
    target.tvQuitAccount = Utils.castView(view, R.id.tv_quit_account, "field 'tvQuitAccount'", TextView.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuitAccount();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imRight = null;
    target.rlTitleLay = null;
    target.switchView = null;
    target.tvSelectNotice = null;
    target.tvCacheNum = null;
    target.tvQuitAccount = null;

    // Each stored view has its listener removed, so the view no longer holds this binding and,
    // through it, the activity.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
  }
}
