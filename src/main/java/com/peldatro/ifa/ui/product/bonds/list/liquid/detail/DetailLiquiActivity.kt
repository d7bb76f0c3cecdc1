/*
 * Shows one early-liquidation record: the caller passes an identifier string as the DATA extra.
 * onCreate sets up the toolbar and view model, then asks ViewModelDetailLiqui for the record and
 * writes each field into its TextView. Amount fields go through toNumberFormat, and the other
 * fields are shown as received.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.ResponseDetailLiqui
import com.peldatro.ifa.ui.product.bonds.add.AddContractActivity
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.toNumberFormat

class DetailLiquiActivity : AppCompatActivity() {
    companion object {
        var FULL_NAME = "FULL_NAME"
        var CUST_CODE = "CUST_CODE"
        var ACCOUNT_NO = "ACCOUNT_NO"
        var MK_ID = "MK_ID"

        /**
         * Starts this screen for a result with AddContractActivity's request code, so the caller's
         * onActivityResult receives that code. data becomes the DATA extra that callApi reads
         * back, and a null data is read back as null.
         */
        fun startActivity(context: Activity, data: String? = null) {
            val intent = Intent(context, DetailLiquiActivity::class.java)

            intent.putExtra("DATA", data)

            context.startActivityForResult(intent, AddContractActivity.myRequestCode)
            context.overridePendingTransition(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out
            )
        }
    }


    /**
     * Assigned in initView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModelLiquid: ViewModelDetailLiqui

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_liqui)

        // initView must run before callApi, because callApi uses viewModelLiquid, which initView
        // assigns.
        initView()
        eventView()
        callApi()
    }

    private fun callApi() {
        val data = intent.getStringExtra("DATA")

        // The lambda runs only when the view model gets an accepted, non-empty response; otherwise
        // every field keeps its layout text.
        viewModelLiquid.getIFA_VIEW_LIQUID_INFO(this, data) { it: ResponseDetailLiqui ->

            findViewById<TextView>(R.id.txtNameCustomer).text = it.C_ACCOUNT_NAME
            findViewById<TextView>(R.id.txtAccountUser).text = it.C_ACCOUNT
            findViewById<TextView>(R.id.txtCSKH_ID).text = it.C_MKT_ID + " - " + it.C_MKT_NAME
            findViewById<TextView>(R.id.txtC_CONTRACT_NO).text = it.C_CONTRACT_NO
            // A nullable amount goes through let, so a null amount sets the text to null, which a
            // TextView shows as empty, while a present amount is formatted by toNumberFormat.
            findViewById<TextView>(R.id.txtC_AMT_LIQUID).text =
                it.C_AMT_LIQUID?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_LIQUID_DATE).text = it.C_LIQUID_DATE
            // Unlike the other fields, a null maturity date throws NullPointerException here, so
            // the fields below are never set.
            findViewById<TextView>(R.id.txtC_MATURITY_DATE).text = it.C_MATURITY_DATE!!
            findViewById<TextView>(R.id.txtC_DAYS).text = it.C_DAYS
            findViewById<TextView>(R.id.txtC_AMT_TRANSFER).text =
                it.C_AMT_TRANSFER?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_INCOME).text =
                it.C_AMT_INCOME?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_TAX).text =
                it.C_AMT_TAX?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_CKCG_UT).text =
                it.C_AMT_CKCG_UT?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_INS).text =
                it.C_AMT_INS?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_OTHER).text =
                it.C_AMT_OTHER?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_RECEIVE).text =
                it.C_AMT_RECEIVE?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_RECEIVE_MONEY).text = it.C_RECEIVE_MONEY
            findViewById<TextView>(R.id.txtC_AMT_REMAIN).text =
                it.C_AMT_REMAIN?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_INTEREST_PAID).text =
                it.C_INTEREST_PAID?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_REMAIN_TAX).text =
                it.C_AMT_REMAIN_TAX?.let { it1 -> toNumberFormat(it1) }
            findViewById<TextView>(R.id.txtC_AMT_WILL_RECEIVE).text =
                it.C_AMT_WILL_RECEIVE?.let { it1 -> toNumberFormat(it1) }

        }
    }

    private fun eventView() {
        // Closing without setResult returns RESULT_CANCELED to the caller that started this screen
        // for a result.
        findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        findViewById<TextView>(R.id.txtTitleToolbarBase).text = "Thanh lý trước hạn"

        // Scoped to this activity, so the same instance comes back after a configuration change,
        // though onCreate still calls callApi again each time.
        viewModelLiquid = ViewModelProvider(this).get(ViewModelDetailLiqui::class.java)


    }
}
