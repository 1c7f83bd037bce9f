package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Show more button: forwards to the panel, which asks for the next rows and appends them.
 */
class SalesHistoryShowMoreListener implements ActionListener {

    final InsurerSalesHistoryPanel owner;

    SalesHistoryShowMoreListener(InsurerSalesHistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onShowMore(e);
    }
}
