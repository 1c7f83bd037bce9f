/*
 * When exactly one pricing row is selected, loads that row's hearing-aid model and the insurer
 * chosen in the combo into the option pricing model, then marks the panel edited. Zero or several
 * selected rows change nothing.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NewAidSelectionRowSelectionListener implements ListSelectionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionRowSelectionListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void valueChanged(ListSelectionEvent event) {
    if (panel.pricingTable.getSelectedRowCount() == 1) {
      int selectedRow = ((ListSelectionModel)event.getSource()).getMinSelectionIndex();
      HearingAidModel hearingAidModel = panel.hearingAidPricingModel.getModelAt(
          panel.pricingRowSorter.convertRowIndexToModel(selectedRow));
      panel.hearingAidOptionPricingModel.setModelAndInsurer(hearingAidModel, (InsurerID)panel.insurerCombo.getSelectedItem());
      panel.markEdited();
    }
  }
}
