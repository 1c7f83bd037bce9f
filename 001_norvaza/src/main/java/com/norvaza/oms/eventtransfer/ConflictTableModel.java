/*
 * Supplies the transfer dialog's table with one row per event, in sorted order, and tracks which
 * events overlap existing ones and which the user has excluded. setEvents fills the rows and works
 * out the conflicting set against the existing events. Each row passed to getItemAt toggles that
 * event's exclusion, updates the ignored-conflict set and pushes the new event count, warning and
 * Finish state back to the dialog. Column 0 shows text plus an icon that marks the event as
 * excluded, conflicting or included. getCheckedEvents hands the excluded set to the dialog once
 * the transfer is confirmed.
 */
package com.norvaza.oms.eventtransfer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * A simple model for a table displaying a list of events so that the user can
 * see which ones may have conflicts.
 */
public class ConflictTableModel extends TypedTableModel {

    /**
     * One width per column, in the order of the COL_ constants.
     */
    private static final int[] COLUMN_WIDTHS = {400, 175, 225, 200, 200,
        200};

    public static final int COL_DATE = 0;
    public static final int COL_PROVIDER = 1;
    public static final int COL_LOCATION = 2;
    public static final int COL_CLIENT = 3;
    public static final int COL_TYPE = 4;
    public static final int COL_STATUS = 5;

    public final DateTimeFormatter dateFormatter;



    private Vector columnNames;
    private Set events;
    /**
     * Events the user has toggled off; the dialog treats these as excluded from the transfer.
     */
    private Set checkedEvents = new HashSet();
    private Object[] eventArray;
    private Set existingEvents;
    /**
     * Filled only in setEvents, so conflicts are computed once against the existing events.
     * ignoredConflicts holds the excluded events that conflict, and getConflictCount subtracts
     * them.
     */
    private Set conflictingEvents = new HashSet();
    private Set ignoredConflicts = new HashSet();
    private BulkEventTransferDialog dialog;

    public ConflictTableModel(BulkEventTransferDialog bulkEventTransferDialog,
            TimeZone timeZone, ResourceBundle labels, ResourceBundle guiLabels) {
        dateFormatter = DateTimeFormatter.ofPattern(guiLabels.getString("TRANSFER_WIZARD_DATE_TIME_FORMATTER_PATTERN"),
                new Locale(guiLabels.getString("ISO639_LANGUAGE_CODE")));

        columnNames = new Vector();
        columnNames.add(labels.getString("DATE_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("PROVIDER_COLUMN_LABEL"));
        columnNames.add(labels.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("CLIENT_COLUMN_LABEL"));
        columnNames.add(labels.getString("TYPE_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("STATUS_COLUMN_LABEL"));
        // Column headers come from the two bundles in COL_ order, and there are no rows until
        // setEvents supplies events.
        setDataVector((Object[][]) null, columnNames.toArray());
        this.dialog = bulkEventTransferDialog;
    }

    @Override
    public int getRowCount() {
        // eventArray is assigned together with events, so a null events set gives an empty table.
        return events != null ? eventArray.length : 0;
    }

    @Override
    public Object getValueAt(int row, int col) {
        Object result = null;
        if (events != null) {
            EventInformation info = (EventInformation) eventArray[row];
            switch (col) {
                case COL_DATE:
                    {
                        // Shown in the start Calendar's own time zone and formatted with the
                        // pattern and language taken from guiLabels.
                        result = LocalDateTime.ofInstant(info.getStartDate().toInstant(), info.getStartDate().getTimeZone().toZoneId())
                                .format(dateFormatter);
                        break;
                    }
                case COL_PROVIDER:
                    {
                        result = info.getCalendarDisplayName();
                        break;
                    }
                case COL_LOCATION:
                    {
                        if (info.getLocationID() != null) {
                            SchedulingLocation location = SchedulingMainPanel.getInstance().getLocation(info.getLocationID().intValue());
                            result = location != null ? location.getLocationName() : "";
                        } else {
                            result = "";
                        }
                        break;
                    }
                case COL_CLIENT:
                    {
                        // A missing or non-positive client id leaves the cell blank.
                        if (info.getClientId() != null && info.getClientId() > 0) {
                            result = info.getEventClientName();
                        } else {
                            result = "";
                        }

                        break;
                    }
                case COL_TYPE:
                    {

                        SchedulingEventType type = SchedulingMainPanel.getInstance().getEventType(info.getEventTypeId());
                        result = type != null ? type.getEventTypeName() : "";

                        break;
                    }
                case COL_STATUS:
                    {

                        result = SchedulingMainPanel.getInstance().getEventStatus(info.getStatus()).getEventStatusName();

                        break;
                    }
            }

            // The date cell returns a map keyed by String.class and ImageIcon.class. Excluded
            // events get a blank icon, conflicting ones a warning icon and all others a checked
            // icon.
            if (col == 0) {
                HashMap retValue = new HashMap();
                retValue.put(String.class, result);
                if (checkedEvents.contains(info)) {
                    retValue.put(ImageIcon.class, OMSUtil.loadIcon("BLANK_ICON"));
                } else {
                    if (hasConflict(info)) {
                        retValue.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
                    } else {
                        retValue.put(ImageIcon.class, OMSUtil.loadIcon("CHECKED_ITEM_ICON"));
                    }
                }
                result = retValue;
            }
        }

        return result;
    }

    /**
     * Two intervals overlap when this event starts before the other ends and ends after the other
     * starts. Calendar.compareTo returns -1, 0 or 1, so the negated test means i < 0 and j > 0.
     * For example, 9:00–10:00 against 9:30–11:00 gives i = -1 and j = 1, a conflict, while
     * 10:00–11:00 against 9:00–10:00 gives i = 0, so events that only touch do not conflict. The
     * loop stops at the first overlap.
     */
    private boolean hasConflict(EventInformation eventInformation) {
        boolean conflict = false;

        Calendar start = eventInformation.getStartDate();
        Calendar end = eventInformation.getEndDate();

        if (existingEvents != null) {
            Iterator itr = existingEvents.iterator();
            while (!conflict && itr.hasNext()) {
                EventInformation target = (EventInformation) itr.next();

                int i = start.compareTo(target.getEndDate());
                int j = end.compareTo(target.getStartDate());
                conflict = !((i == 0) || (i == 1) || (j == 0) || (j == -1));
            }

        }

        return conflict;
    }

    public void setEvents(Set events, Set existingEvents) {
        if (events != null) {
            this.events = events;
            eventArray = this.events.toArray();
            // Sorting by the events' natural ordering fixes the row order, and the row indices in
            // getValueAt and getItemAt refer to this sorted array.
            Arrays.sort(eventArray);
        }
        if (existingEvents != null) {
            this.existingEvents = existingEvents;
            Iterator i = this.events.iterator();
            while (i.hasNext()) {
                EventInformation info = (EventInformation) i.next();
                if (hasConflict(info)) {
                    conflictingEvents.add(info);
                    // The dialog reads getConflictCount back here, so the warning updates as each
                    // conflict is added.
                    dialog.updateWarning();
                }
            }
        }
        fireTableDataChanged();
    }

    @Override
    public int getCellDataType(int row, int col) {
        int result = 0;

        // the date column shows an icon together with its text
        if (col == 0) {
            // Only column 0 gets this type code, which matches the map getValueAt returns for that
            // column; every other column reports 0.
            result = 1180;
        }
        return result;
    }

    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    @Override
    public Object getItemAt(int row) {
        EventInformation event = null;
        // Rows outside the table, such as -1 when nothing is selected, return null and change
        // nothing.
        if ((row < 0) || (row >= eventArray.length)) {
        } else {
            event = (EventInformation) eventArray[row];
            // Selecting a row flips its exclusion. An excluded event that conflicts moves into
            // ignoredConflicts, so it stops counting toward the warning.
            if (checkedEvents.contains(event)) {
                checkedEvents.remove(event);
                ignoredConflicts.remove(event);
            } else {
                checkedEvents.add(event);
                if (hasConflict(event)) {
                    ignoredConflicts.add(event);
                }
            }
            // For example, 5 events with 2 excluded shows 3 in the banner; excluding all 5 gives 0
            // and disables Finish.
            int eventCount = events.size() - checkedEvents.size();
            dialog.setEventCount(eventCount);
            dialog.updateWarning();
            dialog.setFinishEnabled(eventCount > 0);
            // Refreshes every row so the date-column icons show the new exclusion.
            fireTableDataChanged();
        }
        return event;
    }

    public int getConflictCount() {
        // For example, 3 conflicting events with 1 of them excluded gives 2, which the warning and
        // the confirmation message both use.
        return conflictingEvents.size() - ignoredConflicts.size();
    }

    public Set getCheckedEvents() {
        // Returns the field itself rather than a copy, so later toggles change the set the caller
        // holds.
        return checkedEvents;
    }
}
