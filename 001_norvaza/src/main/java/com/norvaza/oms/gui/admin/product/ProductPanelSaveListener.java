/*
 * Forwards a button click to saveModel on the HearingAidModelDialog it was built with, passing the
 * ActionEvent through.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProductPanelSaveListener implements ActionListener
{
    private final HearingAidModelDialog panel;

    ProductPanelSaveListener(HearingAidModelDialog panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        panel.saveModel(e);
    }
}
