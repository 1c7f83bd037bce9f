/*
 * Adapts MarketingCampaignTemplateNamePanel into a table cell renderer. Each cell value is passed
 * to setPanelDetails and the same panel instance is returned, so one panel is refilled for every
 * cell; selection, focus, row and column are ignored.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.marketing.MarketingCampaignTemplateNamePanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MarketingCampaignTemplateNameCellRenderer extends MarketingCampaignTemplateNamePanel implements TableCellRenderer {

  public MarketingCampaignTemplateNameCellRenderer(ResourceBundle guiLabels, Color backgroundColor, Color selectionBackground) {
	  super(guiLabels, backgroundColor, selectionBackground);
  }

	
	@Override
	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
	
		setPanelDetails(value);
		
		return this;
	  }
	
}
