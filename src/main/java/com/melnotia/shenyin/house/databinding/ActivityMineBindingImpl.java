/*
 * Implements the activity_mine binding: it shows the user id, phone and name from a
 * QueryUserResponse in three text views, and routes clicks on the back, modify-name and
 * modify-password icons and the logout button to one ClickHandler. The constructor maps 18 view
 * slots, hands them to the base class and creates four click listeners numbered 1 to 4. Setters
 * and invalidateAll record bits in mDirtyFlags and ask for a rebind. executeBindings attaches the
 * listeners only on a full rebind and resets the texts on a full rebind or a new response.
 * _internalCallbackOnClick looks up the current handler at click time.
 */
package com.melnotia.shenyin.house.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.BR;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.bean.QueryUserResponse;
import com.melnotia.shenyin.house.view.ClickHandler;

public class ActivityMineBindingImpl extends ActivityMineBinding implements com.melnotia.shenyin.house.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 17 are views found only by id; slots 1 to 7 hold the views that get text or
        // click listeners, and slot 0 the root.
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.bg1, 9);
        sViewsWithIds.put(R.id.tvSettingTitle1, 10);
        sViewsWithIds.put(R.id.tvAccount, 11);
        sViewsWithIds.put(R.id.tvNameTitle, 12);
        sViewsWithIds.put(R.id.tvPhone, 13);
        sViewsWithIds.put(R.id.bg2, 14);
        sViewsWithIds.put(R.id.tvSettingTitle2, 15);
        sViewsWithIds.put(R.id.tvModifyPassword, 16);
        sViewsWithIds.put(R.id.line2, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Each listener field is final and built once in the constructor; this one carries source id 1
     * and is set on ivBack.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ActivityMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot, 17, used by line2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class there are no observed local fields. The casts follow the
        // ActivityMineBinding constructor's parameter order; for example, slot 7 becomes btnLogout
        // and slot 1 becomes ivBack.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            );
        this.btnLogout.setTag(null);
        this.edtAccount.setTag(null);
        this.edtPhone.setTag(null);
        this.ivBack.setTag(null);
        this.ivGoModifyName.setTag(null);
        this.ivGoModifyPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 3);
        // These listeners and the one above carry this binding and a source id from 1 to 4, the
        // ids _internalCallbackOnClick switches on. They exist before invalidateAll, so the first
        // pass can attach them.
        mCallback21 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 4);
        mCallback22 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone drives the full rebind: 0x4 & 0x4 attaches the listeners, and 0x4 &
                // 0x5 refreshes the texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Ids other than response and clickHandler make the method return false and change
        // nothing; a value of the wrong class fails at the cast.
        if (BR.response == variableId) {
            setResponse((com.melnotia.shenyin.house.bean.QueryUserResponse) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.melnotia.shenyin.house.view.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResponse(@Nullable QueryUserResponse Response) {
        this.mResponse = Response;
        synchronized(this) {
            // Example: from 0, this leaves 0x1. Since 0x1 & 0x5 is non-zero the three texts are
            // reset, while 0x1 & 0x4 is zero, so the listeners are not set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.response);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 1 appears in no mask in executeBindings. The listeners fetch mClickHandler when
            // clicked, so a new handler takes effect without touching the views, though a rebind
            // is still requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a setter running during
            // this pass leaves new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnotia.shenyin.house.bean.QueryUserResponse response = mResponse;
        java.lang.String responseUser_id = null;
        java.lang.String responsePhone = null;
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        java.lang.String responseName = null;

        // Mask 0x5 is the response bit or the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null response leaves all three strings null, and those nulls are written to
                // the text views below.
                if (response != null) {
                    // read response.name
                    responseName = response.getName();
                    // read response.user_id
                    responseUser_id = response.getUser_id();
                    // read response.phone
                    responsePhone = response.getPhone();
                }
        }
        // The listeners are final and never replaced, so only a full rebind attaches them; a new
        // response leaves them as they are.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnLogout.setOnClickListener(mCallback24);
            this.ivBack.setOnClickListener(mCallback21);
            this.ivGoModifyName.setOnClickListener(mCallback22);
            this.ivGoModifyPassword.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtAccount, responseUser_id);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, responsePhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, responseName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Source ids match the views set in executeBindings: 1 is ivBack, 2 ivGoModifyName, 3
        // ivGoModifyPassword and 4 btnLogout. Any other id does nothing.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // all four clickable views forward to the same handler
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(view);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): response
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
