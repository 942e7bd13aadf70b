/*
 * Shows the signed-in user's profile and lets them change avatar, name, phone and email, and bind
 * or unbind a WeChat account. The screen is drawn by bindUserInfo from GlobalData's current user,
 * once at creation and again each time a UserModelUpdateBus event arrives. Each server call that
 * succeeds, whether an edit, a bind or an unbind, then calls MeGlobal.updateInfo, the same refresh
 * requested at creation. Avatar picking goes through the permissions dispatcher first, and a
 * WeChat bind is completed when a WechatLoginSuccessBus event carries an auth code.
 */
package cn.ixderex.safesite.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.MeGlobal;
import cn.ixderex.safesite.data.entity.request.RequestBindThirdPart;
import cn.ixderex.safesite.data.entity.request.RequestModifyUserInfo;
import cn.ixderex.safesite.data.entity.request.RequestUnbindThirdPart;
import cn.ixderex.safesite.data.net.IUserService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrovio.common.BaseApplication;
import com.obrovio.common.GlobalData;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.UserModelUpdateBus;
import com.obrovio.common.data.bus.model.WechatLoginSuccessBus;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.ImageUtils;
import com.obrovio.common.util.JsonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 用户详细信息
 */
@RuntimePermissions
public class UserInfoActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and set to null again by the
     * binding's unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.imvAvatar)
    RoundedImageView imvAvatar;
    @BindView(R.id.txvName)
    TextView txvName;
    @BindView(R.id.txvRole)
    TextView txvRole;
    @BindView(R.id.txvPhone)
    TextView txvPhone;
    @BindView(R.id.txvEmail)
    TextView txvEmail;
    /**
     * Shows 已绑定 when WeChat is bound and an empty string otherwise; bindUserInfo sets it on every
     * redraw.
     */
    @BindView(R.id.txvWechat)
    TextView txvWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout. It must also come before bindUserInfo, which writes into them.
        ButterKnife.bind(this);
        initToolBar("个人信息");
        // 用户信息更新后更新UI
        RxBus.getInstance().toObserverable(UserModelUpdateBus.class)
                .compose(this.<UserModelUpdateBus>bindToLifecycle())
                .subscribe(bus -> bindUserInfo());
        //主动拉取用户信息
        MeGlobal.getInstance().updateInfo(this);
        // 数据绑定
        bindUserInfo();
        // bindToLifecycle, subscribed from onCreate, ends both bus subscriptions at onDestroy, so
        // a destroyed activity no longer reacts to profile or login events.
        RxBus.getInstance().toObserverable(WechatLoginSuccessBus.class)
                .compose(this.<WechatLoginSuccessBus>bindToLifecycle())
                .subscribe(bus -> onThirdPartLogin(bus));   // 执行微信登录操作
    }

    // 微信登录后的操作
    private void onThirdPartLogin(WechatLoginSuccessBus bus) {
        // An event with a null target carries no auth code and is ignored. Otherwise the code is
        // sent to the server to bind the WeChat account to the current user.
        if (bus.getTarget() != null) {
            IUserService service =
                    new BasicService<IUserService>(IUserService.class).method();
            // The request runs on the io scheduler and its result comes back on the main thread,
            // which onNext needs because it shows a toast. bindUntilEvent(DESTROY) drops the
            // result if the activity is destroyed first.
            service.bindThirdPart(
                    new RequestBindThirdPart(bus.getTarget().code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                        @Override
                        public void onNext(HttpResult<Object> s) {
                            // The server's message is shown as is. The profile is then fetched
                            // again so the WeChat row can switch to bound.
                            BaseUtils.showToast(UserInfoActivity.this, s.getMsg());
                            MeGlobal.getInstance().updateInfo(UserInfoActivity.this);
                        }
                    });
        }
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {
        // Every value shown comes from this cached user, so calling the method again after the
        // cache changes redraws the whole screen.
        UserModel user = GlobalData.getInstance().getCurrentUser();
        // The logo URL is loaded from the network, with the default avatar drawable passed as the
        // fallback image.
        ImageUtils.loadNetImage(user.getLogo(), true,
                ContextCompat.getDrawable(this, R.drawable.default_avartar)).into(imvAvatar);
        txvName.setText(user.getName());
        // Role names are joined with 、, so roles named A and B display as A、B. An empty role list
        // gives an empty string.
        List<String> roles = new ArrayList<>();
        for (UserModel.RoleModel role : user.getRoles()) {
            roles.add(role.getName());
        }
        txvRole.setText(TextUtils.join("、", roles));
        txvEmail.setText(user.getEmail());
        txvPhone.setText(user.getMobile());
        // The row reads bound only when a bind status object exists and reports WeChat. A null
        // status counts as unbound and clears the text.
        if (GlobalData.getInstance().getCurrentUser().getThirdBindStatus() != null
                && GlobalData.getInstance().getCurrentUser().getThirdBindStatus().isWeixin()) {
            txvWechat.setText("已绑定");
        } else {
            txvWechat.setText("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's answer to the dispatcher, which checks the request code and either
        // resumes avatar selection or handles the refusal.
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the system advises explaining the request before asking again.
     * The dialog is not cancelable, so the user must press a button: positive proceeds to the
     * system prompt and the other button cancels the request.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    public void onShowPermissionRationable(final PermissionRequest request) {
        // 告知用户进行授权
        new MaterialDialog.Builder(this)
                .content("需要您的授权来访问您的相册")
                .negativeText("不需要了")
                .positiveText("好的")
                .cancelable(false)
                .onAny((dialog, action) -> {
                    if (action == DialogAction.POSITIVE) {
                        request.proceed();
                    } else {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Reached only through the dispatcher once all three permissions are held. Opens the gallery
     * in single-pick mode with cropping fixed at a 1:1 ratio. The cropped image is handled by the
     * radio listener registered just after openGallery.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    public void selectAvatar() {
        RxGalleryFinal.with(this)
                .imageLoader(ImageLoaderType.PICASSO)
                .radio()
                .crop()
                .cropFreeStyleCropEnabled(true)
                .cropWithAspectRatio(1,1)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent event)
                            throws Exception {
                    }
                })
                .openGallery();
        RxGalleryListener.getInstance()
                .setRadioImageCheckedListener(new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object t) {
                        // The crop result's toString is used as a local file path. The avatar view
                        // shows that file at once, before the upload, so the new picture appears
                        // while the request is still running.
                        Picasso.get()
                                .load(new File(t.toString()))
                                .placeholder(ImageUtils.defaultPlaceHolder)
                                .fit()
                                .centerCrop()
                                .into(imvAvatar);
                        update(IUserService.MODIFY_AVATAR, t.toString());
                    }

                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }
                });
    }

    /**
     * Called when the user has refused with don't ask again, so the app can no longer prompt. The
     * toast points them to system settings instead.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    public void OnPermissionNeverAskAgain() {
        BaseUtils.showToast(this, "后续您仍可以进入系统设置进行授权");
    }

    /**
     * MODIFY_AVATAR is the avatar, with content holding a local file path. MODIFY_NAME,
     * MODIFY_PHONE and MODIFY_EMAIL are name, phone and email, with content holding the new value.
     */
    private void update(int type, String content) {
        if (type == IUserService.MODIFY_AVATAR) {
            // 上传头像照片
            MultipartBody.Part[] partBodyArray = new MultipartBody.Part[2];
            // The compressed copy always goes to the same name, 0.jpg, under the compression
            // output folder, so each upload overwrites the previous file.
            String outImagePath = ImageUtils.COMPRESS_OUTPUT() + "0.jpg";
            // flatMap turns the picked path into the upload request, and the compression inside it
            // runs on the computation scheduler rather than the main thread.
            Observable.just(content)
                    .subscribeOn(Schedulers.computation())
                    .flatMap(s -> {
                        // The next line reads outImagePath, so this call is relied on to have
                        // written the file before it returns. 256 and true are passed to the
                        // compressor as given.
                        ImageUtils.compressAndGenImage(s, outImagePath, 256, true);
                        File file = new File(outImagePath);
                        RequestBody requestBody = RequestBody.create(
                                MediaType.parse("multipart/form-data"), file);
                        // The multipart body has two parts. Part 0 is the image under the form
                        // name file; part 1 is a data part holding the JSON of a
                        // RequestModifyUserInfo with this type and an empty content string.
                        partBodyArray[0] = MultipartBody.Part.createFormData("file",
                                file.getName(), requestBody);
                        try {
                            partBodyArray[1] =
                                    MultipartBody.Part.createFormData("data",
                                            JsonUtils.model2Json(new RequestModifyUserInfo(type, "")));
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        IUserService service =
                                new BasicService<IUserService>(IUserService.class).method();
                        return service.modifyInfo(partBodyArray);
                    })
                    .compose(this.<HttpResult<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(this.<HttpResult<UserModel>>applySchedulers())
                    .subscribe(new ProgressObserver<HttpResult<UserModel>>(this) {
                        @Override
                        public void onNext(HttpResult<UserModel> m) {
                            // The response body is not read. The profile is fetched again instead,
                            // so the screen shows the server's copy of the avatar.
                            MeGlobal.getInstance().updateInfo(UserInfoActivity.this);
                        }
                    });
        } else {
            // 上传其他信息
            IUserService service =
                    new BasicService<IUserService>(IUserService.class).method();
            // Name, phone and email are sent as one request object holding the type and the new
            // value, with no file part.
            service.modifyInfo(new RequestModifyUserInfo(type, content))
                    .compose(this.<HttpResult<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(this.<HttpResult<UserModel>>applySchedulers())
                    .subscribe(new ProgressObserver<HttpResult<UserModel>>(this) {
                        @Override
                        public void onNext(HttpResult<UserModel> m) {
                            MeGlobal.getInstance().updateInfo(UserInfoActivity.this);
                        }
                    });
        }
    }

    @OnClick(R.id.llAvatar)
    public void onLlAvatarClicked() {
        // Going through the dispatcher ensures selectAvatar runs only with the permissions
        // granted. Calling selectAvatar directly would skip that check.
        UserInfoActivityPermissionsDispatcher.selectAvatarWithPermissionCheck(this);
    }

    @OnClick(R.id.llName)
    public void onLlNameClicked() {
        // The input is pre-filled with the current name. The false argument refuses empty input,
        // and inputRange(0, 8) caps the name at 8 characters. The input callback is empty because
        // the positive button does the work.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("修改名称")
                .positiveText("确定")
                .negativeText("取消")
                .input(txvName.getHint(), txvName.getText(), false, (dialog1, input) -> {
                })
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(0, 8)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The new name is shown right away. After a successful update, the refresh
                        // redraws the screen from the server's data.
                        txvName.setText(dialog.getInputEditText().getText().toString());
                        update(IUserService.MODIFY_NAME, dialog.getInputEditText().getText().toString());
                    }
                })
                .build();
        EditText editText = dialog.getInputEditText();
        // setSingleLine(false) together with setLines(1) gives a one-line box.
        // IME_FLAG_NO_ENTER_ACTION keeps the soft keyboard from offering an action key.
        editText.setSingleLine(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setLines(1);
        editText.setHint("请输入名称");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is consumed so it neither acts on the dialog nor inserts a break. All
                // other keys pass through, as does the soft keyboard's action, which has no event.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    @OnClick(R.id.llPhone)
    public void onLlPhoneClicked() {
        // inputRange(11, 11) with a number-only input type accepts exactly 11 digits; for example,
        // 10 or 12 digits are refused. The false argument also refuses empty input.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("修改手机号")
                .positiveText("确定")
                .negativeText("取消")
                .input(txvPhone.getHint(), txvPhone.getText(), false, (dialog1, input) -> {
                })
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(11, 11)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Unlike the name row, the phone text is not set here. It changes only
                        // when the refreshed profile redraws the screen.
                        update(IUserService.MODIFY_PHONE, dialog.getInputEditText().getText().toString());
                    }
                })
                .build();
        EditText editText = dialog.getInputEditText();
        editText.setSingleLine(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setLines(1);
        editText.setHint("请输入手机号");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    @OnClick(R.id.llEmail)
    public void onLlEmailClicked() {
        // Empty input is allowed here (true) and the range is 0 to 30 characters, so an empty
        // string can reach onPositive, where isValidEmail decides what is sent.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("修改邮箱")
                .positiveText("确定")
                .negativeText("取消")
                .input(txvEmail.getHint(), txvEmail.getText(), true, (dialog1, input) -> {
                })
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .inputRange(0, 30)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // An address that fails the check only shows a toast, and no request is
                        // sent.
                        if (BaseUtils.isValidEmail(dialog.getInputEditText().getText().toString())) {
                            update(IUserService.MODIFY_EMAIL, dialog.getInputEditText().getText().toString());
                        } else {
                            BaseUtils.showToast(UserInfoActivity.this, "请输入正确的邮箱");
                        }
                    }
                })
                .build();
        EditText editText = dialog.getInputEditText();
        editText.setSingleLine(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setLines(1);
        editText.setHint("请输入邮箱");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    @OnClick(R.id.llWechat)
    public void onLlWechatClicked() {
        // Uses the same bound check as bindUserInfo to choose between the unbind dialog and the
        // bind dialog.
        if (GlobalData.getInstance().getCurrentUser().getThirdBindStatus() != null
                && GlobalData.getInstance().getCurrentUser().getThirdBindStatus().isWeixin()) {
            new MaterialDialog.Builder(this)
                    .title("解除绑定")
                    .content("确定要解除微信绑定吗？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog, which) -> {
                        IUserService service =
                                new BasicService<IUserService>(IUserService.class).method();
                        // After the server unbinds, onNext fetches the profile again so the row
                        // clears once the status no longer reports WeChat.
                        service.unbindThirdPart(
                                new RequestUnbindThirdPart(1))
                                .compose(UserInfoActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                                .compose(UserInfoActivity.this.<HttpResult<UserModel>>applySchedulers())
                                .subscribe(new ProgressObserver<HttpResult<UserModel>>(UserInfoActivity.this) {
                                    @Override
                                    public void onNext(HttpResult<UserModel> m) {
                                        MeGlobal.getInstance().updateInfo(UserInfoActivity.this);
                                    }
                                });
                    })
                    .build()
                    .show();
        } else {
            new MaterialDialog.Builder(this)
                    .title("绑定微信")
                    .content("即将跳转到微信进行授权")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog, which) -> {
                        // This only starts the authorization: it asks for the snsapi_userinfo
                        // scope with a fixed state string. The binding itself happens in
                        // onThirdPartLogin when an auth code arrives on WechatLoginSuccessBus.
                        IWXAPI api = BaseApplication.getInstance().getWechatApi();
                        // If the WeChat app is not installed, no request is sent and the action
                        // ends with a toast.
                        if (!api.isWXAppInstalled()) {
                            BaseUtils.showToast(UserInfoActivity.this, "你还未安装微信客户端");
                            return;
                        }
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "app_wechat";
                        api.sendReq(req);
                    })
                    .build()
                    .show();
        }
    }
}
