/*
 * Routes clicks, presses and releases on the coverage table to one dialog handler, which selects
 * the row under the pointer and opens the popup on the trigger event.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CoverageTableMouseListener extends MouseAdapter {

    final InsurerCoverageDialog2 dialog;

    CoverageTableMouseListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    @Override
    public void mouseClicked(MouseEvent e) { dialog.onTableMouse(e); }

    @Override
    public void mousePressed(MouseEvent e) { dialog.onTableMouse(e); }

    @Override
    public void mouseReleased(MouseEvent e) { dialog.onTableMouse(e); }
}
