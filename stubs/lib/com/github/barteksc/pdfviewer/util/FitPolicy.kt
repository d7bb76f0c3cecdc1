// Stand-in for AndroidPdfViewer's FitPolicy (its renderer, native pdfium, cannot run on this host).
package com.github.barteksc.pdfviewer.util

/** How a page is fitted into the view. */
enum class FitPolicy { WIDTH }
