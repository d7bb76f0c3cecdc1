/*
 * Inflates a result screen whose finish button forwards each tap to a callback the host supplies
 * through setClickBtnFinsh. Until that callback is set, or after it is set to null, a tap does
 * nothing.
 */
package com.peldatro.ifa.ui.product.bonds.add.response

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment

class ResponseAddContractFragment: BaseFragment() {
    /**
     * Nullable, so a tap before the host registers a callback is simply ignored.
     */
    private var btn: (() -> Unit)? = null
  override  fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_response_add_contract, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.btnFinish)
            .setOnClickListener {
                btn?.invoke()
            }

    }

    fun setClickBtnFinsh(btn: (() -> Unit)?)
    {
        this.btn  =btn
    }


    /**
     * Always reports valid, so a caller that checks this first is never held back by this page.
     */
    fun validateData(): Boolean {
        return true
    }

    companion object {
        private const val DATA = "DATA"
        /**
         * Puts the string in the arguments bundle under the DATA key, so it is kept if the system
         * recreates the fragment.
         */
        fun newInstance(data: String): ResponseAddContractFragment {
            val fragment = ResponseAddContractFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
