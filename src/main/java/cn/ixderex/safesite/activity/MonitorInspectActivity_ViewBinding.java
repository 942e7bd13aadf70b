/*
 * Wires MonitorInspectActivity's layout to its fields and handlers in one constructor pass, and
 * unbind tears that wiring down. Each required view is looked up in the source hierarchy. Views
 * that have handlers get either a debounced click listener or a raw touch listener that forwards
 * to the activity, and each such view is also kept in a private field. unbind must run once, after
 * construction: it clears the activity's view fields and uses the kept views to detach every
 * listener.
 */
package cn.ixderex.safesite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.view.CustomSurfaceView;

/**
 * Binds MonitorInspectActivity's views, its click handlers and the four PTZ touch handlers.
 */
public class MonitorInspectActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MonitorInspectActivity target;

  /**
   * Views kept only so unbind can remove the listeners set on them. btnFullScreen and the four
   * camera buttons have no matching field on the activity.
   */
  private View llCameraSelectionView;
  private View btnSubmitView;
  private View btnRefreshView;
  private View btnExitFullScreenView;
  private View btnQualityView;
  private View btnFullScreenView;
  private View btnCameraUpView;
  private View btnCameraDownView;
  private View btnCameraLeftView;
  private View btnCameraRightView;

  @UiThread
  public MonitorInspectActivity_ViewBinding(MonitorInspectActivity target) {
    // Binds against the window's decor view, so any id in the activity's whole window hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorInspectActivity_ViewBinding(final MonitorInspectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.sclvAction = Utils.findRequiredViewAsType(source, R.id.sclvAction, "field 'sclvAction'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rclvCapture = Utils.findRequiredViewAsType(source, R.id.rclvCapture, "field 'rclvCapture'", RecyclerView.class);
    // The view is looked up once, then cast into the field and given the click listener, so the
    // field and the handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.llCameraSelection, "field 'llCameraSelection' and method 'onLlCameraSelectionClicked'");
    target.llCameraSelection = Utils.castView(view, R.id.llCameraSelection, "field 'llCameraSelection'", LinearLayout.class);
    llCameraSelectionView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until a runnable it posts
    // to the view re-enables them, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCameraSelectionClicked();
      }
    });
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", CustomSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onBtnRefreshClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btnRefresh, "field 'btnRefresh'", ImageButton.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRefreshClicked();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.txvCamera = Utils.findRequiredViewAsType(source, R.id.txvCamera, "field 'txvCamera'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnExitFullScreen, "field 'btnExitFullScreen' and method 'onBtnExitFullScreenClicked'");
    target.btnExitFullScreen = Utils.castView(view, R.id.btnExitFullScreen, "field 'btnExitFullScreen'", ImageButton.class);
    btnExitFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnExitFullScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuality, "field 'btnQuality' and method 'onBtnQualityClicked'");
    target.btnQuality = Utils.castView(view, R.id.btnQuality, "field 'btnQuality'", Button.class);
    btnQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnQualityClicked();
      }
    });
    // Bound for its handler only: the activity has no field for this button, so the view is held
    // just in btnFullScreenView.
    view = Utils.findRequiredView(source, R.id.btnFullScreen, "method 'onBtnFullScreenClicked'");
    btnFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFullScreenClicked();
      }
    });
    // The four direction buttons share onBtnCameraPosition, which tells them apart by the View
    // passed in and receives every MotionEvent rather than a finished click.
    view = Utils.findRequiredView(source, R.id.btnCameraUp, "method 'onBtnCameraPosition'");
    btnCameraUpView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning true consumes the event, so the button's own touch handling is skipped;
        // returning false passes the event on to the button.
        return target.onBtnCameraPosition(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCameraDown, "method 'onBtnCameraPosition'");
    btnCameraDownView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBtnCameraPosition(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCameraLeft, "method 'onBtnCameraPosition'");
    btnCameraLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBtnCameraPosition(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCameraRight, "method 'onBtnCameraPosition'");
    btnCameraRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBtnCameraPosition(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorInspectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so a repeat call fails at the check above even if
    // a later line throws.
    this.target = null;

    // Nulls each view field that the constructor filled, so the activity no longer holds those
    // views after unbinding.
    target.sclvAction = null;
    target.toolbar = null;
    target.rclvCapture = null;
    target.llCameraSelection = null;
    target.surfaceView = null;
    target.btnSubmit = null;
    target.btnRefresh = null;
    target.pbLoading = null;
    target.txvCamera = null;
    target.btnExitFullScreen = null;
    target.btnQuality = null;

    // Each listener is removed before its view reference is dropped. The listeners capture target,
    // so leaving them attached would keep the activity reachable through the views.
    llCameraSelectionView.setOnClickListener(null);
    llCameraSelectionView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnExitFullScreenView.setOnClickListener(null);
    btnExitFullScreenView = null;
    btnQualityView.setOnClickListener(null);
    btnQualityView = null;
    btnFullScreenView.setOnClickListener(null);
    btnFullScreenView = null;
    btnCameraUpView.setOnTouchListener(null);
    btnCameraUpView = null;
    btnCameraDownView.setOnTouchListener(null);
    btnCameraDownView = null;
    btnCameraLeftView.setOnTouchListener(null);
    btnCameraLeftView = null;
    btnCameraRightView.setOnTouchListener(null);
    btnCameraRightView = null;
  }
}
