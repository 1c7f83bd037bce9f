/*
 * Supplies the admin table of scheduling event types, with six columns labeled from a resource
 * bundle and rows drawn from the shared settings object. refresh pulls the settings' event types
 * through fetchItems, drops inactive ones when hideInactive is set, sorts the rest into itemArray
 * and fires a data change. getValueAt and getCellDataType then read that array cell by cell.
 * onItemsLoaded rebuilds each loaded item, clearing the reminder and online review flags when
 * settings disable them, writes the set back into settings and calls refresh.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * <p>
 * Title: EventTypeTableModel
 * </p>
 * <p>
 * Description: Model of the event types that will be
 * used in the scheduling configuration at the
 * administration level
 * </p>
 * <br>
 * 
 */
public class EventTypeTableModel extends AbstractItemTableModel {

    // columns
    public static final int COL_EVENT_TYPE_NAME = 0;

    /**
     * Each index must match the position at which initColumns adds its label, since getValueAt,
     * getCellDataType and the width array all rely on that order.
     */
    public static final int COL_ACRONYM = 1;

    public static final int COL_RESOURCE_TYPES = 2;

    public static final int COL_DURATION = 3;

    public static final int COL_COLOR = 4;

    public static final int COL_SETTINGS = 5;

    // column width
    protected static int[] COLUMN_WIDTHS = { 250, 100, 200, 100, 150, 650 };

    /**
     * Only its array form is handed to setDataVector.
     */
    private Vector columnNames;

    public EventTypeTableModel(ResourceBundle rb) {
        super(rb);
    }

    @Override
    protected void initColumns(ResourceBundle rb) {

        // A fresh vector each call, so running initColumns again does not append a second set of
        // labels.
        columnNames = new Vector();

        // The order of these adds defines the column positions 0 to 5 used by the COL_ constants.
        columnNames.add(rb.getString("EVENT_TYPE_NAME_COLUMN_LABEL"));
        columnNames.add(rb.getString("ACRONYM_COLUMN_LABEL"));
        columnNames.add(rb.getString("RESOURCE_TYPES_REQUIRED_COLUMN_LABEL"));
        columnNames.add(rb.getString("DEFAULT_DURATION_COLUMN_LABEL"));
        columnNames.add(rb.getString("COLOR_COLUMN_LABEL"));
        columnNames.add(rb.getString("SETTINGS_COLUMN_LABEL"));

        // set the columns on the model
        setDataVector(null, columnNames.toArray());
    }

    /**
     * Returns null for every cell until refresh has set itemArray. The row indexes itemArray
     * directly, so it must be a model index, not a view index.
     */
    @Override
    public Object getValueAt(int row, int column) {

        Object obj = null;

        if (itemArray != null) {
            SchedulingEventType item = (SchedulingEventType) itemArray[row];

            // A column outside 0 to 5 matches no case and leaves obj null.
            switch (column) {
                case COL_EVENT_TYPE_NAME:
                    // The name, resource types and settings columns return the whole
                    // SchedulingEventType, so their renderers can read several fields at once.
                    obj = item;
                    break;
                case COL_ACRONYM:
                    obj = item.getEventTypeAcronym();
                    break;
                case COL_RESOURCE_TYPES:
                    obj = item;
                    break;
                case COL_DURATION:
                    obj = item.getDefaultDuration();
                    break;
                case COL_COLOR:
                    obj = item.getSchedulingColor();
                    break;
                case COL_SETTINGS:
                    obj = item;
                    break;
            }

        }

        return obj;

    }

    /**
     * Columns without a case, namely acronym and duration, get 0. The other columns return the
     * nonzero renderer ids noted beside them.
     */
    @Override
    public int getCellDataType(int row, int column) {

        int temp = 0;

        // renderer type ids for the columns with custom renderers
        switch (column) {
            case COL_EVENT_TYPE_NAME:
                // EventTypeRenderer
                temp = 1009;
                break;
            case COL_RESOURCE_TYPES:
                // EventResourceTypeRenderer
                temp = 1089;
                break;
            case COL_COLOR:
                temp = 1191;
                break;
            case COL_SETTINGS:
                // EventTypeFlagsRenderer
                temp = 1064;
                break;
        }

        return temp;

    }

    /**
     * Returns the column widths
     */
    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    /**
     * Copies the settings' event type set into a new ArrayList, so the caller iterates a separate
     * list in the set's iteration order.
     */
    @Override
    public Collection fetchItems() {

        Set items = settings.getSchedulingEventTypes();

        return new ArrayList(items);

    }

    /**
     * Called by abstract superclass
     */
    @Override
    public void onItemsLoaded(Collection items) {

        // Iterates the loaded items once. The rebuilt set then replaces the settings' event types,
        // and refresh reloads the table from it, so the table shows the adjusted flags.
        Iterator iter = items.iterator();
        // A HashSet, so items that are equal under SchedulingEventType's equals and hashCode
        // collapse into one.
        Set itemsSet = new HashSet();
        SchedulingEventType item = null;

        while (iter.hasNext()) {

            // Each item is copied field by field. Its reminder flag is kept only if appointment
            // reminders are enabled in settings, and its online review flag only if online review
            // is enabled; otherwise each is forced to false. For example, an item with reminders
            // on, under settings with reminders off, is stored with reminders off.
            item = (SchedulingEventType) iter.next();

            // add the item to our new set
            itemsSet.add(new SchedulingEventType(item.getEventTypeId(), item.getEventTypeName(), item.getDefaultDuration(),
                    item.isDefaultEventType(), item.isActive(), item.getEventTypeAcronym(), item.getSchedulingColor(),
                    item.isBlockSchedule(), item.isSalesOpportunity(),
                    settings.isAppointmentRemindersEnabled() ? item.isReminderEnabled() : false,
                    item.isOnlineBookingEnabled(),
                    settings.isOnlineReviewEnabled() ? item.isOnlineReviewEnabled() : false,
                    item.isNewPatientsCanBook(), item.isExistingPatientsCanBook(), item.getOnlineEventTypeName(),
                    item.getOnlineEventTypeDesc(), item.getEventTypeResourceTypes(), item.isJournalNoteRequired(),
                    item.isTelehealth(), item.getOnlineFormTemplateRepositoryIds(), item.isCareCreditQuickScreenEnabled()));
        }

        // set our item set
        settings.setSchedulingEventTypes(itemsSet);

        // refresh our local set
        refresh();

    }

    /**
     * Refreshes the table model. For the events, it simply pulls the list of
     * event types from the settings.
     */
    @Override
    public void refresh() {

        // Each refresh re-reads the settings through fetchItems rather than reusing the previous
        // rows.
        Collection items = fetchItems();

        // itemSet is emptied first, so items removed from settings or newly hidden do not linger.
        itemSet.clear();

        if (null != items) {

            Iterator i = items.iterator();

            SchedulingEventType item = null;

            while (i.hasNext()) {

                item = (SchedulingEventType) i.next();

                // if the item is not active and inactive items are hidden, do not include it
                if (item.isActive() == false && hideInactive == true) {
                    continue;
                }

                // With hideInactive off, inactive items are kept alongside active ones.
                itemSet.add(item);

            }
        }

        // itemArray is rebuilt from itemSet and sorted by SchedulingEventType's natural order, and
        // Arrays.sort throws ClassCastException if that type is not Comparable. getValueAt indexes
        // this sorted array.
        this.itemArray = itemSet.toArray();
        Arrays.sort(itemArray);

        // Without this notification the JTable keeps painting the old rows.
        fireTableDataChanged();

    }

}
