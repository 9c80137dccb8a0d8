/*
 * Attaches ModifyPwdActivity's three password fields and its modify button, and forwards debounced
 * taps on the button to onClickModify. unbind clears these links and may run only once.
 */
package com.melverex.kangliadmin.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View modifyView;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // For an activity, the search root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvOldPwd = Utils.findRequiredViewAsType(source, R.id.tv_old_pwd, "field 'tvOldPwd'", EditText.class);
    target.tvNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'tvNewPwd'", EditText.class);
    target.tvSurePwd = Utils.findRequiredViewAsType(source, R.id.tv_sure_pwd, "field 'tvSurePwd'", EditText.class);
    // Throws when the views are bound if the layout has no modify button.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClickModify'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModify();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPwd = null;
    target.tvNewPwd = null;
    target.tvSurePwd = null;
    target.btnModify = null;

    // The listener captures the activity, so it is detached on unbind.
    modifyView.setOnClickListener(null);
    modifyView = null;
  }
}
