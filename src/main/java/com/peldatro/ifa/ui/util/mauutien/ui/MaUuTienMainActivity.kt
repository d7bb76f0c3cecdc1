/*
 * Builds the screen from one layout, then gets five view models scoped to this activity and gives
 * each the same three callbacks: a short toast from a string resource id, a short toast from plain
 * text, and a session-expired handler. Because the models are scoped to the activity, any later
 * ViewModelProviders.of lookup on this activity returns these same instances with the callbacks
 * already set. Every expired-session report from the models goes through notSession, which shows a
 * warning and then opens the login screen.
 */
package com.peldatro.ifa.ui.util.mauutien.ui

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.peldatro.ifa.R
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTrangThaiDangKyViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel

class MaUuTienMainActivity: AppCompatActivity(){
    /**
     * Each of these lateinit fields is assigned in onCreate, so reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var maUuTienTaoMaViewModel: MaUuTienTaoMaViewModel

    lateinit var maUuTienDanhSachKhachViewModel: MaUuTienDanhSachKhachViewModel

    lateinit var maUuTienXacNhanTaoMaViewModel: MaUuTienXacNhanTaoMaViewModel

    lateinit var maUuTienLichSuViewModel: MaUuTienLichSuViewModel

    lateinit var maUuTienTrangThaiDangKyViewModel: MaUuTienTrangThaiDangKyViewModel



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ma_uu_tien_main_activity)

        // After a configuration change the provider returns the existing instance, so the
        // callbacks are set again here and point at the new activity.
        maUuTienTaoMaViewModel = ViewModelProviders.of(this).get(MaUuTienTaoMaViewModel::class.java)
        // This lambda receives a string resource id, which getString turns into text before the
        // toast is shown.
        maUuTienTaoMaViewModel.setToast {
            Toast.makeText(this,getString(it),Toast.LENGTH_SHORT).show()
        }
        // This lambda receives text that is ready to show and displays it unchanged.
        maUuTienTaoMaViewModel.setToastStr {
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        }
        maUuTienTaoMaViewModel.setNotSession {
            notSession()
        }

        // The same three-callback wiring is repeated for each remaining view model.
        maUuTienDanhSachKhachViewModel = ViewModelProviders.of(this).get(MaUuTienDanhSachKhachViewModel::class.java)
        maUuTienDanhSachKhachViewModel.setToast {
            Toast.makeText(this,getString(it),Toast.LENGTH_SHORT).show()
        }
        maUuTienDanhSachKhachViewModel.setToastStr {
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        }
        maUuTienDanhSachKhachViewModel.setNotSession {
            notSession()
        }

        maUuTienXacNhanTaoMaViewModel = ViewModelProviders.of(this).get(MaUuTienXacNhanTaoMaViewModel::class.java)
        maUuTienXacNhanTaoMaViewModel.setToast {
            Toast.makeText(this,getString(it),Toast.LENGTH_SHORT).show()
        }
        maUuTienXacNhanTaoMaViewModel.setToastStr {
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        }
        maUuTienXacNhanTaoMaViewModel.setNotSession {
            notSession()
        }

        maUuTienLichSuViewModel = ViewModelProviders.of(this).get(MaUuTienLichSuViewModel::class.java)
        maUuTienLichSuViewModel.setToast {
            Toast.makeText(this,getString(it),Toast.LENGTH_SHORT).show()
        }
        maUuTienLichSuViewModel.setToastStr {
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        }
        maUuTienLichSuViewModel.setNotSession {
            notSession()
        }

        maUuTienTrangThaiDangKyViewModel = ViewModelProviders.of(this).get(MaUuTienTrangThaiDangKyViewModel::class.java)
        maUuTienTrangThaiDangKyViewModel.setToast {
            Toast.makeText(this,getString(it),Toast.LENGTH_SHORT).show()
        }
        maUuTienTrangThaiDangKyViewModel.setToastStr {
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        }
        maUuTienTrangThaiDangKyViewModel.setNotSession {
            notSession()
        }
    }

    fun notSession(){
        // LoginActivity is started inside the lambda passed to warning rather than directly, so
        // warning decides when it runs.
        warning("Phiên làm việc của bạn đã hết hạn", this) {
            LoginActivity.startActivity(this)
        }
    }
}
