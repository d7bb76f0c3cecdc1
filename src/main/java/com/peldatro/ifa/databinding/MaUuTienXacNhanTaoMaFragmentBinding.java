/*
 * Binding object for ma_uu_tien_xac_nhan_tao_ma_fragment. The static inflate and bind methods go
 * through ViewDataBinding, and the subclass constructor stores each view of the layout in the
 * public final fields below. The fragment then passes a MaUuTienXacNhanTaoMaViewModel to
 * setBinding. getBinding returns mBinding, the protected field that the subclass is left to fill.
 * Each field keeps its layout name as it stands, so fields are found by id rather than by their
 * meaning.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.github.florent37.shapeofview.shapes.ArcView;
import com.peldatro.ifa.R;
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel;

/**
 * Holds the views of ma_uu_tien_xac_nhan_tao_ma_fragment, the screen that confirms a new priority
 * code and the customers it is made for.
 */
public abstract class MaUuTienXacNhanTaoMaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnHuyTao;

  @NonNull
  public final TextView btnTaoMa;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView danhSachKhDaChon;

  @NonNull
  public final TextView maKhUuTienTv;

  @NonNull
  public final TextView nameCode;

  @NonNull
  public final RecyclerView rvV;

  @NonNull
  public final CardView rvVc;

  @NonNull
  public final TextView soLuongKhDaChon;

  @NonNull
  public final TextView soLuongKhDaChonTv;

  @NonNull
  public final TextView soLuongMaDaChon;

  @NonNull
  public final TextView soLuongMaDaChonTv;

  @NonNull
  public final View statusbar;

  @NonNull
  public final ArcView frgXacNhanXoaKh;

  @NonNull
  public final TextView traiPhieu;

  @NonNull
  public final TextView tenMuc;

  /**
   * Null until setBinding is called.
   */
  @Bindable
  protected MaUuTienXacNhanTaoMaViewModel mBinding;

  /**
   * The order is the one MaUuTienXacNhanTaoMaFragmentBindingImpl passes its views in.
   */
  protected MaUuTienXacNhanTaoMaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnHuyTao, TextView btnTaoMa, TextView code, TextView codeTv, TextView danhSachKhDaChon, TextView maKhUuTienTv, TextView nameCode, RecyclerView rvV, CardView rvVc, TextView soLuongKhDaChon, TextView soLuongKhDaChonTv, TextView soLuongMaDaChon, TextView soLuongMaDaChonTv, View statusbar, ArcView frgXacNhanXoaKh, TextView traiPhieu, TextView tenMuc) {
    // The base class keeps the root view and the binding component, and the count of local fields
    // it will track; the assignments that follow only store views passed in by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHuyTao = btnHuyTao;
    this.btnTaoMa = btnTaoMa;
    this.code = code;
    this.codeTv = codeTv;
    this.danhSachKhDaChon = danhSachKhDaChon;
    this.maKhUuTienTv = maKhUuTienTv;
    this.nameCode = nameCode;
    this.rvV = rvV;
    this.rvVc = rvVc;
    this.soLuongKhDaChon = soLuongKhDaChon;
    this.soLuongKhDaChonTv = soLuongKhDaChonTv;
    this.soLuongMaDaChon = soLuongMaDaChon;
    this.soLuongMaDaChonTv = soLuongMaDaChonTv;
    this.statusbar = statusbar;
    this.frgXacNhanXoaKh = frgXacNhanXoaKh;
    this.traiPhieu = traiPhieu;
    this.tenMuc = tenMuc;
  }

  /**
   * Null is allowed here. mBinding is written nowhere in this class, so what getBinding returns
   * depends only on how the subclass implements this method.
   */
  public abstract void setBinding(@Nullable MaUuTienXacNhanTaoMaViewModel binding);

  @Nullable
  public MaUuTienXacNhanTaoMaViewModel getBinding() {
    return mBinding;
  }

  @NonNull
  public static MaUuTienXacNhanTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true the inflated root is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienXacNhanTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns its binding cast to this
    // type.
    return ViewDataBinding.<MaUuTienXacNhanTaoMaFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_xac_nhan_tao_ma_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienXacNhanTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root view are not resolved against any
    // container, as LayoutInflater does for a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienXacNhanTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaUuTienXacNhanTaoMaFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_xac_nhan_tao_ma_fragment, null, false, component);
  }

  public static MaUuTienXacNhanTaoMaFragmentBinding bind(@NonNull View view) {
    // Wraps a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienXacNhanTaoMaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_xac_nhan_tao_ma_fragment.
    return (MaUuTienXacNhanTaoMaFragmentBinding)bind(component, view, R.layout.ma_uu_tien_xac_nhan_tao_ma_fragment);
  }
}
