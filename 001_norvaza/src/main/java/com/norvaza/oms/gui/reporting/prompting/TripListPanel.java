/*
 * Builds a report parameter prompt that lists trip descriptions for the scheduling locations the
 * user monitors, and returns the selected descriptions. The constructor resolves each monitored
 * location to its trip, skips trip id 2, and sorts the descriptions. It also keeps the full list
 * as the value returned when nothing is selected. A hidden select-all box is wired through
 * TripSelectAllListener to onSelectAllToggled.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * This class asks for a list of trips to pick from
 */
public class TripListPanel extends ParameterPanel {

    /**
     * Built once by the constructor and kept as the fallback that getValue returns when no row is
     * selected. setValue does not change it.
     */
    private java.util.List tripDescriptions;
    private JCheckBox selectAllCheckBox;
    private JLabel titleLabel;
    protected JList tripList;
    private JPanel bottomPanel;
    private JScrollPane scrollPane;

    public TripListPanel(GlobalSettings appSettings, ResourceBundle bundle, User user) {
        initComponents();

        tripDescriptions = new ArrayList();

        // Locations are resolved through appSettings from the user's monitored location ids. Each
        // location's trip is then fetched by its trip id.
        for (SchedulingLocation schedulingLocation : (Set<SchedulingLocation>) (Set) appSettings.getMonitoredLocations(appSettings.getUser(user).getMonitoredSchedulingLocationIds())) {
            Trip trip = appSettings.getTrip(schedulingLocation.getTripId());

            // Locations whose trip id is 2 are left out, though the trip lookup above still runs
            // for them. Descriptions are not deduplicated, so two locations on one trip add the
            // same description twice.
            if (schedulingLocation.getTripId() != 2)
            {
                tripDescriptions.add(trip.getDescription());
            }

        }

        // Sorts by the elements' natural order. Collections.sort throws if the descriptions are
        // not mutually Comparable.
        Collections.sort(tripDescriptions);
        selectAllCheckBox.setText(bundle.getString("SELECT_ALL_ITEMS_LABEL"));
        // The box starts hidden, but its localized text is set so it reads correctly if it is ever
        // shown.
        selectAllCheckBox.setVisible(false);

        tripList.setListData(tripDescriptions.toArray());
    }

    /**
     * Runs the full build first, then replaces the placeholder label text with the given title.
     */
    public TripListPanel(String title,
            GlobalSettings appSettings,
            ResourceBundle bundle,
            User user)
    {
        this(appSettings, bundle, user);
        titleLabel.setText(title);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        tripList = new JList();
        bottomPanel = new JPanel();
        titleLabel = new JLabel();
        selectAllCheckBox = new JCheckBox();

        // Minimum, maximum and preferred sizes are all 740 by 220, so the panel keeps one fixed
        // size.
        setMaximumSize(new Dimension(740, 220));
        setMinimumSize(new Dimension(740, 220));
        setPreferredSize(new Dimension(740, 220));
        tripList.setFont(new Font("Dialog", Font.PLAIN, 12));
        scrollPane.setViewportView(tripList);

        titleLabel.setText("jLabel2");

        selectAllCheckBox.setText("jCheckBox2");
        selectAllCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
        selectAllCheckBox.addActionListener(new TripSelectAllListener(this));

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);

        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(bottomPanelLayout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(bottomPanelLayout.createSequentialGroup().
            addComponent(
            titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE).
            addGap(18, 18, 18).
            addComponent(selectAllCheckBox)));
        bottomPanelLayout.setVerticalGroup(bottomPanelLayout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(bottomPanelLayout.createSequentialGroup().
            addGap(9, 9, 9).
            addGroup(bottomPanelLayout.createParallelGroup(
            GroupLayout.Alignment.BASELINE).addComponent(titleLabel).
            addComponent(selectAllCheckBox, GroupLayout.PREFERRED_SIZE, 0,
                         Short.MAX_VALUE))));
        GroupLayout layout = new GroupLayout(this);

        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
            createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addComponent(scrollPane,
        GroupLayout.
        DEFAULT_SIZE,
        716,
        Short.
        MAX_VALUE).addComponent(
            bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
            layout.createSequentialGroup().addComponent(bottomPanel,
            GroupLayout.
            PREFERRED_SIZE,
            GroupLayout.
            DEFAULT_SIZE,
            GroupLayout.
            PREFERRED_SIZE).
            addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
            addComponent(
            scrollPane, GroupLayout.DEFAULT_SIZE, 179,
            Short.MAX_VALUE).
            addContainerGap()));
    }

    /**
     * With 5 rows, checking the box selects indices 0 through 4. Unchecking it clears every
     * selection, including rows picked by hand.
     */
    void onSelectAllToggled(ActionEvent event) {
        if (selectAllCheckBox.isSelected()) {
            tripList.setSelectionInterval(0, tripList.getModel().getSize() - 1);
        } else {
            tripList.clearSelection();
        }
    }

    @Override
    protected boolean isValueValid() {
        return true;
    }

    /**
     * Unlike CalendarListPanel, this never returns the empty String. With no selection it returns
     * the tripDescriptions field itself, not a copy, so a caller that changes the result changes
     * the panel's fallback. A selection gives a new list in index order.
     */
    @Override
    protected Object getValue() {
        java.util.List list = null;

        if (tripList.getSelectedValues().length > 0) {
            list = new ArrayList();

            for (int i = 0; i < tripList.getSelectedValues().length; i++) {
                list.add(tripList.getSelectedValues()[i]);
            }
        } else {
            list = tripDescriptions;
        }

        return list;
    }

    @Override
    protected void setValue(Object value) {
        if (value != null && value instanceof java.util.List) {
            tripList.setListData(((java.util.List) value).toArray());
        }
    }

    /**
     * setSelectedIndex replaces the selection each time, so when descriptions repeat, the last
     * equal row stays selected. Every row must be a String for the cast to succeed.
     */
    protected void selectItem(Object value) {
        if (value != null && value instanceof String) {
            for (int i = 0; i < tripList.getModel().getSize(); i++) {
                if (((String) tripList.getModel().getElementAt(i)).equals(value)) {
                    tripList.setSelectedIndex(i);
                }
            }
        }
    }
}
