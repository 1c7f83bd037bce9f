/*
 * Edits a product's manufacturer, catalog number and hearing-aid flag in one row, with a label
 * above each control. loadManufacturers must run before setManufacturer, setHearingAidModel or
 * setHearingAidModelOption, because those cast the combo's model to the DefaultComboBoxModel it
 * installs. The catalog field accepts at most 50 characters from a configured set. markEdited
 * reports the panel valid in every state, so the panel's own validity never depends on its
 * contents.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class GenericListItemVendorPanel extends OMSEntryPanel {
    /**
     * This box carries the hearing-aid flag: its label is IS_HEARING_AID_LABEL, and
     * setHearingAidModel fills it from getIsHearingAid.
     */
    private JCheckBox activeCheckBox;
    private JComboBox manufacturerCombo;
    private JLabel manufacturerLabel;
    private JLabel catalogNoLabel;
    private FilteredTextField catalogNoField;

    /** Creates a new instance of GenericListItemVendorPanel */
    public GenericListItemVendorPanel() {
        validProperty = "namePanel";
        initComponents();
        activeCheckBox.setFont(GuiConstants.plainFont);
        catalogNoField.setAutoAdvance(false);
        catalogNoField.getDocument().addDocumentListener(documentListener);
        // Force validation.
        markEdited();
    }

    @Override
    public void markEdited() {
        // Always valid, whether the catalog number is empty and whatever the combo selection.
        setValid(true);
    }

    public String getCatalogNo() {
        // Trims the text and returns null when nothing is left, so "  " reads as no catalog
        // number.
        return OMSUtil.nullIfBlank(catalogNoField.getText().trim());
    }

    public void setCatalogNo(String val) {
        catalogNoField.setText(val);
    }

    public Manufacturer getManufacturer() {
        // Casts the selected item to Manufacturer; with nothing selected this returns null.
        return (Manufacturer) manufacturerCombo.getSelectedItem();
    }

    public void setManufacturer(Manufacturer m) {
        // Inactive manufacturers are left out by loadManufacturers, so one is appended here to
        // make it selectable. The cast needs the DefaultComboBoxModel installed by
        // loadManufacturers, and a null m throws. DefaultComboBoxModel does not check for
        // duplicates, so an inactive manufacturer is appended only if not already in the model.
        if (!m.isActive() && ((DefaultComboBoxModel)manufacturerCombo.getModel()).getIndexOf(m) < 0) { ((DefaultComboBoxModel)manufacturerCombo.getModel()).addElement(m);}
        manufacturerCombo.setSelectedItem(m);
    }
    
    public void loadManufacturers() {
        
        // The HashSet drops duplicates by equals/hashCode before sorting.
        Set<Manufacturer> manufacturers = new HashSet<Manufacturer>();
        for (Manufacturer m : OMSClient.getGlobalSettings().getManufacturers()) {
            // Keeps active manufacturers plus the one with id 0, even if it is inactive. For
            // example, active ids 3 and 5 with inactive ids 0 and 7 give 0, 3 and 5.
            if (m.isActive() || m.getId()==0) { manufacturers.add(m);}
        }
        Object[] manufArray = manufacturers.toArray();
        // Arrays.sort uses natural ordering, so with two or more entries Manufacturer must
        // implement Comparable or this throws ClassCastException.
        Arrays.sort(manufArray);
        DefaultComboBoxModel model = new DefaultComboBoxModel(manufArray);
        // Replacing the model drops any inactive manufacturer that an earlier setManufacturer
        // appended.
        manufacturerCombo.setModel(model);
        // Selects the id-0 manufacturer from the inherited settings as the initial choice.
        manufacturerCombo.setSelectedItem(settings.getManufacturer(0));
    }


    /**
     * Populates manufacturer, catalog no and hearing aid controls.
     * 
     * @param p the model to show
     */
    public void setHearingAidModel(HearingAidModel p) {

        // Goes through setManufacturer, so an inactive manufacturer on the model is appended to
        // the combo before it is selected.
        setManufacturer(p.getManufacturer());

        setCatalogNo(p.getCatalogNo());
        // The check box shows the model's hearing-aid flag.
        setActive(p.getIsHearingAid());
    }

    /**
     * Populates manufacturer and catalog no controls.
     * 
     * @param p the option to show
     */
    public void setHearingAidModelOption(HearingAidModelOption p) {

        // The option holds only a manufacturer id, so the Manufacturer is looked up in the global
        // settings before it is selected.
        setManufacturer(OMSClient.getGlobalSettings().getManufacturer(p.getManufacturerId()));

        setCatalogNo(p.getCatalogNo());
    }

    public boolean isActive() {
        return activeCheckBox.isSelected();
    }

    public void setActive(boolean val) {
        activeCheckBox.setSelected(val);
    }

    public void setActiveVisible(boolean val) {
        activeCheckBox.setVisible(val);
    }

    public void setActiveEnabled(boolean val) {
        activeCheckBox.setEnabled(val);
    }

    public void setManufacturerEnabled(boolean val) {
        manufacturerCombo.setEnabled(val);
    }

    private void initComponents() {
        manufacturerLabel = new JLabel();
        catalogNoLabel = new JLabel();
        manufacturerCombo = new JComboBox();
        // Catalog numbers are capped at 50 characters and restricted to the characters listed
        // under the PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS label.
        catalogNoField = new FilteredTextField(new InputValidatingFilter(50, labels.getString("PUBLIC_INSURER_ITEM_CATALOG_NO_VALID_CHARS"), false));
        activeCheckBox = new JCheckBox();

        // Minimum, preferred and maximum size are all 500 by 38, so enclosing layouts cannot
        // stretch or shrink this row.
        setMaximumSize(new java.awt.Dimension(500, 38));
        setMinimumSize(new java.awt.Dimension(500, 38));
        setPreferredSize(new java.awt.Dimension(500, 38));
        setLayout(new GridBagLayout());

        manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
        manufacturerLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        add(manufacturerLabel, gridBagConstraints);

        catalogNoLabel.setText(labels.getString("LIST_ITEM_CATALOG_NO_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only this label has a nonzero weightx, so the catalog column takes all the spare width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        add(catalogNoLabel, gridBagConstraints);

        manufacturerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Clearing the minimum and maximum sizes lets the combo's UI compute them, while its
        // preferred size stays 250 by 23.
        manufacturerCombo.setMaximumSize(null);
        manufacturerCombo.setMinimumSize(null);
        manufacturerCombo.setPreferredSize(new java.awt.Dimension(250, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        add(manufacturerCombo, gridBagConstraints);

        catalogNoField.setPreferredSize(new java.awt.Dimension(200, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        add(catalogNoField, gridBagConstraints);

        activeCheckBox.setText(labels.getString("IS_HEARING_AID_LABEL"));
        activeCheckBox.setPreferredSize(new java.awt.Dimension(93, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 17, 0, 0);
        add(activeCheckBox, gridBagConstraints);
    }

}
