/*
 * Relays a click on an aid's edit button to its AidPanel, firing EDIT_AID_EVENT with a null old
 * value and the aid as the new value.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.product.HearingAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditAidListener implements ActionListener {

    final HearingAid aid;
    final AidPanel panel;
    
    EditAidListener(AidPanel panel, HearingAid aid){
        this.panel = panel;
        this.aid = aid;
    }

    
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.firePropertyChanged(AidPanel.EDIT_AID_EVENT, null, aid);
    }

}
