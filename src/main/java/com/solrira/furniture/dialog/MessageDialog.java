/*
 * Builds a cancelable dialog from the dialog_main_message layout with the AlphaDialog2 style. It
 * keeps references to the head image, message and confirm views. Only the close image gets a click
 * handler here, and it dismisses the dialog.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;

public class MessageDialog extends BaseDialog {
  private ImageView headImage;
  private TextView messageView;
  private TextView confirmView;
  private ImageView closeImage;

  public MessageDialog(Activity activity) {
    super(activity);
  }

  @Override
  protected void createDialog() {
    dialog = new Dialog(activity, R.style.AlphaDialog2);
    dialog.setContentView(R.layout.dialog_main_message);
    dialog.setCancelable(true);

    // The lookups go through the dialog after setContentView, because only then do these views
    // exist.
    headImage = (ImageView) dialog.findViewById(R.id.image_head);
    messageView = (TextView) dialog.findViewById(R.id.tv_message);
    confirmView = (TextView) dialog.findViewById(R.id.tv_confirm);
    closeImage = (ImageView) dialog.findViewById(R.id.image_close);

    closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }
}
