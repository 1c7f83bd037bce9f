/*
 * Hands focus events to the owning credit dialog, which holds all the handling logic; the listener
 * keeps no state beyond that dialog reference.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-gained events to onDatePickerFocusGained; focus loss is ignored.
 */
class InsurerMiscCreditDateFieldFocusListener extends FocusAdapter
{

    InsurerMiscCreditDateFieldFocusListener(InsurerMiscCreditDialog ownerdialog)
    {
        owner = ownerdialog;
    }

    @Override
    public void focusGained(FocusEvent focusevent)
    {
        owner.onDatePickerFocusGained(focusevent);
    }

    final InsurerMiscCreditDialog owner;
}
