/*
 * Shows one event's details, fetched by the id passed in the intent, and keeps the scroll content
 * hidden until the first response arrives. onCreate sets up the approval-history list, subscribes
 * to EventDealBus and starts the first load. loadData requests the details and hands each result
 * to bindData, which fills the views, shows or hides the optional sections and stores the model. A
 * bus post carrying this event's id triggers a silent reload. The handle button reads the stored
 * model to choose between the handling and checking screens, so it depends on bindData having run.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.EventDealBus;
import cn.ixderex.safesite.data.entity.EventDetailsModel;
import cn.ixderex.safesite.data.entity.request.RequestEventDetails;
import cn.ixderex.safesite.data.net.IEventService;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.ImageUtils;
import com.obrovio.common.view.ImageCollection;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;

public class EventDetailsActivity extends BaseActivity {
    /**
     * 事件ID
     */
    public static final String EXTRA_ID = "id";


    @BindView(R.id.sclvRoot)
    NestedScrollView sclvRoot;
    @BindView(R.id.txvProblem)
    TextView txvProblem;
    @BindView(R.id.txvExpectation)
    TextView txvExpectation;
    @BindView(R.id.txvEventType)
    TextView txvEventType;
    @BindView(R.id.txvTitle)
    TextView txvTitle;
    @BindView(R.id.txvArea)
    TextView txvArea;
    @BindView(R.id.txvProject)
    TextView txvProject;
    @BindView(R.id.txvUnit)
    TextView txvUnit;
    @BindView(R.id.txvStartTime)
    TextView txvStartTime;
    @BindView(R.id.txvEndTime)
    TextView txvEndTime;
    @BindView(R.id.imvsProblem)
    ImageCollection imvsProblem;
    @BindView(R.id.imvHandled)
    ImageCollection imvHandled;
    @BindView(R.id.llHandled)
    LinearLayout llHandled;
    @BindView(R.id.rclvExamine)
    RecyclerView rclvExamine;
    @BindView(R.id.flHandle)
    FrameLayout flHandle;
    @BindView(R.id.txvOrderNo)
    TextView txvOrderNo;
    @BindView(R.id.txvPriority)
    TextView txvPriority;
    @BindView(R.id.btnHandle)
    Button btnHandle;

    /**
     * Event id from EXTRA_ID; sent with every details request and compared case-insensitively with
     * the id of each EventDealBus post.
     */
    private String id;
    private DBAdapter adapterExamine;
    /**
     * Null until the first successful load; each reload replaces it, and onBtnHandleClicked
     * forwards the current value to the next screen.
     */
    private EventDetailsModel eventDetailsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        ButterKnife.bind(this);
        initToolBar("事件详情");

        id = getIntent().getStringExtra(EXTRA_ID);

        // Stays hidden until bindData makes it visible, so the empty layout is never shown before
        // data arrives.
        sclvRoot.setVisibility(View.GONE);

        LinearLayoutManager llpExamine = new LinearLayoutManager(this);
        rclvExamine.setLayoutManager(llpExamine);
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // scrolling on its own.
        rclvExamine.setNestedScrollingEnabled(false);
        rclvExamine.addItemDecoration(new CommonHorizontalLineDecoration(this));

        adapterExamine = new DBAdapter();
        adapterExamine.bindToRecyclerView(rclvExamine);

        // EventHandlingActivity posts EventDealBus after a successful submit; bindToLifecycle ends
        // this subscription with the activity's lifecycle.
        RxBus.getInstance().toObserverable(EventDealBus.class)
            .compose(bindToLifecycle())
            .subscribe(bus -> {
                // Posts for other events are ignored, so only a change to the event shown here
                // causes a reload.
                if(!id.equalsIgnoreCase(bus.getEventId())){
                    return;
                }
                // The reload passes silent=true on to ProgressObserver, while the first load at
                // onCreate passes false.
                loadData(true);
            });

        loadData(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The current instance is closed and a new one is started with the new intent, so a
        // different id goes through onCreate instead of being swapped into this instance.
        finish();
        startActivity(intent);
    }

    /**
     * Sends RequestEventDetails(id) through IEventService.details, tied to the lifecycle, and
     * binds every emitted result; silent is only forwarded to ProgressObserver.
     */
    private void loadData(boolean silent){
        new BasicService<>(IEventService.class).method()
            .details(new RequestEventDetails(id))
            .compose(bindToLifecycle())
            .compose(applySchedulers())
            .subscribe(new ProgressObserver<HttpResult<EventDetailsModel>>(this, silent) {
                @Override
                public void onNext(HttpResult<EventDetailsModel> result) {
                    bindData(result.getResult());
                }
            });
    }

    private void bindData(EventDetailsModel model){
        this.eventDetailsModel = model;

        sclvRoot.setVisibility(View.VISIBLE);

        txvProblem.setText(model.getDescription());
        txvExpectation.setText(model.getExplanation());
        txvEventType.setText(model.getEventTypeText());
        txvTitle.setText(model.getEventTitle());
        txvProject.setText(model.getProName());
        txvArea.setText(model.getRegion());
        txvUnit.setText(model.getBuildUnit());
        txvStartTime.setText(model.getAddTime());
        txvEndTime.setText(model.getDeadline());
        txvPriority.setText(model.getFormLevel());
        txvOrderNo.setText(model.getOrderNo());
        imvsProblem.setImages(model.getViolationPhotoes());

        // The handled-photos block appears only when the array has entries; otherwise the whole
        // block is hidden.
        if(BaseUtils.isEmptyArray(model.getHandledPhotos())){
            llHandled.setVisibility(View.GONE);
        } else {
            llHandled.setVisibility(View.VISIBLE);
            imvHandled.setImages(model.getHandledPhotos());
        }

        // With no histories the list is hidden but the adapter keeps whatever rows it held from an
        // earlier load.
        if(BaseUtils.isEmptyArray(model.getApprovalHistories())){
            rclvExamine.setVisibility(View.GONE);
        } else {
            rclvExamine.setVisibility(View.VISIBLE);
            adapterExamine.setNewData(model.getApprovalHistories());
        }

        // The same flag picks the target screen in onBtnHandleClicked: true labels the button "处理"
        // (handle) and opens EventHandlingActivity; false labels it "审批" (approve) and opens
        // EventCheckingActivity.
        if(model.isNeedViolationPhotoes()){
            btnHandle.setText("处理");
        } else {
            btnHandle.setText("审批");
        }

        // The whole action area, button included, is shown only when the model says the event
        // needs handling.
        flHandle.setVisibility(model.isNeedHandle()?View.VISIBLE:View.GONE);
    }

    @OnClick(R.id.btnHandle)
    public void onBtnHandleClicked(){
        // The model is passed as a parcelable extra, so the next screen works on the data as it
        // was when this screen last bound it.
        if(eventDetailsModel.isNeedViolationPhotoes()){
            Intent intent = new Intent(this, EventHandlingActivity.class);
            intent.putExtra(EventHandlingActivity.EXTRA_MODEL, eventDetailsModel);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, EventCheckingActivity.class);
            intent.putExtra(EventCheckingActivity.EXTRA_MODEL, eventDetailsModel);
            startActivity(intent);
        }
    }

    /**
     * Renders one row of item_event_examine for each approval-history entry.
     */
    private class DBAdapter extends BaseAdapter<EventDetailsModel.ApprovalHistoriesBean, BaseViewHolder> {

        public DBAdapter() {
            super(R.layout.item_event_examine);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventDetailsModel.ApprovalHistoriesBean item) {
            ImageView imvAvatar = helper.getView(R.id.imvAvatar);
            // The default avatar drawable is passed along with the photo URL for the image load
            // into imvAvatar.
            ImageUtils.loadNetImage(item.getPhotoUrl(), true,
                ContextCompat.getDrawable(EventDetailsActivity.this, R.drawable.default_avartar))
                .into(imvAvatar);
            helper.setText(R.id.txvName, item.getUserName());
            helper.setText(R.id.txvDepartment, item.getUnit());
            helper.setText(R.id.txvTime, item.getAddTime());
            helper.setText(R.id.txvContent, item.getOpinion());
        }
    }
}
