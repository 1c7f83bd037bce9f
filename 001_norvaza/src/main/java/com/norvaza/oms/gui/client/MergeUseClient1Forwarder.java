package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Use 1st Client button.
 */

class MergeUseClient1Forwarder implements ActionListener {
	final MergeClientsDialog owner;

	MergeUseClient1Forwarder(MergeClientsDialog owner) {
		this.owner = owner;
	}

    /**
     * Holds no state; each click goes straight to onUseClient1 with its event.
     */
    public void actionPerformed(ActionEvent actionEvent) {
		owner.onUseClient1(actionEvent);
	}
}
