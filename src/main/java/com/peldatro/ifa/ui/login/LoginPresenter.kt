/*
 * Validates login input, runs the repository call on the IO context and maps the reply code to
 * LoginView calls. On success the session id and user object are saved to preferences before the
 * view is told; progress is shown before the request and hidden after the reply is handled.
 */
package com.peldatro.ifa.ui.login

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.services.entity.NBondLogin
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class LoginPresenter(val view: LoginView) : PresenterBase() {

    fun login(model: LoginRequestModel, isFinger: Boolean = false) {
        if (!validateLogin(model)) return
        uiScope.async {
            view.showProgress(true)
            val response = withContext(ioContext) {
                BondRepository.login(model)
            }
            // Both listed negative codes show the server's own text from rs; any code not listed
            // falls to the else branch.
            when (response.rc) {
                -1986, -1985 -> view.showMessage(false, response.rs)
                1 -> {
                    // Only the first returned entry is used; a null or empty data list leaves
                    // model null, so failure is reported with an empty message.
                    val model: NBondLogin? = response.data?.firstOrNull()
                    model?.let {
                        PreferenceHelper.saveStringValue(PreferenceHelper.SID, it.sid)
                        PreferenceHelper.saveObjectValue("USER_INFO", it)
                        view.date(it.sys_date)
                        view.showMessage(true, "")
                    } ?: view.showMessage(false, "")
                }
                else -> {
                    // The isFinger flag only picks which failure text is shown.
                    val message =
                        if (isFinger) "Mật khẩu đã được đổi! Bạn cần thiết lập lại"
                        else "Mật khẩu hoặc tên đăng nhập không đúng"
                    view.showMessage(false, message)
                }
            }
            view.showProgress(false)
        }
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees one message; a password
     * containing any space is rejected.
     */
    private fun validateLogin(model: LoginRequestModel): Boolean {
        if (model.user.isEmpty()) {
            view.showMessage(false, "Vui lòng nhập tên đăng nhập")
            return false
        }
        if (model.password.isEmpty()) {
            view.showMessage(false, "Vui lòng nhập mật khẩu")
            return false
        }
        if (model.password.contains(" ")) {
            view.showMessage(false, "Mật khẩu không được chứa khoảng trắng")
            return false
        }
        return true
    }
}
