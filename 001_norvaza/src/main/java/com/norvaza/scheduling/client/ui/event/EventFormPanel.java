/*
 * Builds a form for editing one scheduling activity and binds it to that activity. The location
 * picker decides which calendars are offered, and the calendar picker decides whether the
 * online-booking options appear; the form also holds notes, an optional color choice and a date
 * and recurrence sub-panel. loadEvent attaches the activity as the model and pushes its values
 * into the controls, after which location and calendar selections are written straight back to
 * that model by the combo listeners. Callers read the other values (notes, start time, duration,
 * recurrence, color, event types) through the getters when saving. Both constructors use
 * SchedulingMainPanel's shared instance, so it must exist before a panel is built.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

public class EventFormPanel extends LocalizedPanel implements PropertyChangeListener {

    /**
     * Activity being edited; null until loadEvent runs. While it is null the combo listeners
     * update only the controls, not any activity.
     */
    protected SchedulingActivity model;

    /**
     * Time zone handed to the date and time sub-panel when it is created.
     */
    protected TimeZone timeZone;

    /**
     * Currently chosen color, null when the activity has none; set by loadEvent or the color
     * chooser and returned by getColor.
     */
    protected Color color;

    protected RecurrenceDatePanel dateTimePanel;

    protected JComboBox<SchedulingCalendar> calendarCombo;

    protected JComboBox<SchedulingLocation> locationCombo;

    protected JButton chooseColorButton;

    protected JPanel colorSwatch;

    /**
     * Recreated each time the color chooser opens; applyColor reads its value as the alpha of the
     * chosen color.
     */
    protected JSlider alphaSlider;

    protected JLabel calendarLabel;
    protected JLabel colorLabel;
    protected JLabel notesLabel;
    protected JLabel locationLabel;

    protected JScrollPane notesScroll;
    protected JTextArea notesArea;

    /**
     * Hidden until a calendar with online booking enabled is selected while the global setting
     * also allows online booking.
     */
    protected OnlineBookingPanel onlineBookingPanel;

    /**
     * Uses the default time zone and, unlike the other constructor, doesn't fill the location
     * combo, so location and calendar lists stay empty unless loadLocations is called later.
     */
    public EventFormPanel() {
        this.timeZone = TimeZone.getDefault();
        initComponents();
        SchedulingMainPanel.getInstance().addSpellCheckerToJTextComponent(
                notesArea);
    }

    /**
     * Locations are loaded after initComponents because loading replaces the model of the combo
     * created there.
     */
    public EventFormPanel(TimeZone timeZone) {
        this.timeZone = timeZone;
        initComponents();
        loadLocations();
        SchedulingMainPanel.getInstance().addSpellCheckerToJTextComponent(
                notesArea);
    }

    /**
     * Offers only locations that report availability, sorted by natural ordering, so the elements
     * must be Comparable. With two or more locations, a placeholder with id 0 is put first and
     * selected, which forces an explicit choice. With exactly one location, no placeholder is
     * added.
     */
    protected void loadLocations() {
        List<SchedulingLocation> locationList = new ArrayList<SchedulingLocation>();
        for (SchedulingLocation curLocation : SchedulingMainPanel.getInstance()
                .getSchedulingLocations()) {
            if (curLocation.hasAvailability()) {
                locationList.add(curLocation);
            }
        }
        Object[] objs = locationList.toArray();
        Arrays.sort(objs);
        locationCombo.setModel(new DefaultComboBoxModel(objs));
        if (locationCombo.getModel().getSize() > 1) {
            locationCombo.insertItemAt(
                    new SchedulingLocation(0, labels
                            .getString("PLEASE_SELECT_LABEL"), "", null, null),
                    0);
            locationCombo.setSelectedIndex(0);
        }
    }

    /**
     * Empties the calendar combo and refills it only for a real location, so the placeholder id 0
     * leaves it empty. As with locations, a placeholder calendar with id 0 is inserted first and
     * selected only when two or more calendars are active.
     */
    protected void loadCalendars(SchedulingLocation location) {
        calendarCombo.removeAllItems();
        if (location.getLocationId() != 0) {
            Object[] objs = location.getActiveCalendars().toArray();
            Arrays.sort(objs);
            calendarCombo.setModel(new DefaultComboBoxModel(objs));
            if (calendarCombo.getModel().getSize() > 1) {
                calendarCombo
                        .insertItemAt(
                                new SchedulingCalendar(
                                        Long.valueOf(0L),
                                        labels.getString("PLEASE_SELECT_LABEL")),
                                0);
                calendarCombo.setSelectedIndex(0);
            }
        }
    }

    private void initComponents() {
        // Two columns split label and field 25/75. The six rows, separated by unrelated gaps,
        // match the six rows added below: location, calendar, color, notes, date and time, online
        // booking.
        setLayout(
                new MigLayout(
                        "insets 10, fill",
                        "[25%][75%]",
                        "[grow, fill]unrel[grow, fill]unrel[grow, fill]"
                                + "unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]"));

        // Color controls start hidden until showColorControls reveals them; hidemode 3 on their
        // add calls keeps them out of the layout while hidden.
        colorLabel = new JLabel();
        colorLabel.setText(labels.getString("APPT_VIEW_COLOR"));
        colorLabel.setVisible(false);

        colorSwatch = new ColorSwatchPanel(this);
        colorSwatch.setOpaque(false);
        colorSwatch.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        colorSwatch.setVisible(false);

        chooseColorButton = new JButton();
        chooseColorButton.setIcon(OMSUtil.loadIcon("BUTTON_CHOOSE_COLOR_ICON"));
        chooseColorButton.setText(OMSUtil.getGuiLabels().getString(
                "CHOOSE_COLOR_BUTTON_LABEL"));
        chooseColorButton.addActionListener(this::onChooseColor);
        chooseColorButton.setVisible(false);

        calendarLabel = new JLabel();
        calendarLabel.setText(labels.getString("CALENDAR_LABEL") + " *");

        calendarCombo = new JComboBox<SchedulingCalendar>();
        calendarCombo.setFont(GuiConstants.plainFont);
        calendarCombo.addActionListener(this::onCalendarChanged);

        dateTimePanel = new RecurrenceDatePanel(timeZone);
        dateTimePanel.setBorder(BorderFactory.createTitledBorder(labels
                .getString("DATE_TIME_DURATION_LABEL")));
        dateTimePanel.setDurationValue(1);

        notesLabel = new JLabel();
        notesLabel.setText(labels.getString("NOTES_LABEL"));

        notesArea = new JTextArea();
        notesArea.setColumns(20);
        notesArea.setLineWrap(true);
        notesArea.setRows(4);
        notesArea.setWrapStyleWord(true);

        notesScroll = new JScrollPane();
        notesScroll
                .setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        notesScroll.setViewportView(notesArea);

        locationLabel = new JLabel();
        locationLabel.setText(labels.getString("LOCATION_LABEL") + " *");

        locationCombo = new JComboBox<SchedulingLocation>();
        locationCombo.setFont(GuiConstants.plainFont);
        locationCombo.addActionListener(this::onLocationChanged);

        onlineBookingPanel = new OnlineBookingPanel();
        onlineBookingPanel.setBorder(BorderFactory.createTitledBorder(labels
                .getString("ONLINE_BOOKING_LABEL")));
        onlineBookingPanel.setVisible(false);

        // Add order defines the grid: each field ends its row with wrap, the swatch and button
        // share one cell through split 2, and the two sub-panels span both columns.
        add(locationLabel);
        add(locationCombo, "growx, wrap, height 24!");
        add(calendarLabel);
        add(calendarCombo, "growx, wrap, height 24!");
        add(colorLabel, "hidemode 3");
        add(
                colorSwatch,
                "split 2, growx, height 24!, width 48!, hidemode 3");
        add(chooseColorButton, "wrap, height 32, hidemode 3");
        add(notesLabel, "growy, aligny top");
        add(notesScroll, "growx, wrap");
        add(dateTimePanel, "growx, spanx 2, wrap");
        add(onlineBookingPanel, "growx, spanx 2");
    }

    /**
     * Creates a fresh alpha slider seeded from the current color and a chooser tied to it; the
     * selection is applied only when the dialog reports confirmation.
     */
    private void onChooseColor(ActionEvent evt) {
        alphaSlider = GUIUtil.createAlphaSlider(color);
        final JColorChooser chooser = GUIUtil
                .createColorChooserWithAlpha(color, alphaSlider);
        GUIUtil.configureSwatchesPanel(chooser, alphaSlider);
        if (GUIUtil
                .showColorChooserDialog(this, chooser, OMSUtil
                        .getGuiLabels().getString("CHOOSE_COLOR_BUTTON_LABEL"))) {
            applyColor(chooser);
        }
    }

    /**
     * Combines the chooser's color with the slider value as alpha and paints the swatch with it at
     * once.
     */
    private void applyColor(final JColorChooser chooser) {
        color = GUIUtil.createColorWithAlpha(chooser.getColor(), alphaSlider
                .getValue());
        colorSwatch.setBackground(color);
    }

    /**
     * Reloads calendars for the new location and mirrors the choice into the model, storing null
     * for the placeholder (id 0). It then calls onCalendarChanged, because the calendar list was
     * just replaced and the model's calendar id and the online-booking visibility must follow
     * whatever calendar is now selected.
     */
    private void onLocationChanged(ActionEvent evt) {
        SchedulingLocation curLocation = (SchedulingLocation) locationCombo
                .getSelectedItem();
        loadCalendars(curLocation);
        if (model != null) {
            if (curLocation.getLocationId() != 0) {
                model.setSchedulingLocation(Integer.valueOf(curLocation
                        .getLocationId()));
            } else {
                model.setSchedulingLocation((Integer) null);
            }
        }
        onCalendarChanged(null);
    }

    /**
     * Stores the selected calendar id in the model, or null when nothing or the not-selected
     * calendar is chosen. Online booking shows only when both the global setting and the calendar
     * allow it; for example, global on but calendar off keeps it hidden. With no model attached,
     * nothing changes, including the panel's visibility.
     */
    private void onCalendarChanged(ActionEvent evt) {
        SchedulingCalendar curCal = (SchedulingCalendar) calendarCombo
                .getSelectedItem();
        if (model != null) {
            if ((curCal != null)
                    && !curCal.getCalendarId().equals(
                            SchedulingCalendar.NOT_SELECTED_CALENDAR)) {
                model.setCalendarId(curCal.getCalendarId());
                onlineBookingPanel.setVisible(OMSUtil.getGlobalSettings()
                        .isOnlineBookingEnabled()
                        && curCal.isOnlineBookingEnabled());
            } else {
                model.setCalendarId((Long) null);
                onlineBookingPanel.setVisible(false);
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    public void loadEvent(SchedulingActivity appt, boolean canUpdateAppointment) {
        model = appt;
        // Captured before any combo is touched: selecting a location runs onLocationChanged, which
        // can reset the model's calendar id to null while the calendar list reloads.
        Long calId = appt.getCalendarId();
        // Selecting the location first lets its listener reload the calendars, so the activity's
        // calendar can then be found and selected in the refreshed combo. Without a stored
        // location, a single-entry combo selects that entry; otherwise the current selection is
        // kept.
        if (appt.getProperty(SchedulingActivity.SCHEDULING_LOCATION_KEY) != null) {
            int locId = (Integer) appt
                    .getProperty(SchedulingActivity.SCHEDULING_LOCATION_KEY);
            for (SchedulingLocation curLoc : SchedulingMainPanel.getInstance()
                    .getSchedulingLocations()) {
                // Matched by numeric id against the shared location list.
                if (locId == curLoc.getLocationId()) {
                    locationCombo.setSelectedItem(curLoc);
                }
            }
        } else {
            if (locationCombo.getModel().getSize() == 1) {
                locationCombo.setSelectedIndex(0);
            }
        }
        SchedulingLocation curLoc = (SchedulingLocation) locationCombo
                .getSelectedItem();
        if ((curLoc != null) && (curLoc.getLocationId() != 0)) {
            // The double cast through a raw Set lets whatever element type getActiveCalendars
            // declares be iterated as SchedulingCalendar; the cast is unchecked.
            Set<SchedulingCalendar> calendars = (Set<SchedulingCalendar>) (Set) curLoc.getActiveCalendars();
            for (SchedulingCalendar curCal : calendars) {
                if (curCal.getCalendarId().equals(calId)) {
                    calendarCombo.setSelectedItem(curCal);
                }
            }
        }
        notesArea.setText(appt.getDescription());

        dateTimePanel.bindActivity(appt);
        onlineBookingPanel.loadSettings(appt, canUpdateAppointment);

        // The activity's color code becomes a Color; when the activity has no color, the field and
        // the swatch background are both set to null.
        if (appt.getColor() != null) {
            color = OMSUtil.convertColorCodeToColor(appt.getColor()
                    .getColorCode());
        } else {
            color = null;
        }
        colorSwatch.setBackground(color);
    }

    /**
     * Must be called explicitly; without it the color row stays hidden and takes no space.
     */
    public void showColorControls() {
        colorLabel.setVisible(true);
        colorSwatch.setVisible(true);
        chooseColorButton.setVisible(true);
    }

    public Calendar getStartTime() {
        return dateTimePanel.getCalendar();
    }

    /**
     * Returns the id of whatever entry is selected, including the placeholder's.
     */
    public Long getCalendarId() {
        SchedulingCalendar cal = (SchedulingCalendar) calendarCombo
                .getSelectedItem();
        return cal.getCalendarId();
    }

    public String getNotes() {
        return notesArea.getText();
    }

    public int getDuration() {
        return dateTimePanel.getDurationValue();
    }

    public RecurrencePattern getRecurrencePattern() {
        return dateTimePanel.getRecurrencePattern();
    }

    public SchedulingCalendar getSelectedCalendar() {
        SchedulingCalendar cal = (SchedulingCalendar) calendarCombo
                .getSelectedItem();
        return cal;
    }

    /**
     * Reads the calendar id from the model, which the combo listeners keep in step, and requires a
     * duration above zero; loadEvent must have run first.
     */
    public boolean isEventValid() {
        return ((model.getCalendarId() != null) && (getDuration() > 0));
    }

    /**
     * All three must hold: the global online-booking setting, online booking on the selected
     * calendar, and the user's choice in the booking panel.
     */
    public boolean canBookOnline() {
        return OMSUtil.getGlobalSettings().isOnlineBookingEnabled()
                && getSelectedCalendar().isOnlineBookingEnabled()
                && onlineBookingPanel.isOnlineBookingSelected();
    }

    public Set<SchedulingEventType> getEventTypes() {
        return onlineBookingPanel.getSelectedTypes();
    }

    public Color getColor() {
        return color;
    }
}
