/*
 * Sends Back button clicks to the wizard's onBack with the original event. The listener holds only
 * the wizard it was built for.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardBackListener implements ActionListener {
    final MarketingAutomationSetupWizardDialog wizard;

    WizardBackListener(final MarketingAutomationSetupWizardDialog wizard) {
        this.wizard = wizard;
    }

    public void actionPerformed(ActionEvent e) {

        this.wizard.onBack(e);
    }
}
