/*
 * Sends Cancel button clicks to the wizard's onCancel, which closes the dialog without saving any
 * setting.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardCancelListener implements ActionListener {
    final MarketingAutomationSetupWizardDialog wizard;

    WizardCancelListener(final MarketingAutomationSetupWizardDialog wizard) {
        this.wizard = wizard;
    }

    public void actionPerformed(ActionEvent e) {

        this.wizard.onCancel(e);
    }


}
