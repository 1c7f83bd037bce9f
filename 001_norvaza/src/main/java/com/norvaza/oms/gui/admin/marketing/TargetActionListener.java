/*
 * Adapts an ActionListener call into a call to onCancel on the DiscountReasonDialog it holds,
 * passing the event unchanged.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetActionListener implements ActionListener {

    final DiscountReasonDialog target;

    TargetActionListener(DiscountReasonDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        target.onCancel(evt);
    }
}
