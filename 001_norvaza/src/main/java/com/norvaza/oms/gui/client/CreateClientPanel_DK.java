/*
 * Danish client-creation panel: after the base setup, it hides telephone extensions and registers
 * itself as a property change listener on dobHealthCardPanel.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.MainWindowActions;

/**
 * CreateClientPanel for Denmark
 */
public class CreateClientPanel_DK extends CreateClientPanel {

    /**
     * Creates new CreateClientPanel_DK
     */
    public CreateClientPanel_DK(MainWindowActions metaController) {
        super(metaController);
        telephonePanel.setExtensionsVisible(false);
        dobHealthCardPanel.addPropertyChangeListener(this);
    }
}
