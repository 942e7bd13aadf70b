/*
 * Draws the pull-to-refresh header for a PtrFrameLayout, which calls the PtrUIHandler methods here
 * while the user pulls and while a refresh runs. The inflated layout holds a direction arrow, a
 * status title, a progress spinner and a success icon, and each callback sets which of them show
 * and what the title says. Prepare shows the arrow and a prompt, begin swaps the arrow for the
 * spinner, complete swaps the spinner for the success icon, and reset hides everything but the
 * title. While the finger is down and the frame is preparing, crossing the refresh offset in
 * either direction flips the arrow with one of two rotation animations.
 */
package com.obrovio.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrovio.common.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;

public class PtrHeader extends LinearLayout implements PtrUIHandler {

    private static SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TextView mTitleTextView;
    private ImageView mRotateView;
    private ImageView mImvSuccess;
    private ProgressBar mProgressBar;

    /**
     * Milliseconds for each arrow rotation; changing it through setRotateAniTime rebuilds both
     * animations.
     */
    private int mRotateAniTime = 150;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    private boolean mShouldShowLastUpdate;

    private static final String KEY_SharedPreferences = "cube_ptr_classic_last_update";
    /**
     * Chooses white or gray tinting in setLight. It stays false until setLight is called with
     * true, so the views start gray.
     */
    private boolean isLight;

    public PtrHeader(Context context) {
        super(context);
        initViews(null);
    }

    public PtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        // The animations are built first, so they exist before any position callback arrives.
        buildAnimation();

        // Inflated with this view as its root, so the layout's children become children of this
        // LinearLayout. The arrow, title and spinner are found by the library's classic-header
        // ids.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_ptr_header, this);
        mRotateView = (ImageView) header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view);
        mTitleTextView = (TextView) header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_title);
        mProgressBar = (ProgressBar) header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_progressbar);
        mImvSuccess = (ImageView) header.findViewById(R.id.ivSuccess);

        // Applies the gray theme, since isLight is still false during construction.
        setLight(isLight);

        // Starts with the arrow, spinner and success icon hidden.
        resetView();
    }

    public void setLight(boolean isLight) {
        this.isLight = isLight;

        // Both branches set the same drawables; only the tint color differs.
        if (isLight) {
            mRotateView.setColorFilter(Color.WHITE);
            mRotateView.setImageResource(R.drawable.pull_arrow);
            mTitleTextView.setTextColor(Color.WHITE);
            mImvSuccess.setColorFilter(Color.WHITE);
            mImvSuccess.setImageResource(R.drawable.refresh_success);
        } else {
            mRotateView.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_gray));
            mRotateView.setImageResource(R.drawable.pull_arrow);
            mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            mImvSuccess.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_gray));
            mImvSuccess.setImageResource(R.drawable.refresh_success);
        }
    }

    public void setRotateAniTime(int time) {
        // Zero and the current value are ignored, so nothing is rebuilt for them.
        if (time == mRotateAniTime || time == 0) {
            return;
        }
        mRotateAniTime = time;
        buildAnimation();
    }

    @SuppressWarnings({"unused"})
    public void setLastUpdateTimeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
    }


    private void buildAnimation() {
        // Turns the arrow half a turn about its center. fillAfter keeps the end angle once the
        // animation ends, so the arrow stays flipped.
        mFlipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        // The reverse turn, from -180 back to 0, used when the pull falls back below the refresh
        // offset.
        mReverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    private void resetView() {
        hideRotateView();
        mProgressBar.setVisibility(View.INVISIBLE);
        mImvSuccess.setVisibility(View.INVISIBLE);
    }


    private void hideRotateView() {
        // Clearing the animation first drops any held rotation, so the arrow is unrotated when it
        // is shown again.
        mRotateView.clearAnimation();
        mRotateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
        mShouldShowLastUpdate = true;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mShouldShowLastUpdate = true;
        mProgressBar.setVisibility(View.INVISIBLE);
        mImvSuccess.setVisibility(View.INVISIBLE);
        mRotateView.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        // Pull-to-refresh mode gets a pull-to-refresh prompt; otherwise a plain pull prompt is
        // shown.
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText("下拉刷新");
        } else {
            mTitleTextView.setText("下拉");
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mShouldShowLastUpdate = false;
        // While the refresh runs, the spinner takes the arrow's place.
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText("刷新中…");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideRotateView();
        mProgressBar.setVisibility(View.INVISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        // The success icon takes the spinner's place and stays until onUIReset hides it.
        mImvSuccess.setVisibility(View.VISIBLE);
        mTitleTextView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Both positions are pull distances; the offset is the distance at which a refresh is
        // triggered.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Moving back below the offset: e.g. with offset 120, last 125 and current 118, the arrow
        // turns back and the pull prompt returns. A last value exactly equal to the offset also
        // counts as a crossing.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Reacts only while the finger is down and the frame is preparing, so movement during
            // a refresh or after release leaves the arrow alone.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                }
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // The release prompt appears only when the frame is not in pull-to-refresh mode; otherwise
        // the title keeps its current text.
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(in.srain.cube.views.ptr.R.string.cube_ptr_release_to_refresh);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        // The title is made visible before its text changes, in case an earlier state hid it.
        mTitleTextView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_down_to_refresh));
        } else {
            mTitleTextView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_down));
        }
    }

}
