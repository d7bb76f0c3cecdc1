/*
 * Gives typed access to the views of ma_uu_tien_trang_thai_dang_ky_fragment and holds the
 * MaUuTienTrangThaiDangKyViewModel that feeds them. The inflate overloads build the tree from that
 * layout, and bind wraps a tree built earlier. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which do the
 * work in ViewDataBinding. The subclass's setBinding stores the view model, and getBinding reads
 * it back, so the subclass decides how a new model triggers a rebind.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTrangThaiDangKyViewModel;

/**
 * Holds the views of ma_uu_tien_trang_thai_dang_ky_fragment, the result screen with the code that
 * was made.
 */
public abstract class MaUuTienTrangThaiDangKyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView code;

  @NonNull
  public final TextView hoanTat;

  @NonNull
  public final TextView soTienToiDa;

  @NonNull
  public final TextView soTienToiThieu;

  /**
   * Null until setBinding is called.
   */
  @Bindable
  protected MaUuTienTrangThaiDangKyViewModel mBinding;

  /**
   * The subclass passes the four text views and the number of LiveData fields it observes.
   */
  protected MaUuTienTrangThaiDangKyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView code, TextView hoanTat, TextView soTienToiDa, TextView soTienToiThieu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.code = code;
    this.hoanTat = hoanTat;
    this.soTienToiDa = soTienToiDa;
    this.soTienToiThieu = soTienToiThieu;
  }

  /**
   * This is the only way to supply the view model. The subclass in this package stores it in
   * mBinding, marks it dirty and schedules a rebind.
   */
  public abstract void setBinding(@Nullable MaUuTienTrangThaiDangKyViewModel binding);

  /**
   * Returns the model last passed to setBinding, which may itself have been null.
   */
  @Nullable
  public MaUuTienTrangThaiDangKyViewModel getBinding() {
    return mBinding;
  }

  @NonNull
  public static MaUuTienTrangThaiDangKyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienTrangThaiDangKyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Because attachToRoot is false, the parent only lends layout parameters, and the root stays
    // unattached.
    return ViewDataBinding.<MaUuTienTrangThaiDangKyFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_trang_thai_dang_ky_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienTrangThaiDangKyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienTrangThaiDangKyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout attributes are not applied at inflation.
    return ViewDataBinding.<MaUuTienTrangThaiDangKyFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_trang_thai_dang_ky_fragment, null, false, component);
  }

  public static MaUuTienTrangThaiDangKyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienTrangThaiDangKyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_trang_thai_dang_ky_fragment.
    return (MaUuTienTrangThaiDangKyFragmentBinding)bind(component, view, R.layout.ma_uu_tien_trang_thai_dang_ky_fragment);
  }
}
