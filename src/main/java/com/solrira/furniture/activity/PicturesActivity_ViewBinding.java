/*
 * Binds the pager view of PicturesActivity by id and clears it again on unbind. The one-argument
 * constructor binds against the window's decor view, so the layout must already be set.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class PicturesActivity_ViewBinding implements Unbinder {
  private PicturesActivity target;

  @UiThread
  public PicturesActivity_ViewBinding(PicturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturesActivity_ViewBinding(PicturesActivity target, View source) {
    this.target = target;

    target.viewPagerPicture = Utils.findRequiredViewAsType(source, R.id.viewPager_picture, "field 'viewPagerPicture'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturesActivity target = this.target;
    // Calling unbind a second time throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerPicture = null;
  }
}
