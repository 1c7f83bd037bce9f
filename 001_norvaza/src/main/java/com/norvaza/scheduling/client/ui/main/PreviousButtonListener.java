/*
 * Routes previous-button clicks to YearPanel.onPrevious, which shows the preceding year while
 * keeping the current month.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousButtonListener implements ActionListener {

    final YearPanel owner;

    PreviousButtonListener(YearPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onPrevious(e);
    }

}
