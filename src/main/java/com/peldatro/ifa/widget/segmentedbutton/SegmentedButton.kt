package com.peldatro.ifa.widget.segmentedbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * A row of radio buttons used as tabs (one checked at a time); its orientation is horizontal
 * unless the layout sets one.
 */
class SegmentedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    init {
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            orientation = HORIZONTAL
        }
    }
}
