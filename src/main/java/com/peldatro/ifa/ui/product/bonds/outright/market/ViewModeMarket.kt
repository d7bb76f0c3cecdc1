package com.peldatro.ifa.ui.product.bonds.outright.market

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.ListStatusColor
import com.peldatro.ifa.utils.BUY_STRING
import com.peldatro.ifa.utils.SELL_STRING
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.utils.toast
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewModeMarket: BaseViewModel() {
    private var listProductChuyenBietBuy = MutableLiveData<ArrayList<BookOrder>>()
    private var listProductChuyenBietSell= MutableLiveData<ArrayList<BookOrder>>()
    private var listStatusColor = MutableLiveData<List<ListStatusColor>>()


    fun callBOOK_ORDER(status: String, orderType: String, pageNumber: Int, context: Context, a: (Boolean) -> Unit) {
        uiScope.launch {
            val model = withContext(ioContext) {
                BondRepository.getBookOrder(status, orderType, pageNumber)
            }
            if (checkData(model.rc, model.rs, context)) {
                // The status colours are refreshed on every accepted response, whatever the order
                // type.
                listStatusColor.value = model.list
                if (orderType == BUY_STRING) {
                    if (pageNumber == 1) {
                        // The old list is emptied before being replaced, so anything still holding
                        // it also sees no entries.
                        listProductChuyenBietBuy.value?.clear()
                        listProductChuyenBietBuy.value = ArrayList(model.data!!)
                    } else {
                        // Pages after the first assume page 1 has already loaded; otherwise this
                        // throws on the null value.
                        val tempList = listProductChuyenBietBuy.value!!
                        // Drop a trailing entry without order id before appending the next page
                        if (tempList.size > 0 && tempList[tempList.size - 1].pKORDERID == null) {
                            tempList.removeAt(tempList.size - 1)
                        }
                        tempList.addAll(model.data!!)
                        // The list was changed in place, so the same instance is set again to
                        // notify observers.
                        listProductChuyenBietBuy.value = tempList
                    }
                } else if (orderType == SELL_STRING) {
                    if (pageNumber == 1) {
                        listProductChuyenBietSell.value?.clear()
                        listProductChuyenBietSell.value = ArrayList(model.data!!)
                    } else {
                        val tempList = listProductChuyenBietSell.value!!
                        // Drop a trailing entry without order id before appending the next page
                        if (tempList.size > 0 && tempList[tempList.size - 1].pKORDERID == null) {
                            tempList.removeAt(tempList.size - 1)
                        }
                        tempList.addAll(model.data!!)
                        listProductChuyenBietSell.value = tempList
                    }
                }
                // Runs only when checkData accepts the response. It also runs for an order type
                // that is neither buy nor sell, when only the status colours were updated.
                a(true)
            }
        }
    }
    fun cancelOder(orderId: Int, account: String, context: Context, a: (Boolean) -> Unit) {
        uiScope.launch {
            val obj = withContext(ioContext) {
                BondRepository.cancelOrder(orderId, account)
            }
            if(checkData(obj.rc,obj.rs,context)){
                toast(context,"Hủy lệnh thành công")
                // Runs only on success; a rejected cancel never invokes the callback.
                a(true)
            }
        }
    }

    fun getBOOK_ORDER_BUY(): MutableLiveData<ArrayList<BookOrder>>{
        return listProductChuyenBietBuy
    }
    fun getBOOK_ORDER_SELL(): MutableLiveData<ArrayList<BookOrder>>{
        return listProductChuyenBietSell
    }
    fun getStatusColor():MutableLiveData<List<ListStatusColor>> {
        return listStatusColor
    }
}
