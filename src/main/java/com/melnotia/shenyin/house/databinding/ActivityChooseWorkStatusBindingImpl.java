/*
 * Concrete binding for the work-status choice screen. The constructor maps the view tree into an
 * eleven-slot array, keeps the root, creates four click callbacks with source ids 1 to 4, and
 * schedules a full rebind. mDirtyFlags tracks pending work: bit 0x1 marks a new click handler and
 * bit 0x2 a full rebind. Changes to the bits happen under the object lock and are followed by a
 * rebind request. executeBindings clears the bits and, on a full rebind, attaches the callbacks to
 * the back, save and two check images, and each click then goes to whichever ClickHandler is
 * current.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.BR;
import com.melnotia.shenyin.house.R;

public class ActivityChooseWorkStatusBindingImpl extends ActivityChooseWorkStatusBinding implements com.melnotia.shenyin.house.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvDevName, 5);
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.cl1, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.cl2, 9);
        sViewsWithIds.put(R.id.line3, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Source ids per callback: mCallback1 is 1 for back, mCallback2 is 2 for save, mCallback3 is 3
     * for the first check, and mCallback4 is 4 for the second check.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityChooseWorkStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: 0 to 4 for the root and the four clickable images, and 5 to 10 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityChooseWorkStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots don't follow parameter order: cl1 7, cl2 9, ivBack 1, ivCheck1 3, ivCheck2 4,
        // ivSave 2, line3 10. The 0 means no observable fields, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // Removes the binding tags used during mapping so the views don't keep them.
        this.ivBack.setTag(null);
        this.ivCheck1.setTag(null);
        this.ivCheck2.setTag(null);
        this.ivSave.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so a later lookup on the root finds this same
        // instance.
        setRootTag(root);
        // listeners
        mCallback3 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 2);
        // Narrows the all-ones initial flags to the full-rebind bit, so the first executeBindings
        // attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment clears any pending 0x1 bit, since a full rebind also covers the
                // handler.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any set bit, including a lone 0x1 that causes no view
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickHandler is recognised; other ids return false and leave the binding
        // unchanged.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.melnotia.shenyin.house.view.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.melnotia.shenyin.house.view.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Sets just the handler bit, because the attached callbacks already read mClickHandler
            // on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps bits set by concurrent setters for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        // Listener wiring depends on 0x2 alone, so it happens on the first pass and after
        // invalidateAll, not after setClickHandler.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback1);
            this.ivCheck1.setOnClickListener(mCallback3);
            this.ivCheck2.setOnClickListener(mCallback4);
            this.ivSave.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 to 4 all lead to the same call; any other id falls through and is ignored.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // localize variables for thread safety
                boolean clickHandlerJavaLangObjectNull = false;
                // The handler is read into a local once, so a concurrent change can't slip between
                // the null check and the call.
                com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // A null handler makes the click a no-op.
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
