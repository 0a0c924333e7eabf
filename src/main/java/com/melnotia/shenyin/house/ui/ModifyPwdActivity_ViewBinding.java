/*
 * Binds ModifyPwdActivity's four views and routes the back area and the submit button to
 * onViewClicked, which tells them apart by id. Both clickable views are held privately so unbind
 * can clear their listeners after nulling the activity's fields; a second unbind throws
 * IllegalStateException.
 */
package com.melnotia.shenyin.house.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotia.shenyin.house.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  /**
   * Neither clickable view has an activity field, so these are the only references kept for
   * unbind.
   */
  private View llBackView;

  private View submitView;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type raises an error that names the quoted field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtOldPwd = Utils.findRequiredViewAsType(source, R.id.edtOldPwd, "field 'mEdtOldPwd'", EditText.class);
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edtNewPwd, "field 'mEdtNewPwd'", EditText.class);
    target.mEdtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.edtNewPwdAgain, "field 'mEdtNewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEdtOldPwd = null;
    target.mEdtNewPwd = null;
    target.mEdtNewPwdAgain = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
