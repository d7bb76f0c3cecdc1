/*
 * Gives typed access to the three text views of a ma_uu_tien_item_khach_hang row and offers two
 * ways to obtain it: the inflate overloads build the view tree from that layout, and bind wraps a
 * tree that was already built from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which do the work through
 * ViewDataBinding. The constructor sets the fields once, and each points at a view inside the
 * root.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Holds the views of a ma_uu_tien_item_khach_hang row. The layout declares no variable.
 */
public abstract class MaUuTienItemKhachHangBinding extends ViewDataBinding {
  @NonNull
  public final TextView slMaDaSuDung;

  @NonNull
  public final TextView tenKh;

  @NonNull
  public final TextView tkck;

  /**
   * Receives the views that the subclass has already found. The local field count goes straight to
   * ViewDataBinding as the number of fields the binding observes.
   */
  protected MaUuTienItemKhachHangBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView slMaDaSuDung, TextView tenKh, TextView tkck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slMaDaSuDung = slMaDaSuDung;
    this.tenKh = tenKh;
    this.tkck = tkck;
  }

  @NonNull
  public static MaUuTienItemKhachHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemKhachHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Because attachToRoot is false, the parent only supplies layout parameters, and the returned
    // binding's root is not added to it.
    return ViewDataBinding.<MaUuTienItemKhachHangBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_khach_hang, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienItemKhachHangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemKhachHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout attributes on the layout's root are not applied at
    // inflation.
    return ViewDataBinding.<MaUuTienItemKhachHangBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_khach_hang, null, false, component);
  }

  public static MaUuTienItemKhachHangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienItemKhachHangBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_item_khach_hang.
    return (MaUuTienItemKhachHangBinding)bind(component, view, R.layout.ma_uu_tien_item_khach_hang);
  }
}
