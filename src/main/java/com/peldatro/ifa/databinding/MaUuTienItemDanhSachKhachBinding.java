/*
 * Abstract binding for a customer row with a check box, an image and a name; the concrete subclass
 * finds the three views by id and passes them up, and the static inflate and bind methods reach it
 * through the data binding library by layout id. With no variable, the row's content is set only
 * through these public fields.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Holds the views of a ma_uu_tien_item_danh_sach_khach row. The layout declares no variable.
 */
public abstract class MaUuTienItemDanhSachKhachBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  /**
   * The subclass hands over the views already cast from its bindings array, in the order check,
   * img, name.
   */
  protected MaUuTienItemDanhSachKhachBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox check, ImageView img, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.img = img;
    this.name = name;
  }

  @NonNull
  public static MaUuTienItemDanhSachKhachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the overload below with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemDanhSachKhachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies the layout params for the row's root view.
    return ViewDataBinding.<MaUuTienItemDanhSachKhachBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_danh_sach_khach, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienItemDanhSachKhachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemDanhSachKhachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row gets its layout params only when a list adds it.
    return ViewDataBinding.<MaUuTienItemDanhSachKhachBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_danh_sach_khach, null, false, component);
  }

  public static MaUuTienItemDanhSachKhachBinding bind(@NonNull View view) {
    // Finds or creates the binding for a row view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienItemDanhSachKhachBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_item_danh_sach_khach.
    return (MaUuTienItemDanhSachKhachBinding)bind(component, view, R.layout.ma_uu_tien_item_danh_sach_khach);
  }
}
