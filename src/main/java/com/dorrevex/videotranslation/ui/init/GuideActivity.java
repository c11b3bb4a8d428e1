/*
 * Shows a three-page introduction in a ViewPager and opens the login-method screen when the button
 * on the last page is tapped. setView inflates every page up front from one layout and customises
 * each page by its index. ViewPageAdapter only adds and removes those prebuilt views. Creating the
 * screen also stores 1 under the preference key firstEnter.
 */
package com.dorrevex.videotranslation.ui.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.MeViewPage)
    ViewPager MeViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_activity);
        MeViewPage.setAdapter(new ViewPageAdapter(setView()));
        // This is written each time the screen is created, not only after the guide has been
        // completed.
        ValueUtils.setPrefsInt("firstEnter",1);
    }

    /**
     * Builds exactly three pages. Each page inflates a fresh copy of the same layout, so hiding or
     * changing views on one page leaves the other pages untouched.
     */
    private List<View> setView() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Inflated without a parent; the adapter attaches it to the pager later, in
            // instantiateItem.
            View view = LayoutInflater.from(this).inflate(R.layout.home_view_guide, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            LinearLayout IconView =(LinearLayout) view.findViewById(R.id.IconView);
            View[] subView={view.findViewById(R.id.IconView1),view.findViewById(R.id.IconView2),view.findViewById(R.id.IconView3)};
            ImageView[] iconImg={(ImageView)view.findViewById(R.id.IconImg1),(ImageView)view.findViewById(R.id.IconImg2),(ImageView)view.findViewById(R.id.IconImg3)};
            TextView ContentText = (TextView) view.findViewById(R.id.ContentText);
            ImageView DianImg = (ImageView) view.findViewById(R.id.DianImg);
            TextView GoText = (TextView) view.findViewById(R.id.GoText);
            // Page 0 fills all three icon slots. Page 1 hides the first two slots, keeps the third
            // and narrows the row. Page 2 hides DianImg and shows GoText.
            switch (i) {
                case 0:
                    img.setImageResource(R.drawable.home_pic1);
                    iconImg[0].setImageResource(R.drawable.home_guide1);
                    iconImg[1].setImageResource(R.drawable.home_guide2);
                    iconImg[2].setImageResource(R.drawable.home_guide3);
                    ContentText.setText("智能识别文字"+
                            "    "+"印刷字体识别"
                            +"\n\n"+"手写文字识别"
                    );
                    DianImg.setImageResource(R.drawable.home_guide0);
                    break;
                case 1:
                    img.setImageResource(R.drawable.home_pic2);
                    subView[0].setVisibility(View.GONE);
                    subView[1].setVisibility(View.GONE);
                    iconImg[2].setImageResource(R.drawable.home_guide4);
                    ContentText.setText("高精度识别各行文档和表单表格"+
                            "\n\n"+"word表格"+
                            "  "+"excel表格"
                    );
                    DianImg.setImageResource(R.drawable.home_guide02);
                    // Deferred with post because getWidth still returns 0 before the row has been
                    // laid out. After layout, a row measured at 900 px is set to 300 px. The cast
                    // requires the row's parent to be a RelativeLayout.
                    IconView.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)IconView.getLayoutParams();
                            linearParams.width = IconView.getWidth()/3;//控件的宽设为当前宽度的三分之一
                            IconView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                        }
                    });
                    break;
                case 2:
                    img.setImageResource(R.drawable.home_pic3);
                    iconImg[0].setImageResource(R.drawable.home_guide5);
                    iconImg[1].setImageResource(R.drawable.home_guide6);
                    iconImg[2].setImageResource(R.drawable.home_guide7);
                    ContentText.setText("拍照翻译"+
                            "    "+"支持多国语言");
                    DianImg.setVisibility(View.GONE);
                    GoText.setVisibility(View.VISIBLE);
                    // Only the last page leads on. finish removes the guide from the back stack,
                    // so pressing back does not return to it.
                    GoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(GuideActivity.this, LoginMethodActivity.class));
                            finish();
                        }
                    });
                    break;
            }
            views.add(view);
        }
        return views;
    }

    /**
     * Serves the prebuilt views in list order. Each position returns its own View object, so
     * isViewFromObject can compare by identity.
     */
    private class ViewPageAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPageAdapter(List<View> setView) {
            super();
            views = setView;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager can destroy and re-create a position. The same View object is added again
            // each time, so the setup done in setView is kept.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list to be reused.
            container.removeView(views.get(position));
        }
    }
}
