/*
 * Screen showing two vertical RecyclerViews, rvHeader and recyclerView, each backed by its own
 * sticky test adapter. Each list gets a StickyHeaderDecoration built from the same adapter
 * instance that list displays, so the decoration reads headers from the data actually shown.
 */
package com.peldatro.ifa.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.tes.StickyTestAdapter
import com.peldatro.ifa.tes.StickyTestAdapter2
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderDecoration
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import kotlinx.android.synthetic.main.activity_test.*

class TestActivity : AppCompatActivity() {

    private lateinit var decor: StickyHeaderDecoration
    private lateinit var decor2: StickyHeaderDecoration

    private val bindingData = SlimInjector<Int> { _, _ ->
    }

    private val bindingData2 = SlimInjector<Int> { _, _ ->
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before the synthetic properties rvHeader and recyclerView
        // are read, since they resolve against this layout's views.
        setContentView(R.layout.activity_test)

        // Each list needs its own LayoutManager; one instance cannot be attached to two
        // RecyclerViews.
        rvHeader.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val list2 = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0)

        val adapter = StickyTestAdapter(context = this)
        val adapter2 = StickyTestAdapter2(this)

        decor = StickyHeaderDecoration(adapter)
        decor2 = StickyHeaderDecoration(adapter2)

        rvHeader.adapter = adapter2
        // Index 0 places this decoration first in the list's decoration order, ahead of any added
        // later.
        rvHeader.addItemDecoration(decor2, 0)

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(decor, 0)

    }
}
