package com.peldatro.ifa.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.peldatro.ifa.utils.stringFormatToNumber
import com.peldatro.ifa.utils.toNumberFormat

/**
 * Watcher of an amount field: as the user types, the digits are shown grouped by thousands
 * ("1234567" shows "1,234,567") with the cursor kept after the same digit.
 */
class TextAmount(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val digits = text.stringFormatToNumber()
        val formatted = if (digits.isEmpty()) "" else digits.toNumberFormat()
        if (formatted == text) return
        // Digits before the cursor, so the cursor stays after the same digit once separators move.
        val cursor = editText.selectionEnd.coerceIn(0, text.length)
        val digitsBefore = text.substring(0, cursor).count { it.isDigit() }
        editText.removeTextChangedListener(this)
        editText.setText(formatted)
        var position = 0
        var seen = 0
        while (position < formatted.length && seen < digitsBefore) {
            if (formatted[position].isDigit()) seen++
            position++
        }
        editText.setSelection(position)
        editText.addTextChangedListener(this)
    }
}
