/*
 * Shows one advance contract in detail. The launcher passes a contract id and a notification flag
 * as extras. initView reads them and asks the presenter for the contract, and a callback fills the
 * text views with the first record returned. The presenter is created at construction, so it
 * already exists when onCreate runs initView, and it calls showProgress before and after the
 * request.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.services.entity.ResponseContractDetail
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.fomatNumberDouble
import com.peldatro.ifa.utils.toNumberFormat

class DetailAdvanceActivity : BaseActivity(), DetailAdvanceView {
    /**
     * Set from the "IS_NOTI" extra in initView and read by the back button to decide between
     * closing and opening MainActivity.
     */
    var isNotification: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_detail_advance)
        initView()
        eventView()
        fillData()
    }

    companion object {
        /**
         * The "DATA" and "IS_NOTI" keys must match those read in initView. The fade animation is
         * applied to the calling activity right after it starts this one.
         */
        fun startActivity(context: Activity, data: String, isNotification: Boolean = false) {
            val intent = Intent(context, DetailAdvanceActivity::class.java)
            intent.putExtra("DATA", data)
            intent.putExtra("IS_NOTI", isNotification)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }

    }
    /**
     * Passes this activity as the view so the presenter can show or dismiss the progress dialog
     * around the request.
     */
    private var presenter = DetailAdvancePresenter(this)

    private fun eventView() {
        findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            // When opened from a notification, back starts MainActivity with these fixed arguments
            // instead of only finishing this screen.
            if(isNotification){
                MainActivity.startActivity(this, "","0,0")
            }else{
                finish()
            }
        }

    }

    private fun initView() {
        // An intent without "IS_NOTI" leaves the flag false, so back just finishes.
        isNotification = intent?.getBooleanExtra("IS_NOTI",false) ?: false
        // Without a "DATA" extra no request is made and every field keeps its layout text. The
        // callback runs on the UI scope, so it can set views directly.
        intent.getStringExtra("DATA")?.let { presenter.getUT_CONTRACT_DETAIL(this,it){ data: ResponseContractDetail ->
            data.run {
                // The channel is written only when present, so otherwise the layout's default text
                // stays.
                if(C_CHANNEL!=null) findViewById<TextView>(R.id.tvServiceType).text = C_CHANNEL
                findViewById<TextView>(R.id.txtNameCustomer).text = C_ACCOUNT_NAME
                findViewById<TextView>(R.id.txtAccountUser).text = C_ACCOUNT_CODE
                // Shows the ID and name joined as "ID - NAME".
                findViewById<TextView>(R.id.txtCSKH_ID).text = "${C_MKT_ID+" - "+C_MKT_NAME}"
                findViewById<TextView>(R.id.txtC_APPENDIX_NO).text = C_APPENDIX_NO
                // Amounts are formatted only when present; a null value sets the text to null,
                // which leaves the field empty.
                findViewById<TextView>(R.id.txtC_APPENDIX_AMT).text = C_APPENDIX_AMT?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_UNIT_REMAIN).text = C_UNIT_REMAIN?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_DUE_DATE).text = C_DUE_DATE
                findViewById<TextView>(R.id.txtC_MATURITY_DATE).text = C_MATURITY_DATE
                // The appendix number appears in two places on the layout.
                findViewById<TextView>(R.id.txtC_APPENDIX_NO2).text = C_APPENDIX_NO
                findViewById<TextView>(R.id.txtC_CAPITAL).text = C_CAPITAL?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_UNIT_BOND).text = C_UNIT_BOND?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_OPEN_DATE).text = C_OPEN_DATE
                findViewById<TextView>(R.id.txtC_EXPIRE_DATE).text = C_EXPIRE_DATE
                // The rate is parsed to Double first because fomatNumberDouble is called on a
                // Double.
                findViewById<TextView>(R.id.txtC_INTEREST_RATE).text = C_INTEREST_RATE?.let { it.toDouble().fomatNumberDouble() }
                findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text = C_INTEREST_CAPITAL?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_CAPITAL_TOTAL).text = C_CAPITAL_TOTAL?.toNumberFormat()
                findViewById<TextView>(R.id.txtC_ACCOUNT_CODE).text = C_ACCOUNT_CODE
            }

        } }

        // Hides the shared toolbar's search icon and sets this screen's title.
        findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        findViewById<TextView>(R.id.txtTitleToolbarBase).text = "YÊU CẦU ỨNG TRƯỚC"
    }

    /**
     * Called by the presenter with true before the request and false after it returns.
     */
    override fun showProgress(show: Boolean) {
        if (show)
            progressDialog.show()
        else
            progressDialog.dismiss()
    }

    private fun fillData() {

    }
}
