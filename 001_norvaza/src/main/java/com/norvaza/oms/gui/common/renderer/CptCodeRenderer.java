/*
 * Renders String cells as plain text, adding an info icon to the right of the text and a bundle
 * tool tip when the code matches one of four fixed codes, ignoring case. This one component is
 * reused for every cell, so icon and tool tip are reset on each call. Null or non-String values
 * clear text, icon and tool tip.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer that shows an info icon and tool tip next to
 * generic CPT codes.
 */

public class CptCodeRenderer extends DefaultTableCellRenderer {
	public static final ImageIcon infoIcon = OMSUtil.loadIcon("INFORMATION_ICON");
	
	/**
	 * Filled once in the constructor and searched by isCptCode.
	 */
	protected List<String> cptCodes = new ArrayList<String>();
	protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	
	public CptCodeRenderer() {
		cptCodes.add("V5267");
        cptCodes.add("V5274");
        cptCodes.add("V5287");
        cptCodes.add("V5298");
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if ((value != null) && (value instanceof String)) {
			String cptCode = (String)value;
        	this.setFont(GuiConstants.plainFont);
        	
        	this.setText(cptCode);
            // The component is reused across cells, so the icon and tooltip are cleared first.
            // Otherwise those from an earlier matching row would stay.
            this.setIcon(null);
            this.setToolTipText(null);
        	// Places the text left of the icon, with a 5-pixel gap.
        	this.setHorizontalTextPosition(SwingConstants.LEFT);
        	this.setIconTextGap(5);
        	
        	if (isCptCode(cptCode)) {
        		this.setIcon(infoIcon);
        		this.setToolTipText(guiLabels.getString("GENERIC_CPT_CODE_TOOL_TIP_LABEL"));
        	}
		} else {
			// The same reset as in the String branch, so a blank cell shows no leftover icon or
			// tip.
			this.setText("");
			this.setIcon(null);
			this.setToolTipText(null);
		}
		
		return this;
	}
	
	/**
	 * Linear scan that stops at the first match; equalsIgnoreCase makes "v5267" match, and a null
	 * code matches nothing.
	 */
	private boolean isCptCode(String code) {
		boolean isCptCode = false;
		Iterator<String> cpts = cptCodes.iterator();
		
		while (cpts.hasNext() && (!isCptCode)) {
			isCptCode = cpts.next().equalsIgnoreCase(code);
		}
		
		return isCptCode;
	}
}
