/*
 * Responds to every change event from the table model it listens to by telling the notification
 * panel to mark itself edited, whatever rows or columns changed.
 */
package com.norvaza.oms.gui.common.notification;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener
{
    final SendNotificationPanel panel;

    TableChangeListener(SendNotificationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void tableChanged(TableModelEvent evt)
    {
        panel.markEdited();
    }
}
