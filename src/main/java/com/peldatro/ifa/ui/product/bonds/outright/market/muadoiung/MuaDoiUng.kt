/*
 * Shows a book order passed in the launching intent and lets the user pick a customer account to
 * match it against. onCreate reads the BookOrder, initView creates the view model, and event wires
 * every listener and builds the account adapter before callApi loads the first list. Picking an
 * account sets account, hides the search panel and fills the detail views, phoneNumber and
 * listCastFlow from the view model's response. The bond HTML and confirm buttons do nothing until
 * an account has been picked.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.muadoiung

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.CJSONCASHFLOWItem
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.ui.adapter.AdapterAccountSearch
import com.peldatro.ifa.ui.product.bonds.outright.market.AdapterCashFlow
import com.peldatro.ifa.ui.product.bonds.outright.market.webview_get_bond_html.GetBondHTML
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.toNumberFormatMore
import com.peldatro.ifa.widget.view.Utils
import kotlinx.android.synthetic.main.activity_mua_doi_ung.*
import java.util.ArrayList

class MuaDoiUng : BaseActivity() {
    private lateinit var listAccount: ArrayList<NBondSugestedAccount>
    private lateinit var adapterAccountSearch: AdapterAccountSearch
    lateinit var itemBookOrder: BookOrder
    lateinit var account: String
    lateinit var phoneNumber: String
    var listCastFlow: ArrayList<CJSONCASHFLOWItem> = arrayListOf()
    lateinit var viewModelMuaDoiUng: ViewModelMuaDoiUng
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mua_doi_ung)
        // The cast throws if the extra is missing or of another type, so callers must always
        // supply "itemBookOrder".
        itemBookOrder = intent.getSerializableExtra("itemBookOrder") as BookOrder
        initView()
        event()
        // This runs after event because its callback updates adapterAccountSearch, which event
        // creates.
        callApi("")


    }


    /**
     * Replaces listAccount with a copy of the result and hands it to the adapter, so each search
     * fully replaces the shown rows.
     */
    private fun callApi(name: String) {
        viewModelMuaDoiUng.getListAccounts(this, name) {
            listAccount = (ArrayList(it))
            adapterAccountSearch.updateAccount(listAccount)
        }
    }

    private fun event() {
        edtSerchAccount.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val name = edtSerchAccount.getText().toString()
                val trim = name.trim()
                // The trimmed text is sent, so a query of "  abc " searches for "abc".
                callApi(trim)
            }

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }


        txtPhoneNumber.setOnClickListener {
            if ((txtPhoneNumber.getText().trim().isNotEmpty())) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user places the
                // call, so no call permission is needed.
                val callPhone = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
                startActivity(callPhone)
            }


        }

        btnCancelMDU.setOnClickListener {
            this.finish()
        }

        imgGetHTMLBDU.setOnClickListener {
            // account is a lateinit that is set only when a row is picked. This guard avoids an
            // UninitializedPropertyAccessException.
            if (!::account.isInitialized) return@setOnClickListener
            viewModelMuaDoiUng.getHTMLBond(account, itemBookOrder.fKLOTID!!, this) {
                val intent = Intent(this, GetBondHTML::class.java)
                intent.putExtra("htmlBond", it.cBONDINFO)
                startActivity(intent)
            }
        }

        txtCashFlow.setOnClickListener {
            // The dialog shows listCastFlow as it is at click time, which is an empty list until a
            // selection's response arrives.
            val dialog = Dialog(this, R.style.CustomDialog)
            dialog.setContentView(R.layout.dialog_cash_flow)
            val rcCastFlow = dialog.findViewById<RecyclerView>(R.id.rcCashFlow)!!
            rcCastFlow.adapter = AdapterCashFlow(listCastFlow)
            dialog.show()


        }

        // Runs when an account row is tapped. It records the account, closes the search panel,
        // then loads the order details for that account.
        adapterAccountSearch = AdapterAccountSearch {
            Utils.hideInputMethod(edtSerchAccount)
            txtNameIDCustomer.text = it.mkt_name
            account = "${it.account}"
            account = "${it.account}"
            txtNameCustomer.text = it.name
            txtAccountUser.text = it.account
            inclucdeSearchAccountBDU.visibility = View.GONE
            viewModelMuaDoiUng.callMuaDoiUng(
                itemBookOrder.pKORDERID!!.toInt(),
                account,
                this
            ) {
                txtRemainMDU.text = "${it.cDAYSREMAIN}"
                txtC_AMT_PRICE_TOTAL.text = "${it.cAMTPRICETOTAL}".toNumberFormatMore()
                txtLoteCodeMutua.text = it.cLOTCODE
                txtC_DEPT_CODE.text = it.cDEPTCODE
                txtUnit.text = "${it.cUNIT}"
                textView77.text = "${it.cUNIT}"
                txtPhoneNumber.text = it.cMKTNAME
                textView71.text = it.cLOTCODE
                txtRATE_EXPECT.text = "${it.cRATEEXPECT}"
                txtAMT_INVEST.text = "${it.cAMTINVEST}".toNumberFormat()
                txtC_PRICE.text = "${it.cPRICE}".toNumberFormat()
                phoneNumber = it.cPHONE.toString()
                // The response's cash flow list is copied for the dialog. The !! throws if the
                // response has none.
                listCastFlow = ArrayList(it.cJSONCASHFLOW!!)

            }
        }
        rcListAccount.adapter = adapterAccountSearch

        // This reopens the search panel that a selection hides.
        edtSearch.setOnClickListener {
            inclucdeSearchAccountBDU.visibility = View.VISIBLE
        }


        btnConfermMDU.setOnClickListener {
            if (!::account.isInitialized) return@setOnClickListener
            // The screen closes only from the success callback, so it stays open if confirmation
            // does not complete.
            viewModelMuaDoiUng.confirmMDU(account, itemBookOrder.pKORDERID!!,this){
                this.finish()
            }
        }


    }


    private fun initView() {
        txtcORDER_NO_MDU.text = itemBookOrder.cORDERNO
        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModelMuaDoiUng = ViewModelProviders.of(this)[ViewModelMuaDoiUng::class.java]

    }
}
