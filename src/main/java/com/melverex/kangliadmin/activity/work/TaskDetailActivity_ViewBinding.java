/*
 * Connects TaskDetailActivity to its layout. The one-argument constructor uses the window's decor
 * view as the root. It looks up each required id, casts it to the field's type and writes it into
 * the activity's package-level fields, and it hooks im_back's click to onClickBack. unbind undoes
 * this by nulling every field and removing the click listener. It may run only once: a second call
 * finds target null and throws IllegalStateException.
 */
package com.melverex.kangliadmin.activity.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.kangliadmin.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  private View imBackView;

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onClickBack'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    // Kept so unbind can still remove the listener after the activity fields are nulled.
    imBackView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTotalTask = Utils.findRequiredViewAsType(source, R.id.tv_total_task, "field 'tvTotalTask'", TextView.class);
    target.tvCompleteTask = Utils.findRequiredViewAsType(source, R.id.tv_complete_task, "field 'tvCompleteTask'", TextView.class);
    target.tvTodayCompleteTask = Utils.findRequiredViewAsType(source, R.id.tv_today_complete_task, "field 'tvTodayCompleteTask'", TextView.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lvTask'", ListView.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.imBack = null;
    target.tvTaskDesc = null;
    target.tvUserName = null;
    target.tvTotalTask = null;
    target.tvCompleteTask = null;
    target.tvTodayCompleteTask = null;
    target.lvTask = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
