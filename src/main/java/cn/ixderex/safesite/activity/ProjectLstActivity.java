/*
 * Shows a paged, searchable project list with pull-to-refresh, fetched from IProjectService, and
 * handles a tap according to the type extra read at creation. onCreate reads the extras, binds the
 * views, and wires adapter load-more, the refresh header, the app-bar listener and the search bar;
 * each of these calls loadData with a page number and a silent flag. loadData replaces the list
 * for page 1 or appends for later pages, records curPage only after a non-null result, and tells
 * the adapter whether more pages may follow. In selection mode with EXTRA_INCLUDE_ALL set, a blank
 * ProjectModel goes first so the adapter draws it as an all-projects row.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.ProjectSelectionBus;
import cn.ixderex.safesite.data.entity.ProjectModel;
import cn.ixderex.safesite.data.entity.request.RequestProjectLst;
import cn.ixderex.safesite.data.net.IProjectService;
import cn.ixderex.safesite.view.SearchBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.controller.AppBarStatusChangeListener;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.ImageUtils;
import com.obrovio.common.view.CommonLoadMoreView;
import com.obrovio.common.view.PtrHeader;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ProjectLstActivity extends BaseActivity {

    /**
     * Boolean extra that only has an effect when type is TYPE_SELECTION, where it puts an
     * all-projects row at the top of page 1.
     */
    public static final String EXTRA_INCLUDE_ALL = "include_all";

    /**
     * Int extra that chooses what a tap does; when absent it defaults to TYPE_SELECTION. Any value
     * other than TYPE_MONITOR or TYPE_PROJECT_DETAILS falls through to the selection behavior.
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * Also sent in the list request as a boolean flag (type == TYPE_MONITOR), so this mode changes
     * the server query as well as the tap target.
     */
    public static final int TYPE_MONITOR = 1;
    /** 项目详情 */
    public static final int TYPE_PROJECT_DETAILS = 2;
    /** 选择项目 */
    public static final int TYPE_SELECTION = 999;

    @BindView(R.id.rclvData)
    RecyclerView rclvData;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ptrFrame)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.searchBar)
    SearchBar searchBar;

    private DBAdapter dbAdapter;

    /**
     * Last page that loaded successfully; load-more asks for curPage + 1. It is updated only in
     * onNext after a non-null result, so a failed page is requested again under the same number.
     */
    private int curPage = 1;
    /**
     * A page with fewer items than this is treated as the last one.
     */
    private final int PAGE_SIZE = 16;
    private int type;
    private boolean includeAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_lst);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SELECTION);
        includeAll = getIntent().getBooleanExtra(EXTRA_INCLUDE_ALL, false);
        ButterKnife.bind(this);

        initToolBar("项目列表");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rclvData.setLayoutManager(manager);

        dbAdapter = new DBAdapter();
        dbAdapter.bindToRecyclerView(rclvData);

        CommonHorizontalLineDecoration decoration = new CommonHorizontalLineDecoration(this);
        rclvData.addItemDecoration(decoration);

        dbAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Load-more passes silent true, so paging does not use the progress UI that the first load
        // uses.
        dbAdapter.setOnLoadMoreListener(() -> loadData(curPage + 1, true), rclvData);

        // The first page is requested with silent false, before the refresh handler is installed.
        loadData(1, false);

        PtrHeader ptrHeader = new PtrHeader(this);
        ptrFrame.setPullToRefresh(true);
        ptrFrame.addPtrUIHandler(ptrHeader);
        ptrFrame.setHeaderView(ptrHeader);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 1 silently; the header is released by refreshComplete in
                // onNext or onError.
                loadData(1, true);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded. Any state
                // change also drops search focus and hides the keyboard.
                ptrFrame.setEnabled(state == State.EXPANDED);
                searchBar.edtKeyword.clearFocus();
                hideSoftKeyboard();
            }
        });

        searchBar.setDelegate(new SearchBar.SearchBarDelegate() {
            @Override
            public void onQuery(String content) {
                // A new query restarts at page 1. loadData reads the keyword back through
                // getLastQueryContent, so content is not used here.
                loadData(1, false);
            }

            @Override
            public void onTextChange(String content) {

            }

            @Override
            public void onChangeInputting(boolean inputting) {

            }
        });
    }

    /**
     * A page of 1 replaces the list and a higher page appends to it; silent is passed through to
     * ProgressObserver. The request carries the search bar's last query, and
     * bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed.
     */
    private void loadData(final int page, boolean silent) {
        new BasicService<>(IProjectService.class).method()
                .list(new RequestProjectLst(page, PAGE_SIZE, searchBar.getLastQueryContent(), type == TYPE_MONITOR))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<ProjectModel>>>(this, silent) {
                    @Override
                    public void onNext(@NonNull HttpResult<List<ProjectModel>> result) {
                        // Page 1 replaces the adapter data, which covers the first load, a refresh
                        // and a new search alike.
                        if (page == 1) {
                            if (includeAll && type == TYPE_SELECTION) {
                                List<ProjectModel> models = new ArrayList<>();
                                // A no-argument ProjectModel; DBAdapter relies on its empty
                                // project id to choose the all-projects layout.
                                models.add(new ProjectModel());
                                if (result.getResult() != null) {
                                    models.addAll(result.getResult());
                                }
                                dbAdapter.setNewData(models);
                            } else {
                                dbAdapter.setNewData(result.getResult());
                            }
                        } else if (result.getResult() != null) {
                            dbAdapter.addData(result.getResult());
                        }
                        // The refresh header is released on every response, including one that
                        // carries no list.
                        ptrFrame.refreshComplete();
                        // A null list marks load-more as failed and returns before curPage
                        // changes, so the next load-more asks for the same page.
                        if (result == null || result.getResult() == null) {
                            dbAdapter.loadMoreFail();
                            return;
                        }
                        curPage = page;
                        // Example: with PAGE_SIZE 16, a page of 16 items keeps load-more open,
                        // while 10 items or an empty list ends it.
                        if (BaseUtils.isEmptyArray(result.getResult()) || result.getResult().size() < PAGE_SIZE) {
                            dbAdapter.loadMoreEnd();
                        } else {
                            dbAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both the load-more footer and the refresh header are reset, so either
                        // gesture can be tried again.
                        dbAdapter.loadMoreFail();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * Draws two kinds of row from ProjectModel and handles each tap according to the enclosing
     * activity's type.
     */
    private class DBAdapter extends BaseAdapter<ProjectModel, BaseViewHolder> {

        private static final int VIEWTYPE_ALL = 1;
        private static final int VIEWTYPE_ITEM = 0;

        public DBAdapter() {
            // Starts with no data; rows arrive only through setNewData and addData in loadData.
            super(null);

            setMultiTypeDelegate(new MultiTypeDelegate<ProjectModel>() {
                @Override
                protected int getItemType(ProjectModel model) {
                    // A model whose project id is null or empty, such as the placeholder from
                    // loadData, gets the all-projects layout.
                    if (TextUtils.isEmpty(model.getProjectId())) {
                        return VIEWTYPE_ALL;
                    }
                    return VIEWTYPE_ITEM;
                }
            });

            getMultiTypeDelegate().registerItemType(VIEWTYPE_ITEM, R.layout.item_project)
                    .registerItemType(VIEWTYPE_ALL, R.layout.item_title_value);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProjectModel item) {
            if (holder.getItemViewType() == VIEWTYPE_ALL) {
                holder.setText(R.id.txvTitle, "全部项目");
                // This row is only a title; the value text is hidden.
                holder.setGone(R.id.txvValue, false);
            } else {
                ImageView imvPhoto = holder.getView(R.id.imvPhoto);
                ImageUtils.loadNetImage(item.getLogo()).into(imvPhoto);

                holder.setText(R.id.txvTitle, item.getName());
                holder.setText(R.id.txvUnit, item.getBuildUnit());
                holder.setText(R.id.txvStatus, item.getProStatus());
                holder.setText(R.id.txvType, item.getProType());
            }

            // The listener is set on every bind, which replaces the one left on a recycled row, so
            // it always refers to the current item.
            holder.itemView.setOnClickListener(v -> {
                if (type == TYPE_MONITOR) {
                    Intent intent = new Intent(ProjectLstActivity.this, MonitorInspectActivity.class);
                    intent.putExtra(MonitorInspectActivity.EXTRA_PROJECT, item);
                    startActivity(intent);
                } else if (type == TYPE_PROJECT_DETAILS) {
                    Intent intent = new Intent(ProjectLstActivity.this, ProjectDetailsActivity.class);
                    // Project details receives only the id, while monitor mode receives the whole
                    // model.
                    intent.putExtra(ProjectDetailsActivity.EXTRA_ID, item.getProjectId());
                    startActivity(intent);
                } else {
                    // In selection mode the tapped item is posted on RxBus and the screen closes;
                    // tapping the all-projects row posts the blank placeholder.
                    ProjectSelectionBus bus = new ProjectSelectionBus(item);
                    RxBus.getInstance().post(bus);
                    finish();
                }
            });
        }
    }

}
