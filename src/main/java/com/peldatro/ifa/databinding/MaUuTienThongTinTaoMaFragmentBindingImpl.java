/*
 * Finds the thirty-one id-bearing views of ma_uu_tien_thong_tin_tao_ma_fragment, plus its
 * ConstraintLayout root, and hands them all to the abstract binding in one constructor call; no
 * data is bound. The public constructor walks the tree once through mapBindings into a 32-slot
 * array. The private constructor casts each slot to its expected widget type, clears the root's
 * binding tag and stores the binding on the root. After that, the rebind cycle only sets and
 * clears a single dirty bit.
 */
package com.peldatro.ifa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Finds the views of ma_uu_tien_thong_tin_tao_ma_fragment (the code-details dialog); nothing is
 * bound. The dong ("close") field is the dialog's close button, id close.
 */
public class MaUuTienThongTinTaoMaFragmentBindingImpl extends MaUuTienThongTinTaoMaFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot number is the view's index in the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // Most ids come in groups that share a stem, for example ky_han, ky_han_layout and
        // ky_han_tv in slots 2 to 4. Every _layout slot is cast to RelativeLayout in the
        // constructor below.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.ky_han, 2);
        sViewsWithIds.put(R.id.ky_han_layout, 3);
        sViewsWithIds.put(R.id.ky_han_tv, 4);
        sViewsWithIds.put(R.id.lo_trai_phieu, 5);
        sViewsWithIds.put(R.id.lo_trai_phieu_layout, 6);
        sViewsWithIds.put(R.id.lo_trai_phieu_tv, 7);
        sViewsWithIds.put(R.id.loai_hop_dong, 8);
        sViewsWithIds.put(R.id.loai_hop_dong_layout, 9);
        sViewsWithIds.put(R.id.loai_hop_dong_tv, 10);
        sViewsWithIds.put(R.id.ngay_het_han, 11);
        sViewsWithIds.put(R.id.ngay_het_han_tv, 12);
        sViewsWithIds.put(R.id.ngay_tao, 13);
        sViewsWithIds.put(R.id.ngay_tao_tv, 14);
        sViewsWithIds.put(R.id.nhuong_cho_khach_hang, 15);
        sViewsWithIds.put(R.id.nhuong_cho_khach_hang_tv, 16);
        sViewsWithIds.put(R.id.san_pham, 17);
        sViewsWithIds.put(R.id.san_pham_layout, 18);
        sViewsWithIds.put(R.id.san_pham_tv, 19);
        sViewsWithIds.put(R.id.so_luong_muon_tao_kh, 20);
        sViewsWithIds.put(R.id.so_luong_muon_tao_kh_tv, 21);
        sViewsWithIds.put(R.id.so_tien_toi_da, 22);
        sViewsWithIds.put(R.id.so_tien_toi_da_tv, 23);
        sViewsWithIds.put(R.id.so_tien_toi_thieu, 24);
        sViewsWithIds.put(R.id.so_tien_toi_thieu_tv, 25);
        sViewsWithIds.put(R.id.thoi_diem_nhan_loi_tuc, 26);
        sViewsWithIds.put(R.id.thoi_diem_nhan_loi_tuc_layout, 27);
        sViewsWithIds.put(R.id.thoi_diem_nhan_loi_tuc_tv, 28);
        sViewsWithIds.put(R.id.toi_da, 29);
        sViewsWithIds.put(R.id.toi_da_tv, 30);
        // The view in slot 31 is cast to plain View, so any widget type satisfies the cast.
        sViewsWithIds.put(R.id.view, 31);
    }

    public MaUuTienThongTinTaoMaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 32 slots: the root in slot 0 plus the 31 ids above in slots 1 to 31. The
        // size must stay greater than the highest slot number used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the superclass constructor's parameter order, not slot order. The root
     * from slot 0 is passed fifth, between ky_han_tv and lo_trai_phieu, and is later reached as
     * this.layout. A cast throws ClassCastException if the layout changes a view's type, for
     * example if ky_han_layout became a LinearLayout.
     */
    private MaUuTienThongTinTaoMaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[31]
            );
        // The root is held as layout, so its binding tag is cleared through that field.
        this.layout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer has already run, right after super returned, so this call
        // leaves one pending bit and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until the next pass.
                mDirtyFlags = 0x1L;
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

    /**
     * The layout declares no variable, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
