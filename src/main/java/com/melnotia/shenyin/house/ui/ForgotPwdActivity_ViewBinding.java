/*
 * Binds ForgotPwdActivity's title and its two password fields to the layout. Clicks on llBack and
 * btnSubmit go through debouncing listeners to onViewClicked. unbind clears the fields, detaches
 * both listeners, and throws if it is called twice.
 */
package com.melnotia.shenyin.house.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotia.shenyin.house.R;

public class ForgotPwdActivity_ViewBinding implements Unbinder {
    private ForgotPwdActivity target;

    private View llBackView;

    private View submitView;

    public ForgotPwdActivity_ViewBinding(ForgotPwdActivity target) {
        // Searches the decor view, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPwdActivity_ViewBinding(final ForgotPwdActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the id is absent or has another type,
        // so the layout must contain all three views.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", EditText.class);
        target.edtPwdAgain = Utils.findRequiredViewAsType(source, R.id.edtPwdAgain, "field 'edtPwdAgain'", EditText.class);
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
        ForgotPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later call hits the check above.
        this.target = null;

        target.mTvTitle = null;
        target.edtPwd = null;
        target.edtPwdAgain = null;

        // Detaching the listeners lets the views stop referring to the activity through the
        // anonymous classes.
        llBackView.setOnClickListener(null);
        llBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
