// Stand-in for de.blox GraphView (not served by the registry): lays the adapter's node views out as a tree.
package de.blox.graphview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Shows one view per node at the place the adapter's algorithm gives it, with lines for the
 * edges; can be zoomed and panned by dragging.
 */
class GraphView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    fun interface OnItemClickListener {
        fun onItemClick(parent: GraphView, view: View, position: Int, id: Long)
    }

    var adapter: GraphAdapter<*>? = null
        set(value) {
            field?.unregisterObserver(observer)
            field = value
            value?.registerObserver(observer)
            rebuild()
        }

    private val observer: () -> Unit = { rebuild() }
    private var itemClickListener: OnItemClickListener? = null
    private var positions: Map<Node, PointF> = emptyMap()
    private val nodeViews = mutableListOf<Pair<Node, View>>()
    private var zoom = 1f
    private var panX = 0f
    private var panY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = 2 * resources.displayMetrics.density
    }

    init {
        setWillNotDraw(false)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) { itemClickListener = listener }

    /**
     * The animate flag is ignored and the zoom changes at once, whereas the library's zoomTo
     * animates when it is true.
     */
    fun zoomTo(zoom: Float, animate: Boolean) {
        this.zoom = zoom.coerceIn(0.1f, 4f)
        requestLayout()
        invalidate()
    }

    fun zoomBy(factor: Float, animate: Boolean) = zoomTo(zoom * factor, animate)

    fun zoomIn() = zoomTo(zoom * 1.3f, true)

    @Suppress("UNCHECKED_CAST")
    private fun rebuild() {
        removeAllViews()
        nodeViews.clear()
        val a = adapter as GraphAdapter<ViewHolder>? ?: return
        for (position in 0 until a.count) {
            val node = a.getNode(position)
            val holder = a.onCreateViewHolder(this, 0)
            a.onBindViewHolder(holder, node.data, position)
            val view = holder.itemView
            view.setOnClickListener { itemClickListener?.onItemClick(this, it, position, position.toLong()) }
            addView(view)
            nodeViews.add(node to view)
        }
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        nodeViews.forEach { it.second.measure(unspecified, unspecified) }
        val sizes = nodeViews.associate { it.first to (it.second.measuredWidth to it.second.measuredHeight) }
        val graph = adapter?.graph
        positions = if (graph != null) adapter?.algorithm?.run(graph) { sizes[it] ?: (0 to 0) } ?: emptyMap() else emptyMap()
        val right = nodeViews.maxOfOrNull { (positions[it.first]?.x ?: 0f) + it.second.measuredWidth } ?: 0f
        val bottom = nodeViews.maxOfOrNull { (positions[it.first]?.y ?: 0f) + it.second.measuredHeight } ?: 0f
        setMeasuredDimension(resolveSize((right * zoom).toInt(), widthMeasureSpec), resolveSize((bottom * zoom).toInt(), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        nodeViews.forEach { (node, view) ->
            val p = positions[node] ?: PointF()
            view.pivotX = 0f
            view.pivotY = 0f
            view.scaleX = zoom
            view.scaleY = zoom
            val left = (p.x * zoom + panX).toInt()
            val top = (p.y * zoom + panY).toInt()
            view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val graph = adapter?.graph
        if (graph != null) {
            val views = nodeViews.toMap()
            graph.edges.forEach { edge ->
                val from = views[edge.source] ?: return@forEach
                val to = views[edge.destination] ?: return@forEach
                canvas.drawLine(from.left + from.width * zoom / 2, from.top + from.height * zoom / 2,
                    to.left + to.width * zoom / 2, to.top + to.height * zoom / 2, edgePaint)
            }
        }
        super.dispatchDraw(canvas)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE ->
                if (abs(ev.x - lastX) > touchSlop || abs(ev.y - lastY) > touchSlop) dragging = true
        }
        return dragging
    }

    /**
     * Only one-finger drags pan here, and pinch gestures do not zoom as they do in the library's
     * view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                panX += event.x - lastX
                panY += event.y - lastY
                lastX = event.x
                lastY = event.y
                requestLayout()
                invalidate()
            }
        }
        return true
    }
}
