/*
 * Plain ViewHolder that only wraps the given item view.
 */
package com.peldatro.ifa.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class viewHodelNomal(itemView: View) : RecyclerView.ViewHolder(itemView)
