/*
 * Turns each call of the NbondApi interface into a RequestModel command in the NBOND_IFA group and
 * sends it through one Retrofit service built against Endpoint.URL_LIVE. Apart from login, each
 * method first resolves the logged-in account, through getAccountInfo or, in getReqInfo,
 * BondRepository.getAccountInfo. It stamps that account's mkt_id and sid onto the request as user
 * and session, then fills data.p2 from the caller under a fixed cmd name. The returned Observable
 * is composed with RxUtlis.applyScheduler. On most calls each response then passes through
 * postExpiryOnSessionEnd, which posts MessageEvent.EXPIRE on EventBus. Some calls also print
 * stream errors, which still reach the subscriber.
 */
package com.peldatro.ifa.services.controller

import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.ServiceFactory
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.api.NbondApi
import com.peldatro.ifa.services.api.NbondServiceApi
import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.BankRegisterRequest
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.services.entity.NBondChangePasswordRequest
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NBondProduct
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.services.entity.NbondCTV
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractAddRequest
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.services.entity.NbondContractRequest
import com.peldatro.ifa.services.entity.NbondDobFilter
import com.peldatro.ifa.services.entity.NbondExprHolding
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import com.peldatro.ifa.services.entity.NbondHistRequestStatus
import com.peldatro.ifa.services.entity.NbondInterestPayment
import com.peldatro.ifa.services.entity.NbondPending
import com.peldatro.ifa.services.entity.NbondPendingRequest
import com.peldatro.ifa.services.entity.NbondPolicy
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.services.entity.NbondRequestHist
import com.peldatro.ifa.services.entity.NbondRequestHistRequest
import com.peldatro.ifa.services.entity.NbondStatisticContract
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.VersionApp
import com.peldatro.ifa.utils.RxUtlis

import io.reactivex.Observable

import org.greenrobot.eventbus.EventBus

/**
 * Each method builds a new RequestModel, so calls share no request object; the Retrofit proxy and
 * the cached login are the only state held across calls.
 */
class NbondController: NbondApi {
    /**
     * Built once per controller instance and shared by every method below; this class has no other
     * endpoint to switch to.
     */
    private val service: NbondServiceApi = ServiceFactory(Endpoint.URL_LIVE)
                .createRetrofitService(NbondServiceApi::class.java)

    /**
     * Consulted first by getAccountInfo, ahead of the stored USER_INFO preference.
     */
    private var accountInfo: NBondLogin? = null

    // Result code -1611 signals an expired session
    private fun <T : Any> postExpiryOnSessionEnd(response: ResponseModel<T>) {
        // Only reads the result code and never alters the response. doOnNext runs this before
        // emitting, so the subscriber still receives the -1611 response right after EXPIRE has
        // been posted. Any other code passes without side effects.
        when (response.rc) {
            -1611 -> EventBus.getDefault().post(MessageEvent.EXPIRE)
        }
    }

    /**
     * Called only from doOnError, which does not consume the failure: after the stack trace is
     * printed, the throwable still reaches the subscriber's onError.
     */
    private fun logError(t: Throwable) {
        t.printStackTrace()
    }

    private val sid: String get() = PreferenceHelper.getStringValue(PreferenceHelper.SID)

    // Falls back to the stored user info, then to an empty login
    private fun getAccountInfo(): NBondLogin {
        // Copied into a local so the two null checks and the return all act on one value.
        var info = accountInfo
        if (info == null) {
            info = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        }
        // The result is never null. With neither a cached nor a stored login, requests are still
        // built and sent with empty user and session strings rather than failing here.
        if (info == null) {
            info = NBondLogin()
            info?.sid = ""
            info?.mkt_id = ""
        }
        return info
    }

    /**
     * The credentials go into data.p2, and neither user nor session is set. No -1611 check or
     * error logging is attached to this stream.
     */
    override fun login(model: LoginRequestModel): Observable<ResponseModel<List<NBondLogin>>> {
        val request = RequestModel()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LOGIN"
        request.data.p2.username = model.user
        request.data.p2.password = model.password
        return service.login(request)
                .compose(RxUtlis.applyScheduler())
    }

    /**
     * The request is built when this method runs, not when the Observable is subscribed. A later
     * re-subscription therefore resends the account info captured here, even after a new login.
     */
    override fun getListAccount(model: AccountListModelRequest): Observable<ResponseModel<List<NBondCustomerAccount>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_ACCOUNT"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        // The caller's p2 replaces the default one wholesale, so paging and filter fields come
        // entirely from the model.
        request.data.p2 = model.p2

        // doOnNext and doOnError sit after applyScheduler, so the expiry post and the logging run
        // on the thread that transformer delivers on.
        return service.getListAccount(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Shares service.getListContract with getListMaturityContract below; only the cmd value
     * differs between the two requests.
     */
    override fun getListContract(model: NbondContractRequest): Observable<ResponseModel<List<NbondContract>>> {
            val request = RequestModel()
            val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_CONTRACT"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.getListContract(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    override fun getListMaturityContract(model: NbondContractRequest): Observable<ResponseModel<List<NbondContract>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        // The maturity list reuses service.getListContract, so its reply is parsed as
        // NbondContract, exactly like the plain contract list.
        request.data.cmd = "API.IFA_LIST_MATURITY_CONTRACT"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.getListContract(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Takes no arguments; the account comes from getAccountInfo and the paging is fixed below.
     */
    override fun getListCTV(): Observable<ResponseModel<List<NbondCTV>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_CTV"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        // Paging is fixed here rather than taken from the caller: page "1" with record "50", both
        // sent as strings.
        request.data.p2.page = "1"
        request.data.p2.record = "50"

        return service.getLisCTV(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * data_type is passed through unchanged as the only p2 field.
     */
    override fun getStatistic(data_type: String): Observable<ResponseModel<List<NbondStatisticContract>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_STATISTIC"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2.data_type = data_type

        return service.getStatistic(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * All three values stay strings; amt and due_date are not parsed or validated before sending.
     */
    override fun getProductList(cust_code: String, amt: String, due_date: String): Observable<ResponseModel<List<NBondProduct>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_PRODUCT"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2.cust_code = cust_code
        request.data.p2.due_date = due_date
        request.data.p2.amt = amt

        return service.getProductList(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Only account comes from the caller; paging is fixed below.
     */
    override fun getBankList(account: String): Observable<ResponseModel<List<NbondBank>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_REGISTED_BANK"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2.account = account
        // Fixed paging for the bank list: record "5" on page "1".
        request.data.p2.record = "5"
        request.data.p2.page = "1"

        return service.getBankList(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * The caller's model is copied field by field into the default p2 instead of replacing it.
     */
    override fun getRequestHistList(model: NbondRequestHistRequest): Observable<ResponseModel<List<NbondRequestHist>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_REQUEST_HIST"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        // Six fields are copied one by one. Any other p2 field keeps whatever value a new
        // RequestModel starts with.
        request.data.p2.data_type = model.data_type
        request.data.p2.date_from = model.date_from
        request.data.p2.date_to = model.date_to
        request.data.p2.status = model.status
        request.data.p2.page = model.page
        request.data.p2.record = model.record

        return service.getRequestHistList(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    override fun registerBankAccount(model: BankRegisterRequest): Observable<ResponseModel<List<Any>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_BANK_REGIST"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        // This call reads the model's p2Request property, not a p2 property as the other
        // model-based calls do.
        request.data.p2 = model.p2Request

        return service.registerBankAccount(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    override fun getSuggestedAccount(model: NBondSugestedAccountRequest): Observable<ResponseModel<List<NBondSugestedAccount>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_SUGGESTED_ACCOUNT"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        // Suggested-account filters come entirely from the caller's p2.
        request.data.p2 = model.p2

        return service.getSuggestedAccount(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Expiring-holding queries take their whole p2 from the caller.
     */
    override fun getExprHolding(model: NbondExprHoldingRequest): Observable<ResponseModel<List<NbondExprHolding>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_EXPR_HOLDING"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.getExprHolding(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * No p2 is set, so the request carries the default p2 of a new RequestModel.
     */
    override fun getInterestPayment(): Observable<ResponseModel<List<NbondInterestPayment>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_INTEREST_PAYMENT"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        return service.getInterestPayment(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Policy list filters and paging come from the caller's p2.
     */
    override fun getPolicyList(model: NbondPolicyRequest): Observable<ResponseModel<List<NbondPolicy>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_POLICY"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.getPolicyList(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Fetches the contract data for the IFA_CONTRACT_INFO_BEFORE_ACTION command, typed as
     * NbondContractBeforeAdd.
     */
    override fun getContractTemp(model: NbondContractBeforeAddRequest): Observable<ResponseModel<List<NbondContractBeforeAdd>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_CONTRACT_INFO_BEFORE_ACTION"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.getContractTemp(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * The reply is typed List<Any>, so callers read only wrapper fields such as rc rather than
     * typed items.
     */
    override fun addBondContract(model: NbondContractAddRequest): Observable<ResponseModel<List<Any>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_CONTRACT_ACTION"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.addBondContract(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Like getInterestPayment, no p2 is set; only the session fields and p1.user identify the
     * request.
     */
    override fun getDobFilter(): Observable<ResponseModel<List<NbondDobFilter>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_DOB_FILTER_RANGE"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        return service.getDobFilter(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * The policy to detail is identified entirely by the caller's p2.
     */
    override fun getPolicyDetail(model: NbondPolicyDetailRequest): Observable<ResponseModel<List<NbondPolicyDetail>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_POLICY_DETAIL"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.getPolicyDetail(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * The reply is typed List<Any>; only the wrapper fields carry a result.
     */
    override fun changedPassword(model: NBondChangePasswordRequest): Observable<ResponseModel<List<Any>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_USER_CHANGE_PASS"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2
        // This runs after p2 is assigned, so the logged-in username from getAccountInfo overrides
        // any username in the caller's p2. Swapping these two lines would let the model's p2
        // replace it.
        request.data.p2.username = info.username
        return service.changedPassword(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * Unlike the list calls, the payload is a single NbondCashBalance object rather than a List.
     */
    override fun getCashBalance(account: String): Observable<ResponseModel<NbondCashBalance>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_CASH_BALANCE"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2.account = account
        return service.getCashBalance(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
                .doOnError { logError(it) }
    }

    /**
     * User and session are set but p1.user is not, and errors are not logged. The -1611 check
     * still applies, so a version check on a lapsed session posts EXPIRE.
     */
    override fun checkVersion(): Observable<ResponseModel<VersionApp>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_CHECK_VERSION"
        request.user = info.mkt_id
        request.session = info.sid

        return service.checkVersion(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
    }

    /**
     * Neither the expiry check nor error logging is attached. A -1611 reply reaches the caller
     * without any EXPIRE event being posted.
     */
    override fun getAllStatusHist(): Observable<ResponseModel<List<NbondHistRequestStatus>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_REQUEST_STATUS"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        return service.getAllStatusHist(request)
                .compose(RxUtlis.applyScheduler())
    }

    /**
     * Pending-confirm filters come from the caller's p2. Expiry is checked below, but errors are
     * not logged.
     */
    override fun getPendingList(model: NbondPendingRequest): Observable<ResponseModel<List<NbondPending>>> {
        val request = RequestModel()
        val info = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_PENDING_CONFIRM"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2 = model.p2

        return service.getPendingList(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
    }

    /**
     * The contract is identified only by appendixId in p2.appendix_id.
     */
    override fun getContractDetail(appendixId: String): Observable<ResponseModel<List<NbondContractDetail>>> {
        val request = RequestModel()
        val info = getAccountInfo()

        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_CONTRACT_DETAIL"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2.appendix_id = appendixId

        // The service method is named getDetailContract. Like the calls after it, this stream
        // checks expiry but does not log errors.
        return service.getDetailContract(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
    }

    /**
     * Uses the same appendix_id key as getContractDetail, but with the IFA_CONTRACT_INFO cmd.
     */
    override fun getContractInfo(appendixId: String): Observable<ResponseModel<List<NbondContractInfo>>> {
        val request = RequestModel()
        val info = getAccountInfo()

        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_CONTRACT_INFO"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2.appendix_id = appendixId

        return service.getContractInfo(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
    }

    /**
     * req_id is passed straight through as the only p2 field.
     */
    override fun getReqInfo(req_id: String): Observable<ResponseModel<List<NbondContractInfo>>> {
        val request = RequestModel()
        // Account info comes from BondRepository.getAccountInfo, bypassing this class's cached
        // field and its fallback chain for this request only.
        val info = BondRepository.getAccountInfo()

        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_GET_REQ_INFO"
        request.user = info.mkt_id
        request.session = info.sid

        request.data.p1.user = info.mkt_id

        request.data.p2.req_id = req_id

        // Sent through service.getContractInfo with the IFA_GET_REQ_INFO cmd, so the reply is
        // parsed as NbondContractInfo, the same type getContractInfo returns.
        return service.getContractInfo(request)
                .compose(RxUtlis.applyScheduler())
                .doOnNext { postExpiryOnSessionEnd(it) }
    }


}
