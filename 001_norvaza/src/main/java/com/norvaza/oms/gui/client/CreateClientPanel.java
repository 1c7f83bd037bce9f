package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.cardswipe.CardSwipeRecord;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * CreateClientPanel
 */
public class CreateClientPanel extends ClientDetailsPanel
        implements ClientCallback, ComponentListener {

    // Current client (modified information pending save)
    Client currentClient = new Client();
    String defaultText;
    long selectedClientId = -1;

    /**
     * Registered with the global keyboard focus manager while the panel is showing, so scanned
     * input reaches the panel; setHidden removes it.
     */
    KeyEventDispatcher keyDispatcher;

    private boolean editingExisting = false;
    /**
     * Once true, componentShown no longer registers the key dispatcher.
     */
    private boolean panelHidden = false;

    /**
     * Creates new CreateClientPanel
     */
    public CreateClientPanel(MainWindowActions metaController) {
        super(metaController, null);
        saveButton.setText(labels.getString("CREATE_CLIENT_BUTTON"));
        long[] accessibleRoles = {1L};
        saveButton.setPrivilegeIds(accessibleRoles);
        actionButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        actionButton.setText(ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels").getString("CANCEL_BUTTON"));
        idLabel.setVisible(false);
        clientIdValue.setVisible(false);
        headerSeparator.setVisible(false);
        addressPanel.setDoNotMail(OMSClient.isCreateClientDoNotMailDefault());
        addressPanel.setDoNotEmail(OMSClient.isCreateClientDoNotEmailDefault());
        telephonePanel.setDoNotText(OMSClient.isCreateClientDoNotTextDefault());
        setDoNotSendCommercialMessages(OMSClient.isCreateClientDoNotCommercialDefault());
        defaultText = "";

        // Add a key dispatcher and component listener to create client
        // panel to keep track of scanning media events
        keyDispatcher = new ScannerKeyDispatcher(this);
        // Lets the panel add the dispatcher when shown and remove it when hidden.
        addComponentListener(this);
    }

    /**
     * Ensures the keydispatcher is removed if the panel is no longer showing,
     * without marking the panel as hidden.
     * Implementation of component listener.
     * @param event Component Event
     */
    @Override
    public void componentHidden(ComponentEvent event) {
        // Passing false removes the dispatcher but leaves panelHidden unset, so showing the panel
        // again registers it again.
        setHidden(false);
    }

    @Override
    public void componentMoved(ComponentEvent event) {
    }

    @Override
    public void componentResized(ComponentEvent event) {
    }

    /**
     * Adds the keydispatcher if the panel is shown and not marked as hidden.
     * Implementation of component listener.
     * @param event Component Event
     */
    @Override
    public void componentShown(ComponentEvent event) {
        if (!panelHidden) {
            // Despite its name, this method only registers the key dispatcher.
            createDobHealthCardPanel();
        }
    }
    /**
     * Client Save button clicked
     *
     * @param e Action event
     */
    @Override
    protected void onSaveClicked(ActionEvent e) {
        // Get entered data
        if (dobHealthCardPanel.confirmMissingFields() && namePanel.confirmGenderIfRequired() && dobHealthCardPanel.validateHealthCardNumber()) {

            // Data panels
            currentClient.setSalutation(namePanel.getSalutationId());
            // Reached only when date of birth, name and health card are valid; otherwise the click
            // does nothing.
            currentClient.setGender(namePanel.getGenderIndex());
            currentClient.setSurname(namePanel.getSurname());
            currentClient.setGivenName(namePanel.getGivenName());
            currentClient.setInitial(namePanel.getInitial());
            // Language is set only for new clients. It falls back to 1 when the service has no
            // default language, and the combo overrides it when the preferred language is shown.
            if (!editingExisting) {
                int languageId = 1;
                if (settings.getDefaultLanguage() != null) {
                    languageId = (int) settings.getDefaultLanguage().getItemId();
                }
                if (OMSClient.isPreferredLanguageShown()) {
                    languageId = (int) ((Language) languageComboBox.getSelectedItem()).getItemId();
                }
                // Set client's default language
                currentClient.setLanguage(languageId);
            }
            // Date of birth and health card
            currentClient.setBirthdate(dobHealthCardPanel.getBirthDate());
            currentClient.setHealthCardNo(dobHealthCardPanel.getHealthCardNumber());
            // Address Panel
            currentClient.setEmailAddress(addressPanel.getEmail());
            currentClient.setDoNotMail(addressPanel.isDoNotMailSelected());
            currentClient.setDoNotEmail(addressPanel.isDoNotEmailSelected());
            currentClient.setDoNotSendCommercialMessages(isDoNotSendCommercialMessages());
            // Telephone panel
            currentClient.setTelephones(telephonePanel.getAllDetails());
            currentClient.setDoNotText(telephonePanel.isDoNotText());
            // Side panel
            currentClient.setReferenceNo(getReferenceNo());
            currentClient.setCashSalesOnly(isCashSalesOnly());
            // The country comes from the selected location, and the location's item id becomes the
            // province id.
            currentClient.setCountryId(addressPanel.getProvince().getCountryId());
            currentClient.setProvinceId(addressPanel.getProvince().getItemId());
            // Runs after the explicit setters above, so any field it also sets overrides them.
            addressPanel.describeChanges(currentClient);

            // Extended details
            currentClient.setClientPhysicianInformation(dobHealthCardPanel.getPhysicianInformation());
            currentClient.setRevenueGroupId(dobHealthCardPanel.getRevenueGroupId());
            // Primary Provider
            if (dobHealthCardPanel.getPractitionerBox().getSelectedIndex() > 0) {
                // Index 0 of the practitioner combo means no practitioner, which is stored as
                // null.
                currentClient.setPractitionerId(new Long(((User) dobHealthCardPanel.getPractitionerBox().getSelectedItem()).getUserId()));
            } else {
                currentClient.setPractitionerId(null);
            }

            // The status is set to 1 on every save, for new and existing clients alike.
            currentClient.setStatus(1);

            // Full version tracks referral sources
            if (OMSClient.isFullVersion()) {
                // An existing client whose referrer type and source are both set is saved
                // directly. Every other case goes through the referral dialog. The last argument
                // is true only when an alternate contact exists.
                if (editingExisting && currentClient.getReferrerTypeId() != null
                        && currentClient.getReferralSourceId() != null) {
                    if (currentClient.getAlternateContact() == null) {
                        guiContext.saveClient(currentClient, this, false, true, true, null, false);
                    } else {
                        guiContext.saveClient(currentClient, this, false, true, true, null, true);
                    }
                } else {
                    // Show referral selection dialog
                    ReferrerDialog referrerDialog
                            = OMSClient.createReferrerDialog(GUIUtil.getOMSParentFrame(),
                                            true, labels.getString("CLIENT_REFERRER_DIALOG_TITLE"),
                                            currentClient != null ? currentClient.getReferrerTypeId() : null,
                                            currentClient != null ? currentClient.getReferralSourceId() : null,
                                            guiContext, true, null);
                    referrerDialog.addWindowListenerToBringDialogToFront();
                    referrerDialog.setVisible(true);

                    // The dialog's result is read through static accessors after setVisible
                    // returns. Cancelling leaves the client unsaved and the panel open.
                    if (!ReferrerDialog.isActionCancelled()) {
                        GenericReferralSource referralSource = (GenericReferralSource) ReferrerDialog.getSelectedItem();
                        // With no selection, both referral ids are cleared and the save still goes
                        // ahead.
                        if (referralSource != null) {
                            currentClient.setReferrerTypeId(referralSource.getGenericReferrerTypeId());
                            currentClient.setReferralSourceId(referralSource.getGenericReferralSourceId());
                        } else {
                            currentClient.setReferrerTypeId(null);
                            currentClient.setReferralSourceId(null);
                        }
                        if (currentClient.getAlternateContact() == null) {
                            // The third argument is true only for a client that has no id yet (id
                            // 0).
                            guiContext.saveClient(currentClient, this,
                                    currentClient.getId() == 0,
                                    editingExisting, true, null, false);
                        } else {
                            guiContext.saveClient(currentClient, this,
                                    currentClient.getId() == 0,
                                    editingExisting, true, null, true);
                        }
                    }
                }
            } else {
                // Outside the full version, the client is saved without any referral data.
                guiContext.saveClient(currentClient, this, currentClient.getId() == 0, editingExisting, true, null, false);
            }
        }
    }

    /**
     * Client Convert button clicked
     *
     * @param e Action event
     */
    @Override
    protected void onConvertClicked(ActionEvent e) {
        // n/a
    }

    /**
     * Client changed by another component
     *
     * @param client New client
     */
    @Override
    public void onClientChanged(Client client) {
        // Remember this for save operation
        editingExisting = true;
        // From here on, saves change the passed client object directly instead of a copy.
        currentClient = client;
        // Editing clears the quick add flag
        currentClient.setQuickAdd(false);

        // Display client data
        namePanel.setSalutationId(client.getSalutation());
        namePanel.setGenderIndex(client.getGender());
        namePanel.setSurname(client.getSurname());
        namePanel.setGivenName(client.getGivenName());
        namePanel.setInitial(client.getInitial());

        // Side panel
        setReferenceNo(client.getReferenceNo());
        setCashSalesOnly(client.isCashSalesOnly());

        // The editing flag is set before setClient and reset, so the panel knows it is showing an
        // existing client when it refreshes.
        dobHealthCardPanel.setEditingExisting(editingExisting);
        dobHealthCardPanel.setClient(client);
        dobHealthCardPanel.refreshPractitioners();

        User practitioner = null;
        if (client.getPractitionerId() != null) {
            // The practitioner is looked up in the client's branch; with no practitioner id, the
            // combo selection is left as it is.
            practitioner = settings.getUser(new UserID(client.getBranchId(), client.getPractitionerId()));
            dobHealthCardPanel.getPractitionerBox().setSelectedItem(practitioner);
        }
        addressPanel.loadAddress(client);
        addressPanel.setEmail(client.getEmailAddress());
        addressPanel.setDoNotMail(client.isDoNotMail());
        addressPanel.setDoNotEmail(client.isDoNotEmail());
        setDoNotSendCommercialMessages(client.isDoNotSendCommercialMessages());
        addressPanel.showEmailStatus(client.isValidEmail(), client.getInvalidEmailTime());
        // Telephone panel
        telephonePanel.setAllDetails(client.getTelephones());
        telephonePanel.setDoNotText(client.isDoNotText());
        languageComboBox.setSelectedItem(settings.getLanguage(client.getLanguage(), labels));
    }

    /**
     * Panel action button (Cancel) clicked
     *
     * @param e Action event
     */
    @Override
    protected void onActionButtonClicked(ActionEvent e) {

        // The listener is removed first, so hide events that follow the removal cannot call
        // setHidden(false) and register the dispatcher again.
        removeComponentListener(this);

        setHidden(true);
        // Remove panel
        guiContext.removeComponent((Component) this);
    }

    /**
     * This method is called when the service operation is done successfully
     * @param result The result object
     */
    @Override
    public void handleSuccess(Object result) {
        // Save caused a client change
        if (result instanceof Client) {
            // A Client result comes from the save started in onSaveClicked.
            Client newClient = (Client) result;
            // save the client so you can access the id in future
            currentClient = newClient;
            // With Noah JMS, a location client is opened using "-" plus the trip id, so trip 42
            // gives "-42"; without it, the client is submitted with no export setting.
            if (OMSClient.isNoahJmsAvailable()) {
                long tripId = newClient.getTripId();
                String locationKey = "location:";
                String reference = "-" + tripId;

                // Open location
                guiContext.navigateToLocation(locationKey, reference, this);
            } else {
                submitClient(null);
            }
        } else {
            // Request export in Noah?
            String exportNewPatientsToNoah = null;
            String mapExportNewPatientsToNoah = null;
            // A map result may carry the Noah export setting
            if (result != null && result instanceof Map) {
                Map map = (Map) result;
                if (map.get("exportNewPatientsToNoah") != null) {
                    mapExportNewPatientsToNoah = (String) map.get("exportNewPatientsToNoah");
                }
            }
            // Without Noah JMS, the export setting stays null.
            if (OMSClient.isNoahJmsAvailable()) {
                // Use the export value from the map if it is a known value
                if (mapExportNewPatientsToNoah != null && (mapExportNewPatientsToNoah.equalsIgnoreCase("ALWAYS")
                        || mapExportNewPatientsToNoah.equalsIgnoreCase("PROMPT")
                        || mapExportNewPatientsToNoah.equalsIgnoreCase("NEVER"))) {
                    // A map value of ALWAYS, PROMPT or NEVER in any letter case is passed on as
                    // given; DISABLED gives null; any other value falls back to the general
                    // setting.
                    exportNewPatientsToNoah = mapExportNewPatientsToNoah;
                } else if (mapExportNewPatientsToNoah != null && mapExportNewPatientsToNoah.equalsIgnoreCase("DISABLED")) {
                    exportNewPatientsToNoah = null;
                } else {
                    // The general setting defaults to PROMPT, and NEVER here becomes null. This
                    // check is case-sensitive, unlike the map check above.
                    if (OMSClient.getGeneralSetting("EXPORT_NEW_PATIENTS_TO_NOAH", "PROMPT").equals("NEVER")) {
                        exportNewPatientsToNoah = null;
                    } else {// Return defaulted value
                        exportNewPatientsToNoah = OMSClient.getGeneralSetting("EXPORT_NEW_PATIENTS_TO_NOAH", "PROMPT");
                    }
                }
            }
            submitClient(exportNewPatientsToNoah);
        }
        // Runs on every success path, even after submitClient has already done this; removing a
        // dispatcher that is not registered has no effect.
        removeComponentListener(this);
        setHidden(true);
    }

    /**
     * Saves the client with its toString text as the label, then removes the listener, clears the
     * dispatcher and closes the panel.
     */
    private void submitClient(String exportNewPatientsToNoah) {
        // Put label data
        guiContext.finishClientSave(currentClient.toString(), currentClient, exportNewPatientsToNoah);
        /*
         *  Removes the panel
         */
        removeComponentListener(this);
        setHidden(true);
        guiContext.removeComponent((Component) this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }

    /**
     * Adds key dispatcher and obtains key events.
     */
    private void createDobHealthCardPanel() {
        // Add key dispatcher to allow scanning of cards.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
    }


    /**
     * Removes the key event dispatcher and records whether the panel is hidden.
     * While the flag is set, the dispatcher is not added again when the panel
     * is shown.
     * @param hide if the panel should be hidden or not
     */
    public void setHidden(boolean hide) {
        panelHidden = hide;
        // The dispatcher is removed whatever the value of hide; only a later componentShown can
        // add it back.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
    }

    /**
     * Looks up a data reader for the scanned string, parses it and pre-fills
     * the panel with the fields the record provides.
     * @param input scanned data string
     */
    void applyPrefill(final String input) {

        // When no reader matches the input, nothing is pre-filled.
        CardSwipeRecord record = OMSClient.findDataReader(input);
        if (record != null) {
            // The record must be parsed before its getters are read.
            record.parse(input);
            // Only apply fields that the record provides
            if (record.getSurname() != null) {
                namePanel.setSurname(record.getSurname());
            }

            if (record.getGivenName() != null) {
                namePanel.setGivenName(record.getGivenName());
            }

            if (record.getAccountNumber() != null) {
                dobHealthCardPanel.setHealthCardNumber(record.getAccountNumber());
            }

            if (record.getDateOfBirth() != null) {
                dobHealthCardPanel.setBirthDate(record.getDateOfBirth());
            }

            if (record.getGenderId() != null) {
                namePanel.setGenderIndex(record.getGenderId().intValue());
            }

            if (record.getNameSuffix() != null) {
                addressPanel.setUnit(record.getNameSuffix());
            }
            
            if (record.getHouseNumber() != null) {
                addressPanel.setStreetNo(record.getHouseNumber());
            }

            if (record.getStreet() != null) {
                addressPanel.setStreet(record.getStreet());
            }

            if (record.getCity() != null) {
                addressPanel.setCity(record.getCity());
            }

            if (record.getProductId() != null && record.getIssuerId() != null) {
                // The location is set only when both ids are present; the issuer id is passed
                // first and the product id second.
                addressPanel.setCountryAndProvince(record.getIssuerId().longValue(), record.getProductId().longValue());
            }
            
            if (record.getPostalCode() != null) {
                addressPanel.setPostalCode(record.getPostalCode());
            }

            if (record.getCardNumber() != null) {
                // The card number fills the reference number, not the health card.
                setReferenceNo(record.getCardNumber());
            }

            if (record.getCategory() != null) {
                // The record's category is used as the salutation.
                namePanel.setSalutationId(record.getCategory().intValue());
            }

        }
    }
}
