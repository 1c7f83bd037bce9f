/*
 * Renders a document-category cell as a panel in a fixed background colour. For a non-null value
 * it holds one blue ColoredLabel with the audiology label text. The label is always added to the
 * layout, but it is visible only when the category's isClientAudiology flag is set. A new panel
 * and label are built for every cell paint.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class AudiologyCategoryRenderer extends DefaultTableCellRenderer
{
	/**
	 * Loaded once for the class and shared by all instances.
	 */
	protected static ResourceBundle labels = OMSUtil.getGuiLabels();
	protected Color backgroundColor;
	
	/**
	 * A null colour leaves the background field null.
	 */
	public AudiologyCategoryRenderer(Color bgColor)
	{
		if (bgColor != null)
			backgroundColor = bgColor;
	}
	
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JPanel panel = new JPanel(new MigLayout("insets 0"));
        DocumentCategory category = null;
        
        panel.setBackground(backgroundColor);
        
        if (value != null) 
        {
        	
            // Any non-null value must be a DocumentCategory, or the cast throws.
            category = (DocumentCategory) value;
            
            String widthStr;
            String heightStr;
            
            ColoredLabel defaultLabel = new ColoredLabel( GuiConstants.blueButtonD, labels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
			defaultLabel.setFont( GuiConstants.plainFont);  
			defaultLabel.setVisible( category.isClientAudiology() );
			
			// Adds 20 px to each preferred dimension and writes them as MigLayout constraints. For
			// example, a preferred size of 80 × 15 gives "w 100.0, h 35.0, gapleft 2".
			widthStr =  Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
			heightStr =  Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);
			
			panel.add(defaultLabel,"w "+widthStr+", h "+heightStr+", gapleft 2");
        }
        
        return panel;
    }
}
