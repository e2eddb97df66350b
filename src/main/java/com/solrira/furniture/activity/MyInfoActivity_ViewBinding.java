/*
 * Connects MyInfoActivity's eleven view fields to views under a root view and sends clicks on
 * seven of them to the activity's onViewClicked, which tells them apart by id. The other four are
 * bound only so the activity can read and write them. unbind nulls every bound field, removes the
 * seven listeners and clears target, which limits it to a single call.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private MyInfoActivity target;

  /**
   * Clickable views are kept here as well as in the activity, because unbind nulls the activity's
   * fields before it removes the listeners and needs these references to do so.
   */
  private View imageBackView;

  private View imageAvatarView;

  private View tvAvatarView;

  private View llBirthdayView;

  private View radioManView;

  private View radioWomanView;

  private View tvSaveView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity activity) {
    // The decor view is the search root, so the layout must already be set; MyInfoActivity calls
    // ButterKnife.bind only after setContentView.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup; each listener captures the final target, not view.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing id makes findRequiredView throw with this description instead of leaving the field
    // null; castView then checks the class.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debounced listeners all forward to the one onViewClicked, so that method has to switch
    // on the id it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'onViewClicked'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    imageAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_avatar, "field 'tvAvatar' and method 'onViewClicked'");
    target.tvAvatar = Utils.castView(view, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
    tvAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; MyInfoActivity reads the name from it in saveMemberInfo.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons also report through onViewClicked, which is how the activity learns the
    // chosen sex; radioGroup itself gets no listener.
    view = Utils.findRequiredView(source, R.id.radio_man, "field 'radioMan' and method 'onViewClicked'");
    target.radioMan = Utils.castView(view, R.id.radio_man, "field 'radioMan'", RadioButton.class);
    radioManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_woman, "field 'radioWoman' and method 'onViewClicked'");
    target.radioWoman = Utils.castView(view, R.id.radio_woman, "field 'radioWoman'", RadioButton.class);
    radioWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // unbind is single-use: after the first call target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imageBack = null;
    target.imageAvatar = null;
    target.tvAvatar = null;
    target.etName = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.radioMan = null;
    target.radioWoman = null;
    target.radioGroup = null;
    target.tvSave = null;

    // Removing each listener drops the view's reference to the captured activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imageAvatarView.setOnClickListener(null);
    imageAvatarView = null;
    tvAvatarView.setOnClickListener(null);
    tvAvatarView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    radioManView.setOnClickListener(null);
    radioManView = null;
    radioWomanView.setOnClickListener(null);
    radioWomanView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
