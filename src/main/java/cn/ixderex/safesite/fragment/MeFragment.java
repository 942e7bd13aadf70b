/*
 * Runs the "me" tab. It shows the current user's avatar, name and roles, switches between a large
 * and a small avatar as the app bar collapses, and opens related screens from the rows. User data
 * is read from the global current user when the view is created and again on each user-update bus
 * event. MeGlobal.updateInfo is called both on view creation and every time the tab is shown. The
 * help row gets the help page URL from a cached model or, if none is cached, from the server,
 * caches it, and opens it in a web page.
 */
package cn.ixderex.safesite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.activity.AbountUsActivity;
import cn.ixderex.safesite.activity.FeedbackActivity;
import cn.ixderex.safesite.activity.SettingsActivity;
import cn.ixderex.safesite.activity.UserInfoActivity;
import cn.ixderex.safesite.data.MeGlobal;
import cn.ixderex.safesite.data.net.ISystemService;

import com.obrovio.common.GlobalData;
import com.obrovio.common.activity.WebActivity;
import com.obrovio.common.controller.AppBarStatusChangeListener;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.UserModelUpdateBus;
import com.obrovio.common.data.model.H5PagesModel;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.fragment.BaseFragment;
import com.obrovio.common.util.ImageUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {
    @BindView(R.id.txvTitle)
    TextView txvTitle;
    @BindView(R.id.imvAvatar)
    RoundedImageView imvAvatar;
    @BindView(R.id.imvAvatarSmall)
    RoundedImageView imvAvatarSmall;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.txvName)
    TextView txvName;
    @BindView(R.id.txvRole)
    TextView txvRole;

    Unbinder unbinder;

    public MeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Asks for fresh user info each time the tab becomes visible.
        MeGlobal.getInstance().updateInfo(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindUserInfo();

        // Collapsed shows only the small avatar, and expanded shows the title and the large
        // avatar. Any other state, such as mid-scroll, hides all three.
        appBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    txvTitle.setVisibility(View.GONE);
                    imvAvatarSmall.setVisibility(View.VISIBLE);
                    imvAvatar.setVisibility(View.GONE);

                } else if (state == State.EXPANDED) {
                    txvTitle.setVisibility(View.VISIBLE);
                    imvAvatarSmall.setVisibility(View.GONE);
                    imvAvatar.setVisibility(View.VISIBLE);
                } else {
                    txvTitle.setVisibility(View.GONE);
                    imvAvatarSmall.setVisibility(View.GONE);
                    imvAvatar.setVisibility(View.GONE);

                }
            }
        });

        // The first bind above fills the views at once, and this subscription rebinds on later
        // user updates until the lifecycle binding ends it.
        RxBus.getInstance()
                .toObserverable(UserModelUpdateBus.class)
                .compose(bindToLifecycle())
                .subscribe(userModelUpdateBus -> bindUserInfo());

        MeGlobal.getInstance().updateInfo(getActivity());
    }

    private void bindUserInfo() {
        // Assumes a current user with a role list exists, since both are used with no null check.
        UserModel user = GlobalData.getInstance().getCurrentUser();

        // The same logo URL goes into both avatars, with the default avatar drawable passed as the
        // fallback image.
        ImageUtils.loadNetImage(user.getLogo(), true, ContextCompat.getDrawable(getActivity(), R.drawable.default_avartar))
                .into(imvAvatar);
        ImageUtils.loadNetImage(user.getLogo(), true, ContextCompat.getDrawable(getActivity(), R.drawable.default_avartar))
                .into(imvAvatarSmall);
        txvName.setText(user.getName());
        List<String> roles = new ArrayList<>();
        for (UserModel.RoleModel r : user.getRoles()) {
            roles.add(r.getName());
        }
        // For example, roles "Admin" and "Inspector" become "Admin、Inspector", and no roles give
        // an empty string.
        txvRole.setText(TextUtils.join("、", roles));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @OnClick(R.id.imvAvatar)
    public void onImvAvatarClicked() {
        // The large avatar opens the same user info screen as the info row.
        onLlUserInfoClicked();
    }

    @OnClick(R.id.imvAvatarSmall)
    public void onImvAvatarSmallClicked() {
        // The small avatar only expands the app bar with animation and does not navigate.
        appBarLayout.setExpanded(true, true);
    }

    @OnClick(R.id.llUserInfo)
    public void onLlUserInfoClicked() {
        startActivity(new Intent(getActivity(), UserInfoActivity.class));
    }

    @OnClick(R.id.llHelp)
    public void onLlHelpClicked() {
        // Emits the cached page model if there is one and then completes. An empty stream makes
        // switchIfEmpty fall back to the network request, so the server is only asked when nothing
        // is cached.
        Observable.create(new ObservableOnSubscribe<H5PagesModel>() {
            @Override
            public void subscribe(ObservableEmitter<H5PagesModel> e) throws Exception {
                if (GlobalData.getInstance().getH5PagesModel() != null) {
                    e.onNext(GlobalData.getInstance().getH5PagesModel());
                }
                e.onComplete();
            }
        }).switchIfEmpty(new BasicService<>(ISystemService.class).method().h5Pages(new BaseRequestModel())
                .map(new Function<HttpResult<H5PagesModel>, H5PagesModel>() {
                    @Override
                    public H5PagesModel apply(HttpResult<H5PagesModel> h5PagesModelHttpResult) throws Exception {
                        // Unwraps the page model from the HTTP result envelope.
                        return h5PagesModelHttpResult.getResult();
                    }
                }))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<H5PagesModel>(getActivity()) {
                    @Override
                    public void onNext(H5PagesModel value) {
                        // Caching the model lets the next tap skip the request. A model that came
                        // from the cache is simply stored again.
                        GlobalData.getInstance().setH5PagesModel(value);
                        Intent i = new Intent(MeFragment.this.getActivity(), WebActivity.class);
                        // The help page URL is passed under the "extra_url" key.
                        i.putExtra("extra_url", value.getHelp());
                        MeFragment.this.startActivity(i);
                    }
                });
    }

    @OnClick(R.id.llFeedback)
    public void onLlFeedbackClicked() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    @OnClick(R.id.llAboutUs)
    public void onLlAboutUsClicked() {
        // Opens AbountUsActivity.
        startActivity(new Intent(getActivity(), AbountUsActivity.class));
    }

    @OnClick(R.id.llSystem)
    public void onLlSystemClicked() {
        // Opens the settings screen.
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }
}
