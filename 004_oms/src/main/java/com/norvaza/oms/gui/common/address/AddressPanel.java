package com.norvaza.oms.gui.common.address;

import com.norvaza.oms.common.Addressable;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.LetterDocumentFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.OMSMaskedTextField;
import com.norvaza.oms.gui.common.ProperNameDocumentFilter;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * AddressPanel is a panel that allows users to enter or modify address components.
 */
public class AddressPanel extends OMSEntryPanel {
	// Indicates whether an unparsed address or parsed address components will be entered
	protected boolean isAddressable;

	// Indicates whether postal code must be provided
	protected boolean isPostalCodeRequired;

	// Street line components and containers
	protected OMSEntryPanel streetLinePanel;
	protected JLabel unitLabel;
	protected JFormattedTextField unitFormattedTextField;
	protected JLabel streetNoLabel;
	protected JFormattedTextField streetNoFormattedTextField;
	protected JLabel streetNameLabel;
	protected JFormattedTextField streetNameFormattedTextField;

	// City line components and containers
	protected OMSEntryPanel cityLinePanel;
	protected JLabel cityLabel;
	protected JFormattedTextField cityFormattedTextField;
	protected JLabel provinceLabel;
	protected JFormattedTextField provinceFormattedTextField;
	protected JLabel postalCodeLabel;
	protected OMSMaskedTextField postalCodeOMSMaskedTextField;

	// *****************************************************************************************
	// ********************************************************************** Setters and Getters

	/**
	 * Sets the unit value.
	 *
	 * @param unit unit value to set
	 */
	protected void setUnit(String unit) {
		unitFormattedTextField.setText(unit);
	}

	/**
	 * Sets the street number value.
	 *
	 * @param streetNo street number value to set
	 */
	protected void setStreetNo(String streetNo) {
		streetNoFormattedTextField.setText(streetNo);
	}

	/**
	 * Sets the street name value.
	 *
	 * @param streetName street name value to set
	 */
	protected void setStreetName(String streetName) {
		streetNameFormattedTextField.setText(streetName);
	}

	/**
	 * Sets the city value.
	 *
	 * @param city city value to set
	 */
	protected void setCity(String city) {
		cityFormattedTextField.setText(city);
	}

	/**
	 * Sets the province value.
	 *
	 * @param province province value to set
	 */
	protected void setProvince(String province) {
		provinceFormattedTextField.setText(province);
	}

	/**
	 * Returns the unit value entered, otherwise <code>null</code> if the entered unit text is
	 * <code>null</code> or blank.
	 *
	 * @return the unit value entered, otherwise <code>null</code> if the entered unit text is
	 * 		<code>null</code> or blank
	 */
	protected String getUnit() {
		// Trimming comes first, so whitespace-only text also yields null, and "  12B " comes back
		// as "12B". The other getters behave the same way.
		return OMSUtil.nullIfBlank(unitFormattedTextField.getText().trim());
	}

	/**
	 * Returns the street number value entered, otherwise <code>null</code> if the entered street
	 * number text is <code>null</code> or blank.
	 *
	 * @return the street number value entered, otherwise <code>null</code> if the entered street
	 * 		number text is <code>null</code> or blank
	 */
	protected String getStreetNo() {
		return OMSUtil.nullIfBlank(streetNoFormattedTextField.getText().trim());
	}

	/**
	 * Returns the street name value entered, otherwise <code>null</code> if the entered street
	 * name text is <code>null</code> or blank.
	 *
	 * @return the street name value entered, otherwise <code>null</code> if the entered street
	 * 		name text is <code>null</code> or blank
	 */
	protected String getStreetName() {
		return OMSUtil.nullIfBlank(streetNameFormattedTextField.getText().trim());
	}

	/**
	 * Returns the city value entered, otherwise <code>null</code> if the entered city text is
	 * <code>null</code> or blank.
	 *
	 * @return the city value entered, otherwise <code>null</code> if the entered city text is
	 * 		<code>null</code> or blank
	 */
	protected String getCity() {
		return OMSUtil.nullIfBlank(cityFormattedTextField.getText().trim());
	}

	/**
	 * Returns the province value entered, otherwise <code>null</code> if the entered province text
	 * is <code>null</code> or blank.
	 *
	 * @return the province value entered, otherwise <code>null</code> if the entered province text
	 * 		is <code>null</code> or blank
	 */
	protected String getProvince() {
		return OMSUtil.nullIfBlank(provinceFormattedTextField.getText().trim());
	}

	/**
	 * Sets the postal code value.
	 *
	 * @param postalCode postal code value to set
	 */
	protected void setPostalCode(String postalCode) {
		postalCodeOMSMaskedTextField.setText(postalCode);
	}

	/**
	 * Returns the postal code value entered, otherwise <code>null</code> if the entered postal code
	 * text is <code>null</code> or blank.
	 *
	 * @return the postal code value entered, otherwise <code>null</code> if the entered postal code
	 * 		text is <code>null</code> or blank
	 */
	protected String getPostalCode() {
		return OMSUtil.nullIfBlank(postalCodeOMSMaskedTextField.getText().trim());
	}

	// *****************************************************************************************
	// ******************************************************************************** Business

	/**
	 * Constructs the panel according to whether or not the provided address should be addressed, and whether postal
	 * code should be enforced.
	 *
	 * @param isAddressable <code>true</code> if the provided address will eventually be addressed, otherwise
	 * 		<code>false</code>
	 * @param isPostalCodeRequired <code>true</code> if postal code should be enforced, otherwise <code>false</code>
	 */
	public AddressPanel(boolean isAddressable, boolean isPostalCodeRequired) {
		// The panel stacks its children in one vertical, growing column, so the street line sits
		// above the city line only because it is added first.
		super(new MigLayout(
				"insets 0, fill, flowy",
				"[fill,grow]",
				"[]unrel[]"
		));

		this.isAddressable = isAddressable;
		this.isPostalCodeRequired = isPostalCodeRequired;

		// initComponents and the init methods it calls can be overridden and run before any
		// subclass field initialisers, so a subclass field assigned there must have no initialiser
		// or it would be reset afterwards.
		initComponents();

		// Remove the required-field asterisk from the label if postal code is not required
		if (!isPostalCodeRequired) {
			// This must run after initComponents, which creates the label. Every asterisk in the
			// text is removed, not only a trailing one, e.g. "Postal Code *" becomes "Postal
			// Code".
			postalCodeLabel.setText(postalCodeLabel.getText().replace("*", "").trim());
		}

		// Perform initial validation of entry values
		validateEntries();
	}

	/**
	 * Initialises the components on the panel by defining and placing components in containers, as well as adding any
	 * necessary component modifiers.
	 */
	protected void initComponents() {
		// Initialise lines
		initStreetLineComponents();
		initCityLineComponents();

		// Add field filters
		addFieldFilters();
	}

	/**
	 * Initialises the components on the street line in the panel.
	 */
	protected void initStreetLineComponents() {
		// Initialise street line panel
		streetLinePanel = new OMSEntryPanel(
				new MigLayout(
						"insets 0, fill",
						"[grow]unrel[50, grow 50]unrel[fill,grow 200]",
						"[]rel[]"
				)
		);

		// Add unit field to street line
		unitLabel = new JLabel();
		unitLabel.setText(guiLabels.getString("APT_UNIT_LABEL"));
		streetLinePanel.add(unitLabel);

		// Add street no field to street line
		streetNoLabel = new JLabel();
		streetNoLabel.setText(guiLabels.getString("STREET_NO_LABEL"));
		streetLinePanel.add(streetNoLabel);

		// Add street name field to street line
		streetNameLabel = new JLabel();
		streetNameLabel.setText(guiLabels.getString("STREET_NAME_LABEL"));
		// The wrap after the third label starts a second row, so each text field below lands in
		// its label's column. Fields must be added in the same order as the labels.
		streetLinePanel.add(streetNameLabel, "wrap");

		// Add street line text fields
		unitFormattedTextField = new JFormattedTextField();
		unitFormattedTextField.getDocument().addDocumentListener(dl);
		// The exclamation mark fixes the field height at exactly 24 pixels, so it neither grows
		// nor shrinks.
		streetLinePanel.add(unitFormattedTextField, "height 24!, growx");
		streetNoFormattedTextField = new JFormattedTextField();
		streetNoFormattedTextField.getDocument().addDocumentListener(dl);
		streetLinePanel.add(streetNoFormattedTextField, "height 24!, growx");
		streetNameFormattedTextField = new JFormattedTextField();
		streetNameFormattedTextField.getDocument().addDocumentListener(dl);
		streetLinePanel.add(streetNameFormattedTextField, "height 24!, growx");

		// Add street line panel to panel
		add(streetLinePanel);
	}

	/**
	 * Initialises the components on the city line in the panel.
	 */
	protected void initCityLineComponents() {
		// Initialise city line panel
		cityLinePanel = new OMSEntryPanel(
				new MigLayout(
						"insets 0, fill",
						"[grow 200]unrel[grow 150]unrel[150,fill,grow 50]",
						"[]rel[]"
				)
		);

		// Add city field to line
		cityLabel = new JLabel();
		cityLabel.setText(guiLabels.getString("CITY_LABEL"));
		cityLinePanel.add(cityLabel);

		// Add state/province field to line
		provinceLabel = new JLabel();
		provinceLabel.setText(guiLabels.getString("PROVINCE_LABEL"));
		cityLinePanel.add(provinceLabel);

		// Add zip/postal code field to line
		postalCodeLabel = new JLabel();
		postalCodeLabel.setText(guiLabels.getString("POSTAL_CODE_LABEL"));
		// This uses the same two-row grid as the street line: labels on the first row, fields
		// below them in the same column order.
		cityLinePanel.add(postalCodeLabel, "wrap");

		// Add city, state province and postal code text fields
		cityFormattedTextField = new JFormattedTextField();
		cityFormattedTextField.getDocument().addDocumentListener(dl);
		cityLinePanel.add(cityFormattedTextField, "height 24!, growx");
		provinceFormattedTextField = new JFormattedTextField();
		provinceFormattedTextField.getDocument().addDocumentListener(dl);
		cityLinePanel.add(provinceFormattedTextField, "height 24!, growx");
		postalCodeOMSMaskedTextField = new OMSMaskedTextField();
		postalCodeOMSMaskedTextField.getDocument().addDocumentListener(dl);
		cityLinePanel.add(postalCodeOMSMaskedTextField, "height 24!, growx");

		// Add city line panel to panel
		add(cityLinePanel);
	}

	/**
	 * Adds field filters to all the components on the panel.
	 */
	protected void addFieldFilters() {
		// Disallow invalid characters from unparsed addresses
		if (isAddressable) {
			// Add filters to street components
			addStreetFilters();

			// Cast city text field as abstract document to set document filter on
			AbstractDocument cityAbstractDocument =
					(AbstractDocument) cityFormattedTextField.getDocument();
			// setDocumentFilter replaces any filter already on the document, because a document
			// holds only one. The province field gets no filter in this class.
			cityAbstractDocument.setDocumentFilter(
					new ProperNameDocumentFilter(31, guiLabels.getString("CLIENT_CITY_VALID_CHARS"))
			);

			// Change postal code mask
			postalCodeOMSMaskedTextField.setJumpWhenComplete(false);
			postalCodeOMSMaskedTextField.setMask(guiLabels.getString("POSTCODE_FORMAT_MASK"));
		}
	}

	/**
	 * Filters the unit, street number and street name fields. A subclass that never creates these
	 * fields must override this, since each step dereferences them.
	 */
	protected void addStreetFilters() {
		// Cast unit text field as abstract document to set document filter on
		AbstractDocument unitAbstractDocument =
				(AbstractDocument) unitFormattedTextField.getDocument();
		// These casts rely on the fields' default documents being AbstractDocuments. A field given
		// another Document type would throw ClassCastException here.
		unitAbstractDocument.setDocumentFilter(
				new LetterDocumentFilter(41, guiLabels.getString("CLIENT_UNIT_VALID_CHARS"), false)
		);

		// Cast street no text field as abstract document to set document filter on
		AbstractDocument streetNoAbstractDocument =
				(AbstractDocument) streetNoFormattedTextField.getDocument();
		streetNoAbstractDocument.setDocumentFilter(
				new LetterDocumentFilter(6, guiLabels.getString("DIGITS_ONLY"), true)
		);

		// Cast street name text field as abstract document to set document filter on
		AbstractDocument streetNameAbstractDocument =
				(AbstractDocument) streetNameFormattedTextField.getDocument();
		streetNameAbstractDocument.setDocumentFilter(
				new ProperNameDocumentFilter(40, guiLabels.getString("CLIENT_STREET_VALID_CHARS"))
		);
	}

	// *****************************************************************************************
	// ********************************************************************** Logic - Validation

	@Override
	public void validateEntries() {
		// This is computed the same way whether or not the panel is addressable.
		boolean addressValid;
		// The postal code term reduces to: not required, or entered. Unit and street number are
		// never checked.
		// Address entry is valid if all components are entered
		addressValid = getStreetName() != null &&
				getCity() != null &&
				getProvince() != null &&
				((!isPostalCodeRequired) ||
						(isPostalCodeRequired && getPostalCode() != null));

		// Set validity of panel and line containers
		streetLinePanel.setValid(addressValid);
		// Both lines and the panel itself always share the same validity.
		cityLinePanel.setValid(addressValid);
		setValid(addressValid);
	}

	// *****************************************************************************************
	// *********************************************************************** Logic - Migration


	public void setAddressable(Object object) {
		// A null object, or one that is not a plain Trip, leaves the fields untouched, but the
		// entries are still revalidated.
		if (object != null) {
			// A Trip that also implements Addressable is skipped.
			if (!(object instanceof Addressable) && object instanceof Trip) {
				Trip trip = (Trip) object;

				// Populate the fields from the trip
				setUnit(trip.getUnit());
				setStreetNo(trip.getStreetNo());
				setStreetName(trip.getStreetName());
				setCity(trip.getCity());
				setProvince(trip.getProvince());
				setPostalCode(trip.getPostalCode());
			}
		}

		// Validate entry values
		validateEntries();
	}

	public void updateAddressable(Object object) {
		// Values are written back only into a Trip that is not Addressable; anything else,
		// including null, is ignored. Blank fields are written as null.
		if (!(object instanceof Addressable)) {
			if (object instanceof Trip) {
				Trip trip = (Trip) object;

				trip.setUnit(getUnit());
				trip.setStreetNo(getStreetNo());
				trip.setStreetName(getStreetName());
				trip.setCity(getCity());
				trip.setProvince(getProvince());
				// An optional postal code left empty is stored as an empty string, while a
				// required one left empty is stored as null.
				trip.setPostalCode((!isPostalCodeRequired) && (getPostalCode() == null) ? "" : getPostalCode());
			}
		}
	}
}
