/*
 * Row filter for the repair pricing table. It asks the panel's model for the repair at each row
 * index and keeps the row when the text built from the manufacturer name, a space and the repair
 * type description contains the panel's filter text, ignoring case.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Repair;

import javax.swing.RowFilter;

class RepairPricingRowFilter extends RowFilter <RepairTableModel, Integer> {

    final RepairPricingPanel pricingPanel;

    RepairPricingRowFilter(RepairPricingPanel pricingPanel){
        this.pricingPanel = pricingPanel;
    }

    @Override
    public boolean include(Entry<? extends RepairTableModel, ? extends Integer> entry) {

        // identifier == row index
        Repair repair = (Repair) pricingPanel.model.getItemAt((Integer) entry.getIdentifier()); // get repair row from the model

        // the filter field searches manufacturer and repair type of the repair
        boolean found = false;
        // A null repair, such as one for an index outside the model's rows, is always filtered
        // out.
        if (repair != null) {
            // Both sides are upper-cased before the match, so a repair from manufacturer "Acme"
            // with type "Screen" becomes "ACME SCREEN", and the filter text "me sc" matches it.
            found = (RepairPricingPanel.settings.getManufacturer(repair.getManufacturerId()).getName() +
                    " " +
                    RepairPricingPanel.settings.getRepairType(repair.getRepairTypeId()).getDescription()).toUpperCase().
                        contains(pricingPanel.filterField.getText().toUpperCase());
        }


        return found;
    }
}
