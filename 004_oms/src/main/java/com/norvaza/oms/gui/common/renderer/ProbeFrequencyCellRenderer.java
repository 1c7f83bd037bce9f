/*
 * Shows an integer probe frequency as its number, or the localized "other" label when it is 0; a
 * non-Integer value throws ClassCastException.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

public class ProbeFrequencyCellRenderer extends DefaultTableCellRenderer {
	
	@Override
	protected void setValue(Object value) {
		if(value!=null){
			int probeFrequency = (Integer)value;
			setText(probeFrequency==0?OMSUtil.getGuiLabels().getString("OTHER_LABEL"):value.toString());
		}
		
	}
}
