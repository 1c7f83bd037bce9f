package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.product.InventoryPanel;

import java.util.List;

import javax.swing.JMenuItem;

public class InventoryPanel_IT extends InventoryPanel {

  public InventoryPanel_IT(MainWindowActions controller) {
    super(controller);
  }

  /**
   * Override to hide the loaner agreement item and add a tracking documents item to the popup menu
   * @param selectedStockAids Currently selected stock aids
   */
  @Override
  protected void buildPopupMenu(List<StockAid> selectedStockAids) {
    super.buildPopupMenu(selectedStockAids);

    // remove the loaner agreement item just to hide it
    if (loanerAgreementItem != null) {
      popupMenu.remove(loanerAgreementItem);
    }

    // The item acts only on a single selection. With none, several, or a null list, the listener
    // receives null and the item stays disabled.
    StockAid selectedAid = selectedStockAids != null && selectedStockAids.size() == 1 ? selectedStockAids.get(0) : null;

    JMenuItem trackDocumentsMenuItem = new JMenuItem(labels.getString("TRACKING_DOCUMENTS_LABEL"));
    trackDocumentsMenuItem.addActionListener(new StockAidActionListener(this, selectedAid));
    // The item is also disabled when the single aid has no serial number.
    trackDocumentsMenuItem.setEnabled(selectedAid != null && selectedAid.getSerialNumber() != null);
    popupMenu.add(trackDocumentsMenuItem);
  }
}
