/*
 * Routes a Save or Add click to the InsurerCoverageDialog's save method, which builds the coverage
 * and sends it on.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerCoverageSaveListener implements ActionListener
{
    private final InsurerCoverageDialog dialog;

    InsurerCoverageSaveListener(InsurerCoverageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.save(e);
    }
}
