/*
 * Collects a complaint made of free text, a name and a contact number, plus images picked in an
 * ImageSelection, and uploads them all as one multipart request. onCreate pre-fills the name from
 * the current user. It keeps the submit button enabled only while all three text fields hold
 * non-blank text. On click, the contact length is checked first. Then, on a computation thread,
 * each selected image is compressed into a numbered file and a JSON "data" part is appended. The
 * parts go out through ISystemService.feedback, and a reply shows the server's message and closes
 * the screen.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.request.RequestFeedBack;
import cn.ixderex.safesite.data.net.ISystemService;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.GlobalData;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.ImageUtils;
import com.obrovio.common.util.JsonUtils;
import com.obrovio.common.view.ClearEditText;
import com.obrovio.common.view.ImageSelection;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.imvSelection)
    ImageSelection imvSelection;
    @BindView(R.id.edtName)
    ClearEditText edtName;
    @BindView(R.id.edtContact)
    ClearEditText edtContact;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        initToolBar("在线投诉");
        // Relies on GlobalData already holding a current user when this screen opens.
        edtName.setText(GlobalData.getInstance().getCurrentUser().getName());

        // combineLatest emits only after each of the three fields has emitted once. textChanges
        // emits the current text on subscribe, so the button state is computed at once, including
        // for the pre-filled name.
        Observable.combineLatest
                        (RxTextView.textChanges(edtContent),
                                RxTextView.textChanges(edtName),
                                RxTextView.textChanges(edtContact),
                                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                                    @Override
                                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2,
                                                         CharSequence charSequence3) throws Exception {
                                        // trim() makes whitespace-only input count as empty, so "
                                        // " in the contact field keeps the button disabled.
                                        return charSequence.toString().trim().length() > 0
                                                && charSequence2.toString().trim().length()>0
                                                && charSequence3.toString().trim().length()>0;
                                    }
                                }).compose(this.<Boolean>bindToLifecycle())
                .subscribe(RxView.enabled(btnSubmit));
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // Only the trimmed length is checked, so any 11 characters pass. A 10-digit entry stops
        // here with a toast asking for a valid mobile number.
        if (edtContact.getText().toString().trim().length() != 11) {
            BaseUtils.showToast(this, "请输入正确的手机号");
            return;
        }

        // The array has one slot per selected image plus one trailing slot for the JSON "data"
        // part. With 3 images it has 4 slots: indices 0 to 2 hold files and index 3 holds data.
        final MultipartBody.Part[] files = new MultipartBody.Part[(imvSelection.getResult() == null ? 1 : imvSelection.getResult().size()) + 1];

        // Compression happens inside flatMap, so subscribing on the computation scheduler keeps
        // that file work off the main thread.
        Observable.just(imvSelection.getResult()).switchIfEmpty(Observable.just(new ArrayList<MediaBean>()))
                .subscribeOn(Schedulers.computation())
                .flatMap(new Function<List<MediaBean>, ObservableSource<HttpResult<Object>>>() {
                    @Override
                    public ObservableSource<HttpResult<Object>> apply(List<MediaBean> medialist) throws Exception {
                        // i indexes both the output file name and the array slot, so after the
                        // loop it points at the slot reserved for the data part.
                        int i = 0;
                        if (medialist.size() > 0) {
                            for (MediaBean item : medialist) {
                                // Each image gets its own numbered path (…0.jpg, …1.jpg), so files
                                // from one submission don't overwrite each other. The next
                                // submission reuses the same names.
                                String path = ImageUtils.COMPRESS_OUTPUT() + i + ".jpg";
                                ImageUtils.compressAndGenImage(item.getOriginalPath(), path, 256, false);
                                // The compressed file must exist before it is wrapped. The
                                // file-backed RequestBody reads it only when the request is
                                // written out.
                                File file = new File(path);
                                RequestBody requestFile = RequestBody.create(
                                        MediaType.parse("multipart/form-data"),
                                        file);
                                // All image parts share the form field name "file", so the server
                                // receives them as a repeated field.
                                files[i] = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                                i++;
                            }
                        }

                        // Values are trimmed the same way the enable check trimmed them, so what
                        // is sent matches what passed validation.
                        final RequestFeedBack feedbackRequest = new RequestFeedBack(edtContent.getText().toString().trim(),
                                edtName.getText().toString().trim(), edtContact.getText().toString().trim());
                        try {
                            files[i] = MultipartBody.Part.createFormData("data", JsonUtils.model2Json(feedbackRequest));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        // The returned Observable becomes flatMap's output, so the HTTP call is
                        // subscribed within this same chain.
                        return new BasicService<>(ISystemService.class).method().feedback(files);
                    }
                }).compose(this.<HttpResult<Object>>bindUntilEvent(ActivityEvent.DESTROY)).compose(this.<HttpResult<Object>>applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // The server's message is shown whatever it says, and the screen closes on
                        // any emitted result.
                        BaseUtils.showToast(FeedbackActivity.this, result.getMsg());
                        FeedbackActivity.this.finish();
                    }
                });
    }
}
