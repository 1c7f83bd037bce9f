/*
 * Starts editing the pressed row's name or last-modified cell, the two columns the template model
 * marks editable, and ignores presses on any other column. A press below the last row makes
 * rowAtPoint return -1, which editCellAt rejects.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicking on a cell with a text component to edit
 */

class TemplateListMousePressEditor extends MouseAdapter {
  final MarketingCampaignTemplateListPanel adp;

  TemplateListMousePressEditor(MarketingCampaignTemplateListPanel adaptee) {
    adp = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    int layoutColumn = adp.table.columnAtPoint(e.getPoint());
    int layoutColumn0 = ((CampaignTemplateTableModel)adp.itemModel).NAME_COLUMN;

    if(layoutColumn == layoutColumn0) {
      adp.table.editCellAt(adp.table.rowAtPoint(e.getPoint()), ((CampaignTemplateTableModel)adp.itemModel).NAME_COLUMN);
    }else {
      layoutColumn0 = ((CampaignTemplateTableModel)adp.itemModel).LAST_MODIFIED_COLUMN;
      layoutColumn = adp.table.columnAtPoint(e.getPoint());

      if(layoutColumn == layoutColumn0) {
        adp.table.editCellAt(adp.table.rowAtPoint(e.getPoint()), ((CampaignTemplateTableModel)adp.itemModel).LAST_MODIFIED_COLUMN);
      }
    }
  }
}
