/*
 * Shows a HearingAidModel by its description and switches the text to PROBLEM_COLOR when
 * GlobalSettings returns a model for that exact description.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class ModelNameCellRenderer extends DefaultTableCellRenderer {
	
	protected static GlobalSettings gs = OMSUtil.getGlobalSettings();
	
	protected Color validColor;
	
	public ModelNameCellRenderer(Color backgroundColor) {
		super();
		
		if (backgroundColor != null) {
			validColor = backgroundColor;
		}
	}
	
	protected void setValue(Object value) {
		
		// The background is set to validColor at the start of every call, and validColor stays
		// null when the constructor got no colour.
		setBackground(validColor);
		
		String cellText = "";
		boolean duplicateFound = false;
		
		if (value != null) {
			HearingAidModel item = (HearingAidModel)value;
			
			cellText = item.getDescription();
			
			// Any non-null result from getModelByName sets the flag. A null value skips the lookup
			// and shows empty text.
			if (gs.getModelByName(cellText) != null) {
				duplicateFound = true;
			} 
		}
		
		setText(cellText);
		
		if (duplicateFound) {
			setForeground(UIConstants.PROBLEM_COLOR);
		}
	}
	
}
