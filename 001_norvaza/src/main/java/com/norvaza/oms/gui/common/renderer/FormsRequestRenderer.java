/*
 * Shows a forms request in a table cell as a titled label with the forms icon, followed by a
 * colored status badge; a new panel is built on each call and a null value leaves it empty.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class FormsRequestRenderer extends DefaultTableCellRenderer
{
    /**
     * Loaded once when the class loads and shared by every instance.
     */
    protected static ImageIcon formsIcon = OMSUtil.loadIcon("FORMS_REQUEST_ICON");
    protected ResourceBundle bundle;
    
    public FormsRequestRenderer(ResourceBundle bund) {
        this.bundle = bund;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Set values to display in renderer
        JPanel panel = new JPanel(new MigLayout("insets 0 5 0 0, fill", "[]rel[]"));
        
        if (value != null) {
            FormsRequest formsRequest = (FormsRequest)value;
            JLabel formsLabel = new JLabel();
            formsLabel.setFont(GuiConstants.plainFont);
            formsLabel.setText(bundle.getString("FORMS_REQUEST_PANEL_TITLE"));
            formsLabel.setIcon(formsIcon);
            String formsLabelWidth = Double.toString(formsLabel.getPreferredSize().getWidth());
            String formsLabelHeight = Double.toString(formsLabel.getPreferredSize().getHeight() + 20);
            panel.add(formsLabel,"w " + formsLabelWidth + ", h " + formsLabelHeight);
            
            // The display status text is used as a key into the bundle, so it must exist there or
            // ResourceBundle throws MissingResourceException; the looked-up text is then
            // upper-cased.
            ColoredLabel statusLabel = new ColoredLabel(formsRequest.getStatusFillColor(), bundle.getString(formsRequest.getDisplayStatusText()).toUpperCase());
            String statusLabelWidth = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);
            String statusLabelHeight = Double.toString(statusLabel.getPreferredSize().getHeight() + 20);
            // pushx lets the badge's cell take the spare width of the row.
            panel.add(statusLabel, "pushx, w " + statusLabelWidth + ", h " + statusLabelHeight);
        }
        
        return panel;
    }
}
