/*
 * Shows a paged list of priority-code history records, filtered by product, hieuLuc status,
 * customer account and date ranges, plus a detail view listing the customers of one chosen code.
 * All filter state lives in MaUuTienLichSuViewModel, and LiveData observers push its results into
 * the RecyclerView adapters. Nearly every filter change follows the same sequence: reset page to
 * 1, empty danhSachLichSu, call DanhSachLichSu. The group_main and group_list layout groups switch
 * between the history view and the detail view. clickItem opens the detail view and the dong
 * button returns from it.
 */
package com.peldatro.ifa.ui.util.mauutien.ui

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.databinding.MaUuTienLichSuFragmentBinding
import com.peldatro.ifa.ui.util.mauutien.adapter.MaUuTienFilterKhachHangAdapter
import com.peldatro.ifa.ui.util.mauutien.adapter.MaUuTienKhachHangAdapter
import com.peldatro.ifa.ui.util.mauutien.adapter.MaUuTienLichSuAdapter
import com.peldatro.ifa.ui.util.mauutien.common
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseLichSu
import com.peldatro.ifa.ui.util.mauutien.utils.Spinner
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienLichSuViewModel
import com.peldatro.ifa.utils.toNumberFormat
import kotlinx.android.synthetic.main.ma_uu_tien_lich_su_fragment.view.*
import java.util.Calendar

class MaUuTienLichSuFragment : Fragment() {

    private lateinit var binding: MaUuTienLichSuFragmentBinding
    lateinit var viewmodel: MaUuTienLichSuViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is scoped to the activity rather than the fragment, so its filters and
        // lists outlive this fragment's view and are shared with anything else in the activity
        // that asks for the same class.
        viewmodel = ViewModelProviders.of(activity!!).get(MaUuTienLichSuViewModel::class.java)
        binding = MaUuTienLichSuFragmentBinding.inflate(inflater, container, false)
        binding.apply {
            lifecycleOwner = this@MaUuTienLichSuFragment
            binding = viewmodel
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts on the history view, with the customer detail group hidden.
        view.findViewById<Group>(R.id.group_list).visibility = View.GONE
        view.findViewById<Group>(R.id.group_main).visibility = View.VISIBLE
        viewmodel.page = 1

        viewmodel.danhSachHieuLuc = arrayOf(
            getString(R.string.ma_uu_tien_hieu_luc),
            getString(R.string.ma_uu_tien_het_hieu_luc)
        ).toMutableList()
        // These three loads start before the observers below are attached; LiveData still delivers
        // the latest value to an observer once it is attached.
        viewmodel.DanhSachSanPham()
        viewmodel.DanhSachLichSu()
        viewmodel.DanhSachKhachHang()

        viewmodel.danhSachHieuLuc = arrayOf(
            getString(R.string.ma_uu_tien_hieu_luc),
            getString(R.string.ma_uu_tien_het_hieu_luc)
        ).toMutableList()
        // sys_date_ is read as day/month/year by fixed positions: characters 0–1 are the day, 3–4
        // the month and 6–9 the year. The month is shifted down by one because Calendar months
        // count from zero.
        var c: Calendar = Calendar.getInstance()
        c.set(
            common.sys_date_.substring(6, 10).toInt(),
            common.sys_date_.substring(3, 5).toInt() - 1,
            common.sys_date_.substring(0, 2).toInt()
        ) //set the date you want to start from
        // Calendar handles the rollover, so subtracting 7 from day 3 lands in the last days of the
        // previous month, changing the year if needed.
        c.add(Calendar.DAY_OF_MONTH, -7) //go back one week
        // The default effective-date range is the seven days up to sys_date_. Day and month are
        // built with plain toString, so day 5 becomes "5", not the "05" that sys_date_ itself
        // uses.
        viewmodel.eff_date_from =
            c.get(Calendar.DAY_OF_MONTH).toString() + "/" + (c.get(Calendar.MONTH) + 1).toString() + "/" + c.get(
                Calendar.YEAR
            ).toString()
        viewmodel.eff_date_to =
            common.sys_date_
        // The expiry-date filters start empty, which is how the filter dialog receives "no expiry
        // range" on first open.
        viewmodel.exp_date_from = ""
        viewmodel.exp_date_to = ""
        viewmodel.hieuLuc.value = getString(R.string.ma_uu_tien_hieu_luc)
        viewmodel.page = 1

        view.san_pham.setOnClickListener {
            SpinSanPham()
        }
        // Tapping a history row passes its id to clickItem, which opens the customer detail view
        // for that code.
        var maUuTienLichSuAdapter = MaUuTienLichSuAdapter { item ->
            clickItem(item)
        }
        // Removal asks for confirmation first. The row leaves the adapter only when HuyMa calls
        // back, and that row is looked up again by position when the user confirms.
        maUuTienLichSuAdapter.clickRemove { position ->
            xacNhanXoaKHUuTien(context!!) {
                viewmodel.HuyMa(maUuTienLichSuAdapter.data[position].PK_PRIORITY_CODE) {
                    maUuTienLichSuAdapter.remove(position)
                }
            }
        }
        view.rv.adapter = maUuTienLichSuAdapter

        var maUuTienKhachHangAdapter = MaUuTienKhachHangAdapter()
        view.rv2.adapter = maUuTienKhachHangAdapter

        viewmodel.danhSachKhachHangTheoMa.observe(viewLifecycleOwner, Observer { items ->
            maUuTienKhachHangAdapter.update(items.toMutableList())
        })
        // The current page number goes to the adapter together with the rows. The adapter reports
        // a paging status back through its callback, and that status is written into
        // viewmodel.paging.
        viewmodel.danhSachLichSu.observe(viewLifecycleOwner, Observer { items ->
            maUuTienLichSuAdapter.update(items.toMutableList(), viewmodel.page) { status ->
                viewmodel.paging.value = status
            }
        })
        // Tapping the product icon runs clearSanPham, which decides whether to clear the product
        // or open the product picker.
        view.san_pham_img.setOnClickListener {
            viewmodel.clearSanPham {
                SpinSanPham()
            }
        }
        // The icon shows a clear or drop-down image, depending on which callback setImgSanPham
        // picks for the current product value.
        viewmodel.sanPham.observe(viewLifecycleOwner, Observer { str ->
            viewmodel.setImgSanPham(
                {
                    view.findViewById<ImageView>(R.id.san_pham_img).setImageResource(R.drawable.ma_uu_tien_ic_clear)
                }, {
                    view.findViewById<ImageView>(R.id.san_pham_img).setImageResource(R.drawable.ma_uu_tien_ic_down)
                }
            )
        })

        /// *** TIM KIÊM THEO LỌC KHÁCH HÀNG *** ///
        view.tkck_ten_khach_hang2.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.hideKeyboard(view.tkck_ten_khach_hang2)
                view.tkck_ten_khach_hang2.clearFocus()
            }
        }
        var maUuTienFilterKhachHangAdapter = MaUuTienFilterKhachHangAdapter()
        view.rv3.adapter = maUuTienFilterKhachHangAdapter
        // Picking a customer from the suggestion list writes the account and then removes focus
        // from the search field. Losing focus runs the reload in the listener below.
        maUuTienFilterKhachHangAdapter.clickItem {
            viewmodel.account.value = it
            view.tkck_ten_khach_hang.clearFocus()
        }
        // The suggestion list is visible only while the account field has focus. Leaving the field
        // is what triggers a fresh first-page search with the typed account.
        view.tkck_ten_khach_hang.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                view.rv3.visibility = View.GONE
                viewmodel.page = 1
                viewmodel.danhSachLichSu.value = arrayListOf()
                viewmodel.DanhSachLichSu()
                activity!!.hideKeyboard(view.tkck_ten_khach_hang)
            } else {
                view.rv3.visibility = View.VISIBLE
            }
        }
        viewmodel.danhSachKhachHang.observe(viewLifecycleOwner, Observer { khachHangs ->
            maUuTienFilterKhachHangAdapter.update(khachHangs.toMutableList())
        })
        // An empty account shows the search icon; any other value shows the clear icon. Every
        // change also narrows the suggestion list to entries matching the text.
        viewmodel.account.observe(viewLifecycleOwner, Observer { s ->
            if (s != "") {
                view.tkck_ten_khach_hang_img.setImageResource(R.drawable.ma_uu_tien_ic_clear)
            } else {
                view.tkck_ten_khach_hang_img.setImageResource(R.drawable.ma_uu_dai_ic_search)
            }
            maUuTienFilterKhachHangAdapter.filter!!.filter(s)
        })
        view.tkck_ten_khach_hang2.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.hideKeyboard(view.tkck_ten_khach_hang2)
            }
        }
        // A tap on the background clears focus from both search fields. This also triggers the
        // account field's reload if it had focus.
        view.layout.setOnClickListener {
            view.tkck_ten_khach_hang.clearFocus()
            view.tkck_ten_khach_hang2.clearFocus()
            activity!!.hideKeyboard(view.tkck_ten_khach_hang)
        }
        // Text typed in the detail view's search box only filters the customer rows already
        // loaded; it sends no request.
        viewmodel.tkckTenKhachHang.observe(viewLifecycleOwner, Observer { str ->
            maUuTienKhachHangAdapter.filter?.filter(str)
        })
        // Clearing the account reloads from page 1 but does not empty danhSachLichSu first, unlike
        // the other filter paths.
        view.tkck_ten_khach_hang_img.setOnClickListener {
            viewmodel.account.value = ""
            viewmodel.page = 1
            viewmodel.DanhSachLichSu()
        }


        // Closing the detail view empties its search text, which also clears that adapter's
        // filter, before switching back to the history view.
        view.dong.setOnClickListener {
            viewmodel.tkckTenKhachHang.value = ""
            view.findViewById<Group>(R.id.group_list).visibility = View.GONE
            view.findViewById<Group>(R.id.group_main).visibility = View.VISIBLE
        }

        // The dialog gets the current dates and used flag. Its callback stores all of them and
        // reloads from an empty first page.
        view.filter.setOnClickListener {
            filterLichSu(
                context!!,
                viewmodel.exp_date_from,
                viewmodel.exp_date_to,
                viewmodel.used,
                viewmodel.eff_date_from,
                viewmodel.eff_date_to,
                { exp_date_from, exp_date_to, used, eff_date_from, eff_date_to ->
                    viewmodel.eff_date_from = eff_date_from
                    viewmodel.eff_date_to = eff_date_to
                    viewmodel.used = used
                    viewmodel.page = 1
                    viewmodel.exp_date_from = exp_date_from
                    viewmodel.exp_date_to = exp_date_to
                    viewmodel.danhSachLichSu.value = arrayListOf()
                    viewmodel.DanhSachLichSu()
                    // checkFilter picks between the two tints, red or the default grey-blue, for
                    // the filter icon.
                    viewmodel.checkFilter(
                        {
                            DrawableCompat.setTint(view.findViewById<ImageView>(R.id.filter).drawable, Color.RED)
                        },
                        {
                            DrawableCompat.setTint(
                                view.findViewById<ImageView>(R.id.filter).drawable,
                                Color.parseColor("#424b6e")
                            )
                        }
                    )
                }
            )
        }
        // Infinite scroll: a new page is requested only when the list cannot scroll further down
        // and no load is already running.
        view.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!view.rv.canScrollVertically(1) && viewmodel.isLoading().value != true) {
                    if (maUuTienLichSuAdapter.data.size > 0) {
                        // total_record is read from the first row as the server's full count. For
                        // example, with 20 rows shown and total_record "45", the page number goes
                        // up and the next page is loaded; at 45 rows, nothing more is requested.
                        if (maUuTienLichSuAdapter.data.size < maUuTienLichSuAdapter.data[0].total_record.toInt()) {
                            // isLoading is set before the request so that further scroll events
                            // during the fetch do not ask for the same page twice.
                            viewmodel.isLoading().value = true
                            viewmodel.page += 1
                            viewmodel.DanhSachLichSu()
                        }
                    }
                }
            }
        })
        // Does nothing until DanhSachKhachHangTheoMa has delivered a non-empty list; the dialog
        // shows the first row's product details.
        view.name_code.setOnClickListener {
            if (viewmodel.danhSachKhachHangTheoMa.value.isNullOrEmpty()) return@setOnClickListener
            thongTinSanPham(
                context!!,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_EFF_DATE,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_EXP_DATE,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_SELLER,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_TERM_NAME,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_CONTRACT_NAME,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_IPT_NAME,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_AMT_MIN.toNumberFormat(),
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_AMT_MAX.toNumberFormat(),
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_UNIT_PER_CUST,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_SHARE_RATE,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_LOT_CODE,
                viewmodel.danhSachKhachHangTheoMa.value!![0].C_SHARE_RATE_MAX
            )
        }
        // Any new C_PRIORITY_CODE_MIND value underlines name_code, marking it as tappable for the
        // product details.
        viewmodel.C_PRIORITY_CODE_MIND.observe(viewLifecycleOwner, Observer {
            view.name_code.paintFlags = view.name_code.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        })
        evenHieuLuc()
    }

    /**
     * Wires up the hieuLuc picker and its icon. It relies on view and viewmodel already being set,
     * so it must run from onViewCreated or later.
     */
    fun evenHieuLuc() {
        view!!.hieu_Luc_layout.setOnClickListener {
            SpinHieuLuc()
        }
        view!!.hieu_Luc_img.setOnClickListener {
            viewmodel.clearHieuLuc {
                SpinHieuLuc()
            }
        }
        viewmodel.hieuLuc.observe(viewLifecycleOwner, Observer { str ->
            viewmodel.setImgHieuLuc(
                {
                    view!!.findViewById<ImageView>(R.id.hieu_Luc_img)
                        .setImageResource(R.drawable.ma_uu_tien_ic_clear)
                }, {
                    view!!.findViewById<ImageView>(R.id.hieu_Luc_img)
                        .setImageResource(R.drawable.ma_uu_tien_ic_down)
                }
            )
        })
    }

    /**
     * Empties the status and the history list before the menu opens, so nothing is shown until a
     * choice is made. The menu callback then stores the choice and loads page 1.
     */
    fun SpinHieuLuc() {
        viewmodel.hieuLuc.value = ""
        viewmodel.danhSachLichSu.value = ArrayList<MaUuTienResponseLichSu>()
        Spinner(
            context!!,
            viewmodel.danhSachHieuLuc
        ).showListMenu(0f, view!!.findViewById(R.id.hieu_Luc)) { string, i ->
            viewmodel.hieuLuc.value = string
            viewmodel.page = 1
            viewmodel.danhSachLichSu.value = ArrayList<MaUuTienResponseLichSu>()
            viewmodel.DanhSachLichSu()
        }
    }


    /**
     * The menu's index i matches danhSachSanPham, because the labels are mapped from that list in
     * the same order. The product id is therefore taken by that index.
     */
    fun SpinSanPham() {
        viewmodel.sanPham.value = ""
        Spinner(
            context!!,
            viewmodel.danhSachSanPham.map { it.product_name }
        ).showListMenu(0f, view!!.findViewById(R.id.san_pham)) { string, i ->
            viewmodel.idSanPham = viewmodel.danhSachSanPham[i].product
            // The literal "Sản phẩm" is stripped from the chosen label before it is stored as the
            // product value.
            viewmodel.sanPham.value = string.replace("Sản phẩm", "")
            viewmodel.page = 1
            viewmodel.danhSachLichSu.value = ArrayList<MaUuTienResponseLichSu>()
            viewmodel.DanhSachLichSu()
        }
    }


    /**
     * Opens the detail view and loads the customers for this priority id. The customer adapter and
     * the name_code dialog then read that result through danhSachKhachHangTheoMa.
     */
    fun clickItem(priority_id: String) {
        view!!.findViewById<Group>(R.id.group_list).visibility = View.VISIBLE
        view!!.findViewById<Group>(R.id.group_main).visibility = View.GONE
        viewmodel.priority_id = priority_id
        viewmodel.DanhSachKhachHangTheoMa()
    }
}
