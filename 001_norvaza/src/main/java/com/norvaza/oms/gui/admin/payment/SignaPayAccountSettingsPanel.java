/*
 * Edits Signa Pay gateway credentials in one of two modes. The first mode uses three text fields
 * holding one system-wide user name, password and terminal id. The second uses a table of per-trip
 * settings held by a SignaPayAccountTableModel. setEditable picks the mode by showing the fields
 * and hiding the table, or the reverse, and markEdited and setValues both read the user name
 * field's visibility to learn the current mode. The constructor fills both modes from JSON strings
 * in the settings map, and setValues writes the current mode back as JSON and nulls the other key.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Modifiable JTable displaying a list of all active trips for configuring payment account settings Signa Pay.
 */
public class SignaPayAccountSettingsPanel extends AccountSettingsPanel {

	/**
	 * These fields have no initializers because the constructor reads them right after super(), so
	 * they are already set by then. An initializer would run after super() and overwrite them.
	 */
	private JLabel userNameLabel;
	private JTextField userNameField;

	private JLabel passwordLabel;
	private JPasswordField passwordField;

	private JLabel terminalIdLabel;
	private JTextField terminalIdField;

	private JScrollPane accountsScrollPane;
	private SignaPayAccountTableModel accountsModel;

	// Constructors /////////////////////////////////////////////////////
	public SignaPayAccountSettingsPanel(Map<Object, Object> settings) {
		super();

		// Attempt to load system-wide account settings
		if (settings.containsKey("signaPayAccountSettings")) {
			// The value is a JSON object string. A present but null entry leaves the three fields
			// empty.
			String settingsRawData = (String) settings.get("signaPayAccountSettings");
			try {
				if (settingsRawData != null) {
					ObjectMapper mapper = new ObjectMapper();
					@SuppressWarnings("unchecked")
					HashMap<String, String> sysSettingsMap = mapper.readValue(settingsRawData, HashMap.class);

					userNameField.setText(sysSettingsMap.get("gatewayUserName"));
					passwordField.setText(sysSettingsMap.get("gatewayPassword"));
					terminalIdField.setText(sysSettingsMap.get("terminalId"));
				}
			} catch (IOException e) {
				// Malformed JSON is only logged, and the three fields keep whatever they held.
				OMSClient.logErrorWithCause("Unable to deserialize accounting settings", e);
			}
		}

		// Attempt to load on a per-trip basis
		if (settings.containsKey("signaPayAccountsMap")) {
			String settingsRawData = (String) settings.get("signaPayAccountsMap");
			// The raw string, possibly null, goes to the table model unparsed.
			accountsModel.loadSettings(settingsRawData);
		}
	}

	@Override
	protected void initComponents() {
		userNameLabel = new JLabel();
		// The trailing asterisk marks each credential as required, matching the non-blank checks
		// in markEdited.
		userNameLabel.setText(labels.getString("GATEWAY_USER_NAME_LABEL") + ": *");
		add(userNameLabel, "hidemode 3");

		userNameField = new JTextField();
		userNameField.setPreferredSize(new java.awt.Dimension(190, 24));
		// Each credential field's text changes are reported to the inherited documentListener.
		userNameField.getDocument().addDocumentListener(documentListener);
		add(userNameField, "hidemode 3, pushx, growx, wrap");

		passwordLabel = new JLabel();
		passwordLabel.setText(labels.getString("GATEWAY_PASSWORD_LABEL") + ": *");
		add(passwordLabel, "hidemode 3");

		passwordField = new JPasswordField();
		passwordField.setPreferredSize(new java.awt.Dimension(190, 24));
		passwordField.getDocument().addDocumentListener(documentListener);
		add(passwordField, "hidemode 3, pushx, growx, wrap");

		terminalIdLabel = new JLabel();
		terminalIdLabel.setText(labels.getString("TERMINAL_ID_LABEL") + ": *");
		add(terminalIdLabel, "hidemode 3");

		terminalIdField = new JTextField();
		terminalIdField.setPreferredSize(new java.awt.Dimension(190, 24));
		terminalIdField.getDocument().addDocumentListener(documentListener);
		add(terminalIdField, "hidemode 3, pushx, growx");

		// Populate the trip-based accounts table
		accountsScrollPane = new JScrollPane();
		JTable accountsTable = new DataGridTable();
		accountsModel = new SignaPayAccountTableModel(labels);
		// The model gets the inherited trips list here, before the constructor loads the saved
		// per-trip settings into it.
		accountsModel.setTrips(trips);
		// Registers this panel for the model's property changes, so table edits reach the panel.
		accountsModel.addPropertyChangeListener(this);

		accountsTable.setModel(accountsModel);

		accountsScrollPane.setViewportView(accountsTable);

		add(accountsScrollPane, "hidemode 3, grow");
	}

	@Override
	public void markEdited() {
		boolean valid = false;

		if (userNameField.isVisible()) {
			// For example, user name "u", password "  " and terminal id "7" give invalid, because
			// the password trims to empty.
			valid = !userNameField.getText().trim().isEmpty() && !passwordField.getText().trim().isEmpty() && !terminalIdField.getText().trim().isEmpty();
		} else {
			// With the fields hidden, validity rests only on every trip in the table being
			// configured.
			valid = accountsModel.areAllTripsConfigured();
		}

		setValid(valid);
		setBackground(defaultBackground);
	}


	@Override
	public void setEditable(boolean editable) {
		userNameLabel.setVisible(editable);
		userNameField.setVisible(editable);

		passwordLabel.setVisible(editable);
		passwordField.setVisible(editable);

		terminalIdLabel.setVisible(editable);
		terminalIdField.setVisible(editable);

		// The table is shown exactly when the fields are hidden, so only one mode is visible at a
		// time.
		accountsScrollPane.setVisible(!editable);
	}

	@Override
	public void setValues(Map<Object, Object> settings) {
		try {
			// The visibility that setEditable sets decides which mode is written.
			if (userNameField.isVisible()) {
				// Collect the values for serialization
				HashMap<String, String> sysSettingsMap = new HashMap<String, String>();
				sysSettingsMap.put("gatewayUserName", userNameField.getText().trim());
				// Values are trimmed, so the stored values are the same ones markEdited tested.
				sysSettingsMap.put("gatewayPassword", passwordField.getText().trim());
				sysSettingsMap.put("terminalId", terminalIdField.getText().trim());

				ObjectMapper mapper = new ObjectMapper();
				// Written as JSON text such as
				// {"gatewayUserName":"u","gatewayPassword":"p","terminalId":"7"}, with the
				// per-trip key nulled so only one mode holds data.
				settings.put("signaPayAccountSettings", mapper.writeValueAsString(sysSettingsMap));

				// Clear the trip-based settings
				settings.put("signaPayAccountsMap", null);
			} else {
				// Nulls the system-wide entry so that only the per-trip settings hold data.
				settings.put("signaPayAccountSettings", null);

				ObjectMapper mapper = new ObjectMapper();
				settings.put("signaPayAccountsMap", mapper.writeValueAsString(accountsModel.getSettingsByTripId()));
			}
		} catch (JsonProcessingException e) {
			// The log names the configuration key being written, chosen by the same visibility
			// test. On failure the map keeps its previous value for that key.
			OMSClient.logErrorWithCause("Unable to serialize " + (userNameField.isVisible() ? "PAYMENT_SERVICE_CONFIG_SIGNA_PAY_ACCOUNT_SETTINGS" : "PAYMENT_SERVICE_CONFIG_SIGNA_PAY_ACCOUNTS_MAP"), e);
		}
	}


	@Override
	public List<Trip> getActiveTrips() {
		// Returns a new list copied from the model's trips. If the model has no trips (null), the
		// list is empty.
		List<Trip> result = new ArrayList<Trip>();

		Collection<Trip> trips = accountsModel.getTrips();
		if (trips != null) {
			for (Trip trip : trips) {
				result.add(trip);
			}
		}

		return result;
	}
}
