/*
 * Passes focus-gained events to the credit dialog's onDateTextFocusGained handler; focus loss
 * falls to FocusAdapter's empty default.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class InsurerMiscCreditDatePickerFocusListener extends FocusAdapter
{

    InsurerMiscCreditDatePickerFocusListener(InsurerMiscCreditDialog ownerdialog)
    {
        owner = ownerdialog;
    }

    @Override
    public void focusGained(FocusEvent focusevent)
    {
        owner.onDateTextFocusGained(focusevent);
    }

    /**
     * Dialog that handles the event.
     */
    final InsurerMiscCreditDialog owner;
}
