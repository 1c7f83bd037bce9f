package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.OMSMaskedTextField;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Same as the international panel, but with the city line above the address and its fields in
 * reverse order.
 */
public class AddressPanel_JP extends AddressPanel_INTL {

	public AddressPanel_JP(boolean isAddressable, boolean isPostalCodeRequired) {
		super(isAddressable, isPostalCodeRequired);
	}

	/**
	 * Initialises the components on the panel by defining and placing components in containers, as well as adding any
	 * necessary component modifiers.
	 */
	@Override
	protected void initComponents() {
		// Initialise lines
		initCityLineComponents();
		// The city line is built first so it is added first and shows above the address in the
		// vertical layout.
		initStreetLineComponents();

		// Add field filters
		addFieldFilters();
	}

	/**
	 * The column constraints are mirrored along with the fields, so the postal code column keeps
	 * its minimum width of 150.
	 */
	@Override
	protected void initCityLineComponents() {
		// Initialise city line panel
		cityLinePanel = new OMSEntryPanel(
				new MigLayout(
						"insets 0, fill",
						"[150,fill,grow 50]unrel[grow 150]unrel[grow 200]",
						"[]rel[]"
				)
		);

		// Add zip/postal code field to line
		postalCodeLabel = new JLabel();
		postalCodeLabel.setText(guiLabels.getString("POSTAL_CODE_LABEL"));
		cityLinePanel.add(postalCodeLabel);

		// Add state/province field to line
		provinceLabel = new JLabel();
		provinceLabel.setText(guiLabels.getString("PROVINCE_LABEL"));
		cityLinePanel.add(provinceLabel);

		// Add city field to line
		cityLabel = new JLabel();
		cityLabel.setText(guiLabels.getString("CITY_LABEL"));
		cityLinePanel.add(cityLabel, "wrap");

		// Add city, state province and postal code text fields
		postalCodeOMSMaskedTextField = new OMSMaskedTextField();
		// Labels and fields are added in the same order so each field sits under its own label.
		postalCodeOMSMaskedTextField.getDocument().addDocumentListener(dl);
		cityLinePanel.add(postalCodeOMSMaskedTextField, "height 24!, growx");
		provinceFormattedTextField = new JFormattedTextField();
		provinceFormattedTextField.getDocument().addDocumentListener(dl);
		cityLinePanel.add(provinceFormattedTextField, "height 24!, growx");
		cityFormattedTextField = new JFormattedTextField();
		cityFormattedTextField.getDocument().addDocumentListener(dl);
		cityLinePanel.add(cityFormattedTextField, "height 24!, growx");

		// Add city line panel to panel
		add(cityLinePanel);
	}
}
