package de.dorvibex.mm.business;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import de.dorvibex.mm.R;

/**
 * Builds an input filter for numeric text fields. Error messages go to the EditText the filter was
 * built for.
 */
public class KeyboardInputFilterBuilder {

    private static Context _context;
    private static EditText _editText;

    /**
     * Returns a filter bound to the given context and field. They are stored in the static fields
     * only while a filter call runs.
     */
    public static InputFilter build(Context context, EditText editText) {
        return (source, start, end, dest, dstart, dend) -> {
            _editText = editText;
            _context = context;
            try {
                return alphaNumericFilter.filter(source, start, end, dest, dstart, dend);
            } finally {
                _editText = null;
                _context = null;
            }
        };
    }

    /**
     * Rejects the whole inserted text if any character is not a digit, '-', ',' or '.'.
     */
    private static InputFilter alphaNumericFilter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start ; i < end ; i++) {
            char currentChar = source.charAt(i);

            // only digits, '-', ',' and '.' are accepted
            if (!((currentChar >= '0' && currentChar <= '9')) && currentChar != '-' && currentChar != ',' && currentChar != '.') {
                // Returning an empty string drops the inserted text.
                return "";
            }
        }

        if (!checkInput(source.toString(), dest.toString())){
            return "";
        }

        // Returning null keeps the input unchanged.
        return null;
    };


    /**
     * Fails closed: until build has supplied a context, all input is rejected.
     */
    private static boolean checkInput(String source, String destination) {
        if (_context == null) {
            return false;
        }

        // Blocks mixing a range dash with a decimal separator, in either order.
        if ((destination.contains(",") && source.equals("-")) || (destination.contains("-") && source.equals(",")) || (destination.contains(".") && source.endsWith("-"))) {
            _editText.setError(_context.getString(R.string.number_filter_error_message_number));
            return false;
        }

        // A second '-' is rejected because only one range separator is allowed.
        if (destination.contains("-") && source.equals("-")) {
            _editText.setError(_context.getString(R.string.number_filter_error_message_range));
            return false;
        }

        _editText.setError(null);
        return true;
    }
}
