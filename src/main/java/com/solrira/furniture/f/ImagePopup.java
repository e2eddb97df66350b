/*
 * Shows a full-screen popup with an image loaded from a url and a button that closes it. The first
 * show() runs init(), which builds the window and starts an asynchronous Glide load, and then
 * shows the window at once. When the image is ready, show() is called again and does nothing while
 * the window is still showing. The window is kept after dismissal, so later show() calls reuse it
 * without running init() or loading the image again.
 */
package com.solrira.furniture.f;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrira.furniture.R;

public class ImagePopup extends BasePopup {

  private String imageUrl;

  private View anchorView;

  public ImagePopup(View anchorView, Activity activity, String url) {

    super(activity);

    this.anchorView = anchorView;

    this.imageUrl = url;

  }

  @Override
  protected void init() {


    View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.popup_image, null);

    popupWindow = new PopupWindow(dialogView, android.app.ActionBar.LayoutParams.MATCH_PARENT,
        android.app.ActionBar.LayoutParams.MATCH_PARENT, true);

    popupWindow.setBackgroundDrawable(new BitmapDrawable());

    Glide.with(activity).load(imageUrl).listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        show();

        // Returning false lets Glide still put the drawable into the ImageView itself.
        return false;
      }
    }).into((ImageView) dialogView.findViewById(R.id.image_head));

    // The button goes through BasePopup.dismiss(), so it closes the window only while the host
    // Activity is usable.
    dialogView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        dismiss();

      }
    });

  }

  @Override
  protected void showPopup() {

    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

  }



}
