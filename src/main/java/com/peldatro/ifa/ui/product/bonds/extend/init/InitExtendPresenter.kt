/*
 * Drives the bond-extension start screen. Most methods check their request, show progress, call
 * the bonds API through ApiProvider, and keep only responses whose rc equals 1 before passing data
 * to the view. List results become BaseData code/description pairs for pickers, and several are
 * cached in fields. The marketing contact list is fetched once and then reused, so getMkIdDirect
 * matches descriptions only after getListCTV has filled that cache.
 */
package com.peldatro.ifa.ui.product.bonds.extend.init

import com.peldatro.ifa.R
import com.peldatro.ifa.app.ApiProvider
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.widget.model.BaseData

class InitExtendPresenter(val view: InitExtendView) : PresenterBase() {

    /**
     * Cached marketing contacts; null means not loaded yet, and both getListCTV and getMkIdDirect
     * read it.
     */
    private var listCTV: MutableList<BaseData>? = null

    private var interestPaymentList: MutableList<BaseData> = mutableListOf()
    private var exprHoldingExp: MutableList<BaseData> = mutableListOf()
    private var policyList: MutableList<BaseData> = mutableListOf()

    /**
     * With an empty name it sends the whole list to the view. With a name it looks up that code's
     * "id - name" description, falling back to the name itself when nothing matches. On a cache
     * miss it loads the list, stores it, then calls itself again so the same branch runs against
     * the cache.
     */
    fun getListCTV(name: String = "") {
        if (listCTV != null) {
            if (name.isEmpty()) {
                view.updateCTV(listCTV!!)
            } else {
                // Both sides are trimmed, so " 05 " matches code "05".
                val itemName = listCTV!!.find { it.code.trim() == name.trim() }?.description ?: name
                view.updateMakeketingName(itemName)
            }
            return
        }
        val disposable = ApiProvider.getNbondsController()
            .getListCTV()
            .filter { it.rc == 1 }
            .map { it.data }
            .subscribe({
                val list = it?.map {
                    BaseData(code = it.mkt_id, description = "${it.mkt_id} - ${it.mkt_name}")
                }?.toMutableList()
                if (list != null) {
                    // The logged-in user is always offered as a marketing contact too
                    val objectValue = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!
                    list.add(BaseData(code = objectValue.mkt_id, description = "${objectValue.mkt_id} - ${objectValue.mkt_name}"))
                    listCTV = list
                    // The recursion ends because listCTV is now non-null.
                    getListCTV(name)
                }
            }, {
                it.printStackTrace()
            })
        addComposite(disposable)
    }

    /**
     * Maps a displayed "id - name" description back to its id. Before the cache exists, or when no
     * entry matches, it takes the text before the first hyphen, e.g. "M01 - An" gives "M01".
     */
    fun getMkIdDirect(name: String): String {
        return listCTV?.find { it.description == name }?.code ?: name.split("-")[0].trim()
    }

    fun getPolicyList(model: NbondPolicyRequest) {
        // An invalid request returns here before the progress indicator is shown.
        if (!model.validateRequest(view.contextView)) return
        view.showProgress(true)
        val disposable = ApiProvider.getNbondsController().getPolicyList(model)
                .doOnNext {
                    workMainThread {
                        view.showProgress(false)
                    }
                    if (it.rc != 1) {
                        view.contextView?.getString(R.string.toast_policy_not_found)
                        view.showMessage(it.rs)
                    }
                }
                .doOnError {
                    workMainThread {
                        view.showProgress(false)
                        view.showMessage("Mất kết nối! Vui lòng thử lại")
                    }
                }
                .filter { it.rc == 1 }
                .map { it.data }
                .flatMapIterable { it }
                .map { it.getBaseData() }
                .toList()
                .subscribe({
                    if (it != null) {
                        // A failed rc leaves toList with nothing, so it emits an empty list. That
                        // list still replaces policyList and reaches the view, clearing old
                        // choices.
                        if (it.isEmpty()) {
                            view.showMessage(view.contextView?.getString(R.string.toast_policy_not_found))
                        }
                        policyList = it
                        view.updatePolicy(policyList)
                    }
                },{
                })
        addComposite(disposable)
    }

    /**
     * Holds the first entry of the last non-empty detail response; an empty response leaves the
     * previous value in place.
     */
    private var policyDetail: NbondPolicyDetail? = null
    fun getPolicyDetail(model: NbondPolicyDetailRequest) {
        if (!model.validateRequest(view.contextView)) return
        view.showProgress(true)
        val disposable = ApiProvider.getNbondsController().getPolicyDetail(model)
                .doOnNext {
                    workMainThread {
                        view.showProgress(false)
                        if (it.rc != 1) {
                            view.contextView?.getString(R.string.toast_policy_detail_not_found)
                            view.showMessage(it.rs)
                        }
                    }
                }
                .doOnError {
                    workMainThread {
                        view.showProgress(false)
                        view.showMessage("Mất kết nối! Xin vui lòng thử lại")
                    }
                }
                .filter { it.rc == 1 }
                .map { it.data }
                .subscribe({
                    if (it != null) {
                        if (it.isNotEmpty()) {
                            // Only the first detail is kept here, although the full list is sent
                            // to the view.
                            policyDetail = it[0]
                        } else {
                            view.showMessage(view.contextView?.getString(R.string.toast_policy_detail_not_found))
                        }
                        view.updatePolicyDetail(it)
                    }
                },{
                })
    }

    fun getContractTemp(model: NbondContractBeforeAddRequest) {
        // The action is written onto the caller's request object before validation, replacing
        // whatever the caller set.
        model.action = "EXTEND_CONTRACT"
        if (!checkParamContractTemp(model)) return
        view.showProgress(true)
        val disposable = ApiProvider.getNbondsController().getContractTemp(model)
                .doOnNext {
                    workMainThread {
                        view.showProgress(false)
                        if (it.rc != 1) {
                            view.showMessage(it.rs)
                        }
                    }
                }
                .doOnError {
                    workMainThread {
                        view.showProgress(false)
                    }
                }
                .filter { it.rc == 1 }
                .map { it.data }
                .subscribe({
                    // Null data is ignored with no message.
                    if (it != null) {
                        view.updateContractTemp(it)
                    }
                }, {
                    // Runs for any stream error, after doOnError has already hidden progress.
                    view.showMessage("Không tìm thấy máy chủ! Vui lòng kiểm tra mạng")
                })
    }

    /**
     * Only mktid_direct is checked; an empty value stops the request and shows a message.
     */
    private fun checkParamContractTemp(model: NbondContractBeforeAddRequest): Boolean {
        if (model.mktid_direct.isEmpty()) {
            view.showMessage("Chưa có CKKH")
            return false
        }
        return true
    }

    /**
     * On success only the first contract in data goes to the view. Null data makes the !! throw,
     * which lands in the error handler.
     */
    fun getContractDetail(appendixId: String) {
        view.showProgress(true)
        val disposable = ApiProvider.getNbondsController().getContractDetail(appendixId)
            .doOnNext {
                view.showProgress(false)
                if (it.rc != 1) view.showMessage(it.rs)
            }
            .doOnError {
                view.showProgress(false)
            }
            .filter { it.rc == 1 }
            .map { it.data }
            .subscribe({
                view.updateContract(it!![0])
            }, {
                it.printStackTrace()
            })
        addComposite(disposable)
    }

    /**
     * Loads products for the customer, amount and due date, then picks the one whose product field
     * equals product. Its interest_payment text is split on commas, then on "|", so
     * "M|Monthly,E|At end" gives two options. Entries without a "|" are skipped.
     */
    fun getProductContract1(custCode: String, amt: String, dueDate: String, product: String) {
        view.showProgress(true)
        val disposable = ApiProvider.getNbondsController().getProductList(custCode, amt, dueDate)
            .doOnNext {
                workMainThread {
                    view.showProgress(false)
                }
            }
            .doOnError {
                workMainThread {
                    view.showProgress(false)
                }
            }
            .filter { it.rc == 1 }
            .map { it.data }
            .map { it.find { it.product == product } }
            .doOnError {
                // find gives null when no product matches; this message appears only if that
                // surfaces upstream as a NullPointerException.
                if (it is NullPointerException) view.showMessage("Không tìm thấy sản phẩm tương ứng")
            }
            .filter { it != null }
            .map { it!!.interest_payment }
            // Interest payment options come as "code|description" pairs separated by commas
            .map { it.split(",") }
            .flatMapIterable { it }
            .map { it.split("|") }
            .filter { it.size > 1 }
            .map { BaseData(code = it[0].trim(), description = it[1].trim()) }
            .toList()
            .subscribe({ list ->
                if (list != null) {
                    // The new options replace any earlier list before reaching the view.
                    interestPaymentList = list
                    view.updateInterestPayment(interestPaymentList)
                }
            }, {
            })
        addComposite(disposable)
    }

    /**
     * Uses the same rc handling as the other loaders. Each holding is converted with getBaseData,
     * and the complete list replaces exprHoldingExp before it reaches the view.
     */
    fun getExprHolding(request: NbondExprHoldingRequest) {
        view.showProgress(true)
        val disposable = ApiProvider.getNbondsController().getExprHolding(request)
            .doOnNext {
                workMainThread {
                    view.showProgress(false)
                    if (it.rc != 1) view.showMessage(it.rs)
                }
            }
            .doOnError {
                workMainThread {
                    view.showProgress(false)
                }
            }
            .filter { it.rc == 1 }
            .map { it.data }
            .flatMapIterable { it }
            .map { it.getBaseData() }
            .toList()
            .subscribe({
                if (it != null) {
                    exprHoldingExp = it
                    view.updateExprHolding(exprHoldingExp)
                }
            },{
            })
        addComposite(disposable)
    }
}
