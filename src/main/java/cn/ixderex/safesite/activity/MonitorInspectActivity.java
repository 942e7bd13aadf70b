/*
 * Shows a live video feed from one project camera through VMSNetSDK, lets the user steer it,
 * change stream quality and capture up to four still frames, then hands the project and the
 * captured file paths to MonitorInspectCompletionActivity. A project arrives from the intent or
 * from ProjectSelectionBus and loads that project's cameras. Choosing a camera stops and restarts
 * the live stream. Every SDK call here passes the same first argument 1, so start, stop, capture
 * and pan commands all act on one stream. Captured paths live in dbShot and are shown by
 * CaptureAdapter in a single grid row; each change pushed into behaviorSubjectShotDb rechecks
 * whether the submit button is enabled. onStop and the surface's destruction both stop the stream,
 * and onStart restarts it.
 */
package cn.ixderex.safesite.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.EventAddedBus;
import cn.ixderex.safesite.data.bus.ProjectSelectionBus;
import cn.ixderex.safesite.data.entity.CameraModel;
import cn.ixderex.safesite.data.entity.ProjectModel;
import cn.ixderex.safesite.data.entity.request.RequestCamera;
import cn.ixderex.safesite.data.net.IProjectService;
import cn.ixderex.safesite.view.CameraSelectionPopWindow;
import cn.ixderex.safesite.view.CustomSurfaceView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.jakewharton.rxbinding2.view.RxView;
import com.obrovio.common.BaseApplication;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.activity.PicturePagerActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;
import com.obrovio.common.data.net.ProgressObserver;
import com.obrovio.common.data.persistent.UserPreferences;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.ImageUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class MonitorInspectActivity extends BaseActivity {
    /**
     * Intent extra key for the ProjectModel parcelable read in onCreate; that project drives the
     * first camera load.
     */
    public static final String EXTRA_PROJECT = "project";

    @BindView(R.id.sclvAction)
    ScrollView sclvAction;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rclvCapture)
    RecyclerView rclvCapture;
    @BindView(R.id.llCameraSelection)
    LinearLayout llCameraSelection;
    @BindView(R.id.surfaceView)
    CustomSurfaceView surfaceView;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnRefresh)
    ImageButton btnRefresh;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.txvCamera)
    TextView txvCamera;
    @BindView(R.id.btnExitFullScreen)
    ImageButton btnExitFullScreen;
    @BindView(R.id.btnQuality)
    Button btnQuality;

    /**
     * Absolute file paths of captured frames in capture order; CaptureAdapter renders them and
     * submit sends a copy.
     */
    private List<String> dbShot = new ArrayList<>();
    /**
     * Cameras of the current project from the last cameraList reply; it is replaced as a whole,
     * not merged.
     */
    private List<CameraModel> dbCamera = new ArrayList<>();
    /**
     * Replays the latest shot list to subscribers and starts empty, so the submit button begins
     * disabled. The same list object is pushed each time, so only an explicit onNext after a
     * change triggers the recheck.
     */
    private BehaviorSubject<List<String>> behaviorSubjectShotDb = BehaviorSubject.createDefault(new ArrayList<>());
    private ProjectModel curProject;
    private CaptureAdapter captureAdapter;
    private MenuItem projectMenu;
    private CameraModel curCamera;
    /**
     * Direction code of the last arrow button touched; kept in a field so the STOP sent on release
     * carries the same code as the START.
     */
    private int PTZCommand;
    /**
     * Stream quality code passed to startLiveOpt, set to 1, 2 or 3 and persisted under
     * monitor_quality.
     */
    private int quality;

    /**
     * Grid span, and also the cap on the number of tiles CaptureAdapter reports.
     */
    private int column = 4;
    /**
     * Total gap between neighbouring tiles, 8dp in pixels; ItemPaddingDecoration gives each tile
     * side half of it.
     */
    private int padding = BaseUtils.dp2Px(BaseApplication.getInstance(), 8);


    /**
     * Directory for captured frames under the app disk dir; the same string is given to the SDK as
     * the target folder and used to build the stored paths.
     */
    public static String SHOT_SAVE_PATH() {
        return BaseApplication.getInstance().getDiskFileDir() + "/capture/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setForcePortrait(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_monitor_inspect);
        ButterKnife.bind(this);
        initToolBar("实时监控");

        // Defaults to 3 on first run; the label uses the same three-way mapping as
        // onBtnQualityClicked, where any value other than 3 or 1 gets the third label.
        quality = UserPreferences.getInt("monitor_quality", 3);
        if (quality == 3) {
            btnQuality.setText("标清");
        } else if (quality == 1) {
            btnQuality.setText("高清");
        } else {
            btnQuality.setText("流畅");
        }

        // Nested scrolling is off so the grid moves with the surrounding ScrollView instead of
        // scrolling on its own.
        rclvCapture.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, column);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rclvCapture.setLayoutManager(gridLayoutManager);
        rclvCapture.addItemDecoration(new ItemPaddingDecoration());
        captureAdapter = new CaptureAdapter();
        rclvCapture.setAdapter(captureAdapter);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The stream is drawn into this surface, so it is stopped as soon as the surface
                // is destroyed.
                stopMonitor();
            }
        });

        //选择项目
        RxBus.getInstance().toObserverable(ProjectSelectionBus.class)
                .compose(this.bindToLifecycle())
                .subscribe(bus -> setCurProject(bus.getTarget()));
        //事件添加后关闭页面
        RxBus.getInstance().toObserverable(EventAddedBus.class)
                .compose(this.bindToLifecycle())
                .subscribe(bus -> finish());

        //设置当前项目
        curProject = getIntent().getParcelableExtra(EXTRA_PROJECT);
        // Runs before the options menu exists, so projectMenu is still null and only the camera
        // load and shot reset happen here. dbShot is empty, so no confirmation dialog appears. The
        // menu title is filled in later by onPrepareOptionsMenu.
        setCurProject(curProject);
        //设置按钮显示
        behaviorSubjectShotDb.compose(bindToLifecycle())
                .map(list -> list.size() > 0)
                .subscribe(RxView.enabled(btnSubmit));
        //隐藏摄像头选择
        llCameraSelection.setVisibility(View.GONE);
    }

    /**
     * Fetches the cameras of curProject, which must already be set. The subscription is dropped at
     * DESTROY, and ProgressObserver is tied to this activity for the request.
     */
    private void loadCameras() {
        IProjectService projectService = new BasicService<>(IProjectService.class).method();
        projectService.cameraList(new RequestCamera(curProject.getProjectId()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<CameraModel>>>(this) {

                    @Override
                    public void onNext(HttpResult<List<CameraModel>> result) {
                        // An empty reply hides the selector and toasts. Otherwise the first camera
                        // becomes current, and setCurCamera starts its stream.
                        if (BaseUtils.isEmptyArray(result.getResult())) {
                            llCameraSelection.setVisibility(View.GONE);
                            BaseUtils.showToast(MonitorInspectActivity.this, "无监控摄像头");
                        } else {
                            llCameraSelection.setVisibility(View.VISIBLE);
                            dbCamera = result.getResult();
                            setCurCamera(dbCamera.get(0));
                        }
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.monitor_project, menu);
        // Caches the project item so setCurProject can retitle it after a later selection.
        MenuItem item = menu.getItem(0);
        if (item != null) {
            this.projectMenu = item;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.getItem(0);
        if (item != null) {
            this.projectMenu = item;
        }
        //设置项目名
        if (curProject != null) {
            String pjName = curProject.getName();
            // Titles are cut to six characters; for example, a nine-character name shows only its
            // first six.
            if (pjName.length() > 6) {
                pjName = pjName.substring(0, 6);
            }
            item.setTitle(pjName);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the project list in selection mode. The chosen project comes back through
        // ProjectSelectionBus, subscribed in onCreate.
        if (item.getItemId() == R.id.project) {
            Intent intent = new Intent(MonitorInspectActivity.this, ProjectLstActivity.class);
            intent.putExtra(ProjectLstActivity.EXTRA_TYPE, ProjectLstActivity.TYPE_SELECTION);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until a camera is chosen. Otherwise it stops any running stream and starts a
     * new one on a fresh thread that prepares its own Looper and blocks in loop() until a callback
     * quits it, which ends the thread. The spinner shows until a result arrives; a failure toasts
     * and reveals the refresh button for a retry.
     */
    private void initMonitor() {
        if (curCamera == null) {
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        btnRefresh.setVisibility(View.GONE);
        stopMonitor();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // curCamera and quality are read when the worker thread runs, not when initMonitor
                // was called.
                VMSNetSDK.getInstance().startLiveOpt(1, curCamera.getCameraUuid(), surfaceView, quality, new OnVMSNetSDKBusiness() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (Looper.myLooper() != null) Looper.myLooper().quit();
                        // SDK callbacks run on the worker thread, so view changes are posted to
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pbLoading.setVisibility(View.GONE);
                                btnRefresh.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtils.showToast(MonitorInspectActivity.this, "监控错误");
                                pbLoading.setVisibility(View.GONE);
                                btnRefresh.setVisibility(View.VISIBLE);
                            }
                        });
                        if (Looper.myLooper() != null) Looper.myLooper().quit();
                    }
                });
                Looper.loop();
            }
        };
        thread.start();
    }

    /**
     * 停止监控
     */
    private void stopMonitor() {
        VMSNetSDK.getInstance().stopLiveOpt(1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and the control scroll and goes fullscreen, leaving only the
        // video. Portrait restores them. The full-screen buttons request these orientations.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
            sclvAction.setVisibility(View.GONE);
            btnExitFullScreen.setVisibility(View.VISIBLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar.setVisibility(View.VISIBLE);
            sclvAction.setVisibility(View.VISIBLE);
            btnExitFullScreen.setVisibility(View.GONE);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the stream when returning to the screen, since onStop stopped it. On first
        // start curCamera is still null, and loadCameras starts the stream instead.
        if (curCamera != null) {
            initMonitor();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopMonitor();
    }

    /**
     * 选择相机
     */
    public void setCurCamera(CameraModel curCamera) {
        // Called from the camera load and from the selection popup; it relabels the camera, then
        // restarts the stream on it.
        this.curCamera = curCamera;
        txvCamera.setText(curCamera.getCameraName());
        stopMonitor();
        initMonitor();
    }

    /**
     * 设置当前项目,如果有图片取代弹框
     *
     * @param model --> 选择的项目
     */
    public void setCurProject(ProjectModel model) {
        // Switching away from a project that has captures asks first. Only on confirm are the
        // project, title, cameras and shots replaced. With no captures or no previous project, the
        // switch happens at once and retitles only if the menu already exists.
        if (curProject != null && !BaseUtils.isEmptyArray(dbShot)) {
            new MaterialDialog.Builder(this)
                    .content("是否放弃当前抓取的图片，切换到新的项目？")
                    .negativeText("否")
                    .positiveText("是")
                    .onPositive((dialog, which) -> {
                        curProject = model;
                        String pjName = model.getName();
                        if (pjName.length() > 6) {
                            pjName = pjName.substring(0, 6);
                        }
                        projectMenu.setTitle(pjName);
                        loadCameras();
                        dbShot.clear();
                        // Pushes the emptied list so the submit button is disabled again.
                        behaviorSubjectShotDb.onNext(dbShot);
                        captureAdapter.notifyDataSetChanged();
                    })
                    .show();
        } else {
            curProject = model;
            if (projectMenu != null) {
                String pjName = model.getName();
                if (pjName.length() > 6) {
                    pjName = pjName.substring(0, 6);
                }
                projectMenu.setTitle(pjName);
            }
            loadCameras();
            dbShot.clear();
            captureAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onBtnSubmitClicked() {
        // Sends a copy of the paths, so later edits to dbShot do not change what was passed on.
        Intent intent = new Intent(this, MonitorInspectCompletionActivity.class);
        intent.putExtra(MonitorInspectCompletionActivity.EXTRA_PROJECT, curProject);
        intent.putStringArrayListExtra(MonitorInspectCompletionActivity.EXTRA_SHOT, new ArrayList<>(dbShot));
        startActivity(intent);
    }

    @OnTouch({R.id.btnCameraUp, R.id.btnCameraDown, R.id.btnCameraLeft, R.id.btnCameraRight})
    public boolean onBtnCameraPosition(View view, MotionEvent event) {
        // Each arrow button maps to its own direction code. A press sends START and a release or
        // cancel sends STOP, so the camera moves only while the button is held.
        switch (view.getId()) {
            case R.id.btnCameraUp:
                PTZCommand = 21;
                break;
            case R.id.btnCameraDown:
                PTZCommand = 22;
                break;
            case R.id.btnCameraLeft:
                PTZCommand = 23;
                break;
            case R.id.btnCameraRight:
                PTZCommand = 24;
                break;
        }
        // Other actions, such as MOVE, send nothing. Both callbacks ignore the outcome.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            VMSNetSDK.getInstance().sendPTZCtrlCommand(1, true, "STOP", PTZCommand, 256, new OnVMSNetSDKBusiness() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailure() {

                }
            });
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            VMSNetSDK.getInstance().sendPTZCtrlCommand(1, true, "START", PTZCommand, 256, new OnVMSNetSDKBusiness() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailure() {

                }
            });
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    @OnClick(R.id.llCameraSelection)
    public void onLlCameraSelectionClicked() {
        // No popup opens before cameras load or when the project has none.
        if (BaseUtils.isEmptyArray(dbCamera)) {
            return;
        }
        CameraSelectionPopWindow popWindow = new CameraSelectionPopWindow(this);
        popWindow.setDbCamera(dbCamera);
        PopupWindowCompat.showAsDropDown(popWindow, llCameraSelection, 0, 0, Gravity.CENTER);
        // Picking a camera restarts the stream on it through setCurCamera.
        popWindow.setDelegate(model -> {
            setCurCamera(model);
        });
    }

    @Override
    public void onBackPressed() {
        // While landscape is requested, back leaves full screen instead of closing the page.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            onBtnExitFullScreenClicked();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btnFullScreen)
    public void onBtnFullScreenClicked() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @OnClick(R.id.btnExitFullScreen)
    public void onBtnExitFullScreenClicked() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @OnClick(R.id.btnQuality)
    public void onBtnQualityClicked() {
        PopupMenu popupMenu = new PopupMenu(this, btnQuality);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.monitor_quality, popupMenu.getMenu());
        // Maps the chosen item to a quality code, with any item other than high or standard
        // meaning 2. It relabels the button, saves the choice and restarts the stream so the new
        // quality takes effect.
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.high) {
                quality = 1;
            } else if (item.getItemId() == R.id.standard) {
                quality = 3;
            } else {
                quality = 2;
            }
            if (quality == 3) {
                btnQuality.setText("标清");
            } else if (quality == 1) {
                btnQuality.setText("高清");
            } else {
                btnQuality.setText("流畅");
            }
            UserPreferences.putInt("monitor_quality", quality);
            stopMonitor();
            initMonitor();
            return true;
        });
        popupMenu.show();
    }

    @OnClick(R.id.btnRefresh)
    public void onBtnRefreshClicked() {
        // Retries the stream with the current camera, typically after the failure path revealed
        // this button.
        initMonitor();
    }

    /**
     * 抓拍数据适配器
     */
    private class CaptureAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(MonitorInspectActivity.this).inflate(R.layout.item_camera_shot, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Positions past the last shot show the add tile. For example, with two shots
            // getItemCount is 3, so position 2 is the add tile.
            if (position >= dbShot.size()) {
                holder.imvDelete.setVisibility(View.GONE);
                holder.imvPhoto.setImageResource(R.drawable.add_photo);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file name is the current time in milliseconds. Only a result of 1007
                        // from captureLiveOpt records the path and refreshes the grid; the list is
                        // pushed either way so subscribers recheck.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        int result = VMSNetSDK.getInstance().captureLiveOpt(1, SHOT_SAVE_PATH(), fileName);
                        if (1007 == result) {
                            dbShot.add(SHOT_SAVE_PATH() + "/" + fileName);
                            captureAdapter.notifyDataSetChanged();
                        } else {
                            BaseUtils.showToast(MonitorInspectActivity.this, "抓拍失败");
                        }
                        behaviorSubjectShotDb.onNext(dbShot);
                    }
                });
            } else {
                holder.imvDelete.setVisibility(View.VISIBLE);
                ImageUtils.loadLocalImage(dbShot.get(position), true)
                        .into(holder.imvPhoto);
                // Opens the picture viewer on a copy of all shot paths, starting at this tile.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(MonitorInspectActivity.this, PicturePagerActivity.class);
                    intent.putExtra("isUriLocal", true);
                    intent.putStringArrayListExtra("photoList", new ArrayList<>(dbShot));
                    intent.putExtra("defaultPosition", position);
                    startActivity(intent);
                });
                holder.imvDelete.setOnClickListener(v -> {
                    // Uses the position captured at bind time. notifyDataSetChanged rebinds every
                    // tile, so each listener gets its updated position after a removal.
                    dbShot.remove(position);
                    captureAdapter.notifyDataSetChanged();
                    behaviorSubjectShotDb.onNext(dbShot);
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the shots plus the add tile, capped at column. For example, 0 shots gives 1,
            // 2 gives 3, 3 gives 4 with the add tile last, and 4 gives 4 with no add tile, so
            // capturing stops at four.
            if (dbShot == null || dbShot.size() == 0) {
                return 1;
            } else if (dbShot.size() + 1 < column) {
                return dbShot.size() + 1;
            } else {
                return column;
            }
        }
    }

    /**
     * Holds the photo and delete views of one tile, looked up once per inflated view instead of on
     * every bind.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imvPhoto;
        ImageView imvDelete;

        public ItemHolder(View itemView) {
            super(itemView);
            imvPhoto = (ImageView) itemView.findViewById(R.id.imvPhoto);
            imvDelete = (ImageView) itemView.findViewById(R.id.imvDelete);
        }
    }

    /**
     * 宫格布局间距
     */
    private class ItemPaddingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            int column = position % MonitorInspectActivity.this.column;
            int rowNumber = (position + 1) / MonitorInspectActivity.this.column;//行号从0开始
            int columnNumber = (position + 1) % MonitorInspectActivity.this.column;

            // Every side gets half the padding, so adjacent tiles end up one full padding apart
            // and outer edges get half.
            outRect.top = padding / 2;
            outRect.bottom = padding / 2;
            outRect.left = padding / 2;
            outRect.right = padding / 2;
        }

    }
}
