/*
 * Base RecyclerView adapter. Subclasses list layout ids in listType and do all binding in run,
 * which gets the same plain holder for every row.
 */
package com.peldatro.ifa.ui.util.mauutien.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract var listType: List<Int>
    abstract fun run(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(listType[viewType], parent, false)
        return viewHodel(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        run(holder, position)
    }

    inner class viewHodel(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
