/*
 * Fetches one contract's detail by appendix number and pushes it to the view. The request is
 * bracketed by showing and hiding progress.
 */
package com.peldatro.ifa.ui.product.hdut.detail

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.FundRepository
import com.peldatro.ifa.services.entity.FundContractDetailRequest

import kotlinx.coroutines.launch

class ContractInfoPresenter(val view: ContractHdutDetailView) : PresenterBase() {

    fun getContractInfo(appendix_id: String) {
        val req = FundContractDetailRequest().apply {
            this.appendix_no = appendix_id
            // Requests exactly the sections this screen reads, including customer_receive_info and
            // assets.
            this.parts = arrayListOf("customers", "status", "customer_receive_info", "assets")
        }

        view.showProgress(true)

        uiScope.launch {
            try {
                val result = FundRepository.getContractDetail(req)
                // Any result other than rc == 1 with data leaves the screen unchanged. finally
                // still hides the progress, even if the call throws.
                if(result.rc == 1) {
                    result.data?.let {
                        view.updateContract(it)
                    }
                }
            } finally {
                // hide the progress only once the request has finished
                view.showProgress(false)
            }
        }
    }
}
