// Stand-in for SublimePicker SublimeOptions: which pickers to show and the day they start at.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {
    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;

    private int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;
    private SelectedDate dateParams;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        displayOptions = in.readInt();
        long millis = in.readLong();
        if (millis != Long.MIN_VALUE) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            dateParams = new SelectedDate(calendar);
        }
    }

    /**
     * Any value is stored as given, while the library throws IllegalArgumentException for invalid
     * display options.
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    public SublimeOptions setDateParams(SelectedDate selectedDate) {
        dateParams = selectedDate;
        return this;
    }

    public SelectedDate getDateParams() {
        return dateParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(displayOptions);
        dest.writeLong(dateParams == null ? Long.MIN_VALUE : dateParams.getFirstDate().getTimeInMillis());
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
