/*
 * Relays each action to the panel's editClientTypeGroups; the event object is not passed on, and
 * the panel is bound once at construction.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditClientTypeGroupsListener implements ActionListener {

    final ClientAudiologyPanel clientaudiologypanel;

    EditClientTypeGroupsListener(ClientAudiologyPanel clientaudiologypanel) {
        this.clientaudiologypanel = clientaudiologypanel;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        clientaudiologypanel.editClientTypeGroups();
    }
}
