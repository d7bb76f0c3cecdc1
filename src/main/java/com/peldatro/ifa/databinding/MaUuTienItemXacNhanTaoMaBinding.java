/*
 * Gives typed access to the views of a ma_uu_tien_item_xac_nhan_tao_ma row: two image views and
 * one text view. The inflate overloads build the tree from that layout, and bind wraps a tree
 * built earlier. The overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and hand over to the deprecated overloads, which do the work in ViewDataBinding. The fields are
 * final and set once, so each keeps pointing at a view inside this root.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Holds the views of a ma_uu_tien_item_xac_nhan_tao_ma row. The layout declares no variable.
 */
public abstract class MaUuTienItemXacNhanTaoMaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView xoa;

  /**
   * The subclass supplies the views from slots 1 to 3 in this order, and ViewDataBinding keeps the
   * root itself.
   */
  protected MaUuTienItemXacNhanTaoMaBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView img, TextView name, ImageView xoa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.name = name;
    this.xoa = xoa;
  }

  @NonNull
  public static MaUuTienItemXacNhanTaoMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemXacNhanTaoMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Because attachToRoot is false, the parent only lends layout parameters, and the root stays
    // unattached.
    return ViewDataBinding.<MaUuTienItemXacNhanTaoMaBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_xac_nhan_tao_ma, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienItemXacNhanTaoMaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemXacNhanTaoMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout attributes are not applied at inflation.
    return ViewDataBinding.<MaUuTienItemXacNhanTaoMaBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_xac_nhan_tao_ma, null, false, component);
  }

  public static MaUuTienItemXacNhanTaoMaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienItemXacNhanTaoMaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_item_xac_nhan_tao_ma.
    return (MaUuTienItemXacNhanTaoMaBinding)bind(component, view, R.layout.ma_uu_tien_item_xac_nhan_tao_ma);
  }
}
