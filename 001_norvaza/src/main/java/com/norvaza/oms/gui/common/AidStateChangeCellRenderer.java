/*
 * Renders a table cell holding a ClientAidStateChange as a new panel on each call. A status label
 * on the left shows text built from the new state and the repair reason. When notes exist, a
 * colored notes label is added on the right. The background color chosen at construction is
 * applied to every panel.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAidStateChange;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class AidStateChangeCellRenderer extends DefaultTableCellRenderer {
    
    protected ResourceBundle resourceBundle;
    protected Color backgroundColor;
    
    /**
     * Creates a new <code>AidStateChangeCellRenderer</code>.
     *
     * @param color color for the back ground
     */
    public AidStateChangeCellRenderer(Color color) {

    	// A null color leaves backgroundColor null, so each panel keeps its default background.
    	if (color != null) {backgroundColor = color;}

        resourceBundle = OMSClient.loadLabels();  
    }
    
    public Component getTableCellRendererComponent(JTable table, 
            Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        // A null value passes this cast but fails at getNewState below. A value of any other type
        // fails the cast.
        ClientAidStateChange clientAidState = (ClientAidStateChange) value;
        // A fresh panel is built on every call, so isSelected and hasFocus never change how the
        // cell looks.
        JPanel panel = new JPanel(new MigLayout("insets 0, fillx"));
        if (backgroundColor != null) {panel.setBackground(backgroundColor);}
        
		//add the status
		String text = "";
		text = OMSUtil.generateAidStateWithRepairReason(clientAidState.getNewState(),
				clientAidState.getRepairReason());
		JLabel statusLabel = new JLabel();
		statusLabel.setFont(GuiConstants.plainFont);
		statusLabel.setText(text);
		// Each size is the label's preferred size plus 20, passed to MigLayout as text; a 120x16
		// label gives "w 140.0, h 36.0".
		String width = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);
		String height = Double.toString(statusLabel.getPreferredSize().getHeight() + 20);
		
		panel.add(statusLabel, "w " + width + ", h " + height + ", left, gapleft 5, grow");
		
		// An empty notes string still adds a label; only null skips it.
		if (clientAidState.getNotes() != null) {
			// add the notes
			ColoredLabel notesLabel;
			notesLabel = new ColoredLabel(GuiConstants.lightGrayOpaqueB, clientAidState.getNotes());
			notesLabel.setFont(GuiConstants.plainFont);
			width = Double.toString(notesLabel.getPreferredSize().getWidth() + 20);
			height = Double.toString(notesLabel.getPreferredSize().getHeight() + 20);
			panel.add(notesLabel, "w " + width + ", h " + height + ", right, gapright 5");
		}
        return panel;
    }
}
