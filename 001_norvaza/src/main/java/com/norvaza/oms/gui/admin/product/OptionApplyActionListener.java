package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event to applyChanges on the panel it was built for. It holds no state of its
 * own.
 */
class OptionApplyActionListener implements ActionListener {

    /** The panel for which this class has been created */
    final HearingAidOptionEditingPanel panel;

    OptionApplyActionListener(HearingAidOptionEditingPanel actualPanel) {
        super();

        panel = actualPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.applyChanges(evt);
    }
}
