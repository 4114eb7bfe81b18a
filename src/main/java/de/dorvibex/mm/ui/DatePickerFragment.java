/*
 * A dialog fragment that opens a DatePickerDialog on the current day and hands on the user's
 * choice. Each factory stores one receiver in a plain field. onDateSet passes the raw values to a
 * listener, and it builds a Date for a callback, whichever of the two is set.
 */
package de.dorvibex.mm.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date picker dialog, starting at today. The chosen day goes to the callback given to
 * newInstance, either as a Date (midnight, default time zone) or as the picker's year, month and
 * day.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Receives the chosen day.
     */
    public interface IDateSetCallback {
        void onDateSet(Date date);
    }

    private IDateSetCallback dateSetCallback;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    public static DatePickerFragment newInstance(IDateSetCallback callback) {
        final DatePickerFragment fragment = new DatePickerFragment();
        fragment.dateSetCallback = callback;
        return fragment;
    }

    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        final DatePickerFragment fragment = new DatePickerFragment();
        fragment.dateSetListener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.getInstance uses the default time zone and locale, so today is the device's
        // local date.
        final Calendar today = Calendar.getInstance();
        return new DatePickerDialog(requireContext(), this, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (dateSetListener != null) {
            dateSetListener.onDateSet(view, year, month, dayOfMonth);
        }
        if (dateSetCallback != null) {
            // month is 0-based in both the picker and Calendar, so the values pass straight
            // through; month 0 with day 15 gives the 15th of January of that year at midnight.
            dateSetCallback.onDateSet(new GregorianCalendar(year, month, dayOfMonth).getTime());
        }
    }
}
