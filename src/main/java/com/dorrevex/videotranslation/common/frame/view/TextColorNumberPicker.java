/*
 * Forces a fixed text color and a 17dip text size onto the EditText that NumberPicker attaches as
 * a child. Each addView overload is overridden to call updateView right after the child is
 * attached, so the styling applies whenever the superclass builds its input field.
 */
package com.dorrevex.videotranslation.common.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dorrevex.videotranslation.R;

public class TextColorNumberPicker extends NumberPicker {


	public TextColorNumberPicker(Context context) {
		super(context);
	}

	public TextColorNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextColorNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

	@Override
	public void addView(View child) {
		super.addView(child);
		updateView(child);
	}

	

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		updateView(child);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		updateView(child);
	}

	/**
	 * Update the color and size of the text
	 */
	public void updateView(View view) {
		
	    // Only EditText children are restyled; other child views keep their own look.
	    if(view instanceof EditText){  

	        ((EditText)view).setTextColor(getResources().getColor(R.color.text_black_color));
	        EditText editText=( (EditText)view);
	    	editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				17);
	      } 
	
	}
}
