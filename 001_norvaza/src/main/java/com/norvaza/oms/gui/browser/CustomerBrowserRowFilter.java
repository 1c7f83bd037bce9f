/*
 * Decides which client rows the browser table shows by requiring both a text match against the
 * panel's search field and a status test driven by the panel's toggles. The panel's field, toggles
 * and searchStyle are read again on every include call. The view only changes when the sorter
 * filters again after one of them changes. A row whose first column does not hold a
 * TargetedClientInformation is always excluded.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class CustomerBrowserRowFilter extends RowFilter<DefaultTableModel, Object> {

    final CustomerBrowserPanel panel;

    CustomerBrowserRowFilter(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean include(final RowFilter.Entry<? extends DefaultTableModel, ? extends Object> entry) {
        long currentItemId = panel.controller.getCurrentItem() != null ? panel.controller.getCurrentItem().getItemId() : 0L;
        boolean matchesText = false;
        boolean matchesStatus = false;
        if(entry.getValue(0) instanceof TargetedClientInformation) {
            TargetedClientInformation client = (TargetedClientInformation)entry.getValue(0);
            // The text matched is the client's toString, extended with the client ID when the
            // condition below holds.
            String s = client.toString();
            // Append the client ID when that input field is configured as required
            if(OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() != 0L) {
                s = s + " (" + OMSUtil.getClientIDString(OMSUtil.getGlobalSettings().getTrip(client.getTripId().longValue())
                        .getExternalLocationID(), client.getId()) + ")";
            }
            // A searchStyle of 1 matches anywhere in the text, and any other value matches only a
            // prefix. Both sides are lowercased, so an empty field matches every client.
            if(panel.searchStyle == 1) {
                matchesText = s.toLowerCase().contains(panel.searchField.getText().toLowerCase());
            } else {
                matchesText = s.toLowerCase().startsWith(panel.searchField.getText().toLowerCase());
            }
            // Quick-adds-only overrides the other toggles. Otherwise a client passes if its status
            // is 1 or inactive clients are shown, and also it is not a quick add or quick adds are
            // shown. For example, a quick add with status 0 needs both toggles selected.
            if(panel.quickAddsOnlyToggle.isSelected()) {
                matchesStatus = client.isQuickAdd();
            } else if((client.getStatus().intValue() == 1 || panel.showInactiveToggle.isSelected())
                    && (!client.isQuickAdd() || panel.showQuickAddsToggle.isSelected())) {
                matchesStatus = true;
            }
        }
        return matchesText && matchesStatus;
    }
}
