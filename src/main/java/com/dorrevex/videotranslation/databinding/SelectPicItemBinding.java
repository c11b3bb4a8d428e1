/*
 * Holds the picture and delete-mark views of one picked-picture item, found by id in bind, and one
 * click handler shared by both.
 */
package com.dorrevex.videotranslation.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorrevex.videotranslation.R;

/**
 * Binding of layout select_pic_item. The "listener" variable handles clicks on the picture
 * (rv_pic) and on its delete mark (iv_delete_item).
 */
public class SelectPicItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDeleteItem;
    @NonNull
    public final ImageView rvPic;
    @Nullable
    protected View.OnClickListener mListener;

    protected SelectPicItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivDeleteItem,
                                   ImageView rvPic) {
        // Zero local fields, so no observable data is tracked.
        super(bindingComponent, root, localFieldCount);
        this.ivDeleteItem = ivDeleteItem;
        this.rvPic = rvPic;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        mListener = listener;
        // Both views get the same handler, so the handler must tell them apart, for example by the
        // clicked view's id.
        ivDeleteItem.setOnClickListener(listener);
        rvPic.setOnClickListener(listener);
    }

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static SelectPicItemBinding bind(@NonNull View view) {
        // Ids are looked up inside the given item root, not in the whole screen.
        return new SelectPicItemBinding(null, view, 0,
                (ImageView) view.findViewById(R.id.iv_delete_item),
                (ImageView) view.findViewById(R.id.rv_pic));
    }
}
