/*
 * Builds a new on-site inspection event from a form and uploads it with its photos. Each form
 * value lives in a BehaviorSubject: picker screens post their choice on the RxBus, the matching
 * subject takes it, and a subscriber writes it into its view. A combineLatest over those subjects
 * and the two text fields turns the submit button on or off. Choosing a project loads that
 * project's persons list, which the handler and copy pickers then draw from. Submitting compresses
 * each chosen image, adds a JSON data part, posts everything as one multipart request, and on
 * success opens the event list and closes this screen.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.EventDealBus;
import cn.ixderex.safesite.data.bus.EventProcessPersonSelectedBus;
import cn.ixderex.safesite.data.bus.EventTypeSelectionBus;
import cn.ixderex.safesite.data.bus.ProjectSelectionBus;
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
import com.obrovio.common.view.ImageSelection;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function9;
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
 * 现场巡检
 */

public class SpotInspectActivity extends BaseActivity {
    /**
     * Priority codes sent with the event.
     */
    private static final int PRIORITY_NORMAL = 1; // 普通
    private static final int PRIORITY_IMPORTANT = 2; // 重要
    private static final int PRIORITY_EMERGENT = 3; // 紧急
    @BindView(R.id.txvProject)
    TextView txvProject;
    @BindView(R.id.txvDuty)
    TextView txvDuty;
    @BindView(R.id.txvTime)
    TextView txvTime;
    @BindView(R.id.txvDeadLine)
    TextView txvDeadLine;
    @BindView(R.id.txvArea)
    TextView txvArea;
    @BindView(R.id.txvEventType)
    TextView txvEventType;
    @BindView(R.id.txvPriority)
    TextView txvPriority;
    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.txvTransfer)
    TextView txvTransfer;
    @BindView(R.id.txvCopy)
    TextView txvCopy;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.llTransfer)
    LinearLayout llTransfer;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.imvSelection)
    ImageSelection imvSelection;
    /**
     * One pattern serves both the on-screen text and the time strings in the request, so both
     * carry minute precision; the pickers below already zero seconds and milliseconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Has no initial value, so loadProcess and submit may read getValue() only after a project has
     * been chosen.
     */
    private BehaviorSubject<ProjectModel> projectModelBehaviorSubject = BehaviorSubject.create();
    /**
     * Starts at the current time, so the time row shows a value at once and this source already
     * counts as emitted for combineLatest.
     */
    private BehaviorSubject<Date> dateBehaviorSubject = BehaviorSubject.createDefault(new Date());
    /**
     * Has no default, so the deadline must be picked before the submit button can be turned on.
     */
    private BehaviorSubject<Date> deadLineBehaviorSubject = BehaviorSubject.create();
    private BehaviorSubject<EventTypeModel> eventBehaviorSubject = BehaviorSubject.create();
    /**
     * Defaults to normal, so priority never blocks the submit button.
     */
    private BehaviorSubject<Integer> priorityBehaviorSubject = BehaviorSubject.createDefault(PRIORITY_NORMAL);
    /**
     * After a project change this holds an empty model whose id is null, which the combineLatest
     * check treats as no handler.
     */
    private BehaviorSubject<EventProcessPersonModel> behaviorSubjectHandle = BehaviorSubject.create();
    /**
     * Left out of combineLatest, so copies are optional for submit; reset to an empty list on each
     * project change.
     */
    private BehaviorSubject<List<EventProcessPersonModel>> behaviorSubjectCopys = BehaviorSubject.create();
    /**
     * Persons list for the current project; null means not loaded yet. getList1() feeds the
     * handler picker and getList2() feeds the copy picker.
     */
    private EventProcessPersonLstModel processPersonLstModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_inspect);
        // Views must be bound before the subscriptions below, because subjects created with a
        // default emit as soon as they are subscribed and write into views straight away.
        ButterKnife.bind(this);
        initToolBar("现场巡检");

        // The project list screen posts its choice here. bindToLifecycle ends this listener
        // together with the activity.
        RxBus.getInstance().toObserverable(ProjectSelectionBus.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ProjectSelectionBus>() {
                    @Override
                    public void accept(ProjectSelectionBus projectSelectionBus) throws Exception {
                        projectModelBehaviorSubject.onNext(projectSelectionBus.getTarget());
                    }
                });
        projectModelBehaviorSubject.compose(bindToLifecycle())
                .subscribe(new Consumer<ProjectModel>() {
                    @Override
                    public void accept(ProjectModel projectModel) throws Exception {
                        // A new project makes the previous persons list stale. Both rows stay
                        // hidden until the reload brings the new list. The handler and copies
                        // picked from it are cleared; a handler without id counts as none.
                        processPersonLstModel = null;
                        behaviorSubjectHandle.onNext(new EventProcessPersonModel());
                        behaviorSubjectCopys.onNext(new ArrayList<EventProcessPersonModel>());
                        llTransfer.setVisibility(View.GONE);
                        llCopy.setVisibility(View.GONE);
                        // The project's build unit is shown in the duty row and is also sent as a
                        // field of the request.
                        txvProject.setText(projectModel.getName());
                        txvDuty.setText(projectModel.getBuildUnit());
                        // Preloads the persons list without opening a picker, so a later tap on
                        // the handler or copy row opens at once.
                        loadProcess(false, 0);
                    }
                });
        dateBehaviorSubject.compose(bindToLifecycle())
                .subscribe(new Consumer<Date>() {
                    @Override
                    public void accept(Date date) throws Exception {
                        txvTime.setText(simpleDateFormat.format(date));
                    }
                });
        deadLineBehaviorSubject.compose(bindToLifecycle())
                .subscribe(new Consumer<Date>() {
                    @Override
                    public void accept(Date date) throws Exception {
                        txvDeadLine.setText(simpleDateFormat.format(date));
                    }
                });
        eventBehaviorSubject.compose(bindToLifecycle())
                .subscribe(new Consumer<EventTypeModel>() {
                    @Override
                    public void accept(EventTypeModel eventModel) throws Exception {
                        txvEventType.setText(eventModel.getName());
                    }
                });
        priorityBehaviorSubject.compose(bindToLifecycle())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Unboxes the Integer for the comparison. Any value other than 1 or 2 is
                        // shown as emergent.
                        if (integer == PRIORITY_NORMAL) {
                            txvPriority.setText("普通");
                        } else if (integer == PRIORITY_IMPORTANT) {
                            txvPriority.setText("重要");
                        } else {
                            txvPriority.setText("紧急");
                        }
                    }
                });
        RxBus.getInstance().toObserverable(EventTypeSelectionBus.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<EventTypeSelectionBus>() {
                    @Override
                    public void accept(EventTypeSelectionBus selectionBus) throws Exception {
                        eventBehaviorSubject.onNext(selectionBus.getTarget());
                    }
                });
        behaviorSubjectHandle.compose(bindToLifecycle())
                .subscribe(new Consumer<EventProcessPersonModel>() {
                    @Override
                    public void accept(EventProcessPersonModel eventProcessPersonModel) throws Exception {
                        txvTransfer.setText(eventProcessPersonModel.getName());
                    }
                });
        behaviorSubjectCopys.compose(bindToLifecycle())
                .subscribe(new Consumer<List<EventProcessPersonModel>>() {
                    @Override
                    public void accept(List<EventProcessPersonModel> eventProcessPersonModels) throws Exception {
                        List<String> names = new ArrayList<>();
                        for (EventProcessPersonModel model : eventProcessPersonModels) {
                            names.add(model.getName());
                        }
                        // Names are joined with a bare comma: copies A and B show as "A,B", and an
                        // empty list clears the row.
                        txvCopy.setText(TextUtils.join(",", names));
                    }
                });
        // combineLatest emits only after all nine sources have emitted once. So the button stays
        // disabled until project, deadline, event type and handler are chosen. After that it also
        // needs a handler with an id, a non-blank title and content and at least one image.
        Observable.combineLatest(RxTextView.textChanges(edtTitle), RxTextView.textChanges(edtContent),
                imvSelection.behaviorSubjectData, projectModelBehaviorSubject,
                dateBehaviorSubject, deadLineBehaviorSubject, eventBehaviorSubject,
                priorityBehaviorSubject, behaviorSubjectHandle, new Function9<CharSequence,
                        CharSequence, List<MediaBean>, ProjectModel, Date, Date, EventTypeModel,
                        Integer, EventProcessPersonModel, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2,
                                         List<MediaBean> mediaBeans, ProjectModel projectModel, Date date,
                                         Date date2, EventTypeModel eventModel, Integer integer,
                                         EventProcessPersonModel eventProcessPersonModel) throws Exception {
                        // Blank text fails because of trim: a title of only spaces becomes "" and
                        // keeps the button off. The time and deadline are not checked here, so a
                        // deadline before the time still passes.
                        return !TextUtils.isEmpty(charSequence.toString().trim())
                                && !TextUtils.isEmpty(charSequence2.toString().trim())
                                && mediaBeans.size() > 0
                                && eventProcessPersonModel.getId() != null;
                    }
                }).subscribe(RxView.enabled(btnSubmit));
    }

    /**
     * thenGo makes the call open a picker once the list arrives: goType 0 opens the handler picker
     * and any other value opens the copy picker. This lets a tap made before the list is loaded
     * still reach its picker.
     */
    private void loadProcess(final boolean thenGo, final int goType) {
        new BasicService<IEventService>(IEventService.class)
                .method()
                .processPersons(new RequestEventProcessPerson(null, projectModelBehaviorSubject.getValue().getProjectId()))
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<EventProcessPersonLstModel>>(this) {
                    @Override
                    public void onNext(HttpResult<EventProcessPersonLstModel> httpResult) {
                        processPersonLstModel = httpResult.getResult();
                        // The handler row is always shown after a load, while the copy row appears
                        // only if the project has copy candidates.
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
    public void onLlEventTypeClicked(View view) {
        startActivity(new Intent(this, EventTypeSelectionActivity.class));
    }

    /**
     * Opens the project list in selection mode; the pick comes back through the
     * ProjectSelectionBus subscription in onCreate.
     */
    @OnClick(R.id.llProject)
    public void onLlProjectClicked() {
        Intent intent = new Intent(this, ProjectLstActivity.class);
        intent.putExtra(ProjectLstActivity.EXTRA_TYPE, ProjectLstActivity.TYPE_SELECTION);
        startActivity(intent);
    }

    @OnClick(R.id.llTime)
    public void onLlTimeClicked() {
        // Never null here, because the subject starts with the current time.
        Date selectedDate = dateBehaviorSubject.getValue();
        final SublimePickerFragment dateTimePickerFrag = new SublimePickerFragment();
        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER
                | SublimeOptions.ACTIVATE_TIME_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        dateTimePickerFrag.setArguments(bundle);

        // Any failure while presetting the date is swallowed, and the picker then opens at its own
        // default.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate);
            options.setDateParams(new SelectedDate(calendar));
        } catch (Exception e) {
        }

        dateTimePickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay,
                                                int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                // Keeps the picked day, then sets hour and minute and zeroes seconds and
                // milliseconds. A pick of 14:05 on some day stores that day at 14:05:00.000. The
                // recurrence arguments are ignored.
                Calendar calendar = (Calendar) Calendar.getInstance().clone();
                calendar.setTime(selectedDate.getFirstDate().getTime());
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dateBehaviorSubject.onNext(calendar.getTime());
            }
        });

        dateTimePickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @OnClick(R.id.llDeadLine)
    public void onLlDeadLineClicked() {
        Date selectedDate = deadLineBehaviorSubject.getValue();
        // No deadline has been picked yet, so the picker opens at the current time.
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        final SublimePickerFragment dateTimePickerFrag = new SublimePickerFragment();
        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER
                | SublimeOptions.ACTIVATE_TIME_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        dateTimePickerFrag.setArguments(bundle);

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate);
            options.setDateParams(new SelectedDate(calendar));
        } catch (Exception e) {
        }

        dateTimePickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay,
                                                int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                Calendar calendar = (Calendar) Calendar.getInstance().clone();
                calendar.setTime(selectedDate.getFirstDate().getTime());
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                deadLineBehaviorSubject.onNext(calendar.getTime());
            }
        });

        dateTimePickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @OnClick(R.id.llPriority)
    public void onLlPriorityClicked(View view) {
        // The popup is anchored at the priority text. Menu items other than the three known ids
        // change nothing, and returning true marks every click as handled.
        PopupMenu popup = new PopupMenu(this, txvPriority);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.event_priority, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.emergent:
                        priorityBehaviorSubject.onNext(PRIORITY_EMERGENT);
                        break;
                    case R.id.important:
                        priorityBehaviorSubject.onNext(PRIORITY_IMPORTANT);
                        break;
                    case R.id.normal:
                        priorityBehaviorSubject.onNext(PRIORITY_NORMAL);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.llTransfer)
    public void onLlTransferClicked() {
        // If the list is not loaded yet, it is fetched first and the picker opens from the load
        // callback.
        if (processPersonLstModel == null) {
            loadProcess(true, 0);
        } else {
            goSelectTransfer();
        }
    }

    private void goSelectTransfer() {
        // Returns without any feedback if the list is missing or holds no handler candidates.
        if (processPersonLstModel == null) {
            return;
        }
        if (BaseUtils.isEmptyArray(processPersonLstModel.getList1())) {
            return;
        }
        // This listener lives only while the picker is on top. It ends on the next onStart
        // (returning here) or on destroy, and take(1) accepts a single result. It acts on the
        // bus's selection type, not on which row was tapped. TYPE_HANDLE sets the handler from the
        // first selected item; any other type replaces the copy list.
        RxBus.getInstance().toObserverable(EventProcessPersonSelectedBus.class)
                .compose(bindUntilEvent(ActivityEvent.START))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .take(1)
                .subscribe(new Consumer<EventProcessPersonSelectedBus>() {
                    @Override
                    public void accept(EventProcessPersonSelectedBus bus) throws Exception {
                        if (bus.getSelectionType() == EventProcessPersonSelectionActivity.TYPE_HANDLE) {
                            behaviorSubjectHandle.onNext(bus.getSelectedData().get(0));
                        } else {
                            behaviorSubjectCopys.onNext(bus.getSelectedData());
                        }
                    }
                });
        Intent intent = new Intent(this, EventProcessPersonSelectionActivity.class);
        // Opens the picker in single-handler mode. After a project change the current value is the
        // empty placeholder model, which is sent as the preselection too.
        intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_HANDLE);
        if (behaviorSubjectHandle.getValue() != null) {
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED, new ArrayList<>(Arrays.asList(behaviorSubjectHandle.getValue())));
        }
        // Copied into an ArrayList because the intent extra needs that type.
        intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB, new ArrayList<>(processPersonLstModel.getList1()));
        startActivity(intent);
    }

    @OnClick(R.id.llCopy)
    public void onLlCopyClicked() {
        // Same lazy path as the handler row, with goType 1 so the load callback opens the copy
        // picker.
        if (processPersonLstModel == null) {
            loadProcess(true, 1);
        } else {
            goSelectCopy();
        }
    }

    /**
     * Mirrors goSelectTransfer but draws from getList2(). The bus listener it registers also
     * decides by the posted selection type, not by this row.
     */
    private void goSelectCopy() {
        if (processPersonLstModel == null) {
            return;
        }
        if (BaseUtils.isEmptyArray(processPersonLstModel.getList2())) {
            return;
        }
        RxBus.getInstance().toObserverable(EventProcessPersonSelectedBus.class)
                .compose(bindUntilEvent(ActivityEvent.START))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .take(1)
                .subscribe(new Consumer<EventProcessPersonSelectedBus>() {
                    @Override
                    public void accept(EventProcessPersonSelectedBus bus) throws Exception {
                        if (bus.getSelectionType() == EventProcessPersonSelectionActivity.TYPE_HANDLE) {
                            behaviorSubjectHandle.onNext(bus.getSelectedData().get(0));
                        } else {
                            behaviorSubjectCopys.onNext(bus.getSelectedData());
                        }
                    }
                });
        Intent intent = new Intent(this, EventProcessPersonSelectionActivity.class);
        intent.putExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTION_TYPE, EventProcessPersonSelectionActivity.TYPE_COPY);
        // After any project change this is an empty list, so an empty preselection is passed.
        if (behaviorSubjectCopys.getValue() != null) {
            intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_SELECTED, new ArrayList<>(behaviorSubjectCopys.getValue()));
        }
        intent.putParcelableArrayListExtra(EventProcessPersonSelectionActivity.EXTRA_DB, new ArrayList<>(processPersonLstModel.getList2()));
        startActivity(intent);
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked() {
        // Collects the handler id first and then each copy's id. Handler 7 with copies 3 and 9
        // gives "7,3,9". Duplicates are not removed.
        List<Object> ids = new ArrayList<>();
        if (behaviorSubjectHandle.getValue() != null) {
            ids.add(behaviorSubjectHandle.getValue().getId());
        }
        if (!BaseUtils.isEmptyArray(behaviorSubjectCopys.getValue())) {
            for (EventProcessPersonModel personModel : behaviorSubjectCopys.getValue()) {
                ids.add(personModel.getId());
            }

        }
        final String personIds = TextUtils.join(",", ids);
        // One slot for each image plus one for the data part. Three images give four slots:
        // indices 0 to 2 hold files and index 3 holds the data.
        final MultipartBody.Part[] parts = new MultipartBody.Part[(imvSelection.getResult() == null ? 1 : imvSelection.getResult().size()) + 1];
        Observable.just(imvSelection.getResult())
                .switchIfEmpty(Observable.just(new ArrayList<MediaBean>()))
                .subscribeOn(Schedulers.computation())
                .flatMap(new Function<List<MediaBean>, ObservableSource<HttpResult<Object>>>() {
                    @Override
                    public ObservableSource<HttpResult<Object>> apply(List<MediaBean> mediaBeans) throws Exception {
                        int i = 0;
                        if (mediaBeans.size() > 0) {
                            for (MediaBean mediaBean : mediaBeans) {
                                // The file name comes from the loop index, so each image in one
                                // submit gets its own file; the same names are reused on every
                                // submit.
                                String path = ImageUtils.COMPRESS_OUTPUT() + i + ".jpg";
                                ImageUtils.compressAndGenImage(mediaBean.getOriginalPath(), path, 256, false);
                                File file = new File(path);
                                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                // Every image part uses the same form field name "file".
                                parts[i] = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                                i++;
                            }
                        }
                        try {
                            // 再附加数据
                            parts[i] = MultipartBody.Part.createFormData("data",
                                    JsonUtils.model2Json(new RequestAddEvent(txvArea.getText().toString(),
                                            edtTitle.getText().toString().trim(), projectModelBehaviorSubject.getValue().getProjectId(),
                                            eventBehaviorSubject.getValue().getId(), 1, projectModelBehaviorSubject.getValue().getBuildUnit(),
                                            simpleDateFormat.format(dateBehaviorSubject.getValue()), simpleDateFormat.format(deadLineBehaviorSubject.getValue()),
                                            edtContent.getText().toString().trim(), personIds, priorityBehaviorSubject.getValue())));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Sends the files and the data part together in one multipart call.
                        return new BasicService<IEventService>(IEventService.class)
                                .method()
                                .add(parts);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        // On success the server's message is shown and EventDealBus is posted for
                        // any subscriber to react to. The event list then opens with type 2, and
                        // this form is finished so Back does not return to it.
                        BaseUtils.showToast(SpotInspectActivity.this, objectHttpResult.getMsg());
                        RxBus.getInstance().post(new EventDealBus());
                        Intent intent = new Intent(SpotInspectActivity.this, EventLstActivity.class);
                        intent.putExtra(EventLstActivity.EXTRA_TYPE, 2);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
