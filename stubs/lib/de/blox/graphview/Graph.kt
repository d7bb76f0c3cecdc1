// Stand-in for de.blox GraphView (not served by the registry): the nodes and edges a GraphView shows.
package de.blox.graphview

/** A node; two nodes are the same when their data is. */
class Node(val data: Any) {
    override fun equals(other: Any?) = other is Node && other.data == data
    override fun hashCode() = data.hashCode()
}

/** A directed edge from source to destination. */
class Edge(val source: Node, val destination: Node)

/** Nodes in the order they were added, and the edges between them. */
class Graph {
    private val nodeList = mutableListOf<Node>()
    private val edgeList = mutableListOf<Edge>()

    val nodes: List<Node> get() = nodeList
    val edges: List<Edge> get() = edgeList
    val nodeCount: Int get() = nodeList.size

    fun addNode(node: Node) {
        if (node !in nodeList) nodeList.add(node)
    }

    /** Adds both nodes if needed and an edge between them. */
    fun addEdge(source: Node, destination: Node) {
        addNode(source)
        addNode(destination)
        edgeList.add(Edge(source, destination))
    }

    fun contains(node: Node) = node in nodeList

    /** Removes the nodes and every edge touching them. */
    fun removeNodes(vararg nodes: Node) {
        nodes.forEach { node ->
            nodeList.remove(node)
            edgeList.removeAll { it.source == node || it.destination == node }
        }
    }

    fun getNodeAtPosition(position: Int) = nodeList[position]

    fun successorsOf(node: Node) = edgeList.filter { it.source == node }.map { it.destination }

    fun hasPredecessor(node: Node) = edgeList.any { it.destination == node }
}
