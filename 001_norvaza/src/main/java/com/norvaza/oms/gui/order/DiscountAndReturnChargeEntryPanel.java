/*
 * Validates the discount dialog's entry. The field chosen by the percent radio button must match
 * its pattern from labels, and a reason must be picked unless the dialog is for a return charge.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.LayoutManager;

/**
 * Entry panel that validates the discount and return charge fields.
 */
class DiscountAndReturnChargeEntryPanel extends OMSEntryPanel {

    final DiscountAndReturnChargeDialog dialog;

    DiscountAndReturnChargeEntryPanel(DiscountAndReturnChargeDialog _this, LayoutManager layout) {
        super(layout);
        dialog = _this;
    }
    
    @Override
    protected void markEdited() {
        int focusIndex = 0;
        boolean price = false;

        if (dialog.percentRadio.isSelected())
            price = dialog.percentField.getText().matches(labels.getString("DISCOUNT_PERCENTAGE_VALID_ENTRY"));
        else
            price = dialog.amountField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY"));

        // Reason index 0 does not count as a choice, so leaving the first entry selected keeps a
        // discount invalid.
        setValid(price && (
                dialog.isReturnCharge || dialog.reasonComboBox.getSelectedIndex() > 0));
    }
    
}//end of anonymous class extending OMSEntryPanel  :  DiscountAndReturnChargeEntryPanel
