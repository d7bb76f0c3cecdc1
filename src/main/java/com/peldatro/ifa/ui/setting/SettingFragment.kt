/*
 * Drives the settings screen of a logged-in user: it shows the app version, opens the
 * change-password sheet, handles logout, manages fingerprint login, and opens the store page and
 * the account-opening page. Fingerprint setup runs checkFingerPrint, then showLogin (password
 * dialog), then loginFinger (fingerprint scan), then login (server call), which stores the
 * credentials and refreshes the button label through setTextFinger. Everything is shared through
 * PreferenceHelper keys: USER_INFO, USER_PUB, SID and the per-user private password entry. Whether
 * that stored password is null or empty decides both the button label and whether a tap sets
 * fingerprint login up or cancels it.
 */
package com.peldatro.ifa.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.easyfingerprint.EasyFingerPrint
import com.marcoscg.dialogsheet.DialogSheet
import com.peldatro.ifa.R
import com.peldatro.ifa.app.ApiProvider
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.common.warningAction
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.setting.changedpassword.ChangedPasswordFragment
import com.peldatro.ifa.widget.loadingbutton.customViews.CircularProgressButton

class SettingFragment : BaseFragment() {
    /**
     * Address opened in a Custom Tab when the open-account link is tapped.
     */
    private val LINK_REGISTER = "http://openaccount.example/"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val version = requireView().findViewById<TextView>(R.id.tvVersion)
        // The version shown is a fixed string, not read from the installed package.
        version.text = "V 1.32.2"
        requireView().findViewById<TextView>(R.id.btnChangePassword).setOnClickListener {
            // Assumes a USER_INFO object is stored, because the !! on the next line throws if it
            // is absent.
            val user = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
            // Only accounts whose authen_type equals "BACK" get the change-password sheet; any
            // other account gets a warning that includes its username.
            if (user!!.authen_type.equals("BACK")) {
                val bottomSheet = ChangedPasswordFragment()
                // Shown through childFragmentManager, so the sheet is owned by this fragment.
                bottomSheet.show(childFragmentManager, "changedPasswordFragment")
            }
            else{
                "Tài khoản ${user.username} không được phép đổi mật khẩu".warning(activity)
            }
        }

        requireView().findViewById<TextView>(R.id.btnLogout).setOnClickListener {
            showLogout()
        }

        requireView().findViewById<TextView>(R.id.btnEnableFinger).setOnClickListener {
            checkFingerPrint()
        }

        // Sets the fingerprint label from stored state before any click, so it matches what a tap
        // on btnEnableFinger will do.
        setTextFinger()

        requireView().findViewById<TextView>(R.id.linkSmartOne).setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("market://details?id=com.example.tradingapp")
            startActivity(i)
        }

        requireView().findViewById<TextView>(R.id.linkOpenAccount).setOnClickListener {
            openUrl(LINK_REGISTER)
        }
    }

    /**
     * Opens url in a Custom Tab with a colorPrimary toolbar; the fragment must be attached for
     * activity!! to succeed.
     */
    private fun openUrl(url:String){
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(activity!!, Uri.parse(url))
    }

    /**
     * After the user confirms, only SID is blanked, so USER_INFO, USER_PUB and the stored
     * fingerprint password remain after logout.
     */
    private fun showLogout(){
        val user = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        ("Bạn có muốn đăng xuất tài khoản ${user?.username} không?").warningAction(activity,"Đăng xuất") {
            PreferenceHelper.saveStringValue(PreferenceHelper.SID, "")
            LoginActivity.startActivity(activity!!)
            this.activity?.finish()
        }

    }

    /**
     * Password prompt for fingerprint setup: the username comes from USER_INFO and is shown in a
     * TextView, so only the password is typed. Submitting goes to loginFinger, which asks for a
     * fingerprint before any network call.
     */
    private fun showLogin(){
        val dialogSheet = DialogSheet(activity!!)
        val view = View.inflate(context, R.layout.dialog_input_password, null)
        val user = view.findViewById<TextView>(R.id.tvUserName)
        val password = view.findViewById<EditText>(R.id.edOldPassword)
        val btnSubmit = view.findViewById<CircularProgressButton>(R.id.btnSubmit)
        val info = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        user.text = info?.username
        btnSubmit.setOnClickListener {
            val model = LoginRequestModel(user.text.toString(),password.text.toString())
            loginFinger(model,dialogSheet,btnSubmit)
        }
        dialogSheet.setView(view)
        // Show the DialogSheet
        dialogSheet.show()
    }

    /**
     * Reads USER_PUB, then that user's private password entry; null or empty gives the enroll
     * label, any other value gives the cancel label.
     */
    private fun setTextFinger(){
        val user = PreferenceHelper.getStringValue("USER_PUB")
        val pass = PreferenceHelper.getUserPrivate(activity, user)
        if (pass.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.btnEnableFinger).text = "Đăng ký vân tay"
        } else{
            requireView().findViewById<TextView>(R.id.btnEnableFinger).text = "Hủy đăng nhập bằng vân tay"
        }
    }

    /**
     * Uses the same null-or-empty test as setTextFinger, so the action taken always matches the
     * label shown.
     */
    private fun checkFingerPrint(){
        val user = PreferenceHelper.getStringValue("USER_PUB")
        val pass = PreferenceHelper.getUserPrivate(activity, user)
        if (pass.isNullOrEmpty()){
            showLogin()
        } else{

            AlertDialog.Builder(activity!!)
                .setMessage("Bạn có muốn hủy đăng ký vân tay không?")
                .setNegativeButton("Hủy") { _, _ -> } // Do nothing on NO
                .setPositiveButton("Đồng ý") { dialog, whichButton ->
                    PreferenceHelper.saveUserPrivate(activity, "",user)
                    setTextFinger()
                }
                .show()

        }
    }

    /**
     * Builds and starts a fingerprint prompt whose subtitle is the stored USER_PUB; only a
     * successful scan goes on to the server login with the typed credentials.
     */
    private fun loginFinger(model: LoginRequestModel, dialog: DialogSheet, btnSubmit: CircularProgressButton){
        val user = PreferenceHelper.getStringValue("USER_PUB")
        val easyFingerPrint = EasyFingerPrint(activity)
            .setTittle("Thiết lập vân tay")
            .setSubTittle(user)
            .setDescription("Để thiết lập vân tay thì bạn cần phải xác nhận bằng vân tay")
            .setColorPrimary(R.color.colorPrimary)
            .setIcon(ContextCompat.getDrawable(activity!!, R.mipmap.ic_launcher_round))
            .setListern(object : EasyFingerPrint.ResultFingerPrintListern {
                override fun onError(mensage: String, code: Int) {
                    // Cancel, fingerprint not enabled and no enrolled fingers end silently;
                    // unsupported OS, unsupported hardware and missing biometric permission show
                    // an alert.
                    if (code == EasyFingerPrint.CODE_ERRO_CANCEL){
                    }else if (code == EasyFingerPrint.CODE_ERRO_GREATER_ANDROID_M){
                        "HĐH thấp chưa hỗ trợ đăng nhập vân tay".alert(activity)
                    }else if (code == EasyFingerPrint.CODE_ERRO_HARDWARE_NOT_SUPPORTED){
                        "HĐH thấp chưa hỗ trợ đăng nhập vân tay".alert(activity)
                    }else if (code == EasyFingerPrint.CODE_ERRO_NOT_ABLED){
                    }else if (code == EasyFingerPrint.CODE_ERRO_NOT_FINGERS){
                    }else if (code == EasyFingerPrint.CODE_NOT_PERMISSION_BIOMETRIC){
                        "HĐH thấp chưa hỗ trợ đăng nhập vân tay".alert(activity)
                    }

                }

                // The crypto object is not used; a successful scan only unlocks the password
                // check.
                override fun onSucess(cryptoObject: FingerprintManagerCompat.CryptoObject) {
                    login(model,dialog,btnSubmit)
                }
            })

        easyFingerPrint.startScan()
    }

    private fun login(model: LoginRequestModel, dialog: DialogSheet, btnSubmit: CircularProgressButton){
        if (!validateLogin(model)) return
        // The button spins until a response or an error arrives.
        btnSubmit.startAnimation { }
        ApiProvider.getNbondsController().login(model)
            .doOnNext {
                // The first doOnNext stops the spinner for every response, including a failed
                // login.
                btnSubmit.revertAnimation {  }
            }
            .doOnError{
                btnSubmit.revertAnimation {  }
                "Thiết lập vân tay thất bại - Không kết nối được với máy chủ".alert(activity)
            }
            .doOnNext {
                // Any rc other than 1 is a failed login: it alerts, closes the dialog, and the
                // filter below drops the item, so nothing is saved.
                if (it.rc != 1)
                {
                    "Thiết lập vân tay thất bại - Sai mật khẩu".alert(activity)
                    dialog.dismiss()
                }
            }
            .filter {it.rc == 1}
            .map {
                // Takes the first entry of data; a successful response must carry a non-null,
                // non-empty list.
                it.data!![0]
            }
            .doOnNext {
                // The fresh session id and user object replace the stored ones before the
                // credentials are saved.
                PreferenceHelper.saveStringValue(PreferenceHelper.SID, it.sid)
            }
            .doOnNext {
                PreferenceHelper.saveObjectValue("USER_INFO", it)
            }
            .subscribe({
                run {
                    // The typed username becomes USER_PUB, and the password is stored under that
                    // user, so later setTextFinger calls find it.
                    PreferenceHelper.saveStringValue("USER_PUB",model.user)
                    PreferenceHelper.saveUserPrivate(activity,model.password,model.user)
                    "Đã thiết lập thành công".alert(activity)
                    // Refreshes the label to the cancel text now that a password is stored.
                    setTextFinger()
                    dialog.dismiss()
                }
            }
            ,
                { })
    }

    private fun validateLogin(model: LoginRequestModel):Boolean{
        return true
    }

    companion object {
        private const val DATA = "DATA"
        /**
         * Puts data into the arguments bundle under DATA, so it is kept if the fragment is
         * recreated.
         */
        fun newInstance(data: String): SettingFragment {

            val fragment = SettingFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
