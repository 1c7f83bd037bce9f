package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingResource;

/**
 * Wraps a calendar or a resource so it can be added to a list and only be displayed by its name.
 */
public class CalendarResourceItem {

    /**
     * Constructor for the CalendarResourceItem
     *
     * @param resource The calendar to convert to a selectable object
     */
    public CalendarResourceItem(final SchedulingCalendar resource) {
        // Each constructor sets only one of calendar or resource; the other stays null.
        this.calendar = resource;
    }

    /**
     * Constructor for the CalendarResourceItem
     *
     * @param resource The resource element to convert to a selectable object
     */
    public CalendarResourceItem(final SchedulingResource resource) {
        this.resource = resource;
    }

    /**
     * Whether this item is selected or not
     *
     * @return Whether this item is selected or not
     */
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Whether this item is selected or not
     *
     * @param selected Whether this item is selected or not
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * The calendar stored inside this CalendarResourceItem (if it's a calendar)
     *
     * @return The calendar
     */
    public SchedulingCalendar getCalendar() {
        return this.calendar;
    }

    /**
     * Return the resource inside this wrapper
     *
     * @return the resource
     */
    public SchedulingResource getResource() {
        return this.resource;
    }

    /**
     * Set the resource here
     *
     * @param resource The resource
     */
    public void setResource(final SchedulingResource resource) {
        // This does not clear calendar. toString prefers the calendar whenever one is set, so a
        // new resource only shows when calendar is null.
        this.resource = resource;
    }

    /**
     * To string method to show only the display name
     *
     * @return the string of the display name
     */
    public String toString() {
        // When calendar is null the resource's name is used, so at least one of the two must be
        // non-null.
        if (this.calendar == null) {
            return this.resource.getDisplayName();
        } else {
            return this.calendar.getDisplayName();
        }
    }

    /** The calendar for this item (if used) */
    private SchedulingCalendar calendar;
    /** The resource for this item (if used) */
    private SchedulingResource resource;
    /** Whether this is selected or not */
    private boolean selected;
}
