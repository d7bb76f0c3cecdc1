/*
 * Drives a form for creating a fund contract: a customer, amount, deposit date, trust type,
 * product, term, reference contract, expected rate, marketing staff and signing method. The
 * dropdown fields form a cascade. Clicking one asks the presenter for options, and the presenter
 * calls back into showTrustType, updateProduct, updateInterestRate or updateReferContract, which
 * open an IfaSpinner. Picking an item clears every field below it. Balance and holiday checks also
 * come back through presenter callbacks (updateCashBalance, dateHoliday). The caller runs
 * validateData, which checks input, then rate, then amount, before getAddContractRequest and
 * getAddContractInfo read the field texts into outputs.
 */
package com.peldatro.ifa.ui.product.hdut.add.init

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.TextAmount
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.disableFocusAll
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.FundCreateContractInfo
import com.peldatro.ifa.services.entity.FundCreateContractRequest
import com.peldatro.ifa.services.entity.InterestRate
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.utils.stringFormatToNumber
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner
import kotlinx.android.synthetic.main.fragment_init_fund_contract.view.*
import java.util.Calendar

class InitFundContractFragment : BaseFragment(), InitFundContractView {

    /**
     * Captured when the fragment is constructed; it gives the first due date and the date picker's
     * upper bound.
     */
    private var dateNow: Calendar = Calendar.getInstance()
    /**
     * The date picker's current selection; each pick updates it before the holiday check, so the
     * next dialog opens on the last picked day.
     */
    private var fromDate: Calendar = Calendar.getInstance()
    /**
     * Assigned in setupView, which runs from onViewCreated; the due date click handler reads it,
     * so it is set before any click can happen.
     */
    private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
    companion object {
        private const val DATA = "DATA"
        /**
         * Stores the given string in the fragment arguments under DATA.
         */
        fun newInstance(data: String): InitFundContractFragment {
            val fragment = InitFundContractFragment()
            val args = Bundle()
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built with this fragment as its view at construction; the fragment later reads
     * presenter.interestRates and the presenter's text-to-code lookups.
     */
    private var presenter = InitFundContractPresenter(this)
    /**
     * Last balance delivered by the presenter; while null, checkCash only resets the balance radio
     * to its normal drawable.
     */
    private var cash: NbondCashBalance? = null

    override fun updateMarketingName(name: String) {
        requireView().snpCustomerCare.text = name
    }

    /**
     * The chosen description replaces the staff text, which getAddContractRequest later splits on
     * "-" to get mkt_id.
     */
    override fun updateCTV(listCTV: List<BaseData>) {
        IfaSpinner(activity!!, listCTV).apply {
            showListMenu(requireView().snpCustomerCare)
            onItemSelect { item, position ->
                requireView().snpCustomerCare.text = item.description
            }
        }
    }

    override fun getContextView() = context

    override fun showProgress(show: Boolean) {
        if (show) progressDialog.show()
        else progressDialog.dismiss()
    }

    override fun showMessage(msg: String) {
        alert(msg, context)
    }

    /**
     * Clears the typed amount so the hint shows the new balance, formatted; an amount entered for
     * a previous customer is dropped.
     */
    override fun updateCashBalance(cash: NbondCashBalance) {
        this.cash = cash
        requireView().edAmt.setText(null)
        requireView().edAmt.hint = cash.cashBalance.toNumberFormat()
    }

    /**
     * Parses the balance and the typed amount (after stringFormatToNumber) as Double, always
     * checks the radio, and colours it red with an alert when the amount exceeds the balance; e.g.
     * balance 5000000 with amount 6000000 turns red, while 5000000 exactly passes.
     */
    private fun checkCash(){
        cash?.let { cash ->
            if (cash.cashBalance.isNotEmpty()) {
                val balance = cash.cashBalance.toDouble()
                val amt = requireView().edAmt.text.toString().stringFormatToNumber().toDouble()
                val rbCheckBanlance: RadioButton = requireView().rbCheckBanlance
                rbCheckBanlance.isChecked = true
                if (amt <= balance) {
                    requireView().rbCheckBanlance.setButtonDrawable(R.drawable.radio_button_selector)
                } else {
                    alert("Số dư hiện tại không đủ", activity!!)
                    requireView().rbCheckBanlance.setButtonDrawable(R.drawable.radio_button_selector_red)
                }
            } else {
                // A blank balance string skips the comparison entirely.
                requireView().rbCheckBanlance.setButtonDrawable(R.drawable.radio_button_selector)
            }
        } ?: kotlin.run {
            // No balance has arrived yet, so there is nothing to compare against.
            requireView().rbCheckBanlance.setButtonDrawable(R.drawable.radio_button_selector)
        }
    }

    /**
     * Returns the trimmed label of rbSmartOne when it is checked, otherwise the label of rbSign.
     */
    fun getMethod(): String {
        val rbSmartOne: RadioButton = requireView().rbSmartOne
        return if(rbSmartOne.isChecked){
            requireView().rbSmartOne.text.toString()
        }else{
            requireView().rbSign.text.toString()
        }.trim()
    }

    fun getMkIdDirect() = requireView().snpCustomerCare.text.toString()

    /**
     * A new trust type clears product, term, reference contract and rate and re-enables rate, so
     * choices made under the previous trust type cannot survive.
     */
    override fun showTrustType(productList: List<BaseData>) {
        IfaSpinner(activity!!, productList).apply {
            showListMenu(requireView().edTrustType)
            onItemSelect { item, position ->
                requireView().edTrustType.setText(item.description)

                requireView().edProduct.setText("")
                requireView().edTypeTerm.setText("")
                requireView().edRefContract.setText("")
                requireView().edRate.setText(null)
                requireView().edRate.isEnabled = true
            }
        }
    }

    /**
     * Same reset as for trust type, but the trust type itself is kept.
     */
    override fun updateProduct(exprHoldingList: List<BaseData>) {
        IfaSpinner(activity!!, exprHoldingList).apply {
            showListMenu(requireView().edProduct)
            onItemSelect { item, position ->
                requireView().edProduct.setText(item.description)

                requireView().edTypeTerm.setText("")
                requireView().edRefContract.setText("")
                requireView().edRate.setText(null)
                requireView().edRate.isEnabled = true
            }
        }
    }

    /**
     * On selection, finds the InterestRate whose term equals the item's code; first throws
     * NoSuchElementException if presenter.interestRates has none.
     */
    override fun updateInterestRate(interestPaymentList: List<BaseData>) {
        IfaSpinner(activity!!, interestPaymentList).apply {
            showListMenu(requireView().edTypeTerm)
            onItemSelect { item, position ->
                requireView().edTypeTerm.setText(item.description)

                val rate: InterestRate = presenter.interestRates.first { it.term == item.code }
                if(rate.expected_rate.trim().isNotEmpty() && rate.expected_rate.toDouble() != 0.0) requireView().edRate.setText(rate.expected_rate)
                requireView().edRate.isEnabled = rate.expected_rate.trim().isNotEmpty() && rate.expected_rate.toDouble() != 0.0
                // A disabled rate field is skipped by both checkInput and checkRate.
                if(!requireView().edRate.isEnabled) showMessage("Sản phẩm không có chính sách LS kỳ vọng")
                // Cleared because the reference contract list is requested by term text.
                requireView().edRefContract.setText("")
            }
        }
    }

    override fun updateReferContract(policyList: List<BaseData>) {
        IfaSpinner(activity!!, policyList).apply {
            showListMenu(requireView().edRefContract)
            onItemSelect { item, position ->
                requireView().edRefContract.setText(item.description)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_init_fund_contract, container, false)
    }

    /**
     * Fills the customer header with both tvCustCode and tvAcount set to account, resets the whole
     * cascade, then requests the balance (using "" for a null account) and the staff list for
     * mkId.
     */
    fun updateCustomer(name: String?, custCode: String?, account: String?, mkId: String = ""){
        requireView().tvFullName.text = name
        requireView().tvCustCode.text = account
        requireView().tvAcount.text = account

        requireView().edTrustType.setText(null)
        requireView().edProduct.setText("")
        requireView().edTypeTerm.setText("")
        requireView().edRefContract.setText("")
        requireView().edRate.setText(null)
        requireView().edRate.isEnabled = true

        presenter.getCashBalance(account ?: "")
        presenter.getListCTV(mkId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    fun validateData(): Boolean {
        if(!checkInput()) return false
        if(!checkRate()) return false
        if(!validateAmount()) return false

        return true
    }

    /**
     * Both bounds are inclusive and the policy is found by displayed term_text; with min 6 and max
     * 8, 5.5 and 8.1 are rejected while 6 and 8 pass.
     */
    private fun checkRate(): Boolean {
        if(!requireView().edRate.isEnabled) return true

        val edRate: Double = requireView().edRate.text.toString().toDouble()
        val rate: InterestRate = presenter.interestRates.first { it.term_text == requireView().edTypeTerm.text.toString() }

        if(edRate < rate.min_rate.toDouble()) {
            showMessage("Lợi suất kỳ vọng phải lớn hơn ${rate.min_rate}%")
            return false
        }

        if(edRate > rate.max_rate.toDouble()) {
            showMessage("Lợi suất kỳ vọng vượt quá chính sách")
            return false
        }

        return true
    }

    /**
     * Fields are checked top to bottom in form order; the rate is required only while its field is
     * enabled.
     */
    private fun checkInput(): Boolean {
        if(requireView().tvAcount.text.toString().isEmpty()){
            showMessage("Vui lòng chọn khách hàng")
            return false
        }

        if(requireView().edAmt.text.toString().isEmpty()){
            showMessage("Vui lòng nhập số tiền đầu tư")
            return false
        }

        if(requireView().edDueDate.text.toString().isEmpty()){
            showMessage("Vui lòng nhập ngày nộp tiền")
            return false
        }

        if(requireView().edTrustType.text.toString().isEmpty()){
            showMessage("Vui lòng loại ủy thác")
            return false
        }

        if(requireView().edProduct.text.toString().isEmpty()){
            showMessage("Vui lòng chọn Sản phẩm")
            return false
        }

        if(requireView().edTypeTerm.text.toString().isEmpty()){
            showMessage("Vui lòng chọn thời gian ủy thác")
            return false
        }

        if(requireView().edRefContract.text.toString().isEmpty()){
            showMessage("Vui lòng chọn loại hợp đồng")
            return false
        }

        if(requireView().edRate.isEnabled){
            if(requireView().edRate.text.toString().isEmpty()){
                showMessage("Vui lòng nhập TL kỳ vọng")
                return false
            }
        }

        return true
    }

    /**
     * The return false inside let exits validateAmount itself; if no product matches the displayed
     * name, all checks are skipped and true is returned.
     */
    fun validateAmount(): Boolean {
         presenter.getFundProduct(requireView().edProduct.text.toString())?.let {  product ->
             val amount = requireView().edAmt.text.toString().stringFormatToNumber().toDouble()
             if(amount < product.min_cap.toDouble()) {
                 showMessage("Giá trị đầu tư phải lớn hơn ${product.min_cap.toNumberFormat()} ")
                 return false
             }else if(amount > product.max_cap.toDouble()) {
                 showMessage("Giá trị đầu tư phải nhỏ hơn ${product.max_cap.toNumberFormat()} ")
                 return false
             }else if(amount % product.multiple_amount.toDouble() != 0.0){
                 showMessage("Giá trị đầu tư phải là bội của ${product.multiple_amount.toNumberFormat()} ")
                 return false
             }
        }

        return true
    }


    /**
     * Builds the request from the current field texts, with the presenter mapping displayed names
     * back to codes; both investing and start date take tvSysDate, which only dateHoliday sets.
     */
    fun getAddContractRequest(): FundCreateContractRequest {
        return FundCreateContractRequest().apply {
            product_code = presenter.getProductCode(requireView().edProduct.text.toString())
            cust_code = getCustCode()
            amount = requireView().edAmt.text.toString().stringFormatToNumber()
            deposit_date = requireView().edDueDate.text.toString()
            investing_date = requireView().tvSysDate.text.toString()
            start_date = requireView().tvSysDate.text.toString()
            term = presenter.getInterestPaymentCode(requireView().edTypeTerm.text.toString())
            // Takes the text before the first "-", so "M01 - Name" gives "M01".
            mkt_id = requireView().snpCustomerCare.text.toString().split("-")[0].trim()
            mkt_id_manager = presenter.getMkIdManager(requireView().snpCustomerCare.text.toString())
            deposit_method = "S"
            deposit_account = requireView().tvAcount.text.toString()
            contract_no = presenter.getRefContractsNo(requireView().edRefContract.text.toString())
            // Sent as null when the rate field is empty, e.g. when the term has no expected rate
            // policy.
            expected_rate = if(requireView().edRate.text.toString().isNotEmpty()) requireView().edRate.text.toString() else null
        }
    }

    /**
     * Copies the raw display texts, so unlike the request the amount keeps its formatting and
     * staff keeps its full label.
     */
    fun getAddContractInfo(): FundCreateContractInfo {
        return FundCreateContractInfo().apply {
            amount = requireView().edAmt.text.toString()
            depositDate = requireView().edDueDate.text.toString()
            trustType = requireView().edTrustType.text.toString()
            product = requireView().edProduct.text.toString()
            term = requireView().edTypeTerm.text.toString()
            rate = requireView().edRate.text.toString()
            mkId = requireView().snpCustomerCare.text.toString()
            sign = getMethod()
            customerName = requireView().tvFullName.text.toString()
            cusCode = requireView().tvAcount.text.toString()
        }
    }

    /**
     * Strips dashes and keeps the first six characters, e.g. "123-4567" gives "123456"; fewer than
     * six left throws StringIndexOutOfBoundsException.
     */
    fun getCustCode() = requireView().tvCustCode.text.toString().replace("-","").substring(0, 6)

    /**
     * Returns the customer code text with every dash removed and nothing truncated.
     */
    fun getAccount() = requireView().tvCustCode.text.toString().replace("-","")

    /**
     * Presenter callback after checkDate: when trust is true the date is rejected and the due date
     * cleared; otherwise it fills both the due date and tvSysDate.
     */
    override fun dateHoliday(date: String, trust: Boolean) {
        if(trust) {
            showMessage("$date Là ngày nghỉ. Vui lòng chọn ngày khác")
            requireView().edDueDate.text = null
        }else {
            requireView().edDueDate.text = date
            requireView().tvSysDate.text = date
        }

    }

    private fun setupView() {
        requireView().nestedScrollView.disableFocusAll()

        // Today becomes the initial due date, but the holiday check may clear it again.
        requireView().edDueDate.text = dateNow.time.showDate()
        presenter.checkDate(dateNow.time.showDate())

        requireView().snpCustomerCare.setOnClickListener {
            // Calls the presenter's getListCTV with no argument, unlike updateCustomer, which
            // passes mkId.
            presenter.getListCTV()
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        requireView().nestedScrollView.disableFocusAll()

        requireView().rbCheckBanlance.setButtonDrawable(R.drawable.radio_button_selector)
        // Only fromDate and the holiday check change here; the field text is updated later through
        // dateHoliday.
        onFromDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            Calendar.getInstance().set(year, month, day)
            fromDate.set(year, month, day)
            presenter.checkDate(fromDate.time.showDate())
        }

        requireView().edDueDate.setOnClickListener {
            DatePickerDialog(context!!, onFromDateSetListener, fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH)).apply {
                // The picker is bounded below by the current time and above by dateNow.
                datePicker.minDate = Calendar.getInstance().timeInMillis
                datePicker.maxDate = dateNow.timeInMillis
                show()
            }
        }

        // Amount is edited as a plain number and re-set (and checked against the balance) on focus loss
        val textAmountWatcher = TextAmount(requireView().edAmt)
        // The amount is read before either branch; on gaining focus the watcher is attached, and
        // on losing focus it is removed before the text is re-set, so the re-set does not pass
        // through it.
        requireView().edAmt.setOnFocusChangeListener { _, hasFocus ->

            val edAmt: String = requireView().edAmt.text.toString().stringFormatToNumber()
            if (hasFocus) {
                requireView().edAmt.addTextChangedListener(textAmountWatcher)
                requireView().edAmt.setText(edAmt)
            } else {
                requireView().edAmt.removeTextChangedListener(textAmountWatcher)
                val currentText = requireView().edAmt.text.toString()
                if (edAmt.isNotEmpty()) {
                    requireView().edAmt.setText(currentText)
                    checkCash()
                }
            }
        }


        // Trust types depend on customer code, amount and due date, so those fields are filled
        // first.
        requireView().edTrustType.setOnClickListener{
            val amount = requireView().edAmt.text.toString().stringFormatToNumber()
            val custCode = requireView().tvCustCode.text.toString()
            val trustDate = requireView().edDueDate.text.toString()
            presenter.getTrustType(custCode, amount, trustDate)
        }

        requireView().edProduct.setOnClickListener {
            presenter.getProductList(requireView().edTrustType.text.toString())
        }

        requireView().edTypeTerm.setOnClickListener{
            // getCustCode throws when no customer is loaded, because fewer than six characters
            // remain.
            val custCode = getCustCode()
            val product = requireView().edProduct.text.toString()
            presenter.getInterestRate(product, custCode)
        }

        requireView().edRefContract.setOnClickListener {
            // Reference contracts are requested by the displayed term text, not its code.
            presenter.getRefContract(requireView().edTypeTerm.text.toString())
        }
    }
}
