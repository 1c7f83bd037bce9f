/*
 * Forwards each click, press and release on the claims table to the panel's handleTableMouse. It
 * then starts editing columns 3, 5 and 2 of the row under the pointer, in that order.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SubmittedClaimsClickListener extends MouseAdapter
{

    /**
     * Panel whose claimTable and handleTableMouse every handler uses; it is set once, in the
     * constructor.
     */
    final SubmittedInsuranceClaimsPanel panel;

    @Override
    public void mouseClicked(MouseEvent e)
    {
    	panel.handleTableMouse(e);
        // JTable does nothing when the pointer is below the last row (row -1). Before each
        // successful call, JTable stops the editor opened by the previous one, so column 2's
        // editor is the one left open when that cell is editable.
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    	panel.handleTableMouse(e);
        // Same three-column sequence as on click, so a press alone already opens the editors.
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    	panel.handleTableMouse(e);
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
        panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);
    }

    SubmittedClaimsClickListener(SubmittedInsuranceClaimsPanel claimsPanel)
    {
        super();
        panel = claimsPanel;
    }
}
