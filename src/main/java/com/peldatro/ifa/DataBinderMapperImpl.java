/*
 * Connects thirteen layout resources in this module to their binding classes so that the androidx
 * data binding runtime can build the right binding for an inflated view. A resource id is first
 * turned into a small local number from 1 to 13 through INTERNAL_LAYOUT_ID_LOOKUP, and that number
 * selects a switch case. In that case the root view's tag must match the expected
 * "layout/<name>_0" string before the binding class is constructed. getLayoutId goes the other
 * way, from such a tag string back to the resource id, and convertBrIdToString turns
 * bindable-property ids into names. collectDependencies returns the base adapters mapper as this
 * mapper's one dependency.
 */
package com.peldatro.ifa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldatro.ifa.databinding.MaUuTienDanhSachKhachFragmentBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienItemDanhSachKhachBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienItemFiterKhachHangBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienItemKhachHangBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienItemMaActionBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienItemMaMainBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienItemXacNhanTaoMaBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienLichSuFragmentBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienMainFragmentBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienTaoMaFragmentBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienThongTinTaoMaFragmentBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienTrangThaiDangKyFragmentBindingImpl;
import com.peldatro.ifa.databinding.MaUuTienXacNhanTaoMaFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here. Each constant must stay unique and must match exactly one
   * switch case in getDataBinder.
   */
  private static final int LAYOUT_MAUUTIENDANHSACHKHACHFRAGMENT = 1;

  private static final int LAYOUT_MAUUTIENITEMDANHSACHKHACH = 2;

  private static final int LAYOUT_MAUUTIENITEMFITERKHACHHANG = 3;

  private static final int LAYOUT_MAUUTIENITEMKHACHHANG = 4;

  private static final int LAYOUT_MAUUTIENITEMMAACTION = 5;

  private static final int LAYOUT_MAUUTIENITEMMAMAIN = 6;

  private static final int LAYOUT_MAUUTIENITEMXACNHANTAOMA = 7;

  private static final int LAYOUT_MAUUTIENLICHSUFRAGMENT = 8;

  private static final int LAYOUT_MAUUTIENMAINFRAGMENT = 9;

  private static final int LAYOUT_MAUUTIENTAOMAFRAGMENT = 10;

  private static final int LAYOUT_MAUUTIENTHONGTINTAOMAFRAGMENT = 11;

  private static final int LAYOUT_MAUUTIENTRANGTHAIDANGKYFRAGMENT = 12;

  private static final int LAYOUT_MAUUTIENXACNHANTAOMAFRAGMENT = 13;

  /**
   * Keys are R.layout ids and values are the local numbers above. The capacity of 13 matches the
   * thirteen entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Adding a layout takes four matching edits: an entry here, a new constant, a switch case in
    // getDataBinder, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_danh_sach_khach_fragment, LAYOUT_MAUUTIENDANHSACHKHACHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_item_danh_sach_khach, LAYOUT_MAUUTIENITEMDANHSACHKHACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_item_fiter_khach_hang, LAYOUT_MAUUTIENITEMFITERKHACHHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_item_khach_hang, LAYOUT_MAUUTIENITEMKHACHHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_item_ma_action, LAYOUT_MAUUTIENITEMMAACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_item_ma_main, LAYOUT_MAUUTIENITEMMAMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_item_xac_nhan_tao_ma, LAYOUT_MAUUTIENITEMXACNHANTAOMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_lich_su_fragment, LAYOUT_MAUUTIENLICHSUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_main_fragment, LAYOUT_MAUUTIENMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_tao_ma_fragment, LAYOUT_MAUUTIENTAOMAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_thong_tin_tao_ma_fragment, LAYOUT_MAUUTIENTHONGTINTAOMAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_trang_thai_dang_ky_fragment, LAYOUT_MAUUTIENTRANGTHAIDANGKYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ma_uu_tien_xac_nhan_tao_ma_fragment, LAYOUT_MAUUTIENXACNHANTAOMAFRAGMENT);
  }

  /**
   * Returns a new binding for a single root view, or null when layoutId is not one of the thirteen
   * layouts. For example, R.layout.ma_uu_tien_main_fragment looks up to 9, and case 9 requires the
   * tag "layout/ma_uu_tien_main_fragment_0" before it builds a MaUuTienMainFragmentBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0 here, which skips the tag check and falls through to return
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs a tag on its root view, because the tag is what confirms which
      // layout the view was inflated from.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAUUTIENDANHSACHKHACHFRAGMENT: {
          // Only the "_0" tag is accepted, and any other tag throws IllegalArgumentException
          // instead of returning null. Calling equals on the literal also handles a tag that is
          // not a String, since such a tag simply fails the comparison.
          if("layout/ma_uu_tien_danh_sach_khach_fragment_0".equals(tag)) {
            return new MaUuTienDanhSachKhachFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_danh_sach_khach_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENITEMDANHSACHKHACH: {
          if("layout/ma_uu_tien_item_danh_sach_khach_0".equals(tag)) {
            return new MaUuTienItemDanhSachKhachBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_item_danh_sach_khach is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENITEMFITERKHACHHANG: {
          if("layout/ma_uu_tien_item_fiter_khach_hang_0".equals(tag)) {
            return new MaUuTienItemFiterKhachHangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_item_fiter_khach_hang is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENITEMKHACHHANG: {
          if("layout/ma_uu_tien_item_khach_hang_0".equals(tag)) {
            return new MaUuTienItemKhachHangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_item_khach_hang is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENITEMMAACTION: {
          if("layout/ma_uu_tien_item_ma_action_0".equals(tag)) {
            return new MaUuTienItemMaActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_item_ma_action is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENITEMMAMAIN: {
          if("layout/ma_uu_tien_item_ma_main_0".equals(tag)) {
            return new MaUuTienItemMaMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_item_ma_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENITEMXACNHANTAOMA: {
          if("layout/ma_uu_tien_item_xac_nhan_tao_ma_0".equals(tag)) {
            return new MaUuTienItemXacNhanTaoMaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_item_xac_nhan_tao_ma is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENLICHSUFRAGMENT: {
          if("layout/ma_uu_tien_lich_su_fragment_0".equals(tag)) {
            return new MaUuTienLichSuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_lich_su_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENMAINFRAGMENT: {
          if("layout/ma_uu_tien_main_fragment_0".equals(tag)) {
            return new MaUuTienMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENTAOMAFRAGMENT: {
          if("layout/ma_uu_tien_tao_ma_fragment_0".equals(tag)) {
            return new MaUuTienTaoMaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_tao_ma_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENTHONGTINTAOMAFRAGMENT: {
          if("layout/ma_uu_tien_thong_tin_tao_ma_fragment_0".equals(tag)) {
            return new MaUuTienThongTinTaoMaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_thong_tin_tao_ma_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENTRANGTHAIDANGKYFRAGMENT: {
          if("layout/ma_uu_tien_trang_thai_dang_ky_fragment_0".equals(tag)) {
            return new MaUuTienTrangThaiDangKyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_trang_thai_dang_ky_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAUUTIENXACNHANTAOMAFRAGMENT: {
          if("layout/ma_uu_tien_xac_nhan_tao_ma_fragment_0".equals(tag)) {
            return new MaUuTienXacNhanTaoMaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ma_uu_tien_xac_nhan_tao_ma_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup, because each known id either returns a
    // binding or throws.
    return null;
  }

  /**
   * Handles layouts with several root views. There is no switch here, so for a known layout id it
   * only checks that the first view has a tag and then returns null, and for an unknown id it
   * returns null directly.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array keeps the views[0] access below from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a tag string back into a layout resource id, or 0 for a null or unknown tag. For
   * example, "layout/ma_uu_tien_lich_su_fragment_0" gives R.layout.ma_uu_tien_lich_su_fragment.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block and fills the map, so the map
    // is built only when a tag is actually looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a bindable-property id, or null for any id other than 0 or 1, since
   * SparseArray.get returns null when a key is missing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list holding a new base adapters mapper instance on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id 0 maps to "_all" and id 1 maps to "binding"; these are the only two property ids this
   * mapper can name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "binding");
    }
  }

  /**
   * Keys must be exactly the tag strings that getDataBinder compares against. If they drift apart,
   * getLayoutId returns 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/ma_uu_tien_danh_sach_khach_fragment_0", com.peldatro.ifa.R.layout.ma_uu_tien_danh_sach_khach_fragment);
      sKeys.put("layout/ma_uu_tien_item_danh_sach_khach_0", com.peldatro.ifa.R.layout.ma_uu_tien_item_danh_sach_khach);
      sKeys.put("layout/ma_uu_tien_item_fiter_khach_hang_0", com.peldatro.ifa.R.layout.ma_uu_tien_item_fiter_khach_hang);
      sKeys.put("layout/ma_uu_tien_item_khach_hang_0", com.peldatro.ifa.R.layout.ma_uu_tien_item_khach_hang);
      sKeys.put("layout/ma_uu_tien_item_ma_action_0", com.peldatro.ifa.R.layout.ma_uu_tien_item_ma_action);
      sKeys.put("layout/ma_uu_tien_item_ma_main_0", com.peldatro.ifa.R.layout.ma_uu_tien_item_ma_main);
      sKeys.put("layout/ma_uu_tien_item_xac_nhan_tao_ma_0", com.peldatro.ifa.R.layout.ma_uu_tien_item_xac_nhan_tao_ma);
      sKeys.put("layout/ma_uu_tien_lich_su_fragment_0", com.peldatro.ifa.R.layout.ma_uu_tien_lich_su_fragment);
      sKeys.put("layout/ma_uu_tien_main_fragment_0", com.peldatro.ifa.R.layout.ma_uu_tien_main_fragment);
      sKeys.put("layout/ma_uu_tien_tao_ma_fragment_0", com.peldatro.ifa.R.layout.ma_uu_tien_tao_ma_fragment);
      sKeys.put("layout/ma_uu_tien_thong_tin_tao_ma_fragment_0", com.peldatro.ifa.R.layout.ma_uu_tien_thong_tin_tao_ma_fragment);
      sKeys.put("layout/ma_uu_tien_trang_thai_dang_ky_fragment_0", com.peldatro.ifa.R.layout.ma_uu_tien_trang_thai_dang_ky_fragment);
      sKeys.put("layout/ma_uu_tien_xac_nhan_tao_ma_fragment_0", com.peldatro.ifa.R.layout.ma_uu_tien_xac_nhan_tao_ma_fragment);
    }
  }
}
