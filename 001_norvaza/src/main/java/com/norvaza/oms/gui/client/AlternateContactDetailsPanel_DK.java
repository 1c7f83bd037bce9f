/*
 * Same alternate-contact panel, with the telephone extension field hidden after the base
 * constructor has loaded the contact.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;

public class AlternateContactDetailsPanel_DK
        extends AlternateContactDetailsPanel {

    public AlternateContactDetailsPanel_DK(
            MainWindowActions controller,
            Client client) {

        super(controller, client);

        telephonePanel.setExtensionVisible(false);
    }

}
