/*
 * Implements the activity_device binding. It finds the layout's views once and keeps bit flags for
 * which inputs changed. On each binding pass it copies device readings from the response into four
 * text views and wires eleven clickable views to the click handler. The setters and invalidateAll
 * set bits in mDirtyFlags under the object lock and ask ViewDataBinding to rebind. executeBindings
 * then takes and clears those bits and updates only the views whose inputs are marked. A click on
 * any wired view goes to _internalCallbackOnClick, which hands the clicked view to the current
 * ClickHandler.
 */
package com.melnotia.shenyin.house.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnotia.shenyin.house.BR;
import com.melnotia.shenyin.house.R;

/**
 * Implements the Listener interface so that each click wrapper built in the constructor can call
 * back into this binding with its own source id.
 */
public class ActivityDeviceBindingImpl extends ActivityDeviceBinding implements com.melnotia.shenyin.house.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots in the bindings array for views found by id. This table
     * fills slots 16 to 51. Slot 0 is the root, and slots 1 to 15 are the views that carry
     * expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.circleBg, 16);
        sViewsWithIds.put(R.id.tvPMTitle, 17);
        sViewsWithIds.put(R.id.tvReagentTip, 18);
        sViewsWithIds.put(R.id.clBottom, 19);
        sViewsWithIds.put(R.id.tvTemperatureTitle, 20);
        sViewsWithIds.put(R.id.tvHumidityTitle, 21);
        sViewsWithIds.put(R.id.cardView1, 22);
        sViewsWithIds.put(R.id.ivPowerOff, 23);
        sViewsWithIds.put(R.id.tvPowerStatus, 24);
        sViewsWithIds.put(R.id.line4, 25);
        sViewsWithIds.put(R.id.clPowerStatus, 26);
        sViewsWithIds.put(R.id.ivPowerStatus, 27);
        sViewsWithIds.put(R.id.tvBattery, 28);
        sViewsWithIds.put(R.id.cardView2, 29);
        sViewsWithIds.put(R.id.ivAuto, 30);
        sViewsWithIds.put(R.id.tvAuto, 31);
        sViewsWithIds.put(R.id.line5, 32);
        sViewsWithIds.put(R.id.ivLowSpeed, 33);
        sViewsWithIds.put(R.id.tvLowSpeed, 34);
        sViewsWithIds.put(R.id.line6, 35);
        sViewsWithIds.put(R.id.ivHighSpeed, 36);
        sViewsWithIds.put(R.id.tvHighSpeed, 37);
        sViewsWithIds.put(R.id.line7, 38);
        sViewsWithIds.put(R.id.ivSleep, 39);
        sViewsWithIds.put(R.id.tvSleep, 40);
        sViewsWithIds.put(R.id.iv1, 41);
        sViewsWithIds.put(R.id.tvBuyTitle, 42);
        sViewsWithIds.put(R.id.tvBuyContent, 43);
        sViewsWithIds.put(R.id.ivNextBuy, 44);
        sViewsWithIds.put(R.id.iv2, 45);
        sViewsWithIds.put(R.id.ivNextClock, 46);
        sViewsWithIds.put(R.id.iv3, 47);
        sViewsWithIds.put(R.id.ivNextShowStatus, 48);
        sViewsWithIds.put(R.id.iv4, 49);
        sViewsWithIds.put(R.id.ivNextUpdate, 50);
        sViewsWithIds.put(R.id.ivHasNewVersion, 51);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root and fills an array of 52 slots, indices 0 to 51,
     * so the size has to grow if sViewsWithIds gains a slot past 51. A slot whose view is not
     * found stays null.
     */
    public ActivityDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type of the matching base-class parameter, in declaration order. For
     * example, slot 22 becomes cardView1 and slot 1 becomes ivBack. A slot holding a view of
     * another type makes the cast throw ClassCastException.
     */
    private ActivityDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[39]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the tags of the fifteen expression views and, below, the root, which are the tags
        // mapBindings used to place them in the array.
        this.cl1.setTag(null);
        this.cl2.setTag(null);
        this.cl3.setTag(null);
        this.cl4.setTag(null);
        this.clAuto.setTag(null);
        this.clHighSpeed.setTag(null);
        this.clLowSpeed.setTag(null);
        this.clPowerOff.setTag(null);
        this.clSleep.setTag(null);
        this.ivBack.setTag(null);
        this.ivSetting.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDevName.setTag(null);
        this.tvHumidity.setTag(null);
        this.tvPM.setTag(null);
        this.tvTemperature.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding can later
        // find it from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 9);
        // Each wrapper's source id equals the number in its field name minus 30; for example,
        // mCallback38 gets 8. The ids only need to be distinct within 1 to 11, because every id
        // takes the same path in _internalCallbackOnClick.
        mCallback35 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 5);
        mCallback36 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 6);
        mCallback32 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 2);
        mCallback31 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 1);
        mCallback37 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 7);
        mCallback33 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 3);
        mCallback40 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 10);
        mCallback38 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 8);
        mCallback34 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 4);
        mCallback41 = new com.melnotia.shenyin.house.generated.callback.OnClickListener(this, 11);
        // Runs last so that the first binding pass sees the full-refresh bit, which both attaches
        // the listeners and fills the texts.
        invalidateAll();
    }

    /**
     * Bit 0x4 means a full refresh, and it is the only bit that makes executeBindings attach
     * listeners. Assigning instead of OR-ing drops any pending 0x1 or 0x2 bits, which changes
     * nothing because the 0x5 text check also matches 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit, including a per-setter bit, is still waiting for executeBindings
     * to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id. Any other id returns false and changes nothing, while a value of
     * the wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.response == variableId) {
            setResponse((com.melnotia.shenyin.house.bean.DeviceStateResponse) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.melnotia.shenyin.house.view.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set under the lock, so a pass that takes 0x1 also
     * reads the new value. requestRebind schedules executeBindings rather than running it here.
     */
    @Override
    public void setResponse(@Nullable com.melnotia.shenyin.house.bean.DeviceStateResponse Response) {
        this.mResponse = Response;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.response);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which no check in executeBindings tests alone, so a handler change by itself
     * touches no view. The click wrappers read mClickHandler when each click happens, so the new
     * handler still takes effect at the next click.
     */
    @Override
    public void setClickHandler(@Nullable com.melnotia.shenyin.house.view.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    /**
     * Returns false because no fields of the variables are observed, matching the local field
     * count of 0. A change made inside a DeviceStateResponse after it was set reaches the screen
     * only when setResponse or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter called while this pass runs
        // therefore sets fresh bits that lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String responsePm = null;
        java.lang.String responseTemperature = null;
        java.lang.String responseHumidity = null;
        com.melnotia.shenyin.house.bean.DeviceStateResponse response = mResponse;
        com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;
        java.lang.String responsePmNullTvPmKotlinJavaLangStringResponsePm = null;
        boolean responsePmNull;
        boolean responseTemperatureNull;
        boolean responseHumidityNull;
        java.lang.String responseTemperatureNullTvTemperatureKotlinJavaLangStringResponseTemperature = null;
        java.lang.String responseHumidityNullTvHumidityKotlinJavaLangStringResponseHumidity = null;
        java.lang.String responseDeviceName = null;

        // 0x5 matches a new response (0x1) or a full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // A null response leaves every reading null. PM, temperature and humidity then
                // fall back to "0", and tvDevName receives null.
                if (response != null) {
                    // read response.pm
                    responsePm = response.getPm();
                    // read response.temperature
                    responseTemperature = response.getTemperature();
                    // read response.humidity
                    responseHumidity = response.getHumidity();
                    // read response.device_name
                    responseDeviceName = response.getDevice_name();
                }


                // read response.pm == null
                responsePmNull = (responsePm) == (null);
                // read response.temperature == null
                responseTemperatureNull = (responseTemperature) == (null);
                // read response.humidity == null
                responseHumidityNull = (responseHumidity) == (null);
            // These three blocks record, in the local copy only, which side of each null test was
            // taken: 0x10 or 0x8 for PM, 0x100 or 0x80 for temperature, 0x40 or 0x20 for humidity,
            // null first.
            if((dirtyFlags & 0x5L) != 0) {
                if(responsePmNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(responseTemperatureNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(responseHumidityNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read response.pm == null ? "0" : response.pm
                responsePmNullTvPmKotlinJavaLangStringResponsePm = ((responsePmNull) ? ("0") : (responsePm));
                // read response.temperature == null ? "0" : response.temperature
                responseTemperatureNullTvTemperatureKotlinJavaLangStringResponseTemperature = ((responseTemperatureNull) ? ("0") : (responseTemperature));
                // read response.humidity == null ? "0" : response.humidity
                responseHumidityNullTvHumidityKotlinJavaLangStringResponseHumidity = ((responseHumidityNull) ? ("0") : (responseHumidity));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on a full refresh, because the wrappers are final and
            // never change. For example, cl1 gets source id 8 and ivBack gets 1.
            this.cl1.setOnClickListener(mCallback38);
            this.cl2.setOnClickListener(mCallback39);
            this.cl3.setOnClickListener(mCallback40);
            this.cl4.setOnClickListener(mCallback41);
            this.clAuto.setOnClickListener(mCallback34);
            this.clHighSpeed.setOnClickListener(mCallback36);
            this.clLowSpeed.setOnClickListener(mCallback35);
            this.clPowerOff.setOnClickListener(mCallback33);
            this.clSleep.setOnClickListener(mCallback37);
            this.ivBack.setOnClickListener(mCallback31);
            this.ivSetting.setOnClickListener(mCallback32);
        }
        // Example: setResponse with pm "35", temperature null and humidity "60" leaves flags 0x1.
        // Since 0x1 & 0x5 is nonzero, tvPM shows 35, tvTemperature shows 0 and tvHumidity shows
        // 60. Since 0x1 & 0x4 is zero, the listeners are left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevName, responseDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHumidity, responseHumidityNullTvHumidityKotlinJavaLangStringResponseHumidity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPM, responsePmNullTvPmKotlinJavaLangStringResponsePm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemperature, responseTemperatureNullTvTemperatureKotlinJavaLangStringResponseTemperature);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All eleven source ids share one branch, so the handler gets only the clicked view to
        // tell the clicks apart.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.melnotia.shenyin.house.view.ClickHandler clickHandler = mClickHandler;



                // The handler is read when the click arrives, so while it is null the click does
                // nothing.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
