/*
 * Forwards a save button press, with its event, to the defaults dialog's save method, which sends
 * the chosen defaults on.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultsSaveListener
    implements ActionListener
{
    final HearingLossDefaultsDialog dialog;


    DefaultsSaveListener(final HearingLossDefaultsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        this.dialog.save(e);
    }
}
