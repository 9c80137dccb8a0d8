/*
 * Wires the views of ProductAddActivity's layout into that activity's fields and sends clicks on
 * nine of them to the activity's handler methods. The constructor looks up every view by resource
 * id and casts it to the field's widget type. For each clickable view it also installs a
 * debouncing listener and keeps the raw view in a private field. unbind reverses this by nulling
 * every activity field and then detaching each stored listener, so it can succeed only once per
 * binding.
 */
package com.melverex.kangliadmin.activity.work;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class ProductAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private ProductAddActivity target;

  /**
   * This and the other view-prefixed fields hold the raw clickable views so unbind can remove the
   * listeners installed on them; the activity's typed fields are cleared separately.
   */
  private View viewBtnBack;

  private View viewImCamera;

  private View viewImDeleteImg;

  private View viewTvCpNorms;

  private View viewTvProductSize;

  private View viewTvSelectActivity;

  private View viewTvPrice;

  private View viewTvCommitAdd;

  private View viewTvKongxiao;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the window
   * content; the content view must already be set, or the required lookups fail.
   */
  public ProductAddActivity_ViewBinding(ProductAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in layout order. A missing id makes findRequiredView throw, with the quoted
   * field and method names in the message, so binding fails here instead of later through a null
   * field.
   */
  public ProductAddActivity_ViewBinding(final ProductAddActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the untyped lookup comes first because the same View is needed both for
    // the typed cast and as the holder of the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBtnBack = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one is
    // released on the main thread, so a rapid double tap calls onClickBack only once.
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
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'vpBanner'", ViewPager.class);
    target.groupBanner = Utils.findRequiredViewAsType(source, R.id.groupBanner, "field 'groupBanner'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.im_camera, "field 'imCamera' and method 'onClickCamera'");
    target.imCamera = Utils.castView(view, R.id.im_camera, "field 'imCamera'", ImageView.class);
    viewImCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_img, "field 'imDeleteImg' and method 'onClickDeleteImg'");
    target.imDeleteImg = Utils.castView(view, R.id.im_delete_img, "field 'imDeleteImg'", ImageView.class);
    viewImDeleteImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteImg();
      }
    });
    target.edtProductName = Utils.findRequiredViewAsType(source, R.id.edt_product_name, "field 'edtProductName'", EditText.class);
    target.edtProductNo = Utils.findRequiredViewAsType(source, R.id.edt_product_no, "field 'edtProductNo'", EditText.class);
    target.edtProductIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_product_introduce, "field 'edtProductIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cp_norms, "field 'tvCpNorms' and method 'onClickCpNorms'");
    target.tvCpNorms = Utils.castView(view, R.id.tv_cp_norms, "field 'tvCpNorms'", TextView.class);
    viewTvCpNorms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCpNorms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_size, "field 'tvProductSize' and method 'onClickProductSize'");
    target.tvProductSize = Utils.castView(view, R.id.tv_product_size, "field 'tvProductSize'", TextView.class);
    viewTvProductSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProductSize();
      }
    });
    target.edtProductUnit = Utils.findRequiredViewAsType(source, R.id.edt_product_unit, "field 'edtProductUnit'", EditText.class);
    target.edtSaveNum = Utils.findRequiredViewAsType(source, R.id.edt_save_num, "field 'edtSaveNum'", EditText.class);
    target.edtBatchNumber = Utils.findRequiredViewAsType(source, R.id.edt_batch_number, "field 'edtBatchNumber'", EditText.class);
    target.edtManufactor = Utils.findRequiredViewAsType(source, R.id.edt_manufactor, "field 'edtManufactor'", EditText.class);
    target.edtHaveNumber = Utils.findRequiredViewAsType(source, R.id.edt_have_number, "field 'edtHaveNumber'", EditText.class);
    target.edtBarCode = Utils.findRequiredViewAsType(source, R.id.edt_bar_code, "field 'edtBarCode'", EditText.class);
    target.edtTradeMarkName = Utils.findRequiredViewAsType(source, R.id.edt_trade_mark_name, "field 'edtTradeMarkName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_activity, "field 'tvSelectActivity' and method 'onClickSelectActivity'");
    target.tvSelectActivity = Utils.castView(view, R.id.tv_select_activity, "field 'tvSelectActivity'", TextView.class);
    viewTvSelectActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectActivity();
      }
    });
    target.edtSaleGetMoney = Utils.findRequiredViewAsType(source, R.id.edt_sale_get_money, "field 'edtSaleGetMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClickSetPrice'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    viewTvPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetPrice();
      }
    });
    // Like the other handlers, onClickCommitAdd is called with no argument, so the activity
    // methods must take no View parameter.
    view = Utils.findRequiredView(source, R.id.tv_commit_add, "field 'tvCommitAdd' and method 'onClickCommitAdd'");
    target.tvCommitAdd = Utils.castView(view, R.id.tv_commit_add, "field 'tvCommitAdd'", TextView.class);
    viewTvCommitAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommitAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kongxiao, "field 'tvKongxiao' and method 'onClickKongXiao'");
    target.tvKongxiao = Utils.castView(view, R.id.tv_kongxiao, "field 'tvKongxiao'", TextView.class);
    viewTvKongxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKongXiao();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the statements below still reach the
    // activity while any later unbind sees null and throws.
    ProductAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, including those without listeners, so the activity keeps no view
    // references after unbinding.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imRight = null;
    target.rlTitleLay = null;
    target.vpBanner = null;
    target.groupBanner = null;
    target.imCamera = null;
    target.imDeleteImg = null;
    target.edtProductName = null;
    target.edtProductNo = null;
    target.edtProductIntroduce = null;
    target.tvCpNorms = null;
    target.tvProductSize = null;
    target.edtProductUnit = null;
    target.edtSaveNum = null;
    target.edtBatchNumber = null;
    target.edtManufactor = null;
    target.edtHaveNumber = null;
    target.edtBarCode = null;
    target.edtTradeMarkName = null;
    target.tvSelectActivity = null;
    target.edtSaleGetMoney = null;
    target.tvPrice = null;
    target.tvCommitAdd = null;
    target.tvKongxiao = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture target, so leaving them attached would keep the activity reachable from anything
    // still holding the view.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewImCamera.setOnClickListener(null);
    viewImCamera = null;
    viewImDeleteImg.setOnClickListener(null);
    viewImDeleteImg = null;
    viewTvCpNorms.setOnClickListener(null);
    viewTvCpNorms = null;
    viewTvProductSize.setOnClickListener(null);
    viewTvProductSize = null;
    viewTvSelectActivity.setOnClickListener(null);
    viewTvSelectActivity = null;
    viewTvPrice.setOnClickListener(null);
    viewTvPrice = null;
    viewTvCommitAdd.setOnClickListener(null);
    viewTvCommitAdd = null;
    viewTvKongxiao.setOnClickListener(null);
    viewTvKongxiao = null;
  }
}
