/*
 * Edits one client's alternate contact through a name panel, an address and email panel, a bill-to
 * checkbox and a telephone panel, stacked in a scrollable column above save, revert and delete
 * buttons. The three sub-panels report their validity as Boolean property changes to
 * propertyChange, which stores each flag and calls updateButtonStates. onSave copies every field
 * into draftContact, attaches it to a cloned client and passes both to the controller's
 * saveAlternateContact with this panel as the result handler. onDelete sends a null contact the
 * same way. handleSuccess reloads the returned contact through setAlternateContact, which refills
 * every field and then disables save and revert until the next edit.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.ScrollableSizeHint;
import org.springframework.util.StringUtils;

public class AlternateContactDetailsPanel
        extends ResultPanel implements PropertyChangeListener {
    protected Client client;
    protected AlternateContact alternateContact;
    /**
     * Contact built by the most recent onSave call. It is kept after the request is sent so that
     * getDraftContact can still return it.
     */
    protected AlternateContact draftContact;
    protected MainWindowActions controller;

    /**
     * Validity flags last reported by the name, telephone and address panels. Save is enabled only
     * while all three are true.
     */
    protected boolean alternateContactPanelValid;
    protected boolean clientTelephonePanelValid = false;
    protected boolean addressPanelValid = false;
    /**
     * Remembers the user's bill-to choice, so that it can be restored when the checkbox is enabled
     * again after updateButtonStates forced it off.
     */
    protected boolean billToContactSelected;

    protected ImageIcon infoIcon = OMSClient.loadIcon("DIALOG_INFORMATION_ICON");

    protected ResultPanel contentPanel;
    protected AddressPanel addressPanel;
    protected AlternateContactDetailsNamePanel namePanel;
    protected ClientContactTelephonePanel telephonePanel;
    protected JButton revertButton;
    protected JButton deleteButton;
    protected JCheckBox billToContactCheckBox;
    protected JPanel buttonPanel;
    private JPanel billingPanel;
    private JSeparator telephoneSeparator;
    private JSeparator nameSeparator;
    private JSeparator billingSeparator;
    protected PrivilegeButton saveButton;
    protected JScrollPane scrollPane;

    public AlternateContactDetailsPanel(MainWindowActions controller, Client client) {
        // A single fill column with one growing row, so the scroll pane takes the whole panel.
        super(new MigLayout("fillx", "[fill]", "[fill,grow]"));

        this.controller = controller;
        this.client = client;

        // Must run before the listener registrations below, because it creates the sub-panels they
        // use.
        initComponents();

        namePanel.addPropertyChangeListener(this);
        telephonePanel.addPropertyChangeListener(this);
        addressPanel.addPropertyChangeListener(this);

        // The address starts empty and locked. It unlocks only when the name panel reports
        // "alternateContactPanel" as valid in propertyChange.
        addressPanel.loadAddress(null);
        addressPanel.setAddressEnabled(false);
        addressPanel.getTripPanel().setRequired(false);

        telephonePanel.getExtensionLabel().setVisible(false);

        // Loads the client's saved contact, or blank fields when there is no client or no saved
        // contact.
        setAlternateContact(this.client == null ? null : this.client.getAlternateContact());

        updateButtonStates();
        saveButton.setEnabled(false);
        revertButton.setEnabled(false);
        addressPanel.getTripPanel().setVisible(false);

    }

    private void initComponents() {

        /*
         * content panel
         */
        contentPanel = new ResultPanel(new MigLayout("flowy, align center", "[fill,grow,::800]"));
        // With no height hint the content keeps its preferred height, so a tall form scrolls
        // vertically instead of being squeezed to the viewport.
        contentPanel.setScrollableHeightHint(ScrollableSizeHint.NONE);

        /*
         * name panel, its class can be configured
         */
        try {
            // The panel class comes from a general setting, with this class as the default.
            // Calling invokeExactConstructor with null arguments uses the no-argument constructor,
            // and the instance must be castable to AlternateContactDetailsNamePanel.
            namePanel = (AlternateContactDetailsNamePanel) ConstructorUtils.invokeExactConstructor(
                    Class.forName(OMSClient.getGeneralSetting("ALTERNATE_CONTACT_DETAILS_NAME_PANEL_CLASS",
                            "com.norvaza.oms.gui.client.AlternateContactDetailsNamePanel")), null);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate AlternateContactDetailsNamePanel", e);
        }

        contentPanel.add(namePanel);

        /*
         * name panel separator
         */
        nameSeparator = new JSeparator();
        contentPanel.add(nameSeparator);

        /*
         * address panel
         */
        addressPanel = OMSClient.createAddressPanel();
        addressPanel.setAddressEnabled(false);
        contentPanel.add(addressPanel);

        /*
         * billing panel
         */
        billingPanel = new JPanel(new MigLayout("hidemode 2", "30[][][]30", "[]"));

        billToContactCheckBox = new JCheckBox();
        billToContactCheckBox.setText(labels.getString("USE_ALTERNATE_CONTACT_FOR_BILLING_LABEL"));
        billToContactCheckBox.addActionListener(new AlternateContactBillToRelay(this));

        // The checkbox spans all three columns of the billing row.
        billingPanel.add(billToContactCheckBox, "span 3, wrap");
        contentPanel.add(billingPanel);

        /*
         * billing separator
         */
        billingSeparator = new JSeparator();
        contentPanel.add(billingSeparator);

        /*
         * telephone panel
         */
        telephonePanel =
                new ClientContactTelephonePanel(client != null ? client.getCountryId() : null);

        // When a saved contact exists, the telephone region follows the contact's country rather
        // than the client's country passed to the constructor.
        if (client != null && client.getAlternateContact() != null) {
            telephonePanel.setRegion(client.getAlternateContact().getCountryId());
        }
        contentPanel.add(telephonePanel);

        /*
         * telephone separator
         */
        telephoneSeparator = new JSeparator();
        contentPanel.add(telephoneSeparator);

        /*
         * button panel
         */
        buttonPanel = new JPanel(new MigLayout("hidemode 2", "0[][][]0", "[]"));

        saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(labels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new AlternateContactSaveRelay(this));
        buttonPanel.add(saveButton);

        revertButton = new JButton();
        revertButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_UNDO_ICON"))));
        revertButton.setText(labels.getString("REVERT_BUTTON"));
        revertButton.addActionListener(new AlternateContactRevertRelay(this));
        buttonPanel.add(revertButton);

        deleteButton = new JButton();
        deleteButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_DELETE_ICON"))));
        deleteButton.setText(labels.getString("DELETE_BUTTON"));
        deleteButton.addActionListener(new AlternateContactDeleteRelay(this));
        buttonPanel.add(deleteButton);
        contentPanel.add(buttonPanel);

        /*
         * scroll pane
         */
        scrollPane = new JScrollPane();
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(contentPanel);

        add(scrollPane);

    }

    /**
     * Buttons are recomputed before the choice is recorded. A tick that updateButtonStates clears
     * because bill-to is not allowed is therefore stored as false.
     */
    final void onBillToContactToggled(ActionEvent event) {
        updateButtonStates();
        billToContactSelected = billToContactCheckBox.isSelected();
    }

    public void onDelete(ActionEvent event) {
        // Delete is a save of a null contact on the unmodified client, with the third argument
        // true. The outcome comes back through handleSuccess or handleError.
        controller.saveAlternateContact(client, null, true, this);
    }

    public void onRevert(ActionEvent event) {
        // Reloads the last saved contact and discards edits. Without a saved contact the form is
        // left as it is.
        if (alternateContact != null) {
            setAlternateContact(alternateContact);
        }
    }

    @Override
    public void handleSuccess(final Object result) {
        if (result instanceof AlternateContact) {
            // A returned contact with client id 0 is treated as no contact. The form is cleared
            // and the client's alternate contact is set to null.
            AlternateContact contact = ((AlternateContact) result).getClientId() != 0 ?
                    (AlternateContact) result : null;
            setAlternateContact(contact);
            // Brings the client held by this panel into line with the saved result. Until this
            // point only the clone carried the draft.
            client.setAlternateContact(contact);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("ALTERNATE_CONTACT_UPDATED_MESSAGE"),
                    labels.getString("ALTERNATE_CONTACT_DETAILS_PANEL_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @Override
    public void handleError() {
        // Undoes the disable done in onSave, so the user can retry.
        saveButton.setEnabled(true);
    }

    public void onSave(ActionEvent event) {

        // Disabled while the request is outstanding, which blocks a second submit. handleError
        // enables it again.
        saveButton.setEnabled(false);

        // Name fields come from the name panel's contact object. Email, telephone and address
        // values are copied onto it.
        draftContact = namePanel.getContact();

        draftContact.setClientId(client.getId());
        draftContact.setEmailAddress(addressPanel.getEmail());
        draftContact.setDoNotEmail(addressPanel.isDoNotEmailSelected());

        draftContact.setPhoneNumber(telephonePanel.getHomeNumber());
        draftContact.setWorkTelephoneNo(telephonePanel.getWorkNumber());
        draftContact.setWorkExtension(telephonePanel.getWorkExtension());
        draftContact.setMobileTelephoneNo(telephonePanel.getMobileNumber());
        draftContact.setDoNotText(telephonePanel.isDoNotText());

        draftContact.setDoNotEmail(addressPanel.isDoNotEmailSelected());

        /*
         * Set valid email flag
         */
        int validEmail = 1;
        // With no saved contact the flag stays 1. Otherwise, if the invalid-email alert is
        // showing, the saved flag is kept. If the alert is hidden and the saved flag is above 1,
        // the result is 2; any other case gives 1. For example, a saved flag of 3 with the alert
        // hidden gives 2. The invalid-email time is carried over from the saved contact.
        if (alternateContact != null) {
            if (addressPanel.invalidEmailAlert.isVisible()) {
                validEmail = alternateContact.isValidEmail();
            } else if (alternateContact.isValidEmail() > 1) {
                validEmail = 2;
            }
            draftContact.setValidEmail(validEmail);

            /*
             * Set invalid email time
             */
            draftContact.setInvalidEmailTime(alternateContact.getInvalidEmailTime());
        }
        draftContact.setValidEmail(validEmail);

        addressPanel.saveAddress(draftContact);
        draftContact.setBillToContact(billToContactCheckBox.isSelected());

        draftContact.setPrimaryContact(namePanel.getPrimaryCheckBox().isSelected());

        Client clonedClient = null;
        try {
            clonedClient = client.cloneClient();
            clonedClient.setAlternateContact(draftContact);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The third argument tells the controller whether a saved contact already exists, true for
        // an update and false for a new contact.
        controller.saveAlternateContact(clonedClient, draftContact, alternateContact != null, this);
    }

    private void onNamePanelChanged(PropertyChangeEvent event) {
    }

    private void onTelephonePanelChanged(PropertyChangeEvent event) {
    }

    private void onAddressPanelChanged(PropertyChangeEvent event) {
    }

    /**
     * Revert and delete need a saved contact. Bill-to is allowed only while the address is valid
     * and addressPanel permits it.
     */
    public void updateButtonStates() {
        saveButton.setEnabled(alternateContactPanelValid && clientTelephonePanelValid && addressPanelValid);
        revertButton.setEnabled(alternateContact != null);
        deleteButton.setEnabled(alternateContact != null);
        // True when the checkbox was disabled before this call. If it goes from disabled to
        // enabled, the remembered choice is restored. For example, an address that turns invalid
        // unticks and disables the box while billToContactSelected stays true; once the address is
        // valid again the tick comes back.
        boolean oldEnableBillTo = !billToContactCheckBox.isEnabled();
        billToContactCheckBox.setEnabled(addressPanelValid && addressPanel.isBillToAllowed());
        if (!addressPanelValid || !addressPanel.isBillToAllowed()) {
            billToContactCheckBox.setSelected(false);
        }
        if (oldEnableBillTo && billToContactCheckBox.isEnabled()) {
            billToContactCheckBox.setSelected(billToContactSelected);
        }

    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        Object newValue = event.getNewValue();

        String propertyName = event.getPropertyName();

        // Every "addressPanel" event pushes the address region to the telephone panel, whether or
        // not it carries a Boolean.
        if (propertyName.equals("addressPanel")) {
            telephonePanel.setRegion(addressPanel.getRegion());
        }

        // Only Boolean values are validity reports. Events with other values only trigger the
        // region update above.
        if (newValue instanceof Boolean) {
            boolean booleanValue = (Boolean) newValue;

            if (propertyName.equals("clientTelephonePanel")) {
                clientTelephonePanelValid = booleanValue;
            } else if (propertyName.equals("addressPanel")) {
                addressPanelValid = booleanValue;
            } else if ("alternateContactPanel".equals(propertyName)) {
                alternateContactPanelValid = booleanValue;
                // the contact's address can be entered once the contact is named
                addressPanel.setAddressEnabled(booleanValue);
            }

            updateButtonStates();

            if (propertyName.equals("addressPanel")) {
                telephonePanel.markEdited();
            }
        }
    }

    public AlternateContact getAlternateContact() {
        return alternateContact;
    }

    public void setAlternateContact(AlternateContact alternateContact) {
        // Stored first because updateButtonStates reads it to enable revert and delete.
        this.alternateContact = alternateContact;

        if (alternateContact != null) {
            namePanel.setContact(alternateContact);
            addressPanel.loadAddress(alternateContact);
            addressPanel.setEmail(alternateContact.getEmailAddress());
            addressPanel.setDoNotEmail(alternateContact.isDoNotEmail());
            addressPanel.showEmailStatus(alternateContact.isValidEmail(), alternateContact.getInvalidEmailTime());
            telephonePanel.setHomeNumber(alternateContact.getPhoneNumber());
            telephonePanel.setWorkNumber(alternateContact.getWorkTelephoneNo());
            telephonePanel.setWorkExtension(alternateContact.getWorkExtension());
            telephonePanel.setMobileNumber(alternateContact.getMobileTelephoneNo());
            telephonePanel.setDoNotText(alternateContact.isDoNotText());
            billToContactCheckBox.setSelected(alternateContact.isBillToContact());
            billToContactSelected = alternateContact.isBillToContact();
        } else {
            // Resets every field to a blank contact with salutation 0, relationship 0 and
            // valid-email 1, so no values from a previous contact remain.
            AlternateContact emptyContact = new AlternateContact();
            emptyContact.setSalutation(0);
            emptyContact.setSurname("");
            emptyContact.setGivenName("");
            emptyContact.setInitial("");
            emptyContact.setRelationshipId(0);
            emptyContact.setValidEmail(1);
            namePanel.setContact(emptyContact);
            addressPanel.loadAddress((Object) null);
            addressPanel.showEmailStatus(1, null);
            telephonePanel.setHomeNumber((String) null);
            telephonePanel.setWorkNumber(null);
            telephonePanel.setWorkExtension(null);
            telephonePanel.setMobileNumber(null);
            telephonePanel.setDoNotText(false);
            billToContactCheckBox.setSelected(false);
            billToContactSelected = false;
        }

        addressPanel.refreshLayout();
        // The tooltip text has its placeholder token replaced by the user-guide URL label, and the
        // same label is used as the link's target.
        addressPanel.setDoNotEmailAlert(new LinkLabel(AddressPanel.infoIcon,
                new HtmlToolTip(
                        labels.getString("DO_NOT_EMAIL_ALTERNATE_CONTACT_INFORMATION_LABEL")
                        .replace("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS",
                                labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS"))
                ),
                GuiConstants.handCursor,
                labels.getString("USER_GUIDE_URL_DO_NOT_MAIL_ALTERNATE_CONTACT_DETAILS")));

        // The flags are re-read from the panels after loading, so the buttons reflect the loaded
        // data. Save and revert are then disabled because nothing has been edited yet.
        alternateContactPanelValid = namePanel.getValid();
        clientTelephonePanelValid = telephonePanel.getValid();
        addressPanelValid = addressPanel.getValid();

        updateButtonStates();
        saveButton.setEnabled(false);
        revertButton.setEnabled(false);

    }

    public AlternateContact getDraftContact() {
        return draftContact;
    }

    public void setDraftContact(AlternateContact draftContact) {
        this.draftContact = draftContact;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Both names must be non-empty (null counts as empty), relationship must be 0 or more and
     * salutation above 0. ("Ann", "Lee", 0, 1) gives true, while relationship -1 or salutation 0
     * gives false.
     */
    protected static final boolean hasRequiredContactData(String firstName, String lastName, int relationship, int salutation) {
        return StringUtils.hasLength(firstName)
                && StringUtils.hasLength(lastName)
                && relationship >= 0
                && salutation > 0;
    }

    public AlternateContactDetailsNamePanel getNamePanel() {
        return namePanel;
    }

}
