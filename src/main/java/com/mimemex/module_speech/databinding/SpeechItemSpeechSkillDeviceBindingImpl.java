/*
 * Binds one DeviceData item to a swipe row: it fills the icon, name and description views and
 * shows the delete text only when the item is deletable. Views are gathered into an eight-slot
 * array. setDevice stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. Either
 * bit makes executeBindings reread the item and refresh every bound view. The dirty flags are
 * shared between the setter and the binding pass, so each read or write of them happens under the
 * object's lock.
 */
package com.mimemex.module_speech.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mimemex.module_speech.BR;
import com.mimemex.module_speech.R;

public class SpeechItemSpeechSkillDeviceBindingImpl extends SpeechItemSpeechSkillDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 7 are found by resource id. Slots 0 to 4 hold the views that carry binding
        // expressions, and mapBindings locates those from their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 5);
        sViewsWithIds.put(R.id.iv_right, 6);
        sViewsWithIds.put(R.id.tv_unbind, 7);
    }

    public SpeechItemSpeechSkillDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SpeechItemSpeechSkillDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to find these views.
        this.ivDevice.setTag(null);
        this.swmlMain.setTag(null);
        this.tvDelete.setTag(null);
        this.tvDescription.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the row starts empty: null texts and a hidden delete view until
        // a device is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags rather than ORing into them. Bit 0x2 alone is enough, because
        // executeBindings tests 0x1 and 0x2 together through the 0x3 mask.
        synchronized(this) {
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
        // Only BR.device is accepted. Any other id returns false and leaves the binding unchanged.
        if (BR.device == variableId) {
            setDevice((com.mimemex.module_speech.data.entity.DeviceData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable com.mimemex.module_speech.data.entity.DeviceData Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding, then schedules a rebind instead of updating the
        // views at once.
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are tracked (local field count 0), so only
        // setDevice and invalidateAll trigger refreshes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step. A setDevice arriving during this pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceDescription = null;
        boolean deviceCanDel = false;
        com.mimemex.module_speech.data.entity.DeviceData device = mDevice;
        int deviceCanDelViewVISIBLEViewGONE = 0;
        java.lang.String deviceImgUrl = null;
        java.lang.String deviceName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null device every value keeps its default: null texts and canDel false.
                if (device != null) {
                    // read device.description
                    deviceDescription = device.getDescription();
                    // read device.imgUrl
                    deviceImgUrl = device.getImgUrl();
                    // read device.canDel
                    deviceCanDel = device.isCanDel();
                    // read device.name
                    deviceName = device.getName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceCanDel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read device.canDel ? View.VISIBLE : View.GONE
                deviceCanDelViewVISIBLEViewGONE = ((deviceCanDel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.mimemex.module_speech.adapter.ImageLoaderAdapter.setSrc(this.ivDevice, deviceImgUrl);
            // Example: a device with canDel true shows tvDelete (VISIBLE). canDel false, or no
            // device at all, removes it from the layout (GONE).
            this.tvDelete.setVisibility(deviceCanDelViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, deviceDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, deviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
        flag 2 (0x4L): device.canDel ? View.VISIBLE : View.GONE
        flag 3 (0x8L): device.canDel ? View.VISIBLE : View.GONE
    flag mapping end*/
}
