/*
 * Backs a form for creating a bond contract. Each loader checks its inputs first and, on failure,
 * shows one message and returns. Otherwise it launches on uiScope, shows progress, fetches through
 * BondRepository on ioContext, caches the result in a field and pushes it to the view. The cached
 * BaseData lists let the get*Code methods turn a shown description back into its code. Those
 * lookups return "" (or the name itself for marketing ids) until the matching loader has stored
 * data.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NBondProduct
import com.peldatro.ifa.services.entity.NbondCTV
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.ui.product.bonds.add.init.getInterestPayment as interestPaymentOf
import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class InitContractPresenter(internal val view: InitContractView) : PresenterBase() {
    /**
     * Null means the marketing list has not loaded yet. getListCTV fills it once, reuses it
     * afterwards, and getMkIdDirect reads it.
     */
    private var listCTV: List<BaseData>? = null
    /**
     * Set to null when a product response has no data, so code lookups then return "".
     */
    internal var productList: List<NBondProduct>? = ArrayList()
    internal var exprHoldingExp: List<BaseData> = ArrayList()
    internal var interestPaymentList: List<BaseData> = ArrayList()
    internal var policyList: List<BaseData> = ArrayList()
    /**
     * Holds only the first detail from the latest getPolicyDetail response, or null when that
     * response had none.
     */
    var policyDetail: NbondPolicyDetail? = null
    internal var sellTypeList: List<BaseData> = ArrayList()

    /**
     * An empty name sends the whole list to the view. Otherwise the name is taken as a code and
     * resolved to its description. For example, " A01 " is trimmed, matches code "A01" and gives
     * "A01 - X". An unknown name is passed through unchanged.
     */
    fun getListCTV(name: String = "") {
        fun updateCTV() {
            // The !! holds because updateCTV is only called after listCTV has been checked as
            // non-null.
            if (name.isEmpty()) view.updateCTV(listCTV!!)
            else {
                var des = listCTV?.find { item -> item.code!!.trim() == name.trim() }?.description ?: name
                view.updateMarketingName(des)
            }
        }

        // When the list is cached, the view is updated without a network call and the coroutine is
        // skipped.
        listCTV?.let {
            updateCTV()
            return
        }
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) { loadListCtv() }
            // If the response data is null, listCTV stays null, the user is not appended and
            // updateCTV does not run, so the next call fetches again. Each description has the
            // form "id - name".
            listCTV = res.data?.map { ctv: NbondCTV -> BaseData(ctv.mkt_id, ctv.mkt_id + " - " + ctv.mkt_name) }
                ?.toMutableList()?.also {
                    // the logged-in user is appended to the list
                    var user = PreferenceHelper.getObjectValue<NBondLogin>("USER_INFO", NBondLogin::class.java)!!
                    it.add(BaseData(user.mkt_id, user.mkt_id + " - " + user.mkt_name))
                }
            view.showProgress(false)
            listCTV?.also {
                updateCTV()
            }
        }
    }

    /**
     * This is the reverse of the description lookup. "A01 - X" maps to "A01", and any text that
     * matches no description is returned as it is.
     */
    fun getMkIdDirect(name: String): String {
        return listCTV?.find { it.description == name }?.code ?: name
    }

    fun getProductList(custCode: String, amt: String, dueDate: String) {
        // Nothing is fetched unless the customer, amount and due date pass checkParamProduct.
        if (!checkParamProduct(custCode, amt, dueDate)) return

        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) { BondRepository.getProductList(custCode, amt, dueDate) }
            view.showProgress(false)
            productList = res.data?.toMutableList()
            // The view gets each product's baseData, or an empty list when the response had none.
            view.updateProductList(productList?.map { it.baseData } ?: ArrayList())
        }
    }

    /**
     * Matches on product_name and returns the product field, unlike the other lookups, which match
     * on BaseData description.
     */
    fun getProductCode(name: String): String {
        return productList?.find { it.product_name == name }?.product ?: ""
    }

    /**
     * This lookup and the three after it return "" for an unknown name. The validators below treat
     * that as a missing selection.
     */
    fun getExprHoldingCode(name: String): String {
        return exprHoldingExp.find { it.description == name }?.code ?: ""
    }

    fun getInterestPaymentCode(name: String): String {
        return interestPaymentList.find { it.description == name }?.code ?: ""
    }

    fun getPolicyCode(name: String): String {
        return policyList.find { it.description == name }?.code ?: ""
    }

    fun getSellTypeCode(name: String): String {
        return sellTypeList.find { it.description == name }?.code ?: ""
    }

    fun getExprHolding(request: NbondExprHoldingRequest) {
        if (!checkParamExprHolding(request)) return
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) { BondRepository.getExprHolding(request) }
            view.showProgress(false)
            exprHoldingExp = res.data?.map { it.getBaseData() } ?: ArrayList()
            view.updateExprHolding(exprHoldingExp)
        }
    }

    /**
     * The aliased function is called directly on uiScope, not inside withContext, and the progress
     * indicator is shown around it.
     */
    fun getInterestPayment(product: String) {
        if (product.isEmpty()) {
            view.showMessage("Xin hãy chọn sản phẩm")
            return
        }
        uiScope.async {
            view.showProgress(true)
            // The product's own interest_payment list (GetInterestPayment.kt) fills
            // interestPaymentList and updates the view.
            interestPaymentOf(product)
            view.showProgress(false)
        }
    }

    fun getSellType(product: String, show: Boolean = false) {
        if (product.isEmpty()) {
            view.showMessage("Xin hãy chọn sản phẩm")
            return
        }
        uiScope.async {
            view.showProgress(true)
            // This fetch runs on defaultContext rather than ioContext and does not go through
            // BondRepository.
            val res = withContext(defaultContext) { getSellTypeCoroutine(product) }
            view.showProgress(false)
            sellTypeList = res
            // With show set, only the first description (or "") is sent so the view can preselect
            // it. Otherwise the full list is sent for choosing.
            if (show) view.updateSellType(sellTypeList.firstOrNull()?.description ?: "") else view.updateSellType(sellTypeList)
        }
    }

    fun getPolicyList(model: NbondPolicyRequest) {
        // Calls the overload that takes NbondPolicyRequest, which checks only interest_payment.
        if (!checkParamPolicy(model)) return
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) { BondRepository.getPolicyList(model) }
            view.showProgress(false)
            policyList = res.data?.map { it.getBaseData() } ?: ArrayList()
            view.updatePolicy(policyList)
        }
    }

    fun getPolicyDetail(model: NbondPolicyDetailRequest) {
        // Overload resolution by parameter type picks the NbondPolicyDetailRequest validator,
        // which checks seven fields.
        if (!checkParamPolicy(model)) return
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) { BondRepository.getPolicyDetail(model) }
            view.showProgress(false)
            // The first detail is stored; the view gets the list, empty when there is none.
            policyDetail = res.data?.firstOrNull()
            view.updatePolicyDetail(res.data.orEmpty())
        }
    }

    /**
     * This method runs no validation. The view is updated only when the response carries data.
     */
    fun getCashBalance(account: String) {
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) { BondRepository.getCashBalance(account) }
            view.showProgress(false)
            res.data?.let { view.updateCashBalance(it) }
        }
    }

    fun getContractTemp(model: NbondContractBeforeAddRequest) {
        // action is set before validation, so the caller's model is changed even when the checks
        // then fail.
        model.apply { action = "NEW_CONTRACT" }
        if (!checkParamContractTemp(model)) return
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext) { BondRepository.getContractTemp(model) }
            view.showProgress(false)
            view.updateContractTemp(res.data.orEmpty())
        }
    }

    /**
     * Only interest_payment is required before policies are fetched.
     */
    private fun checkParamPolicy(model: NbondPolicyRequest): Boolean {
        if (model.interest_payment.isEmpty()) {
            view.showMessage("Xin chọn hiện thực hóa đầu tư")
            return false
        }
        return true
    }

    private fun checkParamExprHolding(model: NbondExprHoldingRequest): Boolean {
        if (model.account.isEmpty()) {
            view.showMessage("Xin chọn khách hàng muốn lập hợp đồng")
            return false
        }
        if (model.due_date.isEmpty()) {
            view.showMessage("Xin hãy nhập ngày đầu tư")
            return false
        }
        // product is nullable here; the !! throws when it is null instead of showing a message.
        if (model.product!!.isEmpty()) {
            view.showMessage("Xin hãy chọn sản phẩm")
            return false
        }
        return true
    }

    /**
     * Fields are checked in a fixed order. Only the first empty one produces a message, and the
     * remaining checks are skipped.
     */
    private fun checkParamPolicy(model: NbondPolicyDetailRequest): Boolean {
        if (model.account.isEmpty()) {
            view.showMessage("Xin chọn khách hàng muốn lập hợp đồng")
            return false
        }
        if (model.amt.isEmpty()) {
            view.showMessage("Xin hãy nhập số tiền đầu tư")
            return false
        }
        if (model.due_date.isEmpty()) {
            view.showMessage("Xin hãy nhập ngày nộp tiền")
            return false
        }
        if (model.product.isEmpty()) {
            view.showMessage("Xin hãy chọn sản phẩm")
            return false
        }
        if (model.interest_payment.isEmpty()) {
            view.showMessage("Xin hãy hiện thực hóa đầu tư")
            return false
        }
        if (model.policy_code.isEmpty()) {
            view.showMessage("Xin hãy chọn chính sách")
            return false
        }
        if (model.sell_type.isEmpty()) {
            view.showMessage("Xin hãy chọn mệnh giá")
            return false
        }
        return true
    }

    /**
     * Runs the same seven checks as the policy-detail validator, then also requires rate_cust,
     * bond_code and mktid_direct. mktid_direct is the kind of value getMkIdDirect returns.
     */
    private fun checkParamContractTemp(model: NbondContractBeforeAddRequest): Boolean {
        if (model.account.isEmpty()) {
            view.showMessage("Xin chọn khách hàng muốn lập hợp đồng")
            return false
        }
        if (model.amt.isEmpty()) {
            view.showMessage("Xin hãy nhập số tiền đầu tư")
            return false
        }
        if (model.due_date.isEmpty()) {
            view.showMessage("Xin hãy nhập ngày nộp tiền")
            return false
        }
        if (model.product.isEmpty()) {
            view.showMessage("Xin hãy chọn sản phẩm")
            return false
        }
        if (model.interest_payment.isEmpty()) {
            view.showMessage("Xin hãy hiện thực hóa đầu tư")
            return false
        }
        if (model.policy_code.isEmpty()) {
            view.showMessage("Xin hãy chọn chính sách")
            return false
        }
        if (model.sell_type.isEmpty()) {
            view.showMessage("Xin hãy chọn mệnh giá")
            return false
        }
        if (model.rate_cust.isEmpty()) {
            view.showMessage("Xin hãy nhập tỉ lệ")
            return false
        }
        if (model.bond_code.isEmpty()) {
            view.showMessage("Chưa lấy được thông tin trái phiếu. Hãy chọn lại chính sách")
            return false
        }
        if (model.mktid_direct.isEmpty()) {
            view.showMessage("Chưa có CKKH")
            return false
        }
        return true
    }

    private fun checkParamProduct(customerCode: String, amount: String, dueDate: String): Boolean {
        // A customer code containing "--" is rejected with the same message as an empty one.
        if (customerCode.isEmpty() || customerCode.contains("--")) {
            view.showMessage("Xin chọn khách hàng muốn lập hợp đồng")
            return false
        }
        // Only the literal "0" is caught. Values such as "00" or "0.0" pass this check.
        if (amount.isEmpty() || amount == "0") {
            view.showMessage("Xin hãy nhập số tiền đầu tư")
            return false
        }
        if (dueDate.isEmpty()) {
            view.showMessage("Xin hãy nhập ngày nộp tiền")
            return false
        }
        return true
    }
}
