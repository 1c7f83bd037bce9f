/*
 * Builds a pricing panel for a single hearing aid model: after the superclass constructor runs,
 * the saleable table gets an option table model made from that model and the details border gets
 * the hearing aids title.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;

import java.util.Collection;

import javax.swing.border.TitledBorder;

/**
 * Panel to show HearingAid Option settings.
 *
 */
public class HearingAidOptionPricingPanel extends GenericPricingPanel {

    protected HearingAidModel hearingAidModel;

    public HearingAidOptionPricingPanel(MainWindowActions context, HearingAidModel model){
        super(context);
        hearingAidModel = model;
        initOptionsTable(this.hearingAidModel);
        batteriesPanel.setBorder(new TitledBorder(labels.getString("HEARING_AIDS_PANEL_TITLE")));
    }

    @Override
    protected void initPanelSpecifics() {
    }

    protected void initOptionsTable(HearingAidModel model) {
        // Reads the hearingAidModel field, which the constructor sets just before calling this
        // with the same object.
        HearingAidOptionTableModel optionModel = new HearingAidOptionTableModel(labels, hearingAidModel);
        saleableTable.setModel(optionModel);
    }

    @Override
    protected void initInsurerCoverageTable() {
        // The two nulls leave the coverage model without a model collection or callback; editing
        // follows the user's privilege for getPrivilegeId().
        this.insurerCoverageModel = new HearingAidCoverageTableModel(labels, controller, null, null, controller.getCurrentUser().hasPrivilege(getPrivilegeId()));
        coverageTable.setModel(insurerCoverageModel);
        // Don't allow multi-select - allow only one at a time
        coverageTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    protected Collection<Saleable> getSaleables() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void hideFilterControls() {
    }
}
