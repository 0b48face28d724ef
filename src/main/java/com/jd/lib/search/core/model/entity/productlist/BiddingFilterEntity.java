package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;
import java.util.List;

/**
 * The calendar (date range) filter of the panel: its name, service id, offered days and the
 * chosen range in milliseconds (0 = none).
 */
public class BiddingFilterEntity implements Serializable {
    public String exportedName;
    public String serviceId;
    public List<CalendarFilterItem> calendarFilter;
    public long dateStart;
    public long dateEnd;
    public int pos;

    /** A day range offered by the calendar filter (calendarFilterNumber days from today). */
    public static class CalendarFilterItem implements Serializable {
        public String calendarFilterId;
        public String calendarFilterName;
        public String calendarFilterNumber;
        public boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
