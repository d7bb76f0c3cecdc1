/*
 * Shows the detail of one fund contract. The caller passes a FundContract as JSON in the "DATA"
 * extra. setupView parses it and asks the presenter for the full detail by appendix_no, and the
 * presenter calls back updateContract. updateContract fills the text fields, adds one row per
 * asset to viewInfo, wires the tap handlers that toggle viewHelper, and restyles the rows for the
 * FULL trust type. An EventBus subscriber sends the user to the login screen when the session
 * expires.
 */
package com.peldatro.ifa.ui.product.hdut.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.FundContract
import com.peldatro.ifa.services.entity.FundContractDetail
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.utils.toNumberFormat

import kotlinx.android.synthetic.main.activity_contract_hdut_deail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContractHdutDetailActivity : BaseActivity() , ContractHdutDetailView {

    /**
     * Built with this activity as its view, so the presenter reports through showProgress and
     * updateContract.
     */
    private val presenter: ContractInfoPresenter = ContractInfoPresenter(this)

    companion object {
        // data must be FundContract JSON, because setupView parses it with Gson. Any non-empty
        // clear adds FLAG_ACTIVITY_CLEAR_TOP, and the empty default leaves the flags untouched.
        fun startActivity(context: Activity, data: String, clear: String = "") {
            val intent = Intent(context, ContractHdutDetailActivity::class.java)
            if(clear.isNotEmpty())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("DATA", data)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    /**
     * Called by the presenter only when the request returned rc == 1 with non-null data.
     */
    override fun updateContract(contract: FundContractDetail) {
        tvFullName.text = contract.customer_name
        tvCustCode.text = contract.cust_code
        tvMkIdDirect.text = contract.wa_code + " - " + contract.wa_name
        tvContractNo.text = contract.appendix_name
        tvValueRow1.text = contract.trust_type_text
        tvValueRow3.text = contract.amount.toNumberFormat()
        tvValueRow4.text = contract.remain_amount.toNumberFormat()
        // Appends asset rows to viewInfo instead of replacing what is already there.
        showPopupInfo(contract)

        // Null lists count as 0, so two bonds and no purchase_agreements give 2. Both tap
        // listeners below capture this value.
        val cntAsset = (contract.assets?.bonds?.size?:0) + (contract.assets?.purchase_agreements?.size?:0)

        val x = contract.customer_receive_info
        // A non-empty bank_name selects the four-line bank format. Otherwise only the account name
        // and number are shown.
        if(contract.customer_receive_info.bank_name.isNotEmpty()) {
            //tk ngân hàng
            val txt = "${x.account_name}\n TK ${x.account_no}\n${x.bank_name}\n${x.branch_name}"
            tvValueRow5.text = txt
        } else {
            tvValueRow5.text = "${x.account_name}\n TKCK ${contract.customer_receive_info.account_no}"
        }

        // With assets present, only SPECIFY and EXCLUSIVE toggle the helper view. Other trust
        // types ignore the tap.
        ivInfo.setOnClickListener {
            if(cntAsset == 0) {
                Toast.makeText(this, "Không có tài sản ủy thác", Toast.LENGTH_LONG).show()
            }else {
                if(contract.trust_type == "SPECIFY" || contract.trust_type == "EXCLUSIVE")
                    showDetail()
            }
        }
        // The same handler sits on viewInfo, so tapping the asset list behaves like tapping the
        // icon.
        viewInfo.setOnClickListener {
            if(cntAsset == 0) {
                Toast.makeText(this, "Không có tài sản ủy thác", Toast.LENGTH_LONG).show()
            }else {
                if(contract.trust_type == "SPECIFY" || contract.trust_type == "EXCLUSIVE")
                    showDetail()
            }
        }

        // FULL contracts hide the note and row 2, so rows 3 to 5 get their backgrounds reset to
        // keep the remaining rows styled consistently.
        if(contract.trust_type == "FULL") {
            viewNote.visibility = View.GONE
            viewRow2.visibility = View.GONE
            viewRow3.setBackgroundResource(R.drawable.bg_item_info)
            viewRow4.setBackgroundColor(Color.WHITE)
            viewRow5.setBackgroundResource(R.drawable.bg_item_info)
        }
    }

    /**
     * Any visibility other than INVISIBLE, GONE included, becomes INVISIBLE, so the first tap on a
     * GONE view hides it rather than showing it.
     */
    private fun showDetail() {
        if( viewHelper.visibility == View.INVISIBLE) {
            viewHelper.visibility = View.VISIBLE
        } else {
            viewHelper.visibility = View.INVISIBLE
        }
    }

    /**
     * Inflates layout_fund_detail_bond once per asset, bonds first and then purchase agreements,
     * and adds each row to viewInfo in list order.
     */
    private fun showPopupInfo(contract: FundContractDetail) {
        contract.assets?.let {
            it.bonds?.let {
                for(fund in it) {
                    val v = layoutInflater.inflate(R.layout.layout_fund_detail_bond, null)
                    val tvBond = v.findViewById<TextView>(R.id.tvBond)
                    val tvVol = v.findViewById<TextView>(R.id.tvVol)
                    val tvPar = v.findViewById<TextView>(R.id.tvPar)
                    tvBond.text = fund.short_name
                    tvVol.text = fund.quantity.toNumberFormat()
                    tvPar.text = fund.par_value.toNumberFormat()
                    viewInfo.addView(v)
                }
            }
        }

        contract.assets?.let {
            it.purchase_agreements?.let {
                for(fund in it) {
                    // Purchase agreements reuse the bond layout but overwrite the label, and tvPar
                    // shows the agreement amount instead of a par value.
                    val v = layoutInflater.inflate(R.layout.layout_fund_detail_bond, null)
                    val tvBond = v.findViewById<TextView>(R.id.tvBond)
                    val tvVol = v.findViewById<TextView>(R.id.tvVol)
                    val tvPar = v.findViewById<TextView>(R.id.tvPar)
                    val tvLbl = v.findViewById<TextView>(R.id.tvLbl)
                    tvBond.text = fund.short_name
                    tvLbl.text = "Tổng GTHĐ"
                    tvVol.text = fund.quantity.toNumberFormat()
                    tvPar.text = fund.amount.toNumberFormat()
                    viewInfo.addView(v)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_hdut_deail)
        setupView()
    }

    override fun showMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress(show: Boolean) {
        if(show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * The toolbar arrow closes the screen. Without a "DATA" extra no request is sent and the
     * fields keep their layout defaults.
     */
    private fun setupView() {
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_left_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        tvTitle.text = getString(R.string.txt_contract_details)
        intent.getStringExtra("DATA")?.let {
            val obj = Gson().fromJson(it, FundContract::class.java)
            presenter.getContractInfo(obj.appendix_no)
        }
    }

    /**
     * Runs on the main thread. It acts only when isReciverEvent() allows it and the event is
     * EXPIRE, and it opens LoginActivity from the warning's callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent) {
        if (isReciverEvent()) {
            if (event == MessageEvent.EXPIRE) {
                warning("Phiên làm việc của bạn đã hết hạn", this) {
                    LoginActivity.startActivity(this)
                }
            }
        }
    }
}
