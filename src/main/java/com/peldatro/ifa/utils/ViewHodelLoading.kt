/*
 * ViewHolder for loading rows; it only wraps the given view.
 */
package com.peldatro.ifa.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHodelLoading(itemView: View) : RecyclerView.ViewHolder(itemView)
