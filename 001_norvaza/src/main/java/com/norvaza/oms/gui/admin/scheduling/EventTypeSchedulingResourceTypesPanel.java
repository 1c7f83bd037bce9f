package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResourceType;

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

/**
 * Unlike the templates panel, this one keeps selectedResourceTypes in step with every toggle and
 * returns that set directly.
 */
public class EventTypeSchedulingResourceTypesPanel extends OMSEntryPanel {
    
    protected JList resourceTypeList;
    /**
     * A HashSet, so the contains and remove calls used in marking and toggling depend on
     * SchedulingResourceType's equals and hashCode.
     */
    protected Set<SchedulingResourceType> selectedResourceTypes = new HashSet<SchedulingResourceType>();

    public EventTypeSchedulingResourceTypesPanel(SchedulingEventType eventType) {
        super(new MigLayout("insets 0, fill"));
        
        // There is no null check on the assigned set, so a non-null eventType must return a
        // non-null collection.
        if (eventType != null && !eventType.getEventTypeResourceTypes().isEmpty()) {
            selectedResourceTypes.addAll(eventType.getEventTypeResourceTypes());
        }
        
        // Populate the list of resource types
        populateList();
        markEdited();
    }

    // Populate the list
    private void populateList() {
        List<SchedulingResourceType> finalList = new ArrayList<SchedulingResourceType>();
        Set<SchedulingResourceType> resourceTypes = new HashSet<SchedulingResourceType>();
        
        // Only include active resource types in the list
        for (SchedulingResourceType resourceType : (Set<SchedulingResourceType>) (Set) settings.getSchedulingResourceTypes()) {
            if (resourceType.isActive()) {
                resourceTypes.add(resourceType);
            }
        }
        
        // Make sure any inactive type still assigned to the event type is listed
        for (SchedulingResourceType resourceType : selectedResourceTypes) {
            // Inactive types that are still assigned are added so they appear and can be
            // unchecked.
            if (!resourceTypes.contains(resourceType) && !resourceType.isActive()) {
                resourceTypes.add(resourceType);
            }
        }
        
        finalList.addAll(resourceTypes);
        
        // Uses natural ordering, so SchedulingResourceType must be Comparable.
        Collections.sort(finalList);

        // Create a new list containing the resource types
        resourceTypeList = new JList();
        resourceTypeList.setFont(GuiConstants.plainFont);
        resourceTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resourceTypeList.setCellRenderer(new ListItemIconRenderer("CHECK_ITEM_ICON"));
        
        // Listener to toggle the clicked item
        resourceTypeList.addMouseListener(new EventTypeResourceTypesMouseAdapter(this));

        // Now populate the scrollpane
        DefaultListModel listModel = new DefaultListModel();
        
        // Add all of the resource types to the list.  Mark any that are assigned to the event type as selected
        for (SchedulingResourceType resourceType : finalList) {
            SelectableItem item = new SelectableItem(resourceType);
            listModel.addElement(item);
            // The initial check state comes from membership in the assigned set.
            item.setSelected(selectedResourceTypes.contains(resourceType));
        }
        
        resourceTypeList.setModel(listModel);

        // Add the list to the scrollpane
        JScrollPane resourceTypeScrollPane = new JScrollPane();
        resourceTypeScrollPane.setViewportView(resourceTypeList);
        add(resourceTypeScrollPane, "grow");
    }
    
    void toggleItem(MouseEvent evt) {
        int index = resourceTypeList.getSelectedIndex();
        if (index < 0) {
            return;
        }
        DefaultListModel listModel = (DefaultListModel)resourceTypeList.getModel();
        SelectableItem item = (SelectableItem)listModel.getElementAt(index);
        if (item.getEnabled()) {
            item.setSelected(!item.getSelected());
            // The set is updated together with the checkbox, so getSelectedResourceTypes needs no
            // pass over the model.
            if (item.getSelected()) {
                selectedResourceTypes.add((SchedulingResourceType)item.getValue());
            } else {
                selectedResourceTypes.remove((SchedulingResourceType)item.getValue());
            }
            resourceTypeList.repaint();
        }        
    }

    /**
     * Retrieve the selected resource types to be assigned to the event type
     *
     * @return The set of resource types that should be added to the selected event type
     */
    public Set<SchedulingResourceType> getSelectedResourceTypes() {
        // Returns the live set, so changes made by callers also change this panel's selection.
        return selectedResourceTypes;
    }

    /**
     * Add any specified resource types to the list of selected resource types
     */
    public void addSelectedResourceTypes(Set<SchedulingResourceType> resourceTypes) {
        // Only the set changes here. The list checkboxes are not updated to match.
        selectedResourceTypes.addAll(resourceTypes);
    }

    @Override
    public void markEdited() {
        setValid(true);
    }
}
