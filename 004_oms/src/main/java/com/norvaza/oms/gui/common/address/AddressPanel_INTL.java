package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

/**
 * International address panel
 */
public class AddressPanel_INTL extends AddressPanel {
	/**
	 * Assigned from initStreetLineComponents during the superclass constructor, so these fields
	 * must keep having no initialiser.
	 */
	protected JTextArea addressTextArea;
	protected JScrollPane addressScrollPane;

	/**
	 * The unit and street number fields are never created in this panel, so the base filters would
	 * throw NullPointerException. No filter is put on the address area.
	 */
	@Override
	protected void addStreetFilters() { }

	@Override
	protected void initStreetLineComponents() {
		// Initialise street line panel
		streetLinePanel = new OMSEntryPanel(
				new MigLayout(
						"insets 0, fill, flowy",
						"[fill,grow]",
						"[]rel[]"
				)
		);

		// Add address field to line
		JLabel addressLabel = new JLabel();
		addressLabel.setText(guiLabels.getString("ADDRESS_LABEL"));
		streetLinePanel.add(addressLabel);

		// Add address text field
		addressTextArea = new JTextArea();
		addressTextArea.setRows(3);
		addressTextArea.getDocument().addDocumentListener(dl);
		addressScrollPane = new JScrollPane();
		addressScrollPane.setViewportView(addressTextArea);
		streetLinePanel.add(addressScrollPane);

		// Add street line panel to panel
		add(streetLinePanel);
	}

	/**
	 * Unit and street number have no fields here, so they always read as null and writes to them
	 * are ignored.
	 */
	@Override
	protected String getUnit() {
		return null;
	}

	@Override
	protected void setUnit(String unit) { }

	@Override
	protected String getStreetNo() {
		return null;
	}

	@Override
	protected void setStreetNo(String streetNo) { }

	@Override
	protected String getStreetName() {
		// Returns the raw text, untrimmed and never null, so an empty area still passes the
		// street-name check in validateEntries.
		return addressTextArea.getText().replaceAll("\'", "'");
	}

	@Override
	protected void setStreetName(String streetName) {
		addressTextArea.setText(streetName);
	}

	/**
	 * Constructs the panel according to whether or not the provided address should be addressed, and whether postal
	 * code should be enforced.
	 *
	 * @param isAddressable <code>true</code> if the provided address will eventually be addressed, otherwise
	 * 		<code>false</code>
	 * @param isPostalCodeRequired <code>true</code> if postal code should be enforced, otherwise <code>false</code>
	 */
	public AddressPanel_INTL(boolean isAddressable, boolean isPostalCodeRequired) {
		super(isAddressable, isPostalCodeRequired);
	}
}
