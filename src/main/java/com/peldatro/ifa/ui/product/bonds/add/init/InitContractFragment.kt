/*
 * Collects the inputs for a new bond purchase contract and then asks for a contract template. The
 * inputs are the customer, investment amount, due date and posting date, product, holding term,
 * interest payment, sell type, policy and rate. Each choice field opens an IfaSpinner filled by
 * one of the presenter's update callbacks, and picking an item clears the fields that depend on
 * it, so an old policy, rate or bond code is not kept after a change higher up. When a request is
 * built, the field texts are read back and mapped to codes through the presenter's lookup methods.
 * The host calls updateCustomer first, then validateData, and a successful template reply is
 * passed on through the callback set with setCallBackNextPage.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.TextAmount
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.disableFocusAll
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.common.toDate
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.utils.stringFormatToNumber
import com.peldatro.ifa.utils.toDoubleEx
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner
import java.util.Calendar

/**
 * Serves as the InitContractView of its own InitContractPresenter, so every presenter result comes
 * back through one of the overridden update methods. Every view lookup goes through requireView,
 * so these methods may only run while the fragment's view exists.
 */
class InitContractFragment : BaseFragment(), InitContractView {

    /**
     * First template returned by getContractTemp, filled in with the entered amount and the
     * policy's confirmation flags; it stays null until a non-empty reply arrives.
     */
    var contractTmp: NbondContractBeforeAdd? = null
    /**
     * Latest policy detail the user chose; validateData needs its ceiling_cost and
     * updateContractTemp copies its confirmation flags.
     */
    var policyDeatail: NbondPolicyDetail? = null
    private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onSysDateSetListener: DatePickerDialog.OnDateSetListener
    private var presenter: InitContractPresenter = InitContractPresenter(this)
    /**
     * Calendars that seed the two date pickers; setupView sets both from the shown date, and each
     * picker listener writes the chosen day back so the next dialog opens on it.
     */
    private var fromDate = Calendar.getInstance()
    private var sysDate = Calendar.getInstance()
    private var dateNow = Calendar.getInstance()
    /**
     * Reused for every template request: requestBeforAddContract overwrites its fields on each
     * call instead of building a new object.
     */
    val request = NbondContractBeforeAddRequest()
    /**
     * Set by the host through setCallBackNextPage; while it is null, a template reply does not
     * move the flow forward.
     */
    private var nextPage: ((Boolean) -> Unit)? = null
    /**
     * Balance from the last updateCashBalance call; checkCash skips the comparison while it is
     * null.
     */
    private var cash: NbondCashBalance? = null

    /**
     * Fills the sell type directly with a single name, unlike the list overload below, which lets
     * the user pick.
     */
    override fun updateSellType(name: String) {
        requireView().findViewById<EditText>(R.id.edSellType).setText(name)
    }

    /**
     * Shows a menu anchored on the field and writes the picked description, which getSellTypeCode
     * later maps back to a code.
     */
    override fun updateSellType(sellTypeList: List<BaseData>) {

        val spinner = IfaSpinner(requireActivity(), sellTypeList)
        spinner.showListMenu(requireView().findViewById<EditText>(R.id.edSellType))
        spinner.onItemSelect { data, position ->
            requireView().findViewById<EditText>(R.id.edSellType).setText(data.description)
        }
    }

    /**
     * Shows one marketing name directly, whereas updateCTV lets the user choose from a list.
     */
    override fun updateMarketingName(name: String) {
        requireView().findViewById<TextView>(R.id.snpCustomerCare).setText(name)
    }

    override fun updateCTV(listCTV: List<BaseData>) {
        val spinner = IfaSpinner(requireActivity(), listCTV)
        spinner.showListMenu(requireView().findViewById<TextView>(R.id.snpCustomerCare))
        spinner.onItemSelect { data, position ->
            requireView().findViewById<TextView>(R.id.snpCustomerCare).setText(data.description)
        }
    }

    override val contextView get() = context

    /**
     * Picking a holding term clears the policy, rate and bond code, because the policy list is
     * requested with the term.
     */
    override fun updateExprHolding(exprHoldingList: List<BaseData>) {
        val spinner = IfaSpinner(requireActivity(), exprHoldingList)
        spinner.showListMenu(requireView().findViewById<EditText>(R.id.edTerm))
        spinner.onItemSelect { data, position ->
            requireView().findViewById<EditText>(R.id.edTerm).setText(data.description)
            requireView().findViewById<EditText>(R.id.edPolcy).setText("")
            requireView().findViewById<EditText>(R.id.edRate).setText("")
            requireView().findViewById<TextView>(R.id.tvBondCode).setText("")
        }
    }

    /**
     * Clears any typed amount and shows the available balance as the hint, so the user starts from
     * the balance of the newly chosen account.
     */
    override fun updateCashBalance(cash: NbondCashBalance) {
        this.cash = cash
        requireView().findViewById<EditText>(R.id.edAmt).setText(null)
        requireView().findViewById<EditText>(R.id.edAmt).hint = cash.cashBalance.toNumberFormat()
    }

    /**
     * Compares the typed amount with the last known balance and sets the balance radio button's
     * look. It uses the normal drawable when the amount fits and meets the minimum, and the red
     * drawable with an alert when it exceeds the balance. For example, a balance of 2,000,000 and
     * an entry of 3,000,000 gives the red state. With no balance loaded, the normal drawable is
     * restored.
     */
    private fun checkCash() {
        if (cash != null) {
            val cashAmnt = cash!!.cashBalance.toDouble()
            // Strips the display formatting before parsing, so a value shown with separators is
            // compared as a plain number.
            val edAmtCheck = requireView().findViewById<EditText>(R.id.edAmt).text.toString().stringFormatToNumber().toDouble()
            requireView().findViewById<RadioButton>(R.id.rbCheckBanlance).isChecked = true
            if (edAmtCheck <= cashAmnt) {
                // Within the balance, the normal drawable is set only when the minimum investment
                // check passes; that check shows its own alert otherwise.
                if (checkInvestmentValue()) {
                    requireView().findViewById<RadioButton>(R.id.rbCheckBanlance).setButtonDrawable(R.drawable.radio_button_selector)
                }
            } else {
                alert("Số dư hiện tại không đủ", activity)
                requireView().findViewById<RadioButton>(R.id.rbCheckBanlance).setButtonDrawable(R.drawable.radio_button_selector_red)
            }

        } else {
            requireView().findViewById<RadioButton>(R.id.rbCheckBanlance).setButtonDrawable(R.drawable.radio_button_selector)
        }
    }

    /**
     * Handles the reply to getContractTemp: only the first template is kept, and an empty list
     * leaves the earlier template in place and does not advance.
     */
    override fun updateContractTemp(contractTmp: List<NbondContractBeforeAdd>) {
        if (contractTmp.isNotEmpty()) {
            this.contractTmp = contractTmp[0]
            // The amount is taken from the field at reply time, as unformatted digits.
            this.contractTmp?.amt = requireView().findViewById<EditText>(R.id.edAmt).text.toString().stringFormatToNumber()
            // With no policy detail, both confirmation flags default to 0.
            this.contractTmp?.need_confirm_buy = this.policyDeatail?.need_confirm_buy ?: 0
            this.contractTmp?.need_confirm_sell = this.policyDeatail?.need_confirm_sell ?: 0
            // The only place that opens the next page.
            nextPage?.invoke(true)
        }
    }

    /**
     * Handles the reply to getPolicyDetail: the first detail supplies the displayed rate and bond
     * code, and an empty list leaves the earlier detail and fields unchanged.
     */
    override fun updatePolicyDetail(contractTmp: List<NbondPolicyDetail>) {
        if (contractTmp.isNotEmpty()) {
            this.policyDeatail = contractTmp[0]
            requireView().findViewById<EditText>(R.id.edRate).setText(policyDeatail!!.rate)
            requireView().findViewById<TextView>(R.id.tvBondCode).setText(policyDeatail!!.bond_code)
        }

    }

    /**
     * Returns the label of rbSmartOne when it is checked, else the label of rbSign, trimmed; the
     * same button decides customer_confirm in the template request.
     */
    fun getMethod(): String {
        var method = requireView().findViewById<RadioButton>(R.id.rbSmartOne).text.toString().trim()
        if (!requireView().findViewById<RadioButton>(R.id.rbSmartOne).isChecked) {
            method = requireView().findViewById<RadioButton>(R.id.rbSign).text.toString().trim()
        }
        return method
    }

    /**
     * Returns the displayed marketing name as is; requestBeforAddContract instead maps it to an id
     * through presenter.getMkIdDirect.
     */
    fun getMkIdDirect(): String {
        return requireView().findViewById<TextView>(R.id.snpCustomerCare).text.toString()
    }

    /**
     * Picking a product clears every field below it (interest payment, term, policy, rate and bond
     * code) and at once requests that product's sell types, passing true.
     */
    override fun updateProductList(productList: List<BaseData>) {
        val spinner = IfaSpinner(requireActivity(), productList)
        spinner.showListMenu(requireView().findViewById<EditText>(R.id.edProductType))
        spinner.onItemSelect { data, position ->
            requireView().findViewById<EditText>(R.id.edProductType).setText(data.description)
            requireView().findViewById<EditText>(R.id.edTypeTerm).setText("")
            requireView().findViewById<EditText>(R.id.edTerm).setText("")
            requireView().findViewById<EditText>(R.id.edPolcy).setText("")
            requireView().findViewById<EditText>(R.id.edRate).setText("")
            requireView().findViewById<TextView>(R.id.tvBondCode).setText("")
            presenter.getSellType(data.description, true)
        }
    }

    /**
     * Changing the interest payment clears the chosen policy, since the policy request includes
     * it.
     */
    override fun updateInterestPayment(interestPaymentList: List<BaseData>) {
        val spinner = IfaSpinner(requireActivity(), interestPaymentList)
        spinner.showListMenu(requireView().findViewById<EditText>(R.id.edTypeTerm))
        spinner.onItemSelect { data, position ->
            requireView().findViewById<EditText>(R.id.edTypeTerm).setText(data.description)
            requireView().findViewById<EditText>(R.id.edPolcy).setText("")
            requireView().findViewById<EditText>(R.id.edRate).setText("")
            requireView().findViewById<TextView>(R.id.tvBondCode).setText("")
        }
    }

    /**
     * Picking a policy at once requests its detail with all current selections; the reply arrives
     * in updatePolicyDetail and fills the rate and bond code.
     */
    override fun updatePolicy(policyList: List<BaseData>) {

        val spinner = IfaSpinner(requireActivity(), policyList)
        spinner.showListMenu(requireView().findViewById<EditText>(R.id.edPolcy))
        spinner.onItemSelect { data, position ->
            requireView().findViewById<EditText>(R.id.edPolcy).setText(data.description)

            // A local request, separate from the reused template request field.
            val request = NbondPolicyDetailRequest()

            request.account = requireView().findViewById<TextView>(R.id.tvAcount).text.toString()
            request.amt = requireView().findViewById<EditText>(R.id.edAmt).text.toString().stringFormatToNumber()
            request.due_date = requireView().findViewById<TextView>(R.id.edDueDate).text.toString()
            request.product = presenter.getProductCode(requireView().findViewById<EditText>(R.id.edProductType).text.toString())
            request.expr_holding = presenter.getExprHoldingCode(requireView().findViewById<EditText>(R.id.edTerm).text.toString())
            request.interest_payment = presenter.getInterestPaymentCode(requireView().findViewById<EditText>(R.id.edTypeTerm).text.toString())
            request.sell_type = presenter.getSellTypeCode(requireView().findViewById<EditText>(R.id.edSellType).text.toString())
            request.policy_code = presenter.getPolicyCode(requireView().findViewById<EditText>(R.id.edPolcy).text.toString())
            request.post_date = requireView().findViewById<TextView>(R.id.tvSysDate).text.toString()
            presenter.getPolicyDetail(request)
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_init_contract, container, false)
    }

    /**
     * Entry point for the host once a customer is chosen. The account is shown in both account
     * views and drives the balance and marketing staff lookups, and a null account is sent as an
     * empty string.
     */
    fun updateCustomer(name: String?, custCode: String?, account: String?, mkId: String = "") {
        requireView().findViewById<TextView>(R.id.tvFullName).text = name
        requireView().findViewById<TextView>(R.id.tvCustCode).text = account
        requireView().findViewById<TextView>(R.id.tvAcount).text = account
        presenter.getCashBalance(account ?: "")
        presenter.getListCTV(mkId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }


    /**
     * Copies every field into the shared request, turning the displayed names into codes through
     * the presenter, and sends it only if the amount meets the minimum.
     */
    private fun requestBeforAddContract() {

        request.account = requireView().findViewById<TextView>(R.id.tvAcount).text.toString()
        request.amt = requireView().findViewById<EditText>(R.id.edAmt).text.toString().stringFormatToNumber()
        request.due_date = requireView().findViewById<TextView>(R.id.edDueDate).text.toString()
        request.product = presenter.getProductCode(requireView().findViewById<EditText>(R.id.edProductType).text.toString())
        request.expr_holding = presenter.getExprHoldingCode(requireView().findViewById<EditText>(R.id.edTerm).text.toString())
        request.interest_payment = presenter.getInterestPaymentCode(requireView().findViewById<EditText>(R.id.edTypeTerm).text.toString())
        request.policy_code = presenter.getPolicyCode(requireView().findViewById<EditText>(R.id.edPolcy).text.toString())
        request.sell_type = presenter.getSellTypeCode(requireView().findViewById<EditText>(R.id.edSellType).text.toString())
        request.rate_cust = requireView().findViewById<EditText>(R.id.edRate).text.toString()
        // Bond code and lot id come from the presenter's own copy of the policy detail, and each
        // defaults to an empty string.
        request.bond_code = presenter.policyDetail?.bond_code ?: ""
        request.lot_id = presenter.policyDetail?.lot_id ?: ""
        // Set to 1 when rbSmartOne is checked, else 0.
        request.customer_confirm = if (requireView().findViewById<RadioButton>(R.id.rbSmartOne).isChecked) 1 else 0
        request.mktid_direct = presenter.getMkIdDirect(requireView().findViewById<TextView>(R.id.snpCustomerCare).text.toString())
        request.post_date = requireView().findViewById<TextView>(R.id.tvSysDate).text.toString()
        if (checkInvestmentValue()) {
            presenter.getContractTemp(request)
        }
    }

    /**
     * Applies the minimum investment rule: the amount, stripped of formatting, must be at least
     * 1,000,000. An amount of 999,999 shows an alert and returns false, while 1,000,000 passes.
     */
    private fun checkInvestmentValue(): Boolean {
        val amtBuyString = requireView().findViewById<EditText>(R.id.edAmt).text.toString()
        val amtBuy = amtBuyString.stringFormatToNumber().toLong()
        if (amtBuy < 1_000_000) {
            alert("Giá trị đầu tư phải lớn hơn hoặc bằng 1,000,000", requireActivity())
            return false
        } else {
            return true
        }
    }

    // Always returns false; the next page is opened through nextPage once the contract template arrives
    fun validateData(): Boolean {
        // Runs its checks in order: required fields, a rate from 0 to 100, at most six decimals,
        // then the policy ceiling. Each failure shows an alert and stops the checks.
        if (!checkInput()) return false
        val rateString = requireView().findViewById<EditText>(R.id.edRate).text.toString()
        val rate = requireView().findViewById<EditText>(R.id.edRate).text.toString().toDoubleEx()
        // Both ends are allowed, so 0 and 100 pass and 100.5 fails.
        if (rate < 0 || rate > 100) {
            alert("Tỷ lệ chỉ nằm trong khoảng 0 đến 100", activity)
            return false
        }
        // Splitting "12.1234567" on the dot leaves a fraction of seven digits, which is rejected,
        // while "12.123456" passes. A rate with no dot skips this check.
        val listDot = rateString.split(".")
        if (listDot.size == 2) {
            if (listDot.last().length > 6) {
                alert("Phần lẻ số thập phân chỉ tối đa 6 số", activity)
                return false
            }
        }

        // With a policy ceiling of 9.5, a rate of 10 is refused, and 9.5 or below sends the
        // template request. When there is no policy detail or no ceiling, the not-found alert is
        // shown.
        policyDeatail?.ceiling_cost?.let {
            return if (rate > it.toDouble()) {
                alert("Vượt quá chính sách MSL", activity)
                false
            } else {
                requestBeforAddContract()
                false
            }
        } ?: run {
            alert(getString(R.string.toast_policy_detail_not_found), activity)
            return false
        }
    }

    /**
     * Checks the required fields from top to bottom and reports only the first empty one, so the
     * message points at the earliest missing input.
     */
    private fun checkInput(): Boolean{
        if (requireView().findViewById<TextView>(R.id.tvAcount).text.toString().isEmpty()) {
            showMessage("Vui lòng chọn khách hàng")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edAmt).text.toString().isEmpty()) {
            showMessage("Vui lòng nhập số tiền đầu tư")
            return false
        }
        if (requireView().findViewById<TextView>(R.id.edDueDate).text.toString().isEmpty()) {
            showMessage("Vui lòng nhập ngày nộp tiền")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edProductType).text.toString().isEmpty()) {
            showMessage("Vui lòng chọn sản phẩm")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edTerm).text.toString().isEmpty()) {
            showMessage("Vui lòng chọn thời gian nắm giữ trái phiếu")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edTypeTerm).text.toString().isEmpty()) {
            showMessage("Vui lòng chọn hiện thực hóa đầu tư")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edSellType).text.toString().isEmpty()) {
            showMessage("Vui lòng chọn giá bán")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edPolcy).text.toString().isEmpty()) {
            showMessage("Vui lòng chọn chính sách")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edRate).text.toString().isEmpty()) {
            showMessage("Vui lòng nhập tỷ lệ")
            return false
        }
        return true
    }

    /**
     * Returns the text of the customer code view with every dash removed.
     */
    fun getCustCode() = requireView().findViewById<TextView>(R.id.tvCustCode).text.toString().replace("-", "")

    fun setCallBackNextPage(function: (Boolean) -> Unit) {
        this.nextPage = function
    }

    /**
     * Shows or hides the progress dialog from BaseFragment.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun showMessage(msg: String) {
        alert(msg, context)
    }

    /**
     * Wires up the form once the view exists: the initial dates, the date pickers, amount
     * formatting and the click handlers that fetch each list.
     */
    private fun setupView() {
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).disableFocusAll()
        // Uses the account's system date when it has one; if it is empty, today's date formatted
        // with showDate is used. The same text seeds both the posting date and the due date.
        var date = BondRepository.getAccountInfo().sys_date
        if (date.isEmpty()) date = dateNow.time.showDate()
        requireView().findViewById<TextView>(R.id.tvSysDate).text = date
        requireView().findViewById<TextView>(R.id.edDueDate).text = date
        // Parsing the text back into the calendars makes each picker open on the displayed date.
        fromDate.time = date.toDate()
        sysDate.time = date.toDate()
        requireView().findViewById<TextView>(R.id.snpCustomerCare).setOnClickListener {
            // Called with no argument here, unlike updateCustomer, which passes the customer's
            // mkId.
            presenter.getListCTV()
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).disableFocusAll()
        requireView().findViewById<RadioButton>(R.id.rbCheckBanlance).setButtonDrawable(R.drawable.radio_button_selector)
        // A new due date clears the product and every field below it, since the product list is
        // requested with the due date.
        onFromDateSetListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val chosenDate = Calendar.getInstance()
                    chosenDate.set(year, monthOfYear, dayOfMonth)
                    // Calls Calendar.set(year, month, day) with the zero-based month the dialog
                    // reports.
                    fromDate[year, monthOfYear] = dayOfMonth
                    val dateRequest = fromDate.time.showDate()
                    requireView().findViewById<TextView>(R.id.edDueDate).text = dateRequest
                    requireView().findViewById<EditText>(R.id.edProductType).setText("")
                    requireView().findViewById<EditText>(R.id.edTypeTerm).setText("")
                    requireView().findViewById<EditText>(R.id.edTerm).setText("")
                    requireView().findViewById<EditText>(R.id.edPolcy).setText("")
                    requireView().findViewById<EditText>(R.id.edSellType).setText("")
                    requireView().findViewById<EditText>(R.id.edRate).setText("")
                    requireView().findViewById<TextView>(R.id.tvBondCode).setText("")
                }

        onSysDateSetListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val chosenDate = Calendar.getInstance()
                    chosenDate.set(year, monthOfYear, dayOfMonth)
                    // Changing the posting date clears no other field.
                    sysDate[year, monthOfYear] = dayOfMonth
                    val dateRequest = sysDate.time.showDate()
                    requireView().findViewById<TextView>(R.id.tvSysDate).text = dateRequest
                }

        requireView().findViewById<TextView>(R.id.edDueDate).setOnClickListener {
            DatePickerDialog(requireActivity(), onFromDateSetListener, fromDate.get(Calendar.YEAR),
                    fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH)).show()
        }
        requireView().findViewById<TextView>(R.id.tvSysDate).setOnClickListener {
            DatePickerDialog(requireActivity(), onSysDateSetListener, sysDate.get(Calendar.YEAR),
                    sysDate.get(Calendar.MONTH), sysDate.get(Calendar.DAY_OF_MONTH)).show()
        }

        // A single TextAmount watcher is created here and attached only while the amount field has
        // focus.
        val textAmountWatcher = TextAmount(requireView().findViewById<EditText>(R.id.edAmt))
        requireView().findViewById<EditText>(R.id.edAmt).setOnFocusChangeListener { _, hasFocus ->
            val amt = requireView().findViewById<EditText>(R.id.edAmt).text.toString().stringFormatToNumber()
            // On gaining focus, the raw digits replace the shown text with the watcher attached.
            if (hasFocus) {
                requireView().findViewById<EditText>(R.id.edAmt).addTextChangedListener(textAmountWatcher)
                requireView().findViewById<EditText>(R.id.edAmt).setText(amt)
            } else {
                // On losing focus, the watcher is removed first so the following setText calls do
                // not trigger it. A non-empty amount then clears every dependent choice and
                // rechecks the balance.
                requireView().findViewById<EditText>(R.id.edAmt).removeTextChangedListener(textAmountWatcher)
                val amtFormat = requireView().findViewById<EditText>(R.id.edAmt).text.toString()

                if (amt.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.edAmt).setText(amtFormat)
                    requireView().findViewById<EditText>(R.id.edProductType).setText("")
                    requireView().findViewById<EditText>(R.id.edTypeTerm).setText("")
                    requireView().findViewById<EditText>(R.id.edTerm).setText("")
                    requireView().findViewById<EditText>(R.id.edPolcy).setText("")
                    requireView().findViewById<EditText>(R.id.edSellType).setText("")
                    requireView().findViewById<EditText>(R.id.edRate).setText("")
                    requireView().findViewById<TextView>(R.id.tvBondCode).setText("")
                    checkCash()
                }
            }
        }
        // The product list depends on the customer code view, the amount and the due date, which
        // is why changing the amount or due date clears the product.
        requireView().findViewById<EditText>(R.id.edProductType).setOnClickListener {
            val amt = requireView().findViewById<EditText>(R.id.edAmt).text.toString().stringFormatToNumber()
            val acct = requireView().findViewById<TextView>(R.id.tvCustCode).text.toString()
            val dueDate = requireView().findViewById<TextView>(R.id.edDueDate).text.toString()
            presenter.getProductList(acct, amt, dueDate)
        }

        // Holding terms are requested for the chosen product, due date and account.
        requireView().findViewById<EditText>(R.id.edTerm).setOnClickListener {
            val request = NbondExprHoldingRequest()
            request.product = presenter.getProductCode(requireView().findViewById<EditText>(R.id.edProductType).text.toString())
            request.due_date = requireView().findViewById<TextView>(R.id.edDueDate).text.toString()
            request.account = requireView().findViewById<TextView>(R.id.tvAcount).text.toString()
            presenter.getExprHolding(request)

        }

        // Interest payment and sell type lists are requested by product name, and the presenter
        // resolves the name.
        requireView().findViewById<EditText>(R.id.edTypeTerm).setOnClickListener {
            val productName = requireView().findViewById<EditText>(R.id.edProductType).text.toString()
            presenter.getInterestPayment(productName)
        }

        requireView().findViewById<EditText>(R.id.edSellType).setOnClickListener {
            val productName = requireView().findViewById<EditText>(R.id.edProductType).text.toString()
            presenter.getSellType(productName)

        }

        // Policies are requested with the account, amount, due date and the product, term and
        // interest payment codes; the sell type is not part of this request.
        requireView().findViewById<EditText>(R.id.edPolcy).setOnClickListener {
            val request = NbondPolicyRequest()
            request.account = requireView().findViewById<TextView>(R.id.tvAcount).text.toString()
            request.amt = requireView().findViewById<EditText>(R.id.edAmt).text.toString().stringFormatToNumber()
            request.due_date = requireView().findViewById<TextView>(R.id.edDueDate).text.toString()
            request.product = presenter.getProductCode(requireView().findViewById<EditText>(R.id.edProductType).text.toString())
            request.expr_holding = presenter.getExprHoldingCode(requireView().findViewById<EditText>(R.id.edTerm).text.toString())
            request.interest_payment = presenter.getInterestPaymentCode(requireView().findViewById<EditText>(R.id.edTypeTerm).text.toString())
            presenter.getPolicyList(request)

        }
    }

    companion object {
        private const val DATA = "DATA"

        /**
         * Builds a fragment that carries the given string in its arguments under the DATA key.
         */
        fun newInstance(data: String) = InitContractFragment().apply {
            arguments = Bundle().apply {
                putString(DATA, data)
            }
        }
    }


}
