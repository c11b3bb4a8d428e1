/*
 * Shows a software recommendation page made of an image banner, a horizontal list and a vertical
 * list, each filled by its own network request. onCreate sets the layout, calls initial(), then
 * fires the three requests through initRequest; both adapters must already exist by then, since
 * the success callbacks write straight into them. Banner and list taps follow one rule: a link
 * type of 0 opens PopularizeDetailsActivity with a "softwareBean" extra, and any other value opens
 * WebActivity with the item's link as the "url" extra. Request failures are ignored, so the banner
 * or list keeps whatever it already showed.
 */
package com.dorrevex.videotranslation.ui.popularize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.advert.BannerImageHolderView;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.BannerBean;
import com.dorrevex.videotranslation.db.bean.SoftwareBean;
import com.dorrevex.videotranslation.http.SoftwareHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.popularize.adapter.PopularizeHorizontalAdapter;
import com.dorrevex.videotranslation.ui.popularize.adapter.PopularizeVerticalAdapter;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class PopularizeActivity extends BaseActivity {

    @BindView(R.id.rv_horizontal_list) RecyclerView rv_horizontal_list;
    @BindView(R.id.rv_vertical_list) RecyclerView rv_vertical_list;
    @BindView(R.id.cb_pic) ConvenientBanner cb_pic;
    PopularizeHorizontalAdapter horizontalAdapter;
    PopularizeVerticalAdapter verticalAdapter;

    /**
     * Empty starting lists handed to the adapters in initView; later data reaches the screen
     * through each adapter's setList, not through these fields.
     */
    List<SoftwareBean> centreList = new ArrayList<>();
    List<SoftwareBean> bottomList = new ArrayList<>();


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_popularize );
        initial();
        initRequest();
    }

    @Override
    public void init() {
        setTitle( "软件推荐" );
    }

    @Override
    public void initView() {
        // The horizontal list shows the middle section that softwareMid returns; the vertical list
        // below it shows the bottom section that softwareBottom returns.
        rv_horizontal_list.setLayoutManager( new LinearLayoutManager( activity, LinearLayoutManager.HORIZONTAL, false ) );
        horizontalAdapter = new PopularizeHorizontalAdapter( centreList, activity );
        rv_horizontal_list.setAdapter( horizontalAdapter );

        rv_vertical_list.setLayoutManager( new LinearLayoutManager( activity, LinearLayoutManager.VERTICAL, false ) );
        verticalAdapter = new PopularizeVerticalAdapter( bottomList, activity );
        rv_vertical_list.setAdapter( verticalAdapter );
    }

    @Override
    public void initRequest() {
        //banner
        addHttp( SoftwareHttp.get().softwareBanner( new HttpCallBack<List<BannerBean>>() {
            @Override
            public void onSuccess( List<BannerBean> bannerList ) {
                initBannerView( cb_pic, bannerList, activity );
            }
            @Override
            public void onFailure( String msg ) {}
        } ) );

        //bottom list
        addHttp( SoftwareHttp.get().softwareBottom( 0, 50, new HttpCallBack<List<SoftwareBean>>() {
            @Override
            public void onSuccess( List<SoftwareBean> postList ) {
                verticalAdapter.setList( postList );
            }
            @Override
            public void onFailure( String msg ) {}
        } ) );

        //middle list
        addHttp( SoftwareHttp.get().softwareMid( new HttpCallBack<List<SoftwareBean>>() {
            @Override
            public void onSuccess( List<SoftwareBean> postList ) {
                horizontalAdapter.setList( postList );
            }
            @Override
            public void onFailure( String msg ) {}
        } ) );
    }

    @Override
    public void initData() {
    }

    /*
     * banner setup; the turning interval comes from the last banner's stop time
     * */
    public void initBannerView(ConvenientBanner banner, final List<BannerBean> list, FragmentActivity activity){
        // Holds one image URL per banner in list order, so a page position equals its index in
        // list, which the click listener relies on when it calls list.get(position).
        List<String> picList = new ArrayList<>();

        // Only the last banner's stop second survives the loop; an empty list leaves it at 0.
        int stopSecond = 0;
        for (BannerBean bannerBean : list){
            picList.add( bannerBean.getBanner() );
            stopSecond = bannerBean.getStopSecond();
        }

        // Converts seconds to milliseconds with a floor: a value of 2 gives 2000, which is not
        // above 2000, so 3000 is used, while a value of 5 gives 5000. Zero or negative values also
        // fall back to 3000.
        if (stopSecond * 1000 <= 2000){
            stopSecond = 3000;
        }else {
            stopSecond = stopSecond * 1000;
        }

        banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public BannerImageHolderView createHolder(View itemView) {
                        // The corner radius is 15 dp, converted to pixels for the screen density
                        // before Glide rounds the centre-cropped image.
                        int height = 15;
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .transform(new RoundedCorners( DensityUtil.dip2px( activity, height ) ) );
                        return new BannerImageHolderView(itemView, requestOptions, activity);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image;
                    }
                }, picList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPointViewVisible(true)
                .setOnItemClickListener( new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick( int position ) {
                        // A banner supplies only an id and an image, so the SoftwareBean sent to
                        // the details page carries just those two fields; the details page then
                        // fetches the full record by that id.
                        BannerBean bannerBean = list.get( position );
                        SoftwareBean softwareBean = new SoftwareBean();
                        softwareBean.setId( bannerBean.getId() );
                        softwareBean.setIcon( bannerBean.getBanner() );
                        if (bannerBean.getLinkType() == 0){
                            Intent intent = new Intent( activity, PopularizeDetailsActivity.class );
                            intent.putExtra( "softwareBean", softwareBean );
                            startActivity( intent );
                        }else {
                            Intent intent = new Intent( activity, WebActivity.class );
                            intent.putExtra( "url", bannerBean.getLink() );
                            startActivity( intent );
                        }
                    }
                } );

        //only auto-turn when there is more than one page
        if (picList.size() > 1) {
            // The interval is already in milliseconds here; a banner with one page or none is
            // stopped instead of turning.
            banner.startTurning( stopSecond );
        } else {
            banner.stopTurning();
        }
    }

    @Override
    public void initListener() {
        // Both listeners read the tapped item back from the adapter, so they always see the data
        // that setList last supplied, whether or not the requests have returned yet.
        horizontalAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position ) {
                SoftwareBean info = (SoftwareBean) adapter.getItem( position );
                if (info.getLinkType() == 0){
                    Intent intent = new Intent( activity, PopularizeDetailsActivity.class );
                    intent.putExtra( "softwareBean", info );
                    startActivity( intent );

                }else {
                    Intent intent = new Intent( activity, WebActivity.class );
                    intent.putExtra( "url", info.getLink() );
                    startActivity( intent );
                }
            }
        } );

        // Same routing as the horizontal list and the banner: link type 0 goes to the details page
        // and any other value goes to the web page.
        verticalAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position ) {
                SoftwareBean info = (SoftwareBean) adapter.getItem( position );
                if (info.getLinkType() == 0){
                    Intent intent = new Intent( activity, PopularizeDetailsActivity.class );
                    intent.putExtra( "softwareBean", info );
                    startActivity( intent );

                }else {
                    Intent intent = new Intent( activity, WebActivity.class );
                    intent.putExtra( "url", info.getLink() );
                    startActivity( intent );
                }
            }
        } );
    }
}
