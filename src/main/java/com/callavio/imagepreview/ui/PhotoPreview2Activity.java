/*
 * Lets the user page through image paths passed in the intent and tick which ones to send.
 * onCreate reads the extras and sets up the pager. updatePage redraws the counter, tick icon and
 * send button after each page change or toggle. back packs the selection and the quality choice
 * into the result.
 */
package com.callavio.imagepreview.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callavio.imagepreview.R;
import com.callavio.imagepreview.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the album. Each page can be selected or unselected within pageCount.
 * With showedit the "original" box is shown; unticking it asks for compression (type "1").
 * The result always carries isUpload, selectPath and phototypeValue.
 */
public class PhotoPreview2Activity extends BaseImageActivity {
    private ViewPager vp_photo;
    private ImageView iv_select;
    private CheckBox cb_original;
    private String[] imgPathlist;
    /**
     * Seeded from the caller and edited in place; its entries need not appear in imgPathlist, and
     * back returns them all.
     */
    private ArrayList<String> selectPath;
    private String phototypeValue;
    private int pageCount;
    /**
     * Index of the page on screen; it stays 0 even when imgPathlist is empty, so readers check the
     * length first.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate and come before any use of the top_* fields, since
        // BaseImageActivity binds them inside setContentView.
        setContentView(R.layout.activity_photo_preview2);
        Intent intent = getIntent();
        phototypeValue = intent.getStringExtra("phototypeValue");
        selectPath = intent.getStringArrayListExtra("selectPath");
        if (selectPath == null) {
            selectPath = new ArrayList<String>();
        }
        imgPathlist = intent.getStringArrayExtra("imgPathlist");
        if (imgPathlist == null) {
            imgPathlist = new String[0];
        }
        // At most this many paths can be selected; the limit is 22 when the caller gives none.
        pageCount = intent.getIntExtra("pageCount", 22);
        boolean showedit = intent.getBooleanExtra("showedit", true);
        // "positions" is the tapped grid cell; the picker's cell 0 is its add button.
        current = Math.max(0, Math.min(intent.getIntExtra("positions", 0) - 1, imgPathlist.length - 1));

        vp_photo = (ViewPager) findViewById(R.id.vp_photo);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        cb_original = (CheckBox) findViewById(R.id.cb_original);
        top_leftLy.setVisibility(View.VISIBLE);
        top_rightLy.setVisibility(View.VISIBLE);
        top_rightButton.setVisibility(View.GONE);
        cb_original.setVisibility(showedit ? View.VISIBLE : View.GONE);
        // Starts ticked for any value but "1", a missing value included, so a caller passing "2"
        // gets "3" back unless the user unticks.
        cb_original.setChecked(!"1".equals(phototypeValue));

        vp_photo.setAdapter(new PhotoPagerAdapter());
        vp_photo.setCurrentItem(current, false);
        // The listener is added after the initial jump, so onPageSelected does not draw the first
        // page; the explicit updatePage call below does.
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updatePage();
            }
        });
        iv_select.setOnClickListener(this);
        updatePage();
    }

    private void updatePage() {
        top_content.setText(imgPathlist.length == 0 ? "" : (current + 1) + "/" + imgPathlist.length);
        // The length check covers an empty list, where current is still 0 and indexing would
        // throw.
        boolean checked = imgPathlist.length > 0 && selectPath.contains(imgPathlist[current]);
        iv_select.setImageResource(checked ? R.drawable.photo_checked_normal2 : R.drawable.photo_unchecked_normal2);
        // The send button shows the count in brackets after its label, and its background switches
        // with whether anything is selected.
        if (selectPath.size() > 0) {
            top_rightText.setText("确定(" + selectPath.size() + ")");
            top_rightText.setBackgroundResource(R.drawable.photo_preview_btn);
        } else {
            top_rightText.setText("确定");
            top_rightText.setBackgroundResource(R.drawable.bg_round_blue_pressed);
        }
    }

    /**
     * Removing is always allowed. Adding needs a non-empty file on disk and room under pageCount,
     * so with pageCount 9 and 9 paths selected, a tenth tap only shows a toast.
     */
    private void toggleSelect() {
        if (imgPathlist.length == 0) {
            return;
        }
        String path = imgPathlist[current];
        if (selectPath.contains(path)) {
            selectPath.remove(path);
        } else {
            File file = new File(path);
            if (!file.exists() || file.length() <= 0) {
                ImageUtils.get().toastByText(this, "文件不存在");
                return;
            }
            if (selectPath.size() >= pageCount) {
                ImageUtils.get().toastByText(this, "一次最多只能上传" + pageCount + "张");
                return;
            }
            selectPath.add(path);
        }
        updatePage();
    }

    private void back(boolean isUpload) {
        Intent intent = new Intent();
        intent.putExtra("isUpload", isUpload);
        intent.putStringArrayListExtra("selectPath", selectPath);
        // With the box shown, its state decides between "3" and "1"; with it hidden, the incoming
        // value goes back unchanged, possibly null.
        intent.putExtra("phototypeValue", cb_original.getVisibility() == View.VISIBLE
                ? (cb_original.isChecked() ? "3" : "1") : phototypeValue);
        // Both exits report RESULT_OK, so callers must read isUpload to tell a send from a back.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_select) {
            toggleSelect();
        }
    }

    /**
     * Sends the selection; nothing happens while it is empty.
     */
    @Override
    protected void rightClick() {
        if (selectPath.size() > 0) {
            back(true);
        }
    }

    /**
     * Reached from the left title button and, through BaseImageActivity.onBackPressed, from the
     * back key; both return the edited selection without sending.
     */
    @Override
    public void leftClick() {
        back(false);
    }

    /**
     * Builds a new ImageView for each page and returns it as the page key, which is why
     * isViewFromObject compares identity. Destroyed pages are removed from the container.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgPathlist.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(PhotoPreview2Activity.this).load(imgPathlist[position])
                    .apply(new RequestOptions().fitCenter().placeholder(R.color.photo_load))
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
