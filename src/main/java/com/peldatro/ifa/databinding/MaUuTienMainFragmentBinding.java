/*
 * Holds typed references to the views of the ma_uu_tien_main_fragment layout and a slot for a
 * MaUuTienMainViewModel. Those views are a back image, three tab items in a TabLayout, two text
 * views, a status bar view, an arc-shaped toolbar and a ViewPager2. Callers get an instance from
 * one of the static inflate methods, which build a new view tree from that layout, or from bind,
 * which wraps a tree already inflated from it. The abstract setBinding is implemented by the
 * subclass, and getBinding reads back the mBinding field that the setter writes.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import io.github.florent37.shapeofview.shapes.ArcView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.peldatro.ifa.R;
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienMainViewModel;

/**
 * Abstract so that a concrete subclass supplies setBinding and the binding engine hooks; every
 * view field is final and assigned once in the constructor.
 */
public abstract class MaUuTienMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TabItem lichSu;

  @NonNull
  public final TextView maKhUuTienTv;

  @NonNull
  public final TabItem maTrongNgay;

  @NonNull
  public final View statusbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabItem taoMa;

  @NonNull
  public final ArcView toolbar;

  @NonNull
  public final TextView traiPhieu;

  @NonNull
  public final ViewPager2 vp;

  @Bindable
  protected MaUuTienMainViewModel mBinding;

  /**
   * Receives views already located in the inflated tree; _localFieldCount tells the base class how
   * many observable fields the subclass tracks.
   */
  protected MaUuTienMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TabItem lichSu, TextView maKhUuTienTv, TabItem maTrongNgay, View statusbar,
      TabLayout tabLayout, TabItem taoMa, ArcView toolbar, TextView traiPhieu, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.lichSu = lichSu;
    this.maKhUuTienTv = maKhUuTienTv;
    this.maTrongNgay = maTrongNgay;
    this.statusbar = statusbar;
    this.tabLayout = tabLayout;
    this.taoMa = taoMa;
    this.toolbar = toolbar;
    this.traiPhieu = traiPhieu;
    this.vp = vp;
  }

  /**
   * The subclass implements this, and its setVariable routes variable id 1 here as well.
   */
  public abstract void setBinding(MaUuTienMainViewModel binding);

  public MaUuTienMainViewModel getBinding() {
    return mBinding;
  }

  /**
   * With attachToRoot false, the parent supplies only layout parameters and the caller must add
   * the returned root view itself.
   */
  @NonNull
  public static MaUuTienMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but takes an explicit binding component; the non-deprecated
   * overloads pass DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static MaUuTienMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaUuTienMainFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_main_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the XML root's layout parameters are
   * not applied until the view is added somewhere.
   */
  @NonNull
  public static MaUuTienMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaUuTienMainFragmentBinding>inflateInternal(inflater, R.layout.ma_uu_tien_main_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from ma_uu_tien_main_fragment instead of creating new
   * views.
   */
  public static MaUuTienMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout, so the base bind returns this binding
    // type.
    return (MaUuTienMainFragmentBinding)bind(component, view, R.layout.ma_uu_tien_main_fragment);
  }
}
