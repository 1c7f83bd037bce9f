/*
 * Collects accessory attributes: catalog number, returnable and has-serial flags, category and
 * manufacturer. The constructor builds the grid and hooks the catalog field to the inherited
 * documentListener. markEdited always reports the panel as valid. Both combos start out empty, so
 * loadManufacturers and loadCategories must run before setCategory, setManufacturer or
 * loadAccessory, because an uneditable JComboBox ignores setSelectedItem for an object it does not
 * hold. loadAccessory turns an accessory's category and manufacturer ids into objects through the
 * global settings and selects them.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.AccessoryCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel for entry of <code>Accessory</code> information.
 */

public class AccessorySettingsPanel extends OMSEntryPanel {
	
	
	private JCheckBox returnableBox;
	private JCheckBox hasSerialBox;
	private JComboBox categoryCombo;
	private JComboBox manufacturerCombo;
	private JLabel catalogNoLabel;
	private JLabel categoryLabel;
	private JLabel manufacturerLabel;
	private FilteredTextField catalogNoField;
	
	
	public AccessorySettingsPanel() {
		
		super();
		validProperty = "namePanel";
		initComponents();
		returnableBox.setFont(GuiConstants.plainFont);
		hasSerialBox.setFont(GuiConstants.plainFont);
		catalogNoField.setAutoAdvance(false);
		// Typing in the catalog number notifies the inherited documentListener.
		catalogNoField.getDocument().addDocumentListener(documentListener);
		// Sets the initial validity; in this panel that is always valid.
		markEdited();
	}
	
	
	/* Builds and lays out the GUI components. */

	private void initComponents() {
		
		catalogNoLabel = new JLabel();
		catalogNoField = new FilteredTextField(new InputValidatingFilter(50, labels.getString("HEARING_AID_MODEL_NAME_VALID_CHARS"), false));
		returnableBox = new JCheckBox();
		categoryLabel = new JLabel();
		categoryCombo = new JComboBox();
		manufacturerLabel = new JLabel();
		manufacturerCombo = new JComboBox();
		hasSerialBox = new JCheckBox();

		// Grid plan: column 0 holds the manufacturer label and combo in rows 0–1 and the catalog
		// label and field in rows 2–3. The category label and combo span columns 1–2 in rows 0–1.
		// Row 3 puts returnable in column 1 and has-serial in column 2. The weightx of 1.0 on the
		// two checkboxes makes those columns take up extra width.
		setMinimumSize(new Dimension(520, 105));
		setPreferredSize(new Dimension(520, 105));
		setLayout(new GridBagLayout());

		catalogNoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		catalogNoLabel.setText(labels.getString("LIST_ITEM_CATALOG_NO_LABEL"));
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy = 2;
		gbc1.anchor = GridBagConstraints.WEST;
		gbc1.insets = new Insets(0, 0, 5, 10);
		add(catalogNoLabel, gbc1);

		catalogNoField.setPreferredSize(new Dimension(250, 20));
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		gbc2.gridy = 3;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.insets = new Insets(0, 0, 0, 10);
		add(catalogNoField, gbc2);

		returnableBox.setText(labels.getString("RETURNABLE_LABEL"));
		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.gridx = 1;
		gbc3.gridy = 3;
		gbc3.anchor = GridBagConstraints.WEST;
		gbc3.weightx = 1.0D;
		gbc3.insets = new Insets(0, 10, 0, 0);
		add(returnableBox, gbc3);

		categoryLabel.setHorizontalAlignment(SwingConstants.LEFT);
		categoryLabel.setText(labels.getString("CATEGORY_LABEL"));
		GridBagConstraints gbc4 = new GridBagConstraints();
		gbc4.gridx = 1;
		gbc4.gridy = 0;
		gbc4.gridwidth = 2;
		gbc4.anchor = GridBagConstraints.WEST;
		gbc4.insets = new Insets(0, 10, 5, 0);
		add(categoryLabel, gbc4);

		categoryCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		categoryCombo.setMinimumSize(new Dimension(250, 23));
		categoryCombo.setPreferredSize(new Dimension(250, 23));
		GridBagConstraints gbc5 = new GridBagConstraints();
		gbc5.gridx = 1;
		gbc5.gridy = 1;
		gbc5.gridwidth = 2;
		gbc5.fill = GridBagConstraints.HORIZONTAL;
		gbc5.anchor = GridBagConstraints.WEST;
		gbc5.insets = new Insets(0, 10, 10, 0);
		add(categoryCombo, gbc5);

		manufacturerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		manufacturerLabel.setText(labels.getString("LIST_ITEM_MFR_LABEL"));
		GridBagConstraints gbc6 = new GridBagConstraints();
		gbc6.gridx = 0;
		gbc6.gridy = 0;
		gbc6.anchor = GridBagConstraints.WEST;
		gbc6.insets = new Insets(0, 0, 5, 10);
		add(manufacturerLabel, gbc6);

		manufacturerCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		manufacturerCombo.setMinimumSize(new Dimension(250, 23));
		manufacturerCombo.setPreferredSize(new Dimension(250, 23));
		GridBagConstraints gbc7 = new GridBagConstraints();
		gbc7.gridx = 0;
		gbc7.gridy = 1;
		gbc7.fill = GridBagConstraints.HORIZONTAL;
		gbc7.anchor = GridBagConstraints.WEST;
		gbc7.insets = new Insets(0, 0, 10, 10);
		add(manufacturerCombo, gbc7);

		hasSerialBox.setText(labels.getString("HAS_SERIAL_LABEL"));
		GridBagConstraints gbc8 = new GridBagConstraints();
		gbc8.gridx = 2;
		gbc8.gridy = 3;
		gbc8.anchor = GridBagConstraints.WEST;
		gbc8.weightx = 1.0D;
		gbc8.insets = new Insets(0, 10, 0, 0);
		add(hasSerialBox, gbc8);
	}
	
	
	/* Fills the manufacturer combo with active manufacturers plus the one with id 0, which is preselected. */
	
	public void loadManufacturers() {
		
		// A HashSet drops duplicate manufacturers before the list is sorted.
		Set manufacturers = new HashSet();
		
		for (Iterator i = OMSClient.getGlobalSettings().getManufacturers().iterator(); i.hasNext();) {
			
			Manufacturer member = (Manufacturer) i.next();
			
			// The manufacturer with id 0 is kept even when it is inactive, so it can always be
			// selected.
			if (member.isActive() || member.getId() == 0L) {
				
				manufacturers.add(member);
			}
		}
		
		Object[] manufacturerArray = manufacturers.toArray();
		Arrays.sort(manufacturerArray);
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel(manufacturerArray);
        manufacturerCombo.setModel(cbModel);
        // Looks up id 0 through the inherited settings rather than OMSClient.getGlobalSettings().
        // The selection only takes effect if the returned object equals an element of the new
        // model.
        Manufacturer other = settings.getManufacturer(0L);
        manufacturerCombo.setSelectedItem(other);
	}
	
	
	/**
	 * Fills the category combo with active categories sorted by natural order, then selects the
	 * one whose description is "OTHER", ignoring case.
	 */
	public void loadCategories() {
		
		Object[] catArray = OMSClient.getGlobalSettings().getAccessoryCategories().toArray();
		ArrayList cats = new ArrayList();
		
		for (int i = 0; i < catArray.length; i++) {
			
			if (((AccessoryCategory)catArray[i]).isActive()) {
				
				cats.add(catArray[i]);
			}
		}
		
		Object[] categories = cats.toArray();
		Arrays.sort(categories);
        // DefaultComboBoxModel selects its first element, so if no category matches "OTHER" the
        // first sorted category stays selected. With no active categories the combo is empty and
        // getCategory returns null.
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel(categories);
        categoryCombo.setModel(cbModel);
        
        // The loop has no break, so if several descriptions match, the last one stays selected.
        for (int i=0; i < categoryCombo.getModel().getSize(); i++) {
        	
        	if(((AccessoryCategory)categoryCombo.getModel().getElementAt(i)).getDescription().equalsIgnoreCase("OTHER")) {
        	
        		categoryCombo.setSelectedIndex(i);
        	}
        }

	}
	
	
	@Override
	public void markEdited() {
		
		// Needs no input, so the panel never blocks saving.
		setValid(true);
	}

	
	public String getCatalogNo() {
		
		// The text is trimmed before it is passed to OMSUtil.nullIfBlank.
		return OMSUtil.nullIfBlank(catalogNoField.getText().trim());
	}
	
	
	public void setCatalogNo(String catalogNo) {
		
		catalogNoField.setText(catalogNo);
	}
	
	
	public boolean isReturnable() {
		
		return returnableBox.isSelected();
	}
	
	
	public void setReturnable(boolean returnable) {
		
		returnableBox.setSelected(returnable);
	}
	
	
	public boolean hasSerialNumber() {
		
		return hasSerialBox.isSelected();
	}
	
	
	public void setHasSerialNumber(boolean hasSerialNumber) {
		
		hasSerialBox.setSelected(hasSerialNumber);
	}
	
	
	public AccessoryCategory getCategory() {
		
		// Returns null when the combo is empty.
		return (AccessoryCategory) categoryCombo.getSelectedItem();
	}
	
	
	public void setCategory(AccessoryCategory category) {
		
		// Has no effect unless the category is in the loaded combo model.
		categoryCombo.setSelectedItem(category);
	}
	
	
	public Manufacturer getSelectedManufacturer() {
		
		return (Manufacturer) manufacturerCombo.getSelectedItem();
	}
	
	
	public void setManufacturer(Manufacturer manufacturer) {
		
		manufacturerCombo.setSelectedItem(manufacturer);
	}
	
	
	/**
	 * Since loadCategories lists only active categories, an accessory with an inactive category
	 * leaves the previous category selection unchanged. Likewise, an inactive manufacturer other
	 * than id 0 is not in the list and is not selected.
	 */
	public void loadAccessory(Accessory accessory) {
		
		setCatalogNo(accessory.getCatalogNo());
		setReturnable(accessory.isReturnable());
		setHasSerialNumber(accessory.isHasSerialNumber());
		setCategory(OMSClient.getGlobalSettings().getAccessoryCategory(accessory.getCategoryId()));
		setManufacturer(OMSClient.getGlobalSettings().getManufacturer(accessory.getManufacturerId()));
	}
	
	
}
