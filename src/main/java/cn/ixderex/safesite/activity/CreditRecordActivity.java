/*
 * Paged, searchable credit records for one company, whose structId comes from the intent and is
 * sent with every request. A first load, a search or a pull-to-refresh asks for page 1 and
 * replaces the rows. Scrolling to the end asks for curPage + 1 and appends it. curPage advances
 * only on success, so a failed page is requested again by the next load-more. Pull-to-refresh is
 * enabled only while the app bar is fully expanded. Rows show a title, a signed score, the content
 * and a time, and they have no tap action.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.CreditRecordModel;
import cn.ixderex.safesite.data.entity.request.RequestCreditRecord;
import cn.ixderex.safesite.data.net.ICreditService;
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
import com.obrovio.common.widget.CommonHorizontalLineDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Paged, searchable credit records of the company in EXTRA_STRUCT_ID.
 */
public class CreditRecordActivity extends BaseActivity {
    /**
     * CreditLstActivity puts the tapped company's structId under this key.
     */
    public static final String EXTRA_STRUCT_ID = "structId";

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
     * Page number of the last successful load. A successful refresh or search returns it to 1.
     */
    private int curPage = 1;
    /**
     * Any reply shorter than this is treated as the final page.
     */
    private final int PAGE_SIZE = 16;
    /**
     * Read once in onCreate. It is null if the extra is missing, and it is sent unchanged with
     * every page request.
     */
    private String structId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_lst);
        ButterKnife.bind(this);
        initToolBar("信用记录");
        structId = getIntent().getStringExtra(EXTRA_STRUCT_ID);

        rclvData.setLayoutManager(new LinearLayoutManager(this));
        dbAdapter = new DBAdapter();
        dbAdapter.bindToRecyclerView(rclvData);
        rclvData.addItemDecoration(new CommonHorizontalLineDecoration(this));
        dbAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Load-more fetches the following page silently, for example page 3 when curPage is 2.
        dbAdapter.setOnLoadMoreListener(() -> loadData(curPage + 1, true), rclvData);

        loadData(1, false);

        PtrHeader ptrHeader = new PtrHeader(this);
        ptrFrame.setPullToRefresh(true);
        ptrFrame.addPtrUIHandler(ptrHeader);
        ptrFrame.setHeaderView(ptrHeader);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1, true);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The pull gesture refreshes only when the app bar is fully expanded. Each state
                // change also removes focus from the keyword field and hides the keyboard.
                ptrFrame.setEnabled(state == State.EXPANDED);
                searchBar.edtKeyword.clearFocus();
                hideSoftKeyboard();
            }
        });

        searchBar.setDelegate(new SearchBar.SearchBarDelegate() {
            @Override
            public void onQuery(String keyword) {
                // The keyword parameter goes unused. loadData reads the search bar's last query,
                // just as refresh and load-more do, so paging keeps to the current search.
                loadData(1, false);
            }

            @Override
            public void onTextChange(String text) {

            }

            @Override
            public void onChangeInputting(boolean isInputting) {

            }
        });
    }

    /**
     * Page 1 replaces the list, later pages append; silent is ProgressObserver's isSilent.
     */
    private void loadData(final int page, boolean silent) {
        new BasicService<>(ICreditService.class).method()
                .details(new RequestCreditRecord(structId, page, PAGE_SIZE, searchBar.getLastQueryContent()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<CreditRecordModel>>>(this, silent) {
                    @Override
                    public void onNext(@NonNull HttpResult<List<CreditRecordModel>> result) {
                        // Stops the pull indicator on every reply, whichever kind of load asked
                        // for it.
                        ptrFrame.refreshComplete();
                        // A missing list is treated as a failure: neither the rows nor curPage
                        // change.
                        if (result.getResult() == null) {
                            dbAdapter.loadMoreFail();
                            return;
                        }
                        if (page == 1) {
                            dbAdapter.setNewData(result.getResult());
                        } else {
                            dbAdapter.addData(result.getResult());
                        }
                        curPage = page;
                        // A full page of 16 keeps load-more enabled. A short page, such as 3 rows,
                        // or an empty one marks the end of the records.
                        if (BaseUtils.isEmptyArray(result.getResult()) || result.getResult().size() < PAGE_SIZE) {
                            dbAdapter.loadMoreEnd();
                        } else {
                            dbAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dbAdapter.loadMoreFail();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    private class DBAdapter extends BaseAdapter<CreditRecordModel, BaseViewHolder> {
        public DBAdapter() {
            super(R.layout.item_credit_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, CreditRecordModel item) {
            helper.setText(R.id.txvTitle, item.getTitle());
            // Positive scores get a plus sign. Negative scores already carry a minus, and zero has
            // no sign: 5 gives "+5", -3 gives "-3", and 0 gives "0".
            helper.setText(R.id.txvScore, (item.getScore() > 0 ? "+" : "") + item.getScore());
            helper.setText(R.id.txvContent, item.getContent());
            helper.setText(R.id.txvTime, item.getAddTime());
        }
    }
}
