package com.peldatro.ifa.widget.slimadapter.viewinjector

import android.view.View

/**
 * Sets up the views of one SlimAdapter row by id; every setter returns the injector so calls chain.
 */
interface IViewInjector<V : IViewInjector<V>> {

    fun <T : View> findViewById(id: Int): T

    fun text(id: Int, text: CharSequence?): V

    fun textColor(id: Int, color: Int): V

    fun visible(id: Int): V

    fun invisible(id: Int): V

    fun gone(id: Int): V

    fun visibility(id: Int, visibility: Int): V

    fun image(id: Int, res: Int): V

    fun background(id: Int, res: Int): V

    fun clicked(id: Int, listener: View.OnClickListener?): V
}

// Typed forms some binders write, e.g. `injector.text<View>(id, ...)`: the type argument names the
// view and changes nothing.
fun <T : View> IViewInjector<*>.text(id: Int, text: CharSequence?): IViewInjector<*> = text(id, text)

fun <T : View> IViewInjector<*>.textColor(id: Int, color: Int): IViewInjector<*> = textColor(id, color)

fun <T : View> IViewInjector<*>.clicked(id: Int, listener: View.OnClickListener?): IViewInjector<*> =
    clicked(id, listener)
