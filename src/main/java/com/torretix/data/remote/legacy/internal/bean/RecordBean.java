/*
 * Request and answer for one month's check-in record. Request sends the login key with a year and
 * a month. Response gives the days that had a submission, plus two totals.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;
import java.util.List;

/**
 * A user's check-in record of one month ("task/monthly/record").
 */
public class RecordBean implements Serializable {

    public static class Request extends LoginAreaRequest implements Serializable {

        /**
         * Year and month are stored as the caller gives them, and nothing here checks their range
         * or format.
         */
        private String year;
        private String month;

        public Request(String key, String year, String month) {
            super(key);
            this.year = year;
            this.month = month;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }
    }

    public static class Response implements Serializable {

        /**
         * Days of the month with a submission, e.g. [1, 2, 5].
         */
        private List<Integer> calendar;
        /**
         * Both totals stay 0 when the answer leaves them out, because int fields start at 0, so a
         * missing value reads the same as a real zero.
         */
        private int days;
        private int submit_times;

        public List<Integer> getCalendar() {
            return calendar;
        }

        public void setCalendar(List<Integer> calendar) {
            this.calendar = calendar;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getSubmit_times() {
            return submit_times;
        }

        public void setSubmit_times(int submit_times) {
            this.submit_times = submit_times;
        }
    }
}
