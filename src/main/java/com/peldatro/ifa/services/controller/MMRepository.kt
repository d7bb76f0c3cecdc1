/*
 * Builds request envelopes for the "MM_IFA" API group and sends them through the Retrofit
 * MMService, with one suspend function per backend command. Each function creates a fresh
 * RequestModel and fills it in. It sets the user and session from the stored login, a command
 * string, a request id from ServiceType and any command-specific p2 fields, and all functions
 * except getToken also set a cursor type. It then awaits the service call and unwraps the reply
 * with flat(). A Throwable raised by the call is caught and turned into an error ResponseModel
 * through getModelError, so callers check the returned model instead of catching exceptions.
 */
package com.peldatro.ifa.services.controller

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.MMService
import com.peldatro.ifa.services.entity.AdReportOverview
import com.peldatro.ifa.services.entity.MMFilterReport
import com.peldatro.ifa.services.entity.MMReportHist
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.services.entity.MmAppendixRes
import com.peldatro.ifa.services.entity.MmAppendixSortAmt
import com.peldatro.ifa.services.entity.MmAppendixSortDate
import com.peldatro.ifa.services.entity.MmAppendixStatus
import com.peldatro.ifa.services.entity.MmAum
import com.peldatro.ifa.services.entity.MmStatisticInfo
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.services.entity.MmWaType
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.TYPE_CURSOR
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.ServiceType
import com.peldatro.ifa.services.entity.TokenResource

object MMRepository {
    /**
     * Sent as the group of every request built here, getToken included.
     */
    private var GROUP_API = "MM_IFA"
    /**
     * The service instance is read from RetrofitClient once, when this object is first
     * initialised, and shared by all calls.
     */
    private val service: MMService = RetrofitClient.mmService
    private fun getSid() = PreferenceHelper.getStringValue(PreferenceHelper.SID)
    /**
     * A getter rather than a stored value, so every access reads the "USER_INFO" preference again
     * and picks up a login saved after this object was created. If nothing is stored, the fallback
     * object has blank sid and mkt_id, and requests are sent with blank user and session instead
     * of failing here.
     */
    private val accountInfo
        get() = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
            ?: NBondLogin().apply {
                sid = ""
                mkt_id = ""
            }

    /**
     * Fetches the list for command API.IFA_LIST_WA_TREE. The caller's type is sent as C_TYPE and
     * mkId as C_MKT_ID.
     */
    suspend fun getListWa(type: String, mkId: String? = null): ResponseModel<List<MmWaModel>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            // The local copy shadows the getter, so the preference is read only once per request
            // and user and session come from the same snapshot.
            val accountInfo = accountInfo
            // This assigns the envelope's user. The data.p1.user line further down reads that
            // value back, so this assignment must come first or p1 would get the old value.
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_LIST_WA_TREE"
            data.p1.user = user
            // Every request in this object takes its request id from ServiceType with the same
            // "MM" key.
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2.C_TYPE = type
            // mkId defaults to null, so C_MKT_ID is sent as null when the caller omits it.
            data.p2.C_MKT_ID = mkId
        }

        // The network call and flat() both run inside the try, so a failure in either yields an
        // error model rather than a thrown exception.
        return try {
            val response = service.getWaList(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmWaModel>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_LIST_APPENDIX_STATUS with no p2 fields, only the user and request id in p1.
     */
    suspend fun getAppendixSttList(): ResponseModel<List<MmAppendixStatus>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_LIST_APPENDIX_STATUS"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
        }

        return try {
            val response = service.getAppendixStatus(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmAppendixStatus>>().getModelError(e)
        }
    }

    /**
     * Same envelope as the status list, sending command API.IFA_LIST_APPENDIX_SORT_DATE_VALUE to
     * its own service method.
     */
    suspend fun getAppendixSortDateList(): ResponseModel<List<MmAppendixSortDate>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_LIST_APPENDIX_SORT_DATE_VALUE"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
        }

        return try {
            val response = service.getAppendixSortDateList(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmAppendixSortDate>>().getModelError(e)
        }
    }

    /**
     * Same envelope with command API.IFA_LIST_APPENDIX_SORT_AMT_VALUE.
     */
    suspend fun getAppendixSortAmtList(): ResponseModel<List<MmAppendixSortAmt>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_LIST_APPENDIX_SORT_AMT_VALUE"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
        }

        return try {
            val response = service.getAppendixSortAmtList(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmAppendixSortAmt>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_LIST_APPENDIX with the filter fields supplied by the caller in mmAppendixReq.
     */
    suspend fun getAppendixList(mmAppendixReq: MmAppendixReq): ResponseModel<List<MmAppendixRes>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_LIST_APPENDIX"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            // Replaces p2 as a whole with the caller's object, so any p2 values the fresh
            // RequestModel held are dropped. The caller must fill in every filter field it needs.
            data.p2 = mmAppendixReq.p2
        }

        return try {
            val response = service.getAppendixList(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmAppendixRes>>().getModelError(e)
        }
    }

    /**
     * Differs from getAppendixList only in the command, API.IFA_LIST_APPENDIX_MATURITY. It posts
     * through the same getAppendixList service method and parses into the same MmAppendixRes type.
     */
    suspend fun getAppendixMaturityList(mmAppendixReq: MmAppendixReq): ResponseModel<List<MmAppendixRes>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_LIST_APPENDIX_MATURITY"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2 = mmAppendixReq.p2
        }

        return try {
            val response = service.getAppendixList(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmAppendixRes>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_STATISTIC_WA_TYPE_LIST with no p2 fields.
     */
    suspend fun getWaTypeList(): ResponseModel<List<MmWaType>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_STATISTIC_WA_TYPE_LIST"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
        }

        return try {
            val response = service.getWaTypeList(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmWaType>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_STATISTIC_INFO for one type, passing the caller's code as WA_TYPE_CODE.
     */
    suspend fun getStatisticInfo(code: String): ResponseModel<List<MmStatisticInfo>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_STATISTIC_INFO"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2.WA_TYPE_CODE = code
        }
        return try {
            val response = service.getStatisticInfo(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmStatisticInfo>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_ADVISOR_REPORT_OVERVIEW for the given mkId. The function's own user comes from
     * the stored login, while mkId selects whose report is requested.
     */
    suspend fun getAdReportOverview(mkId: String): ResponseModel<List<AdReportOverview>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_ADVISOR_REPORT_OVERVIEW"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2.C_MKT_ID = mkId
        }

        return try {
            val response = service.getAdReportOverview(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<AdReportOverview>>().getModelError(e)
        }
    }

    /**
     * Uses the same service method and result type as getAdReportOverview, but sends command
     * API.IFA_CHILD_ADVISOR_REPORT. The Int self is passed through unchanged as X_SELF_REPORT.
     */
    suspend fun getChildAdReportOverview(
        mkId: String,
        self: Int
    ): ResponseModel<List<AdReportOverview>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_CHILD_ADVISOR_REPORT"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2.C_MKT_ID = mkId
            data.p2.X_SELF_REPORT = self
        }

        return try {
            val response = service.getAdReportOverview(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<AdReportOverview>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_ADVISOR_REPORT_HIST_FILTER for mkId and returns the filter entries.
     */
    suspend fun getFilterReport(mkId: String): ResponseModel<List<MMFilterReport>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_ADVISOR_REPORT_HIST_FILTER"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2.C_MKT_ID = mkId
        }

        return try {
            val response = service.getFilterReport(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MMFilterReport>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_ADVISOR_REPORT_HIST with both mkId and filterCode. The filterCode is sent as
     * X_FILTER_CODE without any checks here.
     */
    suspend fun getReportHist(mkId: String, filterCode: String): ResponseModel<List<MMReportHist>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_ADVISOR_REPORT_HIST"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2.C_MKT_ID = mkId
            data.p2.X_FILTER_CODE = filterCode
        }

        return try {
            val response = service.getReportHist(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MMReportHist>>().getModelError(e)
        }
    }

    /**
     * Sends API.IFA_ADVISOR_AUM. The dates and selfType are copied as strings into C_FROM_DATE,
     * C_TO_DATE and C_AUM_TYPE, with no parsing or range check, so their format is whatever the
     * caller supplies.
     */
    suspend fun getReportAum(mkId: String, fromDate:String, toDate:String, selfType:String): ResponseModel<List<MmAum>> {
        val modelRequest = RequestModel()
        modelRequest.run {
            group = GROUP_API
            val accountInfo = accountInfo
            run { user = accountInfo.mkt_id }
            session = (accountInfo.sid)
            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_ADVISOR_AUM"
            data.p1.user = user
            data.p1.requestid = ServiceType.getRequestId("MM")
            data.p2.C_MKT_ID = mkId
            data.p2.C_FROM_DATE = fromDate
            data.p2.C_TO_DATE = toDate
            data.p2.C_AUM_TYPE = selfType
        }

        return try {
            val response = service.getReportAum(modelRequest)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<MmAum>>().getModelError(e)
        }
    }
    /**
     * Unlike the other functions, this one does not set data.type, so the request keeps whatever
     * type a new RequestModel starts with. It also sets the fields directly instead of inside a
     * run block.
     */
    suspend fun getToken(): ResponseModel<TokenResource> {
        val modelRequest = RequestModel()
        // Takes the account from BondRepository rather than from this object's own accountInfo.
        val accountInfo = BondRepository.getAccountInfo()
        modelRequest.group = GROUP_API
        modelRequest.data.cmd = "API.IFA_GET_TOKEN"
        modelRequest.user = accountInfo.mkt_id
        modelRequest.session = accountInfo.sid
        // p1.user is taken straight from the account rather than from modelRequest.user, so the
        // order of these assignments does not matter here.
        modelRequest.data.p1.user = accountInfo.mkt_id
        modelRequest.data.p1.requestid = ServiceType.getRequestId("MM")
        return try {
            // The service call and flat() are chained, so a failure in either one reaches the
            // catch below.
            service.getToken(modelRequest).flat()
        } catch (e: Throwable) {
            ResponseModel<TokenResource>().getModelError(e)
        }
    }

}
