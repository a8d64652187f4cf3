/*
 * A money-amount input that inflates a layout with a text input layout, an edit text and a
 * currency label, and keeps the edit text formatted as the user types. The constructor reads its
 * styled attributes first and then inflates, because every later step finds child views by id. A
 * text watcher removes the non-digit characters from each edit, formats the number through
 * FormatTextMoneyUtils and writes it back, detaching itself during the write. When the currency
 * flag is set, focus changes switch between the currency label and the end icon. getBalance and
 * setBalance convert between the formatted text and plain numbers.
 */
package com.ralvano.agency.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralvano.agency.R
import com.ralvano.agency.util.FormatTextMoneyUtils
import com.ralvano.agency.util.etx.gone
import com.ralvano.agency.util.etx.visible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class InputAutoConvertCurrency @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mTextHint = context.getString(R.string.default_hint_input_auto_convert_currency)
    private var mMaxLengthCurrency = 18
    private var mDefaultValue = 0
    private var isShowEndIcon = false
    private var isShowCurrency = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.InputAutoConvertCurrency).apply {
            // Attributes are read by raw index into the styleable array, so each number must match
            // the position of its attribute in that array.
            mDefaultValue = getInteger(0, 0)
            mMaxLengthCurrency =
                getInteger(3, mMaxLengthCurrency)
            isShowEndIcon = getBoolean(2, false)
            isShowCurrency = getBoolean(4, false)
            val textColor = getColor(
                1,
                ContextCompat.getColor(context, R.color.red_C8254B)
            )
            // A missing or blank hint attribute keeps the default hint string.
            getString(5)?.let {
                if (it.isNotBlank()) {
                    mTextHint = it
                }
            }
            // The typed array is recycled before inflating, since nothing below reads it again.
            recycle()
            // Inflating must come before setTextColor, initViews and initActions, which all look
            // up children of this layout.
            inflate(context, R.layout.layout_input_auto_convert_currency, this@InputAutoConvertCurrency)
            setTextColor(textColor)
            initViews()
            initActions()
        }
    }

    private fun initViews() {
        findViewById<TextInputLayout>(R.id.tilAmount).apply {
            hint = mTextHint
        }
        // The posted block runs after initActions has registered the watcher, so writing the
        // default value here is formatted like user input.
        findViewById<TextInputEditText>(R.id.edtAmount).post {
            findViewById<TextInputEditText>(R.id.edtAmount).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxLengthCurrency(mMaxLengthCurrency)))

            findViewById<TextInputEditText>(R.id.edtAmount).setText(mDefaultValue.toString())
            // The end icon starts hidden whatever the flags say, and setText or focus changes
            // reveal it later.
            findViewById<TextInputLayout>(R.id.tilAmount).setEndIconVisible(false)

            if (isShowEndIcon.not()) {
                findViewById<TextInputLayout>(R.id.tilAmount).let {
                    it.endIconMode = TextInputLayout.END_ICON_NONE
                }
            }
        }

        if (isShowCurrency.not()) {
            findViewById<AppCompatTextView>(R.id.tvCurrency).gone()
        }
    }

    /**
     * Max input length for the given number of digits, including the thousands separators.
     */
    private fun getMaxLengthCurrency(inputMaxLength: Int): Int {
        // Digits are grouped in threes with one separator between groups; for 18 digits, 18 / 3 =
        // 6 with no remainder, giving 18 + 5 = 23, and for 10 digits, 10 / 3 = 3 with remainder 1,
        // giving 10 + 3 = 13.
        val displayLength = inputMaxLength / 3
        return if (inputMaxLength % 3 == 0)  (inputMaxLength + (displayLength - 1)) else (inputMaxLength + (displayLength))
    }

    private fun initActions() {
        findViewById<TextInputEditText>(R.id.edtAmount).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(edt: Editable?) {
                // Writing the formatted text changes the field, so the watcher detaches itself to
                // avoid calling itself again and re-attaches at the end.
                findViewById<TextInputEditText>(R.id.edtAmount).removeTextChangedListener(this)
                edt?.toString()?.trim()?.apply {
                    // Text with no digits gives null here and is left unformatted.
                    getNumberFromString(this)?.let {
                        setText(FormatTextMoneyUtils.convertEstimatedPrice(it))
                    }
                }
                // An emptied field is reset to "0" instead of being left blank.
                if (edt == null || edt.isBlank()) setText("0")
                findViewById<TextInputEditText>(R.id.edtAmount).addTextChangedListener(this)
            }
        })

        // Only acts when the currency label is enabled: focus hides the label and shows the end
        // icon, and losing focus does the reverse.
        findViewById<TextInputEditText>(R.id.edtAmount).setOnFocusChangeListener { _, hasFocus ->
            if (isShowCurrency) {
                if (hasFocus) {
                    findViewById<AppCompatTextView>(R.id.tvCurrency).gone()
                    findViewById<TextInputLayout>(R.id.tilAmount).apply {
                        this.setEndIconVisible(true)
                    }
                } else {
                    findViewById<AppCompatTextView>(R.id.tvCurrency).visible()
                    findViewById<TextInputLayout>(R.id.tilAmount).apply {
                        this.setEndIconVisible(false)
                    }
                }
            }
        }
    }

    /**
     * Only called from inside the watcher while it is detached, so this write is not reformatted.
     */
    private fun setText(b: String) {
        findViewById<TextInputEditText>(R.id.edtAmount).setText(b)
        findViewById<TextInputEditText>(R.id.edtAmount).apply {
            // Moves the cursor to the end, because replacing the text would otherwise lose the
            // typing position.
            this.setSelection(this.length())
        }
        if (isShowEndIcon) {
            findViewById<TextInputLayout>(R.id.tilAmount).apply {
                // When end icons are enabled, the icon is shown only for a non-zero amount.
                this.setEndIconVisible(b.trim() != "0")
            }
        }
    }

    fun setTextColor(color: Int) {
        findViewById<TextInputEditText>(R.id.edtAmount).apply {
            this.setTextColor(color)
        }
    }

    fun clearFocusInput() {
        findViewById<TextInputEditText>(R.id.edtAmount).apply {
            this.clearFocus()
        }
    }

    /**
     * Writes the bare digits, for example "1.500" becomes "1500", and the still-attached watcher
     * then formats them; input with no digits leaves the field unchanged.
     */
    fun setBalance(b: String) {
        getNumberFromString(b)?.let {
            findViewById<TextInputEditText>(R.id.edtAmount).setText(it.toLong().toString())
        }

        if (isShowCurrency) {
            findViewById<AppCompatTextView>(R.id.tvCurrency).visible()
            findViewById<TextInputLayout>(R.id.tilAmount).apply {
                this.setEndIconVisible(false)
            }
        }
    }

    /**
     * Returns the text as displayed, separators included.
     */
    fun getFullText() = findViewById<TextInputEditText>(R.id.edtAmount).text.toString().trim()

    /**
     * Separators are stripped before parsing, so "1,500,000" gives 1500000, and a field with no
     * digits gives 0.
     */
    fun getBalance(): Long {
        val getValueAmountText =
            findViewById<TextInputEditText>(R.id.edtAmount).text.toString().trim()
        return getNumberFromString(getValueAmountText)?.toLong() ?: 0L
    }

    private fun getNumberFromString(textInput: String): Double? {
        // Every non-digit is removed, including decimal points and minus signs, so "12.5" becomes
        // 125.
        return textInput.replace("[^0-9]".toRegex(), "").toDoubleOrNull()
    }

    fun setEnable(isEnable: Boolean) {
        findViewById<TextInputEditText>(R.id.edtAmount)?.let {
            it.isEnabled = isEnable
        }
    }
}
