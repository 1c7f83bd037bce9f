/*
 * Fills the insurer combo of the third-party payment panel with active public insurers, those that
 * do not track claims first and those that do after, each group in its natural sort order, under a
 * placeholder entry that starts selected. The constructor installs the shared insurer renderer on
 * the same combo.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.accounting.Enter3pPaymentPanel;
import com.norvaza.oms.gui.us.claims.InsurerListCellRenderer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Enter 3rd Party Payments Panel
 */
public class Enter3pPaymentPanel_US extends Enter3pPaymentPanel {

    public Enter3pPaymentPanel_US(MainWindowActions controller) {
        super(controller);
        insurerComboBox.setRenderer(new InsurerListCellRenderer());
    }

    @Override
    protected void populateInsurers() {
        List<Insurer> publicInsurers = new LinkedList<>();

        List<Insurer> nonClaimInsurers = new LinkedList<>();
        List<Insurer> claimInsurers = new LinkedList<>();

        for (Insurer insurer : settings.getPublicInsurers().values()) {
            Insurer_US theInsurer = (Insurer_US) insurer;

            if (insurer.isActive()) {
                if (!theInsurer.isTrackClaims()) {
                    nonClaimInsurers.add(insurer);
                } else if (theInsurer.isTrackClaims()) {
                    claimInsurers.add(theInsurer);
                }
            }
        }

        // Each group is sorted on its own, so the split holds: active insurers C (no tracking), A
        // (tracking) and B (no tracking) become B, C, A.
        Collections.sort(nonClaimInsurers);
        Collections.sort(claimInsurers);

        publicInsurers.addAll(nonClaimInsurers);
        publicInsurers.addAll(claimInsurers);

        // The placeholder has id 0 and the localized please-select text, and goes in at index 0 so
        // a new panel shows no insurer chosen.
        Insurer_US theInsurer = new Insurer_US();
        theInsurer.setId(0L);
        theInsurer.setTrackClaims(false);
        theInsurer.setName(labels.getString("PLEASE_SELECT_LABEL"));

        publicInsurers.add(0, theInsurer);

        DefaultComboBoxModel<Insurer> insurerCBM = new DefaultComboBoxModel(publicInsurers.toArray());

        insurerComboBox.setModel(insurerCBM);
        insurerComboBox.setSelectedIndex(0);
    }

}
