/*
 * Entry activity for the sponsor flow. startActivity passes a string under "DATA", and onCreate
 * picks the first fragment from that string. onBackPressed then checks fragment tags to decide how
 * Back behaves.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.peldatro.ifa.R
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.NewAdvanceFragment

class SponsorActivity : AppCompatActivity() {

    companion object {
         fun startActivity(context: Activity, data: String) {
            val intent = Intent(context, SponsorActivity::class.java)
            // This literal key must match the one read in onCreate.
            intent.putExtra("DATA", data)
            context.startActivity(intent)
            // This must follow startActivity so the fade applies to this transition.
            context.overridePendingTransition(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sponsor)
        if (savedInstanceState == null) {
            // The extra must be present, or the !! throws. For example, startActivity(ctx, "")
            // leads to SelectTabSponsor, and any non-empty string is handed to NewAdvanceFragment.
            if (intent.getStringExtra("DATA")!!.isNotEmpty())
                NewAdvanceFragment.newInstance(
                    supportFragmentManager,
                    intent.getStringExtra("DATA")
                )
            else SelectTabSponsor.startFragment(supportFragmentManager)
        }

    }

    override fun onBackPressed() {
        when {
            // Only the first matching tag wins, so if both tags are present the activity just
            // finishes.
            supportFragmentManager.findFragmentByTag("ResponseAddContractFragmentListContract") != null -> {
                finish()
            }
            supportFragmentManager.findFragmentByTag("ResponseAddContractFragment") != null -> {
                SelectTabSponsor.startFragment(supportFragmentManager)
                // Each fragment present at this moment gets its own remove transaction. The
                // SelectTabSponsor committed just above is still pending, so it is not in this
                // list.
                supportFragmentManager.fragments.forEach {
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }
}
