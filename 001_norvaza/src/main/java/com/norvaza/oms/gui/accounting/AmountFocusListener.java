/*
 * Forwards focus-gained events from the amount field to the dialog, which warns and moves focus
 * away when the credit's date is locked.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AmountFocusListener extends FocusAdapter
{
    final InsurerMiscCreditDialog dialog;

    AmountFocusListener(InsurerMiscCreditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent evt)
    {
        dialog.onAmountFocusGained(evt);
    }
}
