/*
 * Hosts InfomationLiquidFm. startActivity packs an optional data string and appendix id into the
 * intent. onCreate reads both back and hands them to InfomationLiquidFm.startFragment with the
 * support fragment manager.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.peldatro.ifa.R
import com.peldatro.ifa.ui.product.bonds.list.liquid.infomation.InfomationLiquidFm

class LiquidActivity : AppCompatActivity() {

    companion object {
        fun startActivity(
            activity: Context,
            data: String? = null,
            appendixId: String? = null
        ) {
            val intent = Intent(activity, LiquidActivity::class.java)
            // The "Data" key must match the one read in onCreate, or the fragment receives null.
            intent.putExtra("Data", data)
            // The appendix id is stored under InfomationLiquidFm.APENDIXID and read back with the
            // same key, so a null argument arrives as null.
            intent.putExtra(InfomationLiquidFm.APENDIXID, appendixId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_liquid)
        val data = intent.getStringExtra("Data")
        InfomationLiquidFm.startFragment(
            supportFragmentManager,
            data,
            intent.getStringExtra(InfomationLiquidFm.APENDIXID)
        )
    }


}
