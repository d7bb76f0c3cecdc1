/*
 * Declares the binding for the ma_uu_tien_lich_su_fragment layout. It holds one final reference
 * for each view the code works with, plus the bindable view model that drives text, refresh
 * spinners and refresh callbacks. The constructor receives views already located by the concrete
 * subclass. setBinding is left abstract so that subclass can mark state dirty and schedule a
 * rebind. The static inflate and bind factories all end in two ViewDataBinding calls keyed by the
 * same layout id, and the short overloads supply the default binding component.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldatro.ifa.R;
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel;

public abstract class MaUuTienLichSuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView dong;

  @NonNull
  public final ImageView filter;

  /**
   * Both groups are ConstraintLayout Groups, so changing a group's visibility shows or hides every
   * view it references in one call.
   */
  @NonNull
  public final Group groupList;

  @NonNull
  public final Group groupMain;

  @NonNull
  public final TextView hieuLuc;

  @NonNull
  public final ImageView hieuLucImg;

  @NonNull
  public final LinearLayout hieuLucLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nameCode;

  @NonNull
  public final TextView ngayHieuLuc;

  @NonNull
  public final TextView ngayHieuLucTv;

  /**
   * Refresh container whose pull gesture reaches the view model's onRefresh and whose spinner
   * follows isLoading; the subclass wires both.
   */
  @NonNull
  public final SwipeRefreshLayout rf;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rv2;

  /**
   * This is also a SwipeRefreshLayout, not a list. It gets the second refresh callback and takes
   * the same isLoading spinner state as rf.
   */
  @NonNull
  public final SwipeRefreshLayout rv2Layout;

  @NonNull
  public final RecyclerView rv3;

  @NonNull
  public final TextView sanPham;

  @NonNull
  public final ImageView sanPhamImg;

  @NonNull
  public final LinearLayout sanPhamLayout;

  @NonNull
  public final TextView slMaSuDung;

  @NonNull
  public final TextView tenKhTv;

  /**
   * Two-way bound: text typed here is pushed into the model's account LiveData, and changes to
   * account are written back into the field.
   */
  @NonNull
  public final EditText tkckTenKhachHang;

  /**
   * Two-way bound in the same way, but to the model's tkckTenKhachHang LiveData rather than to
   * account.
   */
  @NonNull
  public final EditText tkckTenKhachHang2;

  @NonNull
  public final ImageView tkckTenKhachHangImg;

  @NonNull
  public final ImageView tkckTenKhachHangImg2;

  @NonNull
  public final LinearLayout tkckTenKhachHangLayout;

  @NonNull
  public final TextView tkckTv;

  /**
   * The current view model, or null until setBinding is called. Every read in the subclass checks
   * it for null before use.
   */
  @Bindable
  protected MaUuTienLichSuViewModel mBinding;

  /**
   * The subclass fills these parameters from its mapped view array in a fixed order. Swapping two
   * arguments of the same type would silently put one view in another's field. _localFieldCount is
   * the number of observed fields the base class tracks.
   */
  protected MaUuTienLichSuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView code, TextView codeTv, TextView dong, ImageView filter,
      Group groupList, Group groupMain, TextView hieuLuc, ImageView hieuLucImg,
      LinearLayout hieuLucLayout, ConstraintLayout layout, View line, TextView nameCode,
      TextView ngayHieuLuc, TextView ngayHieuLucTv, SwipeRefreshLayout rf, RecyclerView rv,
      RecyclerView rv2, SwipeRefreshLayout rv2Layout, RecyclerView rv3, TextView sanPham,
      ImageView sanPhamImg, LinearLayout sanPhamLayout, TextView slMaSuDung, TextView tenKhTv,
      EditText tkckTenKhachHang, EditText tkckTenKhachHang2, ImageView tkckTenKhachHangImg,
      ImageView tkckTenKhachHangImg2, LinearLayout tkckTenKhachHangLayout, TextView tkckTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.code = code;
    this.codeTv = codeTv;
    this.dong = dong;
    this.filter = filter;
    this.groupList = groupList;
    this.groupMain = groupMain;
    this.hieuLuc = hieuLuc;
    this.hieuLucImg = hieuLucImg;
    this.hieuLucLayout = hieuLucLayout;
    this.layout = layout;
    this.line = line;
    this.nameCode = nameCode;
    this.ngayHieuLuc = ngayHieuLuc;
    this.ngayHieuLucTv = ngayHieuLucTv;
    this.rf = rf;
    this.rv = rv;
    this.rv2 = rv2;
    this.rv2Layout = rv2Layout;
    this.rv3 = rv3;
    this.sanPham = sanPham;
    this.sanPhamImg = sanPhamImg;
    this.sanPhamLayout = sanPhamLayout;
    this.slMaSuDung = slMaSuDung;
    this.tenKhTv = tenKhTv;
    this.tkckTenKhachHang = tkckTenKhachHang;
    this.tkckTenKhachHang2 = tkckTenKhachHang2;
    this.tkckTenKhachHangImg = tkckTenKhachHangImg;
    this.tkckTenKhachHangImg2 = tkckTenKhachHangImg2;
    this.tkckTenKhachHangLayout = tkckTenKhachHangLayout;
    this.tkckTv = tkckTv;
  }

  /**
   * Implementations store the model, flag it dirty and request a rebind. Passing null leaves every
   * bound text null and the spinners off on the next pass.
   */
  public abstract void setBinding(@Nullable MaUuTienLichSuViewModel binding);

  /**
   * Returns whatever setBinding stored last, or null if it was never called.
   */
  @Nullable
  public MaUuTienLichSuViewModel getBinding() {
    return mBinding;
  }

  /**
   * Inflates without a parent, so the root view is created detached and gets no layout params from
   * a container.
   */
  @NonNull
  public static MaUuTienLichSuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   *       instead.
   */
  @NonNull
  @Deprecated
  public static MaUuTienLichSuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null root with attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<MaUuTienLichSuFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_lich_su_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static MaUuTienLichSuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root take layout params from it; attachToRoot true also adds the
    // root to it, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   *       instead.
   */
  @NonNull
  @Deprecated
  public static MaUuTienLichSuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<MaUuTienLichSuFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_lich_su_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds a view already inflated from this layout, such as a fragment's root view.
   */
  @NonNull
  public static MaUuTienLichSuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   *       instead.
   */
  @NonNull
  @Deprecated
  public static MaUuTienLichSuFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only because the lookup is keyed by this layout's id; a view from another
    // layout does not yield this type.
    return (MaUuTienLichSuFragmentBinding)bind(bindingComponent, view, R.layout.ma_uu_tien_lich_su_fragment);
  }
}
