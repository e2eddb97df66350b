/*
 * Shows the account security screen: a title, a masked phone number and a masked email taken from
 * the cached member info, plus rows that lead to phone change, email binding and password change.
 * initView binds the views and reads the cached info, and refreshView writes the masked values.
 * Coming back from the phone or email screen triggers a fresh fetch, which replaces memberInfo and
 * calls refreshView again. Password change is started without a request code, so returning from it
 * does not refetch.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;

public class SafeActivity extends MyBaseActivity {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.image_back)
  ImageView imageBack;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.ll_phone)
  LinearLayout llPhone;
  @BindView(R.id.tv_mail)
  TextView tvMail;
  @BindView(R.id.ll_mail)
  LinearLayout llMail;
  @BindView(R.id.ll_pwd)
  LinearLayout llPwd;
  private BeanMemberInfoRes memberInfo;
  /**
   * Request code shared by the phone and email screens. Any result under this code leads to a
   * refetch.
   */
  public static final int requestCode = 1112;

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.activity_safe);
    ButterKnife.bind(SafeActivity.this);
    // Can be null, in which case refreshView sets only the title.
    memberInfo = MemberManager.getInstance().getMemberInfo();
  }

  @Override
  public void refreshView() {
    tvTitle.setText(getString(R.string.account_safe));
    if (null != memberInfo) {
      // Masks indexes 3 to 6, so an 11-character number keeps its first three and last four
      // characters. The mobile string needs at least seven characters.
      char[] phone = memberInfo.getData().getMobile().toCharArray();
      for (int i = 3; i <= 6; i++) {
        phone[i] = '*';
      }
      tvPhone.setText(String.valueOf(phone));

      char[] mail = memberInfo.getData().getEmail().toCharArray();
      // Masks from length/5 up to, but not including, length/5*3, using integer division. For a
      // 20-character address, characters 4 to 11 are hidden. Under five characters both bounds are
      // 0, so nothing is hidden.
      for (int i = mail.length / 5; i < mail.length / 5 * 3; i++) {
        mail[i] = '*';
      }
      tvMail.setText(String.valueOf(mail));
    }
  }

  @Override
  public void initData() {
  }

  @OnClick({R.id.image_back, R.id.ll_phone, R.id.ll_mail, R.id.ll_pwd})
  public void onViewClicked(final View view) {
    switch (view.getId()) {
      case R.id.image_back:
        finish();
        break;
      case R.id.ll_phone:
        startActivityForResult(new Intent(SafeActivity.this, ChangePhoneActivity.class), SafeActivity.requestCode);
        break;
      case R.id.ll_mail:
        startActivityForResult(new Intent(SafeActivity.this, BindEmailActivity.class), SafeActivity.requestCode);
        break;
      case R.id.ll_pwd:
        startActivity(new Intent(SafeActivity.this, ModifyPWActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Checks only the request code and ignores resultCode, so the info is reloaded even when the
    // user backed out.
    if (requestCode == SafeActivity.requestCode) {
      loadMemberInfo();
    }
  }

  /**
   * 请求用户信息
   */
  private void loadMemberInfo() {
    MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
      @Override
      public void onSuccess(BeanMemberInfoRes data) {
        // The fetched info replaces the cached copy before refreshView repaints from it.
        memberInfo = data;
        refreshView();
      }

      @Override
      public void onError(String errorMessage) {
        // Only a "need_login" error leads to re-login, and its success callback is empty, so no
        // refetch follows. Other errors are ignored.
        if (errorMessage.contains("need_login")) {
          LoginManager loginManager = new LoginManager(SafeActivity.this);
          loginManager.reLogin(new LoginManager.ReLoginCallback() {
            @Override
            public void reLoginSuccess() {
            }
          });
        }
      }

      @Override
      public void onFinally(Object... params) {
      }
    });
  }
}
