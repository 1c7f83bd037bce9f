/*
 * Sends every action event it receives, from any source, to the owning dialog's handleCancel.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
    final FormsRequestDialog owner;

    ForwardingActionListener(FormsRequestDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.handleCancel(evt);
    }
}
