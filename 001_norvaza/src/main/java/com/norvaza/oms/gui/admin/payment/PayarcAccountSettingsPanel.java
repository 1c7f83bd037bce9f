/*
 * Edits Payarc gateway credentials through a secret key field above a table of trips, backed by a
 * PayarcCredentialsTableModel whose credentials map is keyed by integer index. The constructor
 * reads entry 0 of the stored JSON setting to fill the key field. setValues writes the field back
 * into entry 0 and serializes the whole map into the same setting. Validity needs a non-blank key
 * and the model's areAllTripsConfigured check, and a right-click menu opens a terminal dialog for
 * the clicked row.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.common.payarc.PayarcCredentials;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The Class PayarcAccountSettingsPanel.
 */
public class PayarcAccountSettingsPanel extends AccountSettingsPanel {

	/** The secret key label. */
	private JLabel secretKeyLabel;

	/** The secret key field. */
	private JTextField secretKeyField;

	/** The table scroll pane. */
	private JScrollPane tableScrollPane;

	/** The credentials model. */
	private PayarcCredentialsTableModel credentialsModel;

	/** The table. */
	private JTable table;

	/** The configure menu item. */
	protected JMenuItem configureMenuItem;

	/** The popup menu. */
	protected JPopupMenu popupMenu;

	/**
	 * Instantiates a new Payarc account settings panel and loads the stored credentials.
	 *
	 * @param currentSettings
	 *            the current settings
	 */
	public PayarcAccountSettingsPanel(Map<Object, Object> currentSettings) {
		// credentialsModel and secretKeyField are created in initComponents, so that must already
		// have run when this body executes. When the setting is absent or null, the key field
		// stays empty.
		if (currentSettings.containsKey("payarcAccountSettings")) {
			String settings = (String) currentSettings.get("payarcAccountSettings");
			if (settings != null) {
				credentialsModel.loadSettings(settings);
				HashMap<Integer, PayarcCredentials> credentialsMap = credentialsModel.getCredentialsMap();
				if (credentialsMap.containsKey(0)) {
					PayarcCredentials credentials = credentialsMap.get(0);
					Map<String, String> credentialsValues = credentials.getCredentials();

					// Entry 0 is the one that setValues fills with a single SecretKey value, so
					// the first value of its credentials map is taken as the key.
					secretKeyField.setText((String) credentialsValues.values().toArray()[0]);
				}

			}
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.payment.AccountSettingsPanel#initComponents()
	 */
	@Override
	protected void initComponents() {
		secretKeyLabel = new JLabel();
		secretKeyLabel.setText(labels.getString("DEFAULT_ACCOUNT_SECRET_KEY_LABEL") + ": *");
		add(secretKeyLabel, "");

		secretKeyField = new JTextField();
		secretKeyField.setPreferredSize(new Dimension(190, 24));
		secretKeyField.getDocument().addDocumentListener(documentListener);
		add(secretKeyField, "gapbottom 10, pushx, growx, wrap");

		tableScrollPane = new JScrollPane();
		table = new DataGridTable();
		// The model receives the inherited trips before it is installed, and this panel listens to
		// it so that table edits reach the panel.
		credentialsModel = new PayarcCredentialsTableModel(labels);
		credentialsModel.setTrips(trips);
		credentialsModel.addPropertyChangeListener(this);
		table.setModel(credentialsModel);
		table.addMouseListener(new RightClickListener(this));
		table.setComponentPopupMenu(popupMenu);
		tableScrollPane.setViewportView(table);

		add(tableScrollPane, "span 2, grow");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.payment.AccountSettingsPanel#markEdited()
	 */
	@Override
	public void markEdited() {
		// Valid only when every enabled trip has all of its settings and the secret key field is
		// non-blank.
		setValid(credentialsModel.areAllTripsConfigured() && secretKeyField.getText() != null && !secretKeyField
				.getText().trim().isEmpty());
		setBackground(defaultBackground);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.admin.payment.AccountSettingsPanel#setEditable(boolean)
	 */
	@Override
	public void setEditable(boolean editable) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norvaza.oms.gui.admin.payment.AccountSettingsPanel#setValues(java.util.Map)
	 */
	@Override
	public void setValues(Map<Object, Object> settings) {
		try {
			// Other entries already in the model's map are kept and only index 0 is replaced. The
			// map is written as a JSON object whose keys are the indexes as strings.
			HashMap<Integer, PayarcCredentials> credentialsMap = credentialsModel.getCredentialsMap();

			PayarcCredentials credentials = new PayarcCredentials();
			Map<String, String> credentialsValues = new HashMap<String, String>();
			// The key is trimmed on save, as in markEdited.
			credentialsValues.put("SecretKey", secretKeyField.getText().trim());
			credentials.setCredentials(credentialsValues);

			credentialsMap.put(0, credentials);
			settings.put("payarcAccountSettings", new ObjectMapper().writeValueAsString(credentialsMap));
		} catch (JsonProcessingException e) {
			// If serialization fails, the error is logged and the settings map keeps whatever
			// value it held before.
			OMSClient.logErrorWithCause("Unable to serialize PAYMENT_SERVICE_CONFIG_PAYARC_ACCOUNT_SETTINGS", e);
		}
	}

	/**
	 * Show popup menu.
	 *
	 * @param e
	 *            the mouse event
	 */
	protected void showPopupMenu(MouseEvent e) {
		System.out.println("Configuring multiple terminals ... ");
		// A fresh menu is built on every call, and its item captures this mouse event so that the
		// dialog opens for the row that was right-clicked.
		popupMenu = new JPopupMenu();
		configureMenuItem = new JMenuItem(labels.getString("CONFIGURE_MULTIPLE_TERMINALS_MENU_ITEM"),
				OMSClient.loadIcon("EDIT_MENU_ICON"));

		configureMenuItem.setEnabled(true);
		configureMenuItem.addActionListener(e1 -> openTerminalDialog(e));
		popupMenu.add(configureMenuItem);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());

	}

	/**
	 * Open terminal dialog.
	 *
	 * @param e
	 *            the mouse event
	 */
	protected void openTerminalDialog(MouseEvent e) {
		// The click point is mapped to a table row, and that one index picks both the row's
		// credentials and the trip description from getActiveTrips. This relies on getActiveTrips
		// listing trips in the model's row order.
		Point p = e.getPoint();

		int row = table.rowAtPoint(p);
		PayarcCredentialsTableModel creds = (PayarcCredentialsTableModel) table.getModel();
		PayarcCredentials credentials = creds.getCredentialsAt(row);

		TerminalConfigDialog dialog = new TerminalConfigDialog(GUIUtil.getOMSParentFrame(), true, getActiveTrips().get(
				row).getDescription(), credentials);
		dialog.setVisible(true);
	}

	/**
	 * Gets the active trips.
	 *
	 * @return the active trips
	 */
	@Override
	public List<Trip> getActiveTrips() {
		// Returns a new list of every trip the model holds, cast to Trip and in the collection's
		// iteration order. No filtering is applied, and a null collection yields an empty list.
		List<Trip> activeTrips = new ArrayList();
		Collection allTrips = credentialsModel.getTrips();
		if (allTrips != null) {
			activeTrips.addAll((Collection) allTrips.stream().map(p -> (Trip) p).collect(Collectors.toList()));
		}
		return activeTrips;
	}

}
