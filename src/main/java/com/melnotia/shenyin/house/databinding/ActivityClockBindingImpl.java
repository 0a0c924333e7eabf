/*
 * Concrete binding for activity_clock. Its constructor maps the inflated tree into a 20-slot
 * array, hands the views to the superclass and creates six click listeners, each with its own
 * source number. invalidateAll sets the initial-binding bit, and the first executeBindings
 * attaches those listeners to the delete button, the three rows, the back icon and the save icon.
 * Each click then reaches _internalCallbackOnClick, which forwards it to whichever ClickHandler is
 * stored at that moment. A handler set or replaced later therefore needs no re-attachment of
 * listeners.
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

public class ActivityClockBindingImpl extends ActivityClockBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: these views, slots 7 to 19, are found by
        // id alone. Slots 0 to 6 are filled from binding tags on the views, which the constructor
        // clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDevName, 7);
        sViewsWithIds.put(R.id.line1, 8);
        sViewsWithIds.put(R.id.tvRepeate, 9);
        sViewsWithIds.put(R.id.ivCheck1, 10);
        sViewsWithIds.put(R.id.line2, 11);
        sViewsWithIds.put(R.id.tvOperation, 12);
        sViewsWithIds.put(R.id.ivCheck2, 13);
        sViewsWithIds.put(R.id.line3, 14);
        sViewsWithIds.put(R.id.tvTime, 15);
        sViewsWithIds.put(R.id.ivCheck3, 16);
        sViewsWithIds.put(R.id.groupProgress, 17);
        sViewsWithIds.put(R.id.progress, 18);
        sViewsWithIds.put(R.id.tvProgress, 19);
    }
    // dirty flags: 0x1L clickHandler, 0x2L initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;

    public ActivityClockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array. Slot 0 is the root ConstraintLayout and slots 1 to
        // 19 are the views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityClockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[14]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the binding tags that mapBindings used to locate these six views and the root.
        this.btnDelete.setTag(null);
        this.cl1.setTag(null);
        this.cl2.setTag(null);
        this.cl3.setTag(null);
        this.ivBack.setTag(null);
        this.ivSave.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 4);
        // The number given to each OnClickListener is the sourceId that selects a case in
        // _internalCallbackOnClick. For example, mCallback10 carries 6 and is set on btnDelete, so
        // a delete tap arrives as case 6.
        mCallback6 = new OnClickListener(this, 2);
        mCallback10 = new OnClickListener(this, 6);
        mCallback9 = new OnClickListener(this, 5);
        mCallback7 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 1);
        // Must come after the listeners are created, since the pass it schedules attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the starting value of all ones becomes exactly 0x2,
                // the bit executeBindings checks before attaching listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setClickHandler until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickHandler is accepted; any other id returns false so the caller knows this
        // layout lacks that variable. A value of the wrong type throws ClassCastException at the
        // cast.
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
            // Sets bit 0x1, but executeBindings acts only on 0x2, so a handler change attaches
            // nothing new. The existing listeners pick up the new handler on their next click.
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
        // Copies and clears the flags under the lock. A setClickHandler running during this pass
        // then sets 0x1 in the fresh word and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        // Only the initial pass, or one after invalidateAll, attaches listeners. For example,
        // flags 0x1 from setClickHandler alone give 0x1 & 0x2 = 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnDelete.setOnClickListener(mCallback10);
            this.cl1.setOnClickListener(mCallback7);
            this.cl2.setOnClickListener(mCallback8);
            this.cl3.setOnClickListener(mCallback9);
            this.ivBack.setOnClickListener(mCallback5);
            this.ivSave.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // Every case does the same null check and passes the clicked view through unchanged, so
        // the handler must tell sources apart by the view itself. A null handler makes the click a
        // no-op, and a sourceId with no case does nothing.
        switch(sourceId) {
            // Source 4 is mCallback8, set on cl2.
            case 4: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 2 is mCallback6, set on ivSave.
            case 2: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 6 is mCallback10, set on btnDelete.
            case 6: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 5 is mCallback9, set on cl3.
            case 5: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 3 is mCallback7, set on cl1.
            case 3: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 1 is mCallback5, set on ivBack.
            case 1: {


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {





                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
