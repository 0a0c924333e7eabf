/*
 * Concrete binding for the add-connected-device screen. The constructor maps the view tree into an
 * eight-slot array, stores the views, builds three click callbacks with source ids 1 to 3, and
 * schedules a full rebind. Pending work is tracked in mDirtyFlags, where bit 0x1 marks a new click
 * handler and bit 0x2 a full rebind. invalidateAll and setClickHandler set those bits under the
 * object lock and request a rebind; executeBindings clears the bits and, on a full rebind,
 * attaches the callbacks to the back image, the add-room text and the confirm button. Each click
 * then reaches whichever ClickHandler is current at that moment.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.BR;
import com.melnotia.shenyin.house.R;

public class ActivityAddConnectedDevBindingImpl extends ActivityAddConnectedDevBinding implements com.melnotia.shenyin.house.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that have an id but no binding
        // expression: the title, name label, name field and tag layout take slots 4 to 7. Slots 0
        // to 3 are located through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvDevName, 5);
        sViewsWithIds.put(R.id.edtDevName, 6);
        sViewsWithIds.put(R.id.tagFlowLayout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Each callback carries the source id later passed to _internalCallbackOnClick: mCallback11
     * uses 1 for back, mCallback12 uses 2 for add room, and mCallback13 uses 3 for confirm.
     */
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback11;

    public ActivityAddConnectedDevBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: slots 0 to 3 hold the root and the three clickable views, and slots
        // 4 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAddConnectedDevBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, btnConfirm is slot 3 but ivBack is
        // slot 1. The 0 means no observable fields are tracked, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views, so they don't linger
        // as view tags.
        this.btnConfirm.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddRoom.setTag(null);
        // Links the root view to this binding so that a later lookup on the root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback12 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 1);
        // The field initializer has already set every bit; this narrows the flags to the
        // full-rebind bit, so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending handler bit is dropped, since a full rebind
                // covers it.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1, which executeBindings only clears.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickHandler is accepted; any other id returns false, telling the caller the
        // variable is not part of this layout.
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
            // Only the handler bit is set. Callbacks read mClickHandler at click time, so a new
            // handler takes effect without the listeners being reattached.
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
            // Copying and zeroing the flags under the lock means a setter that runs meanwhile sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        // Listeners are attached only on a full rebind; after setClickHandler alone the flags are
        // 0x1 and nothing is rewired.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnConfirm.setOnClickListener(mCallback13);
            this.ivBack.setOnClickListener(mCallback11);
            this.tvAddRoom.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All three source ids forward the same way; an id outside 1 to 3 is ignored.
        switch (sourceId) {
            case 1:
            case 2:
            case 3: {
                // localize variables for thread safety
                boolean clickHandlerJavaLangObjectNull = false;
                // Reading the field once means the null check and the call use the same handler,
                // even if another thread replaces it.
                com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // With no handler set, clicks are silently dropped.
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
