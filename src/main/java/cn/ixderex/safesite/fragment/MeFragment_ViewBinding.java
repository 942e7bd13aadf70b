/*
 * Connects a MeFragment to the views under a root view and forwards their clicks to the fragment.
 * The constructor finds each required view, stores six of them in the fragment's fields, and
 * attaches debounced click listeners to seven views that call the fragment's matching handler
 * methods. Each view that gets a listener is also kept in a private field here so that unbind()
 * can detach it again. unbind() works once per instance: it clears the fragment's fields, removes
 * every listener, and a second call throws IllegalStateException.
 */
package cn.ixderex.safesite.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixderex.safesite.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and clicks; unbind() sets it to null and checks it on entry
   * to detect a repeated call.
   */
  private MeFragment target;

  /**
   * Each of these view fields holds a view that got a click listener, kept only so unbind() can
   * remove it; two of them are the same objects stored in the fragment's avatar fields.
   */
  private View view2131296461;

  private View view2131296460;

  private View view2131296530;

  private View view2131296514;

  private View view2131296512;

  private View view2131296501;

  private View view2131296526;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here. The description
   * string only names the field or method in that failure's message.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is looked up once as a plain View and
    // then cast, rather than with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.imvAvatar, "field 'imvAvatar' and method 'onImvAvatarClicked'");
    target.imvAvatar = Utils.castView(view, R.id.imvAvatar, "field 'imvAvatar'", RoundedImageView.class);
    view2131296460 = view;
    // The listener captures the final target parameter, which is why unbind() must remove it; the
    // debouncing base class drops a click that arrives too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImvAvatarClicked();
      }
    });
    target.txvTitle = Utils.findRequiredViewAsType(source, R.id.txvTitle, "field 'txvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imvAvatarSmall, "field 'imvAvatarSmall' and method 'onImvAvatarSmallClicked'");
    target.imvAvatarSmall = Utils.castView(view, R.id.imvAvatarSmall, "field 'imvAvatarSmall'", RoundedImageView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImvAvatarSmallClicked();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.txvName = Utils.findRequiredViewAsType(source, R.id.txvName, "field 'txvName'", TextView.class);
    target.txvRole = Utils.findRequiredViewAsType(source, R.id.txvRole, "field 'txvRole'", TextView.class);
    // llUserInfo and the rows after it have no field in the fragment, only a click method, so the
    // only reference to them is this binding's own field.
    view = Utils.findRequiredView(source, R.id.llUserInfo, "method 'onLlUserInfoClicked'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlUserInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHelp, "method 'onLlHelpClicked'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedback, "method 'onLlFeedbackClicked'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAboutUs, "method 'onLlAboutUsClicked'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSystem, "method 'onLlSystemClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlSystemClicked();
      }
    });
  }

  /**
   * Clears the fragment's view fields first, then detaches and forgets each clicked view, so
   * neither the fragment nor the views keep the other reachable through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later call fail at the check above instead of
    // dereferencing nulled view fields.
    this.target = null;

    target.imvAvatar = null;
    target.txvTitle = null;
    target.imvAvatarSmall = null;
    target.appBarLayout = null;
    target.txvName = null;
    target.txvRole = null;

    // Each anonymous listener holds the fragment, so leaving it on the view would keep the
    // fragment alive as long as the view.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
