/*
 * Shows a grid of picked images plus an add cell, capped at a maximum count, for choosing photos
 * from the gallery. Layout attributes set the cap, the column count and the cell padding once,
 * when the view is built. The adapter draws one cell per entry of the shared list, plus a trailing
 * placeholder cell while there is room. Tapping any cell checks storage and camera permissions,
 * then opens a multi-select gallery limited to the free slots and appends the picks to the list; a
 * delete icon removes an entry. After each add or removal the delegate gets the new count, so a
 * delegate must be set before the user interacts.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectionExtend extends RecyclerView {

    private Context context;
    private DataAdapter adapter;
    /**
     * Upper bound on selected images and also on the number of grid cells; the max attribute can
     * override it.
     */
    private int max = 3;
    private int column = 3;
    /**
     * Cell spacing in pixels. It starts as 8dp converted for the screen density, and the
     * item_padding attribute can replace it.
     */
    private int padding = 0;
    /**
     * The single list behind the adapter, the gallery callback and the delete handler. getResult
     * returns this same list, and setImage swaps in the caller's list, which later adds and
     * removals then change in place.
     */
    private List<MediaBean> dbData = new ArrayList<MediaBean>();
    public ImageSelectionExtendDelegate delegate;
    /**
     * Checked in this order; the first one not yet granted ends the check.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Passed to requestPermissions, so the hosting activity's permission result callback receives
     * this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 9999;

    public interface ImageSelectionExtendDelegate {
        /**
         * Called with the list size after each gallery pick and after each deletion.
         */
        void onSizeResult(int size);
    }

    public List<MediaBean> getResult() {
        return dbData;
    }

    public void setImage(List<MediaBean> result) {
        dbData = result;
        // Redraws the grid so the cell count and the add cell follow the new list.
        adapter.notifyDataSetChanged();
    }

    public ImageSelectionExtend(Context context) {
        super(context);
        initView(context, null);
    }

    public ImageSelectionExtend(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ImageSelectionExtend(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        setNestedScrollingEnabled(false);
        // Default spacing of 8dp in pixels, e.g. 16px on a density-2 screen; it is kept when the
        // item_padding attribute is absent.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // attrs is null from the one-argument constructor; each lookup below then falls back to
        // the field value passed as its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageSelection);
        max = a.getInt(R.styleable.ImageSelection_max, max);
        column = a.getInt(R.styleable.ImageSelection_column, column);
        padding = a.getDimensionPixelSize(R.styleable.ImageSelection_item_padding, padding);
        // The grid uses the column count read above; the padding decoration reads the same field.
        setLayoutManager(new GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false));
        addItemDecoration(new ItemPaddingDecoration());
        adapter = new DataAdapter();
        setAdapter(adapter);
        // Recycled only after every attribute read, because a recycled TypedArray must not be read
        // again.
        a.recycle();
    }

    /**
     * Returns true below API 23 without checking anything. On newer versions it stops at the first
     * permission not granted, shows the explanation dialog and returns false, so the gallery opens
     * only on a later tap, once all three permissions are granted.
     */
    private boolean checkPermission() {
        boolean permit = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = 0;
            for (String permission : permissions) {
                hasPermission = ContextCompat.checkSelfPermission(context, permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserRequestPermission();
                    permit = false;
                    break;
                }
            }
        }
        return permit;
    }

    private void showDialogTipUserRequestPermission() {

        // Cannot be dismissed by back or an outside touch, so the user must pick a button; the
        // positive button starts the system permission request and the negative one just closes
        // the dialog.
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

    private void showDeny() {
        new AlertDialog.Builder(context)
                .setTitle("未授权")
                .setMessage("由于此前你拒绝授权图片选择的相关权限(读写外部存储、相机)，请前往\"设置\"授权才能继续哦")
                .setNeutralButton("好的", null)
                .setCancelable(false)
                .show();
    }

    private void startRequestPermission() {
        // The cast requires the view's context to be an AppCompatActivity.
        ActivityCompat.requestPermissions((AppCompatActivity) context, permissions, PERMISSION_REQUEST_CODE);
    }

    private class DataAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_selection_extend, parent, false);
            ItemHolder holder = new ItemHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, final int position) {
            // Positions past the end of the list are the add cell, which shows the placeholder
            // image and no delete button.
            if (position >= dbData.size()) {
                holder.imvPhoto.setImageResource(R.drawable.ic_camera_placeholder);
                holder.imvDelete.setVisibility(View.GONE);
            } else {
                final MediaBean bean = dbData.get(position);
                // Entries without a URL are local picks. The big thumbnail is used when present,
                // otherwise the original file, and the image is cropped to fill the cell.
                if (TextUtils.isEmpty(bean.getUrl())) {
                    Picasso.get().load(
                            new File(TextUtils.isEmpty(bean.getThumbnailBigPath()) ? bean.getOriginalPath() : bean.getThumbnailBigPath()))
                            .placeholder(ImageUtils.defaultPlaceHolder)
                            .fit()
                            .centerCrop()
                            .into(holder.imvPhoto);
                } else {
                    // An entry with a URL but no local path loads from the network; when it has
                    // both, the local file is shown.
                    if (TextUtils.isEmpty(bean.getOriginalPath())) {
                        ImageUtils.loadNetImage(bean.getUrl()).into(holder.imvPhoto);
                    } else {
                        Picasso.get().load(
                                new File(TextUtils.isEmpty(bean.getThumbnailBigPath()) ? bean.getOriginalPath() : bean.getThumbnailBigPath()))
                                .placeholder(ImageUtils.defaultPlaceHolder)
                                .fit()
                                .centerCrop()
                                .into(holder.imvPhoto);
                    }
                }
                // Visibility is reset here because a recycled holder may come from the add cell,
                // which hid this button.
                holder.imvDelete.setVisibility(View.VISIBLE);
                holder.imvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the entry at the bound position, then refreshes every cell so
                        // the add cell comes back once the count is below the cap.
                        dbData.remove(position);
                        adapter.notifyDataSetChanged();
                        delegate.onSizeResult(dbData.size());
                    }
                });
            }
            // Set on every cell, filled or not, so tapping an existing image also opens the
            // gallery.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(checkPermission()) {
                        RxGalleryFinal.with(context)
                                .imageLoader(ImageLoaderType.PICASSO)
                                .multiple()
                                .maxSize(max - dbData.size())
                                .cropUseSourceImageAspectRatio()
                                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                        // New picks go after the existing ones, so earlier images
                                        // keep their order.
                                        dbData.addAll(imageMultipleResultEvent.getResult());
                                        adapter.notifyDataSetChanged();
                                        delegate.onSizeResult(dbData.size());
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                })
                                .openGallery();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // With max 3: a null or empty list gives just the add cell (1); one image gives 2; two
            // images give 2+1=3, which is not below 3, so max 3 (two images and the add cell);
            // three images give 3, with no add cell.
            if (dbData == null || dbData.size() == 0) {
                return 1;
            } else if (dbData.size() + 1 < max) {
                return dbData.size() + 1;
            } else {
                return max;
            }
        }
    }

    /**
     * Holds the photo view and the delete icon of one cell.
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

    private class ItemPaddingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildLayoutPosition(view);
            int column = position % ImageSelectionExtend.this.column;
            int row = (position + 1) / ImageSelectionExtend.this.column;
            int lineNum = (position + 1) % ImageSelectionExtend.this.column;
            // Each side gets half the padding, so neighbouring cells end up one full padding apart
            // and the outer edge gets half. For example, 16px of padding gives 8px per side and
            // 16px between cells.
            outRect.top = padding / 2;
            outRect.bottom = padding / 2;
            outRect.left = padding / 2;
            outRect.right = padding / 2;
        }
    }

    public ImageSelectionExtendDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ImageSelectionExtendDelegate delegate) {
        this.delegate = delegate;
    }
}
