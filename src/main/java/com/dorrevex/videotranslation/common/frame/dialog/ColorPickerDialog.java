/*
 * Shows a full-width dialog pinned to the bottom of the screen that holds a color picker preset to
 * a starting color, and reports the chosen color through the listener. The constructor stores its
 * inputs and then calls init, which builds the dialog, finds the views and seeds the picker. init
 * then calls initListener, which needs the views init found. Closing only dismisses the dialog;
 * confirming dismisses it and passes on the picker's current color.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.listener.ColorPickerListener;

public class ColorPickerDialog {
    ColorPickerView cpv_color_picker_view;
    AlertDialog dialog;
    TextView tv_close;
    TextView tv_sure;
    int oinitialColor = Color.BLACK;
    Activity activity;
    ColorPickerListener colorPickerListener;


    public ColorPickerDialog(int ocolor, Activity context, ColorPickerListener colorPickerListener) {
        this.activity = context;
        // An argument of 0 keeps the default black, so a fully transparent color (value 0) can
        // never be preset.
        if (ocolor != 0) {
            this.oinitialColor = ocolor;
        }
        this.colorPickerListener = colorPickerListener;
        init();
    }

    public void init() {

        dialog = DialogUtils.createAlertDialog(activity, R.layout.dialog_color_picker);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView bg_recycled_view = dialog.findViewById(R.id.bg_recycled_view);
        tv_close = dialog.findViewById(R.id.tv_close);
        tv_sure = dialog.findViewById(R.id.tv_sure);
        cpv_color_picker_view = dialog.findViewById(R.id.cpv_color_picker_view);
        cpv_color_picker_view.setColor(oinitialColor,false);

        initListener();
    }

    public void initListener() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color is read after dismiss, so the listener gets whatever the picker view
                // last held.
                dialog.dismiss();
                colorPickerListener.onSelectColor(cpv_color_picker_view.getColor());
            }
        });
    }


}
