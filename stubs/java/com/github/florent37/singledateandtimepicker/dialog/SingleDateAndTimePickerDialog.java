// Stand-in for the singledateandtimepicker library's SingleDateAndTimePickerDialog
// (com.github.florent37), written for this app's callers: display() shows a dialog (at the bottom
// of the screen with bottomSheet()) holding a SingleDateAndTimePicker with the chosen wheels and an
// OK button; OK closes it and gives the chosen date to the listener. displayDays and
// displayDaysOfMonth both stand for the day-of-month wheel; curved() changes nothing.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

/**
 * Builder only records the flags and listeners, and each display() call builds a new picker and
 * Dialog, so one Builder can show several dialogs. The display listener runs right after show(),
 * and the date listener runs only when OK is pressed, after dismiss. Closing the dialog any other
 * way reports nothing.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    private SingleDateAndTimePickerDialog() {
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private boolean days = true;
        private boolean daysOfMonth = true;
        private boolean month = true;
        private boolean years = true;
        private boolean hours = true;
        private boolean minutes = true;
        private DisplayListener displayListener;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        public Builder curved() {
            return this;
        }

        public Builder displayMinutes(boolean displayMinutes) {
            minutes = displayMinutes;
            return this;
        }

        public Builder displayHours(boolean displayHours) {
            hours = displayHours;
            return this;
        }

        public Builder displayDays(boolean displayDays) {
            days = displayDays;
            return this;
        }

        public Builder displayMonth(boolean displayMonth) {
            month = displayMonth;
            return this;
        }

        public Builder displayYears(boolean displayYears) {
            years = displayYears;
            return this;
        }

        public Builder displayDaysOfMonth(boolean displayDaysOfMonth) {
            daysOfMonth = displayDaysOfMonth;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            picker.setDisplayed(days || daysOfMonth, month, years, hours, minutes);

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.addView(picker);
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(view -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDateSelected(picker.getDate());
                }
            });
            content.addView(ok);
            dialog.setContentView(content);
            if (bottomSheet && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            if (displayListener != null) {
                displayListener.onDisplayed(picker);
            }
        }
    }
}
