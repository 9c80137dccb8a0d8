/*
 * Connects a ShareResActivity to its layout. It looks up each view by id, stores it in the
 * activity's fields, and routes clicks on the back button, the right-hand image and the save-photo
 * text to onClickBack, onClickShare and onClickSavePhoto. The constructor does all the lookups at
 * once and unbind reverses them, so the two come in pairs and unbind may run only once.
 */
package com.melverex.kangliadmin.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class ShareResActivity_ViewBinding implements Unbinder {
  private ShareResActivity target;

  /**
   * The three clickable views are also kept here, apart from the activity's fields, so unbind can
   * still detach their listeners after those fields are cleared.
   */
  private View viewBtnBack;

  private View viewImRight;

  private View viewTvSavePhoto;

  public ShareResActivity_ViewBinding(ShareResActivity target) {
    // Searches from the window's decor view, so every id below only needs to exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ShareResActivity_ViewBinding(final ShareResActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException whose message names this field and method
    // when the id is absent, so a layout that drops the view fails here rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onClickShare'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    target.imQrCode = Utils.findRequiredViewAsType(source, R.id.im_qr_code, "field 'imQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_photo, "field 'tvSavePhoto' and method 'onClickSavePhoto'");
    target.tvSavePhoto = Utils.castView(view, R.id.tv_save_photo, "field 'tvSavePhoto'", TextView.class);
    viewTvSavePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSavePhoto();
      }
    });
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TextView.class);
    target.tvShareAfter = Utils.findRequiredViewAsType(source, R.id.tv_share_after, "field 'tvShareAfter'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareResActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of reaching
    // the listener views it has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imRight = null;
    target.rlTitleLay = null;
    target.imQrCode = null;
    target.tvSavePhoto = null;
    target.tvShareMoney = null;
    target.tvShareAfter = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewTvSavePhoto.setOnClickListener(null);
    viewTvSavePhoto = null;
  }
}
