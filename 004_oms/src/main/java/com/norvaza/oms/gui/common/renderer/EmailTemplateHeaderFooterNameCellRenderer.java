package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketing.EmailTemplateHeaderFooterNamePanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer to display email templates
 */
public class EmailTemplateHeaderFooterNameCellRenderer extends EmailTemplateHeaderFooterNamePanel implements TableCellRenderer
{
    /**
     * Constructor to save important variables and setup display components
     * @param guiLabels - labels for this application
     * @param gs - global settings
     * @param backgroundColor - background color for the panel
     * @param selectionBackground - color used when a row is selected
     */
    public EmailTemplateHeaderFooterNameCellRenderer(ResourceBundle guiLabels, GlobalSettings gs, Color backgroundColor, Color selectionBackground) {
        // Colors and settings are handed to the panel; this class adds no state of its own.
        super(guiLabels, gs, backgroundColor, selectionBackground);
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {

        // The one panel instance is returned for every cell. Only value and column are passed on,
        // so selection and focus state never reach setPanelDetails.
        setPanelDetails(value, column);

        return this;
    }

}
