/*
 * Shows a money-market contract report for one marketing node: a summary card, a four-column
 * snake-shaped timeline of the nodes above it, and a paginated list of contract appendices.
 * onCreate reads the MK_ID and DATA extras, then setView builds both adapters before the setUp
 * functions attach LiveData observers that fill them. Reloads from onResume, pagination, the sort
 * spinners and the member spinner call getMoreData with modelRequest(), which rewrites the shared
 * MmAppendixReq from the labels currently on screen. The filter dialog instead replaces that
 * request with its own result. The activity passes itself to getMoreData and implements
 * ListContractEndView, so the view model can also push counts and lists back through those
 * callbacks.
 */
package com.peldatro.ifa.ui.product.mm.report.group

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.jesualex.stooltip.Position
import cl.jesualex.stooltip.Tooltip

import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.entity.AdReportOverview
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.services.entity.MmAppendixRes
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.customer.list.NpaGridLayoutManager
import com.peldatro.ifa.ui.product.mm.portfolio.FilterContractMMDialog
import com.peldatro.ifa.ui.product.mm.portfolio.ListContractEndView
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector
import com.peldatro.ifa.widget.spinner.IfaSpinner
import com.peldatro.ifa.widget.waterfall.WaterfallToolbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each tree cell type below reads its postion field, which holds the row number set by
 * getDataNodeTimeLine and not the column, so the parity checks alternate per row.
 */
class MMReportGroupContractActivity : BaseActivity() , ListContractEndView {
    private lateinit var adapter: SlimAdapter
    private lateinit var adapterTree: SlimAdapter
    /**
     * Becomes true when MK_ID matches the logged-in user's mkt_id; the tree is then hidden and
     * setupTreeWa skips the parent request.
     */
    private var isParent = false
    /**
     * 1 when the DATA extra asks for the user's own report; any other value, including the default
     * 0, gives the group report.
     */
    internal var self = 0
    internal val viewModel: MMReportContractViewModel by viewModels()
    /**
     * Mutated in place by modelRequest, and replaced wholesale by the filter dialog; fields that
     * modelRequest does not write keep whatever the dialog last set.
     */
    internal var model = MmAppendixReq()
    internal var listStatus: MutableList<BaseData> = mutableListOf()
    /**
     * Paginate calls onLoadMore only while isLoading and hasLoadedAllItems both return false, so
     * viewModel.loadMore must turn true once the last page is in. This path passes false as the
     * last argument to getMoreData, while every other reload passes true.
     */
    private val callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() {
            viewModel.getMoreData(modelRequest(), this@MMReportGroupContractActivity, false)
        }

        override fun isLoading(): Boolean {
            return viewModel.isLoading
        }

        override fun hasLoadedAllItems(): Boolean {
            return viewModel.loadMore
        }
    }
    /**
     * String items in the contract list are drawn with the error layout, using the string itself
     * as the message.
     */
    private val bindingDataTmp = SlimInjector{
        data: String, injector: IViewInjector <*> ->
        injector.text(R.id.tvError, data)
            .background(R.id.viewError, R.color.white)
            .clicked(R.id.tvError){
            }
    }



    /**
     * Each contract row uses item_list_mm in a reduced form: the action, rate, extra and status
     * blocks are hidden and the liquidation date block is shown. A null amount or rate leaves the
     * text null through the safe call.
     */
    private val bindingData = SlimInjector{
        data: MmAppendixRes, injector: IViewInjector <*> ->
        with(injector){
            val viewMore = findViewById<LinearLayout>(R.id.viewMore)
            val ivStatus = findViewById<ImageView>(R.id.ivStatus)
            gone(R.id.viewAction)
            gone(R.id.viewMore1)
            gone(R.id.idViewRateExp)
            gone(R.id.viewRate)
            gone(R.id.viewMore)

            text(R.id.tvName2, data.C_FULL_NAME) //tên kh
            text(R.id.tvContractName, data.C_APPENDIX_NO) //số phụ lục
            text(R.id.lblRemain, data.C_AMT_REMAIN?.toNumberFormat())
            textColor(R.id.lblRemain, Color.parseColor("#424B6E"))
            text(R.id.tvDate, data.C_MATURE_DATE) //ngày đáo hạn
            visible(R.id.viewLiquidDate)
            text(R.id.tvLiquidDate, data.C_LIQUID_DATE) //ngày thanh lý
            text(R.id.tvRate, data.X_LIQ_RATE_AF_TAX?.toNumberFormat()) //lãi suất sau thuế
            text(R.id.tvStartDate, data.C_DEPOSIT_DATE) //ngày bắt đầu
            findViewById<View>(R.id.viewStatus).visibility = View.GONE
        }
    }

    /**
     * Int fillers from getDataNodeTimeLine land here and draw an empty cell with no data.
     */
    private val binding = SlimInjector<Int>{
        _, _-> }

    /**
     * Binds middle cells of a tree row. finish comes from Node.end, so only the final node gets
     * the highlighted icon and colour. For that node, one connector is hidden: iv3 on even rows
     * and ivCust on odd rows, because odd rows run in reverse.
     */
    private val bindingTree = SlimInjector<TreeModelN>{
        data: TreeModelN, injector: IViewInjector <*> ->
        injector.text(R.id.tvName1, data.name)
        val tx = injector.findViewById<TextView>(R.id.tvName2)
        tx.text = data.data?.C_NAME
        val ivAmt = injector.findViewById<ImageView>(R.id.ivAmt)
        injector.clicked(R.id.viewItem){
            shoFullName(data.data?.C_NAME, ivAmt)
        }
        // A recycled cell is first drawn as an ordinary node.
        injector.image(R.id.ivAmt, R.drawable.ic_money_bag)
            .textColor(R.id.tvName1, ContextCompat.getColor(this@MMReportGroupContractActivity, R.color.fundmm_text))
            .visible(R.id.iv3)
            .visible(R.id.ivCust)
        if (data.finish) {
            injector
                .image(R.id.ivAmt, R.drawable.ic_group_321_wa)
                .textColor(R.id.tvName1, Color.parseColor("#21D0D0"))
            if(data.postion % 2==0){
                injector.invisible(R.id.iv3)
            }else{
                injector.invisible(R.id.ivCust)
            }
        }
    }
    /**
     * Binds the last cell of a tree row. Row parity picks iv4 or iv5 as the connector toward the
     * next row, then the finish rules apply as in bindingTree.
     */
    private val bindingTreeE = SlimInjector<TreeModelE>{
        data: TreeModelE, injector: IViewInjector <*> ->
        injector.text(R.id.tvName1, data.name)
        val tx = injector.findViewById<TextView>(R.id.tvName2)
        tx.text = data.data?.C_NAME
        val ivAmt = injector.findViewById<ImageView>(R.id.ivAmt)
        injector.clicked(R.id.viewItem){
            shoFullName(data.data?.C_NAME, ivAmt)
        }
        // Even rows end on the right and odd rows end on the left, so the downward link switches
        // sides. Every branch sets both views, so a recycled cell keeps no state from its previous
        // row.
        if(data.postion % 2 !=0) {
            injector
                .invisible(R.id.iv5)
                .visible(R.id.iv4)

        }else {
            injector
                .invisible(R.id.iv4)
                .visible(R.id.iv5)
        }
        // A recycled cell is first drawn as an ordinary node.
        injector.image(R.id.ivAmt, R.drawable.ic_money_bag)
            .textColor(R.id.tvName1, ContextCompat.getColor(this@MMReportGroupContractActivity, R.color.fundmm_text))
            .visible(R.id.iv3)
            .visible(R.id.ivCust)
        if (data.finish) {
            injector.image(R.id.ivAmt, R.drawable.ic_group_321_wa)
                .textColor(R.id.tvName1, Color.parseColor("#21D0D0"))
            if(data.postion % 2 ==0){
                injector.invisible(R.id.iv3) .invisible(R.id.iv5)
            }else{
                injector.invisible(R.id.ivCust)
            }
        }
    }
    /**
     * Binds the first cell of a row. The very first node (row 0) has nothing before it, so iv4,
     * iv5 and ivCust are all hidden there.
     */
    private val bindingTreeS = SlimInjector<TreeModelS>{
        data: TreeModelS, injector: IViewInjector <*> ->
        val tx = injector.findViewById<TextView>(R.id.tvName2)
        tx.text = data.data?.C_NAME
        val ivAmt = injector.findViewById<ImageView>(R.id.ivAmt)
        injector.clicked(R.id.viewItem){
            shoFullName(data.data?.C_NAME, ivAmt)
        }
        injector.text(R.id.tvName1, data.name)
        // All four connectors are made visible first, so the branches below only need to hide
        // views.
        injector.visible(R.id.iv3).visible(R.id.iv4).visible(R.id.iv5).visible(R.id.ivCust)
        if(data.postion != 0){
            if(data.postion % 2  == 0){
                injector.invisible(R.id.iv5)
            }else{
                injector.invisible(R.id.iv4)
            }
        }else{
            injector
                .invisible(R.id.iv4)
                .invisible(R.id.iv5)
                .invisible(R.id.ivCust)
        }
        // A recycled cell is first drawn as an ordinary node.
        injector.image(R.id.ivAmt, R.drawable.ic_money_bag)
            .textColor(R.id.tvName1, ContextCompat.getColor(this@MMReportGroupContractActivity, R.color.fundmm_text))
        // A finished start cell hides iv3 on even rows. On odd rows it hides ivCust and iv5.
        if(data.finish){
            injector.image(R.id.ivAmt, R.drawable.ic_group_321_wa)
                .textColor(R.id.tvName1, Color.parseColor("#21D0D0"))
            if(data.postion % 2 ==0) {
                injector.invisible(R.id.iv3)
            }else{
                injector.invisible(R.id.ivCust) .invisible(R.id.iv5)
            }
        }
    }
    /**
     * The "" spacers that setupTreeWa inserts for short trees use this layout.
     */
    private val bindingLine = SlimInjector<String>{
            _, _-> }

    private var mkId = ""
      override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mm_report_group)
        setView()

        // A missing extra becomes "". It is then compared with the stored user, sent as
        // X_CURRENT_NODE_ID and passed to the tree and member requests.
        mkId = intent.getStringExtra("MK_ID") ?: ""
        val userInfo = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        // This check must run before setupTreeWa, which reads isParent to decide whether to
        // request the tree.
        if(userInfo != null && mkId == userInfo.mkt_id ){
            findViewById<RecyclerView>(R.id.rvTree).visibility = View.GONE
            isParent = true
        }
        self = intent.getIntExtra("DATA", 0)
        if(self == 1){
            findViewById<TextView>(R.id.tvTitle).text = "Bản thân"
            findViewById<TextView>(R.id.tvMember).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvMember).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle).text = "Báo cáo nhóm"

        }
        // setView has already created adapter and adapterTree, which these observers use when they
        // fire.
        setupTreeWa()
        setUpTreeReport()
        setUpListMember()
        setUpFilter()
        setViewContractList()

    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate, so the first contract page is loaded here. Every
        // later return to the screen reloads with the reset flag set to true.
        viewModel.getMoreData(modelRequest(), this, true)
    }
    //set up cập nhật view hợp đồng - phân trang
    private fun setViewContractList(){
        viewModel.countSize.observe(this){
            count ->
            updateCountSize(count)
        }
        // Same full refresh as updateContractList; enableDiff on the adapter does not come into
        // play because notifyDataSetChanged redraws every row.
        viewModel.listContract.observe(this){
            listContract->
                adapter
                    .updateData(listContract)
                    .notifyDataSetChanged()

        }
    }
    private fun setUpFilter(){
        viewModel.fiterDate.observe(this){
            item->
            findViewById<TextView>(R.id.filterDate).text = item.description
        }
        viewModel.fiterAmt.observe(this){
            item->
            findViewById<TextView>(R.id.filterAmt).text  = item.description
        }
        //chọn sort by ngay
        findViewById<TextView>(R.id.filterDate).setOnClickListener {
            // The view model supplies the date sort options through this callback, and
            // updateFilterDate then shows them as a spinner.
            viewModel.getListSortDate{
                updateFilterDate(it)
            }
        }
        //chọn sort by tiền
        findViewById<TextView>(R.id.filterAmt).setOnClickListener {
            viewModel.getListSortAmt{
                updateFilterAmt(it)
            }
        }
        //sử lý click filter
        findViewById<LinearLayout>(R.id.ivFilter).setOnClickListener {
            val dialog = FilterContractMMDialog()
            dialog.setListData(listStatus)
            dialog.setRequestContractRequest(modelRequest())
            // The dialog's request is sent as it is, without passing through modelRequest. The
            // on-screen member and sort labels are applied to it again only at the next
            // modelRequest call.
            dialog.callBackFilter {
                model = it
                viewModel.getMoreData(model, this, true)
            }
            dialog.show(supportFragmentManager, "Filter")
        }
    }
    //build request
    internal fun modelRequest() :MmAppendixReq{
        // The member label doubles as state. "Tất cả" becomes "", and any other label goes to
        // viewModel.getMktId. A missing view also gives "".
        var mktId = findViewById<TextView>(R.id.tvMember)?.text?.toString()?.trim() ?: ""
        if(mktId == "Tất cả") mktId =""
       model.X_CURRENT_NODE_ID = mkId
       model.C_MKT_ID  = viewModel.getMktId(mktId)
      // The sort fields are read back from the visible labels, so a label must be written before
      // modelRequest is called, as the spinner handlers do.
      val sortDate = findViewById<TextView>(R.id.filterDate)?.text?.toString() ?: ""
       model.SORT_DATE  = viewModel.getSortDate(sortDate)
        val sortAmt = findViewById<TextView>(R.id.filterAmt)?.text?.toString() ?: ""
       model.SORT_AMT  = viewModel.getSortAmt(sortAmt)
       // X_APP_WA is 0 when viewing oneself (DATA == 1) and 1 for the group report.
       model.X_APP_WA  = if(self == 1 ) 0 else 1
        return model

    }
    //update sort by date
    internal fun updateFilterDate(itemBase:List<BaseData>){
       // The option already shown is dropped, so the menu lists only the other choices. For
       // example, with three options and the second on screen, two entries appear. Choosing one
       // writes its label and then reloads.
       val  itemFilter = itemBase.filter { it.description!= findViewById<TextView>(R.id.filterDate).text.toString() }.toMutableList()
        val spinner = IfaSpinner(this,  itemFilter)
        spinner.showListMenu(findViewById<TextView>(R.id.filterDate))
        spinner.onItemSelect { item, position ->
            findViewById<TextView>(R.id.filterDate).text = item.description
            viewModel.getMoreData(modelRequest(), this, true)
        }
    }
    //update sort by amt
    internal fun updateFilterAmt(itemBase:List<BaseData>){
        // Same flow as updateFilterDate, applied to the amount sort label.
        val  itemFilter = itemBase.filter { it.description!= findViewById<TextView>(R.id.filterAmt).text.toString() }.toMutableList()
        val spinner = IfaSpinner(this,  itemFilter)
        spinner.showListMenu(findViewById<TextView>(R.id.filterAmt))
        spinner.onItemSelect { item, position ->
            findViewById<TextView>(R.id.filterAmt).text = item.description
            viewModel.getMoreData(modelRequest(), this, true)
        }
    }
    //update list ctv
    private fun setUpListMember(){
        // Every emission of listCTV opens a spinner under the member label. Tapping the label
        // therefore shows the menu only after the view model publishes the list.
        viewModel.listCTV.observe(this){
            listCtv->
            updateCTV(listCtv)
        }
        findViewById<TextView>(R.id.tvMember).setOnClickListener {
           // The self flag is passed along, so the view model can build a different member list
           // for the user's own report and for the group report.
           viewModel.showListCtv(mkId, self)
        }
    }

    private fun updateCTV(listCtv: List<BaseData>) {
        // The current member is removed from the menu. Picking another one sets the label that
        // modelRequest turns into C_MKT_ID.
        val itemBaseTmp = listCtv.filter { it.description!= findViewById<TextView>(R.id.tvMember).text.toString() }.toMutableList()
            val spinner = IfaSpinner(this, itemBaseTmp)
            spinner.showListMenu(findViewById<TextView>(R.id.tvMember))
            spinner.onItemSelect { item, position ->
                findViewById<TextView>(R.id.tvMember).text = item.description
                viewModel.getMoreData(modelRequest(), this, true)
            }
    }

    private fun setUpTreeReport() {

        // getChildWa runs on the IO dispatcher, and the result is applied on the main thread.
        // Because lifecycleScope is used, the work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val  mmWaOverViewItem = withContext(Dispatchers.IO) {
                viewModel.getChildWa(mkId, self)
            }
            updateReportChild(mmWaOverViewItem);
        }

    }
     internal fun updateReportChild(mmWaOverViewItem:AdReportOverview){
         findViewById<TextView>(R.id.tvName).text = mmWaOverViewItem.C_NAME
         findViewById<TextView>(R.id.tvCode).text = mmWaOverViewItem.C_MKT_ID
         // Shows the two customer totals as a fraction. For example, 3 and 10 give "3/10".
         val cus= "${mmWaOverViewItem.C_APP_CUST_TOTAL}/${mmWaOverViewItem.C_CUST_TOTAL}"
         findViewById<TextView>(R.id.tvCust).text = cus
         findViewById<TextView>(R.id.tvAmt).text = mmWaOverViewItem.C_AMT_REMAIN_TOTAL.toNumberFormat()
    }

    private fun setupTreeWa(){
        viewModel.liveTreeView.observe(this){
            listTree->
            val dataNodes = getDataNodeTimeLine(listTree)
            // Short trees are laid out without Int fillers. One node is shown alone. Two nodes
            // [S,E] become [S,"","",E], spanning all four columns. Three nodes [S,N,E] become
            // [S,N,"",E]. Four or more nodes keep the full list, with Int fillers.
            val mutableList = dataNodes.filter { it !is Int }.toMutableList()
            if (mutableList.size == 1){
                adapterTree
                    .updateData(mutableList)
                    .notifyDataSetChanged()
            } else if (mutableList.size == 2){
                mutableList.add(1, "")
                mutableList.add(2, "")
                adapterTree
                    .updateData(mutableList)
                    .notifyDataSetChanged()
            }else if (mutableList.size == 3){
                mutableList.add(2, "")
                adapterTree
                    .updateData(mutableList)
                    .notifyDataSetChanged()
            } else{
                adapterTree
                    .updateData(dataNodes)
                    .notifyDataSetChanged()
            }
        }
        if(!isParent){
            // The tree is requested only when viewing someone else's node, which also keeps the
            // hidden rvTree empty.
            viewModel.getWaTreeView("PARENT", mkId)
        }
    }

    /**
     * Lays the nodes out in rows of four for a 4-span grid, in a snake order. Example with 5
     * nodes: row 0 gives [S,N,N,E]. Row 1 holds only node 4, reversed and typed E, and is preceded
     * by fillers, giving [0,1,2,E]. The list must not be empty because last() is called on it.
     */
    private fun getDataNodeTimeLine(listWa: List<MmWaModel>): MutableList<Any?> {
        val result = mutableListOf<Any?>()
        val list = listWa.mapIndexed { index, mmWaModel ->
            Node(index, false, mmWaModel)
        }
        // Only the final node is marked. The bindings show this as finish.
        list.last().end = true
        val listLoT =
            list.groupBy { // hàm groupBy sẽ nhóm các thành phần trong list với key của chúng
                // Integer division puts indices 0 to 3 in row 0, 4 to 7 in row 1, and so on. For
                // example, 9 nodes give rows of 4, 4 and 1.
                it.index / 4
            }

        listLoT.forEach {
            // Odd rows are reversed so the path turns back at each row end.
            val listRow = if (it.key % 2 == 0) it.value else it.value.reversed()
            val resultRow = listRow.mapIndexed { i, node ->
                if (listRow.size == 4) {
                    when (i) {
                        0 -> TreeModelS(
                            node.data?.C_MKT_ID ?: "",
                            it.key,
                            node.end,
                            node.data
                        )

                        3 -> TreeModelE(
                            node.data?.C_MKT_ID ?: "",
                            it.key,
                            node.end,
                            node.data
                        )

                        else -> TreeModelN(
                            node.data?.C_MKT_ID ?: "",
                            it.key,
                            node.end,
                            node.data
                        )
                    }
                } else {
                    if (i == 0) {
                        if (it.key % 2 == 0)
                            TreeModelS(
                                node.data?.C_MKT_ID ?: "",
                                it.key,
                                node.end,
                                node.data
                            )
                        else {
                            // A single node in a reversed row closes the path from the right, so
                            // it is typed E rather than S.
                            if (listRow.size == 1) {
                                TreeModelE(
                                    node.data?.C_MKT_ID ?: "",
                                    it.key,
                                    node.end,
                                    node.data
                                )
                            } else
                                TreeModelS(
                                    node.data?.C_MKT_ID ?: "",
                                    it.key,
                                    node.end,
                                    node.data
                                )
                        }
                    } else if (i == listRow.size - 1) {
                        TreeModelE(
                            node.data?.C_MKT_ID ?: "",
                            it.key,
                            node.end,
                            node.data
                        )
                    } else {
                        TreeModelN(
                            node.data?.C_MKT_ID ?: "",
                            it.key,
                            node.end,
                            node.data
                        )
                    }
                }
            }
            // Even rows are padded on the right with Ints 0 and up. Odd rows are padded on the
            // left, so a short reversed row sits under the right edge where the row above ended.
            if (it.key % 2 == 0) {
                result.addAll(resultRow)
                for (i in 0 until 4 - resultRow.size) {
                    result.add(i)
                }
            } else {
                for (i in 0 until 4 - resultRow.size) {
                    result.add(i)
                }
                result.addAll(resultRow)
            }
        }
        return result
    }

    private fun setView(){
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this,  R.drawable.ic_left_arrow)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // A one-column grid for the contract list, which Paginate watches for scrolling near the
        // end.
        val layoutManager = NpaGridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.rvCustomer).layoutManager = layoutManager
        // Items are matched to layouts by type: MmAppendixRes rows use item_list_mm and String
        // items use the error row.
        adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_list_mm, bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp)
            .enableDiff()
            .attachTo(findViewById<RecyclerView>(R.id.rvCustomer))

        // No loading row is added, so adding a String or other item type is left to whatever fills
        // the list.
        Paginate.with(findViewById<RecyclerView>(R.id.rvCustomer), callbacks)
            .addLoadingListItem(false)
            .build()


        // The span count of 4 must match the row width used in getDataNodeTimeLine.
        val layoutManager1 = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rvTree).layoutManager = layoutManager1
        // The tree model types choose the start, middle and end layouts. Int fillers get the empty
        // layout and String spacers get the plain line layout.
        adapterTree = SlimAdapter.create()
            .registerDefault(R.layout.item_time_line_nomarl, bindingTree)
            .register(R.layout.item_time_line_start, bindingTreeS)
            .register(R.layout.item_time_line_end, bindingTreeE)
            .register(R.layout.item_time_line_emty, binding)
            .register(R.layout.item_time_line, bindingLine)
            .attachTo(findViewById<RecyclerView>(R.id.rvTree))
    }

    /**
     * The tooltip is anchored to the tapped cell's icon, and a null name shows as empty text. It
     * hides on click or after the duration passed to show.
     */
    internal fun shoFullName(fullname: String?, tv:View){
        Tooltip.on(tv)
            .text(fullname?: "")
            .textSize(10f)
            .color(Color.parseColor( "#80424B6E"))
            .border(Color.parseColor( "#80424B6E"), 1f)
            .padding(8, 8, 8, 8)
            .clickToHide(true)
            .corner(5)
            .position(Position.NOMARL) // Set Position
            .show(5000)
    }

      /**
       * The safe call skips the update if the layout has no tvPage view.
       */
      override fun updateCountSize(count: String) {
        findViewById<TextView>(R.id.tvPage)?.text  = count
      }

      /**
       * The view model can push a whole new list here. The list is redrawn in full, as in the
       * LiveData observer.
       */
      override fun updateContractList(list: List<Any>) {
          adapter.updateData(list).notifyDataSetChanged()
      }

      /**
       * Resets the collapsing toolbar, if the layout contains one.
       */
      override fun resetCardView() {
          findViewById<WaterfallToolbar>(R.id.waterfallToolbar)?.reset()
      }

      // Loading here is driven by the view model, so nothing calls this.
      override fun showProgress(isVisible: Boolean) {
      }


}
