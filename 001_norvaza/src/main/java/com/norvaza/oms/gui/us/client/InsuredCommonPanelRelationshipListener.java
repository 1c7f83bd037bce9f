package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the command handler of an
 * {@link InsuredCommonPanel}.
 *
 */
class InsuredCommonPanelRelationshipListener implements ActionListener {

    /**
     * The panel to which we're forwarding.
     */
    final InsuredCommonPanel panel;

    /**
     * Constructor.
     *
     */
    InsuredCommonPanelRelationshipListener(
            InsuredCommonPanel panelArg) {
        super();

        this.panel = panelArg;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Routes each event, unfiltered, to the panel's command handler. The panel reference is
        // set once in the constructor and never changes.
        panel.onRelationshipSelected(evt);
    }
}
