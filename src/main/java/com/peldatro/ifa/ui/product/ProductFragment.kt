/*
 * Shows the product menu as a three-column grid of icon and label tiles. onViewCreated sets up the
 * grid and adapter before callData fills it, since the adapter is lateinit and would throw if used
 * earlier. Each tile's code carries a drawable id as text, which the injector turns back into an
 * icon, and a tap opens the screen whose string resource matches the tile label.
 */
package com.peldatro.ifa.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.ui.product.bonds.BondsActivity
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorActivity
import com.peldatro.ifa.ui.product.hdut.HdutActivity
import com.peldatro.ifa.ui.product.mm.MMActivity
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import kotlinx.android.synthetic.main.fragment_utils.view.*

class ProductFragment : BaseFragment() {

    private lateinit var adapter: SlimAdapter

    // Taps are routed by comparing the label to string resources, so a label with no matching
    // branch shows an alert instead of opening a screen.
    private val bindingData = SlimInjector<BaseData> { data, injector ->
        injector.findViewById<ImageView>(R.id.ivIcon).setImageResource(
            data.code.toInt()
        )
        injector.text(R.id.tvLbl, data.description).clicked(R.id.rlContent) {
            when (data.description) {
                getString(R.string.lbl_bonds) -> BondsActivity.startActivity(activity ?: throw NullPointerException(),"")
                getString(R.string.lbl_hdut) -> HdutActivity.startActivity(activity ?: throw NullPointerException(),"")
                getString(R.string.lbl_mm) -> MMActivity.startActivity(activity ?: throw NullPointerException(),"")
                getString(R.string.sponsor) -> SponsorActivity.startActivity(requireActivity(),"")
                else -> com.peldatro.ifa.common.alert("Đang xây dựng", activity)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_utils, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With three columns, the four entries from callData lay out as a row of three and a
        // second row holding only the sponsor tile.
        requireView().recylerView.layoutManager = GridLayoutManager(activity ?: throw NullPointerException(), 3)
        adapter = SlimAdapter.create().registerDefault(R.layout.item_tab_product, bindingData)
            .attachTo(requireView().recylerView)
        callData()
    }

    private fun callData() {
        // Entry order here sets the tile order; each code is an R.drawable id turned into a string
        // so BaseData can carry it.
        val list = mutableListOf<BaseData>()
        list.add(
            BaseData(
                R.drawable.ic_money_bag.toString(),
                getString(R.string.lbl_bonds)
            )
        )
        list.add(
            BaseData(
                R.drawable.ic_funds.toString(),
                getString(R.string.lbl_hdut)
            )
        )
        list.add(
            BaseData(
                R.drawable.ic_process.toString(),
                getString(R.string.lbl_mm)
            )
        )
        list.add(
            BaseData(
                R.drawable.ic_tai_tro.toString(),
                getString(R.string.sponsor)
            )
        )
        adapter.updateData(list).notifyDataSetChanged()
    }

    companion object {
        private const val DATA = "DATA"

        /**
         * Puts the given string into the fragment arguments under DATA before returning the new
         * instance.
         */
        fun newInstance(data: String): ProductFragment {
            val fragment = ProductFragment()
            val args = Bundle()
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }
    }
}
