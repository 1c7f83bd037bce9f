/*
 * Asks a DeletedDocumentsPanel for more rows once its scroll bar reaches the end, using the
 * panel's shared hasMoreRows, fetchMode and loadedCount fields.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class AutoScrollListener implements AdjustmentListener
{

    AutoScrollListener(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
    {
        JScrollBar scrollBar = (JScrollBar)adjustmentevent.getAdjustable();
        // Bottom means no scroll range remains below the visible window, e.g. maximum 1000,
        // visible 200 and value 800 give 0.
        boolean reachedBottom = scrollBar.getMaximum() - scrollBar.getValue() - scrollBar.getVisibleAmount() == 0;
        if(reachedBottom && panel.hasMoreRows)
        {
            panel.fetchMode = 1;
            panel.loadDocuments(panel.loadedCount, 2000);
        }
    }

    final DeletedDocumentsPanel panel;
}
