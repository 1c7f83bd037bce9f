/*
 * Renders a forms request in a table cell as an icon label with the forms request title, followed
 * by a colored status tag. Each call builds a new panel. The status tag's fill color comes from
 * the request, and its text is looked up in the label bundle by the request's status key and then
 * upper-cased.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class FormsRequestsCellRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon FORMS_REQUEST_ICON = OMSUtil.loadIcon("FORMS_REQUEST_ICON");
	
	/**
	 * Supplied by the caller. The title key and every status key must be present, or getString
	 * throws MissingResourceException.
	 */
	protected ResourceBundle guiLabels;

	public FormsRequestsCellRenderer(ResourceBundle guiLabels) {
		this.guiLabels = guiLabels;
	}

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
        // The panel has a 5 pixel left inset and no other insets. Its two columns are separated by
        // MigLayout's related gap.
        JPanel formsRequestPanel = new JPanel(new MigLayout("insets 0 5 0 0, fill", "[]rel[]")); //layout constraints
        
        // utility strings
		String width = "";
		String height = "";

		if (value != null) {
			
			FormsRequest formsRequest = (FormsRequest) value;

			JLabel formLabel = new JLabel();
			formLabel.setFont(UIConstants.DEFAULT_FONT);
			formLabel.setText(guiLabels.getString("FORMS_REQUEST_PANEL_TITLE"));
			formLabel.setIcon(FORMS_REQUEST_ICON);
			// The title keeps its natural width and only its height is padded by 20. The status
			// tag below is padded in both directions.
			width = Double.toString(formLabel.getPreferredSize().getWidth());
			height = Double.toString(formLabel.getPreferredSize().getHeight()+20d);
			formsRequestPanel.add(formLabel,"w "+width+", h "+height);
				
			PlainTagLabel statusLabel = new PlainTagLabel(formsRequest.getStatusFillColor(), guiLabels.getString(formsRequest.getDisplayStatusText()).toUpperCase());
       		width = Double.toString(statusLabel.getPreferredSize().getWidth()+20d);
       		height = Double.toString(statusLabel.getPreferredSize().getHeight()+20d);
			// pushx hands the extra horizontal space to the status column, so the title stays at
			// its natural width.
			formsRequestPanel.add(statusLabel,"pushx, w "+width+", h "+height);
			
		}
        
        return formsRequestPanel;
    }
}
