/*
 * Builds a report parameter prompt that lists the display names of active calendars from every
 * scheduling location the user monitors, and returns the rows the user selects. The constructor
 * gathers the names, removes duplicates and sorts them before loading the list. getValue turns the
 * JList selection into a List. setValue replaces the rows, and selectItem highlights one of them.
 * A select-all check box is wired through CalendarSelectAllListener to onSelectAllToggled, but it
 * starts hidden.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
 * This class asks for a list of calendars to pick from
 */
public class CalendarListPanel extends ParameterPanel {

    /**
     * Hidden by the constructor. When it is toggled, CalendarSelectAllListener calls
     * onSelectAllToggled, which selects or clears every row.
     */
    private JCheckBox selectAllCheckBox;
    private JLabel titleLabel;
    /**
     * Holds the sorted display-name Strings. selectItem casts each entry to String, so any list
     * given to setValue must hold Strings too.
     */
    protected JList calendarList;
    private JPanel bottomPanel;
    private JScrollPane scrollPane;

    public CalendarListPanel(GlobalSettings appSettings, ResourceBundle bundle, User user) {
        initComponents();

        java.util.List<String> calendars = new ArrayList<String>();

        // Location ids come from a raw collection and are cast to Integer. Each id is looked up in
        // appSettings to reach that location's active calendars.
        Iterator iterator = user.getMonitoredSchedulingLocationIds().iterator();
        while (iterator.hasNext()) {
            Integer locationId = (Integer) iterator.next();
            for (SchedulingCalendar calendar : (Set<SchedulingCalendar>) (Set) appSettings.getSchedulingLocation(locationId).getActiveCalendars()) {
                // A calendar name shared by two monitored locations is added only once. A calendar
                // is kept only if it also reports isActive itself.
                if (!calendars.contains(calendar.getDisplayName()) &&
                    calendar.isActive()) {
                    calendars.add(calendar.getDisplayName());
                }
            }
        }

        // Uses String natural order, which compares char values, so "Zeta" sorts before "alpha".
        Collections.sort(calendars);
        selectAllCheckBox.setText(bundle.getString("SELECT_ALL_ITEMS_LABEL"));
        // The box starts hidden, but its localized text is set so it reads correctly if it is ever
        // shown.
        selectAllCheckBox.setVisible(false);

        calendarList.setListData(calendars.toArray());
    }

    /**
     * Runs the full build first, then replaces the placeholder label text with the given title.
     */
    public CalendarListPanel(String title,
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
        calendarList = new JList();
        bottomPanel = new JPanel();
        titleLabel = new JLabel();
        selectAllCheckBox = new JCheckBox();

        // Minimum, maximum and preferred sizes are all 740 by 220, so a layout can neither stretch
        // nor shrink the panel.
        setMaximumSize(new Dimension(740, 220));
        setMinimumSize(new Dimension(740, 220));
        setPreferredSize(new Dimension(740, 220));
        calendarList.setFont(new Font("Dialog", Font.PLAIN, 12));
        scrollPane.setViewportView(calendarList);

        titleLabel.setText("jLabel2");

        selectAllCheckBox.setText("jCheckBox2");
        selectAllCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
        selectAllCheckBox.addActionListener(new CalendarSelectAllListener(this));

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
     * selection, including rows the user picked by hand.
     */
    void onSelectAllToggled(ActionEvent event) {
        if (selectAllCheckBox.isSelected()) {
            calendarList.setSelectionInterval(0, calendarList.getModel().getSize() - 1);
        } else {
            calendarList.clearSelection();
        }
    }

    @Override
    protected boolean isValueValid() {
        return true;
    }

    /**
     * Returns a new List of the selected names in index order. When nothing is selected it returns
     * the empty String rather than an empty list, so callers must handle both types.
     */
    @Override
    protected Object getValue() {
        java.util.List l = null;

        if (calendarList.getSelectedValues().length > 0) {
            l = new ArrayList();

            for (int i = 0; i < calendarList.getSelectedValues().length; i++) {
                l.add(calendarList.getSelectedValues()[i]);
            }
        }

        return (l != null) ? l : "";
    }

    @Override
    protected void setValue(Object value) {
        if (value != null && value instanceof java.util.List) {
            calendarList.setListData(((java.util.List) value).toArray());
        }
    }

    /**
     * setSelectedIndex replaces the selection, so the matching row becomes the only selected one.
     * If no row equals the value, the selection is left as it was. Non-String values are ignored.
     */
    protected void selectItem(Object value) {
        if (value != null && value instanceof String) {
            for (int i = 0; i < calendarList.getModel().getSize(); i++) {
                if (((String) calendarList.getModel().getElementAt(i)).equals(value)) {
                    calendarList.setSelectedIndex(i);
                }
            }
        }
    }
}
