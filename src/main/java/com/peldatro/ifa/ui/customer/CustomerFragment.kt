/*
 * Hosts four customer screens behind a radio group and swaps the selected one into the
 * contentCustomer container through the child fragment manager. Each child is created once, when
 * this fragment is built, and is reused on every switch. A child therefore keeps its fields across
 * tabs, while its view is rebuilt on each replace. Once the view exists, setupView wires the radio
 * listener and shows the customer list first.
 */
package com.peldatro.ifa.ui.customer

import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.ui.customer.birthday.BirthDayFragment
import com.peldatro.ifa.ui.customer.list.CustomerListFragment
import com.peldatro.ifa.ui.product.bonds.statistic.StatisticContractFragment

class CustomerFragment : BaseFragment() {
    companion object {
        private const val DATA = "DATA"
        /**
         * Passes data through the arguments Bundle under DATA, which the framework restores when
         * it recreates the fragment.
         */
        fun newInstance(data: String): CustomerFragment {
            val args = Bundle().apply {
                putString(DATA, data)
            }
            val fragment = CustomerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var customerListFragment = CustomerListFragment.newInstance("")
    private var birthDayFragment = BirthDayFragment()
    private var reportFragment =  StatisticContractFragment.newInstance("CUSTOMER")
    private var searchFragment = SearchCustomerFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView(code: String = "") {
        // On API 19 and lower, an empty StateListDrawable replaces each radio button's drawable.
        // An empty StateListDrawable draws nothing, so no button mark is shown.
        if (Build.VERSION.SDK_INT <= 19) {
            requireView().findViewById<AppCompatRadioButton>(R.id.rbCustomer).buttonDrawable = StateListDrawable()
            requireView().findViewById<AppCompatRadioButton>(R.id.rbBirthDay).buttonDrawable = StateListDrawable()
            requireView().findViewById<AppCompatRadioButton>(R.id.rbReport).buttonDrawable = StateListDrawable()
            requireView().findViewById<AppCompatRadioButton>(R.id.rbSearch).buttonDrawable = StateListDrawable()
        }
        requireView().findViewById<RadioGroup>(R.id.radioGroup)
                .setOnCheckedChangeListener { _, i: Int ->
                    val currentFragment = when (i) {
                        R.id.rbCustomer -> customerListFragment
                        R.id.rbBirthDay -> birthDayFragment
                        R.id.rbReport -> reportFragment
                        R.id.rbSearch -> searchFragment
                        else -> Fragment()
                    }
                    updateUI(currentFragment)
                }

        if (code.isEmpty()) {
            updateUI(customerListFragment)
        } else {
            updateUI(customerListFragment)
        }
    }

    private fun updateUI(fragment: Fragment?) {
        // Skips the switch while the fragment is not attached to an activity, because
        // childFragmentManager throws when the fragment is not attached.
        if (fragment != null && activity != null) {
            val transaction = childFragmentManager.beginTransaction()
            // replace removes whatever child sits in contentCustomer before adding this one. The
            // transaction is not added to the back stack, so Back does not return to the previous
            // tab.
            transaction.replace(R.id.contentCustomer, fragment)
            transaction.commit()
        }
    }

}
