/*
 * Shows a searchable, paged list of FileModel entries fetched from IFileService, and a tapped
 * entry opens through FileUtils.showFile. All loading goes through loadData. The first page is
 * requested on create, on pull-to-refresh and on a search query, and the next page when the
 * adapter asks to load more. curPage records the last page that loaded with a list. The query is
 * read from the search bar each time a request is built. Pull-to-refresh is active only while the
 * app bar is fully expanded.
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
import cn.ixderex.safesite.adapter.SimpleListAdapter;
import cn.ixderex.safesite.data.entity.FileModel;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;
import cn.ixderex.safesite.data.net.IFileService;
import cn.ixderex.safesite.utils.FileUtils;
import cn.ixderex.safesite.view.SearchBar;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.controller.AppBarStatusChangeListener;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.view.CommonLoadMoreView;
import com.obrovio.common.view.PtrHeader;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FileLstActivity extends BaseActivity {

    /**
     * Last page that loaded with a non-null list. Load-more always requests curPage + 1.
     */
    private int curPage = 1;
    /**
     * Also the end-of-list threshold: a page shorter than this stops further load-more.
     */
    private final int PAGE_SIZE = 16;

    @BindView(R.id.ptrFrame)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.rclvData)
    RecyclerView rclvData;
    @BindView(R.id.searchBar)
    SearchBar searchBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    private SimpleListAdapter<FileModel> dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_lst);
        ButterKnife.bind(this);
        initToolBar("施工标准");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rclvData.setLayoutManager(linearLayoutManager);

        dbAdapter = new SimpleListAdapter<>();
        dbAdapter.setDelegate(new SimpleListAdapter.SimpleListAdapterDelegate() {
            @Override
            public void onSelected(int position) {
                FileModel fileModel = dbAdapter.getItem(position);
                FileUtils.showFile(FileLstActivity.this, fileModel);
            }
        });
        dbAdapter.bindToRecyclerView(rclvData);

        CommonHorizontalLineDecoration decoration = new CommonHorizontalLineDecoration(this);

        rclvData.addItemDecoration(decoration);

        dbAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Load-more is always silent. For example, after page 2 has loaded, scrolling to the end
        // requests page 3.
        dbAdapter.setOnLoadMoreListener(() -> loadData(curPage + 1, true), rclvData);

        // The initial load is the only call here that passes silent = false, apart from a search
        // query.
        loadData(1, false);

        //init refresh
        final PtrHeader header = new PtrHeader(this);
        ptrFrame.setPullToRefresh(true);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1, true);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Refresh is enabled only in the EXPANDED state. Any app bar state change also
                // takes focus off the search field and hides the keyboard.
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
            public void onQuery(String text) {
                // A new query always restarts at page 1, and setNewData then replaces the list
                // rather than appending to it.
                loadData(1, false);
            }

            @Override
            public void onChangeInputting(boolean inputting) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent rebuilds the screen from scratch instead of updating the current instance.
        finish();
        startActivity(intent);
    }

    /**
     * Page 1 replaces the list and higher pages append to it. silent is passed straight to
     * ProgressObserver as its second argument.
     */
    private void loadData(final int page, boolean silent) {
        new BasicService<>(IFileService.class).method()
                .list(new RequestSearchPager(page, PAGE_SIZE, searchBar.getLastQueryContent()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<FileModel>>>(this, silent) {
                    @Override
                    public void onNext(@NonNull HttpResult<List<FileModel>> result) {
                        // Page 1 is set even when its list is null. Later pages append only
                        // non-null lists.
                        if (page == 1) {
                            dbAdapter.setNewData(result.getResult());
                        } else if (result.getResult() != null) {
                            dbAdapter.addData(result.getResult());
                        }
                        // Called before the null check so the pull-to-refresh header is released
                        // even when the reply has no list.
                        ptrFrame.refreshComplete();
                        // A missing list marks load-more as failed and leaves curPage unchanged,
                        // so the next load-more asks for the same page number again.
                        if (result == null || result.getResult() == null) {
                            dbAdapter.loadMoreFail();
                            return;
                        }
                        curPage = page;

                        // With PAGE_SIZE 16, a page of 16 items allows another load-more, while 10
                        // or 0 items end it.
                        if (BaseUtils.isEmptyArray(result.getResult()) || result.getResult().size() < PAGE_SIZE) {
                            dbAdapter.loadMoreEnd();
                        } else {
                            dbAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        // curPage is not updated on error, so a retry requests the same page.
                        // Refresh is completed here as well, so the header does not stay open.
                        super.onError(err);
                        dbAdapter.loadMoreFail();
                        ptrFrame.refreshComplete();
                    }
                });
    }
}
