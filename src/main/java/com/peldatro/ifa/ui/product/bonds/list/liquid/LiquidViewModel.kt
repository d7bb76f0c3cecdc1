/*
 * Runs the server calls for a bond liquidation screen: suggested-account lookup, a liquidation
 * preview, five breakdown lists of amounts, and the final confirmation. Every method follows one
 * pattern. It does nothing unless context.isNetworkConnected() is true, launches on uiScope, and
 * runs a single BondRepository call inside withContext(ioContext). It then passes model.rc,
 * model.rs and the context to checkData, and reaches the caller only through its callback when
 * that check passes. The MutableLiveData fields are never written by these methods, so results
 * travel through callbacks alone.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.LiquidPreviewInfor
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.utils.isNetworkConnected
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class LiquidViewModel : BaseViewModel() {
    var account = MutableLiveData<String>()
    var nameUser = MutableLiveData<String>()
    var itemLiquid = MutableLiveData<LiquidPreviewInfor>()
    var amtLiquid = MutableLiveData<String>()
    var appendix_id = MutableLiveData<String>()

    /**
     * The request always asks for page "1" with record "50", so only that one page comes back, and
     * name is sent in request.account. The callback runs only when checkData passes and model.data
     * is non-null. Otherwise, or when offline, the caller hears nothing.
     */
    fun getListAccounts(
        context: Context, name: String, callback: (List<NBondSugestedAccount>) -> Unit
    ) {
        val request = NBondSugestedAccountRequest()
        request.page = "1"
        request.record = "50"
        request.account = name
        // When offline, no request is made and no callback of either kind is invoked.
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                    BondRepository.getSuggestedAccount(request)
                }
                if (checkData(model.rc, model.rs, context)) {
                    model.data?.let {
                        callback(it)

                    }
                }
            }
        }
    }

    /**
     * Only the first element of the returned list is delivered. If the server returns two preview
     * entries, result gets data[0] and the second is dropped. resultError covers both a failed
     * checkData and an empty list, but it is not called when the device is offline.
     */
    fun getIFA_LIQUID_GET_PREVIEW_INFO(
        context: Context, appendixId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String,
        name: String, result: (LiquidPreviewInfor) -> Unit,
        resultError: () -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                    BondRepository.getLiquidPreviewInfo(
                        appendixId,
                        liquidDate,
                        atmRemain,
                        liquidValue
                    )
                }

                if (checkData(
                        model.rc, model.rs, context
                    )
                ) {

                    val data = model.data!!
                    // An empty list is treated as an error here, unlike the detail methods below,
                    // which simply stay silent.
                    if (data.isNotEmpty()) {
                        result.invoke(data[0])
                    } else {
                        resultError()
                    }
                } else {
                    resultError()
                }

            }
        }
    }

    /**
     * Each returned row becomes one BaseData pairing its C_TRANS_DATE with its C_AMT run through
     * toNumberFormat. The string template converts C_AMT to text first, so a null amount reaches
     * toNumberFormat as the text "null".
     */
    fun IFA_LIQUID_GET_AMT_RECEIVED_DETAIL(
        context: Context,
        appendixId: String,
        cRegOnlineId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String,
        result: (List<BaseData>) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                    BondRepository.getIFA_LIQUID_GET_AMT_RECEIVED_DETAIL(
                        appendixId,
                        cRegOnlineId,
                        liquidDate,
                        atmRemain,
                        liquidValue
                    )
                }


                if (checkData(
                        model.rc, model.rs, context
                    )
                ) {
                    val data = model.data!!
                    // With an empty list, result is never invoked, so the caller must not wait on
                    // it to clear a loading state.
                    if (data.isNotEmpty()) {
                        result.invoke(data.map { BaseData(it.C_TRANS_DATE!!, "${it.C_AMT}".toNumberFormat()) })
                    }
                }

            }
        }
    }

    /**
     * Same argument order and row mapping as IFA_LIQUID_GET_AMT_RECEIVED_DETAIL, but it calls the
     * maintain variant of the repository endpoint. The two methods differ only in which server
     * call they make.
     */
    fun IFA_LIQUID_GET_AMT_RECEIVED_MAINTAIN_DETAIL(
        context: Context,
        appendixId: String,
        cRegOnlineId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String,
        result: (List<BaseData>) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                   BondRepository.getIFA_LIQUID_GET_AMT_RECEIVED_MAINTAIN_DETAIL(
                        appendixId, cRegOnlineId, liquidDate, atmRemain, liquidValue
                    )
                }


                if (checkData(
                        model.rc, model.rs, context
                    )
                ) {
                    val data = model.data!!
                    if (data.isNotEmpty()) {
                        result.invoke(data.map { BaseData(it.C_TRANS_DATE!!, "${it.C_AMT}".toNumberFormat()) })
                    }
                }

            }
        }
    }

    /**
     * Unlike the other detail lists, each entry is labelled with C_CONTRACT_CODE rather than a
     * transaction date.
     */
    fun getIFA_LIQUID_GET_AMT_ARREAR_DETAIL(
        context: Context,
        appendixId: String,
        cRegOnlineId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String,
        result: (List<BaseData>) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                   BondRepository.getIFA_LIQUID_GET_AMT_ARREAR_DETAIL(
                        appendixId, cRegOnlineId, liquidDate, atmRemain, liquidValue
                    )
                }
                if (checkData(
                        model.rc, model.rs, context
                    )
                ) {
                    val data = model.data!!
                    if (data.isNotEmpty()) {
                        // Labels come from C_CONTRACT_CODE, so two rows for the same contract
                        // produce two BaseData entries with the same label.
                        result.invoke(data.map { BaseData(it.C_CONTRACT_CODE!!, "${it.C_AMT}".toNumberFormat()) })
                    }

                }
            }
        }
    }

    /**
     * Same date-labelled mapping as the received-amount methods, applied to the remaining-amount
     * rows.
     */
    fun getIFA_LIQUID_GET_AMT_REMAIN_DETAIL(
        context: Context,
        appendixId: String,
        cRegOnlineId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String,
        result: (List<BaseData>) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                   BondRepository.getIFA_LIQUID_GET_AMT_REMAIN_DETAIL(
                       appendixId, cRegOnlineId, liquidDate, atmRemain, liquidValue
                    )
                }
                if (checkData(
                        model.rc, model.rs, context
                    )
                ) {
                    val data = model.data!!
                    if (data.isNotEmpty()) {
                        result.invoke(data.map { BaseData(it.C_TRANS_DATE!!, "${it.C_AMT}".toNumberFormat()) })
                    }

                }
            }
        }
    }

    /**
     * Entries are labelled with C_ROW_ID instead of a date or contract code, so the label is
     * whatever row identifier the server sends.
     */
    fun getIFA_LIQUID_GET_AMT_INS_DETAIL(
        context: Context,
        appendixId: String,
        cRegOnlineId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String,
        result: (List<BaseData>) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                    BondRepository.getIFA_LIQUID_GET_AMT_INS_DETAIL(
                        appendixId,
                        cRegOnlineId,
                        liquidDate,
                        atmRemain,
                        liquidValue
                    )
                }
                if (checkData(
                        model.rc, model.rs, context
                    )
                ) {
                    val data = model.data!!
                    if (data.isNotEmpty()) {
                        result.invoke(data.map { BaseData(it.C_ROW_ID!!, "${it.C_AMT}".toNumberFormat()) })
                    }
                }

            }
        }
    }

    /**
     * The bank fields are passed to the repository in the exact positional order shown. Swapping
     * two String arguments would compile but send the wrong values. The response data is not read
     * at all, and result takes no arguments.
     */
    fun getIFA_LIQUID_CONFIRM(
        context: Context, appendixId: String,
        cRegOnlineId: String,
        liquidDate: String,
        liquidValue: String,
        account_no: String,
        bank_no: String,
        bank_code: String,
        bank_holder: String,
        bank_name: String,
        bank_branch: String,
        bank_province: String,
        result: () -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.async {
                val model = withContext(ioContext) {
                     BondRepository.getIFA_LIQUID_CONFIRM(
                        appendixId, cRegOnlineId, liquidDate, liquidValue,
                        account_no, bank_no, bank_code, bank_holder, bank_name,
                        bank_branch, bank_province
                    )
                }

                // There is no error callback, so on a failed check the caller gets no notice from
                // this method beyond whatever checkData itself does.
                if (checkData(
                        model.rc, model.rs, context
                    )
                ) {
                    result.invoke()
                }

            }
        }
    }

}
