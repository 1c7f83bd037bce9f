/*
 * Orders Repair objects by the description of their repair type, ignoring case, looking each type
 * up through RepairPricingPanel's static settings.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Repair;

import java.util.Comparator;

/**
 * A Comparator for Repair objects that compares them using their associated RepairType description.
 */
class RepairDescriptionComparator implements Comparator {
    final RepairPricingPanel panel;

    RepairDescriptionComparator(RepairPricingPanel panel) {
        this.panel = panel;
    }

    public int compareByRepairType(Repair r1, Repair r2) {
        // Lowercasing first puts antenna before Battery, whereas a plain compareTo would rank B
        // (66) ahead of a (97).
        return RepairPricingPanel.settings.getRepairType(r1.getRepairTypeId()).getDescription()
                .toLowerCase().compareTo(
                        RepairPricingPanel.settings.getRepairType(r2.getRepairTypeId())
                                .getDescription().toLowerCase());
    }

    @Override
    public int compare(Object r1, Object r2) {
        // Arguments that are not Repair objects throw ClassCastException.
        return this.compareByRepairType((Repair)r1, (Repair)r2);
    }
}
