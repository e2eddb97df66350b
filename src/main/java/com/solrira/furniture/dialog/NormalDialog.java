/*
 * Two-button confirmation dialog with a title and message set from the constructor. Button labels
 * fall back to the ok and cancel resources when empty. Each button dismisses the dialog and then
 * calls the matching NormalDialogListener method. The click handlers read the listener field at
 * click time, so a listener set later with setListener is the one used.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrira.furniture.R;

public class NormalDialog extends BaseDialog {

  private String title;
  private String message;
  private String positiveText;
  private String negativeText;
  private NormalDialogListener listener;

  public NormalDialog(Activity activity, String title, String message, String positiveText, String negativeText, NormalDialogListener listener) {
    super(activity);
    this.title = title;
    this.message = message;
    this.positiveText = positiveText;
    this.negativeText = negativeText;
    this.listener = listener;
  }

  @Override
  protected void createDialog() {
    dialog = new Dialog(activity);
    dialog.setContentView(R.layout.dialog_normal);
    // Touches outside do not close it, but a back press still cancels it without any listener
    // call.
    dialog.setCanceledOnTouchOutside(false);

    TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
    if(!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    } else {
      // An empty title hides the title view instead of leaving a blank row.
      titleView.setVisibility(View.GONE);
    }

    TextView messageView = (TextView) dialog.findViewById(R.id.tv_message);
    // An empty message leaves the layout's own text in place.
    if (!TextUtils.isEmpty(message)) {
      messageView.setText(message);
    }

    TextView negativeView = (TextView) dialog.findViewById(R.id.tv_negative);
    if (TextUtils.isEmpty(negativeText)) {
      negativeView.setText(activity.getString(R.string.cancel));
    } else {
      negativeView.setText(negativeText);
    }
    negativeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        listener.onNegative(view);
      }
    });

    TextView positiveView = (TextView) dialog.findViewById(R.id.tv_positive);
    if (TextUtils.isEmpty(positiveText)) {
      positiveView.setText(activity.getString(R.string.ok));
    } else {
      positiveView.setText(positiveText);
    }
    positiveView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        listener.onPositive(view);
      }
    });
  }

  public void setListener(NormalDialogListener listener) {
    this.listener = listener;
  }

  public interface NormalDialogListener {
    void onPositive(View view);
    void onNegative(View view);
  }
}
