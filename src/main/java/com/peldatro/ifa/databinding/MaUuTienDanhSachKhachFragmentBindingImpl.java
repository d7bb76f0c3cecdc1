package com.peldatro.ifa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Binds MaUuTienDanhSachKhachViewModel to the customer list screen: the search box is two-way
 * bound to tkckTenKhachHang, the refresh spinner follows isLoading, and a pull calls onRefresh.
 * Dirty bits follow the flag mapping at the end of the class.
 */
public class MaUuTienDanhSachKhachFragmentBindingImpl extends MaUuTienDanhSachKhachFragmentBinding implements com.peldatro.ifa.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 hold the views found by their binding tags; these id-only views follow.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.chon_tat_ca, 4);
        sViewsWithIds.put(R.id.bo_chon_tat_ca, 5);
        sViewsWithIds.put(R.id.rv, 6);
        sViewsWithIds.put(R.id.tiep_tuc, 7);
    }
    // listeners
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener tkckTenKhachHangandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBinding.tkckTenKhachHang: every edit is stored in the view model. Nothing
            // is stored while the view model or its LiveData is null.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tkckTenKhachHang);
            com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel mBinding = MaUuTienDanhSachKhachFragmentBindingImpl.this.mBinding;
            if (mBinding != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> mBindingTkckTenKhachHang = mBinding.getTkckTenKhachHang();
                if (mBindingTkckTenKhachHang != null) {
                    mBindingTkckTenKhachHang.setValue(callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public MaUuTienDanhSachKhachFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MaUuTienDanhSachKhachFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData fields: 0 is isLoading, 1 is tkckTenKhachHang.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            );
        this.layout.setTag(null);
        this.rf.setTag(null);
        this.tkckTenKhachHang.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.peldatro.ifa.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask of executeBindings, so everything is bound again.
                mDirtyFlags = 0x8L;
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
        if (com.peldatro.ifa.BR.binding == variableId) {
            setBinding((com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // A new view model rereads both LiveData fields and moves the observers to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.peldatro.ifa.BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBindingIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeBindingTkckTenKhachHang((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BindingIsLoading, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingTkckTenKhachHang(androidx.lifecycle.MutableLiveData<java.lang.String> BindingTkckTenKhachHang, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel binding = mBinding;
        boolean bindingIsLoadingGetValue = false;
        java.lang.String bindingTkckTenKhachHangGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> bindingIsLoading = null;
                if (binding != null) {
                    // read binding.isLoading
                    bindingIsLoading = binding.isLoading();
                }
                updateLiveDataRegistration(0, bindingIsLoading);
                if (bindingIsLoading != null) {
                    // read binding.isLoading.getValue(), null counts as false
                    bindingIsLoadingGetValue = ViewDataBinding.safeUnbox(bindingIsLoading.getValue());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> bindingTkckTenKhachHang = null;
                if (binding != null) {
                    // read binding.tkckTenKhachHang
                    bindingTkckTenKhachHang = binding.getTkckTenKhachHang();
                }
                updateLiveDataRegistration(1, bindingTkckTenKhachHang);
                if (bindingTkckTenKhachHang != null) {
                    bindingTkckTenKhachHangGetValue = bindingTkckTenKhachHang.getValue();
                }
            }
        }
        // The listeners are installed on a full invalidation only; they read mBinding when called.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rf.setOnRefreshListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tkckTenKhachHang, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tkckTenKhachHangandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.rf.setRefreshing(bindingIsLoadingGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setText skips text equal to what the view shows, so a typed edit does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tkckTenKhachHang, bindingTkckTenKhachHangGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel binding = mBinding;
        // A pull before a view model is set does nothing.
        if (binding != null) {
            binding.onRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): binding.isLoading
        flag 1 (0x2L): binding.tkckTenKhachHang
        flag 2 (0x4L): binding
        flag 3 (0x8L): null
    flag mapping end*/
}
