package cn.ixderex.safesite.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.net.IAuthService;
import cn.ixderex.safesite.fragment.MeFragment;
import cn.ixderex.safesite.fragment.TodoFragment;
import cn.ixderex.safesite.fragment.ToolFragment;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.UpdateInMainBus;
import com.obrovio.common.data.model.CheckUpdateModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.CommonHandleObserver;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.persistent.UserPreferences;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.UpdateUtils;

import io.reactivex.annotations.NonNull;

/**
 * 功能：主页
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab identifiers stored in mFragmentType and switched on in refreshFragment; none of them is
     * 0.
     */
    private final int FRAGMENT_TODO = 1;
    private final int FRAGMENT_TOOL = 2;
    private final int FRAGMENT_ME   = 3;

    /**
     * 缓存退出时间
     */
    private long exitTime = 0L;

    /**
     * Filled by the generated MainActivity_ViewBinding during ButterKnife.bind, which also routes
     * the three layouts' clicks to onViewClicked.
     */
    @BindView(R.id.clTodo)
    ConstraintLayout clTodo;
    @BindView(R.id.clTool)
    ConstraintLayout clTool;
    @BindView(R.id.clMe)
    ConstraintLayout clMe;

    /**
     * Observer of the latest update request, kept so a repeated checkUpdate can dispose the
     * previous request before starting another.
     */
    private CommonHandleObserver disposableCheckUpdate;

    /**
     * Currently shown tab; it must be set before refreshFragment runs, since that method only
     * reads it.
     */
    private int mFragmentType;
    // 各个导航栏的fragment
    Fragment fragmentTodo;
    /**
     * Created lazily on first selection and then reused; null means not yet added to the
     * container, so hideFragment skips it.
     */
    Fragment fragmentTool;
    Fragment fragmentMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the binding searches the window's decor view; the
        // clTool access below depends on it.
        ButterKnife.bind(this);

        //默认选中工具
        clTool.setSelected(true);
        // Tool is the initial tab, so the first refreshFragment creates ToolFragment and adds it
        // to the container.
        mFragmentType = FRAGMENT_TOOL;
        refreshFragment();

        // Runs once at start; the subscription below runs it again on each UpdateInMainBus event
        // until bindToLifecycle ends the stream with the activity.
        checkUpdate();
        //监听到了更新跳转过来的
        RxBus.getInstance().toObserverable(UpdateInMainBus.class)
                .compose(bindToLifecycle())
                .subscribe(bus -> {
                    checkUpdate();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the tab saved in onSaveInstanceState and marks it selected. Bundle.getInt
        // returns 0 for a missing key, and 0 matches no case in refreshFragment.
        mFragmentType = savedInstanceState.getInt("fragmentType");
        super.onRestoreInstanceState(savedInstanceState);
        // Selection is derived from the restored tab so the highlighted layout matches the
        // fragment that refreshFragment shows.
        clTool.setSelected(mFragmentType == FRAGMENT_TOOL);
        clMe.setSelected(mFragmentType == FRAGMENT_ME);
        refreshFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back by onRestoreInstanceState under the same key.
        outState.putInt("fragmentType", mFragmentType);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Disposes a check that is still running, so a check triggered from the bus replaces it
        // instead of running alongside it.
        if (disposableCheckUpdate != null && !disposableCheckUpdate.isDisposed()) {
            disposableCheckUpdate.dispose();
        }
        // The request is cut off with the activity lifecycle and runs on the schedulers from
        // applySchedulers; the observer is stored in disposableCheckUpdate in the same expression
        // that subscribes it.
        new BasicService<>(IAuthService.class).method().update(new BaseRequestModel())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(disposableCheckUpdate = new CommonHandleObserver<HttpResult<CheckUpdateModel>>() {
                    @Override
                    public void onNext(@NonNull HttpResult<CheckUpdateModel> checkUpdateModelHttpResult) {
                        // A dialog appears only when the server says an update is needed and its
                        // version differs, ignoring case, from the stored last ignored version;
                        // e.g. stored 2.1 and reported 2.1 shows nothing, reported 2.2 shows the
                        // dialog.
                        if (checkUpdateModelHttpResult.getResult() != null && checkUpdateModelHttpResult.getResult().isNeedUpdate()) {
                            if (!UserPreferences.getString("last_ignore_update_version", "")
                                    .equalsIgnoreCase(checkUpdateModelHttpResult.getResult().getVersion()))
                                UpdateUtils.showUpdate(MainActivity.this, checkUpdateModelHttpResult.getResult(), null);
                        }
                    }
                });
    }



    /**
     * 切换到桌面
     */
    @Override
    public void onBackPressed() {
        try {
            // A first press, or one more than 2000 ms after the recorded time, only shows a hint
            // and records the time; e.g. presses at 10000 and 11500 ms go home, while presses at
            // 10000 and 12500 ms just show the hint twice.
            if (System.currentTimeMillis() - exitTime > 2000) {
                BaseUtils.showToast(this, "再按一次返回桌面");
                exitTime = System.currentTimeMillis();
            } else {
                // Starts the home screen in a new task rather than finishing, so this activity
                // stays in its back stack.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If showing the hint or starting the home screen throws, the activity is closed
            // instead.
            finish();
        }
    }

    @OnClick({R.id.clTodo, R.id.clTool, R.id.clMe})
    public void onViewClicked(View view) {
        if (view == clTodo) {//待办点击的特殊处理
            Intent intent = new Intent(this, EventLstActivity.class);
            intent.putExtra(EventLstActivity.EXTRA_TYPE, 1);
            startActivity(intent);
        } else {
            // Clears all three highlights before marking the tapped layout, so only one tab looks
            // selected.
            unselectAll();
            view.setSelected(true);
            if (view == clTodo)
                mFragmentType = FRAGMENT_TODO;
            else if (view == clTool)
                mFragmentType = FRAGMENT_TOOL;
            else
                mFragmentType = FRAGMENT_ME;
            refreshFragment();
        }
    }

    private void unselectAll() {
        clTodo.setSelected(false);
        clTool.setSelected(false);
        clMe.setSelected(false);
    }


    /**
     * 刷新Fragment
     */
    private void refreshFragment() {
        // One transaction per refresh: all existing fragments are hidden first, then the chosen
        // one is shown or, on first use, created; the whole transaction is committed at the end.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // 先隐藏所有tab
        hideFragment(transaction);
        // A value outside the three constants matches no case, so the transaction only hides
        // fragments.
        switch (mFragmentType) {
            case FRAGMENT_TODO:
                if (fragmentTodo == null) {
                    fragmentTodo = new TodoFragment();
                } else {
                    transaction.show(fragmentTodo);
                }
                break;
            case FRAGMENT_TOOL:
                if (fragmentTool == null) {
                    fragmentTool = new ToolFragment();
                    transaction.add(R.id.flContainer, fragmentTool);
                } else {
                    transaction.show(fragmentTool);
                }
                break;
            case FRAGMENT_ME:
                if (fragmentMe == null) {
                    fragmentMe = new MeFragment();
                    transaction.add(R.id.flContainer, fragmentMe);
                } else {
                    transaction.show(fragmentMe);
                }
                break;
        }
        transaction.commit();

    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragmentTodo != null) {
            transaction.hide(fragmentTodo);
        }

        if (fragmentTool != null) {
            transaction.hide(fragmentTool);
        }
        if (fragmentMe != null) {
            transaction.hide(fragmentMe);
        }
    }
}
