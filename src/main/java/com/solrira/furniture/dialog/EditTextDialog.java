/*
 * Input dialog whose title, hint, initial text and button labels come from the constructor.
 * Confirm reports the text through EditTextListener.onConfirm only when it is non-empty, and
 * cancel calls onCancel. Both buttons dismiss the dialog before calling the listener.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.helper.ToastUtil;

public class EditTextDialog extends BaseDialog {

  private String title;
  private String hint;
  private String content;
  private String confirmText;
  private String cancelText;
  private EditTextListener listener;

  private TextView titleView;
  private EditText inputView;
  private TextView cancelView, confirmView;

  public EditTextDialog(Activity activity, String title, String hint, String content, EditTextListener listener) {
    // The short form takes its button labels from the ok_value and cancel string resources.
    this(activity, title, hint, content, activity.getString(R.string.ok_value), activity.getString(R.string.cancel), listener);
  }

  public EditTextDialog(Activity activity, String title, String hint, String content, String confirmText, String cancelText, EditTextListener listener) {
    super(activity);
    this.title = title;
    this.hint = hint;
    this.content = content;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.listener = listener;
  }

  @Override
  protected void createDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View v = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, null);
    titleView = (TextView) v.findViewById(R.id.tv_title);
    inputView = (EditText) v.findViewById(R.id.et_content);
    cancelView = (TextView) v.findViewById(R.id.tv_negative);
    confirmView = (TextView) v.findViewById(R.id.tv_positive);

    // Empty or null values leave whatever text or hint the layout provides.
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
    if (!TextUtils.isEmpty(hint)) {
      inputView.setHint(hint);
    }
    if (!TextUtils.isEmpty(content)) {
      inputView.setText(content);
    }
    // An empty label falls back to the cancel string resource; the confirm label below does the
    // same with ok.
    if(TextUtils.isEmpty(cancelText)){
      cancelView.setText(activity.getString(R.string.cancel));
    } else{
      cancelView.setText(cancelText);
    }
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        listener.onCancel(view);
      }
    });

    if(TextUtils.isEmpty(confirmText)){
      confirmView.setText(activity.getString(R.string.ok));
    } else{
      confirmView.setText(confirmText);
    }
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Empty input keeps the dialog open and shows the empty_phone toast instead of calling the
        // listener.
        if (TextUtils.isEmpty(inputView.getText().toString())) {
          ToastUtil.showShort(activity.getString(R.string.empty_phone));
          return;
        } else {
          dismiss();
          listener.onConfirm(view, inputView.getText().toString());
        }
      }
    });

    // Cancelable, so a back press closes the dialog without calling onCancel.
    builder.setView(v).setCancelable(true);
    dialog = builder.create();
  }

  public interface EditTextListener {
    void onConfirm(View view, String content);
    void onCancel(View view);
  }
}
