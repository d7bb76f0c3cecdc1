/*
 * Shows a tree of MmWaModel nodes in a GraphView, starting from one root built from the id passed
 * in the intent. onCreate builds that one-node graph, wraps it in an adapter laid out with the
 * Buchheim-Walker tree algorithm, and asks the view model for the "WA_ALL" tree. Tapping a node's
 * expand icon or the root label calls addNode. addNode fetches that node's children, toggles them
 * in the shared graph `grap` and re-zooms. `viewModel.listTree` decides which children show an
 * expand icon and how far to zoom. Between onStart and onStop, EventBus delivers session-expiry
 * events that lead to the login screen.
 */
package com.peldatro.ifa.ui.product.mm.report.treeview

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peldatro.ifa.R
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.MmWaModel
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.utils.showToast
import de.blox.graphview.BaseGraphAdapter
import de.blox.graphview.Graph
import de.blox.graphview.GraphAdapter
import de.blox.graphview.GraphView
import de.blox.graphview.Node
import de.blox.graphview.ViewHolder
import de.blox.graphview.tree.BuchheimWalkerAlgorithm
import de.blox.graphview.tree.BuchheimWalkerConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GraphViewActivity : AppCompatActivity(R.layout.grapview_activity) {
    private val viewModel: GraphViewModel by viewModels()
    private lateinit var adapter: BaseGraphAdapter<ViewHolder>
    /**
     * Set by the GraphView item click listener; addNode takes its own parameter of the same name
     * and never reads this field.
     */
    private var currentNode: Node? = null
    private lateinit var fakeListNode: List<Node>
    private lateinit var grap: Graph
    private var nodeCount = 1
    /**
     * Comes from the MK_ID extra, or is empty when the extra is missing, and becomes the root
     * node's C_MKT_ID.
     */
    private var mkId = ""
    private val listMkId = mutableListOf<String>()

    companion object {
        const val MK_ID = "MK_ID"
    }

    /**
     * Read by setAlgorithm to pick the tree direction and flipped by the rotate button.
     */
    var orientation: Int = SCREEN_ORIENTATION_PORTRAIT
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mkId =  intent.getStringExtra(MK_ID).orEmpty()
        findViewById<FloatingActionButton>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // The graph must exist before setupAdapter, because the adapter is built around it.
        grap = createGraph()
        setupAdapter(grap)
        // Zooms the graph by 0.4, animated, half a second after creation.
        Handler().postDelayed({
            findViewById<GraphView>(R.id.graph).zoomBy(0.4F, true)
        }, 500)

        findViewById<FloatingActionButton>(R.id.ivRotate).setOnClickListener {
            // SCREEN_ORIENTATION_LANDSCAPE is 0, so each tap swaps landscape for portrait and
            // back; the first tap from portrait requests landscape.
            orientation = if (orientation == 0) {
                SCREEN_ORIENTATION_PORTRAIT
            } else {
                SCREEN_ORIENTATION_LANDSCAPE
            }
            requestedOrientation = orientation
        }
        findViewById<FloatingActionButton>(R.id.fabZoom).setOnClickListener {
            findViewById<GraphView>(R.id.graph).zoomIn()
        }
        // On failure the callback shows the message and closes the screen.
        viewModel.getWaTreeView("WA_ALL") {
            showToast(it, this)
            finish()
        }
    }

    private fun setupAdapter(graph: Graph) {
        val view = findViewById<GraphView>(R.id.graph)
        adapter = object : BaseGraphAdapter<ViewHolder>(graph) {
            override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
                val view =
                    LayoutInflater.from(parent!!.context).inflate(R.layout.node, parent, false)
                return SimpleViewHolder(view)
            }

            override fun onBindViewHolder(viewHolder: ViewHolder?, data: Any?, position: Int) {
                data as MmWaModel
                viewHolder as SimpleViewHolder
                // A node with no parent id is the root: only its label is shown, with no colour or
                // expand icon.
                if (data.C_MKT_ID_PARENT.isNullOrEmpty()) {
                    viewHolder.ivShow.visibility = GONE
                    viewHolder.viewItem.visibility = GONE
                    viewHolder.tvRoot.visibility = VISIBLE
                } else {
                    viewHolder.viewItem.visibility = VISIBLE
                    viewHolder.tvRoot.visibility = GONE
                    // The expand icon appears only for nodes that addNode marked as having
                    // children in listTree.
                    if (data.isParent) {
                        viewHolder.ivShow.visibility = VISIBLE
                    } else {
                        viewHolder.ivShow.visibility = GONE
                    }
                    viewHolder.textView.setBackgroundResource(R.drawable.popup_window_transparent)
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so X_RGB_CODE must hold a valid colour for every non-root node.
                    viewHolder.linearLayout.setBackgroundColor(Color.parseColor(data.X_RGB_CODE))
                    viewHolder.viewNode.setBackgroundColor(Color.parseColor(data.X_RGB_CODE))
                }
                viewHolder.textView.text = data.C_MKT_ID
                viewHolder.tvRoot.text = data.C_MKT_ID
                // Both the expand icon and the root label toggle the children of the node at this
                // position.
                viewHolder.ivShow.setOnClickListener {
                    val node = getNode(position)
                    addNode(node)
                }
                viewHolder.tvRoot.setOnClickListener {
                    val node = getNode(position)
                    addNode(node)
                }
                // Tapping the text opens a popup for this node's id that cannot be dismissed by
                // cancelling.
                viewHolder.textView.setOnClickListener {
                    PopupReportGroup().apply {
                        isCancelable = false
                        setListData(data.C_MKT_ID)
                    }.show(supportFragmentManager, "POPUP")
                }

            }
        }
        setAlgorithm(adapter)
        view.adapter = adapter
        view.setOnItemClickListener { parent, view1, position, id ->
            currentNode = adapter.getNode(position)
        }
    }


    // Toggles the children of the clicked node: already shown ones are removed, new ones are attached.
    fun addNode(currentNode: Node) {
        // Becomes true when any fetched child is already in the graph, which makes this click a
        // collapse.
        var isFound = false
        var resultList = listOf<MmWaModel>()
        val data = currentNode.data as MmWaModel
        // Runs on the main dispatcher so the graph and adapter are changed on the UI thread; the
        // returned Deferred is not awaited.
        CoroutineScope(Dispatchers.Main).async {
            viewModel.getNodeWa(data.C_MKT_ID).apply {
                resultList = this@apply
            }.map {
                // Example: if some listTree entry has parent id "A", then child "A" gets isParent
                // true and shows its expand icon.
                it.isParent = viewModel.listTree.any { mmWaModel ->
                    mmWaModel.C_MKT_ID_PARENT == it.C_MKT_ID
                }
                Node(it)
            }.forEach {
                when {
                    // A child already present is removed and any other one is attached under the
                    // clicked node, so a second tap on the same node hides its children.
                    grap.contains(it) -> {
                        isFound = true
                        grap.removeNodes(it)
                    }
                    else -> grap.addEdge(currentNode, it)
                }

            }
            // Redraws the layout, then waits 300 ms before zooming.
            adapter.notifyInvalidated()
            delay(300)
            // When collapsing, the view zooms in; when expanding, it zooms to 0.6, or to 0.9 if
            // there are fewer children than the largest sibling group. For example, with a largest
            // group of 5, three children give 0.9 and five give 0.6.
            if (isFound) {
                if (resultList.isNotEmpty()) {
                    findViewById<GraphView>(R.id.graph).zoomIn()
                }
            } else {
                if (resultList.isNotEmpty()) {
                    var value = 0.6f
                    if (resultList.size < getZoomSize()) {
                        value = 0.9f
                    }
                    findViewById<GraphView>(R.id.graph).zoomTo(value, true)

                }
            }
        }
    }

    // Size of the largest group of siblings in the tree, or 1 when the tree is empty.
    private fun getZoomSize(): Int {
        // Groups entries by parent id; parents [A, A, B] give groups of 2 and 1, so the result is
        // 2.
        val x = viewModel.listTree.groupBy {
            it.C_MKT_ID_PARENT
        }.maxByOrNull {
            it.value.size
        }
        return x?.value?.size ?: 1
    }

    private fun createGraph(): Graph {
        val graph = Graph()
        // Only C_MKT_ID is set, so the parent id stays unset and onBindViewHolder draws this node
        // as the root.
        val node1 = MmWaModel().apply { C_MKT_ID = mkId }
        graph.addNode(Node(node1))
        return graph
    }

    private fun getNodeText(): String {
        return "Node " + nodeCount++
    }

    private fun setAlgorithm(adapter: GraphAdapter<*>) {
        val orientation: Int
        // The layout is chosen once, when setupAdapter runs; changing this.orientation later does
        // not rebuild it here.
        if (this.orientation == SCREEN_ORIENTATION_PORTRAIT) {
            orientation = 3
        } else {
            orientation = 1
        }

        val configuration = BuchheimWalkerConfiguration.Builder()
            .setSiblingSeparation(100)
            .setLevelSeparation(300)
            .setSubtreeSeparation(300)
            .setOrientation(orientation)
            .build()
        adapter.setAlgorithm(BuchheimWalkerAlgorithm(configuration))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only EXPIRE is handled: a warning is shown, and its action opens the login screen. All
        // other events are ignored.
        when (messageEvent) {
            MessageEvent.EXPIRE -> {
                warning("Phiên làm việc của bạn đã hết hạn", this) {
                    LoginActivity.startActivity(this@GraphViewActivity)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means events reach this screen only while
        // it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
