/*
 * Keeps a view model's fourteen LiveData fields and the views of this fragment layout in step.
 * Values flow from the observed LiveData into view text, into the visibility of four row groups,
 * and into the refreshing state of the root layout. Four text views also write user edits back
 * into their LiveData through inverse listeners. Every change source sets a bit in one shared long
 * of dirty flags under a lock. requestRebind then leads to executeBindings, which takes and clears
 * the flags and re-reads only the fields whose bits are set. A pull-to-refresh gesture on the root
 * layout is forwarded to the view model's onRefresh.
 */
package com.peldatro.ifa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.R;

import com.peldatro.ifa.BR;
import com.peldatro.ifa.generated.callback.OnRefreshListener;

/**
 * Implements OnRefreshListener.Listener so that the refresh wrapper built in the constructor can
 * call back into _internalCallbackOnRefresh on this object.
 */
public class MaUuTienTaoMaFragmentBindingImpl extends MaUuTienTaoMaFragmentBinding implements com.peldatro.ifa.generated.callback.OnRefreshListener.Listener {

    /**
     * The layout includes no other layouts, so mapBindings receives null for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to fixed slots 25 to 38 of the bindings
     * array. mapBindings finds slots 0 to 24 through the layout's own tags, and the array has 39
     * entries to hold both groups.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and only read afterwards, by each constructor call
        // through mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from the imported constraintlayout R class, while the later entries are
        // qualified with the app's R class.
        sViewsWithIds.put(R.id.layout, 25);
        sViewsWithIds.put(com.peldatro.ifa.R.id.so_tien_toi_da_tv, 26);
        sViewsWithIds.put(com.peldatro.ifa.R.id.san_pham_layout, 27);
        sViewsWithIds.put(com.peldatro.ifa.R.id.ngay_tao_tv, 28);
        sViewsWithIds.put(com.peldatro.ifa.R.id.ngay_het_han_tv, 29);
        sViewsWithIds.put(com.peldatro.ifa.R.id.san_pham_tv, 30);
        sViewsWithIds.put(com.peldatro.ifa.R.id.view, 31);
        sViewsWithIds.put(com.peldatro.ifa.R.id.so_luot_su_dung_ma_kh_tv, 32);
        sViewsWithIds.put(com.peldatro.ifa.R.id.nhuong_cho_khach_hang_tv, 33);
        sViewsWithIds.put(com.peldatro.ifa.R.id.toi_da_tv, 34);
        sViewsWithIds.put(com.peldatro.ifa.R.id.chon_khach_hang_ap_dung, 35);
        sViewsWithIds.put(com.peldatro.ifa.R.id.san_pham_img, 36);
        sViewsWithIds.put(com.peldatro.ifa.R.id.so_tien_toi_thieu_tv, 37);
        sViewsWithIds.put(com.peldatro.ifa.R.id.ngay_het_han_img, 38);
    }
    // views
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView0;
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nhuongChoKhachHangandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in nhuongChoKhachHang, through the watcher installed in
        // executeBindings. It reads the view's current text and stores it in the view model's
        // nhuongChoKhachHang LiveData.
        @Override
        public void onChange() {
            // Inverse of mBinding.nhuongChoKhachHang
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nhuongChoKhachHang);
            // localize variables for thread safety
            // mBinding.getNhuongChoKhachHang()
            androidx.lifecycle.MutableLiveData<java.lang.String> mBindingNhuongChoKhachHang = null;
            // mBinding
            com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel mBinding = MaUuTienTaoMaFragmentBindingImpl.this.mBinding;
            // mBinding != null
            boolean mBindingJavaLangObjectNull = false;
            // mBinding.getNhuongChoKhachHang() != null
            boolean mBindingNhuongChoKhachHangJavaLangObjectNull = false;
            // mBinding != null
            mBindingJavaLangObjectNull = (mBinding) != (null);
            // With no view model set, the edit is dropped, and the view keeps text that no model
            // holds.
            if (mBindingJavaLangObjectNull) {


                // The LiveData is fetched again on every edit rather than cached, so the write
                // follows whatever model is set at that moment.
                mBindingNhuongChoKhachHang = mBinding.getNhuongChoKhachHang();

                // mBinding.getNhuongChoKhachHang() != null
                mBindingNhuongChoKhachHangJavaLangObjectNull = (mBindingNhuongChoKhachHang) != (null);
                if (mBindingNhuongChoKhachHangJavaLangObjectNull) {




                    // setValue notifies observers, including this binding's own registration at
                    // local field 10. That sets bit 0x400 and schedules setText back into the same
                    // view; the text adapter skips the write when the text is unchanged, which
                    // ends the round trip. LiveData.setValue must run on the main thread, where
                    // text watchers fire.
                    mBindingNhuongChoKhachHang.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the soLuotSuDungMaKh view, whose text goes into the soLuongMaMuonTao
     * LiveData. This is local field 1, bit 0x2, which also drives the text shown back in that
     * view.
     */
    private androidx.databinding.InverseBindingListener soLuotSuDungMaKhandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBinding.soLuongMaMuonTao
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(soLuotSuDungMaKh);
            // localize variables for thread safety
            // mBinding
            com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel mBinding = MaUuTienTaoMaFragmentBindingImpl.this.mBinding;
            // mBinding != null
            boolean mBindingJavaLangObjectNull = false;
            // mBinding.getSoLuongMaMuonTao() != null
            boolean mBindingSoLuongMaMuonTaoJavaLangObjectNull = false;
            // mBinding.getSoLuongMaMuonTao()
            androidx.lifecycle.MutableLiveData<java.lang.String> mBindingSoLuongMaMuonTao = null;



            // mBinding != null
            mBindingJavaLangObjectNull = (mBinding) != (null);
            if (mBindingJavaLangObjectNull) {




                // If the view model returns null here, the edit is dropped just as when no view
                // model is set.
                mBindingSoLuongMaMuonTao = mBinding.getSoLuongMaMuonTao();

                // mBinding.getSoLuongMaMuonTao() != null
                mBindingSoLuongMaMuonTaoJavaLangObjectNull = (mBindingSoLuongMaMuonTao) != (null);
                if (mBindingSoLuongMaMuonTaoJavaLangObjectNull) {


                    // The text is stored as a String, unparsed, even though the field's name
                    // suggests a count.
                    mBindingSoLuongMaMuonTao.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the soTienToiDa view into the c_AMT_MAX LiveData. This is local field 9,
     * bit 0x200.
     */
    private androidx.databinding.InverseBindingListener soTienToiDaandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBinding.c_AMT_MAX
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(soTienToiDa);
            // localize variables for thread safety
            // mBinding != null
            boolean mBindingJavaLangObjectNull = false;
            // mBinding.getC_AMT_MAX()
            androidx.lifecycle.MutableLiveData<java.lang.String> mBindingCAMTMAX = null;
            // mBinding.getC_AMT_MAX() != null
            boolean mBindingCAMTMAXJavaLangObjectNull = false;
            // mBinding
            com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel mBinding = MaUuTienTaoMaFragmentBindingImpl.this.mBinding;



            // mBinding != null
            mBindingJavaLangObjectNull = (mBinding) != (null);
            if (mBindingJavaLangObjectNull) {




                mBindingCAMTMAX = mBinding.getC_AMT_MAX();

                // mBinding.getC_AMT_MAX() != null
                mBindingCAMTMAXJavaLangObjectNull = (mBindingCAMTMAX) != (null);
                if (mBindingCAMTMAXJavaLangObjectNull) {



                    // Triggers onChangeBindingCAMTMAX and a rebind that writes the same text into
                    // soTienToiDa again.
                    mBindingCAMTMAX.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the soTienToiThieu view into the c_AMT_MIN LiveData. This is local field
     * 11, bit 0x800.
     */
    private androidx.databinding.InverseBindingListener soTienToiThieuandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBinding.c_AMT_MIN
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(soTienToiThieu);
            // localize variables for thread safety
            // mBinding
            com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel mBinding = MaUuTienTaoMaFragmentBindingImpl.this.mBinding;
            // mBinding != null
            boolean mBindingJavaLangObjectNull = false;
            // mBinding.getC_AMT_MIN() != null
            boolean mBindingCAMTMINJavaLangObjectNull = false;
            // mBinding.getC_AMT_MIN()
            androidx.lifecycle.MutableLiveData<java.lang.String> mBindingCAMTMIN = null;



            // mBinding != null
            mBindingJavaLangObjectNull = (mBinding) != (null);
            if (mBindingJavaLangObjectNull) {




                mBindingCAMTMIN = mBinding.getC_AMT_MIN();

                // mBinding.getC_AMT_MIN() != null
                mBindingCAMTMINJavaLangObjectNull = (mBindingCAMTMIN) != (null);
                if (mBindingCAMTMINJavaLangObjectNull) {


                    // Triggers onChangeBindingCAMTMIN and a rebind that writes the same text into
                    // soTienToiThieu again.
                    mBindingCAMTMIN.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Guard Flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 39-slot array, using tags for bound views and
     * sViewsWithIds for the rest, then hands the array to the private constructor.
     */
    public MaUuTienTaoMaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private MaUuTienTaoMaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable local fields, ids 0 to 13, that onFieldChange dispatches
        // on. Each cast must match the view type in that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[31]
            );
        // Tags are cleared once mapBindings has used them to find the views. This leaves the
        // views' tags free and stops the views being matched again.
        this.kyHan.setTag(null);
        this.kyHanImg.setTag(null);
        this.kyHanLayout.setTag(null);
        this.kyHanTv.setTag(null);
        this.loTraiPhieu.setTag(null);
        this.loTraiPhieuImg.setTag(null);
        this.loTraiPhieuLayout.setTag(null);
        this.loTraiPhieuTv.setTag(null);
        this.loaiHopDong.setTag(null);
        this.loaiHopDongImg.setTag(null);
        this.loaiHopDongLayout.setTag(null);
        this.loaiHopDongTv.setTag(null);
        // The root SwipeRefreshLayout is held only here, not in the superclass. It receives the
        // refresh listener and the refreshing state.
        this.mboundView0 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ngayHetHan.setTag(null);
        this.ngayTao.setTag(null);
        this.nhuongChoKhachHang.setTag(null);
        this.sanPham.setTag(null);
        this.soLuotSuDungMaKh.setTag(null);
        this.soTienToiDa.setTag(null);
        this.soTienToiThieu.setTag(null);
        this.thoiDiemNhanLoiTuc.setTag(null);
        this.thoiDiemNhanLoiTucImg.setTag(null);
        this.thoiDiemNhanLoiTucLayout.setTag(null);
        this.thoiDiemNhanLoiTucTv.setTag(null);
        this.toiDa.setTag(null);
        // Links the root view to this binding object so that the binding can be looked up from the
        // view later.
        setRootTag(root);
        // listeners
        mCallback3 = new OnRefreshListener(this, 1);
        // Sets bit 0x8000 so that the first executeBindings reads every field, registers every
        // observer and installs the listeners and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so other pending bits are dropped. Nothing is lost,
                // because 0x8000 is part of every field mask (0xc001, 0xc002 and so on), so every
                // field is re-read anyway.
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings rather than running it immediately; several changes before the
        // next pass share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether for a field, the variable or a full invalidate, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only id this class accepts. A value of any other type than the view
        // model fails the cast with ClassCastException; null passes.
        if (1 == variableId) {
            setBinding((com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel Binding) {
        // Stored in the superclass field that executeBindings, the inverse listeners and the
        // refresh callback all read. Null is allowed: the next pass then clears every text, sets
        // refreshing to false and treats the visibility value as 0.
        this.mBinding = Binding;
        synchronized(this) {
                // Bit 0x4000 is in every field mask. The next executeBindings therefore re-reads
                // all fourteen LiveData from the new model and moves each observer registration to
                // them.
                mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding object that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, and
        // each index owns one bit, from 0 for 0x1 up to 13 for 0x2000. The cases here, the
        // registrations and the masks must agree, or a change would mark the wrong views dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingLoaiHopDong((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBindingSoLuongMaMuonTao((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBindingNgayTao((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBindingShareRateMax((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBindingNgayHetHan((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeBindingThoiDiemNhanLoiTuc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeBindingKyHan((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeBindingSanPham((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeBindingOutRightVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeBindingCAMTMAX((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeBindingNhuongChoKhachHang((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeBindingCAMTMIN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeBindingIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeBindingLoTraiPhieu((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An index with no case requests no rebind.
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all. Returning true makes the caller request a
     * rebind, and bit 0x1 selects the loaiHopDong read and setText.
     */
    private boolean onChangeBindingLoaiHopDong(androidx.lifecycle.MutableLiveData<java.lang.String> BindingLoaiHopDong, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the soLuotSuDungMaKh text from soLuongMaMuonTao.
     */
    private boolean onChangeBindingSoLuongMaMuonTao(androidx.lifecycle.MutableLiveData<java.lang.String> BindingSoLuongMaMuonTao, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the ngayTao text.
     */
    private boolean onChangeBindingNgayTao(androidx.lifecycle.MutableLiveData<java.lang.String> BindingNgayTao, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the toiDa text from share_rate_max.
     */
    private boolean onChangeBindingShareRateMax(androidx.lifecycle.MutableLiveData<java.lang.String> BindingShareRateMax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the ngayHetHan text.
     */
    private boolean onChangeBindingNgayHetHan(androidx.lifecycle.MutableLiveData<java.lang.String> BindingNgayHetHan, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the thoiDiemNhanLoiTuc text.
     */
    private boolean onChangeBindingThoiDiemNhanLoiTuc(androidx.lifecycle.MutableLiveData<java.lang.String> BindingThoiDiemNhanLoiTuc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the kyHan text.
     */
    private boolean onChangeBindingKyHan(androidx.lifecycle.MutableLiveData<java.lang.String> BindingKyHan, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the sanPham text.
     */
    private boolean onChangeBindingSanPham(androidx.lifecycle.MutableLiveData<java.lang.String> BindingSanPham, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 recomputes the visibility of twelve views in the kyHan, thoiDiemNhanLoiTuc,
     * loTraiPhieu and loaiHopDong row groups.
     */
    private boolean onChangeBindingOutRightVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> BindingOutRightVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes the soTienToiDa text from c_AMT_MAX.
     */
    private boolean onChangeBindingCAMTMAX(androidx.lifecycle.MutableLiveData<java.lang.String> BindingCAMTMAX, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the nhuongChoKhachHang text.
     */
    private boolean onChangeBindingNhuongChoKhachHang(androidx.lifecycle.MutableLiveData<java.lang.String> BindingNhuongChoKhachHang, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the soTienToiThieu text from c_AMT_MIN.
     */
    private boolean onChangeBindingCAMTMIN(androidx.lifecycle.MutableLiveData<java.lang.String> BindingCAMTMIN, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes the root layout's refreshing state.
     */
    private boolean onChangeBindingIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BindingIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes the loTraiPhieu text.
     */
    private boolean onChangeBindingLoTraiPhieu(androidx.lifecycle.MutableLiveData<java.lang.String> BindingLoTraiPhieu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three steps. It reads the LiveData whose bits are set, and re-registers observers
     * on them. It derives the visibility flags from outRightVisibility. Last, it writes values
     * into the views under the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel mBinding = this.mBinding;
        // Locals start null. A field whose bit is clear keeps null here, but its view is written
        // only under that same mask, so no view receives an unread value.
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingLoaiHopDong = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingSoLuongMaMuonTao = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingNgayTao = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingShareRateMax = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingNgayHetHan = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingThoiDiemNhanLoiTuc = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingKyHan = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingSanPham = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> BindingOutRightVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingCAMTMAX = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingNhuongChoKhachHang = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingCAMTMIN = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> BindingIsLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> BindingLoTraiPhieu = null;
        java.lang.String mBindingLoaiHopDongGetValue = null;
        java.lang.String mBindingSoLuongMaMuonTaoGetValue = null;
        java.lang.String mBindingNgayTaoGetValue = null;
        java.lang.String mBindingShareRateMaxGetValue = null;
        java.lang.String mBindingNgayHetHanGetValue = null;
        java.lang.String mBindingThoiDiemNhanLoiTucGetValue = null;
        java.lang.String mBindingKyHanGetValue = null;
        java.lang.String mBindingSanPhamGetValue = null;
        java.lang.String mBindingCAMTMAXGetValue = null;
        java.lang.String mBindingNhuongChoKhachHangGetValue = null;
        java.lang.String mBindingCAMTMINGetValue = null;
        java.lang.String mBindingLoTraiPhieuGetValue = null;
        // Kept boxed because the LiveData may hold no value yet; safeUnbox below turns null into
        // 0.
        java.lang.Integer mBindingOutRightVisibilityValue = null;
        // safeUnbox(mBinding.outRightVisibility.getValue())
        int outRightVisibility = 0;
        // outRightVisibility == 1
        boolean outRightVisibilityIsOne = false;
        // outRightVisibility == 2
        boolean outRightVisibilityIsTwo = false;
        // outRightVisibility == 0
        boolean outRightVisibilityIsZero = false;
        // outRightVisibility == 1 || outRightVisibility == 2
        boolean outRightVisibilityIsOneOrTwo = false;
        // outRightVisibility == 1 || outRightVisibility == 0
        boolean outRightVisibilityIsOneOrZero = false;
        // outRightVisibility == 1 || outRightVisibility == 2 || outRightVisibility == 0
        boolean outRightVisibilityIsOneTwoOrZero = false;
        // outRightVisibility == 2 ? VISIBLE : GONE
        int loTraiPhieuVisibility = 0;
        // (outRightVisibility == 1 || outRightVisibility == 0) ? VISIBLE : GONE
        int kyHanVisibility = 0;
        // (outRightVisibility == 1 || outRightVisibility == 2 || outRightVisibility == 0) ? VISIBLE : GONE
        int loaiHopDongVisibility = 0;
        // Stays false when neither the view model nor the isLoading LiveData exists, so the
        // spinner is turned off.
        boolean isLoading = false;

        // 0xffff covers the fourteen field bits plus 0x4000 and 0x8000. Bits above 0xffff are set
        // only within this method.
        if ((dirtyFlags & 0xffffL) != 0) {


            // 0xc001 is field bit 0x1, variable bit 0x4000 and invalidate bit 0x8000. Each block
            // below follows the same pattern for its field, for example 0xc040 for kyHan.
            if ((dirtyFlags & 0xc001L) != 0) {

                    // read mBinding.loaiHopDong
                    BindingLoaiHopDong = ((mBinding != null) ? mBinding.getLoaiHopDong() : null);


                    // Moves the observer at slot 0 to this LiveData, or drops it when the value is
                    // null. Later changes then return through onFieldChange case 0.
                    updateLiveDataRegistration(0, BindingLoaiHopDong);

                // Without a view model or LiveData, the text stays null and setText below leaves
                // the view empty.
                if (BindingLoaiHopDong != null) {
                    // read mBinding.loaiHopDong.getValue()
                    mBindingLoaiHopDongGetValue = BindingLoaiHopDong.getValue();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    // read mBinding.soLuongMaMuonTao
                    BindingSoLuongMaMuonTao = ((mBinding != null) ? mBinding.getSoLuongMaMuonTao() : null);


                    // Slot 1 must match case 1 in onFieldChange and the soLuotSuDungMaKh inverse
                    // listener's target.
                    updateLiveDataRegistration(1, BindingSoLuongMaMuonTao);

                if (BindingSoLuongMaMuonTao != null) {
                    // read mBinding.soLuongMaMuonTao.getValue()
                    mBindingSoLuongMaMuonTaoGetValue = BindingSoLuongMaMuonTao.getValue();
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    // read mBinding.ngayTao
                    BindingNgayTao = ((mBinding != null) ? mBinding.getNgayTao() : null);


                    updateLiveDataRegistration(2, BindingNgayTao);

                if (BindingNgayTao != null) {
                    // read mBinding.ngayTao.getValue()
                    mBindingNgayTaoGetValue = BindingNgayTao.getValue();
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    // read mBinding.share_rate_max
                    BindingShareRateMax = ((mBinding != null) ? mBinding.getShare_rate_max() : null);


                    // Slot 3 feeds the toiDa view, which has no inverse listener, so that view is
                    // display only.
                    updateLiveDataRegistration(3, BindingShareRateMax);

                if (BindingShareRateMax != null) {
                    // read mBinding.share_rate_max.getValue()
                    mBindingShareRateMaxGetValue = BindingShareRateMax.getValue();
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    // read mBinding.ngayHetHan
                    BindingNgayHetHan = ((mBinding != null) ? mBinding.getNgayHetHan() : null);


                    updateLiveDataRegistration(4, BindingNgayHetHan);

                if (BindingNgayHetHan != null) {
                    // read mBinding.ngayHetHan.getValue()
                    mBindingNgayHetHanGetValue = BindingNgayHetHan.getValue();
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    // read mBinding.thoiDiemNhanLoiTuc
                    BindingThoiDiemNhanLoiTuc = ((mBinding != null) ? mBinding.getThoiDiemNhanLoiTuc() : null);


                    updateLiveDataRegistration(5, BindingThoiDiemNhanLoiTuc);

                if (BindingThoiDiemNhanLoiTuc != null) {
                    // read mBinding.thoiDiemNhanLoiTuc.getValue()
                    mBindingThoiDiemNhanLoiTucGetValue = BindingThoiDiemNhanLoiTuc.getValue();
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    // read mBinding.kyHan
                    BindingKyHan = ((mBinding != null) ? mBinding.getKyHan() : null);


                    updateLiveDataRegistration(6, BindingKyHan);

                if (BindingKyHan != null) {
                    // read mBinding.kyHan.getValue()
                    mBindingKyHanGetValue = BindingKyHan.getValue();
                }
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    // read mBinding.sanPham
                    BindingSanPham = ((mBinding != null) ? mBinding.getSanPham() : null);


                    updateLiveDataRegistration(7, BindingSanPham);

                if (BindingSanPham != null) {
                    // read mBinding.sanPham.getValue()
                    mBindingSanPhamGetValue = BindingSanPham.getValue();
                }
            }
            // Only this block reads outRightVisibility. Its result drives visibility alone, and no
            // text.
            if ((dirtyFlags & 0xc100L) != 0) {

                    // read mBinding.outRightVisibility
                    BindingOutRightVisibility = ((mBinding != null) ? mBinding.getOutRightVisibility() : null);


                    updateLiveDataRegistration(8, BindingOutRightVisibility);

                if (BindingOutRightVisibility != null) {
                    // read mBinding.outRightVisibility.getValue()
                    mBindingOutRightVisibilityValue = BindingOutRightVisibility.getValue();
                }


                // read safeUnbox(mBinding.outRightVisibility.getValue())
                outRightVisibility = androidx.databinding.ViewDataBinding.safeUnbox(mBindingOutRightVisibilityValue);
                // safeUnbox makes an empty LiveData count as 0. The kyHan, thoiDiemNhanLoiTuc and
                // loaiHopDong rows then show and the loTraiPhieu row is hidden.
                outRightVisibilityIsOne = outRightVisibility == 1;
                outRightVisibilityIsTwo = outRightVisibility == 2;
                if ((dirtyFlags & 0xc100L) != 0) {
                    // Bits 0x10000 to 0x80000 record which way the == 1 test went. Only 0x40000 is
                    // read later, when the value is not 1, to decide whether == 0 must be
                    // evaluated.
                    if (outRightVisibilityIsOne) {
                            dirtyFlags |= 0x20000L | 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L | 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xc100L) != 0) {
                    dirtyFlags |= outRightVisibilityIsTwo ? 0x2000000L : 0x1000000L;
                }

                // read outRightVisibility == 2 ? View.VISIBLE : View.GONE
                loTraiPhieuVisibility = (outRightVisibilityIsTwo ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    // read mBinding.c_AMT_MAX
                    BindingCAMTMAX = ((mBinding != null) ? mBinding.getC_AMT_MAX() : null);


                    updateLiveDataRegistration(9, BindingCAMTMAX);

                if (BindingCAMTMAX != null) {
                    // read mBinding.c_AMT_MAX.getValue()
                    mBindingCAMTMAXGetValue = BindingCAMTMAX.getValue();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    // read mBinding.nhuongChoKhachHang
                    BindingNhuongChoKhachHang = ((mBinding != null) ? mBinding.getNhuongChoKhachHang() : null);


                    updateLiveDataRegistration(10, BindingNhuongChoKhachHang);

                if (BindingNhuongChoKhachHang != null) {
                    // read mBinding.nhuongChoKhachHang.getValue()
                    mBindingNhuongChoKhachHangGetValue = BindingNhuongChoKhachHang.getValue();
                }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    // read mBinding.c_AMT_MIN
                    BindingCAMTMIN = ((mBinding != null) ? mBinding.getC_AMT_MIN() : null);


                    updateLiveDataRegistration(11, BindingCAMTMIN);

                if (BindingCAMTMIN != null) {
                    // read mBinding.c_AMT_MIN.getValue()
                    mBindingCAMTMINGetValue = BindingCAMTMIN.getValue();
                }
            }
            // 0xd000 is isLoading bit 0x1000 plus the variable and invalidate bits.
            if ((dirtyFlags & 0xd000L) != 0) {

                    // read mBinding.isLoading
                    BindingIsLoading = ((mBinding != null) ? mBinding.isLoading() : null);


                    updateLiveDataRegistration(12, BindingIsLoading);

                    // read safeUnbox(mBinding.isLoading.getValue())
                    isLoading = androidx.databinding.ViewDataBinding.safeUnbox(((BindingIsLoading != null) ? BindingIsLoading.getValue() : null));
            }
            // 0xe000 is loTraiPhieu bit 0x2000 plus the variable and invalidate bits.
            if ((dirtyFlags & 0xe000L) != 0) {

                    // read mBinding.loTraiPhieu
                    BindingLoTraiPhieu = ((mBinding != null) ? mBinding.getLoTraiPhieu() : null);


                    updateLiveDataRegistration(13, BindingLoTraiPhieu);

                if (BindingLoTraiPhieu != null) {
                    // read mBinding.loTraiPhieu.getValue()
                    mBindingLoTraiPhieuGetValue = BindingLoTraiPhieu.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40000L) != 0) {

                // read outRightVisibility == 0
                outRightVisibilityIsZero = outRightVisibility == 0;
        }
        // The == 0 test above ran only when the value was not 1, through bit 0x40000. When the
        // value is 1, isZero stays false, but isOne alone already decides both OR results below.
        if ((dirtyFlags & 0xc100L) != 0) {

                // read outRightVisibility == 1 || outRightVisibility == 2
                outRightVisibilityIsOneOrTwo = ((outRightVisibilityIsOne) ? (true) : (outRightVisibilityIsTwo));
            if ((dirtyFlags & 0xc100L) != 0) {
                // 0x4000000 marks that the value is neither 1 nor 2. That is the only case in
                // which the three-way test below needs == 0.
                if (outRightVisibilityIsOneOrTwo) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        // Worked values for the kyHan and thoiDiemNhanLoiTuc rows: 0 or 1 give VISIBLE, while 2 or
        // 5 give GONE.
        if ((dirtyFlags & 0xc100L) != 0) {

                // read outRightVisibility == 1 || outRightVisibility == 0
                outRightVisibilityIsOneOrZero = ((outRightVisibilityIsOne) ? (true) : (outRightVisibilityIsZero));
            if ((dirtyFlags & 0xc100L) != 0) {
                    dirtyFlags |= outRightVisibilityIsOneOrZero ? 0x800000L : 0x400000L;
            }

                // read (outRightVisibility == 1 || outRightVisibility == 0) ? View.VISIBLE : View.GONE
                kyHanVisibility = ((outRightVisibilityIsOneOrZero) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x4000000L) != 0) {

                // read outRightVisibility == 0
                outRightVisibilityIsZero = outRightVisibility == 0;
        }
        // Worked values for the loaiHopDong row: 0, 1 or 2 give VISIBLE. A value such as 3 makes
        // every test false, so this row and the other three row groups are all GONE.
        if ((dirtyFlags & 0xc100L) != 0) {

                // read outRightVisibility == 1 || outRightVisibility == 2 || outRightVisibility == 0
                outRightVisibilityIsOneTwoOrZero = ((outRightVisibilityIsOneOrTwo) ? (true) : (outRightVisibilityIsZero));
            if ((dirtyFlags & 0xc100L) != 0) {
                    // These two bits record the result of the three-way test.
                    dirtyFlags |= outRightVisibilityIsOneTwoOrZero ? 0x200000L : 0x100000L;
            }

                // read (outRightVisibility == 1 || outRightVisibility == 2 || outRightVisibility == 0) ? View.VISIBLE : View.GONE
                loaiHopDongVisibility = ((outRightVisibilityIsOneTwoOrZero) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0xc040L) != 0) {

            // The kyHan text is written only for bit 0x40 or a variable or full rebind, so other
            // changes leave the view alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.kyHan, mBindingKyHanGetValue);
        }
        // Each row group is an image, a layout and a label that share one visibility value. The
        // thoiDiemNhanLoiTuc row reuses kyHanVisibility, so the two rows show and hide together.
        if ((dirtyFlags & 0xc100L) != 0) {

            this.kyHanImg.setVisibility(kyHanVisibility);
            this.kyHanLayout.setVisibility(kyHanVisibility);
            this.kyHanTv.setVisibility(kyHanVisibility);
            this.loTraiPhieuImg.setVisibility(loTraiPhieuVisibility);
            this.loTraiPhieuLayout.setVisibility(loTraiPhieuVisibility);
            this.loTraiPhieuTv.setVisibility(loTraiPhieuVisibility);
            this.loaiHopDongImg.setVisibility(loaiHopDongVisibility);
            this.loaiHopDongLayout.setVisibility(loaiHopDongVisibility);
            this.loaiHopDongTv.setVisibility(loaiHopDongVisibility);
            this.thoiDiemNhanLoiTucImg.setVisibility(kyHanVisibility);
            this.thoiDiemNhanLoiTucLayout.setVisibility(kyHanVisibility);
            this.thoiDiemNhanLoiTucTv.setVisibility(kyHanVisibility);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            // The text is written whether or not the loTraiPhieu row is visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loTraiPhieu, mBindingLoTraiPhieuGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loaiHopDong, mBindingLoaiHopDongGetValue);
        }
        // Bit 0x8000 is set only by invalidateAll, so the refresh listener and the four text
        // watchers are installed on full invalidates and not on setBinding. They read mBinding
        // when they fire, so they follow a newly set model.
        if ((dirtyFlags & 0x8000L) != 0) {

            this.mboundView0.setOnRefreshListener(mCallback3);
            // The before, on and after handlers are null, so only the inverse listener runs, once
            // after each text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nhuongChoKhachHang, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nhuongChoKhachHangandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.soLuotSuDungMaKh, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, soLuotSuDungMaKhandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.soTienToiDa, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, soTienToiDaandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.soTienToiThieu, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, soTienToiThieuandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // The spinner follows isLoading. A gesture shows the spinner, which stays until a
            // later pass writes false here.
            this.mboundView0.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ngayHetHan, mBindingNgayHetHanGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ngayTao, mBindingNgayTaoGetValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // Writing the model's value back into the view fires the text watcher. The inverse
            // listener then stores the same text again, and the LiveData notifies its observers
            // once more.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nhuongChoKhachHang, mBindingNhuongChoKhachHangGetValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sanPham, mBindingSanPhamGetValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // The soLuotSuDungMaKh view shows and edits the soLuongMaMuonTao field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soLuotSuDungMaKh, mBindingSoLuongMaMuonTaoGetValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soTienToiDa, mBindingCAMTMAXGetValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soTienToiThieu, mBindingCAMTMINGetValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thoiDiemNhanLoiTuc, mBindingThoiDiemNhanLoiTucGetValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            // The toiDa view shows the share_rate_max field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toiDa, mBindingShareRateMaxGetValue);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // mBinding
        com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel mBinding = MaUuTienTaoMaFragmentBindingImpl.this.mBinding;
        // mBinding != null
        boolean mBindingJavaLangObjectNull = false;



        // sourceId is not read: the constructor creates only one callback, with id 1, so every
        // call comes from the root layout's refresh gesture.
        mBindingJavaLangObjectNull = (mBinding) != (null);
        if (mBindingJavaLangObjectNull) {


            // The view model's onRefresh gets no arguments. Any loading state it sets through
            // isLoading comes back to the spinner through bit 0x1000.
            mBinding.onRefresh();
        }
    }
}
