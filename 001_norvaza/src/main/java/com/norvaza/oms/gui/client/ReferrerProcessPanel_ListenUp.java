/*
 * Referrer panel variant in which the physician type, id 3, needs no source choice. After the base
 * rebuild, the physician returned for id 0 is placed first and selected, and the source combo is
 * disabled; any other type enables the combo again.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;

public class ReferrerProcessPanel_ListenUp extends ReferrerProcessPanel {

    private final long noneId = 0;

    public ReferrerProcessPanel_ListenUp(MainWindowActions owner) {
        super(owner);
    }

    @Override
    protected void refreshReferralSources(ActionEvent actionEvent) {
        super.refreshReferralSources(actionEvent);

        //if the user selects physician we want to default to "NONE" in the
        //referral source dropdown and disable it.
        if ((referrerTypeCombo.getSelectedIndex() <= 0) || getReferrerTypeId() != 3L) {
            referralSourceCombo.setEnabled(true);
        } else {
            DefaultComboBoxModel referralModel = (DefaultComboBoxModel) this.referralSourceCombo.getModel();
            Physician physician = settings.getPhysician((long) 0);
            referralModel.insertElementAt(physician, 0);
            referralSourceCombo.setSelectedIndex(0);
            referralSourceCombo.setEnabled(false);
        }
    }

    @Override
    protected void updateValidity() {
        // getReferrerTypeId runs only once a real type is selected. With type 3 any source index
        // counts; otherwise the source index must exceed zero, as in the base class.
        complete = !((referrerTypeCombo.getSelectedIndex() <= 0) ||
                ((getReferrerTypeId() != 3L && referralSourceCombo.getSelectedIndex() <= 0) && getReferrerTypeId() != 3L));
        this.notifyPropertyChange(referrerKey, null, null);
    }

    @Override
    public Long getReferralSourceId() {
        // Type 3 always reports 0, whatever row is shown.
        return (getReferrerTypeId() == 3L ? Long.valueOf(noneId) : super.getReferralSourceId());
    }
}
