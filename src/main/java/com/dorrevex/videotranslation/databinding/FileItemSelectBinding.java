/*
 * Holds the views of one file row, looked up by id from the row's root in bind, plus the row's
 * click handler.
 */
package com.dorrevex.videotranslation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorrevex.videotranslation.R;

/**
 * Binding of layout file_item_select. The "listener" variable is the row's click handler.
 */
public class FileItemSelectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivChoose;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvFileSize;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;
    @Nullable
    protected View.OnClickListener mListener;

    protected FileItemSelectBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivChoose,
                                    ImageView ivIcon, TextView tvFileSize, TextView tvName, TextView tvTime) {
        // No binding component and no observed fields, so nothing here reruns when data changes.
        super(bindingComponent, root, localFieldCount);
        this.ivChoose = ivChoose;
        this.ivIcon = ivIcon;
        this.tvFileSize = tvFileSize;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        mListener = listener;
        // Applies the handler at once to the root, so a tap anywhere on the row reaches it; null
        // removes it. The field only backs getListener.
        getRoot().setOnClickListener(listener);
    }

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static FileItemSelectBinding bind(@NonNull View view) {
        // Each view is found by id inside the given root; the casts assume the layout's ids point
        // at these widget types.
        return new FileItemSelectBinding(null, view, 0,
                (ImageView) view.findViewById(R.id.iv_choose),
                (ImageView) view.findViewById(R.id.iv_icon),
                (TextView) view.findViewById(R.id.tv_file_size),
                (TextView) view.findViewById(R.id.tv_name),
                (TextView) view.findViewById(R.id.tv_time));
    }
}
