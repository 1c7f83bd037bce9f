/*
 * Puts an EmailTemplateTranslationLanguagePanel into a JTable cell as an editor so its controls
 * can be used in place. Each edit loads the cell value into the one shared panel and paints a
 * striped or selected background. The editor hands back no value, so the panel's property change
 * events, sent to the listener given at construction, carry its actions out.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketing.EmailTemplateTranslationLanguagePanel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

@SuppressWarnings({"serial", "InstanceofConcreteClass"})
public class EmailTemplateTranslationLanguageCellEditor extends AbstractCellEditor implements TableCellEditor {
    private EmailTemplateTranslationLanguagePanel emailTemplateTranslationLanguagePanel;
    private Color stripeColor;

    public EmailTemplateTranslationLanguageCellEditor(ResourceBundle guiLabels, GlobalSettings gs,
                                                      Color selectionBackground, Color stripeColor,
                                                      boolean showMissingTranslations, PropertyChangeListener pcl) {
        super();
        emailTemplateTranslationLanguagePanel =
                new EmailTemplateTranslationLanguagePanel(guiLabels, gs, null, selectionBackground, showMissingTranslations);
        emailTemplateTranslationLanguagePanel.addPropertyChangeListener(pcl);
        this.stripeColor = stripeColor;
    }

    public Object getCellEditorValue() {
        // No edited value is taken from this editor.
        return null;
    }

    @Override
	public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        emailTemplateTranslationLanguagePanel.setPanelDetails(value, isSelected, true);
        emailTemplateTranslationLanguagePanel.setBackground(isSelected ?
                table.getSelectionBackground() : (row % 2 != 0 ? stripeColor : emailTemplateTranslationLanguagePanel.getBackgroundColor()));
        return emailTemplateTranslationLanguagePanel;
    }
}
