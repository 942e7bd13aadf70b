/*
 * Shows a project's details as a list of title/value rows. It reads the project id from the
 * Intent, sets up a vertical list with line dividers, and fills a TitleValueAdapter from a single
 * project service request. It reuses the company details layout, which must provide the rclvData
 * list.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.adapter.TitleValueAdapter;
import cn.ixderex.safesite.data.entity.request.RequestProjectDetails;
import cn.ixderex.safesite.data.net.IProjectService;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.model.TitleValueModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;

import java.util.List;

public class ProjectDetailsActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the project id as a String.
     */
    public static final String EXTRA_ID = "id";
    private String id;
    @BindView(R.id.rclvData)
    RecyclerView rclvData;
    private TitleValueAdapter dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        ButterKnife.bind(this);
        initToolBar("项目详情");

        // Read after the toolbar is set up. A missing extra leaves id null, and it is sent that
        // way.
        id = getIntent().getStringExtra(EXTRA_ID);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rclvData.setLayoutManager(llm);
        rclvData.addItemDecoration(new CommonHorizontalLineDecoration(this));
        dbAdapter = new TitleValueAdapter<>();
        dbAdapter.bindToRecyclerView(rclvData);

        loadData();
    }

    private void loadData() {
        new BasicService<>(IProjectService.class).method()
                .details(new RequestProjectDetails(id))
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<TitleValueModel<String>>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<TitleValueModel<String>>> baseResponse) {
                        // Replaces all rows with the server's list, shown in the order the server
                        // returns it.
                        dbAdapter.setNewData(baseResponse.getResult());
                    }
                });
    }

}
