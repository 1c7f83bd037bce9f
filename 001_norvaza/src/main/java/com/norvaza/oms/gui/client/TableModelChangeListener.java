/*
 * Runs the recall dialog's propertyChange with no event after every table model change, which
 * rechecks the save button and the type fill item.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableModelChangeListener implements TableModelListener {

    final RecallEditDialog2 dialog;

    TableModelChangeListener(RecallEditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        dialog.propertyChange(null);
    }
}
