/*
 * Shows a read-only grid of image thumbnails whose column count and item spacing come from layout
 * attributes. setImages and setImageModels replace the shared list dbData, which may hold plain
 * strings or ImageModel objects. The adapter binds each cell by the type of its item and loads it
 * from the network or from local storage depending on the address. Tapping a cell opens
 * PicturePagerActivity on the full list at that position. The grid stays hidden whenever the list
 * is null or empty.
 */
package com.obrovio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrovio.common.R;
import com.obrovio.common.activity.PicturePagerActivity;
import com.obrovio.common.data.model.ImageModel;
import com.obrovio.common.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @dw_topic 图片展示
 */
public class ImageCollection extends RecyclerView {

    private DataAdapter adapter;
    private Context context;

    //每行显示的数量
    private int column = 4;

    //每个item间的间距
    private int padding = 0;

    /**
     * Raw list holding strings or ImageModel items, or null after a setter receives null. It is
     * the list passed in, not a copy.
     */
    private List dbData = new ArrayList<>();

    public ImageCollection(Context context) {
        super(context);
        initView(context, null);
    }

    public ImageCollection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ImageCollection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Keeps the grid out of nested scrolling, so inside a scrolling parent it moves with that
        // parent instead of scrolling on its own.
        setNestedScrollingEnabled(false);
        //默认间距8dp
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        //读取自定义属性
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageCollection);
        // Falls back to 4 columns. The value is read only here, because the span count passed to
        // the grid layout manager is fixed at construction.
        column = typeArray.getInt(R.styleable.ImageCollection_column, column);
        //图片间距
        padding = typeArray.getDimensionPixelSize(R.styleable.ImageCollection_item_padding, padding);
        // Vertical grid with column spans per row. For example, 6 images in 4 columns make 2 rows,
        // with 4 in the first and 2 in the second.
        setLayoutManager(new GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false));
        addItemDecoration(new ItemPaddingDecoration());
        adapter = new DataAdapter();
        setAdapter(adapter);
        // Released only after every attribute has been read.
        typeArray.recycle();
        //初始隐藏
        setVisibility(GONE);
    }

    /**
     * Must be called to show anything, since the grid starts hidden. Visibility follows the new
     * list, so passing null or an empty list hides it again.
     */
    public void setImages(List<String> images) {
        dbData = images;
        // Safe with null, because getItemCount returns 0 in that case.
        adapter.notifyDataSetChanged();
        if (dbData == null || dbData.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setImageModels(List<ImageModel> images) {
        dbData = images;
        adapter.notifyDataSetChanged();
        if (dbData == null || dbData.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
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
            // Only binds an image when the position lies inside the current list.
            if (position < dbData.size()) {
                Object obj = dbData.get(position);
                String imageUrl;
                if (obj instanceof ImageModel) {
                    imageUrl = ((ImageModel) obj).getSmall();
                } else {
                    imageUrl = (String) obj;
                }
                // Null or empty addresses become "", so the startsWith checks below cannot throw.
                // "" then goes to the local loader.
                imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                    ImageUtils.loadNetImage(imageUrl, true, ImageUtils.defaultPlaceHolder).into(holder.imvPhoto);
                } else {
                    ImageUtils.loadLocalImage(imageUrl).into(holder.imvPhoto);
                }
            }
            //点击图片
            holder.itemView.setOnClickListener(v -> {
                ArrayList<String> photoUrls = new ArrayList<>();
                for (Object obj : dbData) {
                    if (obj instanceof String) {
                        photoUrls.add((String) obj);
                    } else if (obj instanceof ImageModel) {
                        photoUrls.add(((ImageModel) obj).getBig());
                    }
                }
                PicturePagerActivity.show(context, photoUrls, position);
            });
        }

        @Override
        public int getItemCount() {
            // Null and empty lists both give 0 cells, so nothing is bound.
            if (dbData == null || dbData.size() == 0) {
                return 0;
            }
            return dbData.size();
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
            // Every side gets half the padding, so neighbouring cells end up a full padding apart
            // and the outer edge keeps half. For example, 16 px of padding gives 8 px per side and
            // 16 px between cells.
            outRect.top = padding / 2;
            outRect.bottom = padding / 2;
            outRect.left = padding / 2;
            outRect.right = padding / 2;
        }
    }
}
