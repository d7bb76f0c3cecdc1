/*
 * Copies three values from the view model into three text views: the priority code and the minimum
 * and maximum amounts, each held in a MutableLiveData. It copies a value again whenever that
 * LiveData changes. setBinding and onFieldChange only set dirty bits and request a rebind.
 * executeBindings later takes the bits, re-reads and re-registers each affected LiveData, and
 * writes only the texts whose masks match.
 */
package com.peldatro.ifa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Binds the three LiveData values of MaUuTienTrangThaiDangKyViewModel (the made code and its
 * amount limits) to the result screen's texts. Dirty bits follow the flag mapping at the end of
 * the class.
 */
public class MaUuTienTrangThaiDangKyFragmentBindingImpl extends MaUuTienTrangThaiDangKyFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 hold the bound texts, found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // hoan_tat has no bound expression, so it is found by id and placed after the three tagged
        // slots.
        sViewsWithIds.put(R.id.hoan_tat, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MaUuTienTrangThaiDangKyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: the root in slot 0, the tagged texts in slots 1 to 3 and
        // hoan_tat in slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 becomes code, slot 2 becomes soTienToiThieu, slot 3 becomes soTienToiDa and slot 4
     * becomes hoanTat. The super arguments are listed in field order, not slot order.
     */
    private MaUuTienTrangThaiDangKyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData fields, local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The views that carried binding tags have them cleared now that they are held; hoanTat
        // was found by id and is left alone.
        this.code.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.soTienToiDa.setTag(null);
        this.soTienToiThieu.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask of executeBindings.
                mDirtyFlags = 0x10L;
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
        // Only BR.binding is accepted. A value of another type fails the cast with
        // ClassCastException, while null passes the cast and clears the model.
        if (com.peldatro.ifa.BR.binding == variableId) {
            setBinding((com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTrangThaiDangKyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTrangThaiDangKyViewModel Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // 0x8 is in all three masks, so a new model refreshes every text and switches each
            // LiveData registration to its counterpart in the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.peldatro.ifa.BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only BR._all, the id LiveData changes arrive with, marks a field dirty.
        if (fieldId != com.peldatro.ifa.BR._all) {
            return false;
        }
        // The local ids match the updateLiveDataRegistration slots in executeBindings: 0 is
        // priority_code, 1 is so_tien_toi_thieu and 2 is so_tien_toi_da. Returning true makes
        // ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTrangThaiDangKyViewModel binding = mBinding;
        java.lang.String bindingPriorityCodeGetValue = null;
        java.lang.String bindingSoTienToiThieuGetValue = null;
        java.lang.String bindingSoTienToiDaGetValue = null;

        // Mask 0x19 combines 0x1, 0x8 and 0x10: a priority_code change, a new model or a full
        // invalidation. For example, if only so_tien_toi_da changed, the flags are 0x4; both 0x19
        // and 0x1a then give 0, so only the 0x1c blocks run.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> bindingPriorityCode = null;
            if (binding != null) {
                // read binding.priority_code
                bindingPriorityCode = binding.getPriority_code();
            }
            // Observes this LiveData under local id 0 in place of the previous one. A null model
            // passes null here, so nothing stays observed in that slot.
            updateLiveDataRegistration(0, bindingPriorityCode);
            if (bindingPriorityCode != null) {
                // A LiveData that has no value yet gives null, and the text is then emptied.
                bindingPriorityCodeGetValue = bindingPriorityCode.getValue();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> bindingSoTienToiThieu = null;
            if (binding != null) {
                // read binding.so_tien_toi_thieu
                bindingSoTienToiThieu = binding.getSo_tien_toi_thieu();
            }
            updateLiveDataRegistration(1, bindingSoTienToiThieu);
            if (bindingSoTienToiThieu != null) {
                bindingSoTienToiThieuGetValue = bindingSoTienToiThieu.getValue();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> bindingSoTienToiDa = null;
            if (binding != null) {
                // read binding.so_tien_toi_da
                bindingSoTienToiDa = binding.getSo_tien_toi_da();
            }
            updateLiveDataRegistration(2, bindingSoTienToiDa);
            if (bindingSoTienToiDa != null) {
                bindingSoTienToiDaGetValue = bindingSoTienToiDa.getValue();
            }
        }
        // The writes reuse the read masks, so a text is set only in a pass that also read its
        // value, never from a leftover null.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.code, bindingPriorityCodeGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soTienToiThieu, bindingSoTienToiThieuGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soTienToiDa, bindingSoTienToiDaGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): binding.priority_code
        flag 1 (0x2L): binding.so_tien_toi_thieu
        flag 2 (0x4L): binding.so_tien_toi_da
        flag 3 (0x8L): binding
        flag 4 (0x10L): null
    flag mapping end*/
}
