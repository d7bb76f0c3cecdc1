/*
 * Shows one liquidation detail record, whose id arrives as the "DATA" intent extra that
 * startActivity puts in. onCreate inflates the layout and reads the extras, then asks
 * DetailReturnPresenter to load the record. Each TextView is filled inside the callback from the
 * entry the presenter returns. The presenter drives the progress dialog through showProgress
 * around the request, and the "IS_NOTI" flag decides what the toolbar back button does.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.fomatNumberDouble
import com.peldatro.ifa.utils.toNumberFormat

class DetailReturnActivity : BaseActivity(), DetailAdvanceView {
    /**
     * When true, the back button opens MainActivity instead of just finishing this screen.
     */
    var isNotification: Boolean = false
    /**
     * Built at construction with this activity as its view, so the presenter's showProgress calls
     * come back here.
     */
    private var presenter = DetailReturnPresenter(this)

    companion object {
        // Entry point for callers: data becomes the id the screen loads, and isNotification
        // defaults to false, so back simply finishes.
        fun startActivity(
            context: Activity,
            data: String,
            isNotification: Boolean = false
        ) {
            val intent = Intent(context, DetailReturnActivity::class.java)
            intent.putExtra("DATA", data)
            intent.putExtra("IS_NOTI", isNotification)
            context.startActivity(intent)
            // Applies the fade transition to the launch that was just started.
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_detail_return)
        initView()
        eventView()
        fillData()
    }

    private fun eventView() {
        findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            // The flag is read when the button is clicked, so it reflects the value parsed in
            // initView.
            if (isNotification) {
                MainActivity.startActivity(this, "", "0,0")
            } else {
                finish()
            }
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.txtTitleToolbarBase).text = "ỨNG TRƯỚC TP"
        findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        // Falls back to false when the intent or the extra is missing.
        isNotification =
            intent?.getBooleanExtra("IS_NOTI", false) ?: false
        var data: String? =
            intent.getStringExtra("DATA")
        // Without a "DATA" extra no request is made, and every field keeps its layout default.
        data?.let {
                // The callback runs only when the presenter accepts the response, and it receives
                // the first entry of the returned list.
                presenter.getUT_LIQUID_DETAIL (this,it){

                // The channel text is replaced only when a value is present. The other fields are
                // assigned directly, so a null numeric value makes the null-safe formatting call
                // yield null and blanks that TextView.
                it.C_CHANNEL?.run {
                    findViewById<TextView>(R.id.tvServiceType).text = it.C_CHANNEL
                }
                findViewById<TextView>(R.id.txtnameAccounts).text = it.C_CUSTOMER.toString()
                findViewById<TextView>(R.id.txtC_CONTRACT_CODE).text = it.C_CONTRACT_CODE
                findViewById<TextView>(R.id.txtC_CAPITAL_REMAIN).text = it.C_CAPITAL_REMAIN?.toNumberFormat()
                // The rate is converted to Double before formatting, unlike the other numeric
                // fields, which use toNumberFormat.
                findViewById<TextView>(R.id.txtC_INTEREST_RATE).text = it.C_INTEREST_RATE?.let { rate -> rate.toDouble().fomatNumberDouble() }
                findViewById<TextView>(R.id.txtC_OPEN_DATE).text = it.C_OPEN_DATE
                findViewById<TextView>(R.id.txtC_EXPIRE_DATE).text = it.C_EXPIRE_DATE
                findViewById<TextView>(R.id.txtC_CAPITAL_LIQUID).text = it.C_CAPITAL_LIQUID?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_LIQUID_DATE).text = it.C_LIQUID_DATE
                findViewById<TextView>(R.id.txtC_BOND_LIQUID).text = it.C_BOND_LIQUID?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_FEE_RATE).text = it.C_FEE_RATE?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL_LIQUID).text = it.C_TOTAL_CAPITAL_LIQUID?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_CAPITAL_REMAIN_LIQUID).text = it.C_CAPITAL_REMAIN_LIQUID?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_PAYMENT_FORM).text = it.C_PAYMENT_FORM

            }
        }

    }

    /**
     * Uses the progressDialog inherited from BaseActivity. The presenter calls this with true
     * before each request and with false after it.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else
            progressDialog.dismiss()
    }
    private fun fillData() {

    }

}
