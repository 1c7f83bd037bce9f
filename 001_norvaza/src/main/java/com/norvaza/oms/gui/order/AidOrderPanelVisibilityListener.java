/*
 * Reloads whichever browser of the aid order panel is showing when the panel's showing state
 * changes while the panel is visible.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

class AidOrderPanelVisibilityListener implements HierarchyListener
{
    final AidOrderPanel panel;

    AidOrderPanelVisibilityListener(AidOrderPanel p)
    {
        this.panel = p;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent ev)
    {
        // Bit test: events that change other hierarchy flags alongside showing
        // are handled too.
        if ((ev.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0
                && this.panel.isVisible())
        {
            // The aid order browser wins when both are showing; when neither is showing, nothing
            // is reloaded.
            if (panel.aidOrderBrowser.isShowing())
            {
                panel.aidOrderBrowser.refreshOnShow();
            }
            else if (panel.stockOrderBrowser.isShowing())
            {
                panel.stockOrderBrowser.reload();
            }
        }
    }
}
