// Stand-in for de.blox GraphView (not served by the registry): adapters that make a view for each node.
package de.blox.graphview

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup

/** Holds the view made for one node. */
open class ViewHolder(val itemView: View)

/** Places nodes, given the size of each node's view; returns each node's top-left corner. */
interface Algorithm {
    fun run(graph: Graph, sizeOf: (Node) -> Pair<Int, Int>): Map<Node, PointF>
}

/** Makes and binds a view for each node of the graph and tells its views when the graph changed. */
abstract class GraphAdapter<VH : ViewHolder>(val graph: Graph) {
    internal var algorithm: Algorithm? = null
    private val observers = mutableListOf<() -> Unit>()

    val count: Int get() = graph.nodeCount

    fun getNode(position: Int): Node = graph.getNodeAtPosition(position)

    fun setAlgorithm(algorithm: Algorithm) {
        this.algorithm = algorithm
        notifyInvalidated()
    }

    /** The graph changed: views showing it rebuild their node views. */
    fun notifyInvalidated() = observers.toList().forEach { it() }

    internal fun registerObserver(observer: () -> Unit) { observers.add(observer) }
    internal fun unregisterObserver(observer: () -> Unit) { observers.remove(observer) }

    abstract fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): VH

    abstract fun onBindViewHolder(viewHolder: VH?, data: Any?, position: Int)
}

/** The adapter base callers extend. */
abstract class BaseGraphAdapter<VH : ViewHolder>(graph: Graph) : GraphAdapter<VH>(graph)
