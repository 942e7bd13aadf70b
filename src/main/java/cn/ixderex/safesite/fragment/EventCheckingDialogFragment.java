/*
 * Shows a frameless, centered dialog for checking a single event, which it receives as a
 * parcelable argument. The static show method stores the event under the "event" key, and onCreate
 * reads it back, so later callbacks can rely on it. onCreateView inflates and binds the layout,
 * sets up the dialog window, and then shows or hides the photo picker depending on whether the
 * event needs violation photos. onResume sets the dialog width to 80% of the screen width. The No
 * button opens a popup menu of reject options only when the event needs the boss.
 */
package cn.ixderex.safesite.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.EventDetailsModel;

import com.obrovio.common.view.ImageSelection;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

public class EventCheckingDialogFragment extends RxDialogFragment {
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.imvSelection)
    ImageSelection imvSelection;

    Unbinder unbinder;
    private EventDetailsModel eventDetailsModel;

    public EventCheckingDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The event is stored under the same "event" key that onCreate reads. Creating the fragment
     * any other way leaves onCreate with no event to read.
     */
    public static void show(FragmentManager fm, String tag, EventDetailsModel event) {
        EventCheckingDialogFragment fragment = new EventCheckingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("event", event);
        fragment.setArguments(bundle);
        fragment.show(fm, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventDetailsModel = getArguments().getParcelable("event");

        // setStyle only affects the dialog if it runs before the dialog is built, so it belongs in
        // onCreate and not in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.common_dialog_style);
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The width is applied here because the dialog window exists by now. For example, a screen
        // 1080 px wide gives a dialog 864 px wide, and the height follows its content.
        getDialog().getWindow().setLayout((int) (0.8 * width), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout width is not used. The
        // width comes only from onResume.
        View view = inflater.inflate(R.layout.fragment_event_checking_dialog, null);

        // Binding has to come before afterViews, which uses imvSelection.
        unbinder = ButterKnife.bind(this, view);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // A transparent window background means only the inflated layout's own drawing is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().setCanceledOnTouchOutside(true);

        afterViews();

        return view;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the picker also gives up its space when the event needs
     * no violation photos.
     */
    public void afterViews() {
        if (eventDetailsModel.isNeedViolationPhotoes()) {
            imvSelection.setVisibility(View.VISIBLE);
        } else {
            imvSelection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.btnNo)
    public void onBtnNoClicked(View v) {
        // For events that don't need the boss, a click on No has no effect here.
        if (eventDetailsModel.isNeedBoss()) {
            PopupMenu popup = new PopupMenu(getActivity(), v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.event_reject, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returning true tells the popup the item click was handled.
                    return true;
                }
            });

            popup.show();
        }
    }

    @OnClick(R.id.btnYes)
    public void onBtnYesClicked() {
    }
}
