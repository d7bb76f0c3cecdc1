/*
 * A plain RecyclerView view holder that only wraps the given item view.
 */
package com.peldatro.ifa.widget.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VH(itemView: View) : RecyclerView.ViewHolder(itemView)
