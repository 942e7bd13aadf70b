/*
 * Shows a framework date dialog seeded from the options' first date, or from now. If the options
 * set the time-picker bit, a 24-hour time dialog seeded from the same start follows. Either path
 * ends in onSet, which reports the date, hour and minute to the callback as a non-repeating
 * choice, and cancelling either dialog reaches onCancel and callback.onCancelled.
 */
package com.obrovio.common.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date (and, when the options ask for it, time) picker built on the framework dialogs.
 * The options come from the "SUBLIME_OPTIONS" argument.
 */
public class SublimePickerFragment extends DialogFragment {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires arguments that hold "SUBLIME_OPTIONS"; without them this line or the next
        // throws.
        SublimeOptions options = getArguments().getParcelable("SUBLIME_OPTIONS");
        boolean pickTime = (options.getDisplayOptions() & SublimeOptions.ACTIVATE_TIME_PICKER) != 0;
        Calendar start = options.getDateParams() != null ? options.getDateParams().getFirstDate() : Calendar.getInstance();
        Context context = getActivity();
        return new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar date = Calendar.getInstance();
            // The dialog's month is zero-based like Calendar's, so it goes in unchanged; the time
            // of day left in date is not used, because hour and minute are passed separately.
            date.set(year, month, dayOfMonth);
            SelectedDate selectedDate = new SelectedDate(date);
            if (!pickTime) {
                // Without a time picker the start's hour and minute are reported, for example
                // 14:30 when the first date was at 14:30.
                onSet(selectedDate, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
                return;
            }
            TimePickerDialog timeDialog = new TimePickerDialog(context,
                    (timeView, hourOfDay, minute) -> onSet(selectedDate, hourOfDay, minute),
                    start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true);
            // DialogFragment routes a cancelled date dialog to onCancel, but the time dialog is
            // separate, so it needs this listener to report cancelling too.
            timeDialog.setOnCancelListener(dialog -> onCancel(dialog));
            timeDialog.show();
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }

    private void onSet(SelectedDate selectedDate, int hourOfDay, int minute) {
        // The callback lives only in this field, so nothing is reported until setCallback has run.
        if (callback != null) {
            callback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute,
                    SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
