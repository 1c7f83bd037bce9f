package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.gui.client.AlternateContactDetailsNamePanel;

import javax.swing.GroupLayout;

public class AlternateContactDetailsNamePanel_school extends AlternateContactDetailsNamePanel
{
	
	/**
	 * Lays out the panel with fixed gaps.
	 */
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Each axis has minimum 0, preferred 508 wide by 90 high, and may grow without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 508, Short.MAX_VALUE)
                );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 90, Short.MAX_VALUE)
                );
		
	}
    
	/**
	 * Valid only when a relationship is chosen and the given name and
	 * surname fields are filled.
	 */
	@Override
	public void markEdited() {
        // Index 0 counts as no relationship chosen, so a real choice must sit at index 1 or later.
        boolean firstRelationshipIndexTaken = relationshipCombo.getSelectedIndex() > 0;
        boolean givenNameFilled = givenNameField.getText().trim().length() > 0;
        boolean surnameFilled = surnameField.getText().trim().length() > 0;
        setValid(firstRelationshipIndexTaken && givenNameFilled && surnameFilled);
    }
	
	
    
}
