/*
 * Renders a table cell whose value is a CPT code string in the default font, adding an information
 * icon and a tooltip when the text matches one of the four generic codes put into the list by the
 * constructor. Each call clears the icon and tooltip before the check, because the one renderer
 * component is reused for every cell and would otherwise carry the icon into the next row.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CPTCodeCellRenderer extends DefaultTableCellRenderer {
	
	//The information icon
	public static final ImageIcon INFORMATION_ICON = OMSUtil.loadIcon("INFORMATION_ICON");	

	//Contains all of the generic CPT codes..
	protected List<String> genericCPTCodes = new ArrayList<String>();		
	protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	
	/**
	 * Creates a new CPTCodeCellRenderer
	 */
	public CPTCodeCellRenderer() {
		genericCPTCodes.add("V5267");
		genericCPTCodes.add("V5274");
		genericCPTCodes.add("V5287");
		genericCPTCodes.add("V5298");
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {	
		
		if(value != null && value instanceof String) {
			String cptCodeDesc = (String) value;
			setFont(UIConstants.DEFAULT_FONT);
			setText(cptCodeDesc);
			setIcon(null);
			setToolTipText(null);
			setHorizontalTextPosition(SwingConstants.LEFT);
			setIconTextGap(5);			
			// Only the whole cell text is compared, ignoring case: "v5274" matches, but "V5274
			// aid" does not.
			if(isGenericCPTCodeProvided(cptCodeDesc)) {
				setIcon(INFORMATION_ICON);				
				setToolTipText(guiLabels.getString("GENERIC_CPT_CODE_TOOL_TIP_LABEL"));												
			}
		} else {
			setText("");
			setIcon(null);
			setToolTipText(null);
		}
		return this;
	}
	
	private boolean isGenericCPTCodeProvided(String cptCodeDesc) {	
		boolean isGenericCPTCodeProvided = false;
		Iterator iter = genericCPTCodes.iterator();
		String genericCPTCodeDesc;
		// The loop stops at the first match; an empty list yields false.
		while(iter.hasNext() && !isGenericCPTCodeProvided) {				
			genericCPTCodeDesc = (String) iter.next();	
			isGenericCPTCodeProvided = genericCPTCodeDesc.equalsIgnoreCase(cptCodeDesc);
		}
		return isGenericCPTCodeProvided;
	}
}
