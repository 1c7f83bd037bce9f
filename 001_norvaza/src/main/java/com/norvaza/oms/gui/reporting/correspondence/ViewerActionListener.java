/*
 * Keeps the panel passed at construction and forwards each action it receives to that panel's
 * onSaveClicked, passing the event through.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerActionListener implements ActionListener
{
    final OMSCorrespondenceViewerPanel viewerPanel;

    ViewerActionListener(OMSCorrespondenceViewerPanel panel)
    {
        this.viewerPanel = panel;
    }

public void actionPerformed(ActionEvent ee)
{
    viewerPanel.onSaveClicked(ee);
}


}
