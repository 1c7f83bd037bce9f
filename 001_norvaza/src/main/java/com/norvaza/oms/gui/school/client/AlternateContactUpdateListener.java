/*
 * Relays the update button's click to onUpdateAlternateContact on the alternate contact panel it
 * was created with, passing the event unchanged.
 */
package com.norvaza.oms.gui.school.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlternateContactUpdateListener implements ActionListener{
    final AlternateContactDetailsPanel_school panel;
    AlternateContactUpdateListener (final AlternateContactDetailsPanel_school panel){this.panel = panel;}
    @Override
    public void actionPerformed(final ActionEvent e){panel.onUpdateAlternateContact(e);}
}
