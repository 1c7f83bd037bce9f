/*
 * Mouse-move listener for the panel's review table. Hovering over column 1 or column 7 puts that
 * cell into edit mode without a click. Over column 7 it also sets the table tooltip to the row's
 * formatted options, wrapped in HTML.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Used for tooltips and activating the drop down editors
 */
class AddAidHoverAdapter extends MouseAdapter {

	final AddAidPanel panel;
	
	AddAidHoverAdapter(AddAidPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mouseMoved(MouseEvent event) {        		  
        // column 1 is the condition column, column 7 the options column
        if(panel.reviewTable.columnAtPoint(event.getPoint()) == 1) {
      	  panel.reviewTable.editCellAt(panel.reviewTable.rowAtPoint(event.getPoint()), 1);
        } else if(panel.reviewTable.columnAtPoint(event.getPoint()) == 7) {
      	  panel.reviewTable.setToolTipText("<html>" + panel.formatOptions((ClientAid) panel.reviewTableModel.getItemAt(panel.reviewTable.rowAtPoint(event.getPoint()))) + "</html>");
      	  panel.reviewTable.editCellAt(panel.reviewTable.rowAtPoint(event.getPoint()), 7);
        } else {
      	  // Over any other column the tooltip is cleared. Over column 1 it is left as it was, so
      	  // text set over column 7 can still show there.
      	  panel.reviewTable.setToolTipText(null);
        } 
	}
}
