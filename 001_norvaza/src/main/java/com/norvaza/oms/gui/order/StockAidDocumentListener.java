package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens for changes made to a text field on the
 * stock aid panel.
 * 
 */
class StockAidDocumentListener implements DocumentListener
{
    final OrderStockAidPanel panel;

    StockAidDocumentListener(OrderStockAidPanel panel) {
        this.panel = panel;
    }

    /**
     * Event handler for when text is inserted into the field.
     */
    public void insertUpdate(DocumentEvent que)
    {
        
        // Buttons are refreshed on both insert and remove, so every text edit updates them.
        panel.refreshButtons();
    }

    /**
     * Event handler for when text is removed from the field.
     */
    public void removeUpdate(DocumentEvent que)
    {
        
        panel.refreshButtons();
    }

    /**
     * Currently does nothing.
     */
    public void changedUpdate(DocumentEvent que)
    {
        //nothing done
    }
}
