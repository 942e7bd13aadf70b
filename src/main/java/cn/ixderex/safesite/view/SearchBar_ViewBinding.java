/*
 * Binds SearchBar's three view fields by id within a source view and routes clicks on the cancel
 * button to onBtnQueryClicked; unbind undoes both. Each instance can be unbound only once, because
 * a second call throws IllegalStateException.
 */
package cn.ixderex.safesite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.obrovio.common.view.ClearEditText;

public class SearchBar_ViewBinding implements Unbinder {
  private SearchBar target;

  private View btnQueryCancelView;

  @UiThread
  public SearchBar_ViewBinding(SearchBar target) {
    // Uses the SearchBar itself as the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public SearchBar_ViewBinding(final SearchBar target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is absent from
    // source.
    target.edtKeyword = Utils.findRequiredViewAsType(source, R.id.edtKeyword, "field 'edtKeyword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnQueryCancel, "field 'btnQueryCancel' and method 'onBtnQueryClicked'");
    target.btnQueryCancel = Utils.castView(view, R.id.btnQueryCancel, "field 'btnQueryCancel'", Button.class);
    // Kept so unbind can remove the click listener after the target's fields are cleared.
    btnQueryCancelView = view;
    // The debouncing listener lets rapid repeat clicks produce a single onBtnQueryClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnQueryClicked();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the null check above and throws.
    this.target = null;

    target.edtKeyword = null;
    target.btnQueryCancel = null;
    target.llContent = null;

    btnQueryCancelView.setOnClickListener(null);
    btnQueryCancelView = null;
  }
}
