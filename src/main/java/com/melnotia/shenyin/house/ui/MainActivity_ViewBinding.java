/*
 * Connects MainActivity's annotated fields and handlers to its layout: the constructor looks up
 * each view by id, casts it into the activity's field and attaches listeners, and unbind reverses
 * all of it. Every click listener forwards to onViewClicked, which tells the views apart by id,
 * and the checkbox listener calls onViewChecked. Each view with a listener is also kept in a
 * private field, so unbind can detach it after the activity's fields are cleared.
 */
package com.melnotia.shenyin.house.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotia.shenyin.house.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View imgVisiableView;

  private View cbRemberView;

  private View forgotPwdView;

  private View registerView;

  /**
   * The login button has no field in MainActivity, so this is the only reference kept to it, for
   * unbind.
   */
  private View loginView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no separate root given, views are searched from the window's decor view, so this must
    // run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout
    // or the view has the wrong type.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_visiable, "field 'mImgVisiable' and method 'onViewClicked'");
    target.mImgVisiable = Utils.castView(view, R.id.img_visiable, "field 'mImgVisiable'", ImageView.class);
    imgVisiableView = view;
    // DebouncingOnClickListener drops a click that comes before the previous click's re-enable has
    // run, which keeps quick double taps from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbRember, "field 'mCbRember' and method 'onViewChecked'");
    target.mCbRember = Utils.castView(view, R.id.cbRember, "field 'mCbRember'", CheckBox.class);
    cbRemberView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onViewChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPwd, "field 'mTvForgotPwd' and method 'onViewClicked'");
    target.mTvForgotPwd = Utils.castView(view, R.id.tvForgotPwd, "field 'mTvForgotPwd'", TextView.class);
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of touching references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mImgVisiable = null;
    target.mCbRember = null;
    target.mTvForgotPwd = null;
    target.mTvVersion = null;
    target.mBtnRegister = null;

    // Listeners are removed after the activity's fields are nulled; the views are still reachable
    // through these private copies.
    imgVisiableView.setOnClickListener(null);
    imgVisiableView = null;
    ((CompoundButton) cbRemberView).setOnCheckedChangeListener(null);
    cbRemberView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
