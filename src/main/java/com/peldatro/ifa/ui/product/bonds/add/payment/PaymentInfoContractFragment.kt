/*
 * Lets the user choose how a bond contract's payment is received, using three radio options:
 * radioBtn1 means no bank account, radioBtn2 means a saved account of the customer, and radioBtn3
 * means a bank account typed into the form. PaymentPresenter does the loading and calls back
 * through the PaymentView methods to fill the bank picker dialog, the adapter and the
 * saved-account radio list. The fields account and bankAccount are shared between the host and the
 * presenter calls. The host should call getListBank before the saved-account option fetches
 * anything. It registers a next-page callback, which validateData fires once the chosen option
 * passes its checks.
 */
package com.peldatro.ifa.ui.product.bonds.add.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector
import com.peldatro.ifa.widget.view.ListBaseDialog

class PaymentInfoContractFragment : BaseFragment(), PaymentView {


    private lateinit var adapter: SlimAdapter
    /**
     * Stays null until setCallBackNextPage is called; while it is null, nextPage() does nothing.
     */
    private var nextPage: ((isNextPage: Boolean) -> Unit)? = null
    /**
     * Created with this fragment as its view, so every presenter result comes back through the
     * overrides below.
     */
    private var presenter: PaymentPresenter = PaymentPresenter(this)
    /**
     * Empty until getListBank sets it. Both presenter.getBankList and presenter.getDataIsCheck
     * read it.
     */
    private var account = ""
    /**
     * Replaced on every getAccountSelect call. It is an empty NbondBank for option 1, the checked
     * saved account for option 2, or an object built from the form fields for option 3.
     */
    var bankAccount: NbondBank = NbondBank()
    private var typeContract = ""

    companion object {
        private const val DATA = "DATA"
        /**
         * The value goes into the arguments Bundle under DATA, which Android restores when the
         * fragment is recreated. onViewCreated copies it into typeContract.
         */
        fun newInstance(data: String): PaymentInfoContractFragment {
            Log.e("aSASSSSSSSSSSSSSSSS ",data)
            val fragment = PaymentInfoContractFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each bank picked in the dialog writes the listener receiver's description into edBankName.
     * getAccountSelect later turns that name back into a code through presenter.getBankCode.
     */
    override fun updateBank(banks: List<BaseData>) {
        val dialog = ListBaseDialog()
        dialog.setData(banks)
        dialog.setTitle("Chọn ngân hàng")
        dialog.setOnClickListener {
            requireView().findViewById<EditText>(R.id.edBankName).setText(description)
        }
        dialog.show(childFragmentManager, "BANKS")
    }

    /**
     * Only stores the account and does not fetch it. The fetch happens in checkSelectRadio when
     * radioBtn2 is checked.
     */
    fun getListBank(account: String) {
        this.account = account
    }

    /**
     * A null customer is ignored. The name is uppercased into edAccountName as the default holder
     * for option 3. checkSelectRadio then runs again, so a checked radioBtn2 fetches the list with
     * the current account. The view must already exist.
     */
    fun setCustomerName(cus: NBondSugestedAccount?) {
        cus?.let {
            requireView().findViewById<TextView>(R.id.tvName).text = it.name
            requireView().findViewById<TextView>(R.id.tvCustCode).text = it.account
            requireView().findViewById<EditText>(R.id.edAccountName).setText(it.name?.toUpperCase())
            checkSelectRadio()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateBankList(list: List<*>) {
        // Replaces all adapter data at once. The adapter is only assigned in setupView, so this
        // must not run before onViewCreated.
        adapter.updateData(list).notifyDataSetChanged()
    }

    /**
     * Binds String items to the error row by setting the text and a white background.
     */
    private val bindingDataTmp = object : SlimInjector<String> {

        override fun onInject(data: String, injector: IViewInjector<*>) {
            injector
                .text(R.id.tvError, data)
                .background(R.id.viewError, R.color.white)
                .clicked(R.id.tvError) {
                    // Clicking the error row does nothing
                }
        }
    }

    /**
     * NbondBank rows inflate item_account_payment, but this binder sets no fields.
     */
    private val bindingData = object : SlimInjector<NbondBank> {
        override fun onInject(data: NbondBank, injector: IViewInjector<*>) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_info_contract, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs before typeContract is read, and it may already call
        // presenter.getBankList with the current account.
        setupView()
        arguments?.let {
            it.getString(DATA)?.let { data -> typeContract = data }
        }

    }

    override fun showMessage(msg: String) {
        warning(msg, activity)
    }

    override fun nextPage() {
        // Always passes true to the host callback.
        nextPage?.let { next -> next(true) }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    private fun setupView() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Applies the option that is checked in the inflated layout before any listener is
        // attached.
        checkSelectRadio()
        requireView().findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { _, _ ->
                checkSelectRadio()
            }
        requireView().findViewById<RecyclerView>(R.id.rvAccount).layoutManager =
            LinearLayoutManager(
                requireActivity(),
                RecyclerView.VERTICAL,
                false
            )
        // Registers two row layouts: item_account_payment as the default with bindingData, and
        // layout_item_error with bindingDataTmp for String items.
        adapter = SlimAdapter.create().registerDefault(R.layout.item_account_payment, bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp)
            .attachTo(requireView().findViewById<RecyclerView>(R.id.rvAccount))

        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).disableFocusAll()

        // Header click expands or collapses the saved bank account list
        requireView().findViewById<LinearLayout>(R.id.viewListBankHeader).setOnClickListener {
            // radiogroup, in lowercase, holds the saved accounts and is separate from radioGroup,
            // which holds the three options. Hiding it turns the indicator to 180 degrees, and
            // showing it turns the indicator back to 0.
            if (requireView().findViewById<RadioGroup>(R.id.radiogroup).visibility == View.VISIBLE) {
                requireView().findViewById<RadioGroup>(R.id.radiogroup).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivIndicator).rotation = 180F
            } else {
                requireView().findViewById<RadioGroup>(R.id.radiogroup).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivIndicator).rotation = 0F
            }
        }
        // The field can't take focus, so a tap does not open a keyboard. Each tap asks the
        // presenter for banks, which arrive in updateBank.
        requireView().findViewById<EditText>(R.id.edBankName).isFocusable = false
        requireView().findViewById<EditText>(R.id.edBankName).setOnClickListener {
            presenter.getBanks()
        }
    }

    private fun fakeData() {
        val data = arrayListOf<Any>(1, 2, 3, 4, 5)
        adapter.updateData(data).notifyDataSetChanged()
    }

    /**
     * Rebuilds the saved-account buttons from scratch on each call. For example, holder A, number
     * 123, bank B, branch C and province D give the label "A - 123 - B - C, D".
     */
    override fun updateBankListRadioGroup(list: List<NbondBank>) {
        val padding = resources.getDimensionPixelOffset(R.dimen._4sdp)
        requireView().findViewById<RadioGroup>(R.id.radiogroup).removeAllViews()
        list.forEach {
            val radio = RadioButton(requireActivity())
            // Each button gets a unique generated id, which RadioGroup needs to keep only one
            // button checked.
            radio.id = View.generateViewId()
            val text =
                it.bank_holder + " - " + it.bank_no + " - " + it.bank_name + " - " + it.bank_branch + ", " + it.bank_province
            radio.setPadding(padding, padding, padding, padding)
            // Clears the default radio circle before the bordered background drawable is set.
            radio.setButtonDrawable(null)
            radio.setButtonDrawable(R.drawable.bg_radio_btn_boder)
            radio.text = text
            radio.isChecked = it.isCheck

            // Writes the checked state back into the list item's isCheck, so the NbondBank objects
            // themselves hold the selection.
            radio.setOnCheckedChangeListener { _, isChecked ->
                it.isCheck = isChecked
            }

            requireView().findViewById<RadioGroup>(R.id.radiogroup).addView(radio)
        }
    }

    /**
     * The two checks are independent. radioBtn2 shows viewAccountBank and fetches the account list
     * again each time, radioBtn3 shows viewAccountBankOther, and radioBtn1 hides both.
     */
    private fun checkSelectRadio() {
        if (requireView().findViewById<RadioButton>(R.id.radioBtn2).isChecked == true) {
            requireView().findViewById<LinearLayout>(R.id.viewAccountBank).visibility = View.VISIBLE
            presenter.getBankList(account)

        } else {
            requireView().findViewById<LinearLayout>(R.id.viewAccountBank).visibility = View.GONE
        }

        if (requireView().findViewById<RadioButton>(R.id.radioBtn3).isChecked == true) {
            requireView().findViewById<LinearLayout>(R.id.viewAccountBankOther).visibility =
                View.VISIBLE

        } else {
            requireView().findViewById<LinearLayout>(R.id.viewAccountBankOther).visibility =
                View.GONE
        }
    }

    /**
     * Replaces any earlier callback, and nextPage() invokes it.
     */
    fun setCallBackNextPage(nextPage: (isNextPage: Boolean) -> Unit) {
        this.nextPage = nextPage
    }

    fun hideHeader() {

    }

    /**
     * Sets bankAccount and returns whether the checked option is complete. The checks run in
     * order: radioBtn1, then radioBtn2, and anything else is treated as the typed account.
     */
    private fun getAccountSelect(): Boolean {
        if (requireView().findViewById<RadioButton>(R.id.radioBtn1).isChecked == true) {
            bankAccount = NbondBank()
            return true
        } else if (requireView().findViewById<RadioButton>(R.id.radioBtn2).isChecked == true) {
            // A null result means no saved account is checked, so the user gets a warning and the
            // result is false.
            val data = presenter.getDataIsCheck(account)
            if (data != null) {
                bankAccount = data
                return true
            } else {
                showMessage("Bạn chưa chọn tài khoản")
                return false
            }

        } else {
            val bankRegister = BankRegisterRequest()
            bankRegister.bank_holder =
                requireView().findViewById<EditText>(R.id.edAccountName).text.toString()
            bankRegister.bank_no =
                requireView().findViewById<EditText>(R.id.edAccountNo).text.toString()
            bankRegister.bank_code =
                requireView().findViewById<EditText>(R.id.edBankName).text.toString()
            bankRegister.bank_branch =
                requireView().findViewById<EditText>(R.id.edBranchBank).text.toString()

            // bankAccount is filled before the checks below, so it keeps the typed values even
            // when validation fails. bank_name holds the picked name and bank_code holds the code
            // that the presenter maps it to.
            bankAccount = NbondBank()
            bankAccount.bank_holder =
                requireView().findViewById<EditText>(R.id.edAccountName).text.toString()
            bankAccount.bank_no =
                requireView().findViewById<EditText>(R.id.edAccountNo).text.toString()
            bankAccount.bank_name =
                requireView().findViewById<EditText>(R.id.edBankName).text.toString()
            bankAccount.bank_branch =
                requireView().findViewById<EditText>(R.id.edBranchBank).text.toString()
            bankAccount.bank_code =
                presenter.getBankCode(requireView().findViewById<EditText>(R.id.edBankName).text.toString())
            bankAccount.bank_province =
                requireView().findViewById<EditText>(R.id.edProvince).text.toString()
            // Only the first empty field is reported, in this order: account number, bank name,
            // branch, province. For example, with both the number and the province empty, only the
            // account-number alert appears. The holder name is not checked, and text with only
            // spaces counts as filled.
            when {
                requireView().findViewById<EditText>(R.id.edAccountNo).text.toString()
                    .isEmpty() -> {
                    alert("Chưa nhập số tài khoản", requireActivity())
                    return false
                }
                requireView().findViewById<EditText>(R.id.edBankName).text.toString().isEmpty() -> {
                    alert("Chưa nhập tên ngân hàng", requireActivity())
                    return false
                }
                requireView().findViewById<EditText>(R.id.edBranchBank).text.toString()
                    .isEmpty() -> {
                    alert("Chưa nhập chi nhánh", requireActivity())
                    return false
                }
                requireView().findViewById<EditText>(R.id.edProvince).text.toString().isEmpty() -> {
                    alert("Chưa nhập tỉnh thành phố", requireActivity())
                    return false
                }
                else -> {
                    return true
                }
            }


        }
    }

    /**
     * Also updates bankAccount as a side effect of getAccountSelect. A valid choice goes on through
     * the host's next-page callback, which picks the next page, so this returns false as the confirm
     * pages do.
     */
    fun validateData(): Boolean {
        if (getAccountSelect()) {
            nextPage()
        }
        return false
    }
}
