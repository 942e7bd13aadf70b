/*
 * Shows one member's details as a list of title and value rows. The member id comes from the
 * launching intent under EXTRA_ID and is sent to the server once at creation. The returned model
 * becomes seven rows that replace the adapter's data, each tagged "photo", "text" or "phone" for
 * TitleValueAdapter.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.adapter.TitleValueAdapter;
import cn.ixderex.safesite.data.entity.MemberDetailsModel;
import cn.ixderex.safesite.data.entity.request.RequestMemberDetails;
import cn.ixderex.safesite.data.net.IUserService;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.model.TitleValueModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用户详情
 */
public class MemberDetailsActivity extends BaseActivity {

    /**
     * Intent key read in onCreate; MemberLstActivity fills it with the tapped member's id.
     */
    public static final String EXTRA_ID = "id";

    @BindView(R.id.rclvData)
    RecyclerView rclvData;

    private String id;
    private TitleValueAdapter dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        ButterKnife.bind(this);
        initToolBar("用户详情");
        // Null if the caller left out the extra; the value is passed unchanged into the request.
        id = getIntent().getStringExtra(EXTRA_ID);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rclvData.setLayoutManager(layoutManager);
        rclvData.addItemDecoration(new CommonHorizontalLineDecoration(this));
        dbAdapter = new TitleValueAdapter();
        // The adapter attaches itself to the RecyclerView, so rows appear as soon as setNewData is
        // called.
        dbAdapter.bindToRecyclerView(rclvData);

        loadData();
    }

    private void loadData() {
        // A ProgressObserver built on this activity receives the result; the request is cut off
        // with the activity lifecycle and runs on the schedulers from applySchedulers.
        new BasicService<>(IUserService.class).method().memberDetails(new RequestMemberDetails(id))
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<MemberDetailsModel>>(this) {
            @Override
            public void onNext(HttpResult<MemberDetailsModel> memberDetailsModelHttpResult) {
                // Row order here is the display order, from avatar first to role last.
                List<TitleValueModel> dataLst = new ArrayList<>();
                dataLst.add(new TitleValueModel("头像",memberDetailsModelHttpResult.getResult().getLogo(),"photo"));
                dataLst.add(new TitleValueModel("名称",memberDetailsModelHttpResult.getResult().getName(),"text"));
                dataLst.add(new TitleValueModel("性别",memberDetailsModelHttpResult.getResult().getSex(),"text"));
                dataLst.add(new TitleValueModel("身份证",memberDetailsModelHttpResult.getResult().getIdentityNumber(),"text"));
                dataLst.add(new TitleValueModel("电话",memberDetailsModelHttpResult.getResult().getMobile(),"phone"));
                dataLst.add(new TitleValueModel("部门",memberDetailsModelHttpResult.getResult().getDepName(),"text"));
                dataLst.add(new TitleValueModel("角色",memberDetailsModelHttpResult.getResult().getRoleName(),"text"));
                // Replaces any rows shown before.
                dbAdapter.setNewData(dataLst);
            }
        });
    }
}
