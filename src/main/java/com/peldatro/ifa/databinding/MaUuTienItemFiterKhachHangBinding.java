/*
 * Abstract binding for a customer filter row showing a code and a name; the concrete subclass
 * finds both views by id and passes them up, and the static inflate and bind methods reach it
 * through the data binding library by layout id. The row has no variable, so its text is set only
 * through the two public fields.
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
 * Holds the views of a ma_uu_tien_item_fiter_khach_hang row. The layout declares no variable.
 */
public abstract class MaUuTienItemFiterKhachHangBinding extends ViewDataBinding {
  @NonNull
  public final TextView code;

  @NonNull
  public final TextView name;

  /**
   * The subclass hands over the views already cast from its bindings array, code first and then
   * name.
   */
  protected MaUuTienItemFiterKhachHangBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView code, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.code = code;
    this.name = name;
  }

  @NonNull
  public static MaUuTienItemFiterKhachHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the overload below with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemFiterKhachHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies the layout params for the row's root view.
    return ViewDataBinding.<MaUuTienItemFiterKhachHangBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_fiter_khach_hang, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienItemFiterKhachHangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemFiterKhachHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row gets its layout params only when a list adds it.
    return ViewDataBinding.<MaUuTienItemFiterKhachHangBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_fiter_khach_hang, null, false, component);
  }

  public static MaUuTienItemFiterKhachHangBinding bind(@NonNull View view) {
    // Finds or creates the binding for a row view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienItemFiterKhachHangBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_item_fiter_khach_hang.
    return (MaUuTienItemFiterKhachHangBinding)bind(component, view, R.layout.ma_uu_tien_item_fiter_khach_hang);
  }
}
