/*
 * On each selection change in the credit table, opens the editor of the selected cell when it is
 * in column 4 or 6, a row is selected and no editor is already active.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CreditPanelSelectionListener implements ListSelectionListener
{
    final CreditPanel panel;

    CreditPanelSelectionListener(CreditPanel creditpanel)
    {
        panel = creditpanel;
    }

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        int selectedRow = panel.creditTable.getSelectedRow();
        int selectedColumn = panel.creditTable.getSelectedColumn();
        if((selectedColumn == 4 || selectedColumn == 6) && selectedRow > -1 && panel.creditTable.getCellEditor() == null)
        {
            panel.creditTable.editCellAt(selectedRow, selectedColumn);
        }
    }
}
