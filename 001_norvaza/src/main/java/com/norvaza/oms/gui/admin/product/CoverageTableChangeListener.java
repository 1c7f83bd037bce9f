/*
 * Makes every change to the coverage dialog's table model re-run its Save-button check by calling
 * propertyChange with no event.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class CoverageTableChangeListener implements TableModelListener {

    final InsurerCoverageDialog2 dialog;

    CoverageTableChangeListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void tableChanged(TableModelEvent e) { dialog.propertyChange(null); }
}
