/*
 * Routes next-button clicks to YearPanel.onNext, which shows the following year while keeping the
 * current month.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {

    final YearPanel owner;

    NextButtonListener(YearPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onNext(e);
    }

}
