package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Table row filter class used for filtering Client Aids by model + serial number.
 */
class HearingAidRowFilter extends RowFilter<DefaultTableModel, Object> {
    final AbstractSelectionDialog owner;

    HearingAidRowFilter(AbstractSelectionDialog owner) {
        this.owner = owner;
    }

    /**
     * A row is shown only if column 0 holds a SelectableItem whose text contains the filter text.
     */
    public boolean include(
            Entry<? extends DefaultTableModel, ? extends Object> entry) {
        boolean include = false;

        // Retrieve the SelectableItem wrapper from the model.
        if (entry.getValue(0) instanceof SelectableItem) {
            SelectableItem clientAidWrapper = (SelectableItem) entry.getValue(0);

            String filterText = clientAidWrapper.getDisplayText();

            // If we can, construct the aid string for filtering.
            if (clientAidWrapper.getValue() instanceof ClientAid) {
                ClientAid clientAid = (ClientAid) clientAidWrapper.getValue();
                HearingAidModel model = owner.gs.getModel(clientAid.getModelID().getModelId());
                String description;

                // Check if description exists first, and if it does, use it. Otherwise, use model name.
                if (clientAid.getDescription() != null) {
                    // A manufacturer id of 0 drops the manufacturer prefix. For example,
                    // manufacturer "M", description "X" and serial "123" give "M X 123", or "X
                    // 123" when the id is 0.
                    if (model.getManufacturer().getId() == 0) {
                        description = clientAid.getDescription();
                    } else {
                        description = model.getManufacturer().getName() + " " + clientAid.getDescription();
                    }
                } else {
                    description = model.getManufacturer().getName() + " " + model.getName();
                }

                description = description + " " + clientAid.getSerialNumber();
                filterText = description;
            }

            // The match is a case-insensitive substring match, so an empty filter text matches
            // every SelectableItem row.
            String rowStringCompare = filterText.toLowerCase();
            include = rowStringCompare.contains(owner.tableController.getText().toLowerCase());
        }
        return include;
    }
}
