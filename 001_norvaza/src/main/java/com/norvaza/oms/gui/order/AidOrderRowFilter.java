/*
 * Decides which rows of the aid order table stay visible for the quick-find text. It builds one
 * search string per row and keeps the row when that string contains the field's text, ignoring
 * case.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Row filter used for filtering aid orders for the current query
 */
class AidOrderRowFilter extends RowFilter<DefaultTableModel, Object> {

    final AidOrderBrowserPanel panel;

    AidOrderRowFilter(AidOrderBrowserPanel DocumentPane) {
        panel = DocumentPane;
    }

    @Override
    public boolean include(RowFilter.Entry entry) {
        // Rows with a null entry or a null column 6 stay excluded.
        boolean result = false;

        String valueToSearch = "";

        if (entry != null && entry.getValue(6) != null) {
            // For a ClientAid, the search string joins columns 0, 4 and 3, the model text and the
            // serial number, with no separators.
            if (entry.getValue(6) instanceof ClientAid) {
                ClientAid tempAid = (ClientAid) entry.getValue(6);

                HearingAidModel model = AidOrderBrowserPanel.settings.getModel(tempAid.getModelID().getModelId());
                String serialNo = "";
                String model_s = "";

                if (tempAid.getSerialNumber() != null) {
                    serialNo = tempAid.getSerialNumber();
                }
                if (tempAid.getDescription() != null) {
                    // With manufacturer id 0 the description is used alone; otherwise the
                    // manufacturer name and a space are prefixed.
                    if (model.getManufacturer().getId() == 0) {
                        model_s = tempAid.getDescription();
                    } else {
                        model_s = model.getManufacturer().getName() + " " + tempAid.getDescription();
                    }
                } else {
                    // Without a description, falls back to the manufacturer name plus the model
                    // name.
                    model_s = model.getManufacturer().getName() + " " + model.getName();
                }

                String temp = "";

                if (entry.getValue(0) != null) {
                    temp = entry.getValue(0).toString();
                }

                temp += entry.getValue(4).toString();

                if (entry.getValue(3) != null) {
                    temp += entry.getValue(3).toString();
                }

                temp += model_s + serialNo;

                valueToSearch = temp;
            } else {
                valueToSearch = entry.getValue(6).toString();
            }

            // Example: the text "abc" matches "XABCY", since both sides are upper-cased. An empty
            // field matches every row that reaches this point.
            result = valueToSearch.toUpperCase().contains(panel.quickFindField.getText().toUpperCase());
        }

        return result;
    }
    
}//end of inner class AidOrderRowFilter
