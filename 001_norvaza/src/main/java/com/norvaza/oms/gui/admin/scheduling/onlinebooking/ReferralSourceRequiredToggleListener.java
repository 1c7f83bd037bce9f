/*
 * Enables the referral-source-required check box only while the referral-source check box is
 * selected, re-reading that selection every time an action fires.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferralSourceRequiredToggleListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    ReferralSourceRequiredToggleListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.referralSourceRequiredCheckBox.setEnabled(panel.referralSourceCheckBox.isSelected());
    }
}
