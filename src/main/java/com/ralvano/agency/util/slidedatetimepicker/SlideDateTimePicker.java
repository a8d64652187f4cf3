/*
 * The Builder collects the options. Each show() makes a new fragment, copies the builder's current
 * values into it and shows it under a fixed tag. The builder is kept, not copied, so setter calls
 * after build() change what the next show() uses.
 */
package com.ralvano.agency.util.slidedatetimepicker;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

// Date (and, when the format has hours, time) picker dialog built with a Builder; the listener gets the pick.
public class SlideDateTimePicker {
    private final Builder builder;

    private SlideDateTimePicker(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        fragment.listener = builder.listener;
        fragment.initialDate = builder.initialDate;
        fragment.maxDate = builder.maxDate;
        fragment.formatDate = builder.formatDate;
        fragment.is24HourTime = builder.is24HourTime;
        fragment.autoDismiss = builder.autoDismiss;
        fragment.show(builder.fragmentManager, "SlideDateTimeDialogFragment");
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate, maxDate;
        private String formatDate;
        /**
         * By default the dialog closes right after onDateTimeSet, and the clock is 12-hour.
         */
        private boolean is24HourTime, autoDismiss = true;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        /**
         * Later dates cannot be chosen; null leaves no limit.
         */
        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /**
         * Only the presence of an H or h matters; the other letters do not change the picker.
         */
        public Builder setFormatDate(String formatDate) {
            this.formatDate = formatDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
