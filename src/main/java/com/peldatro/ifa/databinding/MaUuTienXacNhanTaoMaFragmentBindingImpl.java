/*
 * Keeps a fragment's views in step with a MaUuTienXacNhanTaoMaViewModel: four text views show
 * string LiveData values, and a SwipeRefreshLayout mirrors a Boolean loading LiveData. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes those bits, re-reads and re-observes only the affected LiveData, and writes only the
 * views whose masks match. A pull on the refresh layout goes through an OnRefreshListener back
 * into this class, which forwards it to the view model's onRefresh.
 */
package com.peldatro.ifa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

public class MaUuTienXacNhanTaoMaFragmentBindingImpl extends MaUuTienXacNhanTaoMaFragmentBinding implements com.peldatro.ifa.generated.callback.OnRefreshListener.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, filling slots 6 to 18; slots 0 to 5
        // hold the views the constructor keeps and untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusbar, 6);
        sViewsWithIds.put(R.id.frg_xac_nhan_xoa_kh, 7);
        sViewsWithIds.put(R.id.btn_huy_tao, 8);
        sViewsWithIds.put(R.id.ma_kh_uu_tien_tv, 9);
        sViewsWithIds.put(R.id.trai_phieu, 10);
        sViewsWithIds.put(R.id.btn_tao_ma, 11);
        sViewsWithIds.put(R.id.rv_vc, 12);
        sViewsWithIds.put(R.id.rv_v, 13);
        sViewsWithIds.put(R.id.tenMuc, 14);
        sViewsWithIds.put(R.id.code_tv, 15);
        sViewsWithIds.put(R.id.danh_sach_kh_da_chon, 16);
        sViewsWithIds.put(R.id.so_luong_kh_da_chon_tv, 17);
        sViewsWithIds.put(R.id.so_luong_ma_da_chon_tv, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    // listeners
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback5;

    public MaUuTienXacNhanTaoMaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, so valid slots run from 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MaUuTienXacNhanTaoMaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed-object slots, 0 to 4, which updateLiveDataRegistration
        // and onFieldChange share.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[6]
            , (io.github.florent37.shapeofview.shapes.ArcView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            );
        // Tags are cleared once each view is captured, so later tag lookups cannot find these
        // stale values.
        this.code.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameCode.setTag(null);
        this.soLuongKhDaChon.setTag(null);
        this.soLuongMaDaChon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.peldatro.ifa.generated.callback.OnRefreshListener(this, 1);
        // Runs last so that the first binding pass sets every view and attaches the refresh
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; nothing is lost because
                // 0x40 is part of every mask executeBindings tests.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a bit set on another thread is seen here.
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
        // 1 is the id of the Binding variable; any other id returns false, telling the caller this
        // layout has no such variable.
        if (1 == variableId) {
            setBinding((com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // 0x20 is in the mask of each of the five LiveData blocks, so a new view model makes
            // every one of them re-read and re-observe its LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: slots 0, 1,
        // 2 and 4 hold String LiveData, and slot 3 the Boolean loading flag.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingSoLuongKhachHangDaChon((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBindingPriorityName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBindingSoLuongMaDaChon((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBindingIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeBindingPriorityCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingSoLuongKhachHangDaChon(androidx.lifecycle.MutableLiveData<java.lang.String> BindingSoLuongKhachHangDaChon, int fieldId) {
        // Only fieldId 0 sets the bit; returning true lets the base class schedule a rebind, while
        // false leaves the change ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingPriorityName(androidx.lifecycle.MutableLiveData<java.lang.String> BindingPriorityName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingSoLuongMaDaChon(androidx.lifecycle.MutableLiveData<java.lang.String> BindingSoLuongMaDaChon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BindingIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingPriorityCode(androidx.lifecycle.MutableLiveData<java.lang.String> BindingPriorityCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bindingSoLuongKhachHangDaChonGetValue = null;
        java.lang.String bindingPriorityNameGetValue = null;
        java.lang.String bindingSoLuongMaDaChonGetValue = null;
        // Reading mBinding once means that every block in this pass works against the same view
        // model even if setBinding runs meanwhile.
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel bindingVm = mBinding;
        java.lang.String bindingPriorityCodeGetValue = null;
        boolean bindingIsLoadingGetValue = false;

        // 0x7f covers all seven flags, so the read phase is skipped only when no bit from 0x1 to
        // 0x40 is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 | 0x20 | 0x1. For example, if only soLuongMaDaChon changed, the flags
            // are 0x4, and 0x4 & 0x61 is 0, so this block is skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read Binding.soLuongKhachHangDaChon
                    androidx.lifecycle.MutableLiveData<java.lang.String> bindingSoLuongKhachHangDaChon = null;
                if (bindingVm != null) {
                    bindingSoLuongKhachHangDaChon = bindingVm.getSoLuongKhachHangDaChon();
                }
                // Registration runs even with null, so replacing or clearing the view model stops
                // the old LiveData from triggering rebinds through slot 0.
                updateLiveDataRegistration(0, bindingSoLuongKhachHangDaChon);


                if (bindingSoLuongKhachHangDaChon != null) {
                    // read Binding.soLuongKhachHangDaChon.getValue()
                    bindingSoLuongKhachHangDaChonGetValue = bindingSoLuongKhachHangDaChon.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read Binding.priorityName
                    androidx.lifecycle.MutableLiveData<java.lang.String> bindingPriorityName = null;
                if (bindingVm != null) {
                    bindingPriorityName = bindingVm.getPriority_name();
                }
                updateLiveDataRegistration(1, bindingPriorityName);


                if (bindingPriorityName != null) {
                    // read Binding.priorityName.getValue()
                    bindingPriorityNameGetValue = bindingPriorityName.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read Binding.soLuongMaDaChon
                    androidx.lifecycle.MutableLiveData<java.lang.String> bindingSoLuongMaDaChon = null;
                if (bindingVm != null) {
                    bindingSoLuongMaDaChon = bindingVm.getSoLuongMaDaChon();
                }
                updateLiveDataRegistration(2, bindingSoLuongMaDaChon);


                if (bindingSoLuongMaDaChon != null) {
                    // read Binding.soLuongMaDaChon.getValue()
                    bindingSoLuongMaDaChonGetValue = bindingSoLuongMaDaChon.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read Binding.isLoading
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> bindingIsLoading = null;
                if (bindingVm != null) {
                    bindingIsLoading = bindingVm.isLoading();
                }
                updateLiveDataRegistration(3, bindingIsLoading);


                if (bindingIsLoading != null) {
                    // read Binding.isLoading.getValue(), null counts as false
                    bindingIsLoadingGetValue = ViewDataBinding.safeUnbox(bindingIsLoading.getValue());
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read Binding.priorityCode
                    androidx.lifecycle.MutableLiveData<java.lang.String> bindingPriorityCode = null;
                if (bindingVm != null) {
                    bindingPriorityCode = bindingVm.getPriority_code();
                }
                updateLiveDataRegistration(4, bindingPriorityCode);


                if (bindingPriorityCode != null) {
                    // read Binding.priorityCode.getValue()
                    bindingPriorityCodeGetValue = bindingPriorityCode.getValue();
                }
            }
        }
        // Writes come after all reads, and each text view is set only when its own LiveData, the
        // view model or the full-invalidate bit changed.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.code, bindingPriorityCodeGetValue);
        }
        // The listener never changes, so it is attached only on a full invalidate, which is once
        // at construction unless invalidateAll is called again.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnRefreshListener(this.mCallback5);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Stays false when the view model, the LiveData or its value is null, so the spinner
            // is hidden in each of those cases.
            this.mboundView1.setRefreshing(bindingIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameCode, bindingPriorityNameGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soLuongKhDaChon, bindingSoLuongKhachHangDaChonGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soLuongMaDaChon, bindingSoLuongMaDaChonGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Binding != null
        boolean bindingJavaLangObjectNull = false;
        // Binding
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel bindingVm = mBinding;



        // sourceId is not checked, since mCallback5, created with id 1, is the only listener
        // routed here.
        bindingJavaLangObjectNull = (bindingVm) != (null);
        if (bindingJavaLangObjectNull) {




            // A pull before a view model is set reaches no view model and does nothing here.
            bindingVm.onRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Binding.soLuongKhachHangDaChon
        flag 1 (0x2L): Binding.priorityName
        flag 2 (0x4L): Binding.soLuongMaDaChon
        flag 3 (0x8L): Binding.isLoading
        flag 4 (0x10L): Binding.priorityCode
        flag 5 (0x20L): Binding
        flag 6 (0x40L): null
    flag mapping end*/
}
