/*
 * Finds ProductAddPriceActivity's views in its layout and wires the back and save buttons, for use
 * by ButterKnife.bind. The constructor looks up each view by id, failing if a required view is
 * missing or has the wrong type. It keeps the two clickable views so unbind can detach their
 * listeners. unbind clears every field and both listeners, and a second call throws.
 */
package com.melverex.kangliadmin.activity.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class ProductAddPriceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ProductAddPriceActivity target;

  /**
   * The back button view, kept only so unbind can remove its click listener.
   */
  private View view2131296305;

  /**
   * The save view, kept for the same reason.
   */
  private View view2131296790;

  @UiThread
  public ProductAddPriceActivity_ViewBinding(ProductAddPriceActivity target) {
    // Uses the window's decor view as the root, so lookups cover the content set by
    // setContentView; binding therefore has to follow setContentView, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductAddPriceActivity_ViewBinding(final ProductAddPriceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131296305 = view;
    // The debouncing listener filters rapid repeated clicks, so one burst of taps does not run
    // onClickBack several times.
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
    target.edtNumOne = Utils.findRequiredViewAsType(source, R.id.edt_num_one, "field 'edtNumOne'", EditText.class);
    target.edtOneVipPrice = Utils.findRequiredViewAsType(source, R.id.edt_one_vip_price, "field 'edtOneVipPrice'", EditText.class);
    target.edtOnePrice = Utils.findRequiredViewAsType(source, R.id.edt_one_price, "field 'edtOnePrice'", EditText.class);
    target.edtNumTwo = Utils.findRequiredViewAsType(source, R.id.edt_num_two, "field 'edtNumTwo'", EditText.class);
    target.edtTwoVipPrice = Utils.findRequiredViewAsType(source, R.id.edt_two_vip_price, "field 'edtTwoVipPrice'", EditText.class);
    target.edtTwoPrice = Utils.findRequiredViewAsType(source, R.id.edt_two_price, "field 'edtTwoPrice'", EditText.class);
    target.tvNumThree = Utils.findRequiredViewAsType(source, R.id.tv_num_three, "field 'tvNumThree'", TextView.class);
    target.edtThreeVipPrice = Utils.findRequiredViewAsType(source, R.id.edt_three_vip_price, "field 'edtThreeVipPrice'", EditText.class);
    target.edtThreePrice = Utils.findRequiredViewAsType(source, R.id.edt_three_price, "field 'edtThreePrice'", EditText.class);
    // The save button is wired the same way; debouncing matters here because onClickSave calls
    // setResult and finish.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    // All fields, this last one included, are assigned before the constructor returns, so they are
    // ready when the activity's initView runs.
    target.tvNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_num_two, "field 'tvNumTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAddPriceActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imRight = null;
    target.rlTitleLay = null;
    target.edtNumOne = null;
    target.edtOneVipPrice = null;
    target.edtOnePrice = null;
    target.edtNumTwo = null;
    target.edtTwoVipPrice = null;
    target.edtTwoPrice = null;
    target.tvNumThree = null;
    target.edtThreeVipPrice = null;
    target.edtThreePrice = null;
    target.tvSave = null;
    target.tvNumTwo = null;

    // Detaching the listeners drops the references to the activity that the anonymous listeners
    // hold.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
  }
}
