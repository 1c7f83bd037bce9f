package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Same as hover adapter, but for the mouse press action:
 * activates the drop down editors without changing the tooltip.
 */
class AddAidPressAdapter extends MouseAdapter {

	final AddAidPanel panel;
	
	AddAidPressAdapter(AddAidPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
        // column 1 is the condition column, column 7 the options column
        if(panel.reviewTable.columnAtPoint(event.getPoint()) == 1) {
      	  // Repeats the hover edit start on press, so a click alone also opens the editor. A row
      	  // of -1 is rejected by editCellAt.
      	  panel.reviewTable.editCellAt(panel.reviewTable.rowAtPoint(event.getPoint()), 1);
        } else if(panel.reviewTable.columnAtPoint(event.getPoint()) == 7) {  
      	  // No tooltip is set here, and pressing elsewhere does nothing.
      	  panel.reviewTable.editCellAt(panel.reviewTable.rowAtPoint(event.getPoint()), 7);
        } 
	}
}
