/*
 * Drives a buy-order form for an outright bond. The form has two modes, chosen by whether the
 * launching intent carries an "order_date" extra. With that extra, the screen shows one existing
 * order read-only, filled by `detailSellHistory`. Without it, bonds and accounts load through the
 * view model, and picking an account or bond, or finishing an edit of units or rate, validates the
 * inputs and asks `getDataBuyOutright` for a quote. The confirm button checks the inputs again
 * before `confirmBuy`, relying on the shared `account`, `itemspinerLotid`, `unitMax` and
 * `listCastFlow` fields, which the selection callbacks set.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.buy

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProviders

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.CJSONCASHFLOWItem
import com.peldatro.ifa.services.entity.ItemBuy
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.ui.adapter.AdapterAccountSearch
import com.peldatro.ifa.ui.product.bonds.outright.market.AdapterCashFlow
import com.peldatro.ifa.utils.BUY
import com.peldatro.ifa.utils.toDoubleEx
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.toast
import com.peldatro.ifa.widget.view.Utils

import kotlinx.android.synthetic.main.activity_buys.*
import kotlinx.android.synthetic.main.dialog_cash_flow.*

import java.util.ArrayList
import java.util.Date

/**
 * `initview` must run before `event`, because it creates `viewModelBuy`, and before `getAccount`,
 * because it creates `adapterAccountSearch`.
 */
class BuyActivity : BaseActivity() {

    /**
     * Set only when the bond list arrives, so the bond picker checks `isInitialized` before using
     * it.
     */
    private lateinit var listBond: ArrayList<ItemBuy>
    /**
     * Starts empty so the cash-flow dialog can open before any quote or order detail has filled
     * it.
     */
    private var listCastFlow: ArrayList<CJSONCASHFLOWItem> = ArrayList()
    private lateinit var listAccount: ArrayList<NBondSugestedAccount>
    private lateinit var adapterAccountSearch: AdapterAccountSearch

    private lateinit var viewModelBuy: ViewModelBuy
    /**
     * Stays uninitialized until an account is picked, and `getDataBuyOutright` tests this to skip
     * quoting until then.
     */
    private lateinit var account: String
    /**
     * The lot id of the chosen bond, passed to both the quote call and the confirm call.
     */
    private lateinit var itemspinerLotid: String
    /**
     * Stays 0 until a bond is picked, so before that every positive unit count fails the
     * maximum-units check.
     */
    var unitMax: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buys)

        initview()
        event()

        // Bonds and accounts are fetched only for a new order, and the account list is first
        // requested with an empty name.
        if (intent.getStringExtra("order_date") == null) {

            callApi()

            getAccount("")

        }

    }

    /**
     * Each result replaces the whole account list and is pushed to the search adapter.
     */
    private fun getAccount(name: String) {
        viewModelBuy.getListAccounts(this, name) { list ->
            listAccount = ArrayList(list)
            adapterAccountSearch.updateAccount(listAccount)
        }
    }

    /**
     * Choosing a bond hides the picker, stores its remaining-unit maximum and lot id, and requests
     * a fresh quote.
     */
    private fun callApi() {
        viewModelBuy.callBuy(this) { list ->
            listBond = ArrayList(list)

            rcSelectBottom.adapter = AdapterSelectBottom(listBond, BUY) { item ->
                includeSelectBottom.visibility = View.GONE
                unitMax = item.cUNIT_REMAIN_MAX!!
                txtSelectBonds.text = item.cLOTCODE.toString()
                itemspinerLotid = item.cLOTID.toString()

                getDataBuyOutright()
            }
        }
    }

    private fun initview() {
        viewModelBuy = ViewModelProviders.of(this).get(ViewModelBuy::class.java)

        if (intent.getStringExtra("order_date") != null) {
            // Opened for an existing order: read-only form filled from the order history

            inclucdeSearchAccount.visibility = View.GONE
            include2.visibility = View.GONE
            include2.visibility = View.GONE
            btnConfermBuy.visibility = View.GONE
            btnCancelBuy.visibility = View.GONE

            // Making these fields non-focusable keeps the displayed order from being edited.
            edtUnit.isFocusable = false
            txtSelectBonds.isFocusable = false
            edtRateExpect.isFocusable = false
            edtSearch.isFocusable = false

            val date = intent.getStringExtra("order_date")
            val id = intent.getLongExtra("order_id", 0)
            val acount = intent.getStringExtra("account")
            txtC_ORDER_NOBuy.text = intent.getStringExtra("cORDERNO")



            // The order date and account extras are required here, while the order id falls back
            // to 0 when absent.
            viewModelBuy.detailSellHistory(date!!, id, acount!!, this) { item ->
                if (item.cJSONCASHFLOW != null) {

                    // When the order has no cash flow, the list keeps its previous contents.
                    listCastFlow = ArrayList(item.cJSONCASHFLOW!!)
                }

                edtSearch.setText(item.cACCOUNT)

                txtSelectBonds.text = item.cLOTCODE
                txtC_ORDER_DATE.text = item.cORDERDATE
                edtUnit.setText(item.cUNIT.toString())
                edtRateExpect.setText(item.cRATEEXPECT.toString())
                txtDateRemain.text = item.cDAYREMAIN.toString()
                txtAmtInvest.text = toNumberFormat(item.cAMTINVEST.toString())
                txtPrice.text = toNumberFormat(item.cPRICE.toString())

                txtPriceTotal.text = toNumberFormat(item.cAMTPRICETOTAL.toString())

                txtC_ORDER_NO_MUTUALBuy.text = item.cORDER_NO_MUTUAL ?: ""
                txtC_ORDER_NOBuy.text = item.cORDERNO.toString()
            }

        } else {
            // A new order is dated with the current time.
            txtC_ORDER_DATE.text = showDate(Date(System.currentTimeMillis()))
            // Picking an account clears the bond, units, rate and quote fields. The following
            // `getDataBuyOutright` call then stops at its first guard because units are empty, so
            // no warning toast appears.
            adapterAccountSearch = AdapterAccountSearch { item ->
                Utils.hideInputMethod(edtSerchAccount)
                txtNameIDCustomer.text = item.mkt_name
                txtSelectBonds.text = ""
                edtUnit.setText("")
                edtRateExpect.setText("")
                txtAmtInvest.text = ""
                txtPrice.setText("")
                txtPriceTotal.text = ""
                account = item.account.toString()
                txtNameCustomer.text = item.name
                txtAccountUser.text = item.account
                inclucdeSearchAccount.visibility = View.GONE
                getDataBuyOutright()
            }
            rcListAccount.adapter = adapterAccountSearch

            // The picker opens only when a non-empty bond list has loaded; otherwise a toast is
            // shown.
            txtSelectBonds.setOnClickListener {
                if (::listBond.isInitialized && listBond.size > 0) {
                    includeSelectBottom.visibility = View.VISIBLE
                } else {
                    toast(this, "Không có trái phiếu")
                }
            }

            edtSearch.setOnClickListener {
                inclucdeSearchAccount.visibility = View.VISIBLE
            }
        }
    }

    private fun event() {
        // Returning false lets the keyboard's default handling run after the search.
        edtSerchAccount.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = edtSerchAccount.text.toString().trim()
                getAccount(text)
            }
            false
        }

        // The dialog shows whatever `listCastFlow` holds at click time: the last quote's cash
        // flow, the order's cash flow, or nothing.
        txtCardFlowBuy.setOnClickListener {
            val dialog = Dialog(this, R.style.CustomDialog)
            dialog.setContentView(R.layout.dialog_cash_flow)
            dialog.rcCashFlow.adapter = AdapterCashFlow(listCastFlow)
            dialog.show()
        }

        btnCancelBuy.setOnClickListener {
            finish()
        }

        // Done on either field and focus loss both refresh the quote, so one edit can trigger two
        // requests.
        edtUnit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getDataBuyOutright()
            }
            false
        }

        edtRateExpect.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getDataBuyOutright()
            }
            false
        }
        edtRateExpect.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

            if (!hasFocus) {
                getDataBuyOutright()
            }
        }
        edtUnit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

            if (!hasFocus) {
                getDataBuyOutright()

            }
        }


        btnCancelBuy.setOnClickListener {
            finish()
        }

        btnConfermBuy.setOnClickListener {

            // Confirming requires a shown price plus the same limits that `getDataBuyOutright`
            // checks: units above 0 and at most `unitMax`, a rate above 0 and at most 100, and at
            // most 6 decimals. For example, with `unitMax` 100, units "150" and rate "7.5" show
            // the check-input toast.
            if (txtPrice.text.isNotEmpty() && edtUnit.text.isNotEmpty() && toNumberFormat(edtRateExpect.text.toString()).isNotEmpty() && edtUnit.text.toString().trim().toDouble() > 0 && edtRateExpect.text.toString().trim().toDouble() > 0 && edtRateExpect.text.toString().toDoubleEx() <= 100 && edtRateExpect.text.toString().substringAfter(".", "").length <= 6 && edtUnit.text.toString().trim().toLong() <= unitMax) {
                viewModelBuy.confirmBuy(
                        edtRateExpect.text.trim().toString(),
                        edtUnit.text.trim().toString(),
                        itemspinerLotid, account, this
                ) {
                    // The activity closes only after the view model reports success.
                    toast(this, getString(R.string.confirm_succes))
                    finish()
                }

            } else {
                toast(this, getString(R.string.checkInputText))

            }


        }


    }

    /**
     * Validates units and rate in a fixed order and shows the toast for the first failing check.
     * Only when every check passes does it ask the view model for the quote, whose first row fills
     * the price fields and the cash flow.
     */
    fun getDataBuyOutright() {
        // Number of digits after the decimal point of the expected rate
        val decimalSplit = edtRateExpect.text.toString().split(".")
        var decimalPath: List<String> = listOf()
        if (decimalSplit.size == 2) {
            decimalPath = decimalSplit
        }
        // For example, rate "7.1234567" splits into two parts, giving `content` 7, which trips the
        // 6-decimal check. Rate "7" has no dot, giving `content` 0.
        val content = decimalPath.lastOrNull()?.length ?: 0


        // Without an account, a formatted rate or a unit count, the method returns silently with
        // no toast.
        if (::account.isInitialized && toNumberFormat(edtRateExpect.text.toString()).isNotEmpty() && edtUnit.text.isNotEmpty()) {
            if (txtSelectBonds.text.trim().isEmpty()) {
                toast(this, "Chọn trái phiếu")
            } else if (edtUnit.text.toString().trim().toDouble() <= 0) {
                toast(this, "Số lượng trái phiếu lớn phải hơn 0")
            } else if (edtRateExpect.text.toString().trim().toDouble() <= 0) {
                toast(this, "Lợi xuất kỳ vọng phải lớn hơn 0")
            } else if (edtRateExpect.text.toString().toDoubleEx() > 100) {
                toast(this, "Lợi suất phải trong khoảng 0 đến 100")
            } else if (content > 6) {
                toast(this, "Phần lẻ số thập phân chỉ tối đa 6 số")
            } else if (edtUnit.text.toString().trim().toLong() > unitMax) {
                toast(this, "Số lượng TP mua vượt quá mức cho phép")
            } else {
                viewModelBuy.getDataBuyOutright(
                        edtRateExpect.text.trim().toString(),
                        edtUnit.text.trim().toString(),
                        itemspinerLotid, account, this
                ) {
                    // Only the first row of the result is used; an empty result changes nothing.
                    val dataBuy = it.firstOrNull() ?: return@getDataBuyOutright

                    txtDateRemain.text = toNumberFormat(dataBuy.cDAYSREMAIN.toString())
                    // A null invested amount or total clears its field instead of showing a value.
                    txtAmtInvest.text = dataBuy.cAMTINVEST?.let { it1 -> it1.toNumberFormat() } ?: ""
                    txtPrice.text = toNumberFormat(dataBuy.cPRICE.toString())
                    txtPriceTotal.text = dataBuy.cAMTPRICETOTAL?.let { it1 -> it1.toNumberFormat() } ?: ""

                    // The quote's cash flow replaces the list that the cash-flow dialog shows.
                    listCastFlow = ArrayList(dataBuy.cJSONCASHFLOW!!)
                }

            }

        }
    }

}
