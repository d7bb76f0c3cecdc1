// Stand-in for SmartRefreshLayout's DensityUtil (not served by the registry).
package com.scwang.smartrefresh.layout.util

import android.content.res.Resources

object DensityUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
