/*
 * Binds MainActivity's view fields and tab click handlers to views in the layout, in ButterKnife's
 * generated form. The constructor looks up each required view, where a missing id throws with the
 * quoted field or method description. It attaches debouncing click listeners that forward to
 * StyleClick, and fills the icon and label arrays in tab order. unbind clears the activity's
 * fields and the listeners, and it may run only once.
 */
package com.dorrevex.videotranslation.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View distinguishView;

  private View zuoPinView;

  private View meView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.MeViewPage = Utils.findRequiredViewAsType(source, R.id.MeViewPage, "field 'MeViewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.DistinguishView, "method 'StyleClick'");
    distinguishView = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one tap triggers StyleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.StyleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ZuoPinView, "method 'StyleClick'");
    zuoPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.StyleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.MeView, "method 'StyleClick'");
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.StyleClick(p0);
      }
    });
    // Array order gives index 0, 1 and 2 to the main, records and me tabs, matching the indices
    // used in Style.
    target.imgs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DistinguishImg, "field 'imgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ZuoPinImg, "field 'imgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.MeImg, "field 'imgs'", ImageView.class));
    target.texts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DistinguishText, "field 'texts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.ZuoPinText, "field 'texts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.MeText, "field 'texts'", TextView.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MeViewPage = null;
    target.imgs = null;
    target.texts = null;

    // Removing the listeners stops later taps from calling into the activity after unbinding.
    distinguishView.setOnClickListener(null);
    distinguishView = null;
    zuoPinView.setOnClickListener(null);
    zuoPinView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
