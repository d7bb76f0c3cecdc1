/*
 * Finds the ConstraintLayout root and the five id-bearing text views of a ma_uu_tien_item_ma_main
 * row, and binds no data. The public constructor maps the tree once into a six-slot array. The
 * private constructor casts the slots in order for the abstract binding, clears the root's binding
 * tag and tags the root with this binding. After that, the rebind cycle only sets and clears one
 * dirty bit.
 */
package com.peldatro.ifa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Finds the views of a ma_uu_tien_item_ma_main row; nothing is bound.
 */
public class MaUuTienItemMaMainBindingImpl extends MaUuTienItemMaMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot number is the view's index in the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ma, 1);
        sViewsWithIds.put(R.id.phan_tram, 2);
        sViewsWithIds.put(R.id.san_pham, 3);
        sViewsWithIds.put(R.id.sl_ma_da_sd, 4);
        sViewsWithIds.put(R.id.slkh_da_sd, 5);
    }

    public MaUuTienItemMaMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root in slot 0 and the five ids above in slots 1 to 5. For
        // example, R.id.sl_ma_da_sd lands in bindings[4] and becomes slMaDaSd.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MaUuTienItemMaMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Here the root is held as layout2, so its binding tag is cleared through that field
        // rather than through a separate root field.
        this.layout2.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs right after super returns, so the pending flag ends at
        // 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // This only clears the flag, because no view depends on data.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
