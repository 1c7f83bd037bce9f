/*
 * Forwards only component-removal events from a container to DocumentSearchPanel.onContainerEvent;
 * the other ContainerAdapter callbacks stay empty, so additions are ignored.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class ContainerRemovalListener extends ContainerAdapter
{

    ContainerRemovalListener(DocumentSearchPanel documentsearchpanel)
    {
        panel = documentsearchpanel;
    }

    public void componentRemoved(ContainerEvent containerevent)
    {
        panel.onContainerEvent(containerevent);
    }

    final DocumentSearchPanel panel;
}
