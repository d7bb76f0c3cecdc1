/*
 * Loads one contract record, by appendix id or by request id, and pushes it to a ContractInfoView.
 * Both methods run the same chain: show progress, call the nbonds controller, then, for each
 * response, show rs when rc is not 1 and hide progress. Only rc == 1 responses pass on, and the
 * first data item goes to updateContract.
 */
package com.peldatro.ifa.ui.product.bonds.info

import com.peldatro.ifa.app.ApiProvider

class ContractInfoPresenter(
    val view: ContractInfoView
) {
    fun getContractInfo(appendix_id: String) {
        view.showProgress(true)
        ApiProvider.getNbondsController().getContractInfo(appendix_id)
                .doOnNext {
                    if(it.rc != 1)
                        view.showMessage(it.rs)
                    view.showProgress(false)
                }
                .filter { it.rc == 1 }
                .map { it.data?.get(0) }
                .subscribe({
                    view.updateContract(it!!)
                },{
                    // Stream errors are only printed, and the view gets no message for them.
                    it.printStackTrace()
                })
    }

    /**
     * This works like getContractInfo, but it calls getReqInfo with a request id.
     */
    fun getRequestInfo(request_id: String) {
        view.showProgress(true)
        ApiProvider.getNbondsController().getReqInfo(request_id)
                .doOnNext {
                    if(it.rc != 1)
                        view.showMessage(it.rs)
                    view.showProgress(false)
                }
                .filter { it.rc == 1 }
                .map { it.data?.get(0) }
                .subscribe({
                    view.updateContract(it!!)
                },{
                    it.printStackTrace()
                })
    }
}
