/*
 * Fills SketchImageFragment's sketchImage field from the given root view on construction, and
 * clears it again on unbind. The lookup throws if the layout has no view with that id or the view
 * is not a SketchImageView. A second unbind throws because the first one nulls the target.
 */
package com.solrira.furniture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

import me.xiaopan.sketch.SketchImageView;

public class SketchImageFragment_ViewBinding implements Unbinder {
  private SketchImageFragment target;

  @UiThread
  public SketchImageFragment_ViewBinding(SketchImageFragment target, View source) {
    this.target = target;

    target.sketchImage = Utils.findRequiredViewAsType(source, R.id.sketchImage, "field 'sketchImage'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SketchImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sketchImage = null;
  }
}
