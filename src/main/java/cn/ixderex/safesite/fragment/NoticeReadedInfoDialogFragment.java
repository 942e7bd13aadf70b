/*
 * Shows a dialog anchored to the bottom of the screen with a notice's receivers: totals for sent,
 * read and unread, and one row per receiver. show() stores a ReceiversInfoModel in the arguments
 * under "info". onCreate reads it back, builds the adapter and sets the dialog style. onCreateView
 * inflates the layout, binds views, configures the window and calls afterViews to fill the counts
 * and list. onResume widens the window to full width, and onDestroyView releases the view
 * bindings.
 */
package cn.ixderex.safesite.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.NoticeDetailsModel;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

public class NoticeReadedInfoDialogFragment extends RxDialogFragment {

    @BindView(R.id.rclvData)
    RecyclerView rclvData;

    @BindView(R.id.txvSendTotal)
    TextView txvSendTotal;

    @BindView(R.id.txvReadCount)
    TextView txvReadCount;

    @BindView(R.id.txvUnReadCount)
    TextView txvUnReadCount;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so it is
     * non-null only while the view exists.
     */
    Unbinder unbinder;

    /**
     * Created in onCreate, which runs before onCreateView, so afterViews can always attach it to
     * the list.
     */
    private DBAdapter adapter;
    /**
     * Read only from the "info" argument, so onCreate expects the arguments that show() puts in
     * place.
     */
    private NoticeDetailsModel.ReceiversInfoModel info;

    /**
     * Creates a fresh fragment per call, passes the receiver info as a Parcelable in the
     * arguments, and adds it to fm under tag.
     */
    public static void show(FragmentManager fm, String tag, NoticeDetailsModel.ReceiversInfoModel info) {
        NoticeReadedInfoDialogFragment fragment = new NoticeReadedInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        fragment.setArguments(bundle);
        fragment.show(fm, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DBAdapter();
        info = getArguments().getParcelable("info");
        // The style is set here because it has to be in place before the dialog is created, which
        // happens before onCreateView.
        setStyle(STYLE_NORMAL, R.style.pop_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size is not applied; onResume sets the
        // window width and height instead.
        View view = inflater.inflate(R.layout.fragment_notice_readed_info, null);
        unbinder = ButterKnife.bind(this, view);
        // Keeps the soft keyboard hidden, docks the window at the bottom, and lets a touch outside
        // it close the dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        // Runs after bind because it writes straight into the bound TextViews and RecyclerView.
        afterViews();
        return view;
    }

    public void afterViews() {
        // Appending "" turns each count into text before it is shown.
        txvSendTotal.setText(info.getTotal() + "");
        txvReadCount.setText(info.getReadNum() + "");
        txvUnReadCount.setText(info.getUnReadNum() + "");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rclvData.setLayoutManager(manager);
        rclvData.addItemDecoration(new CommonHorizontalLineDecoration(getActivity()));
        // The adapter is attached to the list first, and only then handed the receivers, which
        // fill the rows.
        adapter.bindToRecyclerView(rclvData);
        adapter.setNewData(info.getReceivers());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists by now, so it can be resized to the screen's full width, with
        // its height following the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }


    /**
     * Renders one row per receiver from item_read_info: the name, a read marker and the read time.
     */
    private class DBAdapter extends BaseAdapter<NoticeDetailsModel.ReceiverModel, BaseViewHolder> {

        public DBAdapter() {
            super(R.layout.item_read_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeDetailsModel.ReceiverModel item) {

            helper.setText(R.id.txvName, item.getName());
            // State 0 shows dashes for both read and time. Any other state shows 已读 ("read") with
            // the read time, or a dash when the time is null or empty.
            if (item.getState() == 0)

            {
                helper.setText(R.id.txvRead, "-");
                helper.setText(R.id.txvTime, "-");
            } else

            {
                helper.setText(R.id.txvRead, "已读");
                helper.setText(R.id.txvTime, TextUtils.isEmpty(item.getReadTime()) ? "-" : item
                        .getReadTime());
            }
        }
    }
}
