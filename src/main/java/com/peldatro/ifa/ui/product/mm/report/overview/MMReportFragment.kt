/*
 * Displays a report overview for one mkId: a pie chart of remaining amounts by type, totals for
 * the FULL, CHILDREND and SELF rows, and a list of group rows that each expand to load their own
 * child summary. The id comes from the fragment argument, or from the stored USER_INFO when the
 * argument is empty. Only a passed-in id hides the graph and AUM buttons. Results travel from the
 * view model's live data, observed from onAttach, into the update methods. getData starts the
 * loads when the view is created and again on each pull to refresh.
 */
package com.peldatro.ifa.ui.product.mm.report.overview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cl.jesualex.stooltip.Position
import cl.jesualex.stooltip.Tooltip

import com.github.mikephil.charting.data.PieEntry
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.expandEx
import com.peldatro.ifa.common.collapseEx
import com.peldatro.ifa.common.observe
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.entity.AdReportOverview
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.customer.list.NpaGridLayoutManager
import com.peldatro.ifa.ui.product.mm.WaType
import com.peldatro.ifa.ui.product.mm.report.aum.AumActivity
import com.peldatro.ifa.ui.product.mm.report.dialog.MyMmChartFragment
import com.peldatro.ifa.ui.product.mm.report.group.MMReportGroupContractActivity
import com.peldatro.ifa.ui.product.mm.report.treeview.GraphViewActivity
import com.peldatro.ifa.utils.showToast
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.chart.PieChartFixCover
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MMReportFragment : BaseFragment() {


	companion object {
		private const val DATA = "DATA"

		/**
		 * The value is stored under DATA, and onCreateView reads it back into mkId; an empty
		 * string makes onViewCreated fall back to the logged-in user's id.
		 */
		fun newInstance(data: String) =
			MMReportFragment().apply {
				this.arguments = Bundle().apply {
					this.putString(DATA, data)
				}
			}
	}

	private lateinit var pieChartAdapter: PieChartAdapter

	internal val viewModel: MMReportOverViewModel by viewModels()

	/**
	 * Empty until onCreateView runs; if it is still empty in onViewCreated and no USER_INFO is
	 * stored, requests are sent with the empty id.
	 */
	private var mkId: String = ""

	@SuppressLint("SetTextI18n")
	private val bindingData = object : SlimInjector<MmWaModel> {
		override fun onInject(data: MmWaModel, injector: IViewInjector<out IViewInjector<*>>) {
			val viewMore = injector.findViewById<View>(R.id.viewMore) as LinearLayout
			if (data.expand) viewMore.visibility = View.VISIBLE else viewMore.visibility = View.GONE
			// A row counts as loaded once its childModel has a non-empty C_NAME; until then,
			// rebinding shows the panel without filling it.
			if (data.expand && !data.childModel.C_NAME.isNullOrEmpty()) updateChildView(injector, data.childModel)
			injector.text(R.id.tvName, data.C_NAME)
				.text(R.id.tvMaKT_ID, data.C_MKT_ID)
				.clicked(R.id.imgExpand, View.OnClickListener {
					// The branch is chosen by the panel's visibility rather than data.expand; the
					// flip at the end of the listener keeps the two in step.
					if (viewMore.visibility == View.GONE) {
						viewMore.expandEx {

						}
						// Child data is loaded on first expand when not yet available
						if (data.childModel.C_NAME.isNullOrEmpty()) {
							// The callback runs on the main thread after the IO fetch, and the
							// result is saved on the model so later rebinds and re-expands reuse
							// it.
							getDataOverView(data.C_MKT_ID) { child ->
								data.childModel = child
								updateChildView(injector, child)
							}
						} else {
							updateChildView(injector, data.childModel)
						}
					} else {
						viewMore.collapseEx {

						}
					}
					// Flipped after both branches, so the flag records the state the panel is
					// animating towards.
					data.expand = !data.expand
				})
				.clicked(R.id.viewMore, View.OnClickListener {
					val intent = Intent(activity, MMReportGroupContractActivity::class.java)
					intent.putExtra("MK_ID", data.C_MKT_ID)
					// A group row opens the contract screen with DATA set to 0, while the
					// own-summary tile in onViewCreated passes 1.
					intent.putExtra(DATA, 0)
					startActivity(intent)
				})
		}

	}
	private lateinit var adapter: SlimAdapter

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// liveOverView has two observers, so one overview result feeds both the pie chart and the
		// totals block.
		observe(viewModel.liveOverView, ::updatePieChart)
		observe(viewModel.liveOverView, ::updateOverView)
		observe(viewModel.liveTreeView, ::updateListGroupWa)
		observe(viewModel.liveFilterReport, ::showLineChart)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// A missing arguments bundle or a missing key both give an empty id.
		mkId = arguments?.getString(DATA, "") ?: ""
		return inflater.inflate(R.layout.fragment_mm_report_generate, container, false)
	}

	override fun onAttachFragment(childFragment: Fragment) {
		super.onAttachFragment(childFragment)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Any filter report left in the view model is cleared before this view wires up btnChart,
		// which is what fills it again.
		viewModel.liveFilterReport.value = null
		if (mkId.isEmpty()) {
			PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)?.let {
				mkId = it.mkt_id
			}
		} else {
			// Viewing someone else's id hides the tree-graph and AUM shortcuts; the user's own
			// view keeps them.
			requireView().findViewById<ImageView>(R.id.btnGrapView).visibility = View.GONE
			requireView().findViewById<RelativeLayout>(R.id.btnAum).visibility = View.GONE
		}

		// A one-column grid makes the group list a plain vertical list.
		val layoutM = NpaGridLayoutManager(requireContext(), 1)
		requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutM
		adapter =
			SlimAdapter.create().registerDefault(R.layout.item_mm_my_report, bindingData)
				.enableDiff()
				.attachTo(requireView().findViewById(R.id.recyclerView))
		pieChartAdapter = PieChartAdapter(requireContext(), requireView().findViewById<PieChartFixCover>(R.id.chart))
		requireView().findViewById<ImageView>(R.id.btnChart).setOnClickListener {
			// The lambda only receives an error message; a successful result arrives through
			// liveFilterReport and opens showLineChart.
			viewModel.getListFiter(mkId) {
				showToast(it, requireContext())
			}
		}
		requireView().findViewById<RelativeLayout>(R.id.viewMine).setOnClickListener {
			val intent = Intent(activity, MMReportGroupContractActivity::class.java)
			intent.putExtra("MK_ID", mkId)
			intent.putExtra(DATA, 1)
			startActivity(intent)
		}
		requireView().findViewById<ImageView>(R.id.btnGrapView).setOnClickListener {
			val intent = Intent(
				activity,
				GraphViewActivity::class.java
			)
			intent.putExtra(GraphViewActivity.MK_ID, mkId)
			startActivity(intent)
		}
		requireView().findViewById<RelativeLayout>(R.id.btnAum).setOnClickListener {
			val intent = Intent(activity, AumActivity::class.java)
			intent.putExtra("MK_ID", mkId)
			startActivity(intent)
		}
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
			.setOnRefreshListener {
				// The spinner is switched off at once instead of waiting for the reload to finish.
				requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
					false
				getData()
			}
		getData()
	}

	private fun showLineChart(data: List<BaseData>) {
		// A new dialog is built for each result. Since it cannot be cancelled by back or an
		// outside tap, only MyMmChartFragment itself can close it.
		val myMMChartFragment = MyMmChartFragment()
		myMMChartFragment.setListData(mkId, data)
		myMMChartFragment.isCancelable = false
		myMMChartFragment.show(childFragmentManager, "MyMmChartFragment")
	}

	private fun updateListGroupWa(data: List<MmWaModel>) {
		adapter.updateData(data).notifyDataSetChanged()
	}

	/**
	 * The two requests run independently, and only the overview request reports errors, as a
	 * toast.
	 */
	private fun getData() {
		viewModel.getOverView(mkId) {
			showToast(it, requireActivity())
		}
		viewModel.getWaTreeView(WaType.WA_DIRECT, mkId)
	}

	private fun updatePieChart(data: List<AdReportOverview>) {
		// FULL is shown as the totals in updateOverView, so only the other types become slices.
		// Sorting by C_TYPE keeps the slice order stable across refreshes. An amount that does not
		// parse gives a zero slice.
		val entries = data.filter { it.C_TYPE != "FULL" }
			.sortedBy { it.C_TYPE }
			.map {
				PieEntry(it.C_AMT_REMAIN_TOTAL.toFloatOrNull() ?: 0F, it)
			}
		pieChartAdapter.updateData(entries)
	}

	/**
	 * isCust selects customer increase and decrease counts over amount changes. The tooltip hides
	 * on tap or after 5000 ms, and showDetail2 differs only by placing it above the anchor instead
	 * of at its end.
	 */
	private fun showDetail(data: AdReportOverview, tv: View, isCust: Boolean) {
		val info = if (isCust) """↑  ${toNumberFormat(data.C_APP_CUST_INCREASE)}
↓  ${toNumberFormat(data.C_APP_CUST_DECREASE)}""" else """↑  ${toNumberFormat(data.C_AMT_INCREASE)}
↓  ${toNumberFormat(data.C_AMT_DECREASE)}"""
		Tooltip.on(tv)
			.text(info)
			.color(Color.parseColor("#80424B6E"))
			.border(Color.parseColor("#80424B6E"), 1f)
			.clickToHide(true)
			.corner(5)
			.position(Position.END)
			.show(5000)
	}

	private fun showDetail2(data: AdReportOverview, tv: View, isCust: Boolean) {
		val info = if (isCust) """↑  ${toNumberFormat(data.C_APP_CUST_INCREASE)}
↓  ${toNumberFormat(data.C_APP_CUST_DECREASE)}""" else """↑  ${toNumberFormat(data.C_AMT_INCREASE)}
↓  ${toNumberFormat(data.C_AMT_DECREASE)}"""
		Tooltip.on(tv)
			.text(info)
			.color(Color.parseColor("#80424B6E"))
			.border(Color.parseColor("#80424B6E"), 1f)
			.clickToHide(true)
			.corner(5)
			.position(Position.TOP)
			.show(5000)
	}

	private fun updateOverView(data: List<AdReportOverview>) {
		// first throws when the list lacks a SELF, CHILDREND or FULL entry, so every overview
		// result must contain all three.
		val self = data.first { it.C_TYPE == "SELF" }
		val child = data.first { it.C_TYPE == "CHILDREND" }
		val full = data.first { it.C_TYPE == "FULL" }

		requireView().findViewById<TextView>(R.id.tvName).text = """${self.C_NAME} - ${self.C_MKT_ID}"""
		requireView().findViewById<TextView>(R.id.tvTotalCust).text = HtmlCompat.fromHtml(
			"<big>${full.C_APP_CUST_TOTAL}/</big>${full.C_CUST_TOTAL}",
			HtmlCompat.FROM_HTML_MODE_LEGACY
		)

		requireView().findViewById<TextView>(R.id.tvNavTotalCust).text =
			(if (full.C_CUST_APP_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(full.C_CUST_APP_NAV) + ")"
		requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
			toNumberFormat(full.C_AMT_REMAIN_TOTAL)
		requireView().findViewById<TextView>(R.id.tvTotalRemainAmt).text =
			(if (full.C_AMT_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(full.C_AMT_NAV) + ")"
		// Both total-amount views anchor their tooltip on tvTotalRemainAmt, so it always appears
		// in the same place.
		requireView().findViewById<TextView>(R.id.tvTotalAmount).setOnClickListener {
			showDetail2(
				full,
				requireView().findViewById<TextView>(R.id.tvTotalRemainAmt),
				false
			)
		}
		requireView().findViewById<TextView>(R.id.tvTotalRemainAmt).setOnClickListener {
			showDetail2(
				full,
				requireView().findViewById<TextView>(R.id.tvTotalRemainAmt),
				false
			)
		}

		requireView().findViewById<TextView>(R.id.tvChildCust).text = HtmlCompat.fromHtml(
			"<big>${child.C_APP_CUST_TOTAL}/</big>${child.C_CUST_TOTAL}",
			HtmlCompat.FROM_HTML_MODE_LEGACY
		)
		requireView().findViewById<TextView>(R.id.tvNavChildCust).text =
			(if (child.C_CUST_APP_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(child.C_CUST_APP_NAV) + ")"
		requireView().findViewById<TextView>(R.id.tvChilAmt).text =
			toNumberFormat(child.C_AMT_REMAIN_TOTAL)
		requireView().findViewById<TextView>(R.id.tvNavChildAmt).text =
			(if (child.C_AMT_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(child.C_AMT_NAV) + ")"
		// The child amounts anchor on iconTitle2 and the self amounts on iconTitle22, each using
		// the END placement of showDetail.
		requireView().findViewById<TextView>(R.id.tvChilAmt).setOnClickListener {
			showDetail(
				child,
				requireView().findViewById<ImageView>(R.id.iconTitle2),
				false
			)
		}
		requireView().findViewById<TextView>(R.id.tvNavChildAmt).setOnClickListener {
			showDetail(
				child,
				requireView().findViewById<ImageView>(R.id.iconTitle2),
				false
			)
		}

		requireView().findViewById<TextView>(R.id.tvSelfCust).text = HtmlCompat.fromHtml(
			"<big>${self.C_APP_CUST_TOTAL}</big>/${self.C_CUST_TOTAL}",
			HtmlCompat.FROM_HTML_MODE_LEGACY
		)
		requireView().findViewById<TextView>(R.id.tvNavSelfCust).text =
			(if (self.C_CUST_APP_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(self.C_CUST_APP_NAV) + ")"
		requireView().findViewById<TextView>(R.id.tvSelfAmt).text =
			toNumberFormat(self.C_AMT_REMAIN_TOTAL)
		requireView().findViewById<TextView>(R.id.tvNavSelfAmt).text =
			(if (self.C_AMT_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(self.C_AMT_NAV) + ")"
		requireView().findViewById<TextView>(R.id.tvSelfAmt).setOnClickListener {
			showDetail(
				self,
				requireView().findViewById<ImageView>(R.id.iconTitle22),
				false
			)
		}
		requireView().findViewById<TextView>(R.id.tvNavSelfAmt).setOnClickListener {
			showDetail(
				self,
				requireView().findViewById<ImageView>(R.id.iconTitle22),
				false
			)
		}
	}

	/**
	 * Fills a group row's expanded panel through its adapter injector, using the same sign rule
	 * for both the customer and the amount change.
	 */
	@SuppressLint("SetTextI18n")
	internal fun updateChildView(injector: IViewInjector<*>, child: AdReportOverview) {
		val navCust = (if (child.C_APP_CUST_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(child.C_APP_CUST_NAV) + ")"
		val navAmt = (if (child.C_AMT_NAV.toDouble() > 0) "(+" else "(") + toNumberFormat(child.C_AMT_NAV) + ")"
		injector.text(
			R.id.tvCust,
			HtmlCompat.fromHtml(
				"<big>${child.C_APP_CUST_TOTAL}/</big>${child.C_CUST_TOTAL}",
				HtmlCompat.FROM_HTML_MODE_LEGACY
			)
		)
			.text(R.id.tvNavCust, navCust)
			.text(R.id.tvAmt, toNumberFormat(child.C_AMT_REMAIN_TOTAL))
			.text(R.id.tvNavAmt, navAmt)
	}

	/**
	 * Loads the child summary for a group row's id off the main thread and hands it back on the
	 * main thread. It must be called while the fragment has a view, because requireContext and
	 * viewLifecycleOwner both throw otherwise.
	 */
	internal fun getDataOverView(
		mkId: String,
		callBack: (AdReportOverview) -> Unit
	) {
		// The context is taken on the calling thread before the coroutine starts, so the IO block
		// never calls requireContext itself.
		val context = requireContext()
		// Launching in the view lifecycle scope cancels the load when the view is destroyed, so
		// the callback then never runs.
		viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
			val data = withContext(Dispatchers.IO) {
				// Whatever getChildWa returns is passed to the callback unchanged; a failure
				// inside it is not caught here.
				viewModel.getChildWa(mkId, 0, context)
			}
			callBack(data)
		}
	}

}
