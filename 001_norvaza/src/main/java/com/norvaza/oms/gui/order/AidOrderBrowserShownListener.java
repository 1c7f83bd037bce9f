/*
 * Forwards each componentShown event from the component it is registered on to the browser panel's
 * onComponentShown, with no logic of its own.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AidOrderBrowserShownListener extends ComponentAdapter
{
    final AidOrderBrowserPanel panel;

    AidOrderBrowserShownListener(AidOrderBrowserPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent ev)
    {
        panel.onComponentShown(ev);
    }
}
