/*
 * Edit panel for choosing a clearinghouse and entering the SFTP address, username and password
 * used to reach it. The constructor reads the integrated clearinghouse and the enabled flag from
 * global settings, builds the components and fills the combo box with active clearinghouses. When
 * integration is on, it prefills the three fields. It then attaches the inherited document
 * listener and calls markEdited to set the starting state. markEdited gates both the verify button
 * and the panel's valid flag. The getters expose the current selection and field text to the
 * enclosing panel that saves them.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class ClearinghouseConfigurationPanel extends OMSEntryPanel {
    private static final ImageIcon informationIcon = OMSClient.loadIcon(
            "DIALOG_INFORMATION_ICON");
    private static final ImageIcon warningIcon = OMSClient.loadIcon(
            "DIALOG_WARNING_ICON");

    protected boolean integrationEnabled;
    protected Clearinghouse clearinghouse;
    /**
     * Field initializers run before the constructor body, so these settings are ready when the
     * constructor reads the clearinghouse and flag from them.
     */
    protected GlobalSettings_US globalSettings = (GlobalSettings_US) OMSClient
            .getGlobalSettings();

    protected JButton verifyButton;

    protected JComboBox clearinghouseComboBox;
    protected JLabel clearinghouseLabel;
    protected JLabel sftpUrlLabel;
    protected JLabel sftpUsernameLabel;
    protected JLabel sftpPasswordLabel;
    protected JPasswordField sftpPasswordField;
    protected JTextField sftpUsernameField;
    protected JTextField sftpUrlField;

    public ClearinghouseConfigurationPanel() {
        // Two columns: labels, then growing fields. Four growing rows hold the combo and the three
        // entries, and a last plain row holds the verify button.
        super(new MigLayout("insets panel, aligny top",
                "[]rel[grow, fill]",
                "[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[]"));

        this.clearinghouse = globalSettings.getIntegratedClearinghouse();
        this.integrationEnabled = globalSettings.isClearinghouseIntegrationEnabled();

        buildComponents();

        loadClearinghouses();

        // The fields are prefilled from the stored clearinghouse only when integration is enabled;
        // otherwise they start empty.
        if (integrationEnabled) {
            sftpUrlField.setText(clearinghouse.getSftpUrl());
            sftpUsernameField.setText(clearinghouse.getSftpUsername());
            sftpPasswordField.setText(clearinghouse.getSftpPassword());

            // This is provisional, because markEdited at the end of the constructor recomputes the
            // button state from the field contents.
            verifyButton.setEnabled(true);
        }

        // The listeners are attached after prefilling, so the initial setText calls fire no events
        // to them.
        sftpUrlField.getDocument().addDocumentListener(documentListener);
        sftpUsernameField.getDocument().addDocumentListener(documentListener);
        sftpPasswordField.getDocument().addDocumentListener(documentListener);

        // Because no listener saw the prefilled text, validity is computed once here by hand.
        markEdited();
    }

    private void buildComponents() {
        setBorder(new TitledBorder(
                labels.getString("CLEARINGHOUSE_CONFIGURATION_PANEL_TITLE")));

        clearinghouseLabel = new JLabel();
        clearinghouseLabel.setText(labels.getString("CLEARINGHOUSE_LABEL"));
        clearinghouseLabel.setFont(GuiConstants.plainFont);
        add(clearinghouseLabel);

        clearinghouseComboBox = new JComboBox();
        clearinghouseComboBox.setFont(GuiConstants.plainFont);
        clearinghouseComboBox.addActionListener(
                new ConfigurationSftpUrlListener(this));
        add(clearinghouseComboBox, "growx, wrap, height 24!, width 300!");

        sftpUrlLabel = new JLabel();
        sftpUrlLabel.setText(labels.getString("SFTP_URL_LABEL"));
        sftpUrlLabel.setFont(GuiConstants.plainFont);
        add(sftpUrlLabel);

        sftpUrlField = new JTextField();
        add(sftpUrlField, "growx, wrap, height 24!, width 300!");

        sftpUsernameLabel = new JLabel();
        sftpUsernameLabel.setText(labels.getString("SFTP_USERNAME_LABEL"));
        sftpUsernameLabel.setFont(GuiConstants.plainFont);
        add(sftpUsernameLabel);

        sftpUsernameField = new JTextField();
        add(sftpUsernameField, "growx, wrap, height 24!, width 300!");

        sftpPasswordLabel = new JLabel();
        sftpPasswordLabel.setText(labels.getString("SFTP_PASSWORD_LABEL"));
        sftpPasswordLabel.setFont(GuiConstants.plainFont);
        add(sftpPasswordLabel);

        sftpPasswordField = new JPasswordField();
        add(sftpPasswordField, "growx, wrap, height 24!, width 300!");

        verifyButton = new JButton();
        verifyButton.setText(labels.getString("VERIFY_CONFIGURATION_LABEL"));
        verifyButton.setIcon(OMSClient.loadIcon("BUTTON_VERIFY_ICON"));
        // The button starts disabled; markEdited turns it on once a clearinghouse is chosen and
        // all three fields hold non-blank text.
        verifyButton.setEnabled(false);
        verifyButton.addActionListener(new ConfigurationActionListener(this));
        add(verifyButton, "spanx, gapleft push, gapright push");
    }

    /**
     * Only active clearinghouses are listed, sorted by their natural ordering, behind a
     * placeholder at index 0, so index 0 means nothing chosen.
     */
    private void loadClearinghouses() {
        List<Clearinghouse> clearinghouses = new ArrayList();
        for (Clearinghouse clearinghouse : globalSettings
                .getClearinghouses()) {
            if (clearinghouse.isActive()) {
                clearinghouses.add(clearinghouse);
            }
        }

        Collections.sort(clearinghouses);

        DefaultComboBoxModel model = new DefaultComboBoxModel(clearinghouses
                .toArray());
        // The placeholder is a localized string, not a Clearinghouse, which is why markEdited
        // treats index 0 as no selection.
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        clearinghouseComboBox.setModel(model);
        clearinghouseComboBox.setSelectedIndex(0);
        if (integrationEnabled) {
            // JComboBox.setSelectedItem matches with equals on an uneditable box. If the stored
            // clearinghouse is not in the active list, the selection does not change and the
            // placeholder stays selected.
            clearinghouseComboBox.setSelectedItem(clearinghouse);
        } else {
            clearinghouseComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Tests the entered URL, username and password against the selected clearinghouse's SFTP port,
     * then shows a success or warning dialog. The <CLEARINGHOUSE_NAME> and <CLEARINGHOUSE_EMAIL>
     * tokens in the message are filled from that clearinghouse's description and contact details.
     */
    void verifyConnection(
            ActionEvent event) {
        Clearinghouse selectedClearinghouse = (Clearinghouse) clearinghouseComboBox
                .getSelectedItem();
        boolean success = GUIUtil.checkSFTPConnection(
                sftpUrlField.getText(),
                selectedClearinghouse.getSftpPort(),
                sftpUsernameField.getText(),
                sftpPasswordField.getText());
        String message = labels.getString(success ? "SFTP_CONNECTION_SUCCESSFUL_MESSAGE"
                : "SFTP_CONNECTION_UNSUCCESSFUL_MESSAGE");
        message = message.replace("<CLEARINGHOUSE_NAME>",
                selectedClearinghouse.getDescription());
        message = message.replace("<CLEARINGHOUSE_EMAIL>",
                selectedClearinghouse.getContactDetails());
        ImageIcon icon = success ? informationIcon : warningIcon;
        // The success result chooses an information dialog and a failure chooses a warning.
        int messageType = success ? JOptionPane.INFORMATION_MESSAGE
                : JOptionPane.WARNING_MESSAGE;
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message,
                labels.getString("VERIFY_CONFIGURATION_LABEL"), messageType);
    }

    @Override
    public void markEdited() {
        // Validity needs all four conditions: a selection past the placeholder and a non-blank
        // URL, username and password after trimming. For example, a username of three spaces trims
        // to length 0 and keeps the panel invalid.
        boolean valid = clearinghouseComboBox.getSelectedIndex() > 0
                && sftpUrlField.getText().trim().length() > 0
                && sftpUsernameField.getText().trim().length() > 0
                && sftpPasswordField.getText().trim().length() > 0;
        verifyButton.setEnabled(valid);
        // ClearinghousePanel registers as a property change listener on this panel and reads
        // getValid to decide whether Save is enabled.
        setValid(valid);
    }

    /**
     * Returns the combo's current item, which is a Clearinghouse whenever markEdited last found
     * the panel valid.
     */
    public Clearinghouse getSelectedClearinghouse() {
        return (Clearinghouse) clearinghouseComboBox.getSelectedItem();
    }

    public String getSftpUsername() {
        return sftpUsernameField.getText();
    }

    public String getSftpPassword() {
        return sftpPasswordField.getText();
    }

    public String getSftpUrl() {
        return sftpUrlField.getText();
    }
}
