package com.peldatro.ifa.ui.product.bonds.extend.init

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.disableFocusAll
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.utils.stringFormatToNumber
import com.peldatro.ifa.utils.toDoubleEx
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner
import kotlinx.android.synthetic.main.fragment_init_extend_contract.*

@Suppress("COMPATIBILITY_WARNING")
class InitExtendContractFragment : BaseFragment(),InitExtendView {

    private var contract : NbondContract? = null
    var contractDetail :NbondContractDetail? = null
    var policyDetail: NbondPolicyDetail? = null
    var contractTmp : NbondContractBeforeAdd? = null
    private var nextPage : ((Boolean) -> Unit)? = null

    var policy_code = ""
    private var presenter : InitExtendPresenter = InitExtendPresenter(this)
    private var interestPayment : String = ""
    private var exprHolding : String = ""

    companion object {
        private const val DATA = "DATA"
        fun newInstance(data : String): InitExtendContractFragment {
            return InitExtendContractFragment().apply {
                arguments = Bundle().apply {
                    putString(DATA,data)
                }
            }
        }
    }

    override fun updateMakeketingName(name: String) {
        snpCustomerCare.text = name
    }

    override fun updateCTV(listCTV: List<BaseData>) {
        IfaSpinner(requireActivity(),listCTV).apply {
            showListMenu(snpCustomerCare)
            onItemSelect { data,_ ->
                snpCustomerCare.text = data.description
            }
        }
    }

    // Returns null once the fragment is detached from its activity.
    override val contextView: Context? get() = activity

    // Only the first detail is used. An empty list keeps the previous policyDetail and rate.
    override fun updatePolicyDetail(contractTmp: List<NbondPolicyDetail>) {
        if(contractTmp.isNotEmpty()){
            policyDetail = contractTmp[0]
            edRate.setText(policyDetail?.rate)
        }
    }

    override fun showMessage(msg: String?) {
        // A null message is dropped without showing anything.
        if(msg == null) return
        alert(msg,activity)
    }

    override fun showProgress(show: Boolean) {
        if(show) progressDialog.show()
        else progressDialog.dismiss()
    }

    override fun updatePolicy(policyList: List<BaseData>) {
        IfaSpinner(requireActivity(),policyList).apply {
            showListMenu(edPolicy)
            // Remembers the chosen code so the later contract request sends the same policy that
            // the rate was fetched for.
            onItemSelect { data,_ ->
                    edPolicy.setText(data.description)
                    val dataSend = NbondPolicyDetailRequest()
                    policy_code = data.code
                    dataSend.account = tvCustCode.text.toString()
                    dataSend.amt = tvAmt.text.toString().stringFormatToNumber()
                    dataSend.due_date = edExtendDate.text.toString()
                    dataSend.product = contractDetail?.product ?: ""
                    dataSend.expr_holding = exprHolding
                    dataSend.interest_payment = interestPayment
                    dataSend.policy_code = data.code
                    dataSend.sell_type = contractDetail?.sell_type ?: ""
                    dataSend.appendix_id = contract?.appendix_id
                    presenter.getPolicyDetail(dataSend)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_init_extend_contract,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    // Callers must make sure policyDetail and contract are non-null. validateData guarantees
    // policyDetail by this point, but contract must already have been given through setContract.
    private fun requestBeforAddContract(){
        request.account = tvCustCode.text.toString()
        request.amt = tvAmt.text.toString().stringFormatToNumber()
        request.due_date = edExtendDate.text.toString()
        request.product = contractDetail?.product ?: ""
        request.expr_holding = exprHolding
        request.interest_payment = interestPayment
        request.policy_code = policy_code
        request.sell_type = contractDetail?.sell_type ?: ""
        request.rate_cust = edRate.text.toString()
        request.bond_code = policyDetail!!.bond_code
        request.lot_id = policyDetail!!.lot_id
        request.appendix_id = contract!!.appendix_id
        request.customer_confirm = if(rbSmartOne.isChecked) 1 else 0

        // The care-staff spinner text, either "code - name" or a picked description, is handed to
        // the presenter to derive mktid_direct.
        request.mktid_direct = presenter.getMkIdDirect(snpCustomerCare.text.toString())

        presenter.getContractTemp(request)
        request.action = "EXTEND_CONTRACT"
    }

    // A single request instance is reused, so each submission overwrites the fields of the
    // previous one.
    val request = NbondContractBeforeAddRequest()

    fun getContractId() = contract?.appendix_id.orEmpty()

    fun getMethod() : String{
        return if(rbSmartOne.isChecked) rbSmartOne.text.toString().trim()
        else rbSign.text.toString().trim()
    }

    fun getMkIdDirect() : String{
      return snpCustomerCare.text.toString()
    }

    // The return value is always false, even when every check passes. On success this requests the
    // contract preview, and moving on happens later through updateContractTemp calling nextPage.
    fun validateData() : Boolean{
        if(!checkInput()) return false

        val maxRate = edRate.text.toString()
        val currentRate = edRate.text.toString().toDoubleEx()
        if(currentRate < 0 || currentRate > 100 ){
            alert("Tỷ lệ chỉ nằm trong khoảng 0 đến 100",activity)
            return  false
        }
        // Checks the decimal part only when there is exactly one dot. For example, "12.1234567"
        // has 7 decimal digits and is rejected, while "12" skips this check.
        val rate = maxRate.split(".").takeIf { it.size == 2 }
        if((rate?.lastOrNull()?.length ?: 0) > 6){
            alert("Phần lẻ số thập phân chỉ tối đa 6 số",activity)
            return false
        }
        // A missing policy detail or ceiling_cost blocks submission. For example, with
        // ceiling_cost 8.5, a rate of 9 is rejected and a rate of 8.5 passes.
        policyDetail?.ceiling_cost?.let { msl ->
            if (currentRate > msl.toDouble()){
                alert("Vượt quá chính sách MSL",activity!!)
                return false
            }
        } ?: run {
            showMessage(getString(R.string.toast_policy_detail_not_found))
            return false
        }

        requestBeforAddContract()
        return false
    }

    private fun checkInput() : Boolean{
        if(edTerm.text.toString().isEmpty()){
            showMessage("Vui lòng chọn thời gian nắm giữ trái phiếu")
            return  false
        }
        if(edTypeTerm.text.toString().isEmpty()){
            showMessage("Vui lòng chọn hiện thực hóa đầu tư")
            return  false
        }
        if(edPolicy.text.toString().isEmpty()){
            showMessage("Vui lòng chọn chính sách")
            return  false
        }
        if(edRate.text.toString().isEmpty()){
            showMessage("Vui lòng nhập tỷ lệ")
            return  false
        }
        return true
    }

    fun setContract(contract: NbondContract?) {
        this.contract = contract
    }

    private fun setupView() {

        nestedScrollView.disableFocusAll()

        snpCustomerCare.setOnClickListener {
            presenter.getListCTV()
        }

        edTerm.setOnClickListener {
            contractDetail?.let { contract ->
                val request = NbondExprHoldingRequest().apply {
                    account = contract.account
                    due_date = contract.maturity_date
                    product = contract.product
                    appendix_id = this@InitExtendContractFragment.contract?.appendix_id
                }
                presenter.getExprHolding(request)
            }

        }

        edTypeTerm.setOnClickListener {
            contractDetail?.let { contract ->
                presenter.getProductContract1(contract.account,contract.amt,
                    contract.maturity_date,contract.product!!)

            }
        }

        edPolicy.setOnClickListener {
            val dataSend = NbondPolicyRequest()
            dataSend.account = tvCustCode.text.toString()
            dataSend.amt = tvAmt.text.toString().stringFormatToNumber()
            dataSend.due_date = edExtendDate.text.toString()
            dataSend.product = contractDetail?.product
            dataSend.expr_holding = exprHolding
            dataSend.interest_payment = interestPayment
            dataSend.appendix_id = contract?.appendix_id
            presenter.getPolicyList(dataSend)
        }
        // Contract details load only if setContract ran before the view was created. Until
        // updateContract fills contractDetail, the term and type pickers do nothing.
        contract?.let { presenter.getContractDetail(it.appendix_id) }
    }

    override fun updateInterestPayment(interestPaymentList: List<BaseData>) {
        IfaSpinner(requireActivity(),interestPaymentList).apply {
            showListMenu(edTypeTerm)
            // The policy list request depends on interest_payment, so changing it clears the
            // chosen policy and its rate.
            onItemSelect { data,_ ->
                    interestPayment = data.code
                    edTypeTerm.setText(data.description)
                    edPolicy.setText("")
                    edRate.setText("")
                }
        }
    }

    override fun updateContract(contract: NbondContractDetail) {
        contractDetail = contract
        tvEndDate.text = contract.maturity_date
        edExtendDate.text = contract.extend_date
        tvAmt.text = contract.amt_remain.toNumberFormat()
        tvName.text = contract.account_name
        tvCustCode.text = contract.account
        tvAccount.text = contract.account
        tvContractNo.text = contract.contract_no_buy
        tvNote.text =contract.remark
        // The "code - name" label is shown only when a name is present. Otherwise the existing
        // text stays.
        contract.mktid_direct_name?.let {
            snpCustomerCare.text = "${contract.mktid_direct} - $it"
        }
        // The care-staff picker is editable only when the flag equals 1.
        snpCustomerCare.isEnabled = contract.mktid_direct_change_flag == 1
    }

    // An empty result leaves contractTmp unchanged and does not advance the page.
    override fun updateContractTemp(contractTmp: List<NbondContractBeforeAdd>) {
        if(contractTmp.isNotEmpty()) {
            this.contractTmp = contractTmp[0]
            nextPage?.invoke(true)
        }
    }

    fun setCallBackNextPage(f : (Boolean) -> Unit){
        nextPage = f
    }

    override fun updateExprHolding(exprHoldingList: List<BaseData>) {
        IfaSpinner(requireActivity(),exprHoldingList).apply {
            showListMenu(edTerm)
            // The policy list request depends on expr_holding, so changing it clears the chosen
            // policy and its rate.
            onItemSelect { data,_ ->
                    exprHolding = data.code
                    edTerm.setText(data.description)
                    edPolicy.setText("")
                    edRate.setText("")
                }
        }
    }
}
