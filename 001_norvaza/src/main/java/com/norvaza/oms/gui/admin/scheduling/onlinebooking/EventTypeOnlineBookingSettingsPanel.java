/*
 * Edits the online booking settings of one scheduling event type: a row of feature check boxes
 * sits above a bordered sub-panel holding the online name, description and which patient groups
 * may book. The constructor builds the widgets, fills them from the given event type or from
 * global defaults, and disables features that the global settings turn off. Toggles of the booking
 * and patient boxes come back through the small listener classes to markEdited, which keeps the
 * panel's validity current. Callers read buildEventType for the flags and getOnlineName and
 * getDescription for the text, because buildEventType carries no text.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class EventTypeOnlineBookingSettingsPanel
    extends OMSEntryPanel
{
    /**
     * Event type the panel was opened with; null means the fields start from global defaults.
     */
    SchedulingEventType eventType;

    protected JCheckBox onlineBookingCheckBox;
    protected JCheckBox remindersCheckBox;
    protected JCheckBox newPatientsCheckBox;
    protected JCheckBox existingPatientsCheckBox;
    protected JCheckBox onlineReviewCheckBox;
    protected JCheckBox careCreditCheckBox;
    protected JLabel nameLabel;
    protected JLabel descriptionLabel;
    protected OMSEntryPanel bookingPanel;
    protected JScrollPane descriptionScrollPane;
    protected JTextArea descriptionArea;
    protected FilteredTextField nameField;
    protected TitledBorder bookingBorder;

    public EventTypeOnlineBookingSettingsPanel(SchedulingEventType eventType)
    {
        super(new MigLayout("insets 0, fill"));
        // buildLayout must run first, because the watch, populate and the enabling calls below all
        // dereference fields it creates.
        buildLayout();
        watchTextComponent(nameField);
        populate(eventType);
        // A check box for a feature switched off globally is greyed out; populate has already
        // forced reminders and review off in that case, while the booking box keeps the event
        // type's value but its sub-panel stays hidden.
        onlineBookingCheckBox.setEnabled(OMSClient.getGlobalSettings().isOnlineBookingEnabled());
        remindersCheckBox.setEnabled(OMSClient.getGlobalSettings().isAppointmentRemindersEnabled());
        onlineReviewCheckBox.setEnabled(OMSClient.getGlobalSettings().isOnlineReviewEnabled());
        // For example, an existing type with online booking on but a blank name starts out
        // invalid.
        markEdited(); // validate based on initial data
    }

    /**
     * The top row is one split MigLayout cell ended by the wrap on the CareCredit box; the booking
     * sub-panel below uses two columns, with labels above fields.
     */
    protected void buildLayout()
    {
        onlineBookingCheckBox = new JCheckBox();
        onlineBookingCheckBox.setText(labels.getString("ONLINE_BOOKING_ENABLED_LABEL"));
        onlineBookingCheckBox.setFont(GuiConstants.plainFont);
        onlineBookingCheckBox.addActionListener(new BookingToggleListener(this));
        add(onlineBookingCheckBox, "split");

        onlineReviewCheckBox = new JCheckBox();
        onlineReviewCheckBox.setText(labels.getString("ONLINE_REVIEW_ENABLED_LABEL"));
        onlineReviewCheckBox.setSelected(false);
        onlineReviewCheckBox.setFont(GuiConstants.plainFont);
        add(onlineReviewCheckBox, "gapleft unrel, hidemode 3");

        remindersCheckBox = new JCheckBox();
        remindersCheckBox.setText(labels.getString("REMINDERS_ENABLED_LABEL"));
        remindersCheckBox.setFont(GuiConstants.plainFont);
        add(remindersCheckBox, "gapleft unrel");

        careCreditCheckBox = new JCheckBox();
        careCreditCheckBox.setText(labels.getString("CARECREDIT_QUICKSCREEN_ENABLED_LABEL"));
        careCreditCheckBox.setFont(GuiConstants.plainFont);
        add(careCreditCheckBox, "wrap, gapleft unrel");
        // The CareCredit box starts hidden; populate shows it only when the global QuickScreen
        // setting is on.
        careCreditCheckBox.setVisible(false);

        bookingPanel = new OMSEntryPanel(new MigLayout("fill", "[]unrel[]"));
        nameLabel = new JLabel();
        nameLabel.setText(labels.getString("NAME_LABEL"));
        bookingPanel.add(nameLabel);

        descriptionLabel = new JLabel();
        // The shared label text carries a colon, which is stripped here, so a text such as
        // Description: becomes Description.
        descriptionLabel.setText(labels.getString("DESCRIPTION_LABEL").replace(":", ""));
        bookingPanel.add(descriptionLabel, "wrap");

        // Name input is limited to 40 characters drawn from the bundle's allowed character set.
        nameField = new FilteredTextField(
            new InputValidatingFilter(
                40, labels.getString("HEARING_AID_MODEL_NAME_VALID_CHARS"), false));
        nameField.setFont(GuiConstants.plainFont);
        bookingPanel.add(nameField, "grow, height 24!");
        nameField.setAutoAdvance(false);

        descriptionScrollPane = new JScrollPane();
        descriptionArea = new JTextArea();
        descriptionArea.setLineWrap(true);
        descriptionArea.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        descriptionScrollPane.setViewportView(descriptionArea);
        // Spanning three rows puts the description beside the name field and both patient check
        // boxes, since the label row above is the first row.
        bookingPanel.add(descriptionScrollPane, "spany 3, wrap, grow");

        newPatientsCheckBox = new JCheckBox();
        newPatientsCheckBox.setText(labels.getString("NEW_PATIENTS_BOOKING_LABEL"));
        // Both patient groups start selected, so a fresh event type meets markEdited's rule that
        // at least one group may book; populate overrides them for an existing type.
        newPatientsCheckBox.setSelected(true);
        newPatientsCheckBox.setFont(GuiConstants.plainFont);
        newPatientsCheckBox.addActionListener(new NewPatientsListener(this));
        bookingPanel.add(newPatientsCheckBox, "gaptop unrel, wrap");

        existingPatientsCheckBox = new JCheckBox();
        existingPatientsCheckBox.setText(labels.getString("EXISTING_PATIENTS_BOOKING_LABEL"));
        existingPatientsCheckBox.setSelected(true);
        existingPatientsCheckBox.setFont(GuiConstants.plainFont);
        existingPatientsCheckBox.addActionListener(new ExistingPatientsListener(this));
        bookingPanel.add(existingPatientsCheckBox, "wrap");

        bookingBorder = BorderFactory.createTitledBorder(labels.getString("ONLINE_BOOKING_LABEL"));
        bookingBorder.setTitleJustification(TitledBorder.LEFT);
        bookingPanel.setBorder(bookingBorder);
        // hidemode 3 lets the sub-panel collapse and give up its space while it is hidden.
        add(bookingPanel, "wrap, grow, hidemode 3");
    }

    /**
     * With online booking selected, the panel is valid only when the trimmed name is non-empty and
     * at least one patient group is checked: a name of spaces with both boxes checked is invalid,
     * while a name Fitting with only existing patients checked is valid. With booking unselected,
     * the panel is valid whatever the fields hold.
     */
    @Override
    public void markEdited()
    {
        if (onlineBookingCheckBox.isSelected())
        {
            boolean isValid = nameField.getText().trim().length() > 0 &&
                (newPatientsCheckBox.isSelected() || existingPatientsCheckBox.isSelected());

            bookingPanel.setValid(isValid);

            setValid(isValid);
            setBackground(defaultBackground);
        }
        else if (!onlineBookingCheckBox.isSelected())
        {
            setValid(true);
        }
    }

    /**
     * Returns a new event type carrying only the six flags; name, description and every other
     * property of the edited type are not set on it, so callers must merge them. Reminders, online
     * review and CareCredit are forced false when their global feature is off, even if the box is
     * checked.
     */
    public SchedulingEventType buildEventType()
    {
        SchedulingEventType et = new SchedulingEventType();

        et.setReminderEnabled(OMSClient.getGlobalSettings().isAppointmentRemindersEnabled() ? remindersCheckBox.isSelected() : false);
        et.setOnlineBookingEnabled(onlineBookingCheckBox.isSelected());
        et.setOnlineReviewEnabled(OMSClient.getGlobalSettings().isOnlineReviewEnabled() ? onlineReviewCheckBox.isSelected() : false);
        et.setCareCreditQuickScreenEnabled(OMSClient.getGlobalSettings().isCareCreditQuickScreenEnabled() && careCreditCheckBox.isSelected());
        et.setNewPatientsCanBook(newPatientsCheckBox.isSelected());
        et.setExistingPatientsCanBook(existingPatientsCheckBox.isSelected());

        return et;
    }

    public String getOnlineName()
    {
        // Surrounding spaces are removed before the blank check, so a name of "  Fit  " yields
        // Fit.
        return OMSUtil.nullIfBlank(nameField.getText().trim());
    }

    public String getDescription()
    {
        return OMSUtil.nullIfBlank(descriptionArea.getText().trim());
    }

    //
    // package visibility methods
    void onBookingToggled(ActionEvent event)
    {
        // Only the check box is consulted here, unlike populate, which also checks the global
        // flag; the box is disabled while that flag is off, so this runs only while online booking
        // is globally on.
        bookingPanel.setVisible(onlineBookingCheckBox.isSelected());
        markEdited();
    }

    /**
     * A patient group change can flip validity; for example, unchecking the last selected group
     * makes an online-enabled type invalid.
     */
    final void onNewPatientsChanged(ActionEvent event)
    {
        markEdited();
    }

    /**
     * Same revalidation as for the new patients box.
     */
    final void onExistingPatientsChanged(ActionEvent event)
    {
        markEdited();
    }

    //
    // private methods
    private void populate(SchedulingEventType eventType)
    {
        // Null selects the defaults branch below, used for a new event type.
        this.eventType = eventType;

        if (this.eventType != null)
        {
            onlineBookingCheckBox.setSelected(this.eventType.isOnlineBookingEnabled());
            newPatientsCheckBox.setSelected(this.eventType.isNewPatientsCanBook());
            existingPatientsCheckBox.setSelected(this.eventType.isExistingPatientsCanBook());
            nameField.setText(this.eventType.getOnlineEventTypeName());
            descriptionArea.setText(this.eventType.getOnlineEventTypeDesc());

            // Hidden unless both the type and the global setting enable booking, so a type left
            // enabled after the feature was switched off shows no fields.
            bookingPanel.setVisible(onlineBookingCheckBox.isSelected() && OMSClient.getGlobalSettings().isOnlineBookingEnabled());

            // Reminder and review flags are loaded only when their feature is globally on;
            // otherwise the boxes show unchecked.
            remindersCheckBox.setSelected(OMSClient.getGlobalSettings().isAppointmentRemindersEnabled() ?
                eventType.isReminderEnabled() :
                false);

            onlineReviewCheckBox.setSelected(OMSClient.getGlobalSettings().isOnlineReviewEnabled() ?
                eventType.isOnlineReviewEnabled() :
                false);

            careCreditCheckBox.setVisible(OMSClient.getGlobalSettings().isCareCreditQuickScreenEnabled());
            // The selection is loaded even when the box is hidden; buildEventType still drops it
            // unless the global setting is on.
            careCreditCheckBox.setSelected(this.eventType.isCareCreditQuickScreenEnabled());
        }
        else
        {
            // For a new type, booking starts off so its fields are hidden, and reminders and
            // review default to whatever is globally enabled; name, description and the patient
            // boxes keep the values buildLayout gave them.
            bookingPanel.setVisible(false);

            remindersCheckBox.setSelected(OMSClient.getGlobalSettings().isAppointmentRemindersEnabled());
            onlineReviewCheckBox.setSelected(OMSClient.getGlobalSettings().isOnlineReviewEnabled());
            careCreditCheckBox.setVisible(OMSClient.getGlobalSettings().isCareCreditQuickScreenEnabled());
        }
    }
}
