/*
 * A LinearLayout search field that turns typing, focus, keyboard search actions and a cancel
 * button into callbacks on a SearchBarDelegate. Child views are bound in onFinishInflate, and
 * listeners are attached in onAttachedToWindow, so the view must be inflated before it is
 * attached. A search-key submit stores the trimmed text as lastQueryContent and shows the cancel
 * button only when that text is non-empty. The cancel button clears both and reports a null query.
 * isLightContent is shared between setLightContent and onFinishInflate, so a value set before
 * inflation is still applied.
 */
package cn.ixderex.safesite.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixderex.safesite.R;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obrovio.common.view.ClearEditText;

public class SearchBar extends LinearLayout {

	@BindView(R.id.edtKeyword)
	public ClearEditText edtKeyword;

	@BindView(R.id.btnQueryCancel)
	Button btnQueryCancel;

	@BindView(R.id.llContent)
	LinearLayout llContent;

	/**
	 * Trimmed text of the last search-key submit; it starts empty and the cancel button resets it
	 * to empty, so this class itself never stores null here.
	 */
	private String lastQueryContent = "";
	/**
	 * Kept so onFinishInflate can apply the color when setLightContent ran before the child views
	 * were bound.
	 */
	private boolean isLightContent;

	private SearchBarDelegate delegate;

	public SearchBar(Context context) {
		super(context);
	}

	public SearchBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void initView(Context context) {

	}

	@OnClick(R.id.btnQueryCancel)
	public void onBtnQueryClicked() {
		hideSoftKeyboard();
		// The whole clear step needs a delegate; without one, only the keyboard is hidden and the
		// text stays. onQuery(null) marks a cleared query, as distinct from the empty string a
		// blank submit sends.
		if (delegate != null) {
			edtKeyword.setText("");
			lastQueryContent = "";
			delegate.onQuery(null);
			btnQueryCancel.setVisibility(View.GONE);
		}
	}

	public void setDelegate(SearchBarDelegate delegate) {
		this.delegate = delegate;
	}

	public String getLastQueryContent() {
		return lastQueryContent;
	}

	public void setLightContent(boolean lightContent) {
		isLightContent = lightContent;
		// The bound views stay null until ButterKnife.bind runs in onFinishInflate; then only the
		// flag is stored and the colors are applied there.
		if (llContent == null || btnQueryCancel == null) {
			return;
		}

		// true gives white cancel text and false gives text_lit_gray; the background resource is
		// the same in both cases.
		int color = lightContent ? R.color.white :
				R.color.text_lit_gray;
		llContent.setBackgroundResource(R.drawable.search_bar_light_content_bg);
		btnQueryCancel.setTextColor(getResources().getColor(color));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Must come before the color step, because llContent and btnQueryCancel are null until
		// bound.
		ButterKnife.bind(this);

		int color = isLightContent ? R.color.white :
				R.color.text_lit_gray;
		llContent.setBackgroundResource(R.drawable.search_bar_light_content_bg);
		btnQueryCancel.setTextColor(getResources().getColor(color));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// takeUntil ends the subscription when the view detaches, so a later reattach subscribes
		// again instead of stacking listeners; RxTextView also emits the current text right after
		// subscribing.
		RxTextView.textChanges(edtKeyword)
				.takeUntil(RxView.detaches(SearchBar.this))
				.subscribe(charSequence -> {
					if (delegate != null) {
						delegate.onTextChange(charSequence.toString());
					}
				});

		edtKeyword.setDelegate(new ClearEditText.ClearEditTextDelegate() {
			@Override
			public void onFocusChanged(boolean hasFocus) {
				if (delegate != null) {
					delegate.onChangeInputting(hasFocus);
				}
			}
		});

		edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Example: "  abc " is stored as "abc" and shows the cancel button; "   " becomes
				// "", hides the button, yet onQuery still runs with "".
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					// 搜索按键响应
					hideSoftKeyboard();
					edtKeyword.clearFocus();
					lastQueryContent = edtKeyword.getText().toString().trim();

					if (TextUtils.isEmpty(lastQueryContent)) {
						btnQueryCancel.setVisibility(View.GONE);
					} else {
						btnQueryCancel.setVisibility(View.VISIBLE);
					}

					if (delegate != null) {
						delegate.onQuery(edtKeyword.getText().toString().trim());
					}
				}

				// Returning false leaves the action unconsumed, so the default editor handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	public boolean hideSoftKeyboard () {
		InputMethodManager inputMgr = (InputMethodManager)getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Returns false while the field is unbound; otherwise it returns whether the input method
		// reports the keyboard as hidden.
		if (edtKeyword != null) {
			return inputMgr.hideSoftInputFromWindow(edtKeyword.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}

	public interface SearchBarDelegate {
		void onQuery(String keyword);
		void onTextChange(String text);
		void onChangeInputting(boolean isInputting);
	}
}
