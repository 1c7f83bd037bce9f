/*
 * Lets a user view, edit, save and delete a client's alternate contact and choose the client's
 * sales invoice template. The name, address and telephone sub-panels report their validity as
 * property change events; propertyChange stores each flag and updateButtonStates turns the flags
 * into enabled buttons and the bill-to check box state. Saving builds a pending contact, puts it
 * on a cloned client and hands both to the parent panel, passing this panel along so handleSuccess
 * or handleError can be called. setAlternateContact loads the fields from a contact or blanks
 * them, then leaves save and revert disabled.
 */
package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.AlternateContactDetailsNamePanel;
import com.norvaza.oms.gui.client.ClientContactTelephonePanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.PrivilegeButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.springframework.util.StringUtils;

public class AlternateContactDetailsPanel_school extends ResultPanel implements PropertyChangeListener {
    /**
     * Receives the update, delete and template requests; this panel is passed with each one as the
     * result target.
     */
    protected MainWindowActions parentPanel;
    protected Client client;
    /**
     * The contact currently shown; null when none is loaded, which disables revert and delete.
     */
    protected AlternateContact alternateContact;
    /**
     * Contact built by the most recent update request; also reachable through getPendingContact
     * and setPendingContact.
     */
    protected AlternateContact pendingContact;
    /**
     * Validity last reported by each sub-panel; save is enabled only when all three are true.
     */
    private boolean namePanelValid;
    private boolean telephonePanelValid = false;
    private boolean addressPanelValid = false;
    /**
     * Bill-to choice remembered while the check box is disabled, so it can be put back once the
     * check box is enabled again.
     */
    private boolean billToContactSelected;
    private AddressPanel_school addressPanel;
    private AlternateContactDetailsNamePanel_school namePanel;
    private ClientContactTelephonePanel telephonePanel;
    private JButton revertButton;
    protected JButton deleteButton;
    private JCheckBox billToCheckBox;
    private JComboBox templateComboBox;
    private JLabel templateLabel;
    private JPanel buttonPanel;
    private JPanel billingPanel;
    private JSeparator separatorBottom;
    private JSeparator separatorTop;
    private JSeparator separatorMiddle;
    protected PrivilegeButton saveButton;
    protected PrivilegeButton billingSaveButton;

    public AlternateContactDetailsPanel_school(MainWindowActions parentFrame, Client client) {
        this.parentPanel = parentFrame;
        this.client = client;

        // Creates every component, so all the sub-panel calls below must come after it.
        this.initComponents();

        // The three sub-panels' validity events arrive in propertyChange from here on.
        namePanel.addPropertyChangeListener(this);
        telephonePanel.addPropertyChangeListener(this);
        addressPanel.addPropertyChangeListener(this);

        // Starts with a blank, disabled address whose trip section is not required.
        addressPanel.loadAddress(null);
        addressPanel.setAddressEnabled(false);
        addressPanel.getTripPanel().setRequired(false);

        // Hide the extension label
        telephonePanel.getExtensionLabel().setVisible(false);

        // Must run before setAlternateContact, since the template combo box is filled only here.
        this.refreshTemplateOptions();

        // set editing details based on the client's current alternate contact
        this.setAlternateContact(client.getAlternateContact());
        // Recomputes states from the flags that setAlternateContact just read; this can enable
        // save and revert, which the next lines switch off again.
        this.updateButtonStates();

        // disable save and revert buttons initially
        saveButton.setEnabled(false);
        this.revertButton.setEnabled(false);

        // The trip section is hidden as well as made optional above.
        this.addressPanel.getTripPanel().setVisible(false);
    }

    /**
     * Rebuilds the template list, sorted, with the default label inserted at index 0, then selects
     * the client's template or the default. Needs a non-null client, because
     * getSalesInvoiceTemplateId is called on it directly when selecting.
     */
    public void refreshTemplateOptions() {
        // Populate template combo box
        List options = new ArrayList(settings.getAccountingTemplates(1L, true,
                client != null ? client.getSalesInvoiceTemplateId() : null));
        // Sorting uses the templates' natural order, so each element must be comparable with the
        // others or Collections.sort throws ClassCastException.
        Collections.sort(options);

        DefaultComboBoxModel alternateContactTemplatesModel = new DefaultComboBoxModel(options.toArray());
        this.templateComboBox.setModel(alternateContactTemplatesModel);

        // Inserted after the model is set, so the default label sits above the sorted templates;
        // onSave, handleSuccess and handleError tell it apart from a template by its type.
        this.templateComboBox.insertItemAt(labels.getString("USE_DEFAULT_LABEL"), 0);

        // Select the client's template, or the default entry
        if (client.getSalesInvoiceTemplateId() != null) {
            // JComboBox keeps its current selection when the given object is not equal to an item
            // in the list, so the template fetched by id must equal one of the listed templates.
            this.templateComboBox.setSelectedItem(settings.getAccountingTemplate(client.getSalesInvoiceTemplateId()));
        } else {
            this.templateComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Builds the sub-panels and buttons and places them in one GridBag column: name at row 0, top
     * separator 1, address 2, billing 3, middle separator 4, telephone 5, bottom separator 6,
     * buttons 7.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        revertButton = new JButton();
        deleteButton = new JButton();
        separatorBottom = new JSeparator();
        separatorTop = new JSeparator();
        separatorMiddle = new JSeparator();
        billingPanel = new JPanel();
        billToCheckBox = new JCheckBox();
        templateLabel = new JLabel();
        templateComboBox = new JComboBox();
        billingSaveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        namePanel = new AlternateContactDetailsNamePanel_school();
        addressPanel = new AddressPanel_school();
        // Gets the client's country id, or null when no client was given.
        telephonePanel = new ClientContactTelephonePanel(client != null ? client.getCountryId() : null);

        // Fixed at the same minimum and preferred size.
        setMinimumSize(new Dimension(650, 500));
        setPreferredSize(new Dimension(650, 500));
        setLayout(new GridBagLayout());

        buttonPanel.setMinimumSize(new Dimension(258, 44));
        buttonPanel.setPreferredSize(new Dimension(258, 44));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Icon paths come from the labels bundle; a path that getResource cannot find yields null,
        // and new ImageIcon with a null URL throws, so each icon key must name an existing
        // resource.
        saveButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(labels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new AlternateContactUpdateListener(this));
        buttonPanel.add(saveButton);

        revertButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_UNDO_ICON"))));
        revertButton.setText(labels.getString("REVERT_BUTTON"));
        revertButton.addActionListener(new AlternateContactCancelListener(this));
        buttonPanel.add(revertButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_DELETE_ICON"))));
        deleteButton.setText(labels.getString("DELETE_BUTTON"));
        deleteButton.setAlignmentX(0.5F);
        deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
        deleteButton.addActionListener(new AlternateContactListenerThree(this));
        buttonPanel.add(deleteButton);

        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 7;
        gridBagConstraints_7.fill = GridBagConstraints.BOTH;
           gridBagConstraints_7.anchor = GridBagConstraints.NORTHWEST;
        // The button row has weight 1.0 and the name row 0.2, so most spare height goes to the
        // button row.
        gridBagConstraints_7.weighty = 1.0;
         gridBagConstraints_7.insets = new Insets(2, 2, 2, 2);
        this.add(buttonPanel, gridBagConstraints_7);

        separatorBottom.setPreferredSize(new Dimension(500, 2));
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 0;
        gridBagConstraints_6.gridy = 6;
        gridBagConstraints_6.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints_6.insets = new Insets(5, 2, 5, 2);
        this.add(separatorBottom, gridBagConstraints_6);

        separatorTop.setPreferredSize(new Dimension(500, 2));
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 1;
        gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints_5.insets = new Insets(5, 2, 5, 2);
        this.add(separatorTop, gridBagConstraints_5);

        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 4;
        gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints_4.insets = new Insets(5, 2, 5, 2);
        this.add(separatorMiddle, gridBagConstraints_4);

        // The billing section has its own grid: the check box spans two columns on row 0, then
        // label, template combo box and its update button on row 1.
        billingPanel.setLayout(new GridBagLayout());

        billToCheckBox.setText(labels.getString("USE_ALTERNATE_CONTACT_FOR_BILLING_LABEL"));
        billToCheckBox.addActionListener(new AlternateContactListenerFour(this));

        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 0;
        gridBagConstraints_3.gridwidth = 2;
        gridBagConstraints_3.anchor = GridBagConstraints.WEST;
        gridBagConstraints_3.insets = new Insets(0, 0, 5, 5);
        billingPanel.add(billToCheckBox, gridBagConstraints_3);

        templateLabel.setText(labels.getString("SALES_INVOICE_TEMPLATE_LABEL"));
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 0;
        gridBagConstraints_2.gridy = 1;
           gridBagConstraints_2.anchor = GridBagConstraints.EAST;
        gridBagConstraints_2.insets = new Insets(0, 0, 0, 5);
        billingPanel.add(templateLabel, gridBagConstraints_2);

        templateComboBox.setFont(new Font("Dialog", 0, 12));
        templateComboBox.setPreferredSize(new Dimension(250, 22));
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 1;
        gridBagConstraints_1.gridy = 1;
        gridBagConstraints_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_1.insets = new Insets(0, 5, 0, 5);
        billingPanel.add(templateComboBox, gridBagConstraints_1);

        billingSaveButton.setText(labels.getString("UPDATE_BUTTON"));
        // A null preferred size makes the button compute its own from text and insets.
        billingSaveButton.setPreferredSize(null);
        billingSaveButton.addActionListener(new AlternateContactModifyListener(this));

        GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
        gridBagConstraints_8.gridx = 2;
        gridBagConstraints_8.gridy = 1;
        gridBagConstraints_8.anchor = GridBagConstraints.WEST;
        gridBagConstraints_8.insets = new Insets(0, 5, 0, 0);
        billingPanel.add(billingSaveButton, gridBagConstraints_8);

        GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
        gridBagConstraints_12.gridx = 0;
        gridBagConstraints_12.gridy = 3;
        gridBagConstraints_12.fill = GridBagConstraints.HORIZONTAL;
           gridBagConstraints_12.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_12.insets = new Insets(5, 0, 0, 0);
        this.add(billingPanel, gridBagConstraints_12);

        namePanel.setMinimumSize(new Dimension(400, 90));
        namePanel.setPreferredSize(new Dimension(400, 90));
        GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
        gridBagConstraints_10.gridx = 0;
        gridBagConstraints_10.gridy = 0;
        gridBagConstraints_10.fill = GridBagConstraints.HORIZONTAL;
           gridBagConstraints_10.anchor = GridBagConstraints.SOUTHWEST;
        // The only other row with vertical weight, taking a small share of spare height.
        gridBagConstraints_10.weighty = 0.2;
        this.add(namePanel, gridBagConstraints_10);

        addressPanel.setPreferredSize(new Dimension(400, 130));
        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.gridx = 0;
        gridBagConstraints_9.gridy = 2;
        gridBagConstraints_9.fill = GridBagConstraints.HORIZONTAL;
           gridBagConstraints_9.anchor = GridBagConstraints.WEST;
        this.add(addressPanel, gridBagConstraints_9);

        // A null minimum size lets the panel fall back to the size its layout computes.
        telephonePanel.setMinimumSize(null);
        telephonePanel.setPreferredSize(new Dimension(400, 138));
        GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
        gridBagConstraints_11.gridx = 0;
        gridBagConstraints_11.gridy = 5;
        gridBagConstraints_11.fill = GridBagConstraints.HORIZONTAL;
           gridBagConstraints_11.anchor = GridBagConstraints.NORTHWEST;
        this.add(telephonePanel, gridBagConstraints_11);
    }

    /**
     * The default label is not an AccountingTemplate, so choosing it sends a null template to the
     * parent.
     */
    final void onSave(ActionEvent evt) {
        AccountingTemplate template = null;
        if (this.templateComboBox.getSelectedItem() instanceof AccountingTemplate) {
            template = (AccountingTemplate) templateComboBox.getSelectedItem();
        }

        this.parentPanel.showClientAccountingTemplate(client, template, this);
    }

    /**
     * Recomputes button states and stores the check box's current state as the remembered bill-to
     * choice; field contents stay as they are.
     */
    final void onRevert(ActionEvent evt) {
        this.updateButtonStates();
        this.billToContactSelected = this.billToCheckBox.isSelected();
    }

    /**
     * Clears the fields so that a new contact can be entered; the stored contact is kept on the
     * client until the new one is saved.
     */
    final void onNew(ActionEvent evt) {
        this.setAlternateContact(null);
        this.updateButtonStates();
    }

    /**
     * Requests an update to a null contact, with the third argument true, as an update does when a
     * contact is already shown.
     */
    final void onDelete(ActionEvent evt) {
        this.parentPanel.updateAlternateContact(client, null, true, this);
    }

    /**
     * Reloads the fields from the shown contact, dropping edits; does nothing when no contact is
     * shown.
     */
    final void onSelectContact(ActionEvent evt) {
        if (alternateContact != null) {
            this.setAlternateContact(alternateContact);
        }
    }

    /**
     * Callback for a successful save of the alternate contact or the
     * sales invoice template.
     */
    @Override
    public void handleSuccess(Object result) {
        // A contact result means the contact was saved: show it, and store it on this panel's
        // client, which the request had only changed on a clone.
        if (result instanceof AlternateContact) {
            this.setAlternateContact((AlternateContact) result);

            client.setAlternateContact((AlternateContact) result);
        } else {
            // Any other result is handled as a template save; the id is read from the combo box's
            // selection at callback time, and the default label stores null.
            if (this.templateComboBox.getSelectedItem() instanceof AccountingTemplate) {
                client.setSalesInvoiceTemplateId(new Long(
                        ((AccountingTemplate) (AccountingTemplate) this.templateComboBox.getSelectedItem()).getItemId()));
            } else {
                client.setSalesInvoiceTemplateId(null);
            }
        }
    }

    /**
     * Callback for when an error occured; re-enables the save button and
     * restores the client's template selection.
     */
    @Override
    public void handleError() {
        saveButton.setEnabled(true);

        // Same selection rule as refreshTemplateOptions, putting the stored template back in place
        // of the unsaved choice.
        if (client.getSalesInvoiceTemplateId() != null) {
            templateComboBox.setSelectedItem(settings.getAccountingTemplate(client.getSalesInvoiceTemplateId()));
        } else {
            templateComboBox.setSelectedIndex(0);
        }
    }

    final void onUpdateAlternateContact(ActionEvent evt) {
        // Stays disabled while the request is pending; handleError enables it again, and a
        // successful save goes through setAlternateContact, which keeps it disabled.
        saveButton.setEnabled(false);

        // The new contact takes its values from the sub-panels as they stand now, including the
        // relationship name from the name panel.
        pendingContact = new AlternateContact(
                client.getId(),
                namePanel.getSalutationId(),
                namePanel.getSurname(),
                namePanel.getGivenName(),
                namePanel.getInitial(),
                namePanel.getRelationshipId(),
                addressPanel.getAddress(),
                telephonePanel.getHomeNumber(),
                telephonePanel.getWorkNumber(),
                telephonePanel.getWorkExtension(),
                telephonePanel.getMobileNumber(),
                namePanel.getRelationshipName()
        );

        // The address panel writes its data into the new contact as well.
        addressPanel.saveAddress(pendingContact);

        // Both flags are set after construction, from the bill-to check box and the name panel's
        // primary check box.
        pendingContact.setBillToContact(billToCheckBox.isSelected());
        pendingContact.setPrimaryContact(namePanel.getPrimaryCheckBox().isSelected());

        // The parent receives the clone, so this.client keeps its old contact until handleSuccess
        // stores the saved one.
        Client clonedClient = null;
        try {
            clonedClient = this.client.cloneClient();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }

        // only the clone carries the pending contact
        clonedClient.setAlternateContact(pendingContact);

        // The third argument is true when a contact was already shown and false for a new one, as
        // after onNew or when the client had none.
        this.parentPanel.updateAlternateContact(clonedClient, pendingContact, alternateContact != null, this);
    }

    private void onNamePanelChanged(PropertyChangeEvent evt) {
    }

    private void onTelephonePanelChanged(PropertyChangeEvent evt) {
    }

    private void onAddressPanelChanged(PropertyChangeEvent evt) {
    }

    /**
     * Example: name and telephone valid but address invalid gives save disabled and the bill-to
     * check box disabled and cleared; when the address later turns valid and non-empty,
     * enableFromNull is true and the remembered billToContactSelected is put back.
     */
    private void updateButtonStates() {
        saveButton.setEnabled(namePanelValid && telephonePanelValid && addressPanelValid);

        revertButton.setEnabled(alternateContact != null);
        deleteButton.setEnabled(alternateContact != null);

        // Captured before the check box is re-enabled, to catch the change from disabled to
        // enabled.
        final boolean enableFromNull = !billToCheckBox.isEnabled();

        billToCheckBox.setEnabled(addressPanelValid && !addressPanel.isAddressEmpty());

        // Clears the check box whenever the address is invalid or empty, the same cases in which
        // it was just disabled.
        if (!addressPanelValid || !!addressPanel.isAddressEmpty()) {
            billToCheckBox.setSelected(false);
        }

        // restore the remembered choice when the check box becomes enabled again
        if (enableFromNull && billToCheckBox.isEnabled()) {
            billToCheckBox.setSelected(this.billToContactSelected);
        }
    }

    /**
     * Listens to property change events from the name, address and
     * telephone panels and enables the save button if appropriate.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Object object = evt.getNewValue();
        String property = evt.getPropertyName();

        // The new value must be a Boolean; null or another type fails at this cast.
        boolean validState = (Boolean) object;

        // The property name tells which sub-panel sent the event; any other name changes no flag
        // but still refreshes the buttons.
        if (property.equals("clientTelephonePanel")) {
            this.telephonePanelValid = validState;
        } else if (property.equals("addressPanel")) {
            addressPanelValid = validState;
        } else if ("alternateContactPanel".equals(property)) {
            namePanelValid = validState;
        }

        this.updateButtonStates();
    }

    public AlternateContact getAlternateContact() {
        return this.alternateContact;
    }

    /**
     * Loads every field from the contact, or resets them to blanks and zero ids for null, then
     * reads each sub-panel's validity directly rather than waiting for events, and finally
     * disables save and revert so a freshly loaded contact starts unedited.
     */
    public void setAlternateContact(AlternateContact contact) {
        this.alternateContact = contact;

        if (contact != null) {
            // populate fields
            namePanel.setSalutationId(contact.getSalutation());
            namePanel.setSurname(contact.getSurname());
            namePanel.setGivenName(contact.getGivenName());
            namePanel.setInitial(contact.getInitial());
            namePanel.setRelationshipId(contact.getRelationshipId());
            namePanel.setPrimaryContact(contact.isPrimaryContact());

            // Email details are set on the address panel after the address itself has been loaded.
            this.addressPanel.loadAddress(contact);

            addressPanel.setEmail(contact.getEmailAddress());
            addressPanel.setDoNotEmail(contact.isDoNotEmail());
            addressPanel.showEmailStatus(contact.isValidEmail(), contact.getInvalidEmailTime());

            telephonePanel.setHomeNumber(contact.getPhoneNumber());
            telephonePanel.setWorkNumber(contact.getWorkTelephoneNo());
            telephonePanel.setWorkExtension(contact.getWorkExtension());
            telephonePanel.setMobileNumber(contact.getMobileTelephoneNo());
            telephonePanel.setDoNotText(contact.isDoNotText());

            billToCheckBox.setSelected(contact.isBillToContact());
            // Remembered so updateButtonStates can restore it if an invalid or empty address
            // disables the check box.
            billToContactSelected = contact.isBillToContact();
        } else {
            namePanel.setSalutationId(0);
            namePanel.setSurname("");
            namePanel.setGivenName("");
            namePanel.setInitial("");
            namePanel.setRelationshipId(0);
            namePanel.setPrimaryContact(false);
            this.addressPanel.loadAddress(null);
            // The casts pick the String overloads of these setters.
            telephonePanel.setHomeNumber((String) null);
            telephonePanel.setWorkNumber((String) null);
            telephonePanel.setWorkExtension((String) null);
            telephonePanel.setMobileNumber((String) null);
            telephonePanel.setDoNotText(false);
            billToCheckBox.setSelected(false);
            billToContactSelected = false;
        }

        // manually update states
        namePanelValid = namePanel.getValid();
        // The telephone and address flags are read the same way as the name flag.
        telephonePanelValid = telephonePanel.getValid();
        addressPanelValid = addressPanel.getValid();
        this.updateButtonStates();

        saveButton.setEnabled(false);
        revertButton.setEnabled(false);
    }

    public AlternateContact getPendingContact() {
        return pendingContact;
    }

    public void setPendingContact(AlternateContact pendingContact) {
        this.pendingContact = pendingContact;
    }

    public Client getClient() {
        return this.client;
    }

    /**
     * Replacing the client does not refresh the template list or the fields.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    public JComboBox getTemplateComboBox() {
        return templateComboBox;
    }

    /**
     * Example: surname "x", given name "y", relationship 0 and salutation 1 pass; salutation 0
     * fails, and relationship may be 0 but not negative. StringUtils.hasLength rejects null and
     * empty strings but accepts ones made of spaces.
     */
    protected static final boolean hasRequiredFields(String surname,
                                                     String givenName, int relationshipId, int salutationId) {
        return StringUtils.hasLength(surname)
                && StringUtils.hasLength(givenName)
                && relationshipId >= 0
                && salutationId > 0;
    }

    /**
     * Returns the school name panel typed as its base class.
     */
    public AlternateContactDetailsNamePanel getNamePanel() {
        return namePanel;
    }
}
