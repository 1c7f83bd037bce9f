package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * ContactRelationshipPanel.java
 */
public class ContactRelationshipPanel extends OMSEntryPanel {

    private String[] relationshipNames;
    private Map<String,Integer> relationshipCodes;   // Maps relationship name to OMSConstants relationship code
    private JComboBox relationshipCombo;
    private JLabel relationshipLabel;
    
    /**
     * Creates new ContactRelationshipPanel
     */
    public ContactRelationshipPanel() {
        // Set property name to inform edit framework of this panel's contents
        validProperty = "relationshipPanel";
        
        // Initialize component GUI
        buildLayout();
        
        // Build relationship combo box
        relationshipCodes = new HashMap<String,Integer>();
        // Holds the names for codes 1 and up; they are sorted before being added, so code 0 always
        // stays first.
        List<String> tempNames = new ArrayList<String>();
        
        // Fill relationship name list
        String relName = labels.getString("RELATIONSHIP_0");
        // Entry 0 is added first and selected. markEdited treats index 0 as invalid, so this entry
        // stands for "no relationship chosen".
        relationshipCodes.put(relName, 0);
        relationshipCombo.addItem(relName);
        relationshipCombo.setSelectedItem(relName);
        
        // Build relationship combo box
        for(int i = 1; i < OMSConstants.RELATIONSHIPS.length; i++) {
            // The label key is built from the index, so RELATIONSHIP_1 through
            // RELATIONSHIP_(length-1) must all exist in the resources.
            relName = labels.getString("RELATIONSHIP_"+i);
            // If two codes share the same label text, the name maps to the later code and appears
            // twice in the combo.
            relationshipCodes.put(relName, i);
            tempNames.add(relName);
        }
        
        // Sort relationship names then transfer to combo box
        Collections.sort(tempNames);
        // After sorting, the combo index no longer matches the code, so codes must be looked up by
        // name through relationshipCodes.
        for(String name : tempNames) {
            relationshipCombo.addItem(name);
        }
        
        // Set initial validity state
        markEdited();
    }
    
    /**
     * Builds the layout and configures the label and combo box.
     */
    private void buildLayout() {
        // Initialize components
        relationshipLabel = new JLabel();
        relationshipCombo = new JComboBox();
        
        // Configure this panels layout
        setLayout(new GridBagLayout());
        setPreferredSize(new Dimension(400, 120));
        
        // Configure label and add it to panel
        relationshipLabel.setHorizontalAlignment(SwingConstants.LEFT);
        relationshipLabel.setText(labels.getString("RELATIONSHIP_TO_CLIENT_LABEL"));
        relationshipLabel.setAlignmentX(0.5F);  // Center alignment along the x-axis
        relationshipLabel.setMaximumSize(null);
        relationshipLabel.setMinimumSize(null);
        relationshipLabel.setPreferredSize(null);
        relationshipLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        add(relationshipLabel, gridBagConstraints);
        
        // Configure relationship combo box and add it to panel
        relationshipCombo.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        relationshipCombo.setMinimumSize(null);
        relationshipCombo.setPreferredSize(new Dimension(175, 21));
        relationshipCombo.addActionListener(new ContactRelationshipPanelDelegateListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        add(relationshipCombo, gridBagConstraints);
    }
    
    // Mark this panel as edited if the user selects an item in the relationship
    // combo box
    void onSelectionChanged(ActionEvent evt) {
        markEdited();
    }
    
    // Marks this panel as edited.  The state of this panel is set to 'valid' if
    // the user has selected an item in the relationship combo box other than
    // the first entry; all other selections cause invalid state.
    @Override
    public void markEdited() {
        // Index -1 (nothing selected) and index 0 are both invalid; only a real relationship makes
        // the panel valid.
        setValid(relationshipCombo.getSelectedIndex() > 0);
    }

    /**
     * Returns the selected relationship code
     *
     * @return the selected relationship code among those defined in
     *         OMSConstants
     */
    public int selectedRelationshipCode() {
        Integer code = relationshipCodes.get(relationshipCombo.getSelectedItem());
        // A selection that is not in the map, including null, gives code 0.
        return (code != null) ? code : 0;
    }
    
    /**
     * Sets the relationship to be displayed in the combo box.
     * @param relCode Relationship constant from OMSConstants
     */
    public void setRelationship(int relCode) {
        // Selects by label text; a code whose label is not in the list leaves the current
        // selection unchanged in a non-editable combo.
        relationshipCombo.setSelectedItem(labels.getString("RELATIONSHIP_"+relCode));
    }
    
}
