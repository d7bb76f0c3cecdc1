package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.entity.NBondProduct
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.services.entity.NbondCTV
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractRequest
import com.peldatro.ifa.services.entity.NbondRequestHist
import com.peldatro.ifa.services.entity.NbondRequestHistRequest
import com.peldatro.ifa.services.entity.NbondStatisticContract
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel

/**
 * Each call builds a new RequestModel with group "NBOND_IFA" and a cmd naming the operation. It
 * uses the account's mkt_id as both the top-level user and p1.user, and its sid as the session.
 */
class BondRepository {

    companion object {
        /**
         * One BondService is shared by every BondRepository instance and is built once, the first
         * time the companion is used.
         */
        private val service: BondService = RetrofitClient.getBondService()
    }

    suspend fun getListContract(model: NbondContractRequest): ResponseModel<List<NbondContract>> {
        val requestModel = RequestModel()
        // getAccountInfo() runs outside the try, so a failure there is thrown to the caller
        // instead of becoming an error model; the same holds in every method below.
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_CONTRACT"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        // The caller's p2 object is assigned as is, replacing the default one, so every filter and
        // paging field comes from the caller.
        requestModel.data.p2 = model.p2

        // Any Throwable from the call or from flat() comes back as an error ResponseModel, so
        // callers check the model rather than catching.
        return try {
            val response = service.getListContract(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondContract>>().getModelError(ex)
        }
    }

    suspend fun getListMaturityContract(model: NbondContractRequest): ResponseModel<List<NbondContract>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_MATURITY_CONTRACT"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2 = model.p2

        return try {
            // Same endpoint as getListContract, with a different cmd
            val response = service.getListContract(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondContract>>().getModelError(ex)
        }
    }

    suspend fun getListCTV(): ResponseModel<List<NbondCTV>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_CTV"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        // Paging is fixed at page "1" with record "50", and callers have no way to ask for a later
        // page.
        requestModel.data.p2.page = "1"
        requestModel.data.p2.record = "50"

        return try {
            val response = service.getLisCTV(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondCTV>>().getModelError(ex)
        }
    }

    suspend fun getStatistic(data_type: String): ResponseModel<List<NbondStatisticContract>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_STATISTIC"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.data_type = data_type

        return try {
            val response = service.getStatistic(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondStatisticContract>>().getModelError(ex)
        }
    }

    suspend fun getProductList(cust_code: String, amt: String, due_date: String): ResponseModel<List<NBondProduct>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_PRODUCT"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.cust_code = cust_code
        requestModel.data.p2.due_date = due_date
        requestModel.data.p2.amt = amt

        return try {
            val response = service.getProductList(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NBondProduct>>().getModelError(ex)
        }
    }

    suspend fun getBankList(account: String): ResponseModel<List<NbondBank>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_REGISTED_BANK"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.account = account
        // Paging is fixed at page "1" with record "5" for the given account.
        requestModel.data.p2.record = "5"
        requestModel.data.p2.page = "1"

        return try {
            val response = service.getBankList(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondBank>>().getModelError(ex)
        }
    }

    suspend fun getRequestHistList(model: NbondRequestHistRequest): ResponseModel<List<NbondRequestHist>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_REQUEST_HIST"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        // Unlike getListContract, each p2 field is copied one by one, so only these six fields
        // reach the request.
        requestModel.data.p2.data_type = model.data_type
        requestModel.data.p2.date_from = model.date_from
        requestModel.data.p2.date_to = model.date_to
        requestModel.data.p2.status = model.status
        requestModel.data.p2.page = model.page
        requestModel.data.p2.record = model.record

        return try {
            val response = service.getRequestHistList(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondRequestHist>>().getModelError(ex)
        }
    }

}
