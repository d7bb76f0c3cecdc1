/*
 * Shows one bond contract's extension details, opened for a result by the add-contract flow.
 * onCreate sets the layout, prepares the toolbar and back button, then starts the request. callApi
 * fetches on the IO dispatcher through BondRepository and, back on the main thread, passes the
 * first returned record to updateData. That method writes each field into its own TextView.
 */
package com.peldatro.ifa.ui.product.bonds.extend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.ResponseDetailLiqui
import com.peldatro.ifa.ui.product.bonds.add.AddContractActivity
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.toNumberFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailExtendActivity: AppCompatActivity() {

    companion object {
        var FULL_NAME = "FULL_NAME"
        var CUST_CODE = "CUST_CODE"
        var ACCOUNT_NO = "ACCOUNT_NO"
        var MK_ID = "MK_ID"

        /**
         * Starts with AddContractActivity's request code, so the caller's onActivityResult sees
         * this screen close under that code. The payload travels as the DATA extra.
         */
        fun startActivity(context: Activity, data: String? = null){
            val intent = Intent(context, DetailExtendActivity::class.java)
            intent.putExtra("DATA", data)
            context.startActivityForResult(intent, AddContractActivity.myRequestCode)
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the next three calls, because each of them finds views by
        // id.
        setContentView(R.layout.activity_detail_extend)
        initView()
        eventView()
        callApi()

    }

    private fun callApi() {
        // A missing extra becomes an empty string, so the request is still sent.
        val data = intent.getStringExtra("DATA") ?: ""
        // lifecycleScope is cancelled when the activity is destroyed, so the result is dropped on
        // return from the IO block and updateData does not run.
        lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) {
                BondRepository.getContractConfirmExtend(data)
            }
            // Only rc == 1 counts as success. Any other code, or a null or empty list, leaves the
            // fields as the layout drew them. Only the first record is used.
            if(data.rc == 1){
               val getData =  data.data
                getData?.firstOrNull()?.let {
                    updateData(it)
                }
            }


        }
    }

    /**
     * Amounts and unit counts go through toNumberFormat. Names, ids, the maturity date and remarks
     * are shown exactly as received.
     */
    public fun updateData(it: ResponseDetailLiqui) {
        findViewById<TextView>(R.id.txtNameCustomer).text = it.C_ACCOUNT_NAME
        findViewById<TextView>(R.id.txtAccountUser).text = it.C_ACCOUNT
        // Shows the ID and name joined by " - ", for example "A1 - Name".
        findViewById<TextView>(R.id.txtCSKH_ID).text = it.C_MKT_ID + " - " +  it.C_MKT_NAME
        findViewById<TextView>(R.id.tv_contract_no).text = it.C_CONTRACT_NO
        findViewById<TextView>(R.id.tv_amt_extend).text =  it.C_AMT_INVEST.toNumberFormat()
        findViewById<TextView>(R.id.tv_bond_vol).text =  it.C_BUY_UNIT.toNumberFormat()
        findViewById<TextView>(R.id.txtC_MATURITY_DATE).text = it.C_MATURE_DATE
        findViewById<TextView>(R.id.tv_total_amt).text = it.C_SELL_AMT_TOTAL.toNumberFormat()
        findViewById<TextView>(R.id.tv_fee_tax).text = it.C_SELL_TAX.toNumberFormat()
        findViewById<TextView>(R.id.tv_reveiver_amt).text =  it.C_SELL_AMT_RECV.toNumberFormat()
        findViewById<TextView>(R.id.tv_note).text =  it.C_NOTE
        findViewById<TextView>(R.id.tv_account).text =  it.C_RECEIVED_MONEY_REMARK
        findViewById<TextView>(R.id.tv_cskh).text =  it.C_CSKH
        findViewById<TextView>(R.id.tv_method).text = it.C_CONFIRM_TEXT
    }

    private fun eventView() {
        findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        val img = findViewById<ImageViewAnimation>(R.id.imgSearch)
        // Hides the shared toolbar's search icon on this screen.
        img.visibility = View.GONE
        findViewById<TextView>(R.id.txtTitleToolbarBase).text = "Gia hạn HĐ TP"

    }
}
