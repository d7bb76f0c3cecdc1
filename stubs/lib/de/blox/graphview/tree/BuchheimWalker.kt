// Stand-in for de.blox GraphView (not served by the registry): a simple tree layout and its settings.
package de.blox.graphview.tree

import android.graphics.PointF
import de.blox.graphview.Algorithm
import de.blox.graphview.Graph
import de.blox.graphview.Node

/** Gaps (px) between siblings, levels and subtrees, and the direction the tree grows. */
class BuchheimWalkerConfiguration private constructor(
    val siblingSeparation: Int,
    val levelSeparation: Int,
    val subtreeSeparation: Int,
    val orientation: Int
) {
    companion object {
        const val ORIENTATION_TOP_BOTTOM = 1
        const val ORIENTATION_BOTTOM_TOP = 2
        const val ORIENTATION_LEFT_RIGHT = 3
        const val ORIENTATION_RIGHT_LEFT = 4
    }

    class Builder {
        private var siblingSeparation = 100
        private var levelSeparation = 100
        private var subtreeSeparation = 100
        private var orientation = ORIENTATION_TOP_BOTTOM

        fun setSiblingSeparation(separation: Int) = apply { siblingSeparation = separation }
        fun setLevelSeparation(separation: Int) = apply { levelSeparation = separation }
        fun setSubtreeSeparation(separation: Int) = apply { subtreeSeparation = separation }
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
        fun build() = BuchheimWalkerConfiguration(siblingSeparation, levelSeparation, subtreeSeparation, orientation)
    }
}

/**
 * Lays each tree out by levels: leaves side by side, each parent centred over its children, and
 * trees (and subtrees) apart by the subtree gap.
 */
class BuchheimWalkerAlgorithm(private val configuration: BuchheimWalkerConfiguration) : Algorithm {

    /**
     * This stub gives every leaf its own slot on one running cursor, so neighbouring subtrees
     * never share a column and sit at least the subtree gap apart; the library's Buchheim–Walker
     * layout instead shifts each subtree as close to its left neighbour as their contours allow.
     */
    override fun run(graph: Graph, sizeOf: (Node) -> Pair<Int, Int>): Map<Node, PointF> {
        val vertical = configuration.orientation <= BuchheimWalkerConfiguration.ORIENTATION_BOTTOM_TOP
        fun breadth(node: Node) = sizeOf(node).let { if (vertical) it.first else it.second }.toFloat()
        fun depth(node: Node) = sizeOf(node).let { if (vertical) it.second else it.first }.toFloat()
        val levelSize = (graph.nodes.maxOfOrNull { depth(it) } ?: 0f) + configuration.levelSeparation
        val centres = mutableMapOf<Node, Pair<Float, Int>>()
        var cursor = 0f

        fun place(node: Node, level: Int): Float {
            val children = graph.successorsOf(node).filter { it !in centres }
            centres[node] = 0f to level
            val centre = if (children.isEmpty()) {
                (cursor + breadth(node) / 2).also { cursor += breadth(node) + configuration.siblingSeparation }
            } else {
                val childCentres = children.map { place(it, level + 1) }
                cursor += configuration.subtreeSeparation - configuration.siblingSeparation
                (childCentres.first() + childCentres.last()) / 2
            }
            centres[node] = centre to level
            return centre
        }

        graph.nodes.filter { !graph.hasPredecessor(it) }.forEach {
            place(it, 0)
            cursor += configuration.subtreeSeparation
        }
        graph.nodes.filter { it !in centres }.forEach { place(it, 0) }

        val maxLevel = centres.values.maxOfOrNull { it.second } ?: 0
        val minAlong = centres.entries.minOfOrNull { it.value.first - breadth(it.key) / 2 } ?: 0f
        return centres.mapValues { (node, placed) ->
            val along = placed.first - breadth(node) / 2 - minAlong
            val level = when (configuration.orientation) {
                BuchheimWalkerConfiguration.ORIENTATION_BOTTOM_TOP,
                BuchheimWalkerConfiguration.ORIENTATION_RIGHT_LEFT -> maxLevel - placed.second
                else -> placed.second
            } * levelSize
            if (vertical) PointF(along, level) else PointF(level, along)
        }
    }
}
