package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.entity.NBondChangePasswordRequest
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.services.entity.NbondDobFilter
import com.peldatro.ifa.services.entity.NbondHistRequestStatus
import com.peldatro.ifa.services.entity.NbondPending
import com.peldatro.ifa.services.entity.NbondPendingRequest
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.VersionApp

// Suspend functions that build a bond request from the logged-in account, call the
// service and return either the flattened response or a model error.
class BondRepository {

    suspend fun getDobFilter(): ResponseModel<List<NbondDobFilter>> {
        val model = RequestModel().apply {
            // The request is built outside the try below, so a missing account makes acc!! throw
            // to the caller instead of returning a model error.
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            // data and data.p1 must be non-null on a fresh RequestModel, or this throws before any
            // call is made.
            data!!.cmd = "API.IFA_LIST_DOB_FILTER_RANGE"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id
        }

        // Any failure from the call or from flat() is returned as an error model instead of being
        // thrown.
        return try {
            service.getDobFilter(model).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondDobFilter>>().getModelError(e)
        }
    }

    suspend fun getPolicyDetail(model: NbondPolicyDetailRequest): ResponseModel<List<NbondPolicyDetail>> {
        val m = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_POLICY_DETAIL"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            // The caller's p2 replaces the default p2 as a whole, so only the fields the caller
            // set are sent.
            data!!.p2 = model.p2
        }

        return try {
            service.getPolicyDetail(m).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondPolicyDetail>>().getModelError(e)
        }
    }

    suspend fun changedPassword(model: NBondChangePasswordRequest): ResponseModel<List<Any>> {
        val m = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_USER_CHANGE_PASS"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2 = model.p2
            // The username always comes from the logged-in account and overrides whatever the
            // caller put in p2.
            data!!.p2!!.username = acc.username
        }

        return try {
            service.changedPassword(m).flat()
        } catch (e: Throwable) {
            ResponseModel<List<Any>>().getModelError(e)
        }
    }

    suspend fun getCashBalance(account: String): ResponseModel<NbondCashBalance> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_CASH_BALANCE"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            // Unlike the methods that replace p2, this fills account into the default p2, which
            // must be non-null.
            data!!.p2!!.account = account
        }

        return try {
            service.getCashBalance(model).flat()
        } catch (e: Throwable) {
            ResponseModel<NbondCashBalance>().getModelError(e)
        }
    }

    suspend fun checkVersion(): ResponseModel<VersionApp> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_CHECK_VERSION"

            // The version check sends only user and session; p1.user keeps its default.
            user = acc!!.mkt_id
            session = acc.sid
        }

        return try {
            service.checkVersion(model).flat()
        } catch (e: Throwable) {
            ResponseModel<VersionApp>().getModelError(e)
        }
    }

    suspend fun getAllStatusHist(): ResponseModel<List<NbondHistRequestStatus>> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_LIST_REQUEST_STATUS"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id
        }

        return try {
            service.getAllStatusHist(model).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondHistRequestStatus>>().getModelError(e)
        }
    }

    suspend fun getPendingList(model: NbondPendingRequest): ResponseModel<List<NbondPending>> {
        val m = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_LIST_PENDING_CONFIRM"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2 = model.p2
        }

        return try {
            service.getPendingList(m).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondPending>>().getModelError(e)
        }
    }

    suspend fun getContractDetail(appendixId: String): ResponseModel<List<NbondContractDetail>> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_CONTRACT_DETAIL"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2!!.appendix_id = appendixId
        }

        return try {
            service.getDetailContract(model).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondContractDetail>>().getModelError(e)
        }
    }

    companion object {
        /**
         * Every BondRepository shares this one service, created when the class is first used.
         */
        private val service: BondService = RetrofitClient.getBondService()
    }
}
