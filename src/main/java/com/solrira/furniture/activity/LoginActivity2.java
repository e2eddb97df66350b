/*
 * Runs a full-screen phone login screen with two modes, password or SMS code. Two tabs switch
 * between the modes by showing one input group, hiding the other and setting passwordLoginMode.
 * The base class hooks setupWindow, initLayout, initData and registerCallbacks prepare the window,
 * bind views and listeners, prefill the stored phone number and send a logout. Taps arrive at
 * onViewClicked, which routes to requestVCode or login, and the keyboard Done action also calls
 * login. A successful code request starts countdownHandler, which ticks once a second on tvCheck
 * using countdownSeconds, and onDestroy stops it.
 */
package com.solrira.furniture.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.helper.ActivityStack;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.VCodeRes;

/**
 * 登录页面
 */
public class LoginActivity2 extends MyBaseActivity {
	//倒计时消息
	private static final int MSG_COUNTDOWN = 0;
	//重置获取验证码按钮
	private static final int MSG_RESET_VCODE = 1;

	@BindView(R.id.image_background)
	ImageView imageBackground;
	@BindView(R.id.tv_login_pwd)
	TextView tvLoginPwd;
	@BindView(R.id.tv_login_vcode)
	TextView tvLoginVcode;
	@BindView(R.id.rl_left)
	RelativeLayout rlLeft;

	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.view_pwd)
	View viewPwd;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.image_see)
	ImageView imageSee;
	@BindView(R.id.rl_see_password)
	RelativeLayout rlSeePassword;
	@BindView(R.id.tv_forget)
	TextView tvForget;


	@BindView(R.id.view_vcode)
	View viewVcode;
	@BindView(R.id.et_check)
	EditText etCheck;
	@BindView(R.id.tv_check)
	TextView tvCheck;

	@BindView(R.id.tv_next)
	TextView tvNext;


	/**
	 * Starts false to match the masked password field, and only the rl_see_password tap flips it.
	 */
	private boolean passwordVisible = false;
	/**
	 * Chooses which field login reads; the other credential is sent to LoginManager as an empty
	 * string.
	 */
	private boolean passwordLoginMode = true;

	/**
	 * Seconds left on the resend button. The countdown handler's ticks and its reset share this
	 * value, and the reset sets it back to 60.
	 */
	private int countdownSeconds = 60;

	/**
	 * Built once in initLayout and shown from login's onError when the server replies
	 * need_register.
	 */
	private NormalDialog dialog;

	@Override
	public void setupWindow() {
		// requestWindowFeature must run before any content view is set, and setContentView only
		// happens later in initLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void initLayout(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_2);
		ButterKnife.bind(this);
		// The positive button passes the phone text as typed, spaces included, to
		// RegisterActivity1 and closes this screen; the negative button adds no action.
		dialog = new NormalDialog(this, null, "手机号码未注册，是否注册", "注册", "取消", new NormalDialog.NormalDialogListener() {
			@Override
			public void onPositive(View view) {
				Intent intent = new Intent(LoginActivity2.this, RegisterActivity1.class);
				intent.putExtra("phone", etPhone.getText().toString());
				startActivity(intent);
				finish();
			}

			@Override
			public void onNegative(View view) {

			}
		});

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The next button is enabled only at 11 or more characters. The raw length counts
				// any spaces, while login strips spaces before it uses the number.
				if (TextUtils.isEmpty(s.toString()) || s.length() < 11) {
					tvNext.setEnabled(false);
					tvNext.setAlpha(0.5f);
				} else {
					tvNext.setEnabled(true);
					tvNext.setAlpha(1);
				}
			}
		});
		etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					login();
				}
				// Returning true for every action consumes all editor actions from this field, not
				// only Done.
				return true;
			}
		});
		etCheck.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etCheck.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					login();
				}
				return true;
			}
		});
	}

	@Override
	public void initData() {
		Glide.with(this).load(R.drawable.login_bg).into(imageBackground);
		tvForget.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvForget.setVisibility(View.VISIBLE);

		// Spaces are removed from the stored number before it is shown, and the cursor is placed
		// after its last character.
		if (!TextUtils.isEmpty(PreferenceStore.getInstance().getPhone())) {
			String phone = PreferenceStore.getInstance().getPhone();
			phone = phone.replace(" ", "");
			etPhone.setText(phone);
			Editable etable = etPhone.getText();
			etPhone.setSelection(etable.length());
		}
	}

	@Override
	public void registerCallbacks() {
		// The LoginManager instance is not kept; only the static logout call follows. Its three
		// callbacks are empty, so the outcome is ignored.
		new LoginManager(this);
		LoginManager.logout(new LoginManager.LogoutCallback() {
			@Override
			public void onLogout() {

			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onFinally() {

			}
		});

	}

	/**
	 * Single dispatcher for all seven clickable views; the bindings route each click here and the
	 * switch picks the action by view id.
	 */
	@OnClick({R.id.tv_login_pwd, R.id.tv_login_vcode, R.id.rl_left, R.id.rl_see_password, R.id.tv_check, R.id.tv_next, R.id.tv_forget})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_login_pwd:
				//密码登录模式
				passwordLoginMode = true;
				tvLoginPwd.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));
				tvLoginVcode.setTextColor(ContextCompat.getColor(this, R.color.search_hint));

				viewPwd.setVisibility(View.VISIBLE);
				viewVcode.setVisibility(View.GONE);
				break;

			case R.id.tv_login_vcode:
				//验证码登录模式
				passwordLoginMode = false;
				tvLoginPwd.setTextColor(ContextCompat.getColor(this, R.color.search_hint));
				tvLoginVcode.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));

				viewPwd.setVisibility(View.GONE);
				viewVcode.setVisibility(View.VISIBLE);
				break;

			case R.id.rl_left:
				finish();
				break;

			case R.id.rl_see_password:
				//切换密码显示状态
				if (passwordVisible) {
					passwordVisible = false;
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					imageSee.setImageResource(R.drawable.ic_see_no);
				} else {
					passwordVisible = true;
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					imageSee.setImageResource(R.drawable.ic_see);
				}
				//切换后将EditText光标置于末尾
				Editable etable = etPassword.getText();
				etPassword.setSelection(etable.length());
				break;

			case R.id.tv_check:
				//获取验证码
				requestVCode();
				break;

			case R.id.tv_next:
				//点击下一步
				login();
				break;
			case R.id.tv_forget:
				startActivity(new Intent(this, ForgetPWActivity.class));
				break;

		}
	}

	public void requestVCode() {
		//获取验证码
		String phone = etPhone.getText().toString();
		phone = phone.replace(" ", "");
		// Disabled at once so repeated taps send no further requests while this one runs.
		tvCheck.setEnabled(false);
		AccountApi.sendVcodeSms(new ApiCallbacks.ApiCallback() {
			@Override
			public boolean onPreRun() {
				return false;
			}

			@Override
			public void onPostRun(Object... result) {
				// Re-enabled first so an error or any other result leaves the button usable; only
				// a VCodeRes disables it again and starts the countdown.
				tvCheck.setEnabled(true);
				if (result[0] instanceof VCodeRes) {
					ToastUtil.show(getString(R.string.send_vcode_hint));
					tvCheck.setEnabled(false);
					// countdownHandler is null after onDestroy, so a reply that arrives after the
					// screen closes starts no countdown.
					if (countdownHandler != null) {
						countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
					}
				} else if (result[0] instanceof ErrorRes) {
					ErrorRes error = (ErrorRes) result[0];
					if (error != null) {
						ToastUtil.show(error.data);
					}
				}
			}

			@Override
			public void onFailUI(Object... result) {

			}
		}, phone, "vcodelogin", SessionUtils.getDate());
	}

	private void login() {
		//登录请求
		String phone = etPhone.getText().toString();
		phone = phone.replace(" ", "");
		// Only emptiness is checked for the phone here, so the Done key can reach the request with
		// fewer than 11 digits.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getString(R.string.please_input_phone));
			return;
		}
		String password = "";
		String vcode = "";
		if (passwordLoginMode) {
			//密码登录
			password = etPassword.getText().toString();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(getString(R.string.please_input_password));
				return;
			}
			// For example, a five-character password stops here with the length hint, and no
			// request is sent.
			if (password.length() < 6) {
				ToastUtil.show(getString(R.string.please_input_password2));
				return;
			}
		} else {
			vcode = etCheck.getText().toString();
			if (TextUtils.isEmpty(vcode)) {
				ToastUtil.show(getString(R.string.please_input_vcode));
				return;
			}
		}

		// Paired with hideLoading in onFinally. Every early return sits above this line, so
		// the pair is never left half done.
		showLoading();
		//调用登录流程管理
		new LoginManager(this).login(phone, password, vcode, new LoginManager.LoginCallback() {
			@Override
			public void onSuccess() {
				//登录成功，若首页不存在则清空页面栈并跳转首页
				if (ActivityStack.get(MainActivity.class) == null) {
					// Runs only when no MainActivity is on the stack: every activity is finished
					// and MainActivity opens on page 0. In both cases this screen then finishes.
					ActivityStack.finishAll();
					Intent intent = new Intent(LoginActivity2.this, MainActivity.class);
					intent.putExtra("currentPage", 0);
					startActivity(intent);
				}
				finish();
			}

			@Override
			public void onError(ErrorRes error) {
				// Assumes onError never gets a null error.
				if ("need_register".equals(error.res)) {
					//需要注册
					dialog.show();
				} else {
					// Any other error result shows its data text as a toast.
					ToastUtil.show(error.data);
				}
			}

			@Override
			public void onFinally() {
				hideLoading();
			}
		});
	}

	//验证码倒计时的Handler
	@SuppressLint("HandlerLeak")
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_COUNTDOWN:
					// Trace: the first tick shows 60 and leaves 59, and the tick that shows 1
					// leaves 0. The next tick, about 61 seconds after the send, posts the reset
					// instead.
					if (countdownSeconds > 0) {
						//停留在该页面时倒计时
						tvCheck.setText(getString(R.string.regain_vcode, String.valueOf(countdownSeconds--)));
						sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
					} else {
						//倒计时结束，发送重置消息
						sendEmptyMessage(MSG_RESET_VCODE);
					}
					break;

				case MSG_RESET_VCODE:
					//恢复获取验证码按钮
					tvCheck.setText(getResources().getString(R.string.send_vcode));
					tvCheck.setEnabled(true);
					// Resetting to 60 lets the next successful request run a full countdown again.
					countdownSeconds = 60;
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removing both message types stops ticks that are already queued; nulling the field then
		// makes requestVCode's reply skip the countdown.
		if (countdownHandler != null) {
			countdownHandler.removeMessages(MSG_COUNTDOWN);
			countdownHandler.removeMessages(MSG_RESET_VCODE);
		}
		countdownHandler = null;
		super.onDestroy();
	}
}
