/*
 * Concrete binding that locates the layout's views, watches eight LiveData fields of the view
 * model, and copies their values into text views, edit fields and refresh spinners. Each change
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the
 * bits and updates only the views whose own bit, or the model or full-refresh bit, is set. Two
 * inverse listeners copy edit-field text back into model LiveData. Two refresh listeners route
 * swipe gestures to the model's onRefresh through one callback method keyed by source id.
 */
package com.peldatro.ifa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldatro.ifa.R;

public class MaUuTienLichSuFragmentBindingImpl extends MaUuTienLichSuFragmentBinding implements com.peldatro.ifa.generated.callback.OnRefreshListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 10 to 30 of the bindings array, for views that have an id but no
        // bound expression. Slots 0 to 9 hold the root and the bound views, which mapBindings
        // finds through their layout tags. Together the two sets fill the 31 slots the constructor
        // requests.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tkck_ten_khach_hang_layout, 10);
        sViewsWithIds.put(R.id.san_pham_layout, 11);
        sViewsWithIds.put(R.id.hieu_Luc_layout, 12);
        sViewsWithIds.put(R.id.ngay_hieu_luc_tv, 13);
        sViewsWithIds.put(R.id.line, 14);
        // Some keys are numeric resource ids rather than R.id references. They fill their slots
        // like any other entry, so each must match a view in the layout.
        sViewsWithIds.put(2131362474, 15);
        sViewsWithIds.put(2131362796, 16);
        sViewsWithIds.put(2131362493, 17);
        sViewsWithIds.put(2131362137, 18);
        sViewsWithIds.put(R.id.cardView, 19);
        sViewsWithIds.put(2131362475, 20);
        sViewsWithIds.put(R.id.ten_kh_tv, 21);
        sViewsWithIds.put(R.id.tkck_tv, 22);
        sViewsWithIds.put(R.id.sl_ma_su_dung, 23);
        sViewsWithIds.put(R.id.tkck_ten_khach_hang_img2, 24);
        sViewsWithIds.put(2131362036, 25);
        sViewsWithIds.put(2131362131, 26);
        sViewsWithIds.put(2131362130, 27);
        sViewsWithIds.put(R.id.filter, 28);
        sViewsWithIds.put(2131362477, 29);
        sViewsWithIds.put(R.id.code_tv, 30);
    }
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback2;
    /**
     * Both refresh listeners are created in the constructor, with source ids 2 and 1. They must
     * exist before the 0x200 pass in executeBindings attaches them.
     */
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener tkckTenKhachHangandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when tkckTenKhachHang's text changes and copies that text into the model's account
        // LiveData. If the model or that LiveData is null, the typed text stays only in the view.
        // setValue triggers onChangeBindingAccount, which sets bit 0x8. The next pass writes the
        // same text back through TextViewBindingAdapter.setText, which leaves the field alone when
        // the text is unchanged, so the round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of the account text is mBinding.getAccount().setValue(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tkckTenKhachHang);
            // localize variables for thread safety
            // mBinding
            com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel mBinding = MaUuTienLichSuFragmentBindingImpl.this.mBinding;
            // mBinding != null
            boolean mBindingJavaLangObjectNull = false;
            // mBinding.getAccount()
            androidx.lifecycle.MutableLiveData<java.lang.String> mBindingAccount = null;
            // mBinding.getAccount() != null
            boolean mBindingAccountJavaLangObjectNull = false;

            mBindingJavaLangObjectNull = (mBinding) != (null);
            if (mBindingJavaLangObjectNull) {

                mBindingAccount = mBinding.getAccount();

                mBindingAccountJavaLangObjectNull = (mBindingAccount) != (null);
                if (mBindingAccountJavaLangObjectNull) {

                    // LiveData.setValue must run on the main thread; text watchers fire there, so
                    // that holds while the user types.
                    mBindingAccount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the account listener, but for tkckTenKhachHang2. It writes into
     * getTkckTenKhachHang, and the echo returns through bit 0x4.
     */
    private androidx.databinding.InverseBindingListener tkckTenKhachHang2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of the second text is mBinding.getTkckTenKhachHang().setValue(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tkckTenKhachHang2);
            // localize variables for thread safety
            // mBinding != null
            boolean mBindingJavaLangObjectNull = false;
            // mBinding.getTkckTenKhachHang()
            androidx.lifecycle.MutableLiveData<java.lang.String> mBindingTkckTenKhachHang = null;
            // mBinding
            com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel mBinding = MaUuTienLichSuFragmentBindingImpl.this.mBinding;
            // mBinding.getTkckTenKhachHang() != null
            boolean mBindingTkckTenKhachHangJavaLangObjectNull = false;

            mBindingJavaLangObjectNull = (mBinding) != (null);
            if (mBindingJavaLangObjectNull) {

                mBindingTkckTenKhachHang = mBinding.getTkckTenKhachHang();

                mBindingTkckTenKhachHangJavaLangObjectNull = (mBindingTkckTenKhachHang) != (null);
                if (mBindingTkckTenKhachHangJavaLangObjectNull) {

                    mBindingTkckTenKhachHang.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * Public entry point: maps the root's view tree into 31 slots, then the private constructor
     * casts each slot to its field.
     */
    public MaUuTienLichSuFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private MaUuTienLichSuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData observation slots, matching localFieldId 0 to 7 in
        // onFieldChange and in updateLiveDataRegistration. Slot 0 is the root ConstraintLayout.
        // Slots 1 and 7 are the two edit fields, and slots 5 and 6 are the refresh containers.
        super(bindingComponent, root, 8
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (androidx.constraintlayout.widget.Group) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the tags that mapBindings used to locate the bound views; setRootTag then ties
        // the root view to this binding.
        this.code.setTag(null);
        this.hieuLuc.setTag(null);
        this.layout.setTag(null);
        this.nameCode.setTag(null);
        this.ngayHieuLuc.setTag(null);
        this.rf.setTag(null);
        this.rv2Layout.setTag(null);
        this.sanPham.setTag(null);
        this.tkckTenKhachHang.setTag(null);
        this.tkckTenKhachHang2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.peldatro.ifa.generated.callback.OnRefreshListener(this, 2);
        mCallback1 = new com.peldatro.ifa.generated.callback.OnRefreshListener(this, 1);
        // Schedules the first full pass; listeners are attached and values shown only once it
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial -1. Bit 0x200 alone is enough,
                // because every mask in executeBindings includes it.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means an update is pending, including the full-refresh bit set at
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 belongs to this layout; returning false tells the caller the variable
        // was not taken.
        if (1 == variableId) {
            setBinding((com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // Bit 0x100 makes every LiveData be fetched again from the model and its observer
            // moved, because all eight field masks include it. The bit is set even when the same
            // model is passed again.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // each case's cast relies on that slot's LiveData type. A true return tells the base class
        // to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingHieuLuc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBindingCPRIORITYCODEMIND((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBindingTkckTenKhachHang((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBindingAccount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBindingSanPham((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeBindingPaging((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeBindingCPRIORITYCODETEXT((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeBindingIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingHieuLuc(androidx.lifecycle.MutableLiveData<java.lang.String> BindingHieuLuc, int fieldId) {
        // LiveData changes arrive with fieldId BR._all, so only that id sets a bit. Each handler
        // below does the same for its own bit.
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingCPRIORITYCODEMIND(androidx.lifecycle.MutableLiveData<java.lang.String> BindingCPRIORITYCODEMIND, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingTkckTenKhachHang(androidx.lifecycle.MutableLiveData<java.lang.String> BindingTkckTenKhachHang, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingAccount(androidx.lifecycle.MutableLiveData<java.lang.String> BindingAccount, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingSanPham(androidx.lifecycle.MutableLiveData<java.lang.String> BindingSanPham, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingPaging(androidx.lifecycle.MutableLiveData<java.lang.String> BindingPaging, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingCPRIORITYCODETEXT(androidx.lifecycle.MutableLiveData<java.lang.String> BindingCPRIORITYCODETEXT, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BindingIsLoading, int fieldId) {
        if (fieldId == com.peldatro.ifa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bit layout of mDirtyFlags: 0x1 hieuLuc, 0x2 C_PRIORITY_CODE_MIND, 0x4 tkckTenKhachHang,
        // 0x8 account, 0x10 sanPham, 0x20 paging, 0x40 C_PRIORITY_CODE_TEXT, 0x80 isLoading, 0x100
        // model set, 0x200 full refresh. The bits are taken and zeroed under the lock, so a change
        // that arrives mid-pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bindingHieuLucGetValue = null;
        java.lang.String bindingCPRIORITYCODEMINDGetValue = null;
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel binding = mBinding;
        java.lang.String bindingAccountGetValue = null;
        java.lang.String bindingCPRIORITYCODETEXTGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bindingHieuLuc = null;
        java.lang.String bindingSanPhamGetValue = null;
        java.lang.String bindingPagingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBindingIsLoadingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> bindingCPRIORITYCODETEXT = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> bindingIsLoading = null;
        java.lang.String bindingTkckTenKhachHangGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bindingTkckTenKhachHang = null;
        java.lang.Boolean bindingIsLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bindingCPRIORITYCODEMIND = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bindingPaging = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bindingAccount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bindingSanPham = null;

        // 0x3ff covers all ten bits; with none set there is nothing to read.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask is the field's own bit plus 0x100 and 0x200. Example: if only paging
            // changes, dirtyFlags is 0x20, so only the 0x320 blocks run and only ngayHieuLuc's
            // text is set.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (binding != null) {
                        // read binding.hieuLuc
                        bindingHieuLuc = binding.getHieuLuc();
                    }
                    // Moves the slot-0 observer to the current LiveData. With a null model or a
                    // null getter result the slot observes nothing and the value stays null; the
                    // other slots behave the same way.
                    updateLiveDataRegistration(0, bindingHieuLuc);


                    if (bindingHieuLuc != null) {
                        // read binding.hieuLuc.getValue()
                        bindingHieuLucGetValue = bindingHieuLuc.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (binding != null) {
                        // read binding.CPRIORITYCODEMIND
                        bindingCPRIORITYCODEMIND = binding.getC_PRIORITY_CODE_MIND();
                    }
                    updateLiveDataRegistration(1, bindingCPRIORITYCODEMIND);


                    if (bindingCPRIORITYCODEMIND != null) {
                        // read binding.CPRIORITYCODEMIND.getValue()
                        bindingCPRIORITYCODEMINDGetValue = bindingCPRIORITYCODEMIND.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (binding != null) {
                        // read binding.tkckTenKhachHang
                        bindingTkckTenKhachHang = binding.getTkckTenKhachHang();
                    }
                    updateLiveDataRegistration(2, bindingTkckTenKhachHang);


                    if (bindingTkckTenKhachHang != null) {
                        // read binding.tkckTenKhachHang.getValue()
                        bindingTkckTenKhachHangGetValue = bindingTkckTenKhachHang.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (binding != null) {
                        // read binding.account
                        bindingAccount = binding.getAccount();
                    }
                    updateLiveDataRegistration(3, bindingAccount);


                    if (bindingAccount != null) {
                        // read binding.account.getValue()
                        bindingAccountGetValue = bindingAccount.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (binding != null) {
                        // read binding.sanPham
                        bindingSanPham = binding.getSanPham();
                    }
                    updateLiveDataRegistration(4, bindingSanPham);


                    if (bindingSanPham != null) {
                        // read binding.sanPham.getValue()
                        bindingSanPhamGetValue = bindingSanPham.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (binding != null) {
                        // read binding.paging
                        bindingPaging = binding.getPaging();
                    }
                    updateLiveDataRegistration(5, bindingPaging);


                    if (bindingPaging != null) {
                        // read binding.paging.getValue()
                        bindingPagingGetValue = bindingPaging.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (binding != null) {
                        // read binding.CPRIORITYCODETEXT
                        bindingCPRIORITYCODETEXT = binding.getC_PRIORITY_CODE_TEXT();
                    }
                    updateLiveDataRegistration(6, bindingCPRIORITYCODETEXT);


                    if (bindingCPRIORITYCODETEXT != null) {
                        // read binding.CPRIORITYCODETEXT.getValue()
                        bindingCPRIORITYCODETEXTGetValue = bindingCPRIORITYCODETEXT.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (binding != null) {
                        // read binding.isLoading
                        bindingIsLoading = binding.isLoading();
                    }
                    updateLiveDataRegistration(7, bindingIsLoading);


                    // safeUnbox below turns a null Boolean, whether from a null model, LiveData or
                    // value, into false, so the spinners stop instead of the unboxing throwing.
                    if (bindingIsLoading != null) {
                        // read binding.isLoading.getValue()
                        bindingIsLoadingGetValue = bindingIsLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(binding.isLoading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxBindingIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(bindingIsLoadingGetValue);
            }
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The code view shows C_PRIORITY_CODE_TEXT, while nameCode below shows
            // C_PRIORITY_CODE_MIND.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.code, bindingCPRIORITYCODETEXTGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hieuLuc, bindingHieuLucGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameCode, bindingCPRIORITYCODEMINDGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // ngayHieuLuc is filled from the paging LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ngayHieuLuc, bindingPagingGetValue);
        }
        // Listeners and text watchers are attached only on a full refresh, not when the model
        // changes. They read mBinding at the moment they fire, so a new model needs no re-attach.
        if ((dirtyFlags & 0x200L) != 0) {

            this.rf.setOnRefreshListener(mCallback1);
            this.rv2Layout.setOnRefreshListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tkckTenKhachHang, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tkckTenKhachHangandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tkckTenKhachHang2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tkckTenKhachHang2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Both containers take one isLoading value, so their spinners always show the same
            // state.
            this.rf.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxBindingIsLoadingGetValue);
            this.rv2Layout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxBindingIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sanPham, bindingSanPhamGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The watcher is attached earlier in the same first pass. When the text a user typed
            // returns unchanged through account, the adapter skips setText, so the field is not
            // reset while typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tkckTenKhachHang, bindingAccountGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tkckTenKhachHang2, bindingTkckTenKhachHangGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // mBinding != null
        boolean mBindingJavaLangObjectNull = false;
        // mBinding
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel mBinding = MaUuTienLichSuFragmentBindingImpl.this.mBinding;



        // sourceId 1 comes from rf's listener and 2 from rv2Layout's. Both call the same
        // onRefresh, and a gesture made while no model is set calls nothing.
        switch(sourceId) {
            case 1: {

                mBindingJavaLangObjectNull = (mBinding) != (null);
                if (mBindingJavaLangObjectNull) {


                    mBinding.onRefresh();
                }
                break;
            }
            case 2: {

                mBindingJavaLangObjectNull = (mBinding) != (null);
                if (mBindingJavaLangObjectNull) {


                    mBinding.onRefresh();
                }
                break;
            }
        }
    }
}
