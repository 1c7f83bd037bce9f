/*
 * Calls the panel's editClientTypeGroups on every mouse click, whatever the button or click count;
 * other mouse events keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseClickAdapter extends MouseAdapter {

    final ClientAudiologyPanel clientaudiologypanel;

    PanelMouseClickAdapter(ClientAudiologyPanel clientaudiologypanel) {
        super();
        this.clientaudiologypanel = clientaudiologypanel;
    }

    @Override
    public void mouseClicked(MouseEvent arg0) {
        clientaudiologypanel.editClientTypeGroups();
    }
}
