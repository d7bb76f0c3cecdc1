/*
 * Holds typed references to the views of the ma_uu_tien_tao_ma_fragment layout and a slot for a
 * MaUuTienTaoMaViewModel. Most entries pair a view with a same-named view ending in Tv; five also
 * have an ImageView and a RelativeLayout, and four are declared as EditText. A view model is
 * attached through the abstract setBinding and read back through getBinding from the mBinding
 * field. Instances come from the static inflate methods, which build a tree from that layout, or
 * from bind, which wraps an existing tree.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel;

public abstract class MaUuTienTaoMaFragmentBinding extends ViewDataBinding {
  /**
   * A TextView with no Tv-suffixed partner, unlike most entries in this class.
   */
  @NonNull
  public final TextView chonKhachHangApDung;

  /**
   * kyHan pairs with kyHanTv and also has kyHanImg and kyHanLayout; loTraiPhieu, loaiHopDong,
   * sanPham and thoiDiemNhanLoiTuc follow the same four-view pattern.
   */
  @NonNull
  public final TextView kyHan;

  @NonNull
  public final ImageView kyHanImg;

  @NonNull
  public final RelativeLayout kyHanLayout;

  @NonNull
  public final TextView kyHanTv;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView loTraiPhieu;

  @NonNull
  public final ImageView loTraiPhieuImg;

  @NonNull
  public final RelativeLayout loTraiPhieuLayout;

  @NonNull
  public final TextView loTraiPhieuTv;

  @NonNull
  public final TextView loaiHopDong;

  @NonNull
  public final ImageView loaiHopDongImg;

  @NonNull
  public final RelativeLayout loaiHopDongLayout;

  @NonNull
  public final TextView loaiHopDongTv;

  @NonNull
  public final TextView ngayHetHan;

  /**
   * ngayHetHan has an ImageView but, unlike the four-view entries, no RelativeLayout field.
   */
  @NonNull
  public final ImageView ngayHetHanImg;

  @NonNull
  public final TextView ngayHetHanTv;

  /**
   * ngayTao has no image or container, only the two text views.
   */
  @NonNull
  public final TextView ngayTao;

  @NonNull
  public final TextView ngayTaoTv;

  /**
   * One of the four fields declared as EditText, along with soLuotSuDungMaKh, soTienToiDa and
   * soTienToiThieu; the other text entries are plain TextView.
   */
  @NonNull
  public final EditText nhuongChoKhachHang;

  @NonNull
  public final TextView nhuongChoKhachHangTv;

  @NonNull
  public final TextView sanPham;

  @NonNull
  public final ImageView sanPhamImg;

  @NonNull
  public final RelativeLayout sanPhamLayout;

  @NonNull
  public final TextView sanPhamTv;

  @NonNull
  public final EditText soLuotSuDungMaKh;

  @NonNull
  public final TextView soLuotSuDungMaKhTv;

  @NonNull
  public final EditText soTienToiDa;

  @NonNull
  public final TextView soTienToiDaTv;

  @NonNull
  public final EditText soTienToiThieu;

  @NonNull
  public final TextView soTienToiThieuTv;

  @NonNull
  public final TextView thoiDiemNhanLoiTuc;

  @NonNull
  public final ImageView thoiDiemNhanLoiTucImg;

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

  @Bindable
  protected MaUuTienTaoMaViewModel mBinding;

  /**
   * Parameters are sorted by field name and assigned in the same order. A subclass must pass views
   * in exactly this order, because many adjacent parameters share a type and a swap would still
   * compile. _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected MaUuTienTaoMaFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chonKhachHangApDung, TextView kyHan, ImageView kyHanImg,
      RelativeLayout kyHanLayout, TextView kyHanTv, ConstraintLayout layout, TextView loTraiPhieu,
      ImageView loTraiPhieuImg, RelativeLayout loTraiPhieuLayout, TextView loTraiPhieuTv,
      TextView loaiHopDong, ImageView loaiHopDongImg, RelativeLayout loaiHopDongLayout,
      TextView loaiHopDongTv, TextView ngayHetHan, ImageView ngayHetHanImg, TextView ngayHetHanTv,
      TextView ngayTao, TextView ngayTaoTv, EditText nhuongChoKhachHang,
      TextView nhuongChoKhachHangTv, TextView sanPham, ImageView sanPhamImg,
      RelativeLayout sanPhamLayout, TextView sanPhamTv, EditText soLuotSuDungMaKh,
      TextView soLuotSuDungMaKhTv, EditText soTienToiDa, TextView soTienToiDaTv,
      EditText soTienToiThieu, TextView soTienToiThieuTv, TextView thoiDiemNhanLoiTuc,
      ImageView thoiDiemNhanLoiTucImg, RelativeLayout thoiDiemNhanLoiTucLayout,
      TextView thoiDiemNhanLoiTucTv, TextView toiDa, TextView toiDaTv, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chonKhachHangApDung = chonKhachHangApDung;
    this.kyHan = kyHan;
    this.kyHanImg = kyHanImg;
    this.kyHanLayout = kyHanLayout;
    this.kyHanTv = kyHanTv;
    this.layout = layout;
    this.loTraiPhieu = loTraiPhieu;
    this.loTraiPhieuImg = loTraiPhieuImg;
    this.loTraiPhieuLayout = loTraiPhieuLayout;
    this.loTraiPhieuTv = loTraiPhieuTv;
    this.loaiHopDong = loaiHopDong;
    this.loaiHopDongImg = loaiHopDongImg;
    this.loaiHopDongLayout = loaiHopDongLayout;
    this.loaiHopDongTv = loaiHopDongTv;
    this.ngayHetHan = ngayHetHan;
    this.ngayHetHanImg = ngayHetHanImg;
    this.ngayHetHanTv = ngayHetHanTv;
    this.ngayTao = ngayTao;
    this.ngayTaoTv = ngayTaoTv;
    this.nhuongChoKhachHang = nhuongChoKhachHang;
    this.nhuongChoKhachHangTv = nhuongChoKhachHangTv;
    this.sanPham = sanPham;
    this.sanPhamImg = sanPhamImg;
    this.sanPhamLayout = sanPhamLayout;
    this.sanPhamTv = sanPhamTv;
    this.soLuotSuDungMaKh = soLuotSuDungMaKh;
    this.soLuotSuDungMaKhTv = soLuotSuDungMaKhTv;
    this.soTienToiDa = soTienToiDa;
    this.soTienToiDaTv = soTienToiDaTv;
    this.soTienToiThieu = soTienToiThieu;
    this.soTienToiThieuTv = soTienToiThieuTv;
    this.thoiDiemNhanLoiTuc = thoiDiemNhanLoiTuc;
    this.thoiDiemNhanLoiTucImg = thoiDiemNhanLoiTucImg;
    this.thoiDiemNhanLoiTucLayout = thoiDiemNhanLoiTucLayout;
    this.thoiDiemNhanLoiTucTv = thoiDiemNhanLoiTucTv;
    this.toiDa = toiDa;
    this.toiDaTv = toiDaTv;
    this.view = view;
  }

  /**
   * getBinding only returns mBinding, so an implementation must store the value there for the
   * getter to see it.
   */
  public abstract void setBinding(MaUuTienTaoMaViewModel binding);

  public MaUuTienTaoMaViewModel getBinding() {
    return mBinding;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root supplies only
   * layout parameters.
   */
  @NonNull
  public static MaUuTienTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the non-deprecated overloads pass
   * DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static MaUuTienTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaUuTienTaoMaFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_tao_ma_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false.
   */
  @NonNull
  public static MaUuTienTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienTaoMaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaUuTienTaoMaFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_tao_ma_fragment, null, false, component);
  }

  /**
   * Builds the binding over a view already inflated from ma_uu_tien_tao_ma_fragment instead of
   * creating new views.
   */
  public static MaUuTienTaoMaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienTaoMaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout.
    return (MaUuTienTaoMaFragmentBinding)bind(component, view, R.layout.ma_uu_tien_tao_ma_fragment);
  }
}
