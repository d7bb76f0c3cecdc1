/*
 * Gives typed access to the views of a ma_uu_tien_item_ma_main row: its ConstraintLayout root as
 * layout2, plus five text views. The inflate overloads build the tree from that layout, and bind
 * wraps a tree built earlier. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which do the
 * work in ViewDataBinding. The constructor sets each field once.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Holds the views of a ma_uu_tien_item_ma_main row. The layout declares no variable.
 */
public abstract class MaUuTienItemMaMainBinding extends ViewDataBinding {
  /**
   * The row's root view. The subclass passes slot 0 here, so this is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView ma;

  @NonNull
  public final TextView phanTram;

  @NonNull
  public final TextView sanPham;

  @NonNull
  public final TextView slMaDaSd;

  @NonNull
  public final TextView slkhDaSd;

  /**
   * The subclass passes the views in this order: slot 0 first, then slots 1 to 5.
   */
  protected MaUuTienItemMaMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layout2, TextView ma, TextView phanTram, TextView sanPham, TextView slMaDaSd, TextView slkhDaSd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout2 = layout2;
    this.ma = ma;
    this.phanTram = phanTram;
    this.sanPham = sanPham;
    this.slMaDaSd = slMaDaSd;
    this.slkhDaSd = slkhDaSd;
  }

  @NonNull
  public static MaUuTienItemMaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemMaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Because attachToRoot is false, the parent only lends layout parameters, and the root is
    // returned unattached.
    return ViewDataBinding.<MaUuTienItemMaMainBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_ma_main, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienItemMaMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemMaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout attributes are not applied at inflation.
    return ViewDataBinding.<MaUuTienItemMaMainBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_ma_main, null, false, component);
  }

  public static MaUuTienItemMaMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienItemMaMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_item_ma_main.
    return (MaUuTienItemMaMainBinding)bind(component, view, R.layout.ma_uu_tien_item_ma_main);
  }
}
