package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Panel to display & select scheduling locations for a User.
 */
public class LocationsPanel extends OMSEntryPanel {

    /**
     * selectedIds holds the result returned by getSelectedIds. The item flags in the list mirror
     * it.
     */
    protected Set<Integer> selectedIds = new HashSet<Integer>();
    protected boolean editable;
    protected boolean requiresSelection;
    protected JLabel titleLabel;
    protected JCheckBox selectAllCheckBox;
    protected JScrollPane scrollPane;
    protected JList locationList;
    protected Integer preselectedId;

    /**
     * @param locations the initial set of scheduling location IDs to be selected
     * @param editable true if the List should be editable
     * @param requiresSelection true if items in the list must be selected
     * @param preselectedId the ID of the scheduling location that will be preselected
     */
    public LocationsPanel(Set<Integer> locations, boolean editable, boolean requiresSelection, Integer preselectedId) {
        super(new MigLayout());
        validProperty = "locationsPanel";
        // The IDs are copied into this panel's own set, so later toggles leave the caller's set
        // unchanged.
        this.selectedIds.addAll(locations);
        this.editable = editable;
        this.requiresSelection = requiresSelection;
        this.preselectedId = preselectedId;
        initLocationList();
        // Sets the select-all box and validity from the initial selection.
        markEdited();
    }

    /**
     * Initialize components
     */
    private void initLocationList() {
        titleLabel = new JLabel();
        titleLabel.setFont(GuiConstants.boldFont);
        add(titleLabel);

        selectAllCheckBox = new JCheckBox();
        selectAllCheckBox.setText(labels.getString("SELECT_ALL_LABEL"));
        selectAllCheckBox.setFocusable(false);
        selectAllCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);

        selectAllCheckBox.addActionListener(new SelectAllListener(this));

        add(selectAllCheckBox, "align right, wrap");

        scrollPane = new JScrollPane();
        scrollPane.setMaximumSize(null);

        scrollPane.setMinimumSize(null);
        scrollPane.setPreferredSize(new Dimension(625, 180));

        locationList = new JList();
        locationList.setFont(GuiConstants.plainFont);

        locationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        locationList.setCellRenderer(new ListItemIconRenderer("CHECK_ITEM_ICON"));

        locationList.addMouseListener(new LocationsMouseAdapter(this));

        scrollPane.setViewportView(locationList);
        locationList.getAccessibleContext().setAccessibleName("");

        add(scrollPane, "span 2");

        DefaultListModel model = new DefaultListModel();
        List<SchedulingLocation> locations = new ArrayList<SchedulingLocation>();
        locations.addAll(settings.getSchedulingLocations());
        Collections.sort(locations);
        for (SchedulingLocation location : locations) {
            SelectableItem item = new SelectableItem(location);
            model.addElement(item);
            item.setSelected(selectedIds.contains(location.getLocationId()));
            // Items in a read-only panel are disabled, so clicks and select-all skip them.
            item.setEnabled(editable);
        }
        locationList.setModel(model);

        // The preselected location is forced to ticked and disabled so it can't be unticked. Its
        // ID is added to selectedIds even when the caller did not pass it.
        if (preselectedId != null) {
            for (int i = 0; i < locationList.getModel().getSize(); i++) {
                SelectableItem item = (SelectableItem) locationList.getModel().getElementAt(i);
                if (((SchedulingLocation) item.getValue()).getLocationId() == preselectedId.intValue()) {
                    item.setSelected(true);
                    item.setEnabled(false);
                }
            }

            if (!selectedIds.contains(preselectedId)) {
                selectedIds.add(preselectedId);
            }
        }
    }

    /**
     * Occurs when select all checkbox is selected, we must reflect this selection onto all the items of the list.
     * @param e GUI event received
     */
    void onSelectAll(ActionEvent e) {
        boolean selected = selectAllCheckBox.isSelected();
        for (int i = 0; i < locationList.getModel().getSize(); i++) {
            SelectableItem item = (SelectableItem) locationList.getModel().getElementAt(i);
            // Disabled items keep their state, so clearing select-all leaves a preselected or
            // read-only item in selectedIds.
            if (item.getEnabled()) {
                item.setSelected(selected);
                if (selected) {
                    selectedIds.add(((SchedulingLocation) item.getValue()).getLocationId());
                } else {
                    selectedIds.remove(((SchedulingLocation) item.getValue()).getLocationId());
                }
            }
            locationList.repaint();
        }
        markEdited();
    }

    /**
     * @return the newly selected IDs
     */
    public Set<Integer> getSelectedIds() {
        // Returns the panel's live set, not a copy.
        return selectedIds;
    }

    /**
     * Occurs when a location item is clicked, we toggle the selection of the associated item displayed in the list.
     * @param e GUI event received
     */
    void onLocationClicked(MouseEvent e) {
        // Acts on the list's selected index, which the mouse press has already set before
        // mouseClicked arrives.
        int index = locationList.getSelectedIndex();
        if (index < 0) {
            return;
        }
        SelectableItem item = (SelectableItem) locationList.getModel().getElementAt(index);
        if (item.getEnabled()) {
            item.setSelected(!item.getSelected());
            if (item.getSelected()) {
                selectedIds.add(((SchedulingLocation) item.getValue()).getLocationId());
            } else {
                selectedIds.remove(((SchedulingLocation) item.getValue()).getLocationId());
            }
            locationList.repaint();
        }
        markEdited();
    }

    /**
     * @return the list title label
     */
    public JLabel getTitleLabel() {
        return titleLabel;
    }

    /**
     * Entry panels need to implement this to check validation after state changed.
     */
    @Override
    public void markEdited() {
        // The box is ticked only when the count of selected IDs equals the number of locations,
        // e.g. 4 of 4.
        selectAllCheckBox.setSelected(selectedIds != null && selectedIds.size() == settings.getSchedulingLocations().size());
        
        // With requiresSelection the panel is valid only when at least one ID is selected.
        // Otherwise it is always valid.
        if (requiresSelection) {      
            setValid(!selectedIds.isEmpty());
        } else {
            setValid(true);
        }
    }
}
