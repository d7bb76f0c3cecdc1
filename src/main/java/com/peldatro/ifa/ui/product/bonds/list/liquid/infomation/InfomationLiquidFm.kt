/*
 * Drives an early-liquidation screen for one contract: it parses the contract from JSON arguments,
 * fills the header fields and today's date, and lets the user enter an amount to liquidate. When
 * the amount field loses focus, the amount is checked against the contract's remaining amount, and
 * if it passes, a preview is requested from the activity-scoped LiquidViewModel. That preview
 * fills the breakdown fields and enables Continue. Underlined non-zero figures open detail dialogs
 * built from that preview. initView must run before eventView, because every listener reads item,
 * apendixId and viewModelLiquid.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid.infomation

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.common.TextAmount
import com.peldatro.ifa.services.entity.LiquidPreviewInfor
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.ui.product.bonds.list.liquid.LiquidViewModel
import com.peldatro.ifa.ui.product.bonds.list.liquid.money.MoneyAccountChanges
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.stringFormatToNumber
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.toast

import kotlinx.android.synthetic.main.infomation_liquid_fragment.view.*

import java.text.SimpleDateFormat

class InfomationLiquidFm: Fragment() {
    private lateinit var viewModelLiquid: LiquidViewModel
    /**
     * Parsed from the DATA argument in initView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: NbondContractInfo
    /**
     * Becomes an empty string when the APENDIXID argument is absent, because initView reads it
     * with a default of "".
     */
    private lateinit var apendixId:String
    companion object {
        val DATA = "DATA"
        val APENDIXID = "APENDIXID"

        /**
         * Puts the contract JSON and appendix id into the arguments and replaces the contents of
         * layoutActivityLiquid without adding to the back stack. A null manager throws on the
         * `!!`, and data must be JSON that Gson can map to NbondContractInfo.
         */
        fun startFragment(fragmentManagers: FragmentManager?, data: String,appendixId: String?) {
            val f = InfomationLiquidFm()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            bundle.putString(APENDIXID, appendixId)
            f.arguments = bundle
            fragmentManagers!!.beginTransaction().replace(
                R.id.layoutActivityLiquid, f
            ).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.infomation_liquid_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so that item, apendixId and the view model exist before eventView registers
        // listeners that read them; callApi only writes the liquidation date.
        initView()
        callApi("")
        eventView()
    }
    private fun initView() {
        requireView().findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        requireView().findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        apendixId=requireArguments().getString(APENDIXID,"")
        requireView().findViewById<TextView>(R.id.txtTitleToolbarBase).text="Thanh lý trước hạn"
        // Scoped to the activity, so other fragments that request LiquidViewModel from the same
        // activity receive this instance and see the values posted here.
        viewModelLiquid = ViewModelProvider(requireActivity()).get(LiquidViewModel::class.java)
        Log.e("aAAAAA ",requireArguments().getString(DATA))
        this.item =
            Gson().fromJson(requireArguments().getString(DATA), NbondContractInfo::class.java)
        // postValue hands values to observers later on the main thread, not during this call.
        viewModelLiquid.appendix_id.postValue(apendixId)
        viewModelLiquid.account.postValue(item.account)
        viewModelLiquid.nameUser.postValue(item.account_name)
        requireView().txtNameCustomer.text=item.account_name
        requireView().txtAccountUser.text=item.account
        requireView().txtCSKH_ID.text="${item.mktid_direct} - ${item.mktid_direct_name}"
        // The remaining amount appears only as a hint, so the field starts empty; `!!` throws if
        // the contract has no amt_remain.
        requireView().txtAmtRemain.hint=toNumberFormat(item.amt_remain!!)
        requireView().txtC_CONTRACT_NO.text=item.contract_no


    }

    private fun callApi(name: String) {
        val  simpleDateFormat =  SimpleDateFormat("dd/MM/yyy")
        // This date text is later sent to the preview call in getInfomation as the liquidation
        // date.
        requireView().findViewById<TextView>(R.id.txtLiquidDate).text = simpleDateFormat.format(System.currentTimeMillis())

    }

    private fun eventView() {
        requireView().findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            activity?.finish()
        }


        // The watcher is attached only while the field has focus and is removed when it loses
        // focus, so formatting applies during editing only.
        val etWatcher = TextAmount(requireView().findViewById<EditText>(R.id.txtAmtRemain))

        // Raw digits while editing; on leaving the field, validate the amount and load the preview.
        requireView().findViewById<EditText>(R.id.txtAmtRemain).setOnFocusChangeListener { view, hasFocus ->
           val   data = requireView().txtAmtRemain.text.toString().stringFormatToNumber()
            Log.e("AAAAAAAAAAAAAAAsdf ",hasFocus.toString())
            if (hasFocus) {
                requireView().txtAmtRemain.addTextChangedListener(etWatcher)
                requireView().txtAmtRemain.setText(data)
                // Clearing the maturity date makes Continue refuse to proceed until a new preview
                // arrives, because that check looks at this field.
                requireView().txtC_MATURITY_DATE.text = ""
            } else {
                requireView().txtAmtRemain.removeTextChangedListener(etWatcher)
                val  dataNew = requireView().txtAmtRemain.text.toString()

                if( data.length >0 ){
                    requireView().txtAmtRemain.setText("$dataNew")
                }


                if(requireView().txtAmtRemain.text.toString().isNotEmpty()){
                    // Commas are stripped from both sides before comparing. For example,
                    // "1,500,000" against a remaining 1,000,000 gives 1500000 > 1000000, so a
                    // toast is shown and no preview is loaded. Any non-digit text left after
                    // stripping makes toLong throw NumberFormatException.
                    if(requireView().txtAmtRemain.text.toString().trim().replace(",","").toLong()>toNumberFormat(item.amt_remain).replace(",","").toLong()) {
                        toast(requireContext(), "Số tiền thanh lý không hợp lệ")
                    }else{
                        getInfomation()
                    }


                }


            }
        }
        // Clearing focus here triggers the focus-loss branch above, so tapping outside the field
        // also validates the amount and loads the preview.
        requireView().layoutParent.setOnClickListener {
            requireActivity().hideKeyboard(requireView().txtAmtRemain)
            requireView().txtAmtRemain.clearFocus()
        }
        // Done only clears focus, which runs the validation and preview; returning false leaves
        // the action to the default handling as well.
        requireView().txtAmtRemain.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId === EditorInfo.IME_ACTION_DONE) {
                requireView().txtAmtRemain.clearFocus()
            }
            return@OnEditorActionListener false
        })







        requireView().txtC_AMT_INCOME.setOnClickListener {
            // Detail dialogs work only after at least one preview has succeeded, since they need
            // its registration id and date.
            if (!::liquidPreviewInfor.isInitialized) return@setOnClickListener
            // Sends the appendix id, the preview's registration id and liquidation date, the
            // contract's remaining amount and the entered amount without commas. The callback
            // shows a copy of the returned list with the title and column labels given.
            viewModelLiquid.IFA_LIQUID_GET_AMT_RECEIVED_DETAIL(requireContext(),
                apendixId,
                liquidPreviewInfor.cRegOnlineID!!,
                liquidPreviewInfor.cLiquidDate!!,
                item.amt_remain!!,
                requireView().txtAmtRemain.text.toString().trim().replace(",",""),{
                    DialogViewInfomation(requireContext(),ArrayList(it),"Số tiền đã nhận (1)","Ngày","Số tiền (VND)").show()
                })
        }
        requireView().txtC_INTEREST_PAID.setOnClickListener {
            if (!::liquidPreviewInfor.isInitialized) return@setOnClickListener
            // Same request shape as the income details, for interest already paid.
            viewModelLiquid.IFA_LIQUID_GET_AMT_RECEIVED_MAINTAIN_DETAIL(requireContext(),
                apendixId,
                liquidPreviewInfor.cRegOnlineID!!,
                liquidPreviewInfor.cLiquidDate!!,
                item.amt_remain!!,
                requireView().txtAmtRemain.text.toString().trim().replace(",",""),{
                    DialogViewInfomation(requireContext(),ArrayList(it),"Số tiền đã nhận (2)","Ngày","Số tiền (VND)").show()
                })
        }


        requireView().txtC_AMT_INS.setOnClickListener {
            if (!::liquidPreviewInfor.isInitialized) return@setOnClickListener
            // Same request shape, for the insurance refund details.
            viewModelLiquid.getIFA_LIQUID_GET_AMT_INS_DETAIL(requireContext(),
                apendixId,
                liquidPreviewInfor.cRegOnlineID!!,
                liquidPreviewInfor.cLiquidDate!!,
                item.amt_remain!!,
                requireView().txtAmtRemain.text.toString().trim().replace(",",""),{
                    DialogViewInfomation(requireContext(),ArrayList(it),"Bồi hoàn bảo hiểm","Số TT","Giá trị (VND)").show()
                })
        }
        requireView().txtC_AMT_WILL_RECEIVE.setOnClickListener {
            if (!::liquidPreviewInfor.isInitialized) return@setOnClickListener
            // Same request shape, for the details of the amount still to be received.
            viewModelLiquid.getIFA_LIQUID_GET_AMT_REMAIN_DETAIL(requireContext(),
                apendixId,
                liquidPreviewInfor.cRegOnlineID!!,
                liquidPreviewInfor.cLiquidDate!!,
                item.amt_remain!!,
                requireView().txtAmtRemain.text.toString().trim().replace(",",""),{
                    DialogViewInfomation(requireContext(),ArrayList(it),"Số tiền còn lại","Ngày","Số tiền (VND)").show()
                })

        }
        requireView().txtC_AMT_CKCG_UT.setOnClickListener {
            if (!::liquidPreviewInfor.isInitialized) return@setOnClickListener
            // Same request shape, for the CKCG/advance repayment details.
            viewModelLiquid.getIFA_LIQUID_GET_AMT_ARREAR_DETAIL(requireContext(),
                apendixId,
                liquidPreviewInfor.cRegOnlineID!!,
                liquidPreviewInfor.cLiquidDate!!,
                item.amt_remain!!,
                requireView().txtAmtRemain.text.toString().trim().replace(",",""),{
                    DialogViewInfomation(requireContext(),ArrayList(it),"CKCG/Tạm ứng","Số VB","Giá trị hoàn trả (VND)").show()
                })

        }



        requireView().txtContinue.setOnClickListener {
            // An empty maturity date means no preview has loaded since the field last gained
            // focus, so the user is sent back to enter an amount.
            if(requireView().txtC_MATURITY_DATE.text.trim().isEmpty()){
                toast(requireContext(),"Bạn chưa nhập số tiền thanh lý")
                return@setOnClickListener
            }
            if(requireView().txtAmtRemain.text.toString().isEmpty()){
                toast(requireContext(),"Bạn chưa nhập số tiền thanh lý")
                return@setOnClickListener
            }
            // Repeats the limit check from the focus listener, with the same NumberFormatException
            // risk on non-digit text.
            if(requireView().txtAmtRemain.text.toString().trim().replace(",","").toLong()>toNumberFormat(item.amt_remain).replace(",","").toLong()){
                toast(requireContext(),"Số tiền thanh lý không hợp lệ")
                return@setOnClickListener
            }

            // The amount is posted with its commas kept, unlike the values sent to the API. The
            // next screen is added on top with a back-stack entry, so Back returns to this
            // fragment with its fields intact.
            viewModelLiquid.amtLiquid.postValue(requireView().txtAmtRemain.text.toString().trim())
            parentFragmentManager.beginTransaction()
                .add(R.id.layoutActivityLiquid, MoneyAccountChanges())
                .addToBackStack(null)
                .commit()
        }

        requireView().txtCancel.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * Assigned only in the preview's success callback; the isInitialized checks in the click
     * listeners guard every read.
     */
    private lateinit var liquidPreviewInfor:LiquidPreviewInfor

    /**
     * Requests the preview using the on-screen date, the contract's remaining amount, the entered
     * amount with commas stripped, and an empty final argument. On success it stores the result,
     * sets itemLiquid synchronously, and fills every breakdown field. It underlines the five
     * tappable figures (income, insurance, CKCG/advance, interest paid, amount to receive) only
     * when their formatted value is not "0", and enables Continue. An error disables Continue but
     * keeps any earlier preview in liquidPreviewInfor.
     */
    private fun getInfomation() {
        viewModelLiquid.getIFA_LIQUID_GET_PREVIEW_INFO(requireContext(),
            apendixId,
            requireView().txtLiquidDate.text.toString().trim(),
            item.amt_remain!!.toString(),
            requireView().txtAmtRemain.text.toString().trim().replace(",",""),"",
            result = {
                this.liquidPreviewInfor=it
                viewModelLiquid.itemLiquid.value=it
                requireView().txtC_MATURITY_DATE.text=it.cMaturityDate
                requireView().txtC_DAYS.text=it.cDays
                requireView().txtC_AMT_TRANSFER.text=toNumberFormat(it.cAmtTransfer!!)
                requireView().txtC_AMT_INCOME.text= if(toNumberFormat(it.cAmtIncome!!) !="0") Html.fromHtml("<u>"+toNumberFormat(it.cAmtIncome)+"</u>") else toNumberFormat(it.cAmtIncome)
                requireView().txtC_AMT_TAX.text=toNumberFormat(it.cAmtTax!!)
                requireView().txtC_AMT_INS.text= if(toNumberFormat(it.cAmtIns!!) !="0") Html.fromHtml("<u>"+toNumberFormat(it.cAmtIns)+"</u>") else toNumberFormat(it.cAmtIns)
                requireView().txtC_AMT_CKCG_UT.text= if(toNumberFormat(it.cAmtCkcgUt!!) !="0") Html.fromHtml("<u>"+toNumberFormat(it.cAmtCkcgUt)+"</u>") else toNumberFormat(it.cAmtCkcgUt)
                requireView().txtC_AMT_OTHER.text=Html.fromHtml(toNumberFormat(it.cAmtOther!!))
                requireView().txtC_AMT_RECEIVE.text=toNumberFormat(it.cAmtReceive!!)
                requireView().txtC_INTEREST_PAID.text= if(toNumberFormat(it.cInterestPaid!!) !="0") Html.fromHtml("<u>"+toNumberFormat(it.cInterestPaid)+"</u>") else toNumberFormat(it.cInterestPaid)
                requireView().txtC_AMT_REMAIN_TAX.text=toNumberFormat(it.cAmtRemainTax!!)
                requireView().txtC_AMT_WILL_RECEIVE.text=if(toNumberFormat(it.cAmtWillReceive!!) !="0") Html.fromHtml("<u>"+toNumberFormat(it.cAmtWillReceive)+"</u>") else toNumberFormat(it.cAmtWillReceive)
                requireView().txtC_AMT_REMAIN.text=Html.fromHtml(toNumberFormat(it.cAmtRemain!!))
                requireView().txtC_TOTAL_DEDUCT.text=toNumberFormat(it.cTotalDeduct!!)

                requireView().txtContinue.isEnabled=true

            },
            resultError = {
                requireView().txtContinue.isEnabled=false
            })
    }
}
