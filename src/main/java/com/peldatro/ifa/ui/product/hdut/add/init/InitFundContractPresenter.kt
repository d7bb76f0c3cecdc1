/*
 * Drives a fund-contract creation screen. It loads reference data from the bond and fund
 * repositories on uiScope, runs each request on ioContext, caches the results in fields and pushes
 * BaseData lists to the view. The steps build on each other: trust types feed getProductList
 * through getTrustTypeCode, products feed getInterestRate through getProductCode, and
 * getInterestRate fills the reference-contract list that getRefContract later shows. Most code
 * lookups scan these cached lists for a display label and return an empty string when nothing
 * matches, which includes any call made before the matching load has finished.
 */
package com.peldatro.ifa.ui.product.hdut.add.init

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.controller.FundRepository
import com.peldatro.ifa.services.entity.FundContractConfigRequest
import com.peldatro.ifa.services.entity.FundPart
import com.peldatro.ifa.services.entity.FundProduct
import com.peldatro.ifa.services.entity.FundProductConfigRequest
import com.peldatro.ifa.services.entity.InterestRate
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NbondCTV
import com.peldatro.ifa.widget.model.BaseData

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class InitFundContractPresenter(val view: InitFundContractView) : PresenterBase() {

    /**
     * Null means the list has not been fetched yet; getListCTV relies on this to choose between
     * fetching and reusing the cache.
     */
    private var listCTV: List<NbondCTV>? = null
    private var trustTypeList: List<FundPart> = arrayListOf()

    private var productList : List<BaseData> = arrayListOf()
    private var fundProductList : List<FundProduct> = arrayListOf()
    private var interestRate : List<BaseData> = arrayListOf()
    private var refContractsList : MutableList<BaseData> = arrayListOf()
    private var sellTypeList : List<BaseData> = arrayListOf()

    /**
     * Raw rates from the latest getInterestRate call, kept next to the BaseData form held in
     * interestRate.
     */
    var interestRates : List<InterestRate> = arrayListOf()
    private var refContracts : List<FundPart> = arrayListOf()

    /**
     * With an empty name, the whole list goes to updateCTV. With a name, it is treated as an id
     * and turned into its "id - name" label for updateMarketingName.
     */
    fun getListCTV(name: String = "") {

        // Khi list đã sẵn sàng thì update dữ liệu up màn hinh
        fun showMarketingName(){
            if(name.isEmpty()){
                view.updateCTV(listCTV!!.map { BaseData(it.mkt_id, "${it.mkt_id} - ${it.mkt_name}") })
            }else{
                // Both sides are trimmed, so " 12 " matches mkt_id "12" and shows "12 -
                // <mkt_name>". An id with no match is shown as it was passed in.
                view.updateMarketingName(listCTV?.map { BaseData(it.mkt_id, "${it.mkt_id} - ${it.mkt_name}") }?.firstOrNull { it.code?.trim() == name.trim() }?.description ?: name)
            }
        }

        // Nếu đã lấy danh sách CTV thì khỏi lấy lại
        if (listCTV != null){
            showMarketingName()
            return
        }

        // Start load
        uiScope.async {
            view.showProgress(true)
            val res = withContext(ioContext){BondRepository.getListCTV()}
            // The server list is copied before the logged-in user is appended, so the user can
            // always pick themselves. If the data is null, listCTV stays null and the next
            // call fetches again.
            listCTV = res.data?.toMutableList()?.apply {
                add(NbondCTV().apply {
                    // The !! throws inside the coroutine if no USER_INFO object is stored.
                    PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!.let {
                        this.mkt_id = it.mkt_id
                        this.mkt_name = it.mkt_name ?: ""
                        this.mkt_id_manager = it.mkt_id_manager
                    }
                })
            }
            view.showProgress(false)
            if (listCTV != null) showMarketingName()
        }
    }

    /**
     * Reverses the label built in showMarketingName, so the label "7 - <mkt_name>" gives back 7.
     * An unmatched label, or a list that has not loaded yet, returns the input unchanged.
     */
    fun getMkIdDirect(name: String): String {
        return listCTV?.firstOrNull { "${it.mkt_id} - ${it.mkt_name}" == name }?.mkt_id ?: name
    }

    fun getMkIdManager(name: String): String {
        return listCTV?.firstOrNull { "${it.mkt_id} - ${it.mkt_name}" == name }?.mkt_id_manager ?: name
    }

    fun getTrustType(custCode:String,amt:String,dueDate: String) {
        // The three values are only checked here and are not sent with the request; when a check
        // fails, the view gets a message and no request is made.
        if (!checkParamTrustType(custCode,amt,dueDate)) return
        uiScope.async {
            view.showProgress(true)
            val request = FundContractConfigRequest()
            // Both parts are requested, but only trust_types is read from the reply.
            request.parts= arrayListOf("trust_types","products")
            val res = withContext(ioContext){ FundRepository.getContractConfig(request) }
            res.data?.trust_types ?.let {
                trustTypeList = it
                view.showTrustType(it.map { BaseData(it.key, it.value) })
            }
            view.showProgress(false)
        }
    }

    fun getTrustTypeCode(name: String): String {
        return trustTypeList?.firstOrNull { it.value == name }?.key ?: ""
    }

    fun getProductCode(name: String): String {
        return productList?.firstOrNull { it.description == name }?.code  ?: ""
    }

    fun getInterestPaymentCode(name: String): String {
        return interestRate?.firstOrNull { it.description == name }?.code ?: ""
    }
    fun getRefContractsNo(name: String): String {
        return refContractsList?.firstOrNull { it.description == name }?.code?:""
    }

    fun getSellTypeCode(name: String): String {
        return sellTypeList?.firstOrNull { it.description == name }?.code ?: ""
    }

    //region Part 2
    fun getProductList(trustType: String){
        if(trustType.isEmpty()){
            view.showMessage("Xin chọn loại ủy thác")
            return
        }
        uiScope.async {
            view.showProgress(true)
            val request = FundContractConfigRequest()
            request.parts= arrayListOf("products")
            // trustType is a display label, so getTrustType must have loaded trustTypeList first;
            // otherwise an empty code is sent.
            request.trust_type = getTrustTypeCode(trustType)
            val res = withContext(ioContext){ FundRepository.getContractConfig(request) }
            res.data?.products ?.let {
                fundProductList = it
                val list = it.map { BaseData(it.code, it.name) }
                productList = list.toMutableList()
                view.updateProduct(list)
            }
            view.showProgress(false)
        }
    }

    fun getFundProduct(productName: String):FundProduct ?{
        // lastOrNull means that when two products share a name, the later one wins, unlike the
        // code lookups, which take the first match.
        return fundProductList?.lastOrNull { it.name == productName }
    }

    fun getInterestRate(product: String,custCode:String=""){
        if(product.isEmpty()){
            view.showMessage("Xin hãy chọn sản phẩm")
            return
        }

        uiScope.async {
            view.showProgress(true)
            val request = FundProductConfigRequest()
            request.product_code= getProductCode(product)
            request.cust_code=custCode
            val res = withContext(ioContext){ FundRepository.getProductConfig(request) }
            // The list is replaced on every call, and null becomes empty, so contracts from a
            // previously chosen product do not carry over.
            refContracts = res?.data?.ref_contracts?: arrayListOf()
            refContractsList = refContracts.map { BaseData(it.key, it.value) }.toMutableList()
            // The "Lập mới" entry with an empty code is put first, so getRefContractsNo returns an
            // empty string when that entry is chosen.
            refContractsList.add(0,BaseData("","Lập mới"))

            res.data?.interest_rates ?.let {
                interestRates = it
                interestRate =  it.map { BaseData(it.term, it.term_text) }
                view.updateInterestRate(interestRate)
            }


            view.showProgress(false)
        }
    }
    fun getRefContract(term:String){
        if(term.isEmpty()){
            view.showMessage("Xin chọn thời gian ủy thác")
            return
        }
        // Because of the entry added in getInterestRate, this list is empty only until
        // getInterestRate has run at least once.
        if(refContractsList.isEmpty()){
            view.showMessage("KH đang không có loại HĐ nào")
            return
        }
        view.updateReferContract(refContractsList)
    }
    //endregion

    //region Part 3
    fun getCashBalance(account: String){
        uiScope.async {
            // Start load
            val res = withContext(ioContext){BondRepository.getCashBalance(account)}
            // No progress indicator is shown, and null data leaves the view unchanged.
            res.data?.let { view.updateCashBalance(it) }
        }
    }
    //endregion

    private fun checkParamTrustType(custCode: String, amt: String, dueDate: String):Boolean{
        // A custCode that contains "--" is treated the same as no customer being selected.
        if(custCode.isEmpty() || custCode.contains("--")){
            view.showMessage("Xin chọn khách hàng muốn lập hợp đồng")
            return false
        }
        // Only the exact text "0" is rejected, so "00" or "0.0" passes.
        if(amt.isEmpty()|| amt=="0"){
            view.showMessage("Xin hãy nhập số tiền đầu tư")
            return false
        }
        if(dueDate.isEmpty()){
            view.showMessage("Xin hãy nhập ngày nộp tiền")
            return false
        }

        return true
    }

    fun checkDate(date: String){
        uiScope.async {
            view.showProgress(true)
            val model = withContext(ioContext) { FundRepository.checkHoliday(date) }
            // Any rc other than 1 shows the server message and skips dateHoliday. Null data counts
            // as not a holiday.
            if(model.rc != 1) view.showMessage(model.rs)
            else{
                view.dateHoliday(date,model.data ?: false)
            }
            view.showProgress(false)
        }
    }

}
