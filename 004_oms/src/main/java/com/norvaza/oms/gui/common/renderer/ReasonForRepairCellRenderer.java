/*
 * Looks up a repair reason label by appending the integer value to a key prefix, so 3 reads the
 * key AID_REPAIR_REASON_3; non-Integer values set no text.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

public class ReasonForRepairCellRenderer extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
		if(value!=null && value instanceof Integer){
			setText(OMSUtil.getGuiLabels().getString("AID_REPAIR_REASON_"+(Integer)value));
		}
	}
}
