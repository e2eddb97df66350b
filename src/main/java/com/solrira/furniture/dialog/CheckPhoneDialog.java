/*
 * Verifies a member by SMS code. The send control asks the server to text a code to the mobile
 * number stored in MemberManager's member info. The confirm control sends the typed code together
 * with that same number to be checked. A successful send starts a countdown driven by
 * countdownHandler, which relabels and disables the send control once a second and restores it
 * when the count runs out. Check results go to the CheckResultListener, so setResultListener must
 * be called before confirm is pressed. release removes pending ticks and nulls the handler, after
 * which a successful send returns early and starts no countdown.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanCheckPhone;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.VCodeRes;

public class CheckPhoneDialog extends BaseDialog implements View.OnClickListener {
    private EditText phoneInput;
    private TextView sendCodeView;
    private CheckResultListener resultListener;
    /**
     * Seconds still to show. It counts down from COUNTDOWN_SECONDS and is reset to it when the
     * countdown ends, so each new countdown starts from 60 again.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Message code used both to post countdown ticks and to remove them, in the handler and in
     * release.
     */
    private static final int WHAT_COUNTDOWN = 1001;

    public CheckPhoneDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void createDialog() {
        View view = (LayoutInflater.from(activity)).inflate(R.layout.dialog_check_phone, null);
        phoneInput = (EditText) view.findViewById(R.id.et_num);
        sendCodeView = (TextView) view.findViewById(R.id.tv_send);
        TextView negativeView = (TextView) view.findViewById(R.id.tv_negative);
        TextView positiveView = (TextView) view.findViewById(R.id.tv_positive);
        sendCodeView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dialog = builder.setView(view).create();
        // Not cancelable, so back presses do not close it; it closes through the negative control
        // or when a check result arrives.
        dialog.setCancelable(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                requestVerifyCode();
                break;
            case R.id.tv_negative:
                dismiss();
                break;

            case R.id.tv_positive:
                // The field is cleared only after its text has been read into phone, so the
                // request still carries the typed code.
                String phone = phoneInput.getText().toString();
                verifyPhone(phone);
                phoneInput.setText("");
                break;
        }
    }

    private void requestVerifyCode() {
        ApiCallbacks.ApiCallback callback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... args) {
                // args[0] is either the success model or ErrorRes; any other type is ignored.
                if (args[0] instanceof VCodeRes) {
                    // A null handler means release has already run, so the method returns before
                    // disabling the control or showing the server message.
                    if (countdownHandler == null) {
                        return;
                    }
                    // A delay of 0 shows the first tick (60s) at once; each tick then posts the
                    // next one a second later.
                    countdownHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 0);
                    sendCodeView.setEnabled(false);

                    VCodeRes sendCodeRes = (VCodeRes) args[0];
                    if (!TextUtils.isEmpty(sendCodeRes.data.msg)) {
                        ToastUtil.showShort(sendCodeRes.data.msg);
                    }
                } else if (args[0] instanceof ErrorRes) {
                    ToastUtil.showShort(((ErrorRes) args[0]).data);
                }
            }

            @Override
            public void onFailUI(Object... args) {

            }


        };
        // The code goes to the member's stored mobile, not to the typed text. The call also passes
        // the literal "check" and the SessionUtils date.
        String mobile = MemberManager.getInstance().getMemberInfo().getData().getMobile();
        AccountApi.sendVcodeSms(callback, mobile, "check", SessionUtils.getDate());
    }

    private void verifyPhone(String phone) {
        ApiCallbacks.ApiCallback apicall = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... args) {
                if (args[0] instanceof BeanCheckPhone) {

                    // On success the order is toast, dismiss, then report true. On error it is
                    // report false, then dismiss.
                    BeanCheckPhone beanCheckPhone = (BeanCheckPhone) args[0];
                    ToastUtil.showShort(beanCheckPhone.getData().getMsg());
                    dismiss();
                    resultListener.onResult(true);

                } else if (args[0] instanceof ErrorRes) {
                    ToastUtil.showShort(((ErrorRes) args[0]).data);
                    resultListener.onResult(false);
                    dismiss();
                }
            }

            @Override
            public void onFailUI(Object... args) {

            }
        };
        String mobile = MemberManager.getInstance().getMemberInfo().getData().getMobile();
        // Sends the stored mobile and the typed code for the server to match.
        AccountApi.checkMobileVcode(apicall, mobile, phone, SessionUtils.getDate());
    }

    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Trace from 60: the first tick shows "60s" and schedules the next one in 1000 ms.
            // After the tick that shows "1s" the count is 0, so the next tick restores the label,
            // resets the count to 60, re-enables the control and posts nothing more. That ends the
            // chain.
            if (message.what == WHAT_COUNTDOWN) {
                if (remainingSeconds > 0) {
                    sendCodeView.setText(remainingSeconds + "s");
                    remainingSeconds--;
                    countdownHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);
                } else {
                    sendCodeView.setText(R.string.dialog_ver_send_code_value);
                    remainingSeconds = COUNTDOWN_SECONDS;
                    sendCodeView.setEnabled(true);
                    countdownHandler.removeMessages(WHAT_COUNTDOWN);
                }
            }
            return false;
        }
    });

    public void setResultListener(CheckResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Receives true when the server returned BeanCheckPhone, and false when it answered with
     * ErrorRes.
     */
    public interface CheckResultListener {

        void onResult(boolean isDown);
    }

    /**
     * Removes queued ticks and drops the handler, so no further tick updates sendCodeView.
     */
    public void release() {
        if (countdownHandler != null) {
            countdownHandler.removeMessages(WHAT_COUNTDOWN);
        }
        countdownHandler = null;
    }
}
