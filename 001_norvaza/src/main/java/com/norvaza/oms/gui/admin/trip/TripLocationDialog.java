/*
 * Shows a form to create or edit a trip and its scheduling location: name, abbreviation, address,
 * contact details, booking settings and the trip's logo image. The name, abbreviation, address,
 * details and settings controls report changes to this dialog. Its propertyChange enables Save
 * only when all of them are valid. save copies the form into a cloned or new Trip, plus a
 * SchedulingLocation, and passes them to saver.showTripLocation with this dialog as the
 * ResultCallback. handleSuccess forwards the result and closes, and handleError re-enables Save.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.address.AddressPanel;
import com.norvaza.oms.gui.common.photo.PhotoPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * This JDialog displays the form for creating/editing a Trip.
 */
public class TripLocationDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Must be non-null by the time a save succeeds, because handleSuccess calls it without a null
     * check.
     */
    private ResultCallback callback;
    private MainWindowActions saver;
    private Trip trip;
    /**
     * Found by trip id for an existing trip; null for a new trip or when the settings hold none.
     */
    private SchedulingLocation schedulingLocation;

    private JButton saveButton;
    private JButton cancelButton;
    private GenericListItemNamePanel namePanel;
    private JLabel abbreviationLabel;
    private FilteredTextField abbreviationField;
    private AddressPanel addressPanel;
    private TripLocationDetailsPanel detailsPanel;
    private TripLocationSettingsPanel settingsPanel;
    private PhotoPanel logoImagePanel;

    public TripLocationDialog(Frame parent, boolean modal, MainWindowActions saver, ResultCallback callback, Trip trip) {
        super(parent, modal);

        this.callback = callback;
        this.saver = saver;
        this.trip = trip;

        this.schedulingLocation = trip != null ? OMSClient.getGlobalSettings().getSchedulingLocationByTripId(trip.getItemId()) : null;

        buildUi();
        getRootPane().setDefaultButton(saveButton);

        // For an existing trip, the fields are filled and the name and active flag are locked.
        if (this.trip != null) {
            setTitle(guiLabels.getString("EDIT_TRIP_LOCATION_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            namePanel.populate(this.trip);
            abbreviationField.setText(this.trip.getTripAbbreviation());
            addressPanel.loadFromTrip(this.trip);
            detailsPanel.loadTrip(this.trip);
            settingsPanel.populate(this.trip, this.schedulingLocation);
            this.namePanel.setNameEditable(false);
            this.namePanel.setActiveEnabled(false);
        } else {
            setTitle(guiLabels.getString("CREATE_TRIP_LOCATION_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // A new trip starts active with the flag disabled.
            this.namePanel.setActive(true);
            this.namePanel.setActiveEnabled(false);
        }
        // The active control is hidden for both new and existing trips.
        this.namePanel.setActiveShown(false);

        // Listeners are attached only after the fields are filled, so loading values does not call
        // propertyChange. The explicit call below then sets the starting state.
        this.namePanel.addPropertyChangeListener(this);
        this.abbreviationField.addPropertyChangeListener(this);
        this.addressPanel.addPropertyChangeListener(this);
        this.detailsPanel.addPropertyChangeListener(this);
        this.settingsPanel.addPropertyChangeListener(this);

        propertyChange(null);
    }

    /**
     * This method sets up the UI for the form.
     */
    private void buildUi() {

        setLayout(new MigLayout("fill, insets 10", "[fill, grow]", "[grow]unrel[grow]unrel[grow]unrel[]"));

        // Name panel on top
        this.namePanel = new GenericListItemNamePanel(OMSClient.getMaxAccountingLength(), guiLabels, false, "");

        // The dialog does not listen to the logo image panel, so the image has no effect on
        // whether Save is enabled.
        Logo tripLogo = this.trip != null ? OMSClient.getGlobalSettings().getTripLogo(this.trip.getItemId()) : null;
        this.logoImagePanel = new PhotoPanel(2, false, false);
        if (this.trip != null) {
            this.logoImagePanel.loadLogo(tripLogo, this.trip.getItemId());
        }

        JPanel abbreviationPanel = new JPanel();
        abbreviationPanel.setLayout(new MigLayout("insets 0", "[fill, grow]"));
        this.abbreviationLabel = new JLabel();
        this.abbreviationLabel.setText(guiLabels.getString("TRIP_ABBREVIATION_LABEL"));
        abbreviationPanel.add(this.abbreviationLabel, "wrap");
        this.abbreviationField = new FilteredTextField();
        // The abbreviation is at most 7 characters. Its panel is shown only when web app
        // components are visible, and with hidemode 2 it then takes no space or gaps.
        this.abbreviationField.setMaxLength(7);
        this.abbreviationField.setEnabled(true);
        this.abbreviationField.setEditable(true);
        abbreviationPanel.add(this.abbreviationField, "height  24!");
        abbreviationPanel.setVisible(OMSClient.isWebAppComponentsVisible());

        this.addressPanel = OMSClient.createCommonAddressPanel(false);

        JPanel upperPnl = new JPanel(new MigLayout("fill, insets 0", "[fill, grow]unrel[]", "[]unrel[]"));

        upperPnl.add(this.namePanel);
        upperPnl.add(abbreviationPanel, "wrap, hidemode 2");
        upperPnl.add(addressPanel, "spanx 2");

        // - add left and right panels on top
        JPanel topPnl = new JPanel(new MigLayout("fillx, insets 0", "[fill, grow]unrel[]", "[grow, fill]"));
        topPnl.add(upperPnl , "aligny center");
        topPnl.add(this.logoImagePanel);

        add(topPnl, "wrap");

        detailsPanel = new TripLocationDetailsPanel();
        add(detailsPanel, "wrap");

        this.settingsPanel = new TripLocationSettingsPanel(this);
        add(this.settingsPanel, "wrap");

        // The save/cancel buttons at the bottom
        this.saveButton = new JButton();
        this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Stays disabled until propertyChange finds every panel valid.
        this.saveButton.setEnabled(false);
        this.saveButton.addActionListener(new TripLocationSaveListener(this));

        this.cancelButton = new JButton();
        this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        this.cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(new TripLocationCancelListener(this));

        add(saveButton, "spanx 2, split, gapleft push, gapright unrel");
        add(cancelButton, "spanx 2, gapright push");

        pack();
    }

    /**
     * Both branches copy the same form values. An email id of -1 means none was chosen and is
     * stored as null; for example, 5 is stored as 5, while -1 becomes null. Save is disabled first
     * and comes back through handleError.
     */
    void save(ActionEvent event) {
        this.saveButton.setEnabled(false);
        Trip tripNew = null;
        SchedulingLocation schedulingLocationNew = null;

        if (this.trip != null) {
            try {
                // If cloning throws, nothing is sent to the saver and Save stays disabled.
                tripNew = this.trip.cloneTrip();
                tripNew.setDescription(this.namePanel.getName().trim());
                tripNew.setActive(this.namePanel.isActive());
                addressPanel.saveToTrip(tripNew);
                tripNew.setTelephoneNo(this.detailsPanel.getTelephone());
                tripNew.setFaxNo(this.detailsPanel.getFax());
                tripNew.setWebsiteURL(this.detailsPanel.getWebsite());
                tripNew.setEmailAddress(this.detailsPanel.getEmail());

                tripNew.setOnlineBookingEnabled(this.settingsPanel.isOnlineBookingEnabled2());
                tripNew.setOnlineTripName(this.settingsPanel.getTripName());
                tripNew.setOnlineBookingConfirmationSendingEmailId(this.settingsPanel.getConfirmationEmailId() != -1 ? this.settingsPanel.getConfirmationEmailId() : null);

                tripNew.setTripAbbreviation(abbreviationField.getText());
                tripNew.setOnlineBookingWebsiteURL(this.settingsPanel.getOnlineBookingWebsiteURL());
                tripNew.setFormsRequestSendingEmailId(this.settingsPanel.getFormsRequestEmailId() != -1 ? this.settingsPanel.getFormsRequestEmailId() : null);
                tripNew.setMarketingSendingEmailId(this.settingsPanel.getMarketingEmailId() != -1 ? this.settingsPanel.getMarketingEmailId() : null);
                tripNew.setVideoconferenceSendingEmailId(this.settingsPanel.getTelehealthEmailId() != -1 ? this.settingsPanel.getTelehealthEmailId() : null);
                tripNew.setDocumentSendingEmailId(this.settingsPanel.getDocumentEmailId() != -1 ? this.settingsPanel.getDocumentEmailId() : null);

                // An existing trip with no scheduling location is sent with a null location.
                if (schedulingLocation != null) {
                    schedulingLocationNew = schedulingLocation.cloneSchedulingLocation();
                    schedulingLocationNew.setAvailabilityType(this.settingsPanel.getAvailabilityType());
                }

                this.saver.showTripLocation(tripNew, schedulingLocationNew, this);
            } catch (CloneNotSupportedException cloneEx) {
            }
        } else {
            tripNew = new Trip();

            tripNew.setDescription(this.namePanel.getName().trim());
            tripNew.setActive(this.namePanel.isActive());
            addressPanel.saveToTrip(tripNew);
            tripNew.setTelephoneNo(this.detailsPanel.getTelephone());
            tripNew.setFaxNo(this.detailsPanel.getFax());
            tripNew.setWebsiteURL(this.detailsPanel.getWebsite());
            tripNew.setEmailAddress(this.detailsPanel.getEmail());

            tripNew.setOnlineBookingEnabled(this.settingsPanel.isOnlineBookingEnabled2());
            tripNew.setOnlineTripName(this.settingsPanel.getTripName());
            tripNew.setOnlineBookingConfirmationSendingEmailId(this.settingsPanel.getConfirmationEmailId() != -1 ? this.settingsPanel.getConfirmationEmailId() : null);

            tripNew.setTripAbbreviation(abbreviationField.getText());
            tripNew.setOnlineBookingWebsiteURL(this.settingsPanel.getOnlineBookingWebsiteURL());
            tripNew.setFormsRequestSendingEmailId(this.settingsPanel.getFormsRequestEmailId() != -1 ? this.settingsPanel.getFormsRequestEmailId() : null);
            tripNew.setMarketingSendingEmailId(this.settingsPanel.getMarketingEmailId() != -1 ? this.settingsPanel.getMarketingEmailId() : null);
            tripNew.setVideoconferenceSendingEmailId(this.settingsPanel.getTelehealthEmailId() != -1 ? this.settingsPanel.getTelehealthEmailId() : null);
            tripNew.setDocumentSendingEmailId(this.settingsPanel.getDocumentEmailId() != -1 ? this.settingsPanel.getDocumentEmailId() : null);

            // A new trip always gets a new SchedulingLocation holding the chosen availability
            // type.
            schedulingLocationNew = new SchedulingLocation();
            schedulingLocationNew.setAvailabilityType(this.settingsPanel.getAvailabilityType());

            this.saver.showTripLocation(tripNew, schedulingLocationNew, this);
        }
    }

    final void cancel(ActionEvent event) {
        this.close((WindowEvent)null);
    }

    /**
     * Re-enables and refocuses the inherited parent frame, then hides and disposes the dialog.
     */
    private void close(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        // Save is allowed only when every sub-panel is valid and the abbreviation, where it is shown, is not empty.
        this.saveButton.setEnabled(this.namePanel.getValid() && this.addressPanel.getValid() && detailsPanel.getValid() && this.settingsPanel.isOnlineBookingValid()
                && (!OMSClient.isWebAppComponentsVisible() || !this.abbreviationField.getText().isEmpty()));
    }

    @Override
    public void handleError() {
        // A failed save re-enables Save so the user can retry without re-entering data.
        this.saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        // A null result leaves the dialog open with Save disabled. Otherwise the result goes to
        // the caller's callback before the dialog closes.
        if (result != null) {
            callback.handleSuccess(result);
            close((WindowEvent)null);
        }
    }

}
