/*
 * Parses the text of an EditText into a filter value whose shape depends on NumberType. NUMBER2
 * text becomes a list of comma-separated strings, while other text becomes either a from/to range
 * or a list of doubles. The init block builds a keyboard input filter unless
 * initWithoutInputFilterAndTextReset is true, then calls setNumberType, which clears the text,
 * sets the input type and filters, and reparses. Callers read numberFrom/numberTo or the
 * get...AsApiString methods after calling setFilterValue.
 */
package de.dorvibex.mm.business

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText

class FilterNumberWithRange(
    var context: Context? = null,
    var number: EditText? = null,
    var type: NumberType? = null,
    var initWithoutInputFilterAndTextReset: Boolean? = null
) {

    var numberFrom: Int? = null
    var numberTo: Int? = null
    var numberDoubleList: ArrayList<Double>? = null
    var numberStringList: ArrayList<String>? = null
    var keyboardInputFilter: InputFilter? = null

    init {
        if (initWithoutInputFilterAndTextReset != true)
            keyboardInputFilter = KeyboardInputFilterBuilder.build(context, number)

        setNumberType(type)
    }

    fun isNotValid(): Boolean {
        // True for NUMBER1 or a null type when the text begins or ends with a dash or is just a
        // comma or a dash; NUMBER2 text is never flagged.
        return (number?.text.toString().startsWith("-") ||
                number?.text.toString().endsWith("-") ||
                number?.text.toString() == "," ||
                number?.text.toString() == "-"
                ) &&
                type != NumberType.NUMBER2
    }

    fun setFilterValue() {

        val numberText: String = number?.text.toString()
        // Empty text returns early, so previously parsed lists and range stay as they were.
        if (numberText.isEmpty()) return

        if (type == NumberType.NUMBER2) {
            numberStringList = ArrayList()
            if (numberText.contains(",")) {
                val prepListSplit = numberText
                    .replace(" ,", ",")
                    .replace(", ", ",")
                for (numberValue in prepListSplit.split(",")) {
                    if (numberValue.isNotEmpty()) {
                        numberStringList!!.add(numberValue)
                    }
                }
            } else {
                numberStringList!!.add(numberText)

            }
        } else if (number != null && numberText.contains("-")) {
            // Only one dash giving two parts sets a range, ordered by min and max, so "5-2" gives
            // numberFrom 2 and numberTo 5; unparsable parts leave the range unchanged.
            val numberSplit = numberText.split("-")
            // Sprache von-bis, 1-3 oder 3-1?
            if (numberSplit.size == 2) {
                try {
                    val a = ArrayList<Double>()
                    a.add(numberSplit[0].toDouble())
                    a.add(numberSplit[1].toDouble())
                    numberFrom = a.minOrNull()!!.toInt()
                    numberTo = a.maxOrNull()!!.toInt()
                } catch (e: Exception) {
                }
            }

        } else if (number != null && numberText.contains(",")) {
            numberDoubleList = ArrayList()
            for (numberValue in numberText.split(",")) {
                if (numberValue.isNotEmpty()) {
                    addValueToNumberDoubleList(numberValue)
                }
            }
        } else {
            numberDoubleList = ArrayList()
            addValueToNumberDoubleList(numberText)
        }
    }

    private fun addValueToNumberDoubleList(value: String) {
        try {
            val toDouble = value.toDouble()
            // Values that are not positive, not below Double.MAX_VALUE, or unparsable are stored
            // as Double.MAX_VALUE, so "0" or "abc" still add an entry.
            if (toDouble < Double.MAX_VALUE && toDouble > 0) {
                numberDoubleList?.add(toDouble)
            } else numberDoubleList?.add(Double.MAX_VALUE)
        } catch (e: Exception) {
            numberDoubleList?.add(Double.MAX_VALUE)
        }
    }

    fun getNumberOneAsApiString(): String {
        // Each value is followed by a comma, so [1.0, 2.5] yields "1.0,2.5,"; a null or empty list
        // yields an empty string.
        val value = StringBuilder()
        numberDoubleList?.forEach { number ->
            value.append(number.toString())
            value.append(",")
        }
        return value.toString()
    }

    fun getNumberTwoAsApiString(): String {
        val value = StringBuilder()
        numberStringList?.forEach { number ->
            value.append(number)
            value.append(",")
        }
        return value.toString()
    }

    fun setNumberType(value: NumberType?) {
        type = value
        if (initWithoutInputFilterAndTextReset != true)
            number?.setText("")
        number?.error = null
        setInputType(type)
        setFilter(type)
        setFilterValue()
    }

    fun setFilter(type: NumberType?) {
        when (type) {
            // NUMBER1 installs only the keyboard filter, NUMBER2 removes all filters, and a null
            // type keeps the existing filters.
            NumberType.NUMBER1 -> number?.filters = arrayOf(keyboardInputFilter)
            NumberType.NUMBER2 -> number?.filters = arrayOf()
            else -> {}
        }
    }

    fun setInputType(type: NumberType?) {
        when (type) {
            NumberType.NUMBER1 -> number?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            NumberType.NUMBER2 -> number?.inputType = InputType.TYPE_CLASS_TEXT
            else -> {}
        }
    }

}
