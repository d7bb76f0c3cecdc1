/*
 * Sends a bond contract extension request and reports to the view: progress is shown before the
 * call and hidden on a response or an error, and an error also shows a fixed message.
 */
package com.peldatro.ifa.ui.product.bonds.extend

import com.peldatro.ifa.app.ApiProvider
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.entity.NbondContractAddRequest

class ExtendContractPresenter(private val view: ExtendContractView) : PresenterBase() {

    fun addContract(model: NbondContractAddRequest) {
        view.showProgress(true)
        ApiProvider.getNbondsController().addBondContract(model)
            .doOnNext {
                workMainThread {
                    view.showProgress(false)
                }
            }
            .doOnError {
                it.printStackTrace()
                workMainThread {
                    view.showProgress(false)
                    view.showMessage("Mất kết nối! Vui lòng thử lại")
                }
            }
            .subscribe({
                // Success means rc equals exactly 1; the fixed failure text is passed on every
                // result, including success.
                view.updateAddContract(it.rc == 1, "Lập HĐ Gia hạn không thành công. Vui lòng liên hệ DVKH để được hỗ trợ")
            }, {
                it.printStackTrace()
            })
    }
}
