/*
 * Approval screen for one event: it fetches who the event can be transferred to and copied to,
 * lets the user pick them through EventProcessPersonSelectionActivity, and submits a pass or
 * reject with a comment. Picks come back over RxBus into two BehaviorSubjects, which drive the
 * labels, the state of btnYes and the id list that check sends. processPersonLstModel stays null
 * until loadProcess gets a response. A click that comes before then reloads with thenGo set, so
 * the picker opens after the data arrives. A successful check posts EventDealBus and finishes the
 * activity.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.EventDealBus;
import cn.ixderex.safesite.data.bus.EventProcessPersonSelectedBus;
import cn.ixderex.safesite.data.entity.EventDetailsModel;
import cn.ixderex.safesite.data.entity.EventProcessPersonLstModel;
import cn.ixderex.safesite.data.entity.EventProcessPersonModel;
import cn.ixderex.safesite.data.entity.request.RequestCheckEvent;
import cn.ixderex.safesite.data.entity.request.RequestEventProcessPerson;
import cn.ixderex.safesite.data.net.IEventService;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * events check page
 *
 */
public class EventCheckingActivity extends BaseActivity {
    /**
     * Key of the EventDetailsModel extra; callers must supply it, as loadProcess and check read
     * eventModel without a null check.
     */
    public static final String EXTRA_MODEL = "model";
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.txvTransfer)
    TextView txvTransfer;
    @BindView(R.id.llTransfer)
    LinearLayout llTransfer;
    @BindView(R.id.txvCopy)
    TextView txvCopy;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.btnNo)
    Button btnNo;
    @BindView(R.id.btnYes)
    Button btnYes;
    /**
     * Holds the one transfer person. It starts with no value, so the combineLatest in loadProcess
     * emits nothing, and btnYes is left as laid out, until a pick arrives.
     */
    BehaviorSubject<EventProcessPersonModel> behaviorSubjectHandle = BehaviorSubject.create();
    /**
     * Copy persons; each selection replaces the whole list rather than adding to it.
     */
    private BehaviorSubject<List<EventProcessPersonModel>> behaviorSubjectCopys = BehaviorSubject.create();
    private EventDetailsModel eventModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_checking);
        ButterKnife.bind(this);
        initToolBar("审批事件");
        eventModel = getIntent().getParcelableExtra(EXTRA_MODEL);

        // bindToLifecycle ends these subscriptions with the activity lifecycle, so late bus events
        // don't touch released views.
        behaviorSubjectHandle.compose(bindToLifecycle())
                .subscribe(model -> txvTransfer.setText(model.getName()));

        behaviorSubjectCopys.compose(bindToLifecycle())
                .subscribe(models -> {
                    // Names are joined in list order, e.g. picks named A and B show as "A,B".
                    List<String> strs = new ArrayList<>();
                    for (EventProcessPersonModel model : models) {
                        strs.add(model.getName());
                    }
                    txvCopy.setText(TextUtils.join(",", strs));
                });
        RxBus.getInstance().toObserverable(EventProcessPersonSelectedBus.class)
                .compose(bindToLifecycle())
                .subscribe(bus -> {
                    // TYPE_HANDLE is the single transfer pick, so only the first element is
                    // used. Any other type replaces the whole copy list.
                    if (bus.getSelectionType() == EventProcessPersonSelectionActivity.TYPE_HANDLE) {
                        behaviorSubjectHandle.onNext(bus.getSelectedData().get(0));
                    } else {
                        behaviorSubjectCopys.onNext(bus.getSelectedData());
                    }
                });
        // Preloads with thenGo false, so no picker opens on start.
        loadProcess(false, 0);
    }

    /**
     * Acts as the loaded flag for the click handlers: null means loadProcess has not yet
     * succeeded.
     */
    EventProcessPersonLstModel processPersonLstModel;

    /**
     * thenGo opens a picker once the response arrives: goType 0 opens the transfer picker, any
     * other value the copy picker.
     */
    private void loadProcess(boolean thenGo, int goType) {
        new BasicService<>(IEventService.class).method()
                .processPersons(new RequestEventProcessPerson(eventModel.getEventId()))
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<EventProcessPersonLstModel>>(this) {
                    @Override
                    public void onNext(HttpResult<EventProcessPersonLstModel> result) {
                        processPersonLstModel = result.getResult();
                        // list2 is the copy choice set and list1 the transfer choice set; an empty
                        // list2 hides the copy row.
                        llCopy.setVisibility(BaseUtils.isEmptyArray(processPersonLstModel.getList2()) ? View.GONE : View.VISIBLE);
                        // With no choices at all, the screen becomes a plain acknowledgement: no
                        // reject button, no transfer row, and btnYes enabled only when the comment
                        // is not empty.
                        if (BaseUtils.isEmptyArray(processPersonLstModel.getList1()) && BaseUtils.isEmptyArray(processPersonLstModel.getList2())) {
                            btnNo.setVisibility(View.GONE);
                            btnYes.setText("已阅");
                            llTransfer.setVisibility(View.GONE);
                            // Drops the previous binding, so a repeated load doesn't leave two
                            // subscriptions setting btnYes.
                            if (disposableBtnYes != null && !disposableBtnYes.isDisposed()) {
                                disposableBtnYes.dispose();
                            }
                            // textChanges emits the current text at once, so btnYes is set right
                            // away; here spaces alone count as text, unlike the trimmed check
                            // below.
                            disposableBtnYes = RxTextView.textChanges(edtContent)
                                    .map(sequence -> !TextUtils.isEmpty(sequence))
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(RxView.enabled(btnYes));
                        } else {
                            btnNo.setVisibility(View.VISIBLE);
                            btnYes.setText("通过");
                            llTransfer.setVisibility(View.VISIBLE);
                            if (disposableBtnYes != null && !disposableBtnYes.isDisposed()) {
                                disposableBtnYes.dispose();
                            }
                            // btnNo needs only a trimmed comment, set as a side effect; btnYes
                            // also needs a transfer pick, e.g. comment "  " trims to length 0 and
                            // disables both.
                            disposableBtnYes =
                                    Observable.combineLatest(RxTextView.textChanges(edtContent),
                                            behaviorSubjectHandle,
                                            (sequence, model) -> {
                                                btnNo.setEnabled(sequence.toString().trim().length() > 0);
                                                return sequence.toString().trim().length() > 0 && model != null;
                                            })
                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .subscribe(aBoolean -> btnYes.setEnabled(aBoolean));
                        }
                        // Runs the picker that a click asked for before the data was loaded.
                        if (thenGo) {
                            if (goType == 0) {
                                goSelectTransfer();
                            } else {
                                goSelectCopy();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.llTransfer)
    public void onLlTransferClicked() {
        // Not loaded yet: fetch first, then open the transfer picker from the response.
        if (processPersonLstModel == null) {
            loadProcess(true, 0);
        } else {
            goSelectTransfer();
        }
    }

    /**
     * Does nothing while the data is missing or list1 is empty; passes the current pick as
     * EXTRA_SELECTED and list1 as EXTRA_DB.
     */
    final void goSelectTransfer() {
        if (processPersonLstModel != null && !BaseUtils.isEmptyArray(processPersonLstModel.getList1())) {
            Intent intent = new Intent(this, EventProcessPersonSelectionActivity.class);
            intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_HANDLE);
            if (behaviorSubjectHandle.getValue() != null) {
                intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED, new ArrayList<>(Arrays.asList(behaviorSubjectHandle.getValue())));
            }
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB, new ArrayList<>(processPersonLstModel.getList1()));
            startActivity(intent);
        }
    }

    /**
     * The subscription that sets btnYes; loadProcess replaces it on each response and it ends at
     * DESTROY.
     */
    Disposable disposableBtnYes;

    @OnClick(R.id.llCopy)
    public void onLlCopyClicked() {
        if (processPersonLstModel == null) {
            loadProcess(true, 1);
        } else {
            goSelectCopy();
        }
    }

    /**
     * Same as goSelectTransfer, but with TYPE_COPY, the current copy list and list2 as choices.
     */
    final void goSelectCopy() {
        if (processPersonLstModel != null && !BaseUtils.isEmptyArray(processPersonLstModel.getList2())) {
            Intent intent = new Intent(this, EventProcessPersonSelectionActivity.class);
            intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_COPY);
            if (behaviorSubjectCopys.getValue() != null) {
                intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED,
                        new ArrayList<>(behaviorSubjectCopys.getValue()));
            }
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB, new ArrayList<>(processPersonLstModel.getList2()));
            startActivity(intent);
        }
    }

    @OnClick(R.id.btnNo)
    public void onBtnNoClicked(View v) {
        // When the event needs a boss, the reject button (v) anchors a menu: sendBoss rejects with
        // isToBossAgain true, any other item rejects with it false.
        if (eventModel.isNeedBoss()) {
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.event_reject, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.sendBoss) {
                    new MaterialDialog.Builder(EventCheckingActivity.this)
                            .content("确定不通过？并提交给副站长进行处罚。")
                            .positiveText("是")
                            .negativeText("否")
                            .onPositive((dialog, which) -> check(false, true))
                            .show();
                } else {
                    new MaterialDialog.Builder(EventCheckingActivity.this)
                            .content("确定不通过？并退回给施工员重新处理。")
                            .positiveText("是")
                            .negativeText("否")
                            .onPositive((dialog, which) -> check(false, false))
                            .show();
                }
                // Returning true marks the menu click as handled.
                return true;
            });
            popupMenu.show();
        } else {
            new MaterialDialog.Builder(EventCheckingActivity.this)
                    .content("确定不通过事件审批吗？")
                    .positiveText("是")
                    .negativeText("否")
                    .onPositive((dialog, which) -> check(false, false))
                    .show();
        }
    }

    @OnClick(R.id.btnYes)
    public void onBtnYesClicked() {
        new MaterialDialog.Builder(EventCheckingActivity.this)
                .content("确定通过事件审批吗？")
                .positiveText("是")
                .negativeText("否")
                .onPositive((dialog, which) -> check(true, false))
                .show();
    }

    /**
     * Sends the transfer id first, then the copy ids, joined by commas, e.g. transfer 7 and copies
     * 3 and 9 give "7,3,9"; with no picks the string is empty.
     */
    private void check(boolean isPass, boolean isToBossAgain) {
        List<String> ids = new ArrayList<>();
        if (behaviorSubjectHandle.getValue() != null) {
            ids.add(behaviorSubjectHandle.getValue().getId());
        }
        if (!BaseUtils.isEmptyArray(behaviorSubjectCopys.getValue())) {
            for (EventProcessPersonModel model : behaviorSubjectCopys.getValue()) {
                ids.add(model.getId());
            }
        }
        String transferIds = TextUtils.join(",", ids);
        // The comment is sent trimmed, matching the check that enables the buttons.
        RequestCheckEvent request = new RequestCheckEvent(eventModel.getEventId(), edtContent.getText().toString().trim(),
                isPass, isToBossAgain, transferIds);
        new BasicService<>(IEventService.class).method()
                .check(request)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        BaseUtils.showToast(EventCheckingActivity.this, result.getMsg());
                        // Tells RxBus subscribers which event was dealt with before the screen
                        // closes.
                        RxBus.getInstance().post(new EventDealBus(eventModel.getEventId()));
                        finish();
                    }
                });
    }
}
