/*
 * Connects MyFragment's view fields to the views in its layout and routes clicks on ten of them to
 * the fragment's onClick methods. The constructor runs when MyFragment.onCreateView calls
 * ButterKnife.bind, and it looks each view up by its resource ID. Each clickable view is also kept
 * in a private field here so that unbind can detach its listener. unbind is called from
 * MyFragment.onDestroyView: it nulls the fragment's fields, detaches the listeners, and may run
 * only once per binding.
 */
package com.melverex.kangliadmin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MyFragment target;

  /**
   * The clickable views are held here as well as in the fragment. After unbind nulls the
   * fragment's fields, these are the only references left for removing the listeners.
   */
  private View imSettingView;

  private View linMyMsgView;

  private View linOrderHistoryView;

  private View linManageTaskView;

  private View linMyWalletView;

  private View linShareView;

  private View linMyShareView;

  private View linVisitNumView;

  private View linTimelyContractView;

  private View imMessageView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each clickable view in turn.
    View view;
    // If the ID is absent from the layout or the view has the wrong type, the lookup throws
    // IllegalStateException, and the quoted description goes into the message.
    target.imUserPhoto = Utils.findRequiredViewAsType(source, R.id.im_user_photo, "field 'imUserPhoto'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTellPhone = Utils.findRequiredViewAsType(source, R.id.tv_tell_phone, "field 'tvTellPhone'", TextView.class);
    // For clickable views the lookup and the cast are split. The untyped view can then be stored
    // and given a listener, and the description names both the field and the method that a click
    // triggers.
    view = Utils.findRequiredView(source, R.id.im_setting, "field 'imSetting' and method 'onClickSetting'");
    target.imSetting = Utils.castView(view, R.id.im_setting, "field 'imSetting'", ImageView.class);
    imSettingView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs on the
    // main thread, so a quick double tap starts the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so it holds a reference to the fragment until unbind
        // detaches it.
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_msg, "field 'linMyMsg' and method 'onClickMyMsg'");
    target.linMyMsg = Utils.castView(view, R.id.lin_my_msg, "field 'linMyMsg'", LinearLayout.class);
    linMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_order_history, "field 'linOrderHistory' and method 'onClickOrderHistory'");
    target.linOrderHistory = Utils.castView(view, R.id.lin_order_history, "field 'linOrderHistory'", LinearLayout.class);
    linOrderHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_manage_task, "field 'linManageTask' and method 'onClickTaskManage'");
    target.linManageTask = Utils.castView(view, R.id.lin_manage_task, "field 'linManageTask'", LinearLayout.class);
    linManageTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTaskManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_wallet, "field 'linMyWallet' and method 'onClickMyWallet'");
    target.linMyWallet = Utils.castView(view, R.id.lin_my_wallet, "field 'linMyWallet'", LinearLayout.class);
    linMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_share, "field 'linShare' and method 'onClickShare'");
    target.linShare = Utils.castView(view, R.id.lin_share, "field 'linShare'", LinearLayout.class);
    linShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_share, "field 'linMyShare' and method 'onClickMyShare'");
    target.linMyShare = Utils.castView(view, R.id.lin_my_share, "field 'linMyShare'", LinearLayout.class);
    linMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_visit_num, "field 'linVisitNum' and method 'onClickVisitNum'");
    target.linVisitNum = Utils.castView(view, R.id.lin_visit_num, "field 'linVisitNum'", LinearLayout.class);
    linVisitNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisitNum();
      }
    });
    // The contact row opens no activity; onClickTimelyContract shows the dial dialog.
    view = Utils.findRequiredView(source, R.id.lin_timely_contract, "field 'linTimelyContract' and method 'onClickTimelyContract'");
    target.linTimelyContract = Utils.castView(view, R.id.lin_timely_contract, "field 'linTimelyContract'", LinearLayout.class);
    linTimelyContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimelyContract();
      }
    });
    // imMessage calls onClickMessage, which opens MessageActivity. This is separate from linMyMsg,
    // whose onClickMyMsg opens MyMessageActivity.
    view = Utils.findRequiredView(source, R.id.im_message, "field 'imMessage' and method 'onClickMessage'");
    target.imMessage = Utils.castView(view, R.id.im_message, "field 'imMessage'", ImageView.class);
    imMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage();
      }
    });
    // refreshLayout gets no click binding. MyFragment.initEvent sets its refresh listener after
    // bind returns, so it must already be assigned here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws instead of doing nothing. MyFragment pairs one unbind per onDestroyView
    // with one bind per onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what MyFragment's checks on tvUserName and refreshLayout detect when
    // a reply arrives late.
    target.imUserPhoto = null;
    target.tvUserName = null;
    target.tvTellPhone = null;
    target.imSetting = null;
    target.linMyMsg = null;
    target.linOrderHistory = null;
    target.linManageTask = null;
    target.linMyWallet = null;
    target.linShare = null;
    target.linMyShare = null;
    target.linVisitNum = null;
    target.linTimelyContract = null;
    target.imMessage = null;
    target.refreshLayout = null;

    // Removing each listener drops its captured reference to the fragment, even though MyFragment
    // keeps reusing the same root view.
    imSettingView.setOnClickListener(null);
    imSettingView = null;
    linMyMsgView.setOnClickListener(null);
    linMyMsgView = null;
    linOrderHistoryView.setOnClickListener(null);
    linOrderHistoryView = null;
    linManageTaskView.setOnClickListener(null);
    linManageTaskView = null;
    linMyWalletView.setOnClickListener(null);
    linMyWalletView = null;
    linShareView.setOnClickListener(null);
    linShareView = null;
    linMyShareView.setOnClickListener(null);
    linMyShareView = null;
    linVisitNumView.setOnClickListener(null);
    linVisitNumView = null;
    linTimelyContractView.setOnClickListener(null);
    linTimelyContractView = null;
    imMessageView.setOnClickListener(null);
    imMessageView = null;
  }
}
