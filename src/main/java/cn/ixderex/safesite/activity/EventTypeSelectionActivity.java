/*
 * Shows the list of event types loaded from the server and returns the tapped one. onCreate sets
 * up the list and its adapter, then calls loadData once; the response replaces the adapter
 * contents. When a row is selected, the adapter delegate posts the chosen EventTypeModel on RxBus
 * as an EventTypeSelectionBus and finishes, so callers get the choice through a bus subscription
 * and not through an activity result.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.adapter.SimpleListAdapter;
import cn.ixderex.safesite.data.bus.EventTypeSelectionBus;
import cn.ixderex.safesite.data.entity.EventTypeModel;
import cn.ixderex.safesite.data.net.IEventService;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 选择事件类型
 */
public class EventTypeSelectionActivity extends BaseActivity {
    @BindView(R.id.rclvData)
    RecyclerView rclvData;
    private SimpleListAdapter<EventTypeModel> dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_type_selection);
        ButterKnife.bind(this);
        initToolBar("事件类型");

        LinearLayoutManager rclvDataLayoutManager = new LinearLayoutManager(this);
        rclvData.setLayoutManager(rclvDataLayoutManager);

        dbAdapter = new SimpleListAdapter<>();
        // The item is read by position from the adapter's current data, so it matches what was
        // loaded most recently.
        dbAdapter.setDelegate(new SimpleListAdapter.SimpleListAdapterDelegate() {
            @Override
            public void onSelected(int position) {
                EventTypeModel curSelection = dbAdapter.getItem(position);
                EventTypeSelectionBus eventTypeSelectionBus =
                        new EventTypeSelectionBus(curSelection);
                // The choice is posted before finish, so subscribers receive the selected type
                // even as this screen closes.
                RxBus.getInstance().post(eventTypeSelectionBus);
                finish();
            }
        });
        dbAdapter.bindToRecyclerView(rclvData);

        // 数据的分割线
        CommonHorizontalLineDecoration commonDecoration = new CommonHorizontalLineDecoration(this);
        rclvData.addItemDecoration(commonDecoration);

        // The whole type list loads once, without paging and with a progress dialog.
        loadData(false);
    }

    /**
     * 加载事件类型列表
     *
     * @param silent
     */
    private void loadData(boolean silent) {
        IEventService service =
                new BasicService<IEventService>(IEventService.class).method();

        // Sends an empty BaseRequestModel because the type list takes no paging or filter
        // parameters. The request is bound until DESTROY, so a late response is not delivered
        // after the activity is destroyed.
        service.eventTypeList(new BaseRequestModel())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<EventTypeModel>>>(EventTypeSelectionActivity.this, silent) {
                    @Override
                    public void onNext(@NonNull HttpResult<List<EventTypeModel>> listHttpResult) {
                        // Replaces the whole list with each response; there is no appending or
                        // paging.
                        dbAdapter.setNewData(listHttpResult.getResult());
                    }
                });
    }
}
