/*
 * Concrete binding for activity_dev_setting. Its constructor maps the inflated tree into 11 slots,
 * hands the views to the superclass and builds six click listeners, each tagged with a source
 * number. invalidateAll marks the initial binding, and the first executeBindings attaches the
 * listeners to the delete button, the back icon, the two arrow icons and the two value texts.
 * _internalCallbackOnClick forwards each click to the ClickHandler stored when the click happens,
 * so a later handler change needs no re-attachment.
 */
package com.melnotia.shenyin.house.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.BR;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.generated.callback.OnClickListener;

public class ActivityDevSettingBindingImpl extends ActivityDevSettingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these four views are found by id, in slots 7 to 10. Slots 1 to 6 come from binding
        // tags and slot 0 is the root, giving 11 slots in all.
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.tvSettingTitle, 8);
        sViewsWithIds.put(R.id.tvDevNameTitle, 9);
        sViewsWithIds.put(R.id.tvDevRoomTitle, 10);
    }
    // dirty flags: 0x1L clickHandler, 0x2L initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback27;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback30;

    public ActivityDevSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDevSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        this.btnDeleteDev.setTag(null);
        this.ivBack.setTag(null);
        this.ivGoSetDevName.setTag(null);
        this.ivGoSetRoom.setTag(null);
        // The root and the two texts have their tags cleared along with the icons and the button,
        // because all of them were located by binding tags.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDevName.setTag(null);
        this.tvDevRoomName.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 3);
        // Each number is the sourceId that picks a case in _internalCallbackOnClick. For example,
        // mCallback28 carries 4 and is attached to ivGoSetRoom.
        mCallback28 = new OnClickListener(this, 4);
        mCallback25 = new OnClickListener(this, 1);
        mCallback26 = new OnClickListener(this, 2);
        mCallback29 = new OnClickListener(this, 5);
        mCallback30 = new OnClickListener(this, 6);
        // Runs last so the pass it schedules finds the listeners already created.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with exactly 0x2, the bit that gates
                // listener attachment.
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.clickHandler returns false; a value that is not a ClickHandler
        // fails at the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.melnotia.shenyin.house.view.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable com.melnotia.shenyin.house.view.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 is not checked by executeBindings, so this schedules a pass that changes no
            // views. The listeners read the new handler when clicked.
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
        // Takes and resets the flags under the lock, so changes made during the pass land in a
        // fresh word and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        // True only for the initial pass or after invalidateAll. A handler-only change gives 0x1 &
        // 0x2 = 0 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnDeleteDev.setOnClickListener(mCallback30);
            this.ivBack.setOnClickListener(mCallback25);
            this.ivGoSetDevName.setOnClickListener(mCallback26);
            this.ivGoSetRoom.setOnClickListener(mCallback28);
            this.tvDevName.setOnClickListener(mCallback27);
            this.tvDevRoomName.setOnClickListener(mCallback29);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // All cases forward the clicked view unchanged to the same handler, so the handler
        // distinguishes sources by the view. A null handler, or a sourceId outside 1 to 6, makes
        // the click do nothing.
        switch(sourceId) {
            // Source 3 is mCallback27, set on tvDevName.
            case 3: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 4 is mCallback28, set on ivGoSetRoom.
            case 4: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 1 is mCallback25, set on ivBack.
            case 1: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 2 is mCallback26, set on ivGoSetDevName.
            case 2: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 5 is mCallback29, set on tvDevRoomName.
            case 5: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 6 is mCallback30, set on btnDeleteDev.
            case 6: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
