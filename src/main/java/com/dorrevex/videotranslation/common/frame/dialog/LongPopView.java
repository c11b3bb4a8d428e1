/*
 * Shows small popups next to an anchor view. createPopMsgLong lays the integer items out as a grid
 * and measures the popup before showing it. It centers the popup horizontally on the anchor, kept
 * within the screen, and places it above the anchor with a down arrow when there is room, or below
 * with an up arrow otherwise. createPopRecordLong uses the same horizontal rule for one clickable
 * background and drops it from the anchor's vertical middle. Both pass each click and the popup to
 * the listener; neither one dismisses the popup on click.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.dialog.adapter.PopMsgAdapter;
import com.dorrevex.videotranslation.common.frame.view.decoration.FrameItemDecoration;
import com.dorrevex.videotranslation.common.listener.LongPopClickListener;

import java.util.List;

import timber.log.Timber;

public class LongPopView {


    public static PopupWindow createPopMsgLong(Activity activity, View locationView, List<Integer> itemlist, LongPopClickListener listener) {

        float density = activity.getResources().getDisplayMetrics().density;
        int rootW;

        //屏幕宽度
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        //弹出框的view
        View popRootView = LayoutInflater.from(activity).inflate(R.layout.pop_msg_long, null);
        LinearLayout ll_root = popRootView.findViewById(R.id.ll_root);
        RecyclerView recyclerView = popRootView.findViewById(R.id.recycled_view);
        ImageView iv_up = popRootView.findViewById(R.id.iv_up);
        ImageView iv_down = popRootView.findViewById(R.id.iv_down);

        int spanCount;
        // One column per item, up to four; e.g. 6 items give rows of 4 and 2. The list must not be
        // empty, since GridLayoutManager rejects a span count of 0.
        if (itemlist.size() < 4) {
            spanCount = itemlist.size();
        } else {
            spanCount = 4;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount, RecyclerView.VERTICAL, false));
        BaseQuickAdapter baseQuickAdapter = new PopMsgAdapter(itemlist, activity, listener);

        recyclerView.setAdapter(baseQuickAdapter);
        FrameItemDecoration adapter = new FrameItemDecoration(activity, 3);
        adapter.setmDivider_V(activity.getResources().getDrawable(R.color.pop_msg_divider));
        adapter.setMargin(DensityUtil.dip2px(activity, 16));
        recyclerView.addItemDecoration(adapter);

        PopupWindow popupWindow;
        popupWindow = new PopupWindow(popRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener gets the item's value, not its position, along with the popup.
                Integer k = (Integer) adapter.getItem(position);
                listener.onClick(popupWindow, view, k);
            }


        });


        // 测量 root 宽度
        measure(ll_root);
        // The unspecified measure specs give the popup its natural size before it is attached, and
        // the placement math below needs that size.
        rootW = ll_root.getMeasuredWidth();
        int rootH = ll_root.getMeasuredHeight();
        // 锚点view在窗口中的位置
        int[] location = new int[2];
        locationView.getLocationInWindow(location);

        // location holds the anchor's left and top in the window, whatever the variable names say.
        int viewWidth = location[0];
        int viewHeight = location[1];
        int anchor_W = locationView.getWidth();

        // 居中对齐
        int offset = ((viewWidth * 2) + anchor_W - rootW) >> 1;
        // The offset is the anchor's left plus half the difference between the anchor and popup
        // widths, which centers the popup; e.g. left 100, anchor width 200 and popup width 300
        // give (200 + 200 - 300) >> 1 = 50.
        Timber.e("rootW:" + rootW + " x:" + offset + " widthPixels:" + screenW);

        // 限制在屏幕范围内
        if ((screenW - rootW) < offset) {
            // The offset is clamped to [0, screenW - rootW]; e.g. with screenW 1080 and rootW 300,
            // an offset of 900 becomes 780.
            offset = (screenW - rootW);
        } else if (offset < 0) {
            offset = 0;
        }

        ((LinearLayout.LayoutParams) iv_up.getLayoutParams()).leftMargin = viewWidth - offset + (anchor_W >> 1) - 13;
        ((LinearLayout.LayoutParams) iv_down.getLayoutParams()).leftMargin = viewWidth - offset + (anchor_W >> 1) - 13;
        // The arrow margins set above put each arrow at the anchor's center, measured from the
        // popup's left, less 13 px; with the numbers above, 100 - 50 + 100 - 13 = 137. If more
        // than 60 dp remains above the anchor after the popup's height, the popup goes above;
        // otherwise it goes below.
        if (viewHeight - rootH > 60 * density) {
            iv_up.setVisibility(View.GONE);
            iv_down.setVisibility(View.VISIBLE);
            // Gravity 0 makes x and y plain offsets from the window's top-left, matching the
            // getLocationInWindow values.
            popupWindow.showAtLocation(locationView, 0, offset, viewHeight - rootH);

        } else {
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.GONE);
            popupWindow.showAtLocation(locationView, 0, offset, viewHeight + locationView.getHeight());
        }

        return popupWindow;
    }

    /**
     * The whole background acts as one button, reported with the root view and item 0.
     */
    public static PopupWindow createPopRecordLong(Activity activity, View locationView, final LongPopClickListener listener) {
        int rootW;

        //屏幕宽度
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        //弹出框的view
        View popRootView = LayoutInflater.from(activity).inflate(R.layout.pop_record_long, null);
        LinearLayout ll_bg = popRootView.findViewById(R.id.ll_bg);
        PopupWindow popupWindow;
        popupWindow = new PopupWindow(popRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(popupWindow, popRootView, 0);
            }
        });

        // 测量 root 宽度
        measure(ll_bg);
        rootW = ll_bg.getMeasuredWidth();
        int rootH = ll_bg.getMeasuredHeight();
        // 锚点view在窗口中的位置
        int[] location = new int[2];
        locationView.getLocationInWindow(location);

        int viewWidth = location[0];
        int viewHeight = location[1];
        int anchor_W = locationView.getWidth();

        // 居中对齐
        int offset = ((viewWidth * 2) + anchor_W - rootW) >> 1;
        Timber.e("rootW:" + rootW + " x:" + offset + " widthPixels:" + screenW);

        // 限制在屏幕范围内
        if ((screenW - rootW) < offset) {
            offset = (screenW - rootW);
        } else if (offset < 0) {
            offset = 0;
        }

        // Same clamped horizontal centering; the top edge goes at the anchor's vertical middle,
        // e.g. top 400 and height 120 give y 460.
        popupWindow.showAtLocation(locationView, 0, offset, viewHeight + locationView.getHeight()/2);

        return popupWindow;
    }

    //测量尺寸
    public static void measure(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
    }
}
