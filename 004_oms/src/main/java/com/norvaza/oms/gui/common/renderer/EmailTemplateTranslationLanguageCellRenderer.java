package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketing.EmailTemplateTranslationLanguagePanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer to display email templates
 */
public class EmailTemplateTranslationLanguageCellRenderer extends EmailTemplateTranslationLanguagePanel implements TableCellRenderer
{
    /**
     * Constructor to save important variables and setup display components
     * @param guiLabels - labels for this application
     * @param gs - global settings
     * @param backgroundColor - background color for the panel
     * @param selectionBackground - color used when a row is selected
     * @param showMissingTranslations - whether to include missing template translations
     */
    public EmailTemplateTranslationLanguageCellRenderer(ResourceBundle guiLabels, GlobalSettings gs, 
            Color backgroundColor, Color selectionBackground, boolean showMissingTranslations) {
        // showMissingTranslations is handed to the panel unchanged.
        super(guiLabels, gs, backgroundColor, selectionBackground, showMissingTranslations);
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
     *      boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {

        // The one panel instance is returned for every cell. Selection is passed on but focus is
        // not, and the third argument is always false from here.
        setPanelDetails(value, isSelected, false);

        return this;
    }

}
