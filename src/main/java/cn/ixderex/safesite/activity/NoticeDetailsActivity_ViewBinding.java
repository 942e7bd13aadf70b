/*
 * Connects NoticeDetailsActivity's view fields to its layout. The constructor looks up each id
 * under a source view, casts the view to the field's type and assigns it. It also attaches a click
 * listener to the read-info row that calls onLlReadInfoClicked. unbind undoes all of this,
 * clearing each field and the listener, and may run only once per instance.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View llReadInfoView;

  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailsActivity_ViewBinding(final NoticeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup. The quoted text names the field in the error raised when the id
    // is absent or the view has a different type.
    target.llTitleInfo = Utils.findRequiredViewAsType(source, R.id.llTitleInfo, "field 'llTitleInfo'", LinearLayout.class);
    target.txvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.txvNoticeTitle, "field 'txvNoticeTitle'", TextView.class);
    target.txvOrg = Utils.findRequiredViewAsType(source, R.id.txvOrg, "field 'txvOrg'", TextView.class);
    target.txvFrom = Utils.findRequiredViewAsType(source, R.id.txvFrom, "field 'txvFrom'", TextView.class);
    target.txvTime = Utils.findRequiredViewAsType(source, R.id.txvTime, "field 'txvTime'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.txvSendTotal = Utils.findRequiredViewAsType(source, R.id.txvSendTotal, "field 'txvSendTotal'", TextView.class);
    target.txvReadCount = Utils.findRequiredViewAsType(source, R.id.txvReadCount, "field 'txvReadCount'", TextView.class);
    target.txvUnReadCount = Utils.findRequiredViewAsType(source, R.id.txvUnReadCount, "field 'txvUnReadCount'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The read-info row is looked up once as a plain View and then used both for the field and for
    // the click listener. That is why the message names both.
    view = Utils.findRequiredView(source, R.id.llReadInfo, "field 'llReadInfo' and method 'onLlReadInfoClicked'");
    target.llReadInfo = Utils.castView(view, R.id.llReadInfo, "field 'llReadInfo'", LinearLayout.class);
    llReadInfoView = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap does not open
    // the receivers dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlReadInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields of an
    // already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleInfo = null;
    target.txvNoticeTitle = null;
    target.txvOrg = null;
    target.txvFrom = null;
    target.txvTime = null;
    target.webview = null;
    target.txvSendTotal = null;
    target.txvReadCount = null;
    target.txvUnReadCount = null;
    target.appBarLayout = null;
    target.llReadInfo = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    llReadInfoView.setOnClickListener(null);
    llReadInfoView = null;
  }
}
