/*
 * Lists SimpleItemModel names in item_simple_list rows and reports a tapped row's position to an
 * optional delegate.
 */
package cn.ixderex.safesite.adapter;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.entity.SimpleItemModel;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.adapter.BaseAdapter;

public class SimpleListAdapter<T extends SimpleItemModel> extends BaseAdapter<T, BaseViewHolder> {

    public interface SimpleListAdapterDelegate {
        void onSelected(int position);
    }

    private SimpleListAdapterDelegate delegate;

    public SimpleListAdapter() {
        super(R.layout.item_simple_list);
    }

    public void setDelegate(SimpleListAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void convert(final BaseViewHolder helper, T item) {
        helper.setText(R.id.txvTitle, item.getName());
        // The delegate and the position are both read at tap time. A delegate set after binding
        // still gets clicks, and while none is set, taps do nothing.
        helper.itemView.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onSelected(helper.getLayoutPosition());
            }
        });
    }
}
