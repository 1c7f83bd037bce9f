package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ColorListCellRenderer;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

/**
 * The UI panel for selecting a physician type and entering the physician qualifications.
 */
public class PhysicianTypeDetailsPanel extends OMSEntryPanel {
	//Swing controls
	private JComboBox physicianTypeCombo;
	private JFormattedTextField qualificationsField;
	protected JLabel qualificationsLabel;
	protected JLabel physicianTypeLabel;
	
	/** Create a new component for Phsyician type selection */
	public PhysicianTypeDetailsPanel() {
		validProperty = "physicianTypeDetailsPanel";
		//Build the physician type selection panel
		initComponents();
		//Add listener to the qualifications field
		qualificationsField.getDocument().addDocumentListener(documentListener);
		markEdited();
	}
	
	/**
	 * Populate the {@link #physicianTypeCombo} with the active physician types plus the specified one if it is inactive.<br>
	 * Insert a "Please Select:" label at position zero, then select the specified physician type
	 * or, if it is not found, the default physician type.
   * @param physicianTypeId The physician type the physician to edit.
	 */
	public void populatePhysicianTypes(Long physicianTypeId) {
    // Active types are kept, plus the given type even when inactive, so an existing physician's
    // type can still be displayed.
    List physicianTypes = new ArrayList();
    PhysicianType selected = null;

    for (Iterator iterator = OMSClient.getGlobalSettings().getPhysicianTypes().iterator(); iterator.hasNext();) {
      PhysicianType physicianType = (PhysicianType)iterator.next();
      Long id = physicianType.getItemId();
      if (physicianType.isActive() || ((physicianTypeId != null) && id.equals(physicianTypeId))) {
        physicianTypes.add(physicianType);
      }
			// The first default type is taken from all types, including inactive ones. An inactive
			// default is not in the model, and setSelectedItem on a non-editable combo ignores it,
			// leaving the placeholder selected.
			if ((selected == null) && physicianType.isDefaultType()) {
				selected = physicianType;
      }
    }
    // Sorting needs PhysicianType to be Comparable. It runs before the placeholder is inserted, so
    // the placeholder stays at index 0.
    Collections.sort(physicianTypes);
    DefaultComboBoxModel model = new DefaultComboBoxModel(physicianTypes.toArray());
    model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
		physicianTypeCombo.setModel(model);
    physicianTypeCombo.setRenderer(new ColorListCellRenderer());	
		// Starting at the placeholder means the lookups below only change the selection when they
		// find something.
		physicianTypeCombo.setSelectedIndex(0);
		
		// A type found for the given id wins over the default type.
		PhysicianType physicianType = settings.getPhysicianTypeById(physicianTypeId);
		if (physicianType != null) {
			physicianTypeCombo.setSelectedItem(physicianType);
		} else if (selected != null) {
			physicianTypeCombo.setSelectedItem(selected);
		}
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		physicianTypeCombo = new JComboBox();
		physicianTypeLabel = new JLabel();
		// The filter caps qualifications at 100 characters from QUALIFICATIONS_VALID_CHARS, for
		// typed text and setText alike.
		qualificationsField = new JFormattedTextField();
		((AbstractDocument)qualificationsField.getDocument()).setDocumentFilter(new InputValidatingFilter(100, labels.getString("QUALIFICATIONS_VALID_CHARS"), false));
		qualificationsLabel = new JLabel();

		setPreferredSize(new Dimension(400, 40));
		setLayout(new GridBagLayout());

		physicianTypeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		physicianTypeCombo.setMaximumRowCount(16);
		physicianTypeCombo.setPreferredSize(new Dimension(31, 21));
		physicianTypeCombo.addActionListener(new PhysicianTypeDetailsListener(this));
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		// ipadx widens the combo beyond its preferred width: 31 + 142 = 173 pixels.
		gridBagConstraints5.ipadx = 142;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(0,0,0,10);
		add(physicianTypeCombo, gridBagConstraints5);
		physicianTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		physicianTypeLabel.setText(labels.getString("PHYSICIAN_TYPE_LABEL"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0,0,0,10);
		add(physicianTypeLabel, gridBagConstraints1);
		qualificationsField.setMinimumSize(new Dimension(200, 20));
		qualificationsField.setPreferredSize(new Dimension(200, 20));
		GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
		gridBagConstraints58.gridx = 1;
		gridBagConstraints58.gridy = 1;
		gridBagConstraints58.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints58.anchor = GridBagConstraints.WEST;
		// The right inset keeps a 200 pixel gap after the qualifications field.
		gridBagConstraints58.insets = new Insets(0,0,0,200);
		add(qualificationsField, gridBagConstraints58);
		qualificationsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		qualificationsLabel.setText(labels.getString("QUALIFICATIONS_LABEL"));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		add(qualificationsLabel, gridBagConstraints4);
	}
	
	/**
	 * Update the dialog state
	 * @param event The event that caused this method to be invoked
	 */
	void onPhysicianTypeChanged(ActionEvent event) {
		//Update the dialog when the physician combo box changes
		markEdited();
	}

	/** {@inheritDoc} */
	@Override
	public void markEdited() {
		// Only the physician type decides validity. Qualifications are optional, though their
		// document listener still triggers this check.
		boolean valid = true;

		//The selection is not valid until the default "Please select" has been replaced
		valid &= (physicianTypeCombo.getSelectedIndex() > 0);
		setValid(valid);
	}

	/**
	 * Return the item ID of the physician type corresponding to the selected physician type.
	 * @return The current selection
	 */
	public Long getPhysicianTypeId() {
		// Index 0 is the placeholder string, which cannot be cast to PhysicianType.
		if ((physicianTypeCombo.getSelectedIndex() > 0) && ((PhysicianType)physicianTypeCombo.getSelectedItem() != null)) {
			return new Long(((PhysicianType)physicianTypeCombo.getSelectedItem()).getItemId());
		} else {
			return null;
		}
	}

	/**
	 * Return the physician qualifications from the field {@link #qualificationsField}.
	 * @return The physician qualifications
	 */
	public String getQualifications() {
		return OMSUtil.nullIfBlank(qualificationsField.getText().trim());
	}

	/**
	 * Set the physician qualifications in the field {@link #qualificationsField}.
	 * @param qualifications The physician qualifications
	 */
	public void setQualifications(String qualifications) {
		qualificationsField.setText(qualifications);
	}
	
	/**
	 * Enable or disable the {@link #qualificationsField} and the physician type selection combo box
   * {@link #physicianTypeCombo}.
	 * @param state The state of the input fields
	 */
	public void setFieldsEnabled(boolean state)	{
		qualificationsField.setEnabled(state);
		physicianTypeCombo.setEnabled(state);
	}
}
