/*
 * Wraps the platform date picker dialog in the SpinnerDatePickerDialog style. It exposes the
 * picker's date bounds, month and year, and can hide one spinner column by looking up its id in
 * the Android system resources.
 */
package com.qualadex.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.qualadex.android.R;

public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context) {
        super(context, R.style.SpinnerDatePickerDialog);
    }

    // field: "day", "month" or "year".
    public void hideSpinnerField(String field) {
        // The id is looked up by name among the framework's resources; if no view has that id,
        // findViewById gives null and setVisibility throws NullPointerException.
        getDatePicker().findViewById(Resources.getSystem().getIdentifier(field, "id", "android"))
                .setVisibility(View.GONE);
    }

    public void setMinDate(long millis) {
        getDatePicker().setMinDate(millis);
    }

    public void setMaxDate(long millis) {
        getDatePicker().setMaxDate(millis);
    }

    // Runs when the positive button submits the picked date.
    public void setOnSubmitListener(DialogInterface.OnClickListener listener) {
        // The picked year, month and day are dropped; the listener gets this dialog with
        // BUTTON_POSITIVE and reads the date back through getMonth and getYear.
        setOnDateSetListener((view, year, month, dayOfMonth) -> listener.onClick(this, BUTTON_POSITIVE));
    }

    /**
     * Zero-based, as in Calendar: March is 2.
     */
    public int getMonth() {
        return getDatePicker().getMonth();
    }

    public int getYear() {
        return getDatePicker().getYear();
    }
}
