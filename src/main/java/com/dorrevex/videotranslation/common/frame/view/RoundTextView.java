/*
 * Draws text on a GradientDrawable background built from styled attributes for fill color, corner
 * radius and optional stroke, and can dim itself while pressed. The constructor reads the
 * attributes once and installs the drawable. The two setters later cast getBackground() back to
 * GradientDrawable and change it in place, so they rely on that drawable still being the
 * background. The show_click_state flag, set from the attribute or from setShow_click_state,
 * decides whether onTouchEvent changes the alpha.
 */
package com.dorrevex.videotranslation.common.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrevex.videotranslation.R;

public class RoundTextView extends AppCompatTextView {

  /**
   * When true, a touch fades the view to half opacity until it is released or cancelled.
   */
  public boolean show_click_state=false;
  public RoundTextView(Context context) {
    this(context, null);
  }

  public RoundTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
    int strokenWidth = 0;
    int strokenColor = Color.BLACK;
    int solidColor = Color.WHITE;
    float radius = 0f;
    if (typedArray != null) {
      // styleable indices: 0 solid color, 1 stroke color, 2 stroke width, 3 radius, 4 click state
      strokenWidth = typedArray.getDimensionPixelSize(2, 0);
      strokenColor = typedArray.getColor(1, Color.BLACK);
      radius = typedArray.getDimension(3, 0);
      solidColor = typedArray.getColor(0, Color.WHITE);
      show_click_state = typedArray.getBoolean(4, false);
      typedArray.recycle();
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(solidColor);
      gradientDrawable.setCornerRadius(radius);
      // A zero or negative width leaves the drawable without a stroke, so only the fill shows; for
      // example, a width of 2px with the default black color gives a 2px black border.
      if (strokenWidth > 0 ){
        gradientDrawable.setStroke(strokenWidth, strokenColor);
      }
      setBackground(gradientDrawable);
    }
  }

  public void setBackgroungColor(int color){
    // Precondition: the background must still be the GradientDrawable installed by the
    // constructor, or this cast throws.
    GradientDrawable gradientDrawable =  (GradientDrawable) getBackground();
    gradientDrawable.setColor(color);
  }

  public void setBoradColor(int color,int width){
    GradientDrawable gradientDrawable =  (GradientDrawable) getBackground();
    gradientDrawable.setStroke(width,color);
  }

  public void setShow_click_state(boolean show_click_state) {
    this.show_click_state = show_click_state;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Alpha changes only when the flag is set, and the event always reaches super afterwards, so
    // normal click handling is unaffected.
    if (show_click_state)
    switch (event.getAction()){
      case MotionEvent.ACTION_DOWN:
        setAlpha(0.5f);
        break;
      // UP and CANCEL both restore full opacity, so an interrupted press does not leave the view
      // dimmed.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setAlpha(1f);
        break;
    }

    return super.onTouchEvent(event);
  }
}
