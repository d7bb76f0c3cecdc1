/*
 * Shows a group report screen: a MMReportFragment for the MK_ID extra fills flContainer, and a
 * four-column RecyclerView draws a list of MmWaModel entries as a winding timeline. setupView
 * builds the adapter, then observes viewModel.liveTreeView, then asks the view model for data with
 * getWaTreeView, so results are only drawn once the adapter exists. Each delivered list goes
 * through getDataNodeTimeLine, which turns it into start, middle and end cells plus padding. The
 * binders then pick icons, colours and which of iv3, iv4, iv5 and ivCust stay visible from each
 * cell's row number and finish flag. Tapping a cell shows its C_NAME in a tooltip via shoFullName.
 */
package com.peldatro.ifa.ui.product.mm.report.group

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cl.jesualex.stooltip.Position
import cl.jesualex.stooltip.Tooltip

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.ui.product.mm.report.overview.MMReportFragment
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector

import kotlinx.android.synthetic.main.activity_group_report_overview_mm.*

class GroupReportMmOverviewActivity : BaseActivity() {

    private val viewModel: GroupReportViewModel by viewModels()
    // Assigned in setupView before the observer is registered; the observer reads it, so that
    // order must hold.
    private lateinit var adapterTree: SlimAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_report_overview_mm)
        setupView()
    }

    // Binds middle cells (TreeModelN). For the last node (finish) the icon and name colour change,
    // and the row's parity picks which side view is hidden: even rows hide iv3, odd rows hide
    // ivCust.
    private val bindingTree =
        SlimInjector<TreeModelN> { data, injector ->
            injector
                .text(R.id.tvName1, data.name)

            // tvNameInvestor shows C_NAME, while tvName1 shows the node's C_MKT_ID.
            val ivInfo: TextView = injector.findViewById(R.id.tvNameInvestor) as TextView
            ivInfo.text = data.data?.C_NAME
            val ivAmt: ImageView = injector.findViewById(R.id.ivAmt) as ImageView

            // The tooltip is anchored on ivAmt, not on the tapped view; a null C_NAME shows empty
            // text.
            injector.clicked(R.id.viewItem) {
                shoFullName(data.data?.C_NAME, ivAmt)
            }

            // A recycled cell is first drawn as an ordinary node.
            injector.image(R.id.ivAmt, R.drawable.ic_money_bag)
                .textColor(R.id.tvName1, ContextCompat.getColor(this@GroupReportMmOverviewActivity, R.color.fundmm_text))
                .visible(R.id.iv3)
                .visible(R.id.ivCust)
            if (data.finish) {
                injector
                    .image(R.id.ivAmt, R.drawable.ic_group_321_wa)
                    .textColor(R.id.tvName1, Color.parseColor("#21D0D0"))
                if (data.postion % 2 == 0) {
                    injector.invisible(R.id.iv3)
                } else {
                    injector.invisible(R.id.ivCust)
                }
            }

        }

    // Int cells are padding from getDataNodeTimeLine; nothing is bound, so the layout shows as
    // inflated.
    private val binding =
        SlimInjector<Int> { data, injector -> }

    // String cells are the "" fillers the observer inserts for two or three nodes; they also bind
    // nothing.
    private val bindingLine = SlimInjector<String> { data, injector ->
    }

    // Binds start cells (TreeModelS). All four side views are made visible first, then row rules
    // hide some: row 0 keeps only iv3, later even rows hide iv5 and odd rows hide iv4.
    private val bindingTreeS =
        SlimInjector<TreeModelS> { data, injector ->
            val ivInforInvestorS: TextView = injector.findViewById(R.id.tvNameInvestor) as TextView
            ivInforInvestorS.text = data.data?.C_NAME

            val ivAmtS: ImageView = injector.findViewById(R.id.ivAmt) as ImageView

            injector.clicked(R.id.viewItem) {
                shoFullName(data.data?.C_NAME, ivAmtS)
            }


            injector.text(R.id.tvName1, data.name)
            injector.visible(R.id.iv3)
                .visible(R.id.iv4)
                .visible(R.id.iv5)
                .visible(R.id.ivCust)
            if (data.postion != 0) {
                if (data.postion % 2 == 0) {
                    injector.invisible(R.id.iv5)
                } else {
                    injector.invisible(R.id.iv4)
                }
            } else {
                injector.invisible(R.id.iv4)
                    .invisible(R.id.iv5)
                    .invisible(R.id.ivCust)
            }
            // A recycled cell is first drawn as an ordinary node.
            injector.image(R.id.ivAmt, R.drawable.ic_money_bag)
                .textColor(R.id.tvName1, ContextCompat.getColor(this@GroupReportMmOverviewActivity, R.color.fundmm_text))
            // When the list ends on this start cell, more views go: even rows also hide iv3, odd
            // rows hide ivCust and iv5. Example: a one-item list gives a row 0 start with finish
            // set, so iv3, iv4, iv5 and ivCust are all hidden.
            if (data.finish) {
                injector
                    .image(R.id.ivAmt, R.drawable.ic_group_321_wa)
                    .textColor(R.id.tvName1, Color.parseColor("#21D0D0"))

                if (data.postion % 2 == 0) {
                    injector.invisible(R.id.iv3)
                } else {
                    injector.invisible(R.id.ivCust)
                        .invisible(R.id.iv5)
                }

            }
        }

    // Binds end cells (TreeModelE). Odd rows show iv4 and hide iv5, even rows the reverse; both
    // are set on every bind, so nothing carries over from a recycled cell.
    private val bindingTreeE =
        SlimInjector<TreeModelE> { data, injector ->
            injector
                .text(R.id.tvName1, data.name)

            val ivInforInvestorE: TextView = injector.findViewById(R.id.tvNameInvestor) as TextView
            ivInforInvestorE.text = data.data?.C_NAME

            val ivAmtE: ImageView = injector.findViewById(R.id.ivAmt) as ImageView

            injector.clicked(R.id.viewItem) {
                shoFullName(data.data?.C_NAME, ivAmtE)
            }

            if (data.postion % 2 != 0) {
                injector
                    .invisible(R.id.iv5)
                    .visible(R.id.iv4)
            } else injector
                .invisible(R.id.iv4)
                .visible(R.id.iv5)

            // A recycled cell is first drawn as an ordinary node.
            injector.image(R.id.ivAmt, R.drawable.ic_money_bag)
                .textColor(R.id.tvName1, ContextCompat.getColor(this@GroupReportMmOverviewActivity, R.color.fundmm_text))
                .visible(R.id.iv3)
                .visible(R.id.ivCust)
            // On the final node, even rows also hide iv3 and iv5, odd rows hide ivCust.
            if (data.finish) {
                injector
                    .image(R.id.ivAmt, R.drawable.ic_group_321_wa)
                    .textColor(R.id.tvName1, Color.parseColor("#21D0D0"))
                if (data.postion % 2 == 0) {
                    injector.invisible(R.id.iv3).invisible(R.id.iv5)
                } else injector.invisible(R.id.ivCust)
            }
        }


    private fun setupView() {
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_left_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        tvTitle.text = "Báo cáo nhóm"
        // A missing extra becomes an empty id, which is still passed to the fragment and to the
        // request.
        val cusID = intent.getStringExtra("MK_ID") ?: ""
        loadFragment(MMReportFragment.newInstance(cusID))

        // Four spans match the row width of 4 used in getDataNodeTimeLine; each cell takes one
        // span, so the leading padding on odd rows pushes their nodes into the right-hand columns.
        val gridLayout = GridLayoutManager(this, 4)
        rvTree.layoutManager = gridLayout

        // Each cell kind produced by getDataNodeTimeLine and the observer has its own binder and
        // layout: TreeModelS, TreeModelE, Int and String, with TreeModelN's binder given through
        // registerDefault.
        adapterTree = SlimAdapter.create().registerDefault(R.layout.item_time_line_nomarl, bindingTree)
            .register(R.layout.item_time_line_start, bindingTreeS)
            .register(R.layout.item_time_line_end, bindingTreeE)
            .register(R.layout.item_time_line_emty, binding)
            .register(R.layout.item_time_line, bindingLine)
            .attachTo(rvTree)

        viewModel.liveTreeView.observe(this, Observer<List<MmWaModel>> {
            // nodeList keeps the Int padding; data drops it, so its size equals the number of
            // models delivered.
            val nodeList = getDataNodeTimeLine(it)
            val data = nodeList
                .filter {
                    it !is Int
                }
                .toMutableList()
            // With only 2 or 3 real nodes, pad with line cells instead of the empty placeholders
            when (data.size) {
                // Example: two models give [S, E, 0, 1]; data is [S, E], and the inserts make [S,
                // "", "", E], filling the row edge to edge.
                2 -> {
                    data.add(1, "")
                    data.add(2, "")
                    adapterTree.updateData(data).notifyDataSetChanged()
                }
                // Example: three models give [S, N, E, 0]; the insert makes [S, N, "", E], so the
                // end cell sits in the last column. Any other count, one included, uses nodeList
                // with its Int padding.
                3 -> {
                    data.add(2, "")
                    adapterTree.updateData(data).notifyDataSetChanged()
                }
                else -> adapterTree.updateData(nodeList).notifyDataSetChanged()
            }
        })

        // Called after observe, so the result posted to liveTreeView is drawn; "PARENT" and cusID
        // are passed through unchanged.
        viewModel.getWaTreeView("PARENT", cusID)

    }

    // Lays the nodes out as a snake over rows of 4: odd rows run reversed,
    // and short rows are padded with Int placeholders for empty cells.
    private fun getDataNodeTimeLine(listData: List<MmWaModel>): MutableList<Any> {
        val nodes = mutableListOf<Any>()
        // Requires a non-empty list, because last() below throws NoSuchElementException on an
        // empty one; each Node keeps its model's index in listData.
        var listNode = listData.mapIndexed { index, mmInvestorOverviewModel ->
            Node(
                index = index,
                end = false,
                data = mmInvestorOverviewModel
            )
        }
        // Only the final model is flagged end; it becomes finish on its cell, which the binders
        // draw with a different icon and colour.
        listNode.last().end = true
        // mutableMapOf keeps insertion order and row ids arrive ascending, so rows are visited 0,
        // 1, 2 and onward.
        val map = mutableMapOf<Int, MutableList<Node>>()
        for (i in listNode) {
            // index / 4 is the row: index 5 goes to row 1.
            val gridId = i.index / 4
            map.getOrPut(gridId) { mutableListOf() }.add(i)
        }
        for (i in map) {
            // asReversed gives a reversed view, so on odd rows the index below counts from the
            // row's last model.
            val listChild = if (i.key % 2 == 0) i.value
            else i.value.asReversed()
            listChild.mapIndexed { index, node ->
                val id = node.data?.C_MKT_ID ?: ""
                val key = i.key
                val end = node.end
                val listValue = i.value
                val data = node.data
                when {
                    // A full row always yields S, N, N, E in display order, whichever direction it
                    // runs.
                    i.value.size == 4 -> {
                        when (index) {
                            0 -> TreeModelS(
                                name = id,
                                postion = key,
                                finish = end,
                                data = data
                            )
                            3 -> TreeModelE(
                                name = id,
                                postion = key,
                                finish = end,
                                data = data
                            )
                            else -> TreeModelN(
                                name = id,
                                postion = key,
                                finish = end,
                                data = data
                            )
                        }
                    }
                    // In a partial row the first displayed cell is a start cell, except for a lone
                    // model on an odd row, which becomes an end cell.
                    index == 0 -> {
                        if (key % 2 == 0) TreeModelS(
                            name = id,
                            postion = key,
                            finish = end,
                            data = data
                        )
                        else {
                            if (listValue.size == 1) TreeModelE(
                                name = id,
                                postion = key,
                                finish = end,
                                data = data
                            )
                            else TreeModelS(
                                name = id,
                                postion = key,
                                finish = end,
                                data = data
                            )
                        }
                    }
                    // listValue is the unreversed row, but only its size is read, so this test
                    // works for both directions.
                    index == listValue.size - 1 -> {
                        TreeModelE(
                            name = id,
                            postion = key,
                            finish = end,
                            data = data
                        )
                    }
                    else -> {
                        TreeModelN(
                            name = id,
                            postion = key,
                            finish = end,
                            data = data
                        )
                    }
                }
            }.let {
                // Even rows put their cells first and padding after; odd rows put padding first.
                // Example with six models: row 0 gives S0 N1 N2 E3, and row 1 gives 0, 1, S5, E4,
                // with S5 marked finish.
                if (i.key % 2 == 0) {
                    nodes.addAll(it)
                    for (i in 0 until (4 - it.size)) {
                        // The binder ignores these values; being Int is what lets the observer's
                        // filter drop them.
                        nodes.add(i)
                    }
                } else {
                    for (i in 0 until (4 - it.size)) {
                        nodes.add(i)
                    }
                    nodes.addAll(it)
                }
            }
        }
        return nodes
    }

    // Shows data in a tooltip anchored to tv, with empty text when data is null; the tooltip hides
    // on click. Each cell's click handler calls it with that cell's ivAmt.
    fun shoFullName(data: String?, tv: View) {
        Tooltip.on(tv)
            .text("${data ?: ""}")
            .textSize(10f)
            .color(Color.parseColor("#80424B6E"))
            .border(Color.parseColor("#80424B6E"), 1f)
            .padding(8, 8, 8, 8)
            .clickToHide(true)
            .corner(5)
            .position(Position.NOMARL)
            .show(5000)
    }

    // Replaces whatever is in flContainer; commitAllowingStateLoss commits even after state has
    // been saved, so the change can be lost if the activity is later restored from that state.
    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flContainer, fragment)
        transaction.commitAllowingStateLoss()
    }


}
