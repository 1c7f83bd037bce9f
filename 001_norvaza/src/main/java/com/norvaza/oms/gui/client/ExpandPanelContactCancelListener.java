/*
 * On any action, hands the target panel, cast to Component, to the owner's host through
 * expandPanel. Owner and target are set once in the constructor and never change.
 */
package com.norvaza.oms.gui.client;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpandPanelContactCancelListener implements ActionListener {
    final CreateClientTabbedPanel target;

    final CreateClientTabbedPanel owner;

    ExpandPanelContactCancelListener(CreateClientTabbedPanel _owner, CreateClientTabbedPanel _target) {
        owner = _owner;
        target = _target;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.host.expandPanel((Component) target);
    }
}
