/*
 * Lists members page by page, with pull-to-refresh, load-more on scroll and a search bar whose
 * last query filters every request. loadData is the single entry point: page 1 replaces the list,
 * later pages append, and curPage advances only after a page arrives with a result. The type extra
 * decides what a row tap does: in manage mode it opens the member's details, otherwise it closes
 * this screen and posts the chosen member on the RxBus as a MemberSelectionBus. Pull-to-refresh is
 * enabled only while the app bar is fully expanded.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.MemberSelectionBus;
import cn.ixderex.safesite.data.entity.MemberModel;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;
import cn.ixderex.safesite.data.net.IUserService;
import cn.ixderex.safesite.view.SearchBar;

import com.chad.library.adapter.base.BaseViewHolder;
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

import java.util.List;

/**
 * 功能：用户列表页
 */

public class MemberLstActivity extends BaseActivity {
    /**
     * Rows requested per page; a page shorter than this marks the end of the list.
     */
    private final int PAGE_SIZE = 16;
    public static final int TYPE_MANAGE = 1;
    public static final String EXTRA_TYPE = "type";
    /**
     * Read once in onCreate and checked on every row tap.
     */
    private int type;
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
    //当前页号
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_lst);
        ButterKnife.bind(this);
        initToolBar("用户列表");

        // Without the extra the type is TYPE_SELECTION, so only an explicit TYPE_MANAGE makes taps
        // open details.
        type = getIntent().getIntExtra(EXTRA_TYPE,TYPE_SELECTION);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rclvData.setLayoutManager(layoutManager);

        dbAdapter = new DBAdapter();
        dbAdapter.bindToRecyclerView(rclvData);
        CommonHorizontalLineDecoration decoration = new CommonHorizontalLineDecoration(this);
        rclvData.addItemDecoration(decoration);
        dbAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Load-more asks for the page after the last successful one; e.g. after pages 1 and 2,
        // scrolling to the end requests page 3, and if that fails curPage stays 2, so the retry
        // asks for page 3 again.
        dbAdapter.setOnLoadMoreListener(() -> {
            loadData(curPage + 1, true);
        }, rclvData);
        // The first load passes silent as false, while refresh and load-more pass true.
        loadData(1, false);

        PtrHeader ptrHeader = new PtrHeader(this);
        ptrFrame.setPullToRefresh(true);
        ptrFrame.addPtrUIHandler(ptrHeader);
        ptrFrame.setHeaderView(ptrHeader);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from page 1, which replaces the current rows.
                loadData(1, true);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStatusChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Any change of app bar state also drops focus from the search field and hides the
                // keyboard.
                ptrFrame.setEnabled(state == State.EXPANDED);
                searchBar.edtKeyword.clearFocus(); //取消焦点
                hideSoftKeyboard();
            }
        });

        searchBar.setDelegate(new SearchBar.SearchBarDelegate() {
            @Override
            public void onQuery(String content) {
                // A new search reloads from page 1 with the query the bar now holds, not silently.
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

    private void loadData(final int page, boolean silent) {
        // The search text is read from the bar when each request is built, so refresh and
        // load-more keep the current filter; requests are cut off at DESTROY.
        new BasicService<>(IUserService.class).method().memberLst(new RequestSearchPager(page, PAGE_SIZE, searchBar.getLastQueryContent()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<MemberModel>>>(this, silent) {
                    @Override
                    public void onNext(@NonNull HttpResult<List<MemberModel>> listHttpResult) {
                        //加载成功了
                        if (page == 1)
                            dbAdapter.setNewData(listHttpResult.getResult());
                        else if (listHttpResult.getResult() != null)
                            dbAdapter.addData(listHttpResult.getResult());
                        // Stops the pull-to-refresh indicator whether or not the page carried
                        // data.
                        ptrFrame.refreshComplete();
                        if (listHttpResult != null && listHttpResult.getResult() != null) {
                            // curPage moves only when a result list arrived, so a page without one
                            // is requested again next time.
                            curPage = page;
                            // e.g. with PAGE_SIZE 16, a page of 16 rows keeps load-more open,
                            // while 10 rows or an empty page ends it; a null result marks the load
                            // as failed.
                            if (BaseUtils.isEmptyArray(listHttpResult.getResult()) || listHttpResult.getResult().size() < PAGE_SIZE)
                                dbAdapter.loadMoreEnd();
                            else
                                dbAdapter.loadMoreComplete();
                        } else {
                            dbAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed request fails load-more and stops the refresh indicator,
                        // leaving curPage unchanged.
                        dbAdapter.loadMoreFail();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * Row adapter for item_member: it fills avatar, name, gender, phone and id number and attaches
     * a tap handler whose action depends on type.
     */
    private class DBAdapter extends BaseAdapter<MemberModel, BaseViewHolder> {
        public DBAdapter() {
            super(R.layout.item_member);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MemberModel item) {
            ImageView imvAvatar = helper.getView(R.id.imvAvatar);
            // Falls back to the default_avartar drawable for the avatar.
            ImageUtils.loadNetImage(item.getLogo(), true, ContextCompat.getDrawable(MemberLstActivity.this, R.drawable.default_avartar)).into(imvAvatar);
            helper.setText(R.id.txvName, item.getName());
            helper.setText(R.id.txvGender, item.getSex());
            helper.setText(R.id.txvPhone, item.getMobile());
            helper.setText(R.id.txvId, item.getIdentityNumber());
            helper.itemView.setOnClickListener(view -> {
                // Manage mode opens the member's details by id; any other type counts as a
                // selection, so the screen finishes and the member is posted on the RxBus for
                // listeners of MemberSelectionBus.
                if(type == TYPE_MANAGE){
                    Intent intent = new Intent(MemberLstActivity.this, MemberDetailsActivity.class);
                    intent.putExtra(MemberDetailsActivity.EXTRA_ID, item.getId());
                    startActivity(intent);
                }else{
                    MemberLstActivity.this.finish();
                    MemberSelectionBus memberSelectionBus = new MemberSelectionBus(item);
                    RxBus.getInstance().post(memberSelectionBus);
                }
            });
        }
    }
}
