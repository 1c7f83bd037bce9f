/*
 * Shows the active scheduling event types as a checkable list and keeps a set of the checked ones
 * for the quick screen settings. The constructor fills the list once from the inherited settings,
 * presetting each check from the type's own flags. After that, every mouse click toggles the
 * selected row through EventTypeMouseListener. Callers read the set, not the list model, so each
 * toggle must update both.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

public class CareCreditQuickScreenEventTypePanel extends OMSEntryPanel {

    protected JList eventTypeList;
    /**
     * Mirrors the checked items in the list; getSelectedEventTypes returns this same live object.
     */
    protected Set<SchedulingEventType> selectedEventTypes = new HashSet<SchedulingEventType>();

    public CareCreditQuickScreenEventTypePanel() {
        super(new MigLayout("insets 0, fill"));

        populateList();

        markEdited();
    }

    private void populateList() {
        final List<SchedulingEventType> eventTypes = new ArrayList<SchedulingEventType>();
        // Inactive event types are dropped, so they can be neither shown nor checked here.
        for ( final SchedulingEventType et : settings.getSchedulingEventTypes() ) {
            if ( et.isActive() ) {
                eventTypes.add(et);
            }
        }

        // Sorted by the event types' natural ordering before the list model is built.
        Collections.sort(eventTypes);

        eventTypeList = new JList();
        eventTypeList.setFont(GuiConstants.plainFont);
        eventTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        eventTypeList.setCellRenderer(new ListItemIconRenderer("CHECK_ITEM_ICON"));
        eventTypeList.addMouseListener(new EventTypeMouseListener(this));

        final DefaultListModel listModel = new DefaultListModel();

        for ( final SchedulingEventType eventType : eventTypes ) {
            final SelectableItem selectableItem = new SelectableItem(eventType);
            listModel.addElement(selectableItem);
            // A type starts checked if it is the default event type or already has quick screen
            // enabled; both flags are tested again for the set so that list and set agree.
            selectableItem.setSelected(eventType.isDefaultEventType() || eventType.isCareCreditQuickScreenEnabled());
            if (eventType.isDefaultEventType() || eventType.isCareCreditQuickScreenEnabled()) {
                selectedEventTypes.add(eventType);
            }
        }

        eventTypeList.setModel(listModel);

        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(eventTypeList);

        add(scrollPane, "grow");
    }

    void toggleEventType(final MouseEvent e) {
        // With no row selected there is nothing to toggle.
        if (eventTypeList.getSelectedIndex() < 0) {
            return;
        }
        final SelectableItem item = ((SelectableItem) eventTypeList.getModel().getElementAt(eventTypeList.getSelectedIndex()));

        // Items that report themselves disabled keep their check. Because single selection keeps
        // the row selected, clicking the same row again toggles it back.
        if ( item.getEnabled() ) {
            item.setSelected(!item.getSelected());

            if ( item.getSelected() ) {
                selectedEventTypes.add((SchedulingEventType) item.getValue());
            }
            else {
                selectedEventTypes.remove((SchedulingEventType) item.getValue());
            }

            eventTypeList.repaint();
        }
    }

    public Set<SchedulingEventType> getSelectedEventTypes() {
        return selectedEventTypes;
    }

    public void addEventTypes(final Set<SchedulingEventType> eventTypes) {
        selectedEventTypes.addAll(eventTypes);
    }

    @Override
    public void markEdited() {
        // Any combination of checks, including none, counts as valid.
        setValid(true);
    }
}
