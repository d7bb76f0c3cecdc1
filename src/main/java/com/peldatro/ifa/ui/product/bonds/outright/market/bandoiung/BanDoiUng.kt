/*
 * Runs a screen that takes a BookOrder from the launching intent, lets the user search and pick an
 * account, then pick one of that account's contracts, and confirms the order against that account
 * and contract. onCreate runs unit, then event, then binds the account adapter and loads an
 * unfiltered account list. Picking an account fetches its contract list, and picking a contract
 * fetches the detail rows. The handlers share mutable state (account, listContract, cAPPENDIXID,
 * listCastFlow, phoneNumber), which these callbacks fill in and later click handlers read.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.bandoiung

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProviders
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.CJSONCASHFLOWItem
import com.peldatro.ifa.services.entity.CJSONLISTCONTRACTItem
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.ui.adapter.AdapterAccountSearch
import com.peldatro.ifa.ui.product.bonds.outright.market.AdapterCashFlow
import com.peldatro.ifa.ui.product.bonds.outright.market.buy.AdapterSelectBottom
import com.peldatro.ifa.ui.product.bonds.outright.market.webview_get_bond_html.GetBondHTML
import com.peldatro.ifa.utils.SELL
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.toast
import com.peldatro.ifa.widget.view.Utils
import kotlinx.android.synthetic.main.activity_ban_doi_ung.*
import kotlinx.android.synthetic.main.dialog_cash_flow.*

class BanDoiUng : BaseActivity() {
    // Replaced each time an account is picked; its size decides whether the contract selector
    // opens or a toast is shown.
    var listContract = arrayListOf<CJSONLISTCONTRACTItem>()
    // Replaced when contract details arrive; the cash-flow dialog shows whatever it holds at tap
    // time, so it is empty before any contract is chosen.
    var listCastFlow = arrayListOf<CJSONCASHFLOWItem>()
    lateinit var itemBanDoiUng: BookOrder
    lateinit var viewModelSell: ViewModelBanDoiUng

    // cAPPENDIXID and account are set only inside selection callbacks, so readers must guard
    // against use before a selection.
    lateinit var cAPPENDIXID: String
    lateinit var account: String
    private lateinit var listAccount: ArrayList<NBondSugestedAccount>
    lateinit var phoneNumber: String
    private lateinit var adapterAccountSearch: AdapterAccountSearch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ban_doi_ung)
        // unit must run before event because the handlers use viewModelSell and itemBanDoiUng, and
        // event creates adapterAccountSearch, which the next line binds.
        unit()
        event()

        rcListAccount.adapter = adapterAccountSearch
        // An empty query fills the account list before the user types anything.
        callApi("")
    }

    private fun unit() {
        // The cast throws if the extra is missing or is not a BookOrder, ending the screen's
        // setup.
        itemBanDoiUng = intent.getSerializableExtra("itemBookOrder") as BookOrder
        txtcORDER_NOBDU.text = itemBanDoiUng.cORDERNO
        viewModelSell = ViewModelProviders.of(this).get(ViewModelBanDoiUng::class.java)
    }

    private fun event() {

        // Only the search IME action triggers a query, and the text is trimmed first; returning
        // false leaves the event unconsumed.
        edtSerchAccount.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                val s = edtSerchAccount.text.toString()
                val setText = s.trim()
                callApi(setText)
            }
            return@setOnEditorActionListener false
        }

        txtCardFlowBDU.setOnClickListener {
            val dialog = Dialog(this, R.style.CustomDialog)
            dialog.setContentView(R.layout.dialog_cash_flow)
            dialog.rcCashFlow.adapter = AdapterCashFlow(listCastFlow)
            dialog.show()
        }
        btnCancelBDU.setOnClickListener { finish() }
        txtHDK_BDU.setOnClickListener {
            if (listContract.size > 0) {
                includeSelectBottomBDU.visibility = View.VISIBLE
            } else {
                toast(this, "Không có HĐTP")
            }
        }

        // Clearing the contract text on each account pick blocks confirm until a contract of the
        // new account is chosen.
        adapterAccountSearch = AdapterAccountSearch {
            Utils.hideInputMethod(edtSerchAccount)
            txtHDK_BDU.text = ""

            txtNameIDCustomer.text = it.mkt_name
            account = it.account.toString()
            txtNameCustomer.text = it.name
            txtAccountUser.text = it.account
            inclucdeSearchAccount.visibility = View.GONE

            viewModelSell.callListContract(account, this, itemBanDoiUng.pKORDERID!!) {
                // An empty result returns early, so the previous account's fields and listContract
                // stay on screen.
                if (it.isEmpty()) return@callListContract
                txtLoteCodeMutuaB.text = it[0].cLOTCODE
                txtUnitMutual.text = it[0].cUNIT.toString()
                txtMktName.text = it[0].cMKTIDMANAGERNAME
                phoneNumber = it[0].cMKT_ID_MANAGER_PHONE.toString()
                txtC_MKT_ID_MANAGER_DEPT.text = it[0].cMKTIDMANAGERDEPT
                // A null contract list becomes empty, so tapping the contract field then shows the
                // toast instead of the selector.
                listContract = when {
                    it[0].cJSONLISTCONTRACT != null -> ArrayList(it[0].cJSONLISTCONTRACT!!)
                    else -> arrayListOf()
                }
                rcSelectBottom.adapter = AdapterSelectBottom(listContract, SELL) {
                    // The safe calls skip view updates if a view reference is null when the
                    // callback fires.
                    this.includeSelectBottomBDU?.visibility = View.GONE
                    txtHDK_BDU?.text = it?.cCONTRACTNO
                    // cAPPENDIXID is assigned together with the contract number text, which is
                    // what the confirm guard checks.
                    cAPPENDIXID = it?.cAPPENDIXID.toString()

                    viewModelSell.detailBanDoiUng(
                        account,
                        itemBanDoiUng.pKORDERID!!.toInt(),
                        this,
                        cAPPENDIXID
                    ) {
                        if (it.isNotEmpty()) {
                            val get = it[0]
                            // The !! throws if the first detail row has no cash-flow list.
                            listCastFlow = ArrayList(get.cJSONCASHFLOW!!)
                            txtC_LOT_CODE_BDU.text = get.cLOTCODE
                            // Each numeric value is turned into a string and then passed through
                            // toNumberFormat for display.
                            txtC_UNIT_BDU.text = get.cUNIT.toString().toNumberFormat()
                            txtC_RATE_NET_WILL_RECV_BDU.text =
                                get.cRATENETWILLRECV.toString().toNumberFormat()
                            txtC_MSL_RECEIVED_BDU.text =
                                get.cMSLRECEIVED.toString().toNumberFormat()
                            txtC_AMT_PRICE_TOTAL_BDU.text =
                                get.cAMTPRICETOTAL.toString().toNumberFormat()
                            txtC_PRICE_BDU.text = get.cPRICE.toString().toNumberFormat()
                            txtC_UNIT_REMAIN_BDU.text =
                                get.cUNITREMAIN.toString().toNumberFormat()
                            txtC_ORDER_DATE.text = get.cORDERDATE

                        } else {
                            Log.e("eror", "loi khi trả về dữ liệu null")
                        }
                    }

                }
            }
        }
        txtMktName.setOnClickListener {
            // phoneNumber is assigned in the same callback that fills txtMktName, so non-empty
            // text means a number is available to dial.
            if (txtMktName.text.isNotEmpty()) {
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", phoneNumber, null)
                )
                startActivity(intent)
            }
        }
        edtSearch.setOnClickListener {
            inclucdeSearchAccount.visibility = View.VISIBLE
        }
        btnConfirmBanDoiUng.setOnClickListener {
            // A non-empty contract number implies cAPPENDIXID and account are initialised, because
            // it is only set after both are assigned.
            if (txtHDK_BDU.text.toString().trim().isNotEmpty()) {
                viewModelSell.confirmBanDoiUng(
                    account,
                    itemBanDoiUng.pKORDERID!!.toInt(),
                    cAPPENDIXID,
                    this
                ) {
                    finish()
                }
            }else{
                toast(this,"Chọn số HĐTP")
            }
        }
        imgGetHtmlBond.setOnClickListener {
            // Does nothing until an account has been picked; fKLOTID!! still throws if the order
            // has no lot id.
            if (!::account.isInitialized) return@setOnClickListener
            viewModelSell.getHTMLBond(account,itemBanDoiUng.fKLOTID!!,this){
                val intent = Intent(this, GetBondHTML::class.java)
                intent.putExtra("htmlBond",it.cBONDINFO)
                startActivity(intent)}
        }
    }

    private fun callApi(s: String) {
        viewModelSell.getListAccounts(this, s) {
            // Each result replaces the whole list and pushes it to the adapter.
            listAccount = ArrayList(it)
            adapterAccountSearch.updateAccount(listAccount)
        }
    }
}
