/*
 * Provides the utilities tab fragment, which inflates its layout and wires tap targets that launch
 * other screens. The two CardViews open the pending-confirmation and request-history activities
 * through their static starters, each with an empty data string. Both the TextView and the
 * ImageView of the trai_phieu entry start MaUuTienMainActivity with a plain Intent. The listeners
 * are attached in onViewCreated, so they exist only once the inflated view is available.
 */
package com.peldatro.ifa.ui.util

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.ui.util.confirm.ConfirmRequestActivity
import com.peldatro.ifa.ui.util.history.HistoryRequestActivity
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienMainActivity
import com.peldatro.ifa.widget.slimadapter.SlimAdapter

class UtilFragment : BaseFragment() {


    private var adapter: SlimAdapter?=null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tien_ich_main_fragment, container, false)
    }

    companion object{

        private val DATA="DATA"

        /**
         * Stores the data string in the arguments Bundle under the DATA key, so it is restored
         * with the fragment when the system recreates it.
         */
        fun newInstance(data : String) : UtilFragment{
            val fragment=UtilFragment()
            val bundle=Bundle()
            bundle.putString(DATA,data)
            fragment.arguments=bundle
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity!! throws NullPointerException if a click arrives while the fragment is not
        // attached to an activity.
        view.findViewById<CardView>(R.id.cho_xac_nhan).setOnClickListener {
            ConfirmRequestActivity.startActivity(activity!!,"")
        }

        view.findViewById<CardView>(R.id.lich_su_yeu_cau).setOnClickListener {
            HistoryRequestActivity.startActivity(activity!!,"")
        }

        // The text and the image have the same target, so a tap on either one opens the same
        // screen.
        view.findViewById<TextView>(R.id.trai_phieu_tv).setOnClickListener {
            startActivity(Intent(context, MaUuTienMainActivity::class.java))
        }

        view.findViewById<ImageView>(R.id.trai_phieu_img).setOnClickListener {
            startActivity(Intent(context, MaUuTienMainActivity::class.java))
        }
    }



}
