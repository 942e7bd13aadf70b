/*
 * A paged list of notices with pull-to-refresh, load-more on scroll and keyword search. Every load
 * goes through loadData(page, silent), which sends the page, a page size of 10 and the search
 * bar's last query to the notice service. Page 1 replaces the adapter contents and later pages
 * append. curPage advances only after a non-null result, so load-more always asks for the page
 * after the last one that arrived. Pull-to-refresh is active only while the app bar is fully
 * expanded, and tapping a row opens NoticeDetailsActivity for that notice's id.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.NoticeModel;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;
import cn.ixderex.safesite.data.net.INoticeService;
import cn.ixderex.safesite.view.SearchBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.controller.AppBarStatusChangeListener;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.view.CommonLoadMoreView;
import com.obrovio.common.view.PtrHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeLstActivity extends BaseActivity {
    private List<NoticeModel> dbData = new ArrayList<>();
    private DBAdapter dbAdapter;
    /**
     * Number of the last page that loaded successfully. It starts at 1 to match the initial load.
     */
    private int curPage = 1;
    /**
     * Sent as the page size and also used as the threshold for detecting the last page.
     */
    private final int PAGE_SIZE = 10;
    @BindView(R.id.rclvData)
    RecyclerView rclvData;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ptrFrame)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.searchBar)
    SearchBar searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_lst);
        ButterKnife.bind(this);
        initToolBar("公告");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rclvData.setLayoutManager(llm);
        dbAdapter = new DBAdapter();
        dbAdapter.bindToRecyclerView(rclvData);
        dbAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Load-more asks for the next page after curPage, silently.
        dbAdapter.setOnLoadMoreListener(
                () -> loadData(curPage + 1, true), rclvData);
        // Initial load with progress. Later page-1 reloads come from refresh and search.
        loadData(1, false);
        // The header is both the view shown while pulling and a UI handler, so it follows the pull
        // and refresh progress.
        PtrHeader ptrHeader = new PtrHeader(this);
        ptrFrame.setPullToRefresh(true);
        ptrFrame.addPtrUIHandler(ptrHeader);
        ptrFrame.setHeaderView(ptrHeader);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 1 with silent set, like load-more. The initial load and
                // search pass false.
                loadData(1, true);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pulls only trigger a refresh while the app bar is fully expanded. Any other
                // state leaves the gesture to scrolling. Every state change also clears the search
                // focus and hides the keyboard.
                ptrFrame.setEnabled(state == State.EXPANDED);
                searchBar.edtKeyword.clearFocus();
                hideSoftKeyboard();
            }
        });
        searchBar.setDelegate(new SearchBar.SearchBarDelegate() {
            @Override
            public void onTextChange(String text) {

            }

            @Override
            public void onQuery(String query) {
                // Starts again from page 1. loadData reads the last query from the search bar, so
                // later refreshes and load-more keep that filter.
                loadData(1, false);
            }

            @Override
            public void onChangeInputting(boolean inputting) {

            }
        });
    }

    /**
     * page is final because the observer captures it to decide between replacing and appending,
     * and to record curPage.
     */
    private void loadData(final int page, boolean silent) {
        new BasicService<>(INoticeService.class).method()
                .list(new RequestSearchPager(page, PAGE_SIZE, searchBar.getLastQueryContent()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<NoticeModel>>>(this, silent) {
                    @Override
                    public void onNext(@NonNull HttpResult<List<NoticeModel>> httpResult) {
                        // Page 1 always replaces the list, even with a null result. Later pages
                        // append only non-null results.
                        if (page == 1) {
                            dbAdapter.setNewData(httpResult.getResult());
                        } else if (httpResult.getResult() != null) {
                            dbAdapter.addData(httpResult.getResult());
                        }
                        // Called on every response, so the pull header is dismissed whether or not
                        // a pull started this load.
                        ptrFrame.refreshComplete();
                        // On a missing result, load-more is marked failed and curPage is left
                        // unchanged, so the next load-more retries the same page.
                        if (httpResult == null || httpResult.getResult() == null) {
                            dbAdapter.loadMoreFail();
                            return;
                        }
                        curPage = page;
                        // A short page ends load-more. With 10 items, loadMoreComplete allows
                        // another request. With 7 items or an empty list, loadMoreEnd stops
                        // paging. A last page of exactly 10 costs one extra request that returns
                        // empty.
                        if (BaseUtils.isEmptyArray(httpResult.getResult()) || httpResult.getResult().size() < PAGE_SIZE) {
                            dbAdapter.loadMoreEnd();
                        } else {
                            dbAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure curPage is not touched, load-more shows its failed state and
                        // any running refresh is stopped.
                        super.onError(t);
                        dbAdapter.loadMoreFail();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    private class DBAdapter extends BaseAdapter<NoticeModel, BaseViewHolder> {
        public DBAdapter() {
            super(R.layout.item_notice);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeModel item) {
            // The new marker is shown only for unread notices and removed from the layout
            // otherwise.
            helper.setGone(R.id.imvNew, item.isUnRead());
            helper.setText(R.id.txvFrom, item.getRoleName() + ":" + item.getSenderName());
            helper.setText(R.id.txvOrg, item.getPublishOrg());
            helper.setText(R.id.txvContent, item.getTitle());
            helper.setText(R.id.txvTime, item.getAddTime());
            // The listener is reset on every bind, so a recycled row opens the notice it currently
            // displays, not an earlier one.
            helper.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(NoticeLstActivity.this, NoticeDetailsActivity.class);
                intent.putExtra(NoticeDetailsActivity.EXTRA_ID, item.getNoticeId());
                startActivity(intent);
            });
        }
    }
}
