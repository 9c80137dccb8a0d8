/*
 * Binds the views of GetCashActivity's layout to its fields and sends their clicks to its handler
 * methods. The constructor looks up every view it needs and sets a debounced click listener on
 * five of them. It keeps those five views in fields of its own. unbind nulls the activity's fields
 * and removes those listeners. It runs once per binding.
 */
package com.melverex.kangliadmin.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class GetCashActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and stays null, which is how a second unbind is detected.
   */
  private GetCashActivity target;

  /**
   * The five view fields keep the clickable views, so unbind can still remove their listeners
   * after the target's fields are cleared.
   */
  private View view2131296305;

  private View view2131296494;

  private View view2131296484;

  private View view2131296702;

  private View view2131296708;

  /**
   * Uses the window's decor view as the root of every lookup, so the content view must already be
   * set.
   */
  public GetCashActivity_ViewBinding(GetCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetCashActivity_ViewBinding(final GetCashActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout makes the lookup throw, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131296305 = view;
    // The listener debounces rapid repeat taps and forwards the rest to the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    // The checkbox itself gets no listener; taps on the row lin_wx_pay drive the toggle in
    // onClickWxPay.
    target.ckWxPay = Utils.findRequiredViewAsType(source, R.id.ck_wx_pay, "field 'ckWxPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.lin_wx_pay, "field 'linWxPay' and method 'onClickWxPay'");
    target.linWxPay = Utils.castView(view, R.id.lin_wx_pay, "field 'linWxPay'", LinearLayout.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWxPay();
      }
    });
    target.ckAliPay = Utils.findRequiredViewAsType(source, R.id.ck_ali_pay, "field 'ckAliPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.lin_ali_pay, "field 'linAliPay' and method 'onClickAliPay'");
    target.linAliPay = Utils.castView(view, R.id.lin_ali_pay, "field 'linAliPay'", LinearLayout.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAliPay();
      }
    });
    target.edtInputMoney = Utils.findRequiredViewAsType(source, R.id.edt_input_money, "field 'edtInputMoney'", EditText.class);
    target.tvCanUseMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_use_money, "field 'tvCanUseMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_all, "field 'tvClickAll' and method 'onClickAllPay'");
    target.tvClickAll = Utils.castView(view, R.id.tv_click_all, "field 'tvClickAll'", TextView.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllPay();
      }
    });
    // Tapping tv_click_pay runs onClickGetCash, which starts the withdrawal checks.
    view = Utils.findRequiredView(source, R.id.tv_click_pay, "field 'tvClickPay' and method 'onClickGetCash'");
    target.tvClickPay = Utils.castView(view, R.id.tv_click_pay, "field 'tvClickPay'", TextView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCash();
      }
    });
  }

  @Override
  public void unbind() {
    GetCashActivity target = this.target;
    // A second call fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the activity.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imRight = null;
    target.rlTitleLay = null;
    target.ckWxPay = null;
    target.linWxPay = null;
    target.ckAliPay = null;
    target.linAliPay = null;
    target.edtInputMoney = null;
    target.tvCanUseMoney = null;
    target.tvClickAll = null;
    target.tvClickPay = null;

    // Removing each listener ends its hold on the target, whose fields are already cleared.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
  }
}
