/*
 * Fills the inherited details panel with the US set of user fields: job title, qualifications,
 * role, default location, NPI number and email, plus calendar and reauthentication check boxes.
 * Controls are placed in rows of three, each row of labels followed by the matching row of inputs,
 * and the wrap constraint ends each row. Role, location and both check boxes report changes
 * through listener classes that receive this panel. The job title, qualifications and email fields
 * limit their input through document filters.
 */
package com.norvaza.oms.gui.us.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.admin.user.UserDetailsPanel;
import com.norvaza.oms.gui.admin.user.UsernamePanel;
import com.norvaza.oms.gui.common.CheckBoxListRenderer;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MultiSelectComboEditor;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

public class UserDetailsPanel_US extends UserDetailsPanel {
    public UserDetailsPanel_US(JDialog owner, User obj, UsernamePanel self) {
        super(owner, obj, self);
    }

    @Override
    protected void buildDetailsPanel() {
        jobTitleLabel = new JLabel(labels.getString("JOB_TITLE_LABEL"));
        detailsPanel.add(jobTitleLabel);

        qualificationsLabel = new JLabel(labels.getString("QUALIFICATIONS_LABEL"));
        detailsPanel.add(qualificationsLabel);

        roleLabel = new JLabel(labels.getString("ROLE_LABEL"));
        detailsPanel.add(roleLabel, "wrap");

        // The filter caps job title at 100 characters and allows only the characters in
        // JOB_TITLE_VALID_CHARS.
        jobTitleField = new JFormattedTextField();
        ((AbstractDocument) jobTitleField.getDocument())
                .setDocumentFilter(new InputValidatingFilter(100, labels.getString("JOB_TITLE_VALID_CHARS"), false));
        // The trailing ! fixes the field's height at 24, so the text fields in a row line up.
        detailsPanel.add(jobTitleField, "growx, height 24!");

        // Qualifications reuses the job title's character set and 100-character limit.
        qualificationsField = new JFormattedTextField();
        ((AbstractDocument) qualificationsField.getDocument())
                .setDocumentFilter(new InputValidatingFilter(100, labels.getString("JOB_TITLE_VALID_CHARS"), false));
        detailsPanel.add(qualificationsField, "growx, height 24!");

        roleCombo = new JComboBox<>();
        roleCombo.setFont(GuiConstants.plainFont);
        // The editor shows the PLEASE_SELECT_LABEL text, and setEditable below is what makes the
        // combo display that editor instead of the plain selection.
        roleCombo.setEditor(new MultiSelectComboEditor(labels.getString("PLEASE_SELECT_LABEL")));
        roleCombo.setEditable(true);
        roleCombo.setRenderer(new CheckBoxListRenderer(true));
        roleCombo.addActionListener(new UserDetailsRoleListener(this));
        detailsPanel.add(roleCombo, "growx, wrap");


        defaultLocationLabel = new JLabel(labels.getString("DEFAULT_LOCATION_LABEL"));
        detailsPanel.add(defaultLocationLabel);
        npiLabel = new JLabel(labels.getString("NPI_NUMBER_LABEL"));
        detailsPanel.add(npiLabel);
        emailRequiredLabel = new JLabel(labels.getString("EMAIL_ADDRESS_REQUIRED_LABEL"));
        // This is the second row of labels; its inputs follow below in the same column order.
        detailsPanel.add(emailRequiredLabel, "wrap");

        locationCombo = new JComboBox<>();
        locationCombo.setFont(GuiConstants.plainFont);
        locationCombo.addActionListener(new UserDetailsLocationListener(this));
        detailsPanel.add(locationCombo, "growx");

        npiField = new JFormattedTextField();
        detailsPanel.add(npiField, "growx, height 24!");

        // Email input is capped at 50 characters drawn from EMAIL_VALID_CHARS.
        emailField = new JFormattedTextField();
        ((AbstractDocument) emailField.getDocument())
                .setDocumentFilter(new InputValidatingFilter(50, labels.getString("EMAIL_VALID_CHARS"), false));
        detailsPanel.add(emailField, "wrap, growx, height 24!");

        // New users start with no calendar and with reauthentication required, as set by the two
        // initial selections.
        hasCalendarBox = new JCheckBox();
        hasCalendarBox.setText(labels.getString("HAS_CALENDAR_LABEL"));
        hasCalendarBox.setSelected(false);
        hasCalendarBox.setFont(GuiConstants.plainFont);
        hasCalendarBox.addActionListener(new UserDetailsHasCalendarListener(this));
        detailsPanel.add(hasCalendarBox, "wrap");

        reauthenticateBox = new JCheckBox();
        reauthenticateBox.setText(labels.getString("REAUTHENTICATE_USER_SETTING_LABEL"));
        reauthenticateBox.setSelected(true);
        reauthenticateBox.setFont(GuiConstants.plainFont);
        reauthenticateBox.addActionListener(new UserDetailsReauthenticateListener(this));
        detailsPanel.add(reauthenticateBox);

        // Give the details panel a titled border
        TitledBorder detailsBorder = BorderFactory.createTitledBorder(labels.getString("DETAILS_LABEL"));
        detailsBorder.setTitleJustification(TitledBorder.LEFT);
        detailsPanel.setBorder(detailsBorder);
    }
}
