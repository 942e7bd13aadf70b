/*
 * Shows TitleValueModel rows in one of three layouts, chosen from the model's type string: plain
 * text, an avatar image or a phone row. The constructor passes no default layout and registers a
 * layout for each view type. convert then fills the title and either the image or the value text.
 */
package cn.ixderex.safesite.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.ixderex.safesite.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.data.model.TitleValueModel;
import com.obrovio.common.util.ImageUtils;

public class TitleValueAdapter<T extends TitleValueModel<String>> extends BaseAdapter<T, BaseViewHolder> {
    public final static int VIEWTYPE_TEXT = 0;
    public final static int VIEWTYPE_AVATAR = 1;
    public final static int VIEWTYPE_PHONE = 2;

    public TitleValueAdapter() {
        super(null);

        setMultiTypeDelegate(new MultiTypeDelegate<T>() {
            @Override
            protected int getItemType(T model) {
                // The match ignores case. For example, type "PHONE" gives VIEWTYPE_PHONE and
                // "Photo" gives VIEWTYPE_AVATAR, while null or any other string falls back to
                // VIEWTYPE_TEXT.
                if (model.getType() == null) return VIEWTYPE_TEXT;

                if(model.getType().equalsIgnoreCase("photo")){
                    return VIEWTYPE_AVATAR;
                }else if(model.getType().equalsIgnoreCase("phone")){
                    return VIEWTYPE_PHONE;
                }
                else{
                    return VIEWTYPE_TEXT;
                }
            }
        });
        // Each of the three types that getItemType can return gets its layout here.
        getMultiTypeDelegate().registerItemType(VIEWTYPE_TEXT, R.layout.item_title_value)
                .registerItemType(VIEWTYPE_AVATAR, R.layout.item_title_value_avatar)
                .registerItemType(VIEWTYPE_PHONE, R.layout.item_title_phone);
    }


    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.txvTitle, item.getTitle());
        // For avatar rows the value is used as an image URL and the default avatar drawable is
        // handed to loadNetImage. Text and phone rows put the value as text into txvValue.
        if(helper.getItemViewType() == VIEWTYPE_AVATAR){
            ImageView imv = helper.getView(R.id.imvAvatar);
            ImageUtils.loadNetImage(item.getValue(), true, ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.default_avartar))
                    .into(imv);
        }else{
            helper.setText(R.id.txvValue, item.getValue());
        }
    }
}
