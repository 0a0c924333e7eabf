/*
 * Connects CheckUserPhoneActivity's @BindView fields and its onViewClicked handler to the layout.
 * The constructor finds each required view under source and assigns the fields. It also gives
 * tvGetCode, llBack and btnSubmit a debouncing click listener that forwards to onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.melnotia.shenyin.house.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotia.shenyin.house.R;

public class CheckUserPhoneActivity_ViewBinding implements Unbinder {
    private CheckUserPhoneActivity target;

    private View llBackView;

    private View submitView;

    private View getCodeView;

    /**
     * Searches from the window's decor view, so the layout must already be set. onCreate does this
     * by calling setContentView before ButterKnife.bind.
     */
    public CheckUserPhoneActivity_ViewBinding(CheckUserPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckUserPhoneActivity_ViewBinding(final CheckUserPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or has
        // another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
        // tvGetCode is both a field and a click target. It is looked up once as a plain View, kept
        // for unbind, and then cast for the field.
        view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        CheckUserPhoneActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.edtPhone = null;
        target.edtCode = null;
        target.tvGetCode = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
