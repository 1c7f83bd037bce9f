/*
 * Edits WorldPay credentials either as one system-wide account id, sub id and merchant pin in text
 * fields, or as per-trip settings in a WorldPayAccountTableModel table. setEditable shows one mode
 * and hides the other, and markEdited and setValues test the account id field's visibility to tell
 * which mode is active. The constructor loads both modes from JSON strings in the settings map.
 * setValues saves the active mode as JSON and sets the other key to null.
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Modifiable JTable displaying a list of all active trips for configuring payment account settings WorldPay.
 */
public class WorldPayAccountSettingsPanel extends AccountSettingsPanel {

	/**
	 * No field has an initializer. The constructor dereferences them directly after super(), and
	 * an initializer would run after super() returns and replace the components built by then.
	 */
	private JLabel userIdLabel;
	private JTextField accountIdField;

	private JLabel subIdLabel;
	private JTextField subIdField;
	
	private JLabel merchantPinLabel;
	private JTextField merchantPinField;

	private JScrollPane accountsScrollPane;
	private WorldPayAccountTableModel accountsModel;
	
	// Constructors /////////////////////////////////////////////////////
	public WorldPayAccountSettingsPanel(Map<Object, Object> settings) {
		super();
		
		// Attempt to load system-wide account settings
		if (settings.containsKey("worldPayAccountSettings")) {
			// The value is expected to be a JSON object string. A null value skips parsing and
			// leaves the fields empty.
			String settingsRawData = (String)settings.get("worldPayAccountSettings");
			try {
				if (settingsRawData != null) {
					ObjectMapper mapper = new ObjectMapper();
					@SuppressWarnings("unchecked")
					HashMap<String, String> sysSettingsMap = mapper.readValue(settingsRawData, HashMap.class);

					// The keys accountID, subID and merchantPin are the same ones setValues
					// writes. An absent key sets that field to null.
					accountIdField.setText(sysSettingsMap.get("accountID"));
					subIdField.setText(sysSettingsMap.get("subID"));
					merchantPinField.setText(sysSettingsMap.get("merchantPin"));
				}
			} catch (IOException e) {
				// A parse failure is logged only, and the fields stay as they were.
				OMSClient.logErrorWithCause("Unable to deserialize accounting settings", e);
			}
		}
		
		// Attempt to load on a per-trip basis
		if (settings.containsKey("worldPayAccountsMap")) {
			String settingsRawData = (String)settings.get("worldPayAccountsMap");
			// The per-trip string is passed to the model as is, even when it is null.
			accountsModel.loadSettings(settingsRawData);
		}
	}

	@Override
	protected void initComponents() {
		userIdLabel = new JLabel();
		// The asterisk marks the field as required, which markEdited enforces with a non-blank
		// test.
		userIdLabel.setText(labels.getString("ACCOUNT_ID_LABEL")+": *");
		add(userIdLabel, "hidemode 3");

		accountIdField = new JTextField();
		accountIdField.setPreferredSize(new java.awt.Dimension(190,24));
		// Text edits in each of the three fields are reported to the inherited documentListener.
		accountIdField.getDocument().addDocumentListener(documentListener);
		add(accountIdField, "hidemode 3, pushx, growx, wrap");

		subIdLabel = new JLabel();
		subIdLabel.setText(labels.getString("SUB_ID_LABEL")+": *");
		add(subIdLabel, "hidemode 3");
		
		subIdField = new JTextField();
		subIdField.setPreferredSize(new java.awt.Dimension(190,24));
		subIdField.getDocument().addDocumentListener(documentListener);
		add(subIdField, "hidemode 3, pushx, growx, wrap");
		
		merchantPinLabel = new JLabel();
		merchantPinLabel.setText(labels.getString("MERCHANT_PIN_LABEL")+": *");
		add(merchantPinLabel, "hidemode 3");
		
		merchantPinField = new JTextField();
		merchantPinField.setPreferredSize(new java.awt.Dimension(190,24));
		merchantPinField.getDocument().addDocumentListener(documentListener);
		add(merchantPinField, "hidemode 3, pushx, growx");		

		// Populate the trip-based accounts table
		accountsScrollPane = new JScrollPane();
		JTable accountsTable = new DataGridTable();
		accountsModel = new WorldPayAccountTableModel(labels);
		// Trips come from the inherited list. The constructor loads saved per-trip values into the
		// model afterwards.
		accountsModel.setTrips(trips);
		// Listening to the model lets table edits reach this panel.
		accountsModel.addPropertyChangeListener(this);

		accountsTable.setModel(accountsModel);

		accountsScrollPane.setViewportView(accountsTable);
		
		add(accountsScrollPane, "hidemode 3, grow");
	}
	
	@Override
	public void markEdited() {
		boolean valid = false;
		
		// Field visibility decides which settings are validated: all three fields non-blank, or
		// every trip configured.
		if (accountIdField.isVisible()) {
			// For example, account id "A1", sub id "" and merchant pin "9" is invalid because the
			// sub id is blank.
			valid = !accountIdField.getText().trim().isEmpty() && !subIdField.getText().trim().isEmpty() && !merchantPinField.getText().trim().isEmpty();
		} else {
			valid = accountsModel.areAllTripsConfigured();
		}
		
		setValid(valid);
		// Resets the background to its default after every check.
		setBackground(defaultBackground);
	}
	

	@Override
	public void setEditable(boolean editable) {
		userIdLabel.setVisible(editable);
		accountIdField.setVisible(editable);

		subIdLabel.setVisible(editable);
		subIdField.setVisible(editable);

		merchantPinLabel.setVisible(editable);
		merchantPinField.setVisible(editable);

		// The table and the fields are always shown opposite to each other, so exactly one mode is
		// on screen.
		accountsScrollPane.setVisible(!editable);
	}

	@Override
	public void setValues(Map<Object, Object> settings) {
		try {
			// Visibility set by setEditable picks which mode is written.
			if (accountIdField.isVisible()) {
				// Collect the values for serialization
				HashMap<String, String> sysSettingsMap = new HashMap<String, String>();
				sysSettingsMap.put("accountID", accountIdField.getText().trim());
				sysSettingsMap.put("subID", subIdField.getText().trim());			
				// Trimmed values are stored, which are the same strings markEdited judged
				// non-blank.
				sysSettingsMap.put("merchantPin", merchantPinField.getText().trim());
				
				ObjectMapper mapper = new ObjectMapper();
				// This produces JSON such as {"accountID":"A1","subID":"S","merchantPin":"9"}, and
				// the per-trip key is then nulled.
				settings.put("worldPayAccountSettings", mapper.writeValueAsString(sysSettingsMap));

				// Clear the trip-based settings
				settings.put("worldPayAccountsMap", null);
			} else {
				// Clearing the system-wide key leaves only the per-trip map holding data.
				settings.put("worldPayAccountSettings", null);
				
				ObjectMapper mapper = new ObjectMapper();
				settings.put("worldPayAccountsMap", mapper.writeValueAsString(accountsModel.getSettingsByTripId()));
			}
		} catch (JsonProcessingException e) {
			// The logged name reflects the mode being saved. On failure that settings key is left
			// untouched.
			OMSClient.logErrorWithCause("Unable to serialize "+ (accountIdField.isVisible() ? "PAYMENT_SERVICE_CONFIG_WORLD_PAY_ACCOUNT_SETTINGS" : "PAYMENT_SERVICE_CONFIG_WORLD_PAY_ACCOUNTS_MAP"), e);
		}
	}

	@Override
	public List<Trip> getActiveTrips() {
		// Builds a new list from the model's trips, which is empty if the model returns null.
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
