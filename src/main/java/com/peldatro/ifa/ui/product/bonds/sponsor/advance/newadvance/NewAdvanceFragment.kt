/*
 * Builds the screen for creating a new advance against a bond appendix. The user picks a customer
 * account and one of its appendixes, then enters a capital amount and an expiry date. The shared
 * SponsorViewModel calculates unit, rate, interest and total, and the flow then moves to the
 * confirm screen. A JSON appendix in the "DATA" argument fixes the account and appendix and fills
 * them in at once; without it the account search list is loaded. Every calculation passes through
 * getApiCalulator, which checks the amount range and uses checkCallApi to skip repeat requests.
 * requireArguments throws unless arguments were set, as newInstance does.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.TextAmount
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.ui.adapter.AdapterAccountSearch
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorViewModel
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.confirm.ConfirmNewadvanceFragment
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.fomatNumberDouble
import com.peldatro.ifa.utils.stringFormatToNumber
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.toast
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner
import com.peldatro.ifa.widget.view.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Reads a request from the views on each use rather than keeping a copy of the form. Only the
 * selected appendix, the picked date and the last calculated amount live in fields.
 */
class NewAdvanceFragment : BaseFragment() {
    /**
     * Holds the appendixes of the chosen account, set by the getAPPENDIX callback in initView. The
     * appendix picker reads it, and a null or empty list only raises a toast.
     */
    var listApendix: List<ResponseGetApendix>? = emptyList()
    /**
     * Holds the appendix in use, set either from the "DATA" JSON or by a pick in the appendix
     * list. The expiry-date tap checks isInitialized first, but getApiCalulator reads it directly
     * once an amount and date are present.
     */
    lateinit var itemAppendix : ResponseGetApendix
    /**
     * Starts at the current time, and the date listener overwrites it, so the picker reopens on
     * the last date chosen.
     */
    private var fromDate:Calendar = Calendar.getInstance()
    var spinner:IfaSpinner? = null
    /**
     * Is true only when the fragment was opened with a non-empty "DATA" appendix. It makes back
     * finish the activity and is passed on to ConfirmNewadvanceFragment.
     */
    var checkDataListContract = false
    /**
     * Comes from the activity's ViewModelProvider in initView, so every fragment that asks the
     * same activity for SponsorViewModel shares this instance.
     */
    lateinit var viewmodeRepo: SponsorViewModel
    /**
     * Is rebuilt by callApi from each search result and handed to the adapter.
     */
    private var listAccount: ArrayList<NBondSugestedAccount> = arrayListOf()
    /**
     * This holds the capital text, commas included, of the last successful calculation, or "0"
     * after a rejected amount or a new appendix or account. getApiCalulator skips the request when
     * the field still equals it. "0" matches no valid input, so the next call always reaches the
     * server.
     */
    private var checkCallApi = "0"
    /**
     * Is created in initView, which therefore has to run before eventView or any callApi call.
     */
    private lateinit var adapterAccountSearch: AdapterAccountSearch
    private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_advance, container, false)


    }

    /**
     * The order matters: initView sets viewmodeRepo, the adapter and the date listener, and
     * eventView and the argument branch below both use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        requireView().findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            clickBack()
        }
        eventView()
        // In fixed mode the screen is filled from the JSON appendix and the amount field is
        // enabled. The account search and appendix picker lose their click handlers so the
        // appendix can't change. Otherwise the account list is fetched with an empty name.
        if (!requireArguments().getString("DATA").isNullOrEmpty()) {
                checkDataListContract = true
                requireView().findViewById<TextView>(R.id.txtApenNo).setOnClickListener(null)
                requireView().findViewById<EditText>(R.id.edtSearch).setOnClickListener (null)
                requireView().findViewById<EditText>(R.id.txtcapital).isEnabled = true
                itemAppendix = Gson().fromJson(requireArguments().getString("DATA"), ResponseGetApendix::class.java)
                // Publishes the fixed appendix to the shared view model so later screens can read
                // it without a pick.
                viewmodeRepo.responseGetApendix.value = itemAppendix
                requireView().findViewById<EditText>(R.id.edtSearch).setText(itemAppendix.C_ACCOUNT)
                requireView().findViewById<TextView>(R.id.txtC_ACCOUNT).setText(itemAppendix.C_ACCOUNT)
                requireView().findViewById<TextView>(R.id.txtAccountUser).setText(itemAppendix.C_ACCOUNT)
                requireView().findViewById<TextView>(R.id.txtNameCustomer).setText(itemAppendix.C_ACCOUNT_NAME)
                requireView().findViewById<TextView>(R.id.txtNameIDCustomer).setText(itemAppendix.C_MKT_NAME)
                requireView().findViewById<TextView>(R.id.txtNoteAccountNumber).setText(itemAppendix.C_MKT_ID)
                requireView().findViewById<TextView>(R.id.txtApenNo).setText(itemAppendix.C_APPENDIX_NO)
                // Remaining amount and units are assumed non-null here, and the !! throws if the
                // JSON lacks them.
                requireView().findViewById<TextView>(R.id.txtAmtRemain).setText(toNumberFormat(itemAppendix.C_AMT_REMAIN!!))
                requireView().findViewById<TextView>(R.id.txtUnitRemain).setText(toNumberFormat(itemAppendix.C_UNIT_REMAIN!!))
                requireView().findViewById<TextView>(R.id.txtDueDate).setText(
                    itemAppendix.C_DUE_DATE)
                requireView().findViewById<TextView>(R.id.txtMaturityDate).setText(itemAppendix.C_MATURITY_DATE)
                // The hint shows the borrowable maximum, which is also the upper limit
                // getApiCalulator enforces.
                requireView().findViewById<EditText>(R.id.txtcapital).hint = if(itemAppendix.C_AMT_BORROW != null) toNumberFormat(itemAppendix.C_AMT_BORROW!!) else null
                requireView().findViewById<TextView>(R.id.txtexpireDate).text = itemAppendix.C_EXPIRE_DATE
            }else
                callApi("")

    }




     /**
      * Fixed mode was shown with replace and no back-stack entry, so finishing the activity is the
      * way out. The other mode was added to the back stack, and popping it returns to the screen
      * below.
      */
     private fun clickBack(){
         if(checkDataListContract) requireActivity().finish()
         else {
             parentFragmentManager.popBackStack()
         }
     }

    /**
     * Wires every user action: back, background tap, account search, continue, amount focus,
     * appendix pick, date pick and keyboard actions.
     */
    private fun eventView(){
        requireView().findViewById<TextView>(R.id.txtReturn2).setOnClickListener { clickBack() }
        // A tap on the background runs a calculation with an empty callback, so leaving the amount
        // field by tapping outside still refreshes the results.
        requireView().findViewById<ConstraintLayout>(R.id.layoutParent).setOnClickListener {
            getApiCalulator {  }
        }
        // Fetches the list with an empty name and opens the search panel.
        requireView().findViewById<EditText>(R.id.edtSearch).setOnClickListener {
            callApi("")
            requireView().findViewById<View>(R.id.inclucdeSearchAccountBDU).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.btnContinue).setOnClickListener {
            // Clearing focus first fires the focus listener, which removes the amount watcher and
            // rewrites the text before it is read below.
            requireView().findViewById<EditText>(R.id.txtcapital).clearFocus()
            hideKeyboard()
            if(requireView().findViewById<TextView>(R.id.txtApenNo).text.toString().trim().isNotEmpty()
                    && requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim().isNotEmpty()
                    && requireView().findViewById<TextView>(R.id.txtexpireDate).text.toString().trim().isNotEmpty() ){
                // Skips recalculation only if the text equals the last calculated text and the
                // view model's C_CAPITAL equals it without commas. For example, "2,000,000" with
                // checkCallApi "2,000,000" and C_CAPITAL "2000000" goes straight to confirm.
                // Otherwise navigation waits for a fresh result, and an amount rejected by
                // getApiCalulator never reaches confirm.
                if (checkCallApi == requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim()
                    && (viewmodeRepo.responseCaluatorInfor.value?.C_CAPITAL) ==
                    requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim().replace(",","")){
                    ConfirmNewadvanceFragment.newInstance(parentFragmentManager, checkDataListContract)
                }
                else{ getApiCalulator {
                    ConfirmNewadvanceFragment.newInstance(parentFragmentManager, checkDataListContract)
                } }
            }
            else{
                toast(requireContext(), "kiểm tra lại dữ liệu")
            }
        }

        // One watcher instance is kept so the same object can be added and removed as focus
        // changes.
        val textAmountWatcher = TextAmount(requireView().findViewById<EditText>(R.id.txtcapital))
        // The amount watcher is attached only while the field has focus, so programmatic setText
        // calls made while unfocused, such as in clearFields(), are not passed through it.
        requireView().findViewById<EditText>(R.id.txtcapital).setOnFocusChangeListener { _, hasFocus ->
            val valueInputAmount = requireView().findViewById<EditText>(R.id.txtcapital).text.toString().stringFormatToNumber()
            // On focus the watcher is attached and the text is replaced with its
            // stringFormatToNumber form. On blur the watcher is removed and the current text is
            // set again, but only when that form is non-empty.
            if(hasFocus){
                requireView().findViewById<EditText>(R.id.txtcapital).addTextChangedListener(textAmountWatcher)
                requireView().findViewById<EditText>(R.id.txtcapital).setText(valueInputAmount)
            }
            else{
                requireView().findViewById<EditText>(R.id.txtcapital).removeTextChangedListener(textAmountWatcher)
                val valueInputAmountWithComa = requireView().findViewById<EditText>(R.id.txtcapital).text.toString()
                if(valueInputAmount.toString().isNotEmpty())requireView().findViewById<EditText>(R.id.txtcapital).setText(valueInputAmountWithComa)
            }
        }


        // Builds a fresh spinner of id and number pairs from listApendix on each tap. A selection
        // is wired only when the list has entries.
        requireView().findViewById<TextView>(R.id.txtApenNo).setOnClickListener {
            val listApenDescription = listApendix?.map { BaseData(it.C_APPENDIX_ID!!, it.C_APPENDIX_NO!!) }
            spinner = listApenDescription?.let {
                IfaSpinner(
                    requireContext(),
                    it
                )
            }
            spinner?.showListMenu(requireView().findViewById(R.id.txtApenNo))
            if(!listApendix.isNullOrEmpty()) {

               // clearFields runs first, which also empties txtApenNo and resets checkCallApi. The
               // chosen appendix is then written back, so the next calculation always reaches the
               // server.
               spinner?.onItemSelect { data, _ ->
                   clearFields()
                   requireView().findViewById<EditText>(R.id.txtcapital).isEnabled = true
                   requireView().findViewById<TextView>(R.id.txtApenNo).text = data.description
                   // Matches by C_APPENDIX_ID and takes the first match.
                   val itemFilt = listApendix!!.filter { it.C_APPENDIX_ID == data.code }
                   itemAppendix = itemFilt[0]
                   requireView().findViewById<TextView>(R.id.txtAmtRemain).text = toNumberFormat(itemAppendix.C_AMT_REMAIN!!)
                   requireView().findViewById<TextView>(R.id.txtUnitRemain).text = toNumberFormat(itemAppendix.C_UNIT_REMAIN!!)
                   requireView().findViewById<TextView>(R.id.txtDueDate).text = itemAppendix.C_DUE_DATE
                   requireView().findViewById<TextView>(R.id.txtMaturityDate).text = itemAppendix.C_MATURITY_DATE
                   requireView().findViewById<EditText>(R.id.txtcapital).hint = itemAppendix.C_AMT_BORROW?.let { toNumberFormat(it) }
                   requireView().findViewById<TextView>(R.id.txtexpireDate).text = itemAppendix.C_EXPIRE_DATE
                }
            }
            else{
                toast(requireContext(), "Không có hợp đồng trái phiếu!")
            }


        }

        // Opens the date picker on fromDate, limited to the range described below.
        requireView().findViewById<TextView>(R.id.txtexpireDate).setOnClickListener{
            if (!::itemAppendix.isInitialized) return@setOnClickListener
            val datePicker = DatePickerDialog(
                requireActivity(), onFromDateSetListener,
                fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH),
                fromDate.get(Calendar.DAY_OF_MONTH)
            )
            // The earliest selectable date is tomorrow, and the latest is the appendix expiry,
            // parsed as dd/MM/yyyy. Before an appendix is set the tap does nothing; the appendix
            // must have a non-null c_EXPIRE_DATE, or this throws.
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 1)
            datePicker.datePicker.minDate = cal.timeInMillis
            val date = itemAppendix.C_EXPIRE_DATE?.let {it1 -> SimpleDateFormat("dd/MM/yyyy").parse(it1) }
            datePicker.datePicker.maxDate = date!!.time
            datePicker.show()
        }
        // The search action sends the trimmed text to callApi. Returning false leaves the
        // keyboard's default handling in place.
        requireView().findViewById<EditText>(R.id.edtSerchAccount).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val codeAccount = requireView().findViewById<EditText>(R.id.edtSerchAccount).text.toString()
                callApi(codeAccount.trim())
            }
            false
        }
        // NEXT, DONE and PREVIOUS all trigger a calculation and are consumed by returning true, so
        // focus does not move on.
        requireView().findViewById<EditText>(R.id.txtcapital).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT||
                actionId == EditorInfo.IME_ACTION_DONE||
                actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                getApiCalulator {  }
                return@setOnEditorActionListener true
            }
            false
        }
    }


    /**
     * Wipes the appendix, amount, date and result fields and resets checkCallApi. The account and
     * customer fields, and the amount hint, are left as they were.
     */
    fun clearFields(){
        checkCallApi = "0"
        requireView().findViewById<TextView>(R.id.txtApenNo).text =""
        requireView().findViewById<TextView>(R.id.txtAmtRemain).text = ""
        requireView().findViewById<TextView>(R.id.txtUnitRemain).text = ""
        requireView().findViewById<TextView>(R.id.txtDueDate).text = ""
        requireView().findViewById<TextView>(R.id.txtMaturityDate).text = ""
        requireView().findViewById<EditText>(R.id.txtcapital).setText("")
        requireView().findViewById<TextView>(R.id.txtexpireDate).text = ""
        requireView().findViewById<TextView>(R.id.txtC_UNIT_BOND).text = ""
        requireView().findViewById<TextView>(R.id.txtC_RATE).text = ""
        requireView().findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text = ""
        requireView().findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL).text = ""

    }

    /**
     * Sets the open date to today, binds the shared view model, and builds the account adapter and
     * the date listener that eventView relies on.
     */
    private fun initView(){
         requireView().findViewById<EditText>(R.id.edtSearch).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txtC_OPEN_DATE).text = Date(System.currentTimeMillis()).showDate()
        viewmodeRepo = ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)
        // Picking an account clears the appendix fields and empties the search box. It posts
        // account and name to the view model, fills the customer fields, hides the panel and then
        // fetches that account's appendixes into listApendix.
        adapterAccountSearch = AdapterAccountSearch{
            clearFields()
            requireView().findViewById<EditText>(R.id.edtSerchAccount).setText("")
            Utils.hideInputMethod(requireView().findViewById<EditText>(R.id.edtSerchAccount))
            viewmodeRepo.account.postValue(it.account)
            viewmodeRepo.nameUser.postValue(it.name)
            requireView().findViewById<TextView>(R.id.txtNameIDCustomer).text = it.mkt_name
            requireView().findViewById<TextView>(R.id.txtNoteAccountNumber).text = it.mkt_id
            requireView().findViewById<TextView>(R.id.txtC_ACCOUNT).text = it.account
            requireView().findViewById<TextView>(R.id.txtNameCustomer).text = it.name
            requireView().findViewById<TextView>(R.id.txtAccountUser).text = it.account
            requireView().findViewById<EditText>(R.id.edtSearch).setText(it.account)
            requireView().findViewById<View>(R.id.inclucdeSearchAccountBDU).visibility = View.GONE
            viewmodeRepo.getAPPENDIX(requireContext(), it.account!!){ list ->
                listApendix = list
            }

        }
        requireView().findViewById<RecyclerView>(R.id.rcListAccount).adapter = adapterAccountSearch
        // A newly picked date resets checkCallApi so the amount is recalculated even if unchanged.
        // The formatted date is passed explicitly rather than read back from the view.
        onFromDateSetListener = DatePickerDialog.OnDateSetListener() { _, year, month, dayOfMonth ->
            Calendar.getInstance().set(year,month,dayOfMonth)
            fromDate.set(year,month,dayOfMonth)
            checkCallApi = "0"
            requireView().findViewById<TextView>(R.id.txtexpireDate).text = fromDate.time.showDate()
            getApiCalulator(fromDate.time.showDate()){  }

        }

    }


    /**
     * Returns quietly if the amount or expiry date is empty. Otherwise the comma-free amount must
     * be at least 1,000,000 and at most C_AMT_BORROW, or a toast shows and checkCallApi resets.
     * For example, with C_AMT_BORROW 50000000, "500,000" fails the minimum and "60,000,000" fails
     * the maximum. An amount equal to checkCallApi sends nothing and does not call result. result
     * runs only after a successful response.
     */
    private fun getApiCalulator(date: String? = null, result:() -> Unit){
        hideKeyboard()
        if(requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim().isNotEmpty()){
            if(requireView().findViewById<TextView>(R.id.txtexpireDate).text.toString().trim().isNotEmpty()){
                if(requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim().replace(",", "").toLong() < 1000000 ){
                    toast(requireContext(), "Số tiền ứng trước tối thiểu là 1.000.000 VND")
                    checkCallApi = "0"
                }
                else{
                    if( requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim().replace(",", "").toLong() > itemAppendix.C_AMT_BORROW!!.toLong()){
                        toast(requireContext(), "Giá trị ứng trước tối đa là ${itemAppendix.C_AMT_BORROW?.let { toNumberFormat(it) }} VND")
                        checkCallApi = "0"
                    }else{
                        if(requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim() != checkCallApi){
                            // Old results are cleared before the request so values for a previous
                            // amount are never shown beside the new one.
                            requireView().findViewById<TextView>(R.id.txtC_UNIT_BOND).text = ""
                            requireView().findViewById<TextView>(R.id.txtC_RATE).text = ""
                            requireView().findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text = ""
                            requireView().findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL).text = ""
                            // The text is captured before the call, so the marker stored on
                            // response matches what was sent even if the field changes meanwhile.
                            val requestedCapital = requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim()
                            // date is set only by the date listener, and the other callers fall
                            // back to the expiry text on screen.
                            viewmodeRepo.getCALULATOR_INFOR(
                                requireContext(),
                                itemAppendix.C_APPENDIX_ID!!,
                                date ?: requireView().findViewById<TextView>(R.id.txtexpireDate).text.toString().trim(),
                                requireView().findViewById<EditText>(R.id.txtcapital).text.toString().trim().replace(",","") ,
                                requireView().findViewById<TextView>(R.id.txtNoteAccountNumber).text.toString().trim(),
                                requireView().findViewById<TextView>(R.id.txtAccountUser).text.toString().trim()
                            ){
                                // checkCallApi is only updated here, on a response, with the text
                                // that was sent, so a request that never answers leaves the next
                                // attempt free to retry.
                                checkCallApi = requestedCapital
                                // Unit, interest and total are assumed non-null in the response.
                                // The rate goes through fomatNumberDouble rather than
                                // toNumberFormat.
                                requireView().findViewById<TextView>(R.id.txtC_UNIT_BOND).text = toNumberFormat(it.C_UNIT_BOND!!)
                                requireView().findViewById<TextView>(R.id.txtC_OPEN_DATE).text = it.C_OPEN_DATE
                                requireView().findViewById<TextView>(R.id.txtC_RATE).text = it.C_RATE?.let { it1 -> it1.toDouble().fomatNumberDouble() }
                                requireView().findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text = toNumberFormat(it.C_INTEREST_CAPITAL!!)
                                requireView().findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL).text = toNumberFormat(it.C_TOTAL_CAPITAL!!)
                                result()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The list is emptied before the request. On an empty result a toast shows and the emptied
     * list is still pushed to the adapter, so old accounts vanish. A non-empty result reopens the
     * search panel.
     */
    private fun callApi(name:String){
        if(listAccount.isNotEmpty())listAccount.clear()
        viewmodeRepo.getListAccounts(requireContext(), name){
            if(it.isNotEmpty()){
                requireView().findViewById<View>(R.id.inclucdeSearchAccountBDU).visibility = View.VISIBLE
                listAccount = ArrayList(it)
            } else toast(requireContext(), "KHông tìm thấy KH nào")
            adapterAccountSearch.updateAccount(listAccount)
        }
    }

    /**
     * Dismisses the appendix spinner so its popup does not stay on screen after the fragment
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        spinner?.dismiss()
        hideKeyboard()
    }


    companion object {
        /**
         * An empty or null data string adds the fragment on top with a back-stack entry. A
         * non-empty one replaces the container without a back-stack entry, which is why clickBack
         * finishes the activity in that mode.
         */
        fun newInstance(fragmentManager: FragmentManager, data:String? = "" ) {
            val newAdvanceFragment = NewAdvanceFragment()
            val args = Bundle()
            args.putString("DATA", data)
            newAdvanceFragment.arguments = args
            if(data.isNullOrEmpty()){
                fragmentManager.beginTransaction()
                    .add(R.id.mainSponsorActivity, newAdvanceFragment, "NewAdvanceFragment")
                    .addToBackStack(null)
                    .commit()
            }else{
                fragmentManager.beginTransaction()
                    .replace(R.id.mainSponsorActivity, newAdvanceFragment, "NewAdvanceFragment")
                    .commit()
            }

        }


        }
    }
