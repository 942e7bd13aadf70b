/*
 * Binds each EventModel to an item_event card: photo, text fields, a state color, an action label,
 * a tap that opens EventDetailsActivity with the event id, and a yellow background for items
 * flagged out of time.
 */
package cn.ixderex.safesite.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.activity.EventDetailsActivity;
import cn.ixderex.safesite.data.entity.EventModel;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.util.ImageUtils;

public class EventAdapter extends BaseAdapter<EventModel, BaseViewHolder> {

    /**
     * Needed for the theme color lookup and as the source of the details Intent, so it must stay
     * usable while rows are bound or tapped.
     */
    private Context context;

    public EventAdapter(Context context) {
        super(R.layout.item_event);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EventModel item) {
        ImageView imvPhoto = helper.getView(R.id.imvPhoto);
        ImageUtils.loadNetImage(item.getImage())
                .into(imvPhoto);

        helper.setText(R.id.txvTitle, item.getTitle())
                .setText(R.id.txvProject, item.getProjectName())
                .setText(R.id.txvState, item.getStateName())
                .setText(R.id.txvEventType, item.getEventTypeText())
                .setText(R.id.txvTime, item.getCreateTime());

        // Every branch sets a color because rows are recycled; without the default, a previous
        // item's color would stay. States 1 to 3 get fixed colors and any other value gets the
        // theme color.
        switch (item.getStateColor()) {
            case 1:
                helper.setTextColor(R.id.txvState, Color.parseColor("#FF0000"));
                break;
            case 2:
                helper.setTextColor(R.id.txvState, Color.parseColor("#71C671"));
                break;
            case 3:
                helper.setTextColor(R.id.txvState, Color.parseColor("#8A8A8A"));
                break;
            default:
                helper.setTextColor(R.id.txvState, ContextCompat.getColor(context, R.color.colorTheme));
                break;
        }

        // Shows the first label when the item needs handling and the second otherwise.
        helper.setText(R.id.btnAction, item.isNeedHandle() ? "办理" : "查看");

        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, EventDetailsActivity.class);
            intent.putExtra(EventDetailsActivity.EXTRA_ID, item.getEventId());
            context.startActivity(intent);
        });

        // The root view of item_event must be a CardView or these casts fail. Both branches set a
        // color so that a recycled card drops an earlier highlight.
        if(item.isOutTime()){
            ((CardView)helper.itemView).setCardBackgroundColor(Color.YELLOW);
        }else{
            ((CardView)helper.itemView).setCardBackgroundColor(Color.WHITE);
        }
    }
}
