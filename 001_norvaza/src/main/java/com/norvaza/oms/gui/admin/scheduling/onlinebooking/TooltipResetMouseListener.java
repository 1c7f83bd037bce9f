/*
 * On every mouse movement over the attached component, disables and re-enables the shared Swing
 * ToolTipManager, which hides any tooltip being shown so the next hover starts fresh.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ToolTipManager;

class TooltipResetMouseListener extends MouseMotionAdapter
{
    final OnlineBookingConfigurationPanel panel;

    TooltipResetMouseListener(OnlineBookingConfigurationPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void mouseMoved(MouseEvent mouseEvent)
    {
        // toggle the shared tooltip manager off and on again
        ToolTipManager.sharedInstance().setEnabled(false);
        ToolTipManager.sharedInstance().setEnabled(true);
    }
}
