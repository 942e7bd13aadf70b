/*
 * Pop-up list of cameras. setDbCamera fills both the model list and the shown names in the same
 * order, and a tap maps the row position back to its model for the delegate.
 */
package cn.ixderex.safesite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.ixderex.safesite.data.entity.CameraModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of a project's cameras; a tap hands the camera to the delegate and closes.
 */
public class CameraSelectionPopWindow extends PopupWindow {

    public interface Delegate {
        void onSelected(CameraModel model);
    }

    private ListView listView;
    /**
     * Row positions index into this list, so it must stay in step with the adapter set in
     * setDbCamera.
     */
    private List<CameraModel> dbCamera = new ArrayList<>();
    private Delegate delegate;

    public CameraSelectionPopWindow(Context context) {
        super(context);
        listView = new ListView(context);
        // The window is dismissed before the delegate runs. If no delegate is set, a tap only
        // closes the list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (delegate != null) {
                delegate.onSelected(dbCamera.get(position));
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Outside-touchable and focusable together let a tap outside or the back key close the
        // window.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Keeps the given list itself rather than a copy, and builds names in the same order so
     * position i is camera i. A null list throws.
     */
    public void setDbCamera(List<CameraModel> dbCamera) {
        this.dbCamera = dbCamera;
        List<String> names = new ArrayList<>();
        for (CameraModel model : dbCamera) {
            names.add(model.getCameraName());
        }
        // Replaces the adapter on each call.
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(),
                android.R.layout.simple_list_item_1, names));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
