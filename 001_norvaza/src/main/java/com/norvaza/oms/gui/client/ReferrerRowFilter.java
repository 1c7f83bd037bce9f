package com.norvaza.oms.gui.client;

import com.norvaza.common.client.ClientReferralSourceHistory;

import java.util.List;

import javax.swing.RowFilter;

/**
 * Custom row filter for the history table row sorter.
 */
class ReferrerRowFilter extends RowFilter<Object, Object> {

    /**
     * Reference to outer panel.
     */
    private final ReferrerPanel panel;

    /**
     * List of referral source histories allowed to display.
     */
    private final List allowed;

    /**
     * Constructor.
     *
     * @param panel   panel reference
     * @param allowed list of histories allowed to be displayed
     */
    ReferrerRowFilter(final ReferrerPanel panel, final List allowed) {
        this.panel = panel;
        this.allowed = allowed;
    }

    @Override
    public boolean include(final Entry<?, ?> entry) {
        // Column 1 of the model holds the history object; a row stays visible only if that object
        // is in the allowed list, compared with equals.
        ClientReferralSourceHistory hist = (ClientReferralSourceHistory) entry.getValue(1);
        return allowed.contains(hist);
    }
}
