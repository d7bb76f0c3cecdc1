package com.peldatro.ifa.widget.slimadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.widget.slimadapter.viewinjector.DefaultViewInjector

/**
 * RecyclerView adapter that picks each row's layout and binder by the item's type: items of a
 * registered type use its layout, every other item the default one; an optional header item comes
 * first when its type is registered.
 */
class SlimAdapter private constructor() : RecyclerView.Adapter<SlimAdapter.SlimViewHolder>() {

    private class Binding(val type: Class<*>?, val layoutRes: Int, val injector: SlimInjector<Any?>)

    /** Row of a SlimAdapter; its injector keeps the row's views. */
    class SlimViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val injector = DefaultViewInjector(view)
    }

    private val bindings = mutableListOf<Binding>()
    private var defaultBinding: Binding? = null
    private var data: List<Any> = emptyList()
    private var header: Any? = null
    private var diff = false

    /** Rows of items of type T use layoutRes, bound by injector. */
    inline fun <reified T : Any> register(layoutRes: Int, injector: SlimInjector<T>): SlimAdapter =
        register(T::class.javaObjectType, layoutRes, injector)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> register(type: Class<T>, layoutRes: Int, injector: SlimInjector<T>): SlimAdapter {
        bindings.add(Binding(type, layoutRes, injector as SlimInjector<Any?>))
        return this
    }

    /** Rows of items of no registered type use layoutRes, bound by injector. */
    @Suppress("UNCHECKED_CAST")
    fun <T> registerDefault(layoutRes: Int, injector: SlimInjector<T>): SlimAdapter {
        defaultBinding = Binding(null, layoutRes, injector as SlimInjector<Any?>)
        return this
    }

    /** updateData then tells the list only which rows changed (items compared by equals). */
    fun enableDiff(): SlimAdapter {
        diff = true
        return this
    }

    fun attachTo(recyclerView: RecyclerView?): SlimAdapter {
        recyclerView?.adapter = this
        return this
    }

    /** Replaces the rows (null items are left out) and refreshes the list. */
    fun updateData(data: List<Any?>?): SlimAdapter {
        val old = rows()
        this.data = data?.filterNotNull() ?: emptyList()
        dispatch(old)
        return this
    }

    /** Sets the item shown before the rows; it shows only when its type is registered. */
    fun updateHeader(header: Any?): SlimAdapter {
        val old = rows()
        this.header = header
        dispatch(old)
        return this
    }

    fun getData(): List<Any> = data

    fun getItem(position: Int): Any? = rows().getOrNull(position)

    override fun getItemCount(): Int = rows().size

    override fun getItemViewType(position: Int): Int {
        val item = rows()[position]
        val index = bindings.indexOfFirst { it.type == item.javaClass }
            .takeIf { it >= 0 } ?: bindings.indexOfFirst { it.type!!.isInstance(item) }
        if (index >= 0) return index
        if (defaultBinding == null) throw IllegalStateException("No layout registered for ${item.javaClass.name}")
        return DEFAULT_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlimViewHolder {
        val binding = bindingOf(viewType)
        return SlimViewHolder(LayoutInflater.from(parent.context).inflate(binding.layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: SlimViewHolder, position: Int) {
        bindingOf(holder.itemViewType).injector.onInject(rows()[position], holder.injector)
    }

    private fun bindingOf(viewType: Int): Binding =
        if (viewType == DEFAULT_TYPE) defaultBinding!! else bindings[viewType]

    /** The header (when its type is registered) followed by the data. */
    private fun rows(): List<Any> {
        val h = header ?: return data
        return if (bindings.any { it.type!!.isInstance(h) }) listOf(h) + data else data
    }

    private fun dispatch(old: List<Any>) {
        if (!diff) {
            notifyDataSetChanged()
            return
        }
        val new = rows()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
        }).dispatchUpdatesTo(this)
    }

    companion object {
        private const val DEFAULT_TYPE = Int.MAX_VALUE

        @JvmStatic
        fun create(): SlimAdapter = SlimAdapter()
    }
}
