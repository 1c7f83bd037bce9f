/*
 * Routes clicks, presses and releases to three separate DocumentSearchPanel methods, so each kind
 * is handled apart; other mouse events fall to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseListener extends MouseAdapter
{

    PanelMouseListener(DocumentSearchPanel documentsearchpanel)
    {
        panel = documentsearchpanel;
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
        panel.onMouseClicked(mouseevent);
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        panel.onMousePressed(mouseevent);
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        panel.onMouseReleased(mouseevent);
    }

    final DocumentSearchPanel panel;
}
