/*
 * Number parsing and formatting helpers with US grouping, Vietnamese diacritic handling, and small
 * view helpers for Android screens. The parsing and formatting extensions catch exceptions and
 * return "", "0" or zero instead of throwing, so callers can pass raw field text. The plain
 * functions delegate to the matching extensions.
 */
package com.peldatro.ifa.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Toast

import android.util.Base64

import java.text.DecimalFormat
import java.text.Normalizer
import java.text.NumberFormat
import java.util.Locale

fun String.toNumberFormat(): String {
    return try {
        // NumberFormat for US uses comma grouping and keeps up to three fraction digits, so "
        // 1234567.891 " gives "1,234,567.891". Blank or non-numeric text reaches the catch and
        // returns "".
        NumberFormat.getInstance(Locale.US).format(this.trim().toDouble())
    } catch (e: Exception) {
        ""
    }
}

/** The same grouping for callers that pass the text as an argument. */
@JvmName("toNumberFormatOf")
fun toNumberFormat(value: String): String = value.toNumberFormat()

/**
 * Same parsing as toNumberFormat, but a failed parse shows "0" instead of an empty string.
 */
fun String.toNumberFormatMore(): String {
    return try {
        NumberFormat
            .getInstance(Locale.US)
            .format(
                this.trim().toDouble()
            )
    } catch (e: Exception) {
        "0"
    }
}

/**
 * Text with grouping commas, such as "1,000", fails to parse and gives 0.0.
 */
fun String.toDoubleEx(): Double {
    return try {
        this.trim().toDouble()
    } catch (e: Exception) {
        0.0
    }
}

/**
 * Decimal text such as "12.5" is rejected by toInt and gives 0, not 12.
 */
fun String.toIntEx(): Int {
    return try {
        this.trim().toInt()
    } catch (e: Exception) {
        0
    }
}

/**
 * Both commas and dots are removed, so "1,234.50 VND" becomes "123450". The single letters V, N
 * and D are also removed wherever they appear.
 */
fun String.stringFormatToNumber(): String {
    return this
        .replace(",", "")
        .replace(".", "")
        .replace("VND", "")
        .replace("V", "")
        .replace("N", "")
        .replace("D", "")
        .trim()
}

fun String.showToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

// Plain-call form of the extension above, as the screens call it: showToast("...", context).
@JvmName("showToastMessage")
fun showToast(message: String, context: Context) = message.showToast(context)

fun String.isNumber(): Boolean {
    // Accepts an optional minus sign, digits and an optional fraction. Blank text, "1,000", "+5",
    // ".5" and "1e3" all return false.
    return this.matches("-?\\d+(\\.\\d+)?".toRegex())
}

fun Double.toNumberFormat(): String {
    return try {
        NumberFormat.getInstance(Locale.US).format(this)
    } catch (e: Exception) {
        ""
    }
}

fun Double.toNumberFormatEx(): String {
    // Zero gives "" so an unset value shows as blank rather than "0".
    if (this == 0.0) {
        return ""
    }

    return try {
        NumberFormat.getInstance(Locale.US).format(this)
    } catch (e: Exception) {
        ""
    }
}

fun Double.formatValue(): String {
    // Always gives two decimals, so 2.5 becomes "2.50". NaN or infinity fall through to the
    // formatter's own text.
    return try {
        "%.2f".format(Locale.US, this)
    } catch (e: Exception) {
        ""
    }
}

fun String.formatValue(): String {
    return try {
        "%.2f".format(Locale.US, this.toDouble())
    } catch (e: Exception) {
        ""
    }
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Each call adds another watcher, so calling this twice on one field runs both callbacks. A
    // null Editable is passed on as the text "null".
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    })
}

// Maps Vietnamese accented capitals to their base letter and appends the Telex key of each mark found
fun String.replaceAccents(): String {
    // Uppercasing first means only capital forms need matching. Each mark appends its key once,
    // however often it occurs. Keys follow the order of these checks, not their position in the
    // text. For example, "Lê Văn" becomes "LÊ VĂN", then "LÊ VANW", then "LE VANWE". Letters that
    // carry two marks, such as Ấ, or that are absent from the checks, such as Ô and Ơ, pass
    // through unchanged.
    var text = this.uppercase(Locale.getDefault())

    if (text.contains("Ă")) {
        text = "$text".replace("Ă", "A")
        text += "W"
    }

    if (text.contains("Â")) {
        text = "$text".replace("Â", "A")
        text += "A"
    }

    if (text.contains("Á")) {
        text = "$text".replace("Á", "A")
        text += "S"
    }

    if (text.contains("À")) {
        text = "$text".replace("À", "A")
        text += "F"
    }

    if (text.contains("Ả")) {
        text = "$text".replace("Ả", "A")
        text += "R"
    }

    if (text.contains("Ạ")) {
        text = "$text".replace("Ạ", "A")
        text += "J"
    }

    if (text.contains("Ã")) {
        text = "$text".replace("Ã", "A")
        text += "X"
    }

    if (text.contains("Ê")) {
        text = "$text".replace("Ê", "E")
        text += "E"
    }

    if (text.contains("É")) {
        text = "$text".replace("É", "E")
        text += "S"
    }

    if (text.contains("È")) {
        text = "$text".replace("È", "E")
        text += "F"
    }

    if (text.contains("Ẻ")) {
        text = "$text".replace("Ẻ", "E")
        text += "R"
    }

    if (text.contains("Ẹ")) {
        text = "$text".replace("Ẹ", "E")
        text += "J"
    }

    if (text.contains("Ẽ")) {
        text = "$text".replace("Ẽ", "E")
        text += "X"
    }

    if (text.contains("Í")) {
        text = "$text".replace("Í", "I")
        text += "S"
    }

    if (text.contains("Ì")) {
        text = "$text".replace("Ì", "I")
        text += "F"
    }

    if (text.contains("Ỉ")) {
        text = "$text".replace("Ỉ", "I")
        text += "R"
    }

    if (text.contains("Ị")) {
        text = "$text".replace("Ị", "I")
        text += "J"
    }

    if (text.contains("Ĩ")) {
        text = "$text".replace("Ĩ", "I")
        text += "X"
    }

    if (text.contains("Ý")) {
        text = "$text".replace("Ý", "Y")
        text += "S"
    }

    if (text.contains("Ỳ")) {
        text = "$text".replace("Ỳ", "Y")
        text += "F"
    }

    if (text.contains("Ỷ")) {
        text = "$text".replace("Ỷ", "Y")
        text += "R"
    }

    if (text.contains("Ỵ")) {
        text = "$text".replace("Ỵ", "Y")
        text += "J"
    }

    if (text.contains("Ỹ")) {
        text = "$text".replace("Ỹ", "Y")
        text += "X"
    }

    if (text.contains("Ó")) {
        text = "$text".replace("Ó", "O")
        text += "S"
    }

    if (text.contains("Ò")) {
        text = "$text".replace("Ò", "O")
        text += "F"
    }

    if (text.contains("Ỏ")) {
        text = "$text".replace("Ỏ", "O")
        text += "R"
    }

    if (text.contains("Ọ")) {
        text = "$text".replace("Ọ", "O")
        text += "J"
    }

    if (text.contains("Õ")) {
        text = "$text".replace("Õ", "O")
        text += "X"
    }

    if (text.contains("Ú")) {
        text = "$text".replace("Ú", "U")
        text += "S"
    }

    if (text.contains("Ù")) {
        text = "$text".replace("Ù", "U")
        text += "F"
    }

    if (text.contains("Ủ")) {
        text = "$text".replace("Ủ", "U")
        text += "R"
    }

    if (text.contains("Ụ")) {
        text = "$text".replace("Ụ", "U")
        text += "J"
    }

    if (text.contains("Ư")) {
        text = "$text".replace("Ư", "U")
        text += "W"
    }

    if (text.contains("Ũ")) {
        text = "$text".replace("Ũ", "U")
        text += "X"
    }

    // Đ has no tone mark but maps to D and appends a second D.
    if (text.contains("Đ")) {
        text = "$text".replace("Đ", "D")
        text += "D"
    }

    return text
}

fun String.removeAccents(): String {
    // NFD splits each accented letter into its base letter plus combining marks, which the regex
    // then strips, so "Đà Nẵng" gives "Da Nang". Đ and đ do not decompose this way, so they are
    // replaced explicitly.
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = Regex("\\p{InCombiningDiacriticalMarks}+")

    return pattern.replace(temp, "")
        .replace("Đ", "D")
        .replace("đ", "d")
        .trim()
}

fun Double.stockShowPrice(p: String = "%.2f"): String {
    // The pattern is used as given, with no catch here. A pattern that cannot take a double throws
    // to the caller. With the default pattern, 12.3 gives "12.30".
    return String.format(
        Locale.US,
        p,
        this
    )
}

fun Double.stockShowVol(): String {
    if (this == 0.0) {
        return ""
    }

    val formatter = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    // When a pattern has several grouping separators, DecimalFormat uses only the last interval,
    // which is two digits here, so 1234567.0 gives "1,23,45,67". The pattern also allows no
    // fraction digits.
    formatter.applyPattern("###,###,##")

    return formatter.format(this)
}

fun Double.stockShowVolEx(type: String = "N"): String {
    if (this == 0.0) {
        return ""
    }

    // "F" selects standard three-digit grouping with up to three fraction digits. Any other type
    // uses the two-digit grouping of stockShowVol.
    return if (type == "F") {
        NumberFormat.getInstance(Locale.US).format(this)
    } else {
        val formatter = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
        formatter.applyPattern("###,###,##")
        formatter.format(this)
    }
}

fun ImageView.setImageString(base64: String) {
    // Invalid base64 throws IllegalArgumentException here. If the bytes are not an image,
    // decodeByteArray returns null and the view's image is cleared.
    val decodedBytes = Base64.decode(base64, Base64.DEFAULT)
    val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

    setImageBitmap(bitmap)
}

fun ScrollView.disableFocusAll() {
    // With FOCUS_BEFORE_DESCENDANTS, the ScrollView takes focus before its children. A touch then
    // pulls focus off any focused child such as an EditText. Returning false lets the touch go on
    // to normal scrolling.
    this.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.setOnTouchListener { view, _ ->
        view.requestFocusFromTouch()
        false
    }
}

// Plain-function forms of the extensions above, as most screens call them.
@JvmName("toNumberFormatOfFloat")
fun toNumberFormat(value: Float) = value.toDouble().toNumberFormat()

/**
 * The JvmName is needed because the String.removeAccents extension already compiles to a static
 * removeAccents(String) in this file class. The plain function would otherwise clash with it on
 * the JVM.
 */
@JvmName("removeAccentsOf")
fun removeAccents(text: String) = text.removeAccents()
