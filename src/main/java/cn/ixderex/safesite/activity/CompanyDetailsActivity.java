/*
 * Loads one company's details by the id passed in the intent and lists them as title and value
 * rows. The request starts in onCreate, and the observer puts the returned rows into the adapter
 * when the reply arrives. The request stream ends with the activity's lifecycle.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.adapter.TitleValueAdapter;
import cn.ixderex.safesite.data.entity.request.RequestCompanyDetails;
import cn.ixderex.safesite.data.net.ICompanyService;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.model.TitleValueModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;

import java.util.List;

/**
 * Shows a company's details as title/value rows for the structId in EXTRA_ID.
 */
public class CompanyDetailsActivity extends BaseActivity {
    /**
     * CompanyLstActivity fills this with the tapped company's structId.
     */
    public static final String EXTRA_ID = "id";
    @BindView(R.id.rclvData)
    RecyclerView rclvData;
    private TitleValueAdapter<TitleValueModel<String>> dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        ButterKnife.bind(this);
        initToolBar("企业详情");

        rclvData.setLayoutManager(new LinearLayoutManager(this));
        rclvData.addItemDecoration(new CommonHorizontalLineDecoration(this));
        dbAdapter = new TitleValueAdapter<>();
        // The adapter is bound before the request starts, because onNext only calls setNewData on
        // it.
        dbAdapter.bindToRecyclerView(rclvData);

        // A missing extra sends a null id in the request. bindToLifecycle drops the reply if the
        // activity is destroyed before it arrives.
        new BasicService<>(ICompanyService.class).method()
                .details(new RequestCompanyDetails(getIntent().getStringExtra(EXTRA_ID)))
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<TitleValueModel<String>>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<TitleValueModel<String>>> result) {
                        dbAdapter.setNewData(result.getResult());
                    }
                });
    }
}
