/*
 * A Swing entry panel that collects an insured person's street, city, country, province, postal
 * code and telephone, and checks them as they change. The constructor builds a GridBag form. At
 * run time it registers the four text fields through watchTextComponent. When settings exist, it
 * fills the country box. The selected country drives the province list and the postal and
 * telephone masks. markEdited turns the current field contents into one validity flag passed to
 * setValid. loadInsuranceInfo copies a stored record into the fields and then clears the edited
 * flag, so loaded values do not count as edits.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

/**
 * Implements PropertyChangeListener so that any property change event this panel is registered for
 * re-runs markEdited.
 */
public class InsuredAddressPanel extends OMSEntryPanel implements PropertyChangeListener {

    protected String[] addressFieldNames;
    /**
     * Supplies the trip whose saved province name loadProvincesFor tries to reselect; it must be
     * set before loadProvincesFor runs, since that method dereferences it straight away.
     */
    protected MainWindowActions addressSource;
    protected boolean postalRequired;
    protected boolean unusedFlag;

    /**
     * When true, markEdited also requires a valid telephone number for the selected country;
     * setTelephoneEnabled keeps this flag and the field's enabled state in step.
     */
    protected boolean telephoneEnabled = true;

    /**
     * Only read and written through isDirty and setDirty in this class, and kept apart from the
     * inherited edited flag.
     */
    protected boolean dirty = false;

    protected JComboBox provinceBox;
    protected JComboBox countryBox;
    protected JFormattedTextField streetField;
    protected JFormattedTextField cityField;
    private JLabel telephoneLabel;
    private JLabel streetLabel;
    private JLabel cityLabel;
    private JLabel postalLabel;
    private JLabel provinceLabel;
    private JLabel countryLabel;
    protected MaskedTextField postalField;
    public MaskedTextField telephoneField;

    public InsuredAddressPanel() {
        validProperty = "addressPanel";
        initComponents();
        // Reads POSTAL_CODE_REQUIRED with a default of true; when the setting is false, the
        // asterisk is stripped from the postal label text loaded in initComponents.
        setPostalRequiredMarker(OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED", true));
        // Text watching is registered only at run time, not when the panel is instantiated inside
        // a design tool.
        if (!Beans.isDesignTime()) {
            watchTextComponent(streetField);
            watchTextComponent(cityField);
            watchTextComponent(postalField);
            watchTextComponent(telephoneField);
        }
        // settings may be null here, and in that case the country box is left empty and no country
        // is selected.
        if (settings != null) {
            loadCountries();
        }
        // Reset last so that selections made while filling the boxes above are not left counted as
        // a user edit.
        edited = false;
    }

    /**
     * Provinces are reloaded at once so the trip's saved province can be selected; a country must
     * already be selected in the box, because loadProvincesFor calls getProvinces on it.
     */
    public void setAddressSource(MainWindowActions addressSource) {
        this.addressSource = addressSource;
        loadProvincesFor((Country)countryBox.getSelectedItem());
    }

    /**
     * Sorts the countries by their natural ordering and selects the one flagged as default. If
     * several are flagged, the last one in sorted order wins, because the loop does not stop. If
     * none is flagged, the first entry is selected. An empty country set makes setSelectedIndex(0)
     * throw IllegalArgumentException.
     */
    public void loadCountries() {
        Object[] coArray;
        boolean selectionInitiated = false;
        coArray = settings.getCountries().toArray();
        Arrays.sort(coArray);
        countryBox.setModel(new DefaultComboBoxModel(coArray));
        for (int i =0; i<coArray.length; i++) {
            if (((Country)coArray[i]).isDefaultCountry()) {
                countryBox.setSelectedItem(coArray[i]);
                selectionInitiated = true;
            }
        }
        if (!selectionInitiated)
            countryBox.setSelectedIndex(0);
    }

    /**
     * Replaces the province list with the given set in sorted order. It then selects the default
     * province, looked up through settings by country id and province id, or the first entry when
     * no default id is given. An empty set with no default throws from setSelectedIndex(0).
     */
    public void loadProvinces(Set provinceSet, long selectedCountryId, Long defaultProvinceId) {
        Object[] prArray;
        prArray = provinceSet.toArray();
        Arrays.sort(prArray);
        provinceBox.setModel(new DefaultComboBoxModel(prArray));
        if (defaultProvinceId != null)
            provinceBox.setSelectedItem(settings.getProvince(selectedCountryId, defaultProvinceId));
        else
            provinceBox.setSelectedIndex(0);
    }

    /**
     * Unlike loadProvinces, this first tries to reselect the province whose toString equals the
     * trip's saved province. It falls back to the country's default province, and then to the
     * first entry.
     */
    protected void loadProvincesFor(Country c) {
        Object[] prArray;
        String stateToSelect = addressSource.getTrip().getProvince();
        boolean selectionInitiated = false;
        prArray = c.getProvinces().toArray();
        Arrays.sort(prArray);
        provinceBox.setModel(new DefaultComboBoxModel(prArray));
        for (int i=0; i<prArray.length; i++) {
            // A null saved province never equals any name, so in that case the fallback below
            // always runs.
            if (prArray[i].toString().equals(stateToSelect)) {
                provinceBox.setSelectedIndex(i);
                selectionInitiated = true;
            }
        }
        // if none match saved data, then select the domestic default
        if (!selectionInitiated) {
            if (c.getDefaultProvinceId() != null)
                provinceBox.setSelectedItem(settings.getProvince(c.getItemId(), c.getDefaultProvinceId()));
            else
                provinceBox.setSelectedIndex(0);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Grid used below: row 0 holds the street label and a street field spanning columns 1 to
        // 7. Row 1 holds city, country, province and postal code in columns 1, 3, 5 and 7, with
        // their labels in columns 0, 2, 4 and 6. Row 2 holds the telephone.
        this.streetLabel = new javax.swing.JLabel();
        this.cityLabel = new javax.swing.JLabel();
        this.postalLabel = new javax.swing.JLabel();
        this.provinceBox = new javax.swing.JComboBox();
        this.provinceLabel = new javax.swing.JLabel();
        this.streetField = new javax.swing.JFormattedTextField();
        // restrict the street entry to the configured valid characters and a maximum length of 40
        ((AbstractDocument)streetField.getDocument()).setDocumentFilter(new CapitalizingDocumentFilter(40, labels.getString("CLIENT_STREET_VALID_CHARS")));
        this.cityField = new javax.swing.JFormattedTextField();
        // restrict the city entry to the configured valid characters and a maximum length of 31
        ((AbstractDocument)cityField.getDocument()).setDocumentFilter(new CapitalizingDocumentFilter(31, labels.getString("CLIENT_CITY_VALID_CHARS")));
        this.postalField = new MaskedTextField();
        this.telephoneLabel = new javax.swing.JLabel();
        this.telephoneField = new MaskedTextField();
        this.countryLabel = new JLabel();
        this.countryBox = new JComboBox();

        setMinimumSize(new java.awt.Dimension(700, 101));
        setPreferredSize(new java.awt.Dimension(700, 82));
        setLayout(new java.awt.GridBagLayout());

        this.streetLabel.setText( labels.getString("STREET_NAME_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        add(this.streetLabel, gridBagConstraints);

        this.cityLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.cityLabel.setText( labels.getString("CITY_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        add(this.cityLabel, gridBagConstraints);

        this.postalLabel.setText( labels.getString("POSTAL_CODE_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        add(this.postalLabel, gridBagConstraints);

        this.provinceBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.provinceBox.setMinimumSize(new java.awt.Dimension(100, 23));
        this.provinceBox.setPreferredSize(new java.awt.Dimension(100, 23));
        this.provinceBox.addActionListener(new InsuredAddressProvinceListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(this.provinceBox, gridBagConstraints);

        this.provinceLabel.setText(labels.getString("PROVINCE_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        add(this.provinceLabel, gridBagConstraints);

        this.streetField.setMinimumSize(new java.awt.Dimension(175, 19));
        this.streetField.setPreferredSize(new java.awt.Dimension(175, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(this.streetField, gridBagConstraints);

        this.cityField.setHorizontalAlignment(SwingConstants.LEFT);
        this.cityField.setMinimumSize(new java.awt.Dimension(140, 19));
        this.cityField.setPreferredSize(new java.awt.Dimension(140, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(this.cityField, gridBagConstraints);

        this.postalField.setAutoAdvance(false);
        this.postalField.setMinimumSize(new java.awt.Dimension(80, 19));
        this.postalField.setPreferredSize(new java.awt.Dimension(80, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(this.postalField, gridBagConstraints);

        this.telephoneLabel.setText( labels.getString("INSURED_TELEPHONE_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        add(this.telephoneLabel, gridBagConstraints);


        // Starts with the telephone mask for a null country id; onCountryChanged replaces it with
        // the mask for the selected country.
        this.telephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(null));
        this.telephoneField.setMinimumSize(new java.awt.Dimension(140, 19));
        this.telephoneField.setPreferredSize(new java.awt.Dimension(140, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(this.telephoneField, gridBagConstraints);

        this.countryLabel.setText( labels.getString("COUNTRY_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        add(this.countryLabel, gridBagConstraints);

        this.countryBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.countryBox.setMinimumSize(new java.awt.Dimension(100, 23));
        this.countryBox.setPreferredSize(new java.awt.Dimension(100, 23));
        this.countryBox.addActionListener(new InsuredAddressCountryListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(this.countryBox, gridBagConstraints);


    }

    /**
     * Runs for every province selection, including ones made by code while the lists are loading.
     */
    void onProvinceChanged(ActionEvent evt) {
        markEdited();
    }

    /**
     * Rebuilds the province list for the new country, empties the postal field, swaps in the
     * country's postal mask and switches the telephone mask to that country's format. A null
     * selection would throw on the first line.
     */
    void onCountryChanged(ActionEvent evt) {
        Country selectedCountry = (Country)countryBox.getSelectedItem();
        loadProvinces(selectedCountry.getProvinces(), selectedCountry.getItemId(), selectedCountry.getDefaultProvinceId());
        // Text is cleared and the mask reset to null before the new mask is applied, so the postal
        // entry always starts empty under the new country's mask.
        postalField.setText(null);
        postalField.setMask((String)null);
        postalField.setMask(selectedCountry.getPostCodeMask());
        telephoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(selectedCountry.getItemId()));
    }


    /**
     * Street and city must be non-blank. Once they are, the postal code must fully match the
     * country's validation regex whenever POSTAL_CODE_REQUIRED is true or some text was typed;
     * otherwise a blank code passes. Example: street and city filled, setting false, postal blank
     * gives true before the telephone check. If telephoneEnabled, the number must also pass
     * isValidTelephoneNumber. The dangling else belongs to the inner if, so it only runs when
     * street and city already passed.
     */
    @Override
    protected void markEdited() {
        super.markEdited();
        // check mandatory fields
        boolean monitor = true;
        monitor = monitor && (OMSUtil.nullIfBlank(streetField.getText()) != null);
        monitor = monitor && (OMSUtil.nullIfBlank(cityField.getText()) != null);
        // POSTAL RULE
        if (monitor)
            if (OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED", true) || (!postalField.getText().trim().isEmpty())) {
                monitor = true;
                // String.matches needs the whole trimmed text to match, so a code with a valid
                // prefix but extra characters fails.
                monitor = monitor && postalField.getText().trim().matches(((Country)countryBox.getSelectedItem()).getValidationExpression());
            } else
                monitor = true;
        // TELEPHONE is a soft requirement, to run concurrently with optional flag
        if (telephoneEnabled) {
            monitor = monitor && (OMSUtil.isValidTelephoneNumber(telephoneField.getText(), ((Country)countryBox.getSelectedItem()).getItemId(), true));
        }
        setValid(monitor);
    }


    /**
     * Text is trimmed before nullIfBlank, so whitespace-only input is handled as blank; the city
     * and postal getters below work the same way.
     */
    protected String getStreet() {
        return OMSUtil.nullIfBlank(streetField.getText().trim());
    }

    protected String getCity() {
        return OMSUtil.nullIfBlank(cityField.getText().trim());
    }

    protected String getPostalCode() {
        return OMSUtil.nullIfBlank(postalField.getText().trim());
    }

    /**
     * Returns the selected item cast to Province, or null when the box has no selection.
     */
    protected Province getProvince3() {
        return (Province)provinceBox.getSelectedItem();
    }

    /**
     * Formatting is delegated to OMSUtil.getTelephoneNumber with the client-wide digits-only
     * setting, and trimmed blank input is passed on as null.
     */
    public String getTelephoneNumber() {
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), OMSUtil.nullIfBlank(telephoneField.getText().trim()));
    }

    protected void setCity(String city) {
        cityField.setText(city);
    }

    protected void setPostalCode(String postalCode) {
        postalField.setText(postalCode);
    }

    /**
     * The country is chosen before the province because a country change can rebuild the province
     * model, which would discard a province picked first.
     */
    protected void selectCountryAndProvince(long countryId, long provinceId) {
        countryBox.setSelectedItem(settings.getCountry(countryId));
        provinceBox.setSelectedItem(settings.getProvince(countryId, provinceId));
    }

    public void setStreet(String street) {
        streetField.setText(street);
    }

    public void setTelephoneNumber(String telephoneNumber) {
        telephoneField.setFormattedText(telephoneNumber);
    }

    /**
     * Any property change event delivered to this panel re-runs validation; the event's contents
     * are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        markEdited();
    }

    /**
     * Setting the country before the postal code matters: if that selection reaches
     * onCountryChanged, the postal field is cleared there. setEdited(false) comes last so the
     * programmatic fills do not stay counted as edits.
     */
    public void loadInsuranceInfo(ClientInsuranceInformation insuranceInformation) {
        setStreet(insuranceInformation.getInsuredAddress());
        setCity(insuranceInformation.getInsuredCity());
        setTelephoneNumber(insuranceInformation.getInsuredTelephoneNumber());
        selectCountryAndProvince(insuranceInformation.getInsuredCountryId(), insuranceInformation.getInsuredStateId());
        setPostalCode(insuranceInformation.getInsuredZip());
        setEdited(false);
    }

    public boolean isTelephoneEnabled() {
        return telephoneEnabled;
    }

    /**
     * Validity is not recomputed here, so turning the telephone requirement on or off takes effect
     * at the next markEdited call.
     */
    public void setTelephoneEnabled(boolean telephoneEnabled) {
        this.telephoneEnabled = telephoneEnabled;
        telephoneField.setEnabled(telephoneEnabled);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Can only remove asterisks from the postal label. Passing true leaves the label text as it is
     * and never adds a marker back.
     */
    public void setPostalRequiredMarker(boolean postalRequired) {
        if (!postalRequired)
            postalLabel.setText(postalLabel.getText().replace("*", ""));
    }
}
