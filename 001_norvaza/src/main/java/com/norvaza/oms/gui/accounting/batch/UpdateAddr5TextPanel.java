package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Panel representing addr5
 */
public class UpdateAddr5TextPanel extends OMSEntryPanel {

    public static final int labelWidth = 110;
    public static final int counterWidth = 30;
    /**
     * The limit applies to the sum of all four fields.
     */
    public static final int maxLength = 36;

    private String city, province, postalCode, country;
    private int totalLength;

    // UI Components
    private JLabel cityLabel, provinceLabel, postalCodeLabel, countryLabel;
    private JTextField cityField, provinceField, postalCodeField, countryField;
    private JLabel counterLabel;

    /**
     * Constructs the panel.
     *
     * @param city the initial city
     * @param province the initial province
     * @param postalCode the initial postal code
     * @param country the initial country
     */
    public UpdateAddr5TextPanel(String city, String province, String postalCode, String country) {
        this.city = city;
        this.province = province;
        this.postalCode = postalCode;
        this.country = country;

        // All four arguments must be non-null. The first total sets the counter's text before any
        // edit.
        totalLength = city.length() + province.length() + postalCode.length() + country.length();

        buildUi();

        // All four fields report to the same listener, so an edit in any of them recomputes the
        // shared total.
        cityField.getDocument().addDocumentListener(documentListener);
        provinceField.getDocument().addDocumentListener(documentListener);
        postalCodeField.getDocument().addDocumentListener(documentListener);
        countryField.getDocument().addDocumentListener(documentListener);

        // Validity is set from the initial values, which may already be over the limit.
        markEdited();
    }

    private void buildUi() {
        setLayout(new MigLayout("height 30, aligny center, insets 0 0 0 0", "[][fill, grow][]"));
        // Asterisks are removed from the shared label texts. markEdited requires none of these
        // fields to be filled in.
        cityLabel = new JLabel(labels.getString("CITY_LABEL").replace("*", ""));
        provinceLabel = new JLabel(labels.getString("PROVINCE_LABEL").replace("*", ""));
        postalCodeLabel = new JLabel(labels.getString("POSTAL_CODE_LABEL").replace("*", ""));
        countryLabel = new JLabel(labels.getString("COUNTRY_LABEL").replace("*", ""));

        cityLabel.setPreferredSize(new Dimension(labelWidth, 24));
        provinceLabel.setPreferredSize(new Dimension(labelWidth, 24));
        postalCodeLabel.setPreferredSize(new Dimension(labelWidth, 24));
        countryLabel.setPreferredSize(new Dimension(labelWidth, 24));

        cityField = new JTextField(city);
        provinceField = new JTextField(province);
        postalCodeField = new JTextField(postalCode);
        countryField = new JTextField(country);

        // A zero minimum width lets the fields shrink with the panel.
        cityField.setMinimumSize(new Dimension(0, 24));
        provinceField.setMinimumSize(new Dimension(0, 24));
        postalCodeField.setMinimumSize(new Dimension(0, 24));
        countryField.setMinimumSize(new Dimension(0, 24));

        counterLabel = new JLabel(totalLength + "/" + Integer.toString(maxLength));
        counterLabel.setPreferredSize(new Dimension(counterWidth, 24));

        add(cityLabel);
        add(cityField, "grow, wrap");
        add(provinceLabel);
        add(provinceField, "grow, wrap");
        add(postalCodeLabel);
        add(postalCodeField, "grow, wrap");
        add(countryLabel);
        add(countryField, "grow, wrap");
        // Docking east puts the single counter beside all four rows rather than inside one of
        // them.
        add(counterLabel, "dock east");
    }

    /**
     * Sets the panel to 'valid' if the combined length of all fields does not exceed the maximum.
     */
    @Override
    public void markEdited() {
        // Only the text lengths are summed, with no separators. For example, "Springfield" (11) +
        // "IL" (2) + "62701" (5) + "USA" (3) = 21 of 36, which is valid. A total of 37 or more is
        // invalid.
        totalLength = cityField.getText().length() + provinceField.getText().length() +
                postalCodeField.getText().length() + countryField.getText().length();
        setValid(totalLength <= maxLength);
        counterLabel.setText(totalLength + "/" + Integer.toString(maxLength));
    }

    public String getCity() {
        return cityField.getText();
    }

    public String getProvince() {
        return provinceField.getText();
    }

    public String getPostalCode() {
        return postalCodeField.getText();
    }

    public String getCountry() {
        return countryField.getText();
    }
}
