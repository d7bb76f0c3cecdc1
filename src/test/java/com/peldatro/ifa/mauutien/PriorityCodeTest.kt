package com.peldatro.ifa.mauutien

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienMainActivity
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienMainFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PriorityCodeTest {
    private val server = TestServer.reset()

    private fun open(): MaUuTienMainActivity {
        TestSession.login()
        val a = Robolectric.buildActivity(MaUuTienMainActivity::class.java).setup().get()
        UiTestUtil.waitOnMain(10_000, "products") { "API.IFA_LIST_PRODUCT" in server.received }
        UiTestUtil.settle()
        return a
    }

    private fun screen(a: MaUuTienMainActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.ma_uu_tien_nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    private fun tab(a: MaUuTienMainActivity, i: Int): View =
        (screen(a) as MaUuTienMainFragment).childFragmentManager.findFragmentByTag("f$i")!!.requireView()

    /** Opens the popup list of [anchor] and picks [label]. */
    private fun pick(anchor: View, label: String) {
        anchor.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it) == label }
        list.performItemClick(null, i, i.toLong())
        UiTestUtil.settle()
    }

    /** Ticks the check box of the customer row showing [text]. */
    private fun tick(root: View, text: String) =
        (UiTestUtil.visibleTexts(root).first { it.second == text }.first.parent as View).findViewById<View>(R.id.check).performClick()

    @Test
    fun explore() {
        val a = open()
        val v = tab(a, 0)
        println("TEXTS " + UiTestUtil.visibleTexts(a.window.decorView).map { it.second })
        pick(v.findViewById(R.id.san_pham), "Sản phẩm Kỳ hạn cố định")
        println("TEXTS " + UiTestUtil.visibleTexts(v).map { it.second })
        pick(v.findViewById(R.id.ky_han), "6 tháng")
        pick(v.findViewById(R.id.loai_hop_dong), "Tái tục")
        pick(v.findViewById(R.id.thoi_diem_nhan_loi_tuc), "Cuối kỳ")
        v.findViewById<EditText>(R.id.nhuong_cho_khach_hang).setText("1.2")
        println("TEXTS " + UiTestUtil.visibleTexts(v).map { it.second })
        v.findViewById<View>(R.id.chon_khach_hang_ap_dung).performClick()
        UiTestUtil.settle(1000)
        println("TOAST " + ShadowToast.getTextOfLatestToast())
        println("SCREEN " + screen(a))
        println("TEXTS " + UiTestUtil.visibleTexts(a.window.decorView).map { it.second })
        val s = screen(a).requireView()
        tick(s, "Nguyễn Thị Lan - 068C0001011")
        tick(s, "Trần Văn Minh - 068C0001021")
        UiTestUtil.click(s, "Tiếp tục")
        UiTestUtil.settle(1000)
        println("TOAST " + ShadowToast.getTextOfLatestToast())
        println("SCREEN " + screen(a))
        println("TEXTS " + UiTestUtil.visibleTexts(a.window.decorView).map { it.second })
        UiTestUtil.click(screen(a).requireView(), "Xác nhận tạo mã")
        val d = UiTestUtil.dialogWith("Bạn có chắc chắn muốn tạo mã")
        UiTestUtil.click(d.window!!.decorView, "Xác nhận")
        UiTestUtil.settle(1000)
        println("TOAST " + ShadowToast.getTextOfLatestToast())
        println("SCREEN " + screen(a))
        println("TEXTS " + UiTestUtil.visibleTexts(a.window.decorView).map { it.second })
        println("RECEIVED " + server.received)
        println("DB " + server.db.get("priority_codes"))
    }
}
