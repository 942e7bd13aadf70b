/*
 * Binds the two TextView fields of SettingsActivity and gives each of the four setting rows a
 * click listener that calls the matching handler on the activity. The row views are held in fields
 * so that unbind can detach their listeners; unbind also clears the text fields and the target,
 * and a second call throws.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view2131296519;

  private View view2131296504;

  private View view2131296516;

  private View view2131296531;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.txvCache = Utils.findRequiredViewAsType(source, R.id.txvCache, "field 'txvCache'", TextView.class);
    target.txvVersion = Utils.findRequiredViewAsType(source, R.id.txvVersion, "field 'txvVersion'", TextView.class);
    // findRequiredView throws if the row id is missing from the layout; the string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.llPassword, "method 'onLlPasswordClicked'");
    view2131296519 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCache, "method 'onLlCacheClicked'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'onLlLogoutClicked'");
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llVersion, "method 'onLlVersionClicked'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlVersionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvCache = null;
    target.txvVersion = null;

    // Removing the listeners releases the anonymous classes that still refer to target.
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
