/*
 * Forwards a cancel button press to the defaults dialog's cancel method, which closes it with
 * nothing saved.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultsCancelListener
    implements ActionListener
{
    final HearingLossDefaultsDialog dialog;


    DefaultsCancelListener(final HearingLossDefaultsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        this.dialog.cancel(e);
    }
}
