/*
 * Collects an event report for one project and uploads it, with its shot images, as a single
 * multipart request. onCreate reads the project and image paths from the launching intent. Each
 * form value (time, deadline, event type, priority, handler, copy list) lives in its own
 * BehaviorSubject, which drives its label and is read back on submit. Pickers and selection
 * screens push new values into those subjects, using person lists that loadProcess fetches and
 * keeps. A combineLatest enables the submit button, and onBtnSubmitClicked compresses the images,
 * sends the request and opens the event list.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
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
import cn.ixderex.safesite.data.bus.EventAddedBus;
import cn.ixderex.safesite.data.bus.EventProcessPersonSelectedBus;
import cn.ixderex.safesite.data.bus.EventTypeSelectionBus;
import cn.ixderex.safesite.data.entity.EventProcessPersonLstModel;
import cn.ixderex.safesite.data.entity.EventProcessPersonModel;
import cn.ixderex.safesite.data.entity.EventTypeModel;
import cn.ixderex.safesite.data.entity.ProjectModel;
import cn.ixderex.safesite.data.entity.request.RequestAddEvent;
import cn.ixderex.safesite.data.entity.request.RequestEventProcessPerson;
import cn.ixderex.safesite.data.net.IEventService;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.fragment.SublimePickerFragment;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.ImageUtils;
import com.obrovio.common.util.JsonUtils;
import com.obrovio.common.view.ImageCollection;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 事件上报
 */

public class MonitorInspectCompletionActivity extends BaseActivity {
    @BindView(R.id.txvProject)
    TextView txvProject;
    @BindView(R.id.txvDuty)
    TextView txvDuty;
    @BindView(R.id.imvCollection)
    ImageCollection imvCollection;
    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.txvEventType)
    TextView txvEventType;
    @BindView(R.id.txvArea)
    TextView txvArea;
    @BindView(R.id.txvTime)
    TextView txvTime;
    @BindView(R.id.txvDeadLine)
    TextView txvDeadLine;
    @BindView(R.id.txvTransfer)
    TextView txvTransfer;
    @BindView(R.id.txvCopy)
    TextView txvCopy;
    @BindView(R.id.txvPriority)
    TextView txvPriority;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.llTransfer)
    LinearLayout llTransfer;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;

    /**
     * Intent extra keys read in onCreate. The project is a Parcelable ProjectModel and is used at
     * once, so it must be present. The shot images are a String list of file paths.
     */
    public static final String EXTRA_PROJECT = "project";
    public static final String EXTRA_SHOT = "shot_images";

    /**
     * Used for both the labels and the submitted request, so the server receives times at the same
     * minute precision the user sees.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The event time starts as the moment the screen opens, so it has a value even if the picker
     * is never opened. The deadline, event type, handler and copy list start with no value.
     */
    private BehaviorSubject<Date> dateBehaviorSubject = BehaviorSubject.createDefault(new Date());
    private BehaviorSubject<Date> deadLineBehaviorSubject = BehaviorSubject.create();

    private BehaviorSubject<EventTypeModel> eventBehaviorSubject = BehaviorSubject.create();

    /**
     * Priority codes are sent as they are in the request. The priority label shows its own text
     * for 1 and 2 and the third text for every other value.
     */
    private static final int PRIORITY_NORMAL = 1;
    private static final int PRIORITY_IMPORTANT = 2;
    private static final int PRIORITY_EMERGENT = 3;
    private BehaviorSubject<Integer> priorityBehaviorSubject = BehaviorSubject.createDefault(PRIORITY_NORMAL);
    /**
     * The handler is a single person and the copies are a list. Both are filled from RxBus results
     * of the person selection screen, and their ids are joined on submit.
     */
    private BehaviorSubject<EventProcessPersonModel> behaviorSubjectHandle = BehaviorSubject.create();
    private BehaviorSubject<List<EventProcessPersonModel>> behaviorSubjectCopys = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_inspect_completion);
        ButterKnife.bind(this);
        initToolBar("实时监控");

        // Loaded before any view is filled, because the project labels and the image collection
        // below read them directly.
        projectModel = getIntent().getParcelableExtra(EXTRA_PROJECT);
        shotImgs = getIntent().getStringArrayListExtra(EXTRA_SHOT);

        txvProject.setText(projectModel.getName());
        txvDuty.setText(projectModel.getBuildUnit());
        imvCollection.setImages(shotImgs);

        // Each subscription is tied to the activity lifecycle. Because a BehaviorSubject replays
        // its latest value, the time and priority labels are filled at once from their defaults.
        dateBehaviorSubject.compose(bindToLifecycle()).subscribe(date -> txvTime.setText(simpleDateFormat.format(date)));
        deadLineBehaviorSubject.compose(bindToLifecycle()).subscribe(date -> txvDeadLine.setText(simpleDateFormat.format(date)));
        eventBehaviorSubject.compose(bindToLifecycle()).subscribe(model -> txvEventType.setText(model.getName()));
        priorityBehaviorSubject.compose(bindToLifecycle()).subscribe(integer -> {
            if (integer == PRIORITY_NORMAL) {
                txvPriority.setText("普通");
            } else if (integer == PRIORITY_IMPORTANT) {
                txvPriority.setText("重要");
            } else {
                txvPriority.setText("紧急");
            }
        });

        //选择事件类型之后
        RxBus.getInstance().toObserverable(EventTypeSelectionBus.class)
                .compose(bindToLifecycle())
                .subscribe(bus -> eventBehaviorSubject.onNext(bus.getTarget()));

        //选择整改人之后
        behaviorSubjectHandle.compose(bindToLifecycle()).subscribe(model -> txvTransfer.setText(model.getName()));

        //选择抄送人之后
        behaviorSubjectCopys.compose(bindToLifecycle())
                .subscribe(list -> {
                    // Joins the selected copy names with commas, so two people named A and B show
                    // as "A,B".
                    List<String> res = new ArrayList<>();
                    for (EventProcessPersonModel model : list) {
                        res.add(model.getName());
                    }
                    txvCopy.setText(TextUtils.join(",", res));
                });

        // combineLatest emits nothing until every source has produced a value. So the button's
        // enabled state is only driven once a deadline, an event type and a handler have been
        // chosen. From then on it is true exactly when the trimmed title and the trimmed content
        // are both non-empty. The date, type, priority and handler inputs act only as presence
        // gates.
        Observable.combineLatest(
                RxTextView.textChanges(edtTitle),
                RxTextView.textChanges(edtContent),
                dateBehaviorSubject,
                deadLineBehaviorSubject,
                eventBehaviorSubject,
                priorityBehaviorSubject,
                behaviorSubjectHandle, (CharSequence title, CharSequence content, Date date, Date deadLine, EventTypeModel eventType, Integer priority, EventProcessPersonModel handle) ->
                        !TextUtils.isEmpty(title.toString().trim()) && !TextUtils.isEmpty(content.toString().trim())
        ).subscribe(RxView.enabled(btnSubmit));

        // Preloads the person lists without opening a selection screen, so later clicks on the
        // handler or copy rows can go straight to selection.
        loadProcess(false, 0);
    }

    /**
     * Null until loadProcess succeeds. The row click handlers test for null to decide whether to
     * fetch first.
     */
    private EventProcessPersonLstModel processPersonLstModel;
    private ProjectModel projectModel;
    private List<String> shotImgs;

    /**
     * Fetches the handler and copy candidates for the current project. On success it stores the
     * result, shows the handler row, and shows the copy row only when list2 is non-empty. When
     * thenGo is true, it then continues the click that started the fetch: goType 0 opens handler
     * selection and any other value opens copy selection.
     */
    private void loadProcess(boolean thenGo, final int goType) {
        new BasicService<>(IEventService.class).method().processPersons(new RequestEventProcessPerson(null, projectModel.getProjectId()))
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<EventProcessPersonLstModel>>(this) {

                    @Override
                    public void onNext(HttpResult<EventProcessPersonLstModel> result) {
                        processPersonLstModel = result.getResult();
                        llTransfer.setVisibility(View.VISIBLE);
                        llCopy.setVisibility(BaseUtils.isEmptyArray(processPersonLstModel.getList2()) ? View.GONE : View.VISIBLE);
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

    @OnClick(R.id.llEventType)
    public void onLlEventTypeClicked() {
        // The selection screen reports its choice over RxBus as an EventTypeSelectionBus. The
        // subscription in onCreate pushes that choice into eventBehaviorSubject.
        Intent intent = new Intent(this, EventTypeSelectionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.llTime)
    public void onLlTimeClicked() {
        // Never null here, because the subject is created with a default date.
        final Date value = dateBehaviorSubject.getValue();

        SublimePickerFragment pickerFragment = new SublimePickerFragment();

        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_TIME_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFragment.setArguments(bundle);

        // Pre-selects the current value in the picker. Any failure is swallowed, leaving the
        // picker's own initial date.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(value);
            SelectedDate selectedDate = new SelectedDate(calendar);
            options.setDateParams(selectedDate);
        } catch (Exception e) {

        }

        pickerFragment.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                // Combines the picked day with the picked hour and minute, then zeroes seconds and
                // milliseconds. For example, hour 14 and minute 5 give a Date displayed as that
                // day at 14:05.
                Calendar calendar = (Calendar) Calendar.getInstance().clone();
                calendar.setTime(selectedDate.getFirstDate().getTime());
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // Pushing into the subject updates the time label and re-evaluates the submit
                // button state.
                dateBehaviorSubject.onNext(calendar.getTime());
            }
        });
        pickerFragment.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @OnClick(R.id.llDeadLine)
    public void onLlDeadLineClicked() {
        // The deadline has no default. The current time only seeds the picker and is not stored
        // unless the user confirms.
        Date value = deadLineBehaviorSubject.getValue();
        if (value == null) {
            value = new Date();
        }
        SublimePickerFragment pickerFragment = new SublimePickerFragment();

        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_TIME_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFragment.setArguments(bundle);

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(value);
            SelectedDate selectedDate = new SelectedDate(calendar);
            options.setDateParams(selectedDate);
        } catch (Exception e) {

        }

        pickerFragment.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                Calendar calendar = (Calendar) Calendar.getInstance().clone();
                calendar.setTime(selectedDate.getFirstDate().getTime());
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // The first deadline emitted also supplies combineLatest with its deadline input,
                // which it needs before it can drive the submit button.
                deadLineBehaviorSubject.onNext(calendar.getTime());
            }
        });
        pickerFragment.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @OnClick(R.id.llTransfer)
    public void onLlTransferClicked() {
        //选择整改人
        if (processPersonLstModel == null) {
            // If the lists have not loaded yet, fetch them first and let loadProcess open handler
            // selection when they arrive.
            loadProcess(true, 0);
        } else {
            goSelectTransfer();
        }
    }

    private void goSelectTransfer() {
        // Does nothing when the lists are missing or list1 is empty, so the click then has no
        // visible effect.
        if (processPersonLstModel != null && !BaseUtils.isEmptyArray(processPersonLstModel.getList1())) {

            // Subscribes before starting the selection screen so its result is not missed. The
            // subscription ends after one event, at the activity's next START, or at DESTROY,
            // whichever comes first.
            RxBus.getInstance().toObserverable(EventProcessPersonSelectedBus.class)
                    .compose(bindUntilEvent(ActivityEvent.START))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .take(1)
                    .subscribe(bus -> {
                        // TYPE_HANDLE means a single handler, so only the first selected item is kept.
                        // Any other type replaces the whole copy list.
                        if (bus.getSelectionType() == EventProcessPersonSelectionActivity.TYPE_HANDLE) {
                            behaviorSubjectHandle.onNext(bus.getSelectedData().get(0));
                        } else {
                            behaviorSubjectCopys.onNext(bus.getSelectedData());
                        }
                    });

            Intent intent = new Intent(this, EventProcessPersonSelectionActivity.class);
            // Passes the current handler, if any, as the pre-selection and list1 as the
            // candidates.
            intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_HANDLE);
            if (behaviorSubjectHandle.getValue() != null) {
                intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED, new ArrayList<>(Arrays.asList(behaviorSubjectHandle.getValue())));
            }
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB, new ArrayList<>(processPersonLstModel.getList1()));
            startActivity(intent);
        }
    }

    @OnClick(R.id.llCopy)
    public void onLlCopyClicked() {
        //选择抄送人
        if (processPersonLstModel == null) {
            // Uses the same lazy loading as the handler row, with goType 1 so copy selection opens
            // afterwards.
            loadProcess(true, 1);
        } else {
            goSelectCopy();
        }
    }

    private void goSelectCopy() {
        // Requires list2 to be non-empty. loadProcess also hides the copy row in that case.
        if (processPersonLstModel != null && !BaseUtils.isEmptyArray(processPersonLstModel.getList2())) {
            RxBus.getInstance().toObserverable(EventProcessPersonSelectedBus.class)
                    .compose(bindUntilEvent(ActivityEvent.START))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .take(1)
                    .subscribe(bus -> {
                        // Handles results the same way as goSelectTransfer, so whichever selection
                        // type comes back updates its matching subject.
                        if (bus.getSelectionType() == EventProcessPersonSelectionActivity.TYPE_HANDLE) {
                            behaviorSubjectHandle.onNext(bus.getSelectedData().get(0));
                        } else {
                            behaviorSubjectCopys.onNext(bus.getSelectedData());
                        }
                    });

            Intent intent = new Intent(this, EventProcessPersonSelectionActivity.class);
            // Pre-selects the current copy list, if any, and offers list2 as the candidates.
            intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_COPY);
            if (behaviorSubjectCopys.getValue() != null) {
                intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED, new ArrayList<>(behaviorSubjectCopys.getValue()));
            }
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB, new ArrayList<>(processPersonLstModel.getList2()));
            startActivity(intent);
        }
    }

    @OnClick(R.id.llPriority)
    public void onLlPriorityClicked(View view) {
        final PopupMenu popup = new PopupMenu(this, txvPriority);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.event_priority, popup.getMenu());
        // Item ids outside the three cases leave the priority unchanged. The click is reported as
        // handled either way.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.normal:
                    priorityBehaviorSubject.onNext(PRIORITY_NORMAL);
                    break;
                case R.id.important:
                    priorityBehaviorSubject.onNext(PRIORITY_IMPORTANT);
                    break;
                case R.id.emergent:
                    priorityBehaviorSubject.onNext(PRIORITY_EMERGENT);
                    break;
            }
            return true;
        });
        popup.show();
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked() {
        // Builds one comma-separated id string with the handler first, then the copies. For
        // example, handler "h1" and copies "c1" and "c2" give "h1,c1,c2". With neither chosen, the
        // string is empty.
        List<String> transferIds = new ArrayList<>();
        if (behaviorSubjectHandle.getValue() != null) {
            transferIds.add(behaviorSubjectHandle.getValue().getId());
        }
        if (!BaseUtils.isEmptyArray(behaviorSubjectCopys.getValue())) {
            for (EventProcessPersonModel model : behaviorSubjectCopys.getValue()) {
                transferIds.add(model.getId());
            }
        }
        String transferStr = TextUtils.join(",", transferIds);

        // Holds one part per image plus one for the JSON "data" part. For example, three images
        // give four parts: files at indices 0 to 2 and data at 3.
        final MultipartBody.Part[] imgs = new MultipartBody.Part[(shotImgs == null ? 1 : shotImgs.size()) + 1];
        Observable.just(shotImgs)
                .switchIfEmpty(Observable.just(new ArrayList<>()))
                .subscribeOn(Schedulers.computation())
                .flatMap(strings -> {
                    int index = 0;
                    if (strings.size() > 0) {
                        for (String path : strings) {
                            //压缩图片
                            String compressPath = ImageUtils.COMPRESS_OUTPUT() + index + ".jpg";
                            ImageUtils.compressAndGenImage(path, compressPath, 256, false);
                            File file = new File(compressPath);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            // All image parts share the form name "file". After the loop, index
                            // equals the image count, which is the slot the data part takes.
                            imgs[index++] = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        }
                    }

                    // Any exception while building the data part is printed, and the request is
                    // still sent with that array slot left unset.
                    try {
                        imgs[index] =
                                MultipartBody.Part.createFormData("data", JsonUtils.model2Json(new RequestAddEvent(txvArea.getText().toString(),
                                        edtTitle.getText().toString().trim(),
                                        projectModel.getProjectId(),
                                        eventBehaviorSubject.getValue().getId(),
                                        0,
                                        projectModel.getBuildUnit(),
                                        simpleDateFormat.format(dateBehaviorSubject.getValue()),
                                        simpleDateFormat.format(deadLineBehaviorSubject.getValue()),
                                        edtContent.getText().toString().trim(),
                                        transferStr,
                                        priorityBehaviorSubject.getValue())));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // The upload observable is what flatMap returns, so its result reaches the
                    // ProgressObserver below.
                    return new BasicService<>(IEventService.class).method().add(imgs);
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // On success, shows the server's message and posts EventAddedBus for any
                        // bus subscribers. It then opens the event list with type 2 and closes
                        // this screen.
                        BaseUtils.showToast(MonitorInspectCompletionActivity.this, result.getMsg());

                        RxBus.getInstance().post(new EventAddedBus());

                        Intent intent = new Intent(MonitorInspectCompletionActivity.this, EventLstActivity.class);
                        intent.putExtra(EventLstActivity.EXTRA_TYPE, 2);
                        startActivity(intent);

                        finish();
                    }
                });
    }
}
