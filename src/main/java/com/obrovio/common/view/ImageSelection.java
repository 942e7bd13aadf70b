/*
 * Provides an editable image picker grid that shows the chosen MediaBean items as thumbnails
 * followed by a camera placeholder cell, with at most max cells. Tapping any cell first checks
 * storage and camera permissions. If any is missing, it shows a dialog that can request them, and
 * the answer goes to the host activity under PERMISSION_REQUEST_CODE. Once all are granted, the
 * tap opens the RxGalleryFinal multi-select gallery, pre-selected with the current list and capped
 * at max. The gallery result replaces dbData, is emitted on behaviorSubjectData and redraws the
 * grid.
 */
package com.obrovio.common.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.obrovio.common.R;
import com.obrovio.common.util.ImageUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @dw_topic 图片多选
 */
public class ImageSelection extends RecyclerView {

    private DataAdapter adapter;
    private Context context;
    /**
     * Replays the latest gallery result to each new subscriber. It emits only when the gallery
     * returns, not when setImage is called.
     */
    public BehaviorSubject<List<MediaBean>> behaviorSubjectData = BehaviorSubject.create();
    /**
     * Request code the host activity receives in its permission result callback after
     * startRequestPermission.
     */
    public static final int PERMISSION_REQUEST_CODE = 9999;
    /**
     * All three must be granted before the gallery opens, and checkPermission stops at the first
     * one that is missing.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,};
    //最多多少图
    private int max = 4;
    //每行显示的数量
    private int column = 4;

    //每个item间的间距
    private int padding = 0;

    /**
     * Holds the current selection. getResult hands out this list itself, and a gallery result
     * replaces it wholesale.
     */
    private List<MediaBean> dbData = new ArrayList<>();

    public ImageSelection(Context context) {
        super(context);
        initView(context, null);
    }

    public ImageSelection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ImageSelection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public List<MediaBean> getResult() {
        return dbData;
    }

    /**
     * Replaces the list and redraws without emitting on behaviorSubjectData.
     */
    public void setImage(List<MediaBean> images) {
        this.dbData = images;
        adapter.notifyDataSetChanged();
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        setNestedScrollingEnabled(false);
        //默认间距8dp
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        //读取自定义属性
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageSelection);
        // Caps both the number of cells and the gallery's selection size, with a default of 4.
        max = typeArray.getInt(R.styleable.ImageSelection_max, max);
        column = typeArray.getInt(R.styleable.ImageSelection_column, column);
        //图片间距
        padding = typeArray.getDimensionPixelSize(R.styleable.ImageSelection_item_padding, padding);
        // Columns are fixed here from the attribute, just like the cap.
        setLayoutManager(new GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false));
        addItemDecoration(new ItemPaddingDecoration());
        adapter = new DataAdapter();
        setAdapter(adapter);
        typeArray.recycle();
    }

    private class ItemHolder extends ViewHolder {
        ImageView imvPhoto;//图片

        public ItemHolder(View itemView) {
            super(itemView);
            imvPhoto = itemView.findViewById(R.id.imvPhoto);

        }
    }


    private class DataAdapter extends Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_selection, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            //图片添加
            if (position >= dbData.size()) {
                holder.imvPhoto.setImageResource(R.drawable.ic_camera_placeholder);
            } else {
                MediaBean model = dbData.get(position);
                // Prefers the large thumbnail path and falls back to the original file. fit and
                // centerCrop fill the cell without distortion.
                Picasso.get().load(new File(TextUtils.isEmpty(model.getThumbnailBigPath()) ?
                        model.getOriginalPath() : model.getThumbnailBigPath()))
                        .placeholder(ImageUtils.defaultPlaceHolder)
                        .fit()
                        .centerCrop()
                        .into(holder.imvPhoto);
            }
            //点击图片
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkPermission()) {
                        // Passing dbData as selected makes the gallery start with the current
                        // choice, so the result is the complete new selection rather than
                        // additions.
                        RxGalleryFinal.with(context)
                                .imageLoader(ImageLoaderType.PICASSO)
                                .selected(dbData)
                                .multiple()
                                .maxSize(max)
                                .cropUseSourceImageAspectRatio()
                                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageMultipleResultEvent event) throws Exception {
                                        // Order matters: replace the list, emit it to subscribers,
                                        // then redraw so the cell count follows the new size.
                                        dbData = event.getResult();
                                        behaviorSubjectData.onNext(dbData);
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                }) .openGallery();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty or null list shows only the placeholder. Otherwise there is one cell per
            // image plus the placeholder, capped at max. With max 4, 2 images give 3 cells, 3
            // images give 4 cells, and 4 images give 4 cells with no placeholder.
            if (dbData == null || dbData.size() == 0) {
                return 1;
            }
            if (dbData.size() + 1 < max) {
                return dbData.size() + 1;
            } else {
                return max;
            }
        }
    }

    /**
     * 间距
     */
    private class ItemPaddingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildLayoutPosition(view);
            int itemColumn = itemPosition % column;
            int itemRow = (itemPosition + 1) / column;
            int itemLastColumn = (itemPosition + 1) % column;
            // Half the padding on every side gives a full padding between neighbours and half at
            // the outer edges.
            outRect.top = padding / 2;
            outRect.bottom = padding / 2;
            outRect.left = padding / 2;
            outRect.right = padding / 2;
        }
    }

    private boolean checkPermission() {
        boolean pass = true;
        // Below Android 6.0 permissions are granted at install, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int permissionResult = ContextCompat.checkSelfPermission(context, permission);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    // Only one dialog appears, for the first permission found missing, and the tap
                    // then does nothing further.
                    showDialogTipUserRequestPermission();
                    pass = false;
                    break;
                }
            }
        }
        return pass;
    }

    /**
     * 提示授权
     */
    private void showDialogTipUserRequestPermission() {
        // Cannot be dismissed by tapping outside. The positive button starts the system permission
        // request, and the negative button just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("未授权")
                .setMessage("由于图片选择的需要，需要您进行相关授权(读写外部存储、相机)才能继续")
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .show();
    }

    /**
     * 权限拒绝后的提示
     */
    private void showDeny() {
        new AlertDialog.Builder(context)
                .setTitle("未授权")
                .setMessage("由于此前你拒绝授权图片选择的相关权限(读写外部存储、相机)，请前往\"设置\"授权才能继续哦")
                .setNeutralButton("好的", null)
                .setCancelable(false)
                .show();
    }

    /**
     * 开始提交请求权限
     */
    private void startRequestPermission() {
        // Requires the view's context to be an AppCompatActivity, otherwise the cast throws. The
        // result arrives in that activity, not here, so the user must tap again after granting.
        ActivityCompat.requestPermissions((AppCompatActivity) context, permissions, PERMISSION_REQUEST_CODE);
    }
}
