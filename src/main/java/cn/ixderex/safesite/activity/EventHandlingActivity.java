/*
 * Lets a user submit the handling of an event received as a parcel, with a text note, photos, a
 * chosen handler and optional copy recipients. The handler and the copy list live in two
 * BehaviorSubjects. These feed the labels, the submit button's enabled state and finally the
 * request. They are filled from EventProcessPersonSelectedBus posts sent back by the person
 * picker. Candidate lists are fetched on the first tap of either picker row and cached. After a
 * confirm dialog, submitting compresses the photos, posts a multipart request and, on success,
 * announces EventDealBus with the event id and closes the screen.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.EventDealBus;
import cn.ixderex.safesite.data.bus.EventProcessPersonSelectedBus;
import cn.ixderex.safesite.data.entity.EventDetailsModel;
import cn.ixderex.safesite.data.entity.EventProcessPersonLstModel;
import cn.ixderex.safesite.data.entity.EventProcessPersonModel;
import cn.ixderex.safesite.data.entity.request.RequestEventHandle;
import cn.ixderex.safesite.data.entity.request.RequestEventProcessPerson;
import cn.ixderex.safesite.data.net.IEventService;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.ImageUtils;
import com.obrovio.common.util.JsonUtils;
import com.obrovio.common.view.ImageSelection;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EventHandlingActivity extends BaseActivity {
    /**
     * 参数，EventModel的parcel
     */
    public static final String EXTRA_MODEL = "model";

    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.txvTransfer)
    TextView txvTransfer;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.txvCopy)
    TextView txvCopy;
    @BindView(R.id.imvSelection)
    ImageSelection imvSelection;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Its event id is used for the candidate request, the submit payload and the EventDealBus
     * post.
     */
    private EventDetailsModel eventModel;//事件

    /**
     * Null until loadProcess succeeds; list1 supplies handler candidates and list2 copy
     * candidates, and the cache is never refreshed while the screen lives.
     */
    private EventProcessPersonLstModel processPersonLstModel;
    /**
     * getValue() is null until the first pick; the subject replays the latest pick to subscribers
     * and is read again by goSelectTransfer and submit.
     */
    private BehaviorSubject<EventProcessPersonModel> behaviorSubjectHandle = BehaviorSubject.create();//处理人
    private BehaviorSubject<List<EventProcessPersonModel>> behaviorSubjectCopys = BehaviorSubject.create();//抄送人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_handling);
        ButterKnife.bind(this);
        initToolBar("处理事件");

        eventModel = getIntent().getParcelableExtra(EXTRA_MODEL);

        behaviorSubjectHandle.compose(bindToLifecycle())
                .subscribe(model -> {
                    txvTransfer.setText(model.getName());
                });

        behaviorSubjectCopys.compose(bindToLifecycle())
                .subscribe(models -> {
                    // Names are joined with commas, for example picks A and B give "A,B".
                    List<String> names= new ArrayList<>();
                    for (EventProcessPersonModel model : models){
                        names.add(model.getName());
                    }
                    txvCopy.setText(TextUtils.join(",", names));
                });

        // TYPE_HANDLE picks the handler, any other type the copy recipients
        RxBus.getInstance().toObserverable(EventProcessPersonSelectedBus.class)
                .compose(bindToLifecycle())
                .subscribe(bus -> {
                    // For a handler pick only the first selected person is kept; for copies the
                    // whole list replaces the previous one.
                    if(bus.getSelectionType() == EventProcessPersonSelectionActivity.TYPE_HANDLE){
                        behaviorSubjectHandle.onNext(bus.getSelectedData().get(0));
                    } else {
                        behaviorSubjectCopys.onNext(bus.getSelectedData());
                    }
                });


        // combineLatest emits only after all three sources have emitted, and behaviorSubjectHandle
        // emits only after a handler is picked, so until then the button keeps its layout state.
        // Example: note "ok", one photo and a handler give true; a note of only spaces gives
        // false.
        Observable.combineLatest(
                RxTextView.textChanges(edtContent), imvSelection.behaviorSubjectData, behaviorSubjectHandle,
                (content, photos, model) -> content.toString().trim().length() > 0
                        && !BaseUtils.isEmptyArray(photos) && model != null)
                .compose(bindToLifecycle())
                .subscribe(b ->{
                    btnSubmit.setEnabled(b);
                });
    }

    /**
     * thenGo=true opens a picker once the list arrives: goType 0 opens the handler picker, any
     * other value the copy picker. Every load also sets the copy row's visibility.
     */
    private void loadProcess(boolean thenGo, final int goType){
        new BasicService<>(IEventService.class).method()
                .processPersons(new RequestEventProcessPerson(eventModel.getEventId()))
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<EventProcessPersonLstModel>>(this) {
                    @Override
                    public void onNext(HttpResult<EventProcessPersonLstModel> result) {
                        processPersonLstModel = result.getResult();

                        // The copy row is shown only when copy candidates exist; this runs on
                        // every successful load, whatever thenGo is.
                        llCopy.setVisibility(BaseUtils.isEmptyArray(processPersonLstModel.getList2())?View.GONE:View.VISIBLE);

                        if(thenGo){
                            if(goType == 0){
                                goSelectTransfer();
                            } else {
                                goSelectCopy();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.llTransfer)
    public void onLlTransferClicked(){
        // The first tap fetches the lists and then opens the picker; later taps use the cached
        // lists.
        if(processPersonLstModel == null){
            loadProcess(true, 0);
        } else {
            goSelectTransfer();
        }
    }
    private void goSelectTransfer(){
        // With no lists or no handler candidates the tap does nothing.
        if(processPersonLstModel == null || BaseUtils.isEmptyArray(processPersonLstModel.getList1())){
            return;
        }
        Intent intent = new Intent(EventHandlingActivity.this, EventProcessPersonSelectionActivity.class);
        intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_HANDLE);
        // The current pick goes in EXTRA_SELECTED; the full candidate list goes in EXTRA_DB.
        if(behaviorSubjectHandle.getValue() != null) {
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED,
                    new ArrayList<>(Arrays.asList(behaviorSubjectHandle.getValue())));
        }
        intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB,
                new ArrayList<>(processPersonLstModel.getList1()));
        startActivity(intent);
    }

    @OnClick(R.id.llCopy)
    public void onLlCopyClicked(){
        if(processPersonLstModel == null){
            loadProcess(true, 1);
        } else {
            goSelectCopy();
        }
    }
    private void goSelectCopy(){
        // With no copy candidates the tap does nothing, matching the hidden row from loadProcess.
        if(processPersonLstModel == null || BaseUtils.isEmptyArray(processPersonLstModel.getList2())){
            return;
        }
        Intent intent = new Intent(EventHandlingActivity.this, EventProcessPersonSelectionActivity.class);
        intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_COPY);
        if(behaviorSubjectCopys.getValue() != null){
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED,
                    new ArrayList<>(behaviorSubjectCopys.getValue()));
        }
        intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB,
                new ArrayList<>(processPersonLstModel.getList2()));
        startActivity(intent);
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked(){
        // submit runs only on the positive button; dismissing or choosing "否" sends nothing.
        new MaterialDialog.Builder(this)
                .content("确定提交处理？")
                .positiveText("是")
                .negativeText("否")
                .onPositive((dialog1, which) -> submit())
                .show();
    }

    private void submit(){
        // The handler's id comes first, then each copy recipient's id, for example handler 7 and
        // copies 3 and 9 give "7,3,9".
        List<String> ids = new ArrayList<>();
        if(behaviorSubjectHandle.getValue() != null) {
            ids.add(behaviorSubjectHandle.getValue().getId());
        }
        if(!BaseUtils.isEmptyArray(behaviorSubjectCopys.getValue())){
            for (EventProcessPersonModel model : behaviorSubjectCopys.getValue()){
                ids.add(model.getId());
            }
        }
        String sIds = TextUtils.join(",", ids);

        // One slot per selected photo plus one for the JSON data part; for example 3 photos give 4
        // slots, photos at 0 to 2 and data at 3.
        MultipartBody.Part[] parts = new MultipartBody.Part[(imvSelection.getResult() == null?1:
                imvSelection.getResult().size()) + 1];

        Observable.just(imvSelection.getResult())
            .switchIfEmpty(Observable.just(new ArrayList<>()))
            .subscribeOn(Schedulers.computation())
            .flatMap(medias -> {
                    int i = 0;
                    if (medias.size() > 0) {
                        for (MediaBean media : medias) {
                            // Each photo is written to the compress output path with its index as
                            // the name, so each submit overwrites the files of earlier ones at the
                            // same index.
                            String outPath = ImageUtils.COMPRESS_OUTPUT() + i + ".jpg";
                            ImageUtils.compressAndGenImage(media.getOriginalPath(), outPath, 256, false);

                            File file = new File(outPath);
                            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            // Every photo uses the same form field name "file"; the server
                            // receives them as repeated parts.
                            parts[i] = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
                            i++;
                        }
                    }
                    // The data part carries the event id, the trimmed note and the joined ids as
                    // JSON; if building it throws, the trace is printed and that slot stays empty
                    // while the request is still sent.
                    try {
                        parts[i] = MultipartBody.Part.createFormData("data",
                                JsonUtils.model2Json(new RequestEventHandle(eventModel.getEventId(),
                                        edtContent.getText().toString().trim(),
                                        sIds)));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    return new BasicService<>(IEventService.class).method()
                        .handle(parts);
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // After showing the server's message, the bus post makes an
                        // EventDetailsActivity showing the same event reload silently, and then
                        // this screen closes.
                        BaseUtils.showToast(EventHandlingActivity.this, result.getMsg());

                        RxBus.getInstance().post(
                            new EventDealBus(eventModel.getEventId()));

                        finish();
                    }
                });
    }
}
