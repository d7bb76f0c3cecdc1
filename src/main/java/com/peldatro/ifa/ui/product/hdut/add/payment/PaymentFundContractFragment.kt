/*
 * Shows a screen for choosing how a fund payment is paid out, with three radio options that
 * control which bank-account sections are visible. The fragment builds its own
 * PaymentFundPresenter with itself as the view, asks it for bank lists and bank-code lookups, and
 * receives bank data and messages through its PaymentFundView overrides. The account code given to
 * getListBank is kept in a field and passed to the presenter whenever the second option is active.
 * validateData turns the current selection into bankAccount, or shows a message and returns false.
 */
package com.peldatro.ifa.ui.product.hdut.add.payment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.disableFocusAll
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.BankRegisterRequest
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.view.ListBaseDialog
import kotlinx.android.synthetic.main.fragment_payment_info_contract.*

class PaymentFundContractFragment : BaseFragment(),
    PaymentFundView {

    private lateinit var adapter: SlimAdapter
    // Created along with the fragment; every bank request and lookup in this class goes through
    // it.
    private var presenter = PaymentFundPresenter(this)
    // Stays empty until getListBank runs, and is reused by checkSelectRadio and getAccountSelect.
    private var account: String = ""
    // Replaced by getAccountSelect; after a false result from the third option it still holds the
    // partly filled entry.
    var bankAccount = NbondBank()
    // Only stores the account; the list is requested later, in checkSelectRadio, when the second
    // option is checked.
    fun getListBank(account: String) {
        Log.e("aAAAAAA  ", account)
        this.account = account
    }

    // A null argument changes nothing; otherwise the holder name is prefilled in upper case and
    // the radio state is re-applied, which reloads the account list if the second option is
    // checked.
    fun setCustomerName(cus: NBondSugestedAccount?) {
        cus?.let {
            tvName.text = cus.name
            tvCustCode.text = cus.account
            edAccountName.setText(cus.name?.toUpperCase())
            checkSelectRadio()
        }
    }

    override
    // Opens a picker dialog of banks under the child fragment manager with the tag "BANKS".
    fun updateBank(banks: List<BaseData>) {
        val d = ListBaseDialog()
        d.setData(banks)
        d.setTitle("Chọn ngân hàng")
        d.setOnClickListener {
            edBankName.setText(description)
        }
        d.show(childFragmentManager, "BANKS")
    }


    // Needs setupView to have assigned the lateinit adapter first, otherwise Kotlin throws
    // UninitializedPropertyAccessException.
    override fun updateBankList(list: List<Any>) {
        adapter.updateData(list).notifyDataSetChanged()
    }

    // Binds String items, which are registered to layout_item_error, by writing the text into
    // tvError on a white background.
    private val bindingDataTmp: SlimInjector<String> = SlimInjector { text, injector ->
        run {
            injector.text(R.id.tvError, text)
                .background(R.id.viewError, R.color.white)
                .clicked(R.id.tvError) {
                }
        }
    }

    // Default binder for all other items; it sets nothing on the row.
    private val bindingData: SlimInjector<NbondBank> = SlimInjector { data, injector ->
        run {

        }
    }


    // Filled from the DATA argument in onViewCreated.
    private var typeContract = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_info_contract, container, false)
    }

    // setupView runs before the arguments are read, so typeContract is still empty while the view
    // is being set up.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()

        arguments?.let {
            it.getString(DATA)?.let {
                typeContract = it
            }
        }
    }

    // Attaches the same bank-picker click that setupView attaches.
    fun pageIsActie() {
        edBankName.isFocusable = false
        edBankName.setOnClickListener {
            presenter.getBanks()
        }
    }

    fun hideHeader() {

    }

    override fun nextPage() {

    }

    override fun showMessage(msg: String) {
        warning(msg, activity)
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }


    // checkSelectRadio runs once before the listener is set, so the visibility matches the initial
    // radio state.
    private fun setupView() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        checkSelectRadio()
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            checkSelectRadio()
        }

        // Setup Adapter
        rvAccount.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)


        // String items use the error layout; every other type falls to item_account_payment.
        adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_account_payment, bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp)
            .attachTo(rvAccount)

        nestedScrollView.disableFocusAll()

        // Each tap toggles the account radio list: the arrow turns to 180 degrees when the list is
        // hidden and back to 0 when it is shown.
        viewListBankHeader.setOnClickListener {
            if (radiogroup.visibility == View.VISIBLE) {
                radiogroup.visibility = View.GONE
                ivIndicator.rotation = 180f;
            } else {
                radiogroup.visibility = View.VISIBLE
                ivIndicator.rotation = 0f;
            }
        }
        // Because the field is not focusable, a tap opens the bank picker instead of the keyboard.
        edBankName.isFocusable = false
        edBankName.setOnClickListener {
            presenter.getBanks()
        }

    }


    private fun fakeData() {
        val list = arrayListOf<Any>(1, 2, 3, 4, 5)
        adapter.updateData(list).notifyDataSetChanged()
    }


    // Rebuilds every button on each call, for example with the label "holder - number - bank -
    // branch, province", and starts each one from the item's isCheck flag.
    override fun updateBankListRadioGroup(list: List<NbondBank>) {

        val width = resources.getDimensionPixelOffset(R.dimen._4sdp)

        radiogroup.removeAllViews()
        list.forEach {
            val rdbtn = RadioButton(activity)
            // Each button gets a fresh id so the RadioGroup can keep at most one checked.
            rdbtn.id = View.generateViewId()
            val account =
                "${it.bank_holder} - ${it.bank_no} - ${it.bank_name} - ${it.bank_branch}, ${it.bank_province}"
            rdbtn.setPadding(width, width, width, width)
            rdbtn.buttonDrawable = null
            rdbtn.setButtonDrawable(R.drawable.bg_radio_btn_boder)
            rdbtn.setText(account)
            rdbtn.isChecked = it.isCheck
            // Writes the checked state back into the list item, so the selection lives in the
            // NbondBank objects.
            rdbtn.setOnCheckedChangeListener { compoundButton, b ->
                it.isCheck = b
            }
            radiogroup.addView(rdbtn)
        }
    }

    // The two checks are independent: option two shows the account list and requests it again on
    // every call, option three shows the manual form, and any other state hides both.
    private fun checkSelectRadio() {
        if (radioBtn2.isChecked) {
            viewAccountBank.visibility = View.VISIBLE
            presenter.getBankList(account)
        } else {
            viewAccountBank.visibility = View.GONE
        }

        if (radioBtn3.isChecked) {
            viewAccountBankOther.visibility = View.VISIBLE
        } else {
            viewAccountBankOther.visibility = View.GONE
        }

    }

    // Option one yields an empty NbondBank and true. Option two takes the checked account from the
    // presenter, or shows a message and returns false without changing bankAccount. Otherwise the
    // manual fields are copied, then account number, bank name, branch and province are checked in
    // that order, and the first empty one raises an alert and returns false; the holder name is
    // not checked.
    private fun getAccountSelect(): Boolean {
        if (radioBtn1.isChecked) {
            bankAccount = NbondBank()
        } else if (radioBtn2.isChecked) {
            presenter.getDataIsCheck(account)?.let {
                bankAccount = it
            } ?: run {
                showMessage("Bạn chưa chọn tài khoản")
                return false
            }
        } else {
            val request = BankRegisterRequest()
            request.bank_holder = edAccountName.text.toString()
            request.bank_no = edAccountNo.text.toString()
            request.bank_code = edBankName.text.toString()
            request.bank_branch = edBranchBank.text.toString()

            bankAccount = NbondBank()
            bankAccount.bank_holder = edAccountName.text.toString()
            bankAccount.bank_no = edAccountNo.text.toString()
            bankAccount.bank_name = edBankName.text.toString()
            bankAccount.bank_branch = edBranchBank.text.toString()
            // The bank code is looked up by the presenter from the bank name as typed or picked.
            bankAccount.bank_code = presenter.getBankCode(edBankName.text.toString())
            bankAccount.bank_province = edProvince.text.toString()

            if (edAccountNo.text.toString().isEmpty()) {
                alert("Chưa nhập số tài khoản", activity!!)
                return false
            }
            if (edBankName.text.toString().isEmpty()) {
                alert("Chưa nhập tên ngân hàng", activity!!)
                return false
            }
            if (edBranchBank.text.toString().isEmpty()) {
                alert("Chưa nhập chi nhánh", activity!!)
                return false
            }
            if (edProvince.text.toString().isEmpty()) {
                alert("Chưa nhập tỉnh thành phố", activity!!)
                return false
            }

        }

        return true
    }

    fun validateData() = getAccountSelect()

    companion object {
        private const val DATA = "DATA"
        // Stores data under DATA; onViewCreated reads it back into typeContract.
        fun newInstance(data: String): PaymentFundContractFragment {
            val myFragment = PaymentFundContractFragment()
            val args = Bundle()
            Log.e("aadfsdfd", " " + data)
            args.putString(DATA, data)
            myFragment.arguments = args
            return myFragment
        }
    }
}
