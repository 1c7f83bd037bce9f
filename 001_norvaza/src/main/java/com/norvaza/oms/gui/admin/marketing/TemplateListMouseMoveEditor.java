/*
 * Starts editing a table cell as soon as the pointer moves over a row's name or last-modified
 * column, the only two columns the template model reports as editable. Other columns are ignored.
 * When the pointer lies below the last row, rowAtPoint gives -1 and JTable.editCellAt returns
 * false without editing.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * When the mouse is moved
 */
class TemplateListMouseMoveEditor extends MouseAdapter {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListMouseMoveEditor(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void mouseMoved(MouseEvent e) {
        int layoutColumn = adp.table.columnAtPoint(e.getPoint());
        int layoutColumn0 = ((CampaignTemplateTableModel) adp.itemModel).NAME_COLUMN;
        if(layoutColumn == layoutColumn0) { //campaign name column
            adp.table.editCellAt(adp.table.rowAtPoint(e.getPoint()), ((CampaignTemplateTableModel) adp.itemModel).NAME_COLUMN);
        }else {
            layoutColumn0 = ((CampaignTemplateTableModel) adp.itemModel).LAST_MODIFIED_COLUMN;
            layoutColumn = adp.table.columnAtPoint(e.getPoint());
            if(layoutColumn == layoutColumn0) { //last modified column
                adp.table.editCellAt(adp.table.rowAtPoint(e.getPoint()), ((CampaignTemplateTableModel) adp.itemModel).LAST_MODIFIED_COLUMN);
            }
        }
    }
}
