/*
 * Builds an empty-state panel from a relative layout whose icon, text and add button come from the
 * layout it is inflated from. onFinishInflate finds those three children by id, and the setters
 * then show, hide or fill them. The setters need the children, so they are usable only after
 * inflation finishes.
 */
package com.obrovio.common.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrovio.common.R;

public class EmptyView extends RelativeLayout {
    /**
     * Null until onFinishInflate runs, and stays null if the inflated layout lacks the id.
     */
    ImageView imvIcon;
    TextView txvContent;
    Button btnAdd;

    private Context context;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }


    /**
     * Also makes the icon visible, which undoes an earlier setDisplayIcon(false).
     */
    public void setIcon(int iconRes) {
        imvIcon.setVisibility(VISIBLE);
        imvIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
    }

    /**
     * A null argument throws when it is unboxed.
     */
    public void setDisplayIcon(Boolean display) {
        imvIcon.setVisibility(display ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        txvContent.setText(content);
    }

    public void setContentColor(int color) {
        txvContent.setTextColor(color);
    }

    /**
     * Sets the text, shows the button and replaces its click listener. A later hideAddButton or
     * showAddButton keeps the text and listener.
     */
    public void setShowAddButton(String text, View.OnClickListener onClick) {
        btnAdd.setText(text);
        btnAdd.setVisibility(VISIBLE);
        btnAdd.setOnClickListener(onClick);
    }

    public void hideAddButton() {
        btnAdd.setVisibility(GONE);
    }

    public void showAddButton() {
        btnAdd.setVisibility(VISIBLE);
    }

    private void initView(Context context) {
        this.context = context;
    }

    private void setOnClick(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookups search this view's own descendants. An id that is absent leaves its field
        // null.
        imvIcon = (ImageView) this.findViewById(R.id.imvIcon);
        txvContent = (TextView) this.findViewById(R.id.txvContent);
        btnAdd = (Button) this.findViewById(R.id.btnAdd);
    }

}
