/*
 * Connects MainActivity's three tab layouts: it looks each one up by id, casts it into the
 * activity's field, and forwards its clicks to onViewClicked through a debouncing listener. The
 * views are also kept here so unbind can detach those listeners and null the activity's fields;
 * unbind may run only once.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewClTodo;

  private View viewClTool;

  private View viewClMe;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source the window decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.clTodo, "field 'clTodo' and method 'onViewClicked'");
    target.clTodo = Utils.castView(view, R.id.clTodo, "field 'clTodo'", ConstraintLayout.class);
    viewClTodo = view;
    // The debouncing listener filters rapid repeated clicks before passing the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clTool, "field 'clTool' and method 'onViewClicked'");
    target.clTool = Utils.castView(view, R.id.clTool, "field 'clTool'", ConstraintLayout.class);
    viewClTool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clMe, "field 'clMe' and method 'onViewClicked'");
    target.clMe = Utils.castView(view, R.id.clMe, "field 'clMe'", ConstraintLayout.class);
    viewClMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTodo = null;
    target.clTool = null;
    target.clMe = null;

    // Listeners are removed from the stored views so those views no longer reference the activity.
    viewClTodo.setOnClickListener(null);
    viewClTodo = null;
    viewClTool.setOnClickListener(null);
    viewClTool = null;
    viewClMe.setOnClickListener(null);
    viewClMe = null;
  }
}
