/*
 * Binds each ContactBean to an item_contact row by writing its name into tv_name, while
 * BaseQuickAdapter holds the data list passed to the constructor and handles inflation and
 * recycling.
 */
package com.dorrevex.videotranslation.ui.me.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.ContactBean;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    private Activity activity;
    public ContactAdapter(Activity activity, List<ContactBean> data) {
        super(R.layout.item_contact, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactBean item) {
        helper.setText(R.id.tv_name , item.getName());
    }

}
