package com.peldatro.ifa.widget.slimadapter

/**
 * Header row item of a list (e.g. "50/120" loaded customers), shown by SlimAdapter.updateHeader.
 */
data class HeaderHolder(val name: String)
