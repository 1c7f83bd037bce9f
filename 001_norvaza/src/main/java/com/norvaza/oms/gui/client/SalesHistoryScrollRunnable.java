/*
 * When run, moves the vertical scroll bar of the panel's tableScrollPane to position 10.
 */
package com.norvaza.oms.gui.client;

class SalesHistoryScrollRunnable
    implements Runnable
{
    final SalesHistoryPanel_LUC panel;

    SalesHistoryScrollRunnable(SalesHistoryPanel_LUC s)
    {
        panel = s;
    }

    public void run()
    {
        panel.tableScrollPane.getVerticalScrollBar().setValue(10);
    }
}
