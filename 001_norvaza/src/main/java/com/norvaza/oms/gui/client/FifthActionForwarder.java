package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Cancel button.
 */
class FifthActionForwarder implements ActionListener {
	final MergeClientsDialog owner;

	FifthActionForwarder(MergeClientsDialog owner) {
		this.owner = owner;
	}

    /**
     * Holds no state; each click goes straight to onCancel with its event.
     */
    public void actionPerformed(ActionEvent actionEvent) {
		owner.onCancel(actionEvent);
	}
}
