/*
 * Connects UserInfoActivity's annotated fields and click handlers to views under a root view. The
 * one-argument constructor uses the activity's decor view as that root. Each field is looked up as
 * a required view of its declared type. Each of the five rows gets a click listener that calls the
 * matching handler, and the row views are kept so unbind can detach those listeners later.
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

import com.makeramen.roundedimageview.RoundedImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131296503;

  private View view2131296518;

  private View view2131296520;

  private View view2131296510;

  private View view2131296532;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its message, so a layout mismatch fails when the activity is bound rather than at
    // first use.
    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imvAvatar, "field 'imvAvatar'", RoundedImageView.class);
    target.txvName = Utils.findRequiredViewAsType(source, R.id.txvName, "field 'txvName'", TextView.class);
    target.txvRole = Utils.findRequiredViewAsType(source, R.id.txvRole, "field 'txvRole'", TextView.class);
    target.txvPhone = Utils.findRequiredViewAsType(source, R.id.txvPhone, "field 'txvPhone'", TextView.class);
    target.txvEmail = Utils.findRequiredViewAsType(source, R.id.txvEmail, "field 'txvEmail'", TextView.class);
    target.txvWechat = Utils.findRequiredViewAsType(source, R.id.txvWechat, "field 'txvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAvatar, "method 'onLlAvatarClicked'");
    view2131296503 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAvatarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llName, "method 'onLlNameClicked'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhone, "method 'onLlPhoneClicked'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEmail, "method 'onLlEmailClicked'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llWechat, "method 'onLlWechatClicked'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlWechatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvAvatar = null;
    target.txvName = null;
    target.txvRole = null;
    target.txvPhone = null;
    target.txvEmail = null;
    target.txvWechat = null;

    // Removing the listeners stops the rows from calling into the activity after unbinding, and
    // nulling the fields drops the references to the views.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
