package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to an action handler of an
 * {@link InsuredCommonPanel}.
 *
 */
class InsuredCommonPanelInsurerListener implements ActionListener {

    /**
     * The panel to which we're forwarding the action handling.
     */
    final InsuredCommonPanel panel;

    /**
     * Constructor.
     *
     */
    InsuredCommonPanelInsurerListener(
            InsuredCommonPanel panelArg) {
        super();

        this.panel = panelArg;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Every event goes unfiltered to the panel's accessor-action handler. This listener keeps
        // no state beyond the final panel reference.
        this.panel.onInsurerChanged(evt);
    }
}
