/*
 * Drives the screen for selling bonds outright, in one of two modes chosen by whether the intent
 * carries "order_date". With that extra, the screen is read-only: inputs are hidden or
 * unfocusable, and fields are filled from detailSellHistory. Without it, the user picks an account
 * from a search list, then a contract from a bottom sheet. That choice loads details through
 * detailSell and stores appendix_id. Unit or rate edits call getDataSellOutright to fill the
 * computed amounts, and the send button validates the input and calls confirmSell. The callbacks
 * share account, appendix_id and listSell, so the steps must happen in the order account,
 * contract, then calculation or confirm.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.sell

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProviders
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.SellList
import com.peldatro.ifa.ui.adapter.AdapterAccountSearch
import com.peldatro.ifa.ui.product.bonds.outright.market.buy.AdapterSelectBottom
import com.peldatro.ifa.utils.SELL
import com.peldatro.ifa.utils.toDoubleEx
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.toast
import com.peldatro.ifa.widget.view.Utils
import kotlinx.android.synthetic.main.activity_sell.*
import java.util.ArrayList
import java.util.Date

class SellActivity : BaseActivity() {

    /**
     * Holds the latest account search result; the adapter gets its own copy, so later changes to
     * this list don't reach it.
     */
    private lateinit var listAccount: ArrayList<NBondSugestedAccount>
    lateinit var viewModelSell: ViewModelSell
    /**
     * Starts empty so the contract-field tap check works before any account is chosen. It is
     * replaced by each callListContract result, and only its first element's cJSONLISTCONTRACT is
     * read.
     */
    internal var listSell: List<SellList> = emptyList()
    /**
     * Lateinit and assigned only in the detailSell callback, so a contract must be chosen before
     * getDataSellOutright or confirmSell read it.
     */
    internal lateinit var appendix_id: String
    /**
     * Lateinit and assigned when an account row is tapped; the contract lookup, calculation and
     * confirm calls all pass it.
     */
    internal lateinit var account: String
    private lateinit var adapterAccountSearch: AdapterAccountSearch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell)
        // initView must run before event and callApi, because it creates viewModelSell and, in
        // entry mode, adapterAccountSearch.
        initView()
        event()
        // The initial account list is loaded only in entry mode, the only branch that creates
        // adapterAccountSearch.
        if (intent.getStringExtra("order_date") == null)
            callApi("")
    }

    /**
     * An empty name loads the unfiltered list; the search action passes the trimmed query instead.
     */
    private fun callApi(name: String) {
        viewModelSell.getListAccounts(this, name) {
            listAccount = ArrayList(it)
            adapterAccountSearch.updateAccount(ArrayList(listAccount))
        }
    }

    private fun initView() {
        viewModelSell = ViewModelProviders.of(this).get(ViewModelSell::class.java)

        // Read-only mode hides account search, the send and cancel buttons and include2, and makes
        // the inputs unfocusable, so the listeners set in event stay idle.
        if (intent.getStringExtra("order_date") != null) {
            inclucdeSearchAccount.visibility = View.GONE
            btnSencommant.visibility = View.GONE
            btnCancelBuy.visibility = View.GONE
            include2.visibility = View.GONE
            edtUnitSell.isFocusable = false
            edtRateExpectSell.isFocusable = false
            edtSearch.isFocusable = false
            txtSellList.isFocusable = false
            val orderDate = intent.getStringExtra("order_date")
            // Falls back to 0 when the intent has no order_id.
            val orderid = intent.getLongExtra("order_id", 0)
            val orderAccount = intent.getStringExtra("account")
            txtC_ORDER_NOSell.text = intent.getStringExtra("cORDERNO")
            viewModelSell.detailSellHistory(orderDate, orderid, orderAccount, this) {
                txtSellList.text = it.cCONTRACTNO.toString()
                txtC_ORDER_DATE.text = it.cORDERDATE
                txtLotcode.text = it.cLOTCODE
                // A null opening unit count is shown as "0" instead of being formatted.
                txtUnitRemain.text = if (it.cCONTRACT_UNIT_BF == null) "0" else it.cCONTRACT_UNIT_BF.toString().toNumberFormat()
                edtSearch.setText(it.cACCOUNT)
                txtRateOfCust.text = it.C_CONTRACT_RATE_NET.toString().toNumberFormat()
                txtcMSLRECEIVED.text= it.cMSLRECEIVED.toString().toNumberFormat()
                edtUnitSell.setText(it.cUNIT.toString())
                edtRateExpectSell.setText(it.cRATEEXPECT.toString())
                txtAtmInvest.text = it.cAMTINVEST.toString().toNumberFormat()
                txtAtmPriceTotal.text = it.cAMTPRICETOTAL.toString().toNumberFormat()
                txtPriceSell.text = it.cPRICE.toString().toNumberFormat()
                txtUnitRemainSell.text = it.cUNITREMAIN.toString().toNumberFormat()
                txtcCONTRACT_AMT_BF.text = it.cCONTRACT_AMT_BF.toString().toNumberFormat()
                txtC_ORDER_NO_MUTUALSell.text= if (it.cORDER_NO_MUTUAL==null) "" else it.cORDER_NO_MUTUAL
                txtC_ORDER_NOSell.text= it.cORDERNO.toString()
            }
        } else {
            // A new order is dated today.
            txtC_ORDER_DATE.text = Date(System.currentTimeMillis()).showDate()
            txtSellList.setOnClickListener {
                // The bottom sheet opens only when the first SellList carries a contract list;
                // otherwise a toast is shown.
                if (listSell.isNotEmpty() && listSell[0].cJSONLISTCONTRACT != null) includeSelectBottom.visibility = View.VISIBLE
                else this.toast("Không có hợp đồng")
            }
            edtSearch.setOnClickListener { inclucdeSearchAccount.visibility = View.VISIBLE }
            // Picking an account clears the contract, units and rate, so values tied to the
            // previous account are not sent with the new one.
            adapterAccountSearch = AdapterAccountSearch {
                Utils.hideInputMethod(edtSerchAccount)
                txtSellList.text = ""
                edtUnitSell.setText("")
                edtRateExpectSell.setText("")
                account = it.account.toString()
                txtNameCustomer.setText(it.name)
                txtAccountUser.setText(it.account)
                inclucdeSearchAccount.visibility = View.GONE
                txtNameIDCustomer.text = it.mkt_name

                // Contracts are fetched per account, and the picker adapter is rebuilt from the
                // first element of each response.
                viewModelSell.callListContract(this, account) {
                    listSell = it
                    if (listSell.isNotEmpty() && listSell[0].cJSONLISTCONTRACT != null) {
                        rcSelectBottom.adapter = AdapterSelectBottom(ArrayList(listSell[0].cJSONLISTCONTRACT!!), SELL) {
                            includeSelectBottom.visibility = View.GONE
                            txtSellList.text = it?.cCONTRACTNO.toString()
                            includeSelectBottom.visibility = View.GONE
                            // Loads details for the chosen contract's appendix id. The first row
                            // of the response sets appendix_id, the lot code, the remaining units,
                            // the customer rate, the remaining amount and MSL received.
                            viewModelSell.detailSell(this, it?.cAPPENDIXID!!, account) { list ->
                                appendix_id = list[0].cAPPENDIXID.toString()
                                txtLotcode.text = list[0].cLOTCODE
                                txtUnitRemain.text = list[0].cUNITREMAIN.toString().toNumberFormat()
                                txtRateOfCust.text = list[0].cRATEOFCUST.toString()
                                txtcCONTRACT_AMT_BF.text = list[0].cAMTREMAIN.toString().toNumberFormat()
                                txtcMSLRECEIVED.text= list[0].cMSLRECEIVED.toString().toNumberFormat()
                            }
                        }
                    }
                }
            }
            rcListAccount.adapter = adapterAccountSearch
        }

    }

    private fun event() {


        // The search action trims the query before reloading the list; returning false lets the
        // keyboard keep its default handling.
        edtSerchAccount.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var search = edtSerchAccount.text.toString()
                search = search.trim()
                callApi(search)
            }
            false
        }


        // Pressing Done in the unit or rate field recalculates, as does leaving either field.
        edtUnitSell.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) getDataSellOutright()
            false
        }

        edtRateExpectSell.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) getDataSellOutright()
            false
        }

        btnSencommant.setOnClickListener {
            // Counts the digits after the dot only when the text splits into exactly two parts:
            // "5.1234567" gives 7 and is rejected below, while "5" gives 0.
            val countFraction = edtRateExpectSell.text.toString().split(".").takeIf { it.size == 2 }?.lastOrNull()?.length
                    ?: 0

            // Requires a rate, units and a chosen contract before any range check is made.
            if (edtRateExpectSell.text.toString().toNumberFormat().isNotEmpty() && edtUnitSell.text.toString().toNumberFormat().isNotEmpty()
                    && txtSellList.text.isNotEmpty()
            ) {
                // A filled txtAtmInvest shows that getDataSellOutright has produced amounts for
                // the current input.
                if (txtUnitRemain.text.toString().isNotEmpty() && txtAtmInvest.text.toString().isNotEmpty()) {
                    if (txtSellList.text.toString().trim().isEmpty()) {
                        toast("Chọn số HĐTP/Giấy CN")
                        return@setOnClickListener
                    }
                    // Together with the next check, the rate must lie in (0, 100].
                    if (edtRateExpectSell.text.toString().trim().toDoubleEx() <= 0.0) {
                        toast("Lợi suất phải lớn hơn 0")
                        return@setOnClickListener
                    }
                    if (edtRateExpectSell.text.toString().toDoubleEx() > 100.0) {
                        toast("Lợi suất phải trong khoảng 0 đến 100")
                        return@setOnClickListener
                    }
                    if (countFraction > 6) {
                        toast("Phần lẻ số thập phân chỉ tối đa 6 số")
                        return@setOnClickListener
                    }
                    if (edtUnitSell.text.toString().trim() == "0") {
                        toast("Số lượng bán phải lớn hơn 0")
                        return@setOnClickListener
                    }
                    // Remaining units are shown with comma grouping, so the commas are stripped
                    // first: "1,500" becomes 1500, and selling 1600 is refused.
                    if (edtUnitSell.text.toString().trim().toLong() > txtUnitRemain.text.toString().trim().replace(",", "").toLong()) {
                        toast("Số lượng bán vượt mức cho phép")
                        return@setOnClickListener
                    }
                    // The expected rate may not exceed the customer's rate shown in txtRateOfCust.
                    if (edtRateExpectSell.text.toString().toDouble() > txtRateOfCust.text.toString().toDouble()) {
                        toast("Lợi suất vượt mức cho phép")
                        return@setOnClickListener
                    }

                    // The activity closes only when the confirm callback runs.
                    viewModelSell.confirmSell(appendix_id, account, edtUnitSell.text.toString(), edtRateExpectSell.text.toString().toDouble(), this) {
                        finish()
                    }
                } else {
                    toast("Kiểm tra lại dữ liệu")
                }
            } else {
                toast(getString(R.string.checkInputText))
            }
        }

        edtUnitSell.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) getDataSellOutright()
        }

        edtRateExpectSell.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) getDataSellOutright()
        }

        btnCancelBuy.setOnClickListener { finish(); }

    }

    /**
     * Recalculates the sale: it repeats the main checks and then writes the view model's computed
     * amounts into the summary fields.
     */
    private fun getDataSellOutright() {
        if (edtRateExpectSell.text.toString().toNumberFormat().isNotEmpty() && edtUnitSell.text.isNotEmpty()) {
            if (txtSellList.text.toString().trim().isEmpty()) {
                toast("Chọn số HĐTP/Giấy CN")
                return
            }
            // Compares as Double with commas stripped, so "2,000" remaining allows up to 2000
            // units.
            if (edtUnitSell.text.toString().trim().toDouble() > txtUnitRemain.text.toString().trim().replace(",", "").toDouble()) {
                toast("Số lượng bán vượt mức cho phép")
                return
            }
            if (edtRateExpectSell.text.toString().replace(",", "").toDouble() > txtRateOfCust.text.toString().toDouble()) {
                toast("Lợi suất vượt mức cho phép")
                return
            }
            // Both zero checks compare the trimmed text to "0".
            if (edtRateExpectSell.text.toString().trim() == "0") {
                toast("Lợi suất phải lớn hơn 0")
                return
            }
            if (edtUnitSell.text.toString().trim() == "0") {
                toast("Số lượng bán phải lớn hơn 0")
                return
            }
            // Passes the unit text as Long and the rate as Double, together with the appendix_id
            // and account chosen earlier.
            viewModelSell.getDataSellOutright(
                appendix_id,
                account,
                edtUnitSell.text.toString().toLong(),
                edtRateExpectSell.text.toString().toDouble(),
                this@SellActivity
            ) {

                // Only the first row of the result is shown; it fills the investment amount, price
                // total, unit price and units left after the sale.
                txtAtmInvest.text = it[0].cAMTINVEST.toString().toNumberFormat()
                txtAtmPriceTotal.text = it[0].cAMTPRICETOTAL.toString().toNumberFormat()
                txtPriceSell.text = it[0].cPRICE.toString().toNumberFormat()
                txtUnitRemainSell.text = it[0].cUNITREMAIN.toString().toNumberFormat()
            }
        }
    }


}
