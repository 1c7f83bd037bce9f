package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to an {@link InsuredCommonPanel}.
 *
 */
class InsuredCommonPanelGenderListener implements ActionListener {

    /**
     * The panel to which we're forwarding.
     */
    final InsuredCommonPanel panel;

    /**
     * Constructor.
     *
     */
    InsuredCommonPanelGenderListener(
            InsuredCommonPanel panelArg) {
        super();

        this.panel = panelArg;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Every event goes unchanged to the panel's forwarded-action handler. The panel is fixed
        // at construction and never replaced.
        this.panel.onGenderChanged(evt);
    }
}
