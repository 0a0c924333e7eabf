/*
 * Connects the show-status layout to a ClickHandler. mapBindings fills a slot array of views, and
 * the constructor passes them to the superclass fields. Clicks on the back icon and the two rows
 * reach whatever handler is set at the moment of the click. Changes are tracked in mDirtyFlags:
 * setters and invalidateAll set bits under the object's lock and request a rebind, and
 * executeBindings later swaps the bits out and acts only on the full-rebind bit.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.BR;
import com.melnotia.shenyin.house.R;

/**
 * Three click listeners with ids 1 to 3 (ivBack, cl1, cl2) feed the single _internalCallbackOnClick.
 */
public class ActivityShowStatusBindingImpl extends ActivityShowStatusBinding implements com.melnotia.shenyin.house.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 10 are found by id; slots 0 to 3 are tagged views, giving 11 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvDevName, 4);
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.tvStyle, 6);
        sViewsWithIds.put(R.id.ivNextStyle, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.tvSwitch, 9);
        sViewsWithIds.put(R.id.ivNextWorkStatus, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;

    public ActivityShowStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 here must exceed the highest slot index used, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityShowStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots out of index order, and each must match the view type at its slot
        // or it fails at runtime. The 0 means no observed fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the layout tags that mapBindings used to find the tagged slots, once those views
        // are held in fields.
        this.cl1.setTag(null);
        this.cl2.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 1);
        mCallback15 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 3);
        // Sets only the full-rebind flag so the first pass attaches all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with the full-rebind bit alone;
                // executeBindings acts on no other bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, which includes the time right after construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.clickHandler. The cast throws ClassCastException
        // if the value is not a ClickHandler.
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
        // Bit 0x1 is never acted on in executeBindings. The listeners read mClickHandler when a
        // click happens, so a new handler takes effect without a rebind. Null is allowed and makes
        // clicks do nothing.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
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
        // Flags are copied and cleared in one locked step, so bits that another thread sets during
        // binding stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        // Listeners are set only on a full rebind: id 1 ivBack, 2 cl1, 3 cl2.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cl1.setOnClickListener(mCallback15);
            this.cl2.setOnClickListener(mCallback16);
            this.ivBack.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All three ids share one handler, which tells the views apart by the View argument.
        switch (sourceId) {
            case 1:
            case 2:
            case 3: {
                // localize variables for thread safety
                boolean clickHandlerJavaLangObjectNull = false;
                com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // A click while no handler is set is ignored.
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
