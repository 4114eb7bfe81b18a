/*
 * Keeps an edit text to decimal input with a single locale-dependent separator. The constructor
 * sets the input type and key listener. On each change the watcher removes itself, rewrites the
 * text, writes it back, moves the cursor to the end and re-attaches itself, so its own setText
 * does not re-enter afterTextChanged.
 */
package de.dorvibex.mm.ui.controls

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener

import androidx.appcompat.widget.AppCompatEditText

import java.util.Locale
import java.util.regex.Pattern

/**
 * Separator-safe double edittext.
 */
class DoubleTextChangedListener(private val et: AppCompatEditText) : TextWatcher {

    init {
        et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        // Accepted keys are the ten digits plus the separator; the getter below has no backing
        // field, so reading it here in init works.
        et.keyListener = DigitsKeyListener.getInstance("0123456789" + separator)
    }

    /**
     * Recomputed on every read: ',' only when the default locale equals Locale.GERMAN or
     * Locale.GERMANY exactly, otherwise '.', so de_AT gets '.'.
     */
    private val separator: String
        get() = if (!(Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY)) "." else ","

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        et.removeTextChangedListener(this)
        // Any '.' is replaced by the separator; when the separator is '.', the text stays the
        // same.
        separator?.run {
            if (s.toString().contains("."))
                s?.let { it.replace(0, it.length, it.toString().replace(".", this)) }
        }
        val s1 = s.toString()
        val pattern = Pattern.compile("[${separator}]")
        val match = pattern.matcher(s1)
        var countOccurance = 0
        while (match.find()) {
            countOccurance++
        }

        // With two or more separators only the last character is removed, so '1,2,' becomes '1,2';
        // a text made of just the separator is cleared.
        if (countOccurance > 1 || (s?.length == 1 && s.toString() == separator)) {
            s?.let { it.delete(it.length - 1, it.length) }
        }

        et.setText(s)
        try {
            // Puts the cursor at the end; any exception thrown here is ignored.
            et.setSelection(s?.length ?: 0)
        } catch (ex: Exception) {
        }

        et.addTextChangedListener(this)
    }
}
