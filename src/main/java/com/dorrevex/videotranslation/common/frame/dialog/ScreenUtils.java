/*
 * Shows a drop-down list popup under an anchor view and reports the picked entry. ScreenPopup gets
 * a popup that PopupBaseDown has already shown, fills its RecyclerView with ScreenAdapter and
 * wires the handlers. Tapping an item dismisses the popup and then calls select. Tapping the
 * content background, or any other dismissal, triggers only the dismiss callback. get returns one
 * shared instance, created on the first call.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.adapter.ScreenAdapter;
import com.dorrevex.videotranslation.common.frame.dialog.entity.ScreenEntity;
import com.dorrevex.videotranslation.common.listener.PopupListener;

import java.util.List;

public class ScreenUtils {

    public static ScreenUtils utils;

    public static ScreenUtils get(){
        if (utils==null) {
            utils=new ScreenUtils();
        }
        return utils;
    }

    public void ScreenPopup(int type, List<ScreenEntity> list, View view, Activity act, PopupListener popupListener){
        PopupWindow popupWindow = PopupBaseDown(act,view,R.layout.popup_screen);
        View contentView = popupWindow.getContentView();
        RecyclerView recyclerView = contentView.findViewById(R.id.recycled_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        ScreenAdapter screenAdapter = new ScreenAdapter(type,list,act);
        recyclerView.setAdapter(screenAdapter);
        screenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Dismissing first fires the dismiss listener, so popupListener.dismiss runs
                // before select for the same tap.
                popupWindow.dismiss();
                ScreenEntity screenEntity = (ScreenEntity) adapter.getItem(position);
                popupListener.select(screenEntity,position);
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupListener.dismiss();
            }
        });
    }
    /**
     * 下拉弹框基类
     */
    private PopupWindow PopupBaseDown(Activity act, View view, int layout) {
        //弹出框的view
        View popRootView = LayoutInflater.from(act).inflate(layout, null);
        // The height comes from showAsDropDown: MATCH_PARENT below API 24 and WRAP_CONTENT from
        // API 24 on; the width always wraps the content.
        PopupWindow popupWindow = new PopupWindow(popRootView, ViewGroup.LayoutParams.WRAP_CONTENT, showAsDropDown(act,view));
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup appears here, before ScreenPopup sets the adapter and listeners.
        popupWindow.showAsDropDown(view);
        return popupWindow;
    }

    private int showAsDropDown(Activity context, View anchor) {
        //获取屏幕整个方面展示
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        //屏幕高度
        int height = metrics.heightPixels;
        // Returns a layout height, not a position: -1 equals ViewGroup.LayoutParams.MATCH_PARENT
        // and -2 equals WRAP_CONTENT, chosen by API level alone.
        if (Build.VERSION.SDK_INT < 24) {
            return -1;
        } else {
            return -2;
        }
    }
}
