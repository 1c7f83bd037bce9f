/*
 * Passes componentShown events to the configuration panel, so the panel reloads its settings each
 * time it becomes visible.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShownListener extends ComponentAdapter
{
    final QuickBooksAccountingSyncConfigurationPanel panel;

    ComponentShownListener(QuickBooksAccountingSyncConfigurationPanel panel)
    {
        this.panel = panel;
    }

    public void componentShown(ComponentEvent event)
    {
        panel.onComponentShown(event);
    }
}
