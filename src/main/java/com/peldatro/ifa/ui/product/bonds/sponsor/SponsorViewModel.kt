/*
 * Fetches bond-sponsor data and submits bond actions through BondRepository, with every method
 * following the same pattern. A method launches a coroutine in uiScope and runs the repository
 * call inside withContext(ioContext). It then passes the response's rc, rs and the given Context
 * to checkData. Only when checkData returns true is the caller's callback run, with the response
 * data or its first element. Otherwise nothing is delivered, except in the two action methods,
 * which call their failed callback. The LiveData fields responseGetApendix and
 * responseCaluatorInfor also receive the first item of their responses for observers.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.controller.CONTRACT_INFOR
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.services.entity.ResponseCaluatorInfor
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.services.entity.ResponseLiquidInfor
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual.DataRequestPLEDGE_CONTRACT
import com.peldatro.ifa.utils.checkData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SponsorViewModel : BaseViewModel() {

    var responsePledgeContract = MutableLiveData<ResponsePledgeContract>()
    var account = MutableLiveData<String>()
    var cONTRACT_INFOR = MutableLiveData<CONTRACT_INFOR>()
    /**
     * Set to null when getAPPENDIX starts and then to the first appendix returned, so observers
     * see null while a reload is pending.
     */
    var responseGetApendix = MutableLiveData<ResponseGetApendix>()
    /**
     * Holds the first calculation result posted by getCALULATOR_INFOR.
     */
    var responseCaluatorInfor = MutableLiveData<ResponseCaluatorInfor>()
    var nameUser = MutableLiveData<String>()
    fun getListAccounts(
        context: Context,
        name: String,
        result: ((
        List<NBondSugestedAccount>
    ) -> Unit)
    ) {
        // Always asks for page "1" with a record count of "50", filtering on the given account
        // text; later pages are never requested from here.
        val request = NBondSugestedAccountRequest()
        request.page = "1"
        request.record = "50"
        request.account = name
        uiScope.launch {
            val response =
                withContext(ioContext) { BondRepository.getSuggestedAccount(request) }
            // When checkData returns false the callback is skipped, so the caller receives no
            // reply at all.
            if (checkData(response.rc, response.rs, context)) {
               // If data is null, result is never called.
               val list = response.data
                list?.let {
                    result(it)
                }
            }
        }
    }
    fun getAPPENDIX(context: Context, account: String,result: ((
         List<ResponseGetApendix>?
    ) -> Unit) ) {
        uiScope.launch {
            // Clearing first means observers briefly see null, and keep seeing null if the
            // response fails the check.
            responseGetApendix.postValue(null)
            val response =
                withContext(ioContext) { BondRepository.getAPPENDIX(account) }
            if (checkData(response.rc, response.rs, context)) {
                val list = response.data
                // A null or empty list posts null, while the callback still receives the list as
                // it is, which may be null or empty.
                responseGetApendix.postValue(list?.firstOrNull())
                result(list)
            }
        }
    }
    /**
     * Delivers only the cashBalance field of the response data, and the callback is skipped when
     * checkData fails.
     */
    fun getCashBalance(context: Context, account: String,result: ((
        String
    ) -> Unit)) {
        uiScope.launch {
            val response =
                withContext(ioContext) { BondRepository.getCashBalance(account) }
            if (checkData(response.rc, response.rs, context)) {
               val model = response.data!!

                result.invoke(model.cashBalance)
            }
        }
    }
    fun getCALULATOR_INFOR(
        context: Context,
        appendixId: String,
        date: String,
        capital: String,
        mkt: String,
        account: String,
        result: ((
            ResponseCaluatorInfor
        ) -> Unit)
    ) {
        uiScope.launch {
            val response =
                withContext(ioContext) {
                    // The repository takes capital before date, the reverse of this method's
                    // parameter order, so the arguments are passed by position in that order.
                    BondRepository.getCALULATOR_INFOR(
                        appendixId, capital, date, mkt,
                        account
                    )
                }
            if (checkData(response.rc, response.rs, context)) {
                val list = response.data
                // Null and empty lists are both dropped; for a list of two results, only the first
                // is posted and returned.
                list?.takeIf { it.isNotEmpty() }?.let {
                    responseCaluatorInfor.postValue(it[0])
                    result.invoke(it[0])
                }
            }
        }
    }
    /**
     * Submits a request action; failed runs whenever checkData returns false and defaults to doing
     * nothing.
     */
    fun ut_REQ_ACTION(
        context: Context,
        appendixId: String?,
        account: String?,
        capital: String?,
        requestDate: String,
        expireDate: String?,
        interestRate: String?,
        interestCapital: String?,
        failed: () -> Unit = {},
        result: (() -> Unit)
    ) {
        uiScope.launch {
            val response =
                withContext(ioContext) {
                    BondRepository.ut_REQ_ACTION(
                        appendixId, account, capital, requestDate, expireDate,
                        interestRate, interestCapital
                    )
                }
            if (checkData(response.rc, response.rs, context)) {
                result.invoke()
            } else failed()
        }
    }
    /**
     * Hands the whole pledge contract list to the callback, including an empty list, and skips it
     * only when the list is null.
     */
    fun getGET_PLEDGE_CONTRACT(
        context: Context,
        dataRequestPLEDGECONTRACT: DataRequestPLEDGE_CONTRACT,
        result: ((
        List<ResponsePledgeContract>
    ) -> Unit)
    ) {
        uiScope.launch {
            val response =
                withContext(ioContext) {
                    BondRepository.getGET_PLEDGE_CONTRACT(dataRequestPLEDGECONTRACT)
                }
            if (checkData(response.rc, response.rs, context)) {
                val list = response.data
                list?.let {
                    result(it)
                }
            }
        }
    }
    fun getCALULATOR_LIQUID_INFOR(
        context: Context,
        contractId: String,
        capital: String,
        account: String,
        liquidDate: String,
        mktid: String,
        result: ((ResponseLiquidInfor) -> Unit)
    ) {
        uiScope.launch {
            val response =
                withContext(ioContext) {
                    BondRepository.getCALULATOR_LIQUID_INFOR(
                        contractId, capital, account, liquidDate,
                        mktid
                    )
                }
            if (checkData(response.rc, response.rs, context)) {
                val list = response.data
                // As in getCALULATOR_INFOR, only the first liquidation result reaches the
                // callback, and nothing does if the list is null or empty.
                list?.takeIf { it.isNotEmpty() }?.let {
                    result(it[0])
                }
            }
        }
    }
    fun REQ_ACTION_LIQUID(
        context: Context,
        pkContractId: String?,
        showDate: String,
        cCapital: String?,
        failed: () -> Unit = {},
        result: (() -> Unit)
    ) {
        uiScope.launch {
            val response =
                withContext(ioContext) {
                    BondRepository.req_ACTION_LIQUID(
                        pkContractId, showDate, cCapital
                    )
                }
            // Unlike ut_REQ_ACTION, success also needs non-null data, so a passing check with null
            // data still calls failed.
            if (checkData(response.rc, response.rs, context) && response.data != null) {
                result.invoke()
            } else failed()
        }
    }
    fun getPLEDGE_CONTRACT_INFOR(
        context: Context,
        id: String?,
        result: ((CONTRACT_INFOR) -> Unit)
    ) {
        uiScope.launch {
            val response =
                withContext(ioContext) {
                    BondRepository.getPLEDGE_CONTRACT_INFOR(id)
                }
            if (checkData(response.rc, response.rs, context)) {
                val list = response.data
                // Delivers only the first contract info, and the cONTRACT_INFOR field is not
                // updated here.
                list?.takeIf { it.isNotEmpty() }?.let {
                    result(it[0])
                }
            }
        }
    }
}
