/*
 * Copies form state into the owner's client before saving: the alternate contact only if one was
 * entered, then referrer type, referral source and grouping clients from the marketing panel. It
 * then calls the host's saveClient with the target. A loaded client passes false, true for the two
 * flags after the target, and a new one passes true, false. The final flag is true only when an
 * alternate contact was entered and is non-null.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveClientListener implements ActionListener {
    final CreateClientTabbedPanel target;

    final CreateClientTabbedPanel owner;

    SaveClientListener(CreateClientTabbedPanel _owner, CreateClientTabbedPanel _target) {
        owner = _owner;
        target = _target;
    }

    public void actionPerformed(ActionEvent evt) {
        boolean custAlternateNoValid = false;
        if (owner.alternateContactPanel.isAlternateContactEntered()) {
            owner.client.setAlternateContact(owner.alternateContact);
            custAlternateNoValid = owner.alternateContactPanel.alternateContact != null;
        }
        owner.client.setReferrerTypeId(owner.marketingPanel.referrerPanel.getReferrerTypeId());
        owner.client.setReferralSourceId(owner.marketingPanel.referrerPanel.getReferralSourceId());
        owner.client.setClientGroupingClients(owner.marketingPanel.groupingPanel.client.getClientGroupingClients());
        if (owner.clientLoaded) {
            owner.host.saveClient(owner.client, target, false, true, true, null, custAlternateNoValid);
        } else {
            owner.host.saveClient(owner.client, target, true, false, true, null, custAlternateNoValid);
        }
    }
}
