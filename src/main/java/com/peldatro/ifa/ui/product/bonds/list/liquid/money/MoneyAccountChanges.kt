/*
 * Lets the user pick where liquidation money goes: no bank account, one of the customer's saved
 * bank accounts, or a new account typed into a form. The customer code and name come from a
 * LiquidViewModel shared across the activity. Saved accounts are loaded by the presenter and shown
 * as radio buttons, and a bank chooser dialog fills the bank name field. On continue,
 * getAccountSelect builds bankAccount from the chosen option and checks it, then the result is
 * passed to the confirmation screen as JSON.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid.money

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.disableFocusAll
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.BankRegisterRequest
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.ui.product.bonds.list.liquid.LiquidViewModel
import com.peldatro.ifa.ui.product.bonds.list.liquid.confirmation.ConfirmmationLiquid
import com.peldatro.ifa.ui.product.hdut.add.payment.PaymentFundPresenter
import com.peldatro.ifa.ui.product.hdut.add.payment.PaymentFundView
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.view.ListBaseDialog

import kotlinx.android.synthetic.main.fragment_money_account_changes.*

class MoneyAccountChanges : BaseFragment(), PaymentFundView {

    private lateinit var viewModelLiquid: LiquidViewModel

    // Created with the fragment, with this fragment as its view, so its callbacks land in the
    // overridden view methods below.
    private var presenter: PaymentFundPresenter = PaymentFundPresenter(this)
    // Customer code from the shared view model, set in onViewCreated. It is passed to the
    // presenter both to fetch and to read the saved accounts.
    private var account: String = ""

    // Holds the account chosen by the last getAccountSelect call, and is replaced on every call,
    // even when validation fails.
    var bankAccount: NbondBank = NbondBank()

    // Assigned in setupView, so updateBankList must not run before onViewCreated.
    private lateinit var adapter: SlimAdapter

    private var typeContract: String = ""

    override fun updateBank(banks: List<BaseData>) {
        val dialog = ListBaseDialog()
        dialog.setData(banks)
        dialog.setTitle("Chọn ngân hàng")
        dialog.setOnClickListener {
            // Puts the description from the click lambda into the bank name field, which the
            // new-account form later reads as the bank name.
            edBankName.setText(description)
        }
        dialog.show(childFragmentManager, "BANKS")
    }

    override fun updateBankList(list: List<Any>) {
        adapter.updateData(list).notifyDataSetChanged()
    }

    override fun updateBankListRadioGroup(list:List<NbondBank>){
        // One pixel size from a dimension resource, used as padding on all four sides of each
        // account button.
        val p = resources.getDimensionPixelOffset(R.dimen._4sdp)
        radiogroup.removeAllViews()
        for (i in list) {
            val b = RadioButton(activity)
            // Gives each generated button its own id, so buttons rebuilt on each reload don't
            // share one.
            b.id = View.generateViewId()
            // Builds a label such as holder "A", number "123", name "X", branch "Y", province "Z"
            // into "A - 123 - X - Y, Z".
            val des = i.bank_holder + " - " + i.bank_no + " - " + i.bank_name + " - " + i.bank_branch + ", " + i.bank_province
            b.setPadding(p, p, p, p)
            b.buttonDrawable = null
            b.setButtonDrawable(R.drawable.bg_radio_btn_boder)
            b.text = des
            b.isChecked = i.isCheck
            // Writes the checked state back into the list item, so the selection is kept on the
            // NbondBank objects and not only in the view.
            b.setOnCheckedChangeListener { _, isChecked -> i.isCheck = isChecked }

            radiogroup.addView(b)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_money_account_changes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so it sees the account and name set by other screens of the same
        // activity.
        viewModelLiquid = ViewModelProvider(requireActivity()).get(LiquidViewModel::class.java)
        imgSearch.visibility = View.GONE
        // The !! throws if no account was set before this screen opened.
        account = viewModelLiquid.account.value!!

        val bundle = arguments
        if (bundle != null) {
            val tmp = bundle!!.getString("DATA")
            if(tmp != null){
                // A missing bundle or missing "DATA" key leaves typeContract empty.
                typeContract = tmp
            }
        }
        txtTitleToolbarBase.text = "Thanh lý trước hạn"
        tvName.text = viewModelLiquid.nameUser.value
        edAccountName.setText(viewModelLiquid.nameUser.value)
        tvCustCode.text = viewModelLiquid.account.value
        setupView()
        eventView()
    }



    private fun eventView(){
        txtCancel.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        imgBackToolbarBase.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        txtContinue.setOnClickListener {
            // Navigates only when the chosen option passes its checks. Otherwise getAccountSelect
            // has already shown a message.
            if(getAccountSelect()){
                // Serialises the chosen account to a JSON string, which is the form the
                // confirmation screen receives.
                val tmps = Gson().toJson(bankAccount)
                ConfirmmationLiquid.startFragment(parentFragmentManager, tmps)
            }
        }
    }
    fun pageIsActie(){
        // Not focusable, so a tap opens the bank chooser instead of the keyboard. The same setup
        // is done in setupView.
        edBankName.isFocusable = false
        edBankName.setOnClickListener {
            presenter.getBanks()
        }
    }
    override fun showMessage(msg: String) {
        warning(msg, activity)
    }

    override fun showProgress(show: Boolean) {
        if(show){
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    private fun setupView(){
        // This is a process-wide compat setting and is not limited to this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Runs once before the listener is attached, so the sections match the radio state the
        // layout starts with.
        checkSelectRadio()
        // Every change of option re-runs the check, so choosing the saved-accounts option asks the
        // presenter to reload the list each time.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            checkSelectRadio()
        }
        rvAccount.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_account_payment, bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp)
            .attachTo(rvAccount)
        nestedScrollView.disableFocusAll()
        viewListBankHeader.setOnClickListener {
            // Collapses or expands the saved-account list. The indicator sits at 180 degrees when
            // the list is hidden and at 0 when it is shown.
            if (radiogroup.visibility == View.VISIBLE) {
                radiogroup.visibility = View.GONE
                ivIndicator.rotation = 180f
            } else {
                radiogroup.visibility = View.VISIBLE
                ivIndicator.rotation = 0f
            }
        }
        edBankName.isFocusable = false
        edBankName.setOnClickListener {
            presenter.getBanks()
        }
    }

    private fun fakeData(){
        val list = arrayListOf<Any>(1,2,3,4,5)
        adapter.updateData(list).notifyDataSetChanged()
    }

    private fun checkSelectRadio(){
        // Shows the saved-account section only for the second option and starts loading its
        // accounts.
        if(radioBtn2.isChecked){
            viewAccountBank.visibility = View.VISIBLE
            presenter.getBankList(account)
        } else {
            viewAccountBank.visibility = View.GONE
        }

        // The third option shows the form for typing a new account.
        if(radioBtn3.isChecked){
            viewAccountBankOther.visibility = View.VISIBLE
        } else {
            viewAccountBankOther.visibility = View.GONE
        }
    }

    private val bindingDataTmp = SlimInjector<String> { data, injector ->
        injector
            .text(R.id.tvError, data)
            .background(R.id.viewError, R.color.white)
            .clicked(R.id.tvError) { }
    }

    private val bindingData = SlimInjector<NbondBank> { data, injector ->
    }

    override fun nextPage() {
    }

    private fun getAccountSelect():Boolean{

        var isFlag = true

        // The first option returns an empty NbondBank and always passes.
        if(radioBtn1.isChecked){
            bankAccount = NbondBank()
        } else if(radioBtn2.isChecked){
            // Asks the presenter for the account marked checked under this customer code. Null
            // means none is selected, so navigation is blocked.
            val nbBank = presenter.getDataIsCheck(account)
            if (nbBank != null)
                bankAccount = nbBank
            else {
                showMessage("Bạn chưa chọn tài khoản")
                isFlag = false
            }
        } else {
            isFlag = true
            val bankNew = BankRegisterRequest()
            bankNew.bank_holder = edAccountName.text.toString()
            bankNew.bank_no = edAccountNo.text.toString()
            bankNew.bank_code = edBankName.text.toString()
            bankNew.bank_branch = edBranchBank.text.toString()
            // Filled from the form before validation, so a failed check still leaves these values
            // in bankAccount.
            bankAccount = NbondBank()
            bankAccount.bank_holder = edAccountName.text.toString()
            bankAccount.bank_no = edAccountNo.text.toString()
            bankAccount.bank_name = edBankName.text.toString()
            bankAccount.bank_branch = edBranchBank.text.toString()
            // The bank code is looked up by the presenter from the displayed bank name, not typed
            // in.
            bankAccount.bank_code = presenter.getBankCode(edBankName.text.toString())
            bankAccount.bank_province = edProvince.text.toString()

            // check form
            if(edAccountNo.text.toString().isNullOrEmpty()){
                alert("Chưa nhập số tài khoản", requireActivity())
                isFlag = false
            } else if(edBankName.text.toString().isNullOrEmpty()){
                alert("Chưa nhập tên ngân hàng", requireActivity())
                isFlag = false
            } else if(edBranchBank.text.toString().isNullOrEmpty()){
                alert("Chưa nhập chi nhánh", requireActivity())
                isFlag = false
            } else if(edProvince.text.toString().isNullOrEmpty()){
                alert("Chưa nhập tỉnh thành phố", requireActivity())
                isFlag = false
            } else {
                isFlag = true
            }
        }
        return isFlag
    }

    // Runs the full selection, so calling it also replaces bankAccount and may show a message.
    fun validateData():Boolean{
        return getAccountSelect()
    }
}
