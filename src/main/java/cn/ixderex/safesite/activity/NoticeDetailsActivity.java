/*
 * Shows one notice. It reads the notice id from the launching Intent, collapses the header, hides
 * the title and read-count rows, then requests the details from the notice service. When the
 * response arrives, bindData expands the header, fills the text views, renders the HTML body in
 * the WebView and shows the receiver counts. It also keeps the model so that a tap on the
 * read-info row can open a dialog listing the receivers. A new Intent delivered to a running
 * instance restarts the screen instead of rebinding it in place.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.NoticeDetailsModel;
import cn.ixderex.safesite.data.entity.request.RequestNoticeDetails;
import cn.ixderex.safesite.data.net.INoticeService;
import cn.ixderex.safesite.fragment.NoticeReadedInfoDialogFragment;

import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class NoticeDetailsActivity extends BaseActivity {
    /**
     * Intent extra key under which callers, such as the notice list rows, pass the notice id as a
     * String.
     */
    public final static String EXTRA_ID = "notice_id";
    @BindView(R.id.txvNoticeTitle)
    TextView txvNoticeTitle;
    @BindView(R.id.txvOrg)
    TextView txvOrg;
    @BindView(R.id.txvFrom)
    TextView txvFrom;
    @BindView(R.id.txvTime)
    TextView txvTime;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.txvSendTotal)
    TextView txvSendTotal;
    @BindView(R.id.txvReadCount)
    TextView txvReadCount;
    @BindView(R.id.txvUnReadCount)
    TextView txvUnReadCount;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.llReadInfo)
    LinearLayout llReadInfo;
    @BindView(R.id.llTitleInfo)
    LinearLayout llTitleInfo;
    /**
     * Read once in onCreate. If the extra is missing it is null and is sent that way in the
     * details request.
     */
    private String noticeId;
    /**
     * Set only by bindData, so it stays null until the details request has delivered a result.
     */
    private NoticeDetailsModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        ButterKnife.bind(this);

        noticeId = getIntent().getStringExtra(EXTRA_ID);
        initToolBar("公告详情");
        // Body settings: zoom on, text zoom fixed at 100 percent, single-column layout and
        // JavaScript on. File access, and access from file URLs, is switched off.
        WebSettings s = webview.getSettings();
        s.setSupportZoom(true);
        s.setJavaScriptEnabled(true);
        s.setTextZoom(100);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setAllowFileAccess(false);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        //数据加载前折叠标题栏并隐藏信息
        appBarLayout.setExpanded(false, false);
        llTitleInfo.setVisibility(View.GONE);
        llReadInfo.setVisibility(View.GONE);
        // Lets scrolling inside the WebView take part in nested scrolling, so it can collapse and
        // expand the app bar above it.
        ViewCompat.setNestedScrollingEnabled(webview, true);
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Ends this instance and starts a fresh one with the new intent, so onCreate reads the new
        // id and runs a full load.
        finish();
        startActivity(intent);
    }

    private void loadData() {
        // The subscription is tied to the DESTROY event, so a response that arrives after the
        // activity is destroyed is not delivered. Only onNext is overridden here; errors go to
        // ProgressObserver's own handling.
        new BasicService<>(INoticeService.class).method()
                .details(new RequestNoticeDetails(noticeId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<NoticeDetailsModel>>(this) {
                    @Override
                    public void onNext(HttpResult<NoticeDetailsModel> result) {
                        bindData(result.getResult());
                    }
                });
    }

    /**
     * Reverses the pre-load state set in onCreate: the header expands, again without animation,
     * and both info rows become visible before they are filled.
     */
    private void bindData(NoticeDetailsModel model) {
        this.model = model;
        appBarLayout.setExpanded(true, false);
        llReadInfo.setVisibility(View.VISIBLE);
        llTitleInfo.setVisibility(View.VISIBLE);
        txvNoticeTitle.setText(model.getTitle());
        txvOrg.setText(model.getPublishOrg());
        txvTime.setText(model.getAddTime());
        txvFrom.setText(model.getRoleName() + "：" + model.getSenderName());
        // Adds a width attribute to every img tag so images scale to the WebView width. For
        // example, <img src=a> becomes <img width="100%" src=a>.
        String bodyText = model.getContent().replaceAll("<img", "<img width=\"100%\"");
        // With a null base URL, the HTML is loaded as UTF-8 text with no page origin of its own.
        webview.loadDataWithBaseURL(null, bodyText, "text/html", "utf-8", null);
        // With no receivers object, all three counters show 0 rather than staying blank.
        if (model.getReceivers() == null) {
            txvSendTotal.setText("0");
            txvReadCount.setText("0");
            txvUnReadCount.setText("0");
        } else {
            // Appending an empty string turns each count into text, so the CharSequence form of
            // setText is used.
            txvSendTotal.setText(model.getReceivers().getTotal() + "");
            txvReadCount.setText(model.getReceivers().getReadNum() + "");
            txvUnReadCount.setText(model.getReceivers().getUnReadNum() + "");
        }
    }

    @OnClick(R.id.llReadInfo)
    public void onLlReadInfoClicked() {
        // Uses the receivers from the model stored by bindData, so this relies on the details
        // having loaded.
        NoticeReadedInfoDialogFragment.show(getSupportFragmentManager(), "readedInfo", model.getReceivers());
    }
}
