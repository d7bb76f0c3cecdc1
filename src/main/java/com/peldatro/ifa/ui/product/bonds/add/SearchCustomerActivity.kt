/*
 * Lets the user search customer accounts and hands the picked one back to the calling screen as an
 * activity result. The companion's startActivity opens this screen for a result, and onCreate sets
 * up the list and asks the presenter for the first page. The presenter answers through the view
 * callbacks, chiefly updateCustomerList and showProgress. A new search runs whenever the search
 * field loses focus. Tapping a row puts the account's fields into the result intent under the
 * companion keys and finishes.
 */
package com.peldatro.ifa.ui.product.bonds.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.widget.inboxrecyclerview.PullCollapsibleActivity
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector

import kotlinx.android.synthetic.main.dialog_search_customer.*

class SearchCustomerActivity : PullCollapsibleActivity(), CustomerSugestedView {


  // The presenter gets this activity as its view, so its results arrive through updateCustomerList
  // and showProgress.
  private var presenter:CustomerSugestedPresenter = CustomerSugestedPresenter(this)
  private lateinit var adapter: SlimAdapter
  companion object{
    /**
     * These four names are the extra keys of the result intent, so the caller must read the picked
     * account with the same keys.
     */
    var FULL_NAME = "FULL_NAME"
    var CUST_CODE = "CUST_CODE"
    var ACCOUNT_NO = "ACCOUNT_NO"
    var MK_ID = "MK_ID"
    /**
     * The request code is AddContractActivity.myRequestCode, so the launching activity's
     * onActivityResult receives the pick. The DATA and MORE extras are always put, and MORE is an
     * empty string when no value is given.
     */
    fun startActivity(context: Activity, data: String, more: String = ""){
      val intent = Intent(context, SearchCustomerActivity::class.java)
      intent.putExtra("DATA",data)
      intent.putExtra("MORE",more)
      context.startActivityForResult(intent, AddContractActivity.myRequestCode)
      context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
    }

  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setIsPullToCollapse(true)
    setContentView(R.layout.dialog_search_customer)

    setKeyboardVisibilityListener(this)
    expandFromTop0()
    backButton.setOnClickListener {

    }
    // The soft keyboard opens 300 ms after onCreate rather than at once; showKeyboard also gives
    // the search field focus.
    Handler().postDelayed(object : Runnable {
      override fun run() {
        showKeyboard()
      }
    },300)
    edSearch.onFocusChangeListener = object: View.OnFocusChangeListener {
      override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Only the loss of focus starts a search, not typing. The true flag is the same one the
        // first load in onCreate passes.
        if(!hasFocus){
          presenter.getMoreData(createModel(),true)
        }
      }
    }
    rvCustomerList.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
    // Items are bound by type. The String injector shows text in the error layout, and all other
    // items, such as NBondSugestedAccount, use the default row layout with bindingData.
    adapter = SlimAdapter.create()
        .registerDefault(R.layout.item_base_list,bindingData)
        .register(R.layout.layout_item_error, bindingDataTmp)
        .attachTo(rvCustomerList)
    backButton.setOnClickListener(object : View.OnClickListener{
      override fun onClick(p0: View?) {
        finish()
      }
    })
    // The first load runs with whatever the search field holds when the screen opens.
    presenter.getMoreData(createModel(),true)
  }

  override fun showProgress(show: Boolean) {
    if(show){
      progressDialog.show()
    }
    else{
      progressDialog.dismiss()
    }
  }

  override fun onResume() {
    super.onResume()
  }

  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
  }

  private fun showKeyboard() {
    edSearch.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
  }

  private val bindingData = object :SlimInjector<NBondSugestedAccount>{
    override fun onInject(data: NBondSugestedAccount, injector: IViewInjector<*>) {
      injector
          .text(R.id.tvLbl, data.name)
          .text(R.id.tvLblMore, data.account)
          .clicked(R.id.viewPayment) {
            // Return the picked account to the caller
            val intent = Intent()
            intent.putExtra(CUST_CODE,data.cust_code)
            intent.putExtra(FULL_NAME,data.name)
            intent.putExtra(ACCOUNT_NO,data.account)
            intent.putExtra(MK_ID,data.mkt_id)
            // RESULT_OK together with the four extras is what the caller gets; backing out through
            // finish sets no result.
            setResult(RESULT_OK, intent)
            finish()
          }
    }

  }

  private val bindingDataTmp = object :SlimInjector<String>{
    override fun onInject(data: String, injector: IViewInjector<*>) {
      injector
          .text(R.id.tvError, data)
          .background(R.id.viewError, R.color.white)
          .clicked(R.id.tvError) {

          }
    }
  }

  // Every request asks for page "1" with 50 records, and the search text is sent as the account
  // filter.
  fun createModel(): NBondSugestedAccountRequest {
    val model = NBondSugestedAccountRequest()
    model.page = "1"
    model.record="50"
    model.account = edSearch.text.toString()
    return model
  }
  // onLoadMore asks for more data with the flag false, unlike the searches, which pass true.
  // Loading state and the end of the list both come from the presenter's flags.
  private val callbacks = object : Paginate.Callbacks {
    override fun onLoadMore() {
      presenter.getMoreData(createModel(),false)
    }

    override fun isLoading(): Boolean {
      return presenter.isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
      return presenter.loadMore
    }
  }

  // The list may hold both accounts and strings, and the adapter picks a layout for each item by
  // its type.
  override fun updateCustomerList(accountList: List<Any>) {
    adapter.updateData(accountList)
  }

  override fun updateCTV(list: List<BaseData>) {
  }

  override fun updateCountSize(count: String) {

  }

}
