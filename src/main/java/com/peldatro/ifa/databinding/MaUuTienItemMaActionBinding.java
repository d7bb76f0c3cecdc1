/*
 * Gives a typed binding for ma_uu_tien_item_ma_action that exposes no views and no variables, so
 * callers work through its root. The inflate overloads build the tree from that layout, and bind
 * wraps a tree built earlier. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call into
 * ViewDataBinding.
 */
package com.peldatro.ifa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.R;

/**
 * Binding of ma_uu_tien_item_ma_action, whose views have no ids and which declares no variable.
 */
public abstract class MaUuTienItemMaActionBinding extends ViewDataBinding {
  /**
   * ViewDataBinding itself holds the root, which is the only view this binding keeps.
   */
  protected MaUuTienItemMaActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MaUuTienItemMaActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemMaActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Because attachToRoot is false, the parent only lends layout parameters, and the returned
    // root stays unattached.
    return ViewDataBinding.<MaUuTienItemMaActionBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_ma_action, root, attachToRoot, component);
  }

  @NonNull
  public static MaUuTienItemMaActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaUuTienItemMaActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout attributes on the layout's root are not applied at inflation.
    return ViewDataBinding.<MaUuTienItemMaActionBinding>inflateInternal(inflater, R.layout.ma_uu_tien_item_ma_action, null, false, component);
  }

  public static MaUuTienItemMaActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaUuTienItemMaActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ma_uu_tien_item_ma_action.
    return (MaUuTienItemMaActionBinding)bind(component, view, R.layout.ma_uu_tien_item_ma_action);
  }
}
