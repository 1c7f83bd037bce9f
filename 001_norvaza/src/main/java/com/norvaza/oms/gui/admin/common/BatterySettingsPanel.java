/*
 * Collects battery pack attributes: catalog number, returnable flag, cell size and cell quantity.
 * Edits to both text fields go to the inherited documentListener, and markEdited makes the panel
 * valid only while the quantity field holds non-blank text. The size combo starts empty, so
 * loadBatterySizes must fill it before setBatterySizeId or loadBatteryPack can select a size.
 * Reading values back goes through the getters, which parse or cast the current control state.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel for entry of <code>Battery</code> information.
 */

public class BatterySettingsPanel extends OMSEntryPanel {
	
	
	private JCheckBox returnableBox;
	private JComboBox batterySizeCombo;
	private JLabel cellSizeLabel;
	private JLabel catalogNoLabel;
	private JLabel cellQuantityLabel;
	private FilteredTextField catalogNoField;
	private FilteredTextField cellQuantityField;
	
	
	public BatterySettingsPanel() {
		
		super();
		validProperty = "namePanel";
		initComponents();
		returnableBox.setFont(GuiConstants.plainFont);
		catalogNoField.setAutoAdvance(false);
		cellQuantityField.setAutoAdvance(false);
		catalogNoField.getDocument().addDocumentListener(documentListener);
		cellQuantityField.getDocument().addDocumentListener(documentListener);
		// Right after construction the quantity field is empty, so this first call marks the panel
		// invalid.
		markEdited();
	}
	
	
	/**
	 * Grid plan: row 0 holds the catalog label; row 1 the catalog field and returnable box; row 2
	 * the cell size and quantity labels; row 3 the size combo and quantity field. Column 0 carries
	 * the catalog and size controls, and column 1 carries returnable and quantity.
	 */
	private void initComponents(){
		
		GridBagConstraints gridBagConstraints;
		
		catalogNoLabel = new JLabel();
		setLayout(new GridBagLayout());
		catalogNoField = new FilteredTextField(new InputValidatingFilter(50, labels.getString("HEARING_AID_MODEL_NAME_VALID_CHARS"), false));
		returnableBox = new JCheckBox();
		batterySizeCombo = new JComboBox();
		cellSizeLabel = new JLabel();
		cellQuantityLabel = new JLabel();
		cellQuantityField = new FilteredTextField(new TextInputFilter(3, labels.getString("DIGITS_ONLY")));
		
		catalogNoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		catalogNoLabel.setText(labels.getString("LIST_ITEM_CATALOG_NO_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 10);
		add(catalogNoLabel, gridBagConstraints);
		
		catalogNoField.setPreferredSize(new Dimension(250, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		add(catalogNoField, gridBagConstraints);
		
		returnableBox.setText(labels.getString("RETURNABLE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		add(returnableBox, gridBagConstraints);
		
		batterySizeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		batterySizeCombo.setPreferredSize(new Dimension(250, 23));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		add(batterySizeCombo, gridBagConstraints);
		
		cellSizeLabel.setText(labels.getString("BATTERY_CELL_SIZE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 10);
		add(cellSizeLabel, gridBagConstraints);
		
		cellQuantityLabel.setText(labels.getString("BATTERY_CELL_QUANTITY_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		add(cellQuantityLabel, gridBagConstraints);
		
		cellQuantityField.setPreferredSize(new Dimension(200, 23));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		add(cellQuantityField, gridBagConstraints);
	}
	
	
	/* Valid as soon as a cell quantity has been entered. */
	@Override
	public void markEdited() {
		setValid(cellQuantityField.getText().trim().length() > 0);
	}
	
	
	public String getCatalogNo() {
		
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
	
	
	/**
	 * Requires a selected size: with an empty combo getSelectedItem returns null. Returns the
	 * selection's getItemId().
	 */
	public long getBatterySizeId() {
		
		return ((BatterySize) batterySizeCombo.getSelectedItem()).getItemId();
	}
	
	
	/**
	 * Compares the given id with each entry's getSizeId(). The loop has no break, so the last
	 * match wins, and with no match the current selection stays.
	 */
	public void setBatterySizeId(long id) {
		
	    for (int i=0; i < batterySizeCombo.getModel().getSize(); i++) {
	    	
	        if (((BatterySize)batterySizeCombo.getModel().getElementAt(i)).getSizeId() == id) {
	        	
		        batterySizeCombo.setSelectedIndex(i);
	        }
	    }
	}
	
	
	/**
	 * Parses the untrimmed text with Long.parseLong, which throws NumberFormatException for empty
	 * or non-numeric text, so call it only while the panel is valid.
	 */
	public long getCellQuantity() {
		
		return Long.parseLong(cellQuantityField.getText());
	}
	
	
	public void setCellQuantity(long quantity) {
		
		cellQuantityField.setText(Long.toString(quantity));
	}
	
	
	/**
	 * Sets the catalog number, returnable flag, size and quantity in turn. The size is selected
	 * only if loadBatterySizes has already put it in the combo.
	 */
	public void loadBatteryPack(BatteryPack battPack) {
		
		setCatalogNo(battPack.getCatalogNo());
		setReturnable(battPack.isReturnable());
		setBatterySizeId(battPack.getCellSizeId());
		setCellQuantity(battPack.getCellQuantity());
	}
	
	
	/* Loads the active battery sizes, plus the given size when it is not null. */
	
	public void loadBatterySizes(Long cellSize) {
		
		// The argument true is passed to getBatterySizes as given.
		Set bSizes = OMSClient.getGlobalSettings().getBatterySizes(true);
		
		if (cellSize != null) {
			
			// Narrows the Long id to int for the getBatterySize lookup.
			int cSize = cellSize.intValue();
			// Adding to a Set means a size that is already present, by equals, is not listed
			// twice.
			bSizes.add(OMSClient.getGlobalSettings().getBatterySize(cSize));
		}
		
		// The array is not sorted, so the combo shows sizes in the Set's iteration order.
		Object[] bSizeArray = bSizes.toArray();
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel(bSizeArray);
		batterySizeCombo.setModel(cbModel);
	}
	
	
}
