package com.dorrevex.videotranslation.advert;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrevex.videotranslation.R;

/**
 * One ConvenientBanner page (layout item_banner_image): the picture at a URL, loaded by Glide with
 * the caller's options.
 */
public class BannerImageHolderView extends Holder<String> {

    private ImageView imageView;
    private final RequestOptions options;
    private final Context context;

    public BannerImageHolderView(View itemView, RequestOptions options, Context context) {
        super(itemView);
        this.options = options;
        this.context = context;
    }

    /**
     * Runs inside the super constructor, before the fields above are set.
     */
    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(String url) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
