/*
 * Looks up a customer by ID number and phone, runs the repository call on an IO thread and shows a
 * found or not-found message with an icon. The values of the last search are kept in idCustomer
 * and phone. Two text watchers compare the current inputs with them, so the message hides as soon
 * as either input differs and shows again when both match. A response with an rc other than 1
 * shows its rs text in a toast instead.
 */
package com.peldatro.ifa.ui.customer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.SearchCustomer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchCustomerFragment : BaseFragment() {
    /**
     * Inputs captured at the last search; both stay empty until search runs.
     */
    private var idCustomer = ""
    private var phone = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            search()
        }
        // Each watcher reads the other field's current text, so both values are compared together.
        // For example, after a search with id 123 and an empty phone, typing 1234 hides the
        // message and deleting the 4 shows it again.
        requireView().findViewById<EditText>(R.id.edCTV).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val edId = requireView().findViewById<EditText>(R.id.edId).text.toString()
                    showHideView(edId, s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        requireView().findViewById<EditText>(R.id.edId).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val edPhone = requireView().findViewById<EditText>(R.id.edCTV).text.toString()
                    showHideView(s.toString(), edPhone)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // The result message stays visible only while the inputs match the last search
    private fun showHideView(s: String, phoneSearch: String) {
        if (s != idCustomer || phoneSearch != phone) {
            requireView().findViewById<LinearLayout>(R.id.viewMessage).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewMessage).visibility = View.VISIBLE
        }
    }

    private fun search() {
        idCustomer = requireView().findViewById<EditText>(R.id.edId).text.toString()
        phone = requireView().findViewById<EditText>(R.id.edCTV).text.toString()
        // With both fields empty no request is made, though the stored values have already been
        // overwritten with the empty strings.
        if (idCustomer.isEmpty() && phone.isEmpty()) return
        // The coroutine runs on the main thread and moves only the repository call to IO, so every
        // view access stays on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val model = withContext(Dispatchers.IO) {
                BondRepository.searchCustomer(idCustomer, phone)
            }
            // The scope is not tied to the fragment's lifecycle, so the result may arrive after
            // the view is gone. Returning here keeps requireView from throwing.
            if (!isAdded || view == null) return@launch
            // Only an rc of 1 counts as success; any other value shows rs as a short toast.
            if (model.rc != 1) {
                Toast.makeText(activity!!, model.rs, Toast.LENGTH_SHORT).show()
            } else {
                // Only the first entry of data is shown; a null or empty list leaves the message
                // view as it was.
                model.data?.firstOrNull()?.let {
                    showMessage(it)
                }
            }
        }
    }

    fun showMessage(data: SearchCustomer) {
        requireView().findViewById<LinearLayout>(R.id.viewMessage).visibility = View.VISIBLE
        // A C_EXIST_FLAG of 1 selects the verified icon and found text; any other value selects
        // the error icon and not-found text. Both strings are parsed as HTML, so markup in them is
        // rendered.
        if (data.C_EXIST_FLAG == 1) {
            requireView().findViewById<ImageView>(R.id.ivICon).setImageResource(R.drawable.ic_c_verified)
            requireView().findViewById<TextView>(R.id.tvMessage).text = HtmlCompat.fromHtml(
                getString(R.string.found_customer), HtmlCompat.FROM_HTML_MODE_LEGACY
            )

        } else {
            requireView().findViewById<ImageView>(R.id.ivICon).setImageResource(R.drawable.ic_c_error)
            requireView().findViewById<TextView>(R.id.tvMessage).text = HtmlCompat.fromHtml(
                getString(R.string.not_found_customer), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

}
