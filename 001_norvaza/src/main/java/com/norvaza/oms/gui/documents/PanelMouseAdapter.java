/*
 * Sends mouse clicks, presses and releases on a DeletedDocumentsPanel component to one handler,
 * handleTableMouseEvent, which must tell the three apart from the event itself; movement and enter
 * or exit events are ignored.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseAdapter extends MouseAdapter
{

    PanelMouseAdapter(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
        panel.handleTableMouseEvent(mouseevent);
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        panel.handleTableMouseEvent(mouseevent);
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        panel.handleTableMouseEvent(mouseevent);
    }

    final DeletedDocumentsPanel panel;
}
