/*
 * Abstract binding for the customer list layout: its public final fields are the layout's views,
 * set once by the constructor, and the static inflate and bind methods reach the concrete subclass
 * through the data binding library, which picks it by layout id. The view model goes in through
 * setBinding and is read back through getBinding.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldatro.ifa.R;
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel;

/**
 * Holds the views of ma_uu_tien_danh_sach_khach_fragment, the list the customers of a new code are
 * chosen from.
 */
public abstract class MaUuTienDanhSachKhachFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView boChonTatCa;

  @NonNull
  public final TextView chonTatCa;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final SwipeRefreshLayout rf;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tiepTuc;

  /**
   * The search box, which the subclass binds both ways to the view model's search text.
   */
  @NonNull
  public final EditText tkckTenKhachHang;

  /**
   * Null until setBinding is called.
   */
  @Bindable
  protected MaUuTienDanhSachKhachViewModel mBinding;

  /**
   * The subclass passes the views already found and cast from its bindings array; _localFieldCount
   * is how many observed fields that subclass tracks.
   */
  protected MaUuTienDanhSachKhachFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, TextView boChonTatCa, TextView chonTatCa, ConstraintLayout layout, SwipeRefreshLayout rf, RecyclerView rv, TextView tiepTuc, EditText tkckTenKhachHang) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.boChonTatCa = boChonTatCa;
    this.chonTatCa = chonTatCa;
    this.layout = layout;
    this.rf = rf;
    this.rv = rv;
    this.tiepTuc = tiepTuc;
    this.tkckTenKhachHang = tkckTenKhachHang;
  }

  /**
   * The subclass stores the view model, marks it dirty and asks for a rebind, so the screen
   * refreshes on the next frame rather than at once.
   */
  public abstract void setBinding(@Nullable MaUuTienDanhSachKhachViewModel binding);

  @Nullable
  public MaUuTienDanhSachKhachViewModel getBinding() {
    return mBinding;
  }

  @NonNull
  public static MaUuTienDanhSachKhachFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienDanhSachKhachFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // the layout params.
    return ViewDataBinding.<MaUuTienDanhSachKhachFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_danh_sach_khach_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienDanhSachKhachFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienDanhSachKhachFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets its layout params only when it is later added to a
    // parent.
    return ViewDataBinding.<MaUuTienDanhSachKhachFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_danh_sach_khach_fragment, null, false, component);
  }

  public static MaUuTienDanhSachKhachFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienDanhSachKhachFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_danh_sach_khach_fragment.
    return (MaUuTienDanhSachKhachFragmentBinding)bind(component, view, R.layout.ma_uu_tien_danh_sach_khach_fragment);
  }
}
