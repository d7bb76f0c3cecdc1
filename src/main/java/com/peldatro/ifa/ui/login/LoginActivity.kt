/*
 * Login screen that acts as the view of LoginPresenter. The button path sends the typed
 * credentials. The fingerprint path scans through EasyFingerPrint, then sends the saved user name
 * and the password stored for it in PreferenceHelper. The presenter answers through showProgress,
 * date, showMessage and clearSetupFinger. isFinger records which path started the last attempt, so
 * a refusal can remove only the stored fingerprint password.
 */
package com.peldatro.ifa.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.easyfingerprint.EasyFingerPrint
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.ui.util.mauutien.common

/**
 * The launcher: logs in with user name and password, or with the password stored by the
 * fingerprint set-up of the setting tab, then opens MainActivity with a notification's REQ_ID/code.
 */
class LoginActivity : BaseActivity(), LoginView {

    companion object {
        /**
         * Opens the login screen on a new task, so the screens of the old session are closed.
         */
        fun startActivity(context: Activity) {
            val intent = Intent(context, LoginActivity::class.java)
            // CLEAR_TASK works only together with NEW_TASK; with both set, this activity becomes
            // the only one on the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    private val presenter = LoginPresenter(this)
    private lateinit var edUserName: EditText
    private lateinit var edPassword: EditText
    /**
     * Each login path sets this flag before calling the presenter, and showMessage reads it when
     * the answer comes back.
     */
    private var isFinger = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        edUserName = findViewById(R.id.edUserName)
        edPassword = findViewById(R.id.edPassword)

        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            isFinger = false
            // Only the user name is trimmed; the password is sent exactly as typed.
            presenter.login(LoginRequestModel(edUserName.text.toString().trim(), edPassword.text.toString()))
        }
        findViewById<Button>(R.id.btnFinger).setOnClickListener { loginFinger() }
        // Checks on every creation whether a stored password exists, and so whether the
        // fingerprint button shows.
        showFinger()
    }

    private fun showFinger() {
        val user = PreferenceHelper.getStringValue("USER_PUB")
        val pass = PreferenceHelper.getUserPrivate(this, user)
        // An empty stored password hides the button, which is also how clearSetupFinger turns
        // fingerprint login off.
        findViewById<Button>(R.id.btnFinger).visibility = if (pass.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun loginFinger() {
        val user = PreferenceHelper.getStringValue("USER_PUB")
        EasyFingerPrint(this)
            .setTittle("Đăng nhập bằng vân tay")
            .setSubTittle(user)
            .setDescription("Xác nhận vân tay để đăng nhập")
            .setColorPrimary(R.color.colorPrimary)
            .setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher_round))
            .setListern(object : EasyFingerPrint.ResultFingerPrintListern {
                override fun onError(mensage: String, code: Int) {
                    // A cancelled scan stays silent; every other error code shows its message as
                    // an alert.
                    if (code != EasyFingerPrint.CODE_ERRO_CANCEL) mensage.alert(this@LoginActivity)
                }

                override fun onSucess(cryptoObject: FingerprintManagerCompat.CryptoObject) {
                    isFinger = true
                    presenter.login(LoginRequestModel(user, PreferenceHelper.getUserPrivate(this@LoginActivity, user)), true)
                }
            })
            .startScan()
    }

    override fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnLogin).isEnabled = !show
    }

    /**
     * A fingerprint login that the server refuses means the stored password is stale: drop it.
     */
    override fun clearSetupFinger() {
        PreferenceHelper.saveUserPrivate(this, "", PreferenceHelper.getStringValue("USER_PUB"))
        showFinger()
    }

    override fun date(sysDate: String?) {
        // A null or empty date leaves common.sys_date_ as it was.
        if (!sysDate.isNullOrEmpty()) common.sys_date_ = sysDate.showDate()
    }

    override fun showMessage(success: Boolean, msg: String) {
        if (success) {
            // Missing extras become empty strings, so MainActivity always receives two non-null
            // values.
            MainActivity.startActivity(this, intent.getStringExtra("REQ_ID") ?: "", intent.getStringExtra("code") ?: "")
            finish()
            return
        }
        // Only this exact server message clears the stored password, and only after a fingerprint
        // attempt; a typed login that gets the same message keeps it.
        if (isFinger && msg == "Mật khẩu đã được đổi! Bạn cần thiết lập lại") clearSetupFinger()
        // A failure with an empty message shows no alert.
        if (msg.isNotEmpty()) msg.alert(this)
    }
}
