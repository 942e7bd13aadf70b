package cn.ixderex.safesite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface the live camera stream is drawn into.
 */
public class CustomSurfaceView extends SurfaceView {

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
