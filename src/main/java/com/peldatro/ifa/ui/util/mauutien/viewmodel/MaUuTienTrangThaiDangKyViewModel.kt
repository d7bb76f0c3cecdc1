/*
 * Holds three string LiveData fields, priority_code, so_tien_toi_thieu and so_tien_toi_da, each
 * starting empty, with no methods of its own.
 */
package com.peldatro.ifa.ui.util.mauutien.viewmodel

import androidx.lifecycle.MutableLiveData
import com.peldatro.ifa.ui.util.mauutien.base.BaseViewModel

class MaUuTienTrangThaiDangKyViewModel : BaseViewModel() {

    var priority_code = MutableLiveData("")
    var so_tien_toi_thieu = MutableLiveData("")
    var so_tien_toi_da = MutableLiveData("")
}
