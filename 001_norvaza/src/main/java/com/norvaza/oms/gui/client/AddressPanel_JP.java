/*
 * Rearranges the free-text address panel into a different grid: postal code, province and city
 * side by side in the top two rows, then the address label and the address area below them.
 * Validation, getters and setters come unchanged from AddressPanel_INTL, and only where the
 * components sit differs.
 */
package com.norvaza.oms.gui.client;

public class AddressPanel_JP extends com.norvaza.oms.gui.client.AddressPanel_INTL {

    /** 
     * Constructor for the AddressPanel_JP.
     */
    public AddressPanel_JP() {
        // super() already runs the superclass's private layoutInternational. Private methods are
        // not overridden, so the call below runs this class's own method afterwards, reworking a
        // layout the superclass has already built.
        super();
        layoutInternational();
    }
    
    
    // Rearranges the fields, with the address area at the bottom
    private void layoutInternational() {
    	
    
        // Each component is taken out of the grid so it can be added again with new constraints.
        // The street number, unit and street components were already removed by the superclass,
        // and remove does nothing for a component that is no longer a child.
        remove(streetNameLabel);
        remove(streetNoLabel); 
        remove(unitLabel);
        remove(unitField);
        remove(streetNoField);
        remove(streetField);
        remove(cityLabel);
        remove(countryLabel);
        remove(provinceLabel);
        remove(postalCodeLabel);
        remove(cityField);
        remove(countryBox);
        remove(provinceBox);
        remove(postalCodeField);
        
        // Row 0 holds postalCodeLabel, provinceLabel and cityLabel. Row 1 holds postalCodeField,
        // provinceBox and cityField. Row 2 holds streetNameLabel, and row 3 the
        // address area.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 10);
        add(postalCodeLabel, gridBagConstraints1);
        
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 5, 10);
        add(postalCodeField, gridBagConstraints8);
        
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(5, 0, 0, 0);
        add(provinceLabel, gridBagConstraints2);
        
        java.awt.GridBagConstraints gridBagConstraintsa = new java.awt.GridBagConstraints();
        gridBagConstraintsa.gridx = 1;
        gridBagConstraintsa.gridy = 1;
        gridBagConstraintsa.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraintsa.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(provinceBox, gridBagConstraintsa);
        
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 10, 0, 0);
        add(cityLabel, gridBagConstraints3);
        
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 1;
        // Only cityField in the field row carries weightx, so it takes all extra width while
        // postalCodeField and provinceBox keep their preferred widths.
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 5, 0);
        add(cityField, gridBagConstraints9);
                
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 10);
        add(streetNameLabel, gridBagConstraints6);
        
	java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        // addressScroll is not removed above. Adding it again moves it from row 1, set by the
        // superclass layout, to row 3 spanning all three columns, because AWT takes a component
        // out of its current parent before adding it.
        add(addressScroll, gridBagConstraints7);
    }
    

}
