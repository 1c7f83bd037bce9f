/*
 * Forwards each componentRemoved event from the container it is registered on to the browser
 * panel's onContainerRemoved, adding nothing itself.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class AidOrderBrowserRemovedListener extends ContainerAdapter
{
    final AidOrderBrowserPanel panel;

    AidOrderBrowserRemovedListener(AidOrderBrowserPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void componentRemoved(ContainerEvent ev)
    {
        panel.onContainerRemoved(ev);
    }
}
