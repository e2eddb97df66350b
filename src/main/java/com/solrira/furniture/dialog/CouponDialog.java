/*
 * Collects a coupon code and hands the raw text to the CouponListener given at construction, then
 * clears the field and closes. Cancel closes without calling the listener.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrira.furniture.R;

public class CouponDialog extends BaseDialog {

  /**
   * Must be non-null, because confirm calls it without a check.
   */
  private CouponListener listener;

  public CouponDialog(Activity activity, CouponListener listener) {
    super(activity);
    this.listener = listener;
  }

  @Override
  protected void createDialog() {
    View v = LayoutInflater.from(activity).inflate(R.layout.dialog_coupon, null);
    final EditText couponInput = (EditText) v.findViewById(R.id.et_content);
    TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
    TextView confirmView = (TextView) v.findViewById(R.id.tv_confirm);

    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The text is passed exactly as typed, including an empty string; nothing is validated
        // here.
        listener.onCouponEntered(couponInput.getText().toString());
        couponInput.setText("");
        dismiss();
      }
    });

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Cancelable is left at the builder default, so a back press also closes the dialog without
    // calling the listener.
    dialog = builder.setView(v).create();
  }

  public interface CouponListener {
    void onCouponEntered(String coupon);
  }
}
