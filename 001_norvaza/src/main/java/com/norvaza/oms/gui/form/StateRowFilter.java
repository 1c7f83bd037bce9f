/*
 * Row filter keyed by a state label: each row's request is tested against the predicate whose
 * bundle label equals that text, and rows showing the expired tag are then dropped unless the
 * label is the incomplete one.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequest;

import javax.swing.RowFilter;

class StateRowFilter extends RowFilter<FormsRequestTableModel, Integer> {
    final FormsRequestPanel panel;
    /**
     * Matched by text against FormsRequestPanel.labels; a label matching none of the four branches
     * leaves every row excluded.
     */
    final String state;
    
    StateRowFilter(FormsRequestPanel panel, String state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public boolean include(Entry<? extends FormsRequestTableModel, ? extends Integer> entry) {
        boolean shouldInclude = false;
        FormsRequest request = (FormsRequest) panel.tableModel.getItemAt(entry.getIdentifier());
        
        if (request != null) {
            if (state.equals(FormsRequestPanel.labels.getString("FORMS_REQUEST_STATE_INCOMPLETE"))) {
                // Requests to be signed on a tablet are left out even when incomplete; they appear
                // only under the sign-on-tablet label.
                shouldInclude = (request.isIncomplete() && !request.isSignOnTablet());
            } else if (state.equals(FormsRequestPanel.labels.getString("FORMS_REQUEST_STATE_SUBMITTED") + "/" + FormsRequestPanel.labels.getString("FORMS_REQUEST_STATE_COMPLETED"))) {
                // This label is the submitted and completed labels joined by a slash, and matches
                // requests in either state.
                shouldInclude = (request.isSubmitted() || request.isCompleted());
            } else if (state.equals(FormsRequestPanel.labels.getString("FORMS_REQUEST_STATE_SIGN_ON_TABLET"))) {
                shouldInclude = request.isSignOnTablet();
            } else if (state.equals(FormsRequestPanel.labels.getString("FORMS_REQUEST_STATE_ERROR"))) {
                // Bounced and error requests are grouped under the one error label.
                shouldInclude = (request.isBounced() || request.isError());
            } 
            
            // expired requests are excluded from every state except incomplete
            if (!state.equals(FormsRequestPanel.labels.getString("FORMS_REQUEST_STATE_INCOMPLETE"))) {
                shouldInclude &= !request.showExpiredTag(); 
            }
        }
        
        return shouldInclude;
    }
}
