/*
 * Sets text, colour, visibility, images, backgrounds and click listeners on the views of one row
 * by id. Every setter gets its view through findViewById, which fills the views cache, and returns
 * this so a binder can chain calls on the same row.
 */
package com.peldatro.ifa.widget.slimadapter.viewinjector

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The injector of one row: finds views under the row's root once and keeps them.
 */
class DefaultViewInjector(private val root: View) : IViewInjector<DefaultViewInjector> {

    /**
     * Kept for as long as the row's holder lives, so a recycled row reuses the views found while
     * binding its earlier items.
     */
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T {
        var view = views.get(id)
        // A missing id stores null, and get gives null for it again, so such an id is searched
        // under the root on every call.
        if (view == null) {
            view = root.findViewById(id)
            views.put(id, view)
        }
        // The cast is unchecked: a view of the wrong type fails where the caller uses the result,
        // not here.
        return view as T
    }

    override fun text(id: Int, text: CharSequence?): DefaultViewInjector {
        findViewById<TextView>(id).text = text
        return this
    }

    override fun textColor(id: Int, color: Int): DefaultViewInjector {
        findViewById<TextView>(id).setTextColor(color)
        return this
    }

    override fun visible(id: Int): DefaultViewInjector = visibility(id, View.VISIBLE)

    override fun invisible(id: Int): DefaultViewInjector = visibility(id, View.INVISIBLE)

    override fun gone(id: Int): DefaultViewInjector = visibility(id, View.GONE)

    override fun visibility(id: Int, visibility: Int): DefaultViewInjector {
        findViewById<View>(id).visibility = visibility
        return this
    }

    override fun image(id: Int, res: Int): DefaultViewInjector {
        findViewById<ImageView>(id).setImageResource(res)
        return this
    }

    override fun background(id: Int, res: Int): DefaultViewInjector {
        findViewById<View>(id).setBackgroundResource(res)
        return this
    }

    override fun clicked(id: Int, listener: View.OnClickListener?): DefaultViewInjector {
        findViewById<View>(id).setOnClickListener(listener)
        return this
    }
}
