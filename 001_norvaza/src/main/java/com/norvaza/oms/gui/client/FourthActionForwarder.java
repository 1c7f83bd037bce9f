package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Next button.
 */

class FourthActionForwarder implements ActionListener {
	final MergeClientsDialog owner;

	FourthActionForwarder(MergeClientsDialog owner) {
		this.owner = owner;
	}

    /**
     * Each click goes straight to onNext with its event.
     */
    public void actionPerformed(ActionEvent actionEvent) {
		owner.onNext(actionEvent);
	}
}
