/*
 * Holds typed references to the views of the ma_uu_tien_thong_tin_tao_ma_fragment layout.
 * Instances are built by the static inflate methods or wrapped around an existing tree by bind.
 * All the text entries are TextView, with no EditText or ImageView fields, and there is no
 * view-model variable, getBinding or setBinding, so the class exposes views only. Most entries
 * pair a view with a same-named view ending in Tv, and five of them also have a RelativeLayout
 * container.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

public abstract class MaUuTienThongTinTaoMaFragmentBinding extends ViewDataBinding {
  /**
   * dong is the only text entry with no Tv-suffixed partner.
   */
  @NonNull
  public final TextView dong;

  @NonNull
  public final TextView kyHan;

  @NonNull
  public final RelativeLayout kyHanLayout;

  @NonNull
  public final TextView kyHanTv;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView loTraiPhieu;

  @NonNull
  public final RelativeLayout loTraiPhieuLayout;

  @NonNull
  public final TextView loTraiPhieuTv;

  @NonNull
  public final TextView loaiHopDong;

  @NonNull
  public final RelativeLayout loaiHopDongLayout;

  @NonNull
  public final TextView loaiHopDongTv;

  @NonNull
  public final TextView ngayHetHan;

  @NonNull
  public final TextView ngayHetHanTv;

  @NonNull
  public final TextView ngayTao;

  @NonNull
  public final TextView ngayTaoTv;

  /**
   * A TextView here, while MaUuTienTaoMaFragmentBinding declares the same name as EditText, so
   * EditText-specific calls do not compile against this field.
   */
  @NonNull
  public final TextView nhuongChoKhachHang;

  @NonNull
  public final TextView nhuongChoKhachHangTv;

  @NonNull
  public final TextView sanPham;

  @NonNull
  public final RelativeLayout sanPhamLayout;

  @NonNull
  public final TextView sanPhamTv;

  /**
   * soLuongMuonTaoKh stands where soLuotSuDungMaKh sits in MaUuTienTaoMaFragmentBinding, so code
   * written against that field name does not carry over.
   */
  @NonNull
  public final TextView soLuongMuonTaoKh;

  @NonNull
  public final TextView soLuongMuonTaoKhTv;

  /**
   * A TextView here, like soTienToiThieu, while both are EditText in MaUuTienTaoMaFragmentBinding.
   */
  @NonNull
  public final TextView soTienToiDa;

  @NonNull
  public final TextView soTienToiDaTv;

  @NonNull
  public final TextView soTienToiThieu;

  @NonNull
  public final TextView soTienToiThieuTv;

  @NonNull
  public final TextView thoiDiemNhanLoiTuc;

  @NonNull
  public final RelativeLayout thoiDiemNhanLoiTucLayout;

  @NonNull
  public final TextView thoiDiemNhanLoiTucTv;

  @NonNull
  public final TextView toiDa;

  @NonNull
  public final TextView toiDaTv;

  /**
   * Typed as the base View class, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Parameters are sorted by field name and assigned in the same order. A subclass must supply
   * views in exactly that order, because most adjacent parameters are TextView and a swap would
   * still compile.
   */
  protected MaUuTienThongTinTaoMaFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dong, TextView kyHan, RelativeLayout kyHanLayout,
      TextView kyHanTv, ConstraintLayout layout, TextView loTraiPhieu,
      RelativeLayout loTraiPhieuLayout, TextView loTraiPhieuTv, TextView loaiHopDong,
      RelativeLayout loaiHopDongLayout, TextView loaiHopDongTv, TextView ngayHetHan,
      TextView ngayHetHanTv, TextView ngayTao, TextView ngayTaoTv, TextView nhuongChoKhachHang,
      TextView nhuongChoKhachHangTv, TextView sanPham, RelativeLayout sanPhamLayout,
      TextView sanPhamTv, TextView soLuongMuonTaoKh, TextView soLuongMuonTaoKhTv,
      TextView soTienToiDa, TextView soTienToiDaTv, TextView soTienToiThieu,
      TextView soTienToiThieuTv, TextView thoiDiemNhanLoiTuc,
      RelativeLayout thoiDiemNhanLoiTucLayout, TextView thoiDiemNhanLoiTucTv, TextView toiDa,
      TextView toiDaTv, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dong = dong;
    this.kyHan = kyHan;
    this.kyHanLayout = kyHanLayout;
    this.kyHanTv = kyHanTv;
    this.layout = layout;
    this.loTraiPhieu = loTraiPhieu;
    this.loTraiPhieuLayout = loTraiPhieuLayout;
    this.loTraiPhieuTv = loTraiPhieuTv;
    this.loaiHopDong = loaiHopDong;
    this.loaiHopDongLayout = loaiHopDongLayout;
    this.loaiHopDongTv = loaiHopDongTv;
    this.ngayHetHan = ngayHetHan;
    this.ngayHetHanTv = ngayHetHanTv;
    this.ngayTao = ngayTao;
    this.ngayTaoTv = ngayTaoTv;
    this.nhuongChoKhachHang = nhuongChoKhachHang;
    this.nhuongChoKhachHangTv = nhuongChoKhachHangTv;
    this.sanPham = sanPham;
    this.sanPhamLayout = sanPhamLayout;
    this.sanPhamTv = sanPhamTv;
    this.soLuongMuonTaoKh = soLuongMuonTaoKh;
    this.soLuongMuonTaoKhTv = soLuongMuonTaoKhTv;
    this.soTienToiDa = soTienToiDa;
    this.soTienToiDaTv = soTienToiDaTv;
    this.soTienToiThieu = soTienToiThieu;
    this.soTienToiThieuTv = soTienToiThieuTv;
    this.thoiDiemNhanLoiTuc = thoiDiemNhanLoiTuc;
    this.thoiDiemNhanLoiTucLayout = thoiDiemNhanLoiTucLayout;
    this.thoiDiemNhanLoiTucTv = thoiDiemNhanLoiTucTv;
    this.toiDa = toiDa;
    this.toiDaTv = toiDaTv;
    this.view = view;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root or root supplies only layout
   * parameters.
   */
  @NonNull
  public static MaUuTienThongTinTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the non-deprecated overloads pass
   * DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static MaUuTienThongTinTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaUuTienThongTinTaoMaFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_thong_tin_tao_ma_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing null and false to the three-argument form.
   */
  @NonNull
  public static MaUuTienThongTinTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienThongTinTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaUuTienThongTinTaoMaFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_thong_tin_tao_ma_fragment, null, false, component);
  }

  /**
   * Attaches a binding to views already inflated from this layout instead of inflating new ones.
   */
  public static MaUuTienThongTinTaoMaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienThongTinTaoMaFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from ma_uu_tien_thong_tin_tao_ma_fragment.
    return (MaUuTienThongTinTaoMaFragmentBinding)bind(component, view, R.layout.ma_uu_tien_thong_tin_tao_ma_fragment);
  }
}
