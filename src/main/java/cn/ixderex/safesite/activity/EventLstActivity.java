/*
 * Shows a paged, pull-to-refresh list of events that can be filtered by search text, by project
 * and by a type passed in the intent. Every reload goes through loadData, which builds a request
 * from the page number, the fixed page size, the last search query, the type and the current
 * project id, and then either replaces or appends adapter data. Page 1 is reloaded on the first
 * show, on pull-down, on a search, on a new project choice and whenever an EventDealBus message
 * arrives; the adapter's load-more callback asks for the next page. Project choices arrive through
 * RxBus as ProjectSelectionBus messages and pass through a BehaviorSubject that updates curProject
 * before loading. All subscriptions are tied to the activity lifecycle.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.adapter.EventAdapter;
import cn.ixderex.safesite.data.bus.EventDealBus;
import cn.ixderex.safesite.data.bus.ProjectSelectionBus;
import cn.ixderex.safesite.data.entity.EventModel;
import cn.ixderex.safesite.data.entity.ProjectModel;
import cn.ixderex.safesite.data.entity.request.RequestEventLst;
import cn.ixderex.safesite.data.net.IEventService;
import cn.ixderex.safesite.view.SearchBar;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.controller.AppBarStatusChangeListener;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.view.CommonLoadMoreView;
import com.obrovio.common.view.PtrHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class EventLstActivity extends BaseActivity {
    /**
     * Carries the chosen project into the UI. It has no initial value, so nothing is emitted and
     * no project filter is applied until a ProjectSelectionBus message arrives.
     */
    private BehaviorSubject<ProjectModel> projectModelBehaviorSubject = BehaviorSubject.create();

    /**
     * Read by loadData; when null, the request gets a null project id.
     */
    private ProjectModel curProject;

    @BindView(R.id.rclvData)
    RecyclerView rclvData;
    private EventAdapter dbAdapter;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ptrFrame)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.txvProject)
    TextView txvProject;
    @BindView(R.id.searchBar)
    SearchBar searchBar;

    /**
     * Page number of the last load that returned a non-null list; load-more asks for curPage + 1,
     * so a failed page is asked for again on the next attempt.
     */
    private int curPage = 1;
    private final int PAGE_SIZE = 16;

    public static final String EXTRA_TYPE = "type";

    /**
     * Read from EXTRA_TYPE in onCreate, then sent with every request and used to choose the
     * toolbar title.
     */
    private int type = 3;

    /**
     * Finishes this instance and starts a new one, so a new intent goes through onCreate again and
     * its type extra is read from scratch instead of being mixed with the old list state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_lst);
        ButterKnife.bind(this);
        searchBar.setLightContent(true);
        initToolBar("事件列表");

        // Only the types 1, 2 and 3 replace the title; any other value keeps the title set by
        // initToolBar.
        type = getIntent().getIntExtra(EXTRA_TYPE, 3);
        if (type == 1) {
            mTvToolBarTitle.setText("事件待办");
        } else if (type == 2) {
            mTvToolBarTitle.setText("事件跟踪");
        } else if (type == 3) {
            mTvToolBarTitle.setText("历史事件");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rclvData.setLayoutManager(linearLayoutManager);

        dbAdapter = new EventAdapter(this);
        dbAdapter.bindToRecyclerView(rclvData);
        dbAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Load-more is silent and asks for the page after the last one that loaded.
        dbAdapter.setOnLoadMoreListener(() -> {
            loadData(curPage + 1, true);
        }, rclvData);

        // The first load shows the progress dialog, before the pull-to-refresh header is set up.
        loadData(1, false);

        PtrHeader header = new PtrHeader(this);
        ptrFrame.setPullToRefresh(true);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        // A pull-down refresh reloads from page 1.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉加载，显示加载进度条
                loadData(1, true);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded. Any change
                // of app bar state also drops focus from the search field and hides the keyboard.
                ptrFrame.setEnabled(state == State.EXPANDED);
                searchBar.edtKeyword.clearFocus();
                hideSoftKeyboard();
            }
        });

        searchBar.setDelegate(new SearchBar.SearchBarDelegate() {
            @Override
            public void onQuery(String query) {
                // The query argument is not used here; loadData reads the search bar's last query
                // itself and starts again at page 1 with the progress shown.
                loadData(1, false);
            }

            @Override
            public void onTextChange(String text) {

            }

            @Override
            public void onChangeInputting(boolean isInputting) {

            }
        });

        projectModelBehaviorSubject
                .compose(bindToLifecycle())
                .subscribe(projectModel -> {
                    // curProject is set before loadData runs, because loadData reads the project
                    // id from this field.
                    this.curProject = projectModel;
                    // A null project, or one without a project id, shows an empty label and drops
                    // the project filter.
                    if (curProject == null || TextUtils.isEmpty(this.curProject.getProjectId())) {
                        this.txvProject.setText("");
                    } else {
                        this.txvProject.setText(this.curProject.getName());
                    }

                    // 非空时，滚动到第一个item
                    if (this.rclvData.getChildCount() > 0) {
                        this.rclvData.scrollToPosition(0);
                    }
                    loadData(1, false);
                });
        RxBus.getInstance().toObserverable(ProjectSelectionBus.class)
                .compose(bindToLifecycle())
                .subscribe(projectSelectionBus -> {
                    // A null target becomes an empty ProjectModel, because an RxJava 2 subject
                    // throws a NullPointerException on onNext(null).
                    if (null == projectSelectionBus.getTarget()) {
                        projectModelBehaviorSubject.onNext(new ProjectModel());
                    } else {
                        projectModelBehaviorSubject.onNext(projectSelectionBus.getTarget());
                    }

                });

        RxBus.getInstance().toObserverable(EventDealBus.class)
                .compose(bindToLifecycle())
                .subscribe(eventDealBus -> {
                    // Scrolls to the top only when the list has visible children, before page 1
                    // replaces the data.
                    if (rclvData.getLayoutManager().getChildCount() > 0) {
                        this.rclvData.scrollToPosition(0);
                    }
                    // After an event is handled elsewhere, page 1 is reloaded silently.
                    loadData(1, true);
                });
    }


    /**
     * Creates a fresh service for each call. The request is bound until DESTROY, so a response
     * that arrives after the activity is destroyed is not delivered; the silent flag goes to
     * ProgressObserver.
     */
    private void loadData(final int page, boolean silent) {
        IEventService service =
                new BasicService<IEventService>(IEventService.class).method();
        RequestEventLst req = new RequestEventLst(page, PAGE_SIZE, searchBar.getLastQueryContent(),
                type, (curProject == null) ? null : curProject.getProjectId());

        service.list(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<EventModel>>>(EventLstActivity.this, silent) {

                    @Override
                    public void onNext(@NonNull HttpResult<List<EventModel>> result) {
                        // Page 1 always replaces the adapter data, even when the result list is
                        // null. Later pages append only a non-null list.
                        if (page == 1) {
                            dbAdapter.setNewData(result.getResult());
                        } else if (result.getResult() != null) {
                            dbAdapter.addData(result.getResult());
                        }
                        ptrFrame.refreshComplete();
                        if (null != result
                                && null != result.getResult()) {
                            // Example: a request for page 2 that returns 16 items sets curPage to
                            // 2 and calls loadMoreComplete; if it returns 9 items (fewer than
                            // PAGE_SIZE) or none, loadMoreEnd stops further paging. A null list
                            // leaves curPage as it was and calls loadMoreFail.
                            curPage = page;
                            // 单页数据小于页面最大值时，检测不到LoadMoreEnd
                            if (BaseUtils.isEmptyArray(result.getResult())
                                    || result.getResult().size() < PAGE_SIZE) {
                                dbAdapter.loadMoreEnd();
                            } else {
                                dbAdapter.loadMoreComplete();
                            }
                        } else {
                            dbAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets both the load-more footer and the pull-to-refresh header, so
                        // neither is left in its loading state after a failure.
                        super.onError(e);
                        dbAdapter.loadMoreFail();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * Opens the project list in selection mode with an "all" choice. The pick comes back through
     * the ProjectSelectionBus subscription, not through an activity result.
     */
    @OnClick(R.id.txvProject)
    public void onTxvProjectClicked() {
        Intent intent = new Intent(this, ProjectLstActivity.class);
        intent.putExtra(ProjectLstActivity.EXTRA_TYPE, ProjectLstActivity.TYPE_SELECTION);
        intent.putExtra(ProjectLstActivity.EXTRA_INCLUDE_ALL, true);
        startActivity(intent);
    }
}
