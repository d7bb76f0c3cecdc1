/*
 * Shows bond HTML in a WebView with a back button. The HTML source arrives in the "htmlBond"
 * intent extra and is passed to saveFileHtml, which writes it to a local file named "filehtml".
 * The callback receives that file's path, loads it as a file URL and then configures the WebView.
 * The activity also creates a ViewModelBondHTML.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.webview_get_bond_html

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.peldatro.ifa.R
import com.peldatro.ifa.utils.saveFileHtml

import kotlinx.android.synthetic.main.activity_get_bond_html.*

import java.io.File

class GetBondHTML : AppCompatActivity() {
    private lateinit var viewModelBondHTML: ViewModelBondHTML
    private var url: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_bond_html)
        // The "htmlBond" extra is required, and a missing extra throws here.
        url = intent.getStringExtra("htmlBond")!!
        viewModelBondHTML = ViewModelProviders.of(this).get(ViewModelBondHTML::class.java)

        // The bond HTML is written to a local file first, then shown from that file
        saveFileHtml(this,"filehtml",url){file ->
            val webView = File(file)
            // This runs only inside the saveFileHtml callback, so the WebView is filled once the
            // file path is known.
            val webview: WebView =findViewById(R.id.webviews)
            webview.loadUrl("file:///"+webView)
            // These settings turn on JavaScript, fit the page to the screen width and enable
            // pinch-zoom controls.
            webviews.settings.javaScriptEnabled = true
            webviews.settings.loadWithOverviewMode = true
            webviews.settings.useWideViewPort = true
            webviews.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            webviews.isScrollbarFadingEnabled = true
            webviews.settings.builtInZoomControls = true
        }


        // The back image ends the activity.
        imgBack.setOnClickListener {
            finish()
        }
    }
}
