/*
 * Provides an edit text that shows a clear icon in its right drawable slot only while it has focus
 * and holds text, and empties itself when that icon is tapped. init picks the icon: the right
 * drawable set in the layout, or a default one if none was set. It also registers the view as its
 * own text watcher and subscribes to focus changes until the view is detached. Focus changes and
 * text changes both go through setDrawableVisible, which swaps only the right slot between the
 * icon and null. onTouchEvent reads that slot to decide whether a tap clears the text, and an
 * optional delegate hears every focus change.
 */
package com.obrovio.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jakewharton.rxbinding2.view.RxView;
import com.obrovio.common.R;

/**
 * @dw_topic 带清除功能的EditText
 *
 */
public class ClearEditText extends AppCompatEditText implements
        TextWatcher {

    /**
     * 清除小图标
     */
    private Drawable mClearDrawable;

    /**
     * 是否有焦点
     */
    private boolean hasFocus;
    /**
     * Optional listener. When it is null, focus changes only update the icon.
     */
    private ClearEditTextDelegate delegate;

    /**
     * Chains to the two-argument constructor so init runs exactly once, with no attributes.
     */
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClearEditTextDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ClearEditTextDelegate delegate) {
        this.delegate = delegate;
    }

    private void init() {
        //获取EditText的DrawableRight，假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.edit_clear);
        }
        // setCompoundDrawables draws a drawable within its own bounds, so without these bounds the
        // icon would have zero size. Here it keeps its intrinsic width and height.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // The view watches its own text, so typing or clearing calls onTextChanged and
        // re-evaluates the icon.
        addTextChangedListener(this);

        //默认设置隐藏图标
        setDrawableVisible(false);

        //设置焦点改变的监听 RxBinding
        RxView.focusChanges(this).takeUntil(RxView.detaches(this)).subscribe(hasFocus -> {
            // Stored so onTextChanged knows whether to toggle the icon. Text changes made while
            // unfocused leave it hidden.
            ClearEditText.this.hasFocus = hasFocus;
            // The icon needs both focus and non-empty text. Losing focus always hides it, even if
            // text remains.
            if (hasFocus && getText().length() > 0) {
                setDrawableVisible(true);
            } else {
                setDrawableVisible(false);
            }
            if (delegate != null) {
                delegate.onFocusChanged(hasFocus);
            }
        });
    }

    /**
     * 当ACTION_UP的时候，如果点击位置在右侧清除图标区域内，则清空EditText
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check reads the right slot rather than mClearDrawable, so a tap clears the text only
        // while the icon is showing. The hit area runs from the icon's left edge to the right
        // padding. For example, with width 300, total right padding 60 and right padding 10, x
        // must fall between 240 and 290. The event still goes to super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float eventX = event.getX();
            boolean touchable = eventX > (getWidth() - getTotalPaddingRight())
                    && (eventX < ((getWidth() - getPaddingRight())));
            if (touchable) {
                // Emptying the text triggers onTextChanged with length 0, which hides the icon
                // while the view is focused.
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Outside focus the icon stays hidden, even when text is set from code.
        if (hasFocus) {
            setDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    protected void setDrawableVisible(boolean visible) {
        // The left, top and bottom slots are read back and passed through unchanged, so only the
        // right slot is swapped.
        Drawable rightDrawable;
        if (visible) {
            rightDrawable = mClearDrawable;
        } else {
            rightDrawable = null;
        }
        //使用代码设置图标
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable,
                getCompoundDrawables()[3]);
    }

    /**
     * Called after the icon state has been updated for the new focus value.
     */
    public interface ClearEditTextDelegate {
        void onFocusChanged(boolean hasFocus);
    }
}
