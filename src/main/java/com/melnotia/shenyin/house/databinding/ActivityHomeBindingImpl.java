/*
 * Binds the activity_home layout to a HomeViewModel: it keeps the root layout and the view
 * references, and formats the model's city, temperature and humidity into three text views through
 * string resources. Setters and invalidateAll only record work as bits in mDirtyFlags and call
 * requestRebind. executeBindings later takes a snapshot of those bits under the object lock,
 * clears them, and refreshes the texts when the view model bit or the full-rebind bit is set. No
 * observable fields are registered, so the texts change only after the view model is set again or
 * everything is invalidated.
 */
package com.melnotia.shenyin.house.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnotia.shenyin.house.BR;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.viewmodel.HomeViewModel;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that the layout binds no expression to are found by id. The numbers are their
        // slots in the array mapBindings returns, after the root at slot 0 and the three text
        // views that receive bound text at slots 1 to 3.
        sViewsWithIds.put(R.id.tvMyHome, 4);
        sViewsWithIds.put(R.id.ivGoMine, 5);
        sViewsWithIds.put(R.id.ivAdd, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slot 0 for the root plus slots 1 to 8. A slot number above 8 in
        // sViewsWithIds would need a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed local fields, matching the empty onFieldChange. The
        // casts follow the base constructor's parameter order, so a slot moved without changing
        // this list hands the wrong view to a field or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these bound views.
        this.mboundView0.setTag(null);
        this.tvCity.setTag(null);
        this.tvHumidity.setTag(null);
        this.tvTemperature.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit set, replacing the all-ones start value of mDirtyFlags,
        // and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough: bit 1 alone makes executeBindings
                // refresh everything, since 0x2 & 0x3 is non-zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so pending work is just a non-zero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        // Only the flag update is synchronized. The texts are not read here but in the next
        // executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with no work pending, flags go from 0 to 0x1, and 0x1 & 0x3 is non-zero, so
            // the three texts are recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change notification is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets
            // fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHumidity = null;
        java.lang.String viewModelCity = null;
        java.lang.String viewModelTemperature = null;
        com.melnotia.shenyin.house.viewmodel.HomeViewModel viewModel = mViewModel;
        java.lang.String viewModelTemperatureViewModelGetTemperatureTvTemperatureAndroidStringTemperature = null;
        java.lang.String viewModelTemperatureTvTemperatureAndroidStringTemperatureViewModelGetTemperature = null;
        java.lang.String viewModelCityTvCityAndroidStringAirQualityViewModelGetCity = null;
        java.lang.String viewModelHumidityViewModelGetHumidityTvHumidityAndroidStringHumidity = null;
        java.lang.String viewModelCityTvCityAndroidStringAirQuality = null;
        java.lang.String viewModelTemperatureTvTemperatureAndroidStringTemperature = null;
        java.lang.String viewModelHumidityTvHumidityAndroidStringHumidity = null;

        // Bit 0 is the view model and bit 1 the full rebind; either one recomputes all three
        // strings.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the three values stay null and are still passed to
                // getString as the only format argument.
                if (viewModel != null) {
                    // read viewModel.humidity
                    viewModelHumidity = viewModel.getHumidity();
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                    // read viewModel.temperature
                    viewModelTemperature = viewModel.getTemperature();
                }


                // read @string/temperature
                viewModelTemperatureViewModelGetTemperatureTvTemperatureAndroidStringTemperature = tvTemperature.getResources().getString(R.string.temperature, viewModelTemperature);
                // read tvTemperature.getResources().getString(R.string.temperature, viewModel.getTemperature())
                viewModelTemperatureTvTemperatureAndroidStringTemperatureViewModelGetTemperature = viewModelTemperatureViewModelGetTemperatureTvTemperatureAndroidStringTemperature;
                // read @string/air_quality
                viewModelCityTvCityAndroidStringAirQualityViewModelGetCity = tvCity.getResources().getString(R.string.air_quality, viewModelCity);
                // read @string/humidity
                viewModelHumidityViewModelGetHumidityTvHumidityAndroidStringHumidity = tvHumidity.getResources().getString(R.string.humidity, viewModelHumidity);
                // read tvCity.getResources().getString(R.string.air_quality, viewModel.getCity())
                viewModelCityTvCityAndroidStringAirQuality = viewModelCityTvCityAndroidStringAirQualityViewModelGetCity;
                // read tvTemperature.getResources().getString(R.string.temperature, viewModel.getTemperature())
                viewModelTemperatureTvTemperatureAndroidStringTemperature = viewModelTemperatureTvTemperatureAndroidStringTemperatureViewModelGetTemperature;
                // read tvHumidity.getResources().getString(R.string.humidity, viewModel.getHumidity())
                viewModelHumidityTvHumidityAndroidStringHumidity = viewModelHumidityViewModelGetHumidityTvHumidityAndroidStringHumidity;
        }
        // Same mask as above, so a string is only pushed to its view in a pass that also computed
        // it.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCity, viewModelCityTvCityAndroidStringAirQuality);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHumidity, viewModelHumidityTvHumidityAndroidStringHumidity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemperature, viewModelTemperatureTvTemperatureAndroidStringTemperature);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
