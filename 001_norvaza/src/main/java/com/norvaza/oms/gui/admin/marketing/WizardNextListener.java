/*
 * Sends Next and Finish clicks to the wizard's onNext, which decides from the current step whether
 * to advance or finish.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardNextListener implements ActionListener {
    final MarketingAutomationSetupWizardDialog wizard;

    WizardNextListener(final MarketingAutomationSetupWizardDialog wizard) {
        this.wizard = wizard;
    }

    public void actionPerformed(ActionEvent e) {

        this.wizard.onNext(e);
    }
}
