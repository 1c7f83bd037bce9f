/*
 * Renders a DocumentCategory cell as a new panel on each call. The panel holds one tag label whose
 * visibility follows the category's client-audiology flag. The panel background is always the
 * constructor's color, whatever the selection state. The label text comes from a bundle loaded
 * once per class.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renderer for document categories to indicate whether the category is display in client audiology by default
 */
public class DocumentCategorySettingsCellRenderer extends DefaultTableCellRenderer
{
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();

    protected Color             validColor;

    /**
     * A null color leaves validColor null.
     */
    public DocumentCategorySettingsCellRenderer(Color backgroundColor) {
        super();

        if (backgroundColor != null) {
            validColor = backgroundColor;
        }

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
        // A fresh panel per call carries no state between cells, and "insets 0" removes the
        // layout's outer padding.
        JPanel settingsPanel = new JPanel(new MigLayout("insets 0"));

        settingsPanel.setBackground(validColor);
        
        if (value != null) {
            // Non-null values must be DocumentCategory instances.
            DocumentCategory documentCategory = (DocumentCategory) value;

            // In Client Audiology tag
            PlainTagLabel clientAudiologyLabel = new PlainTagLabel(UIConstants.DOCUMENT_CATEGORY_CLIENT_AUDIOLOGY_COLOR, guiLabels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
            clientAudiologyLabel.setFont(UIConstants.DEFAULT_FONT);
            // The label is created and added in every case; only its visibility depends on the
            // flag.
            clientAudiologyLabel.setVisible(documentCategory.isClientAudiology());
            // Pads the preferred size by 20 in each direction. For example, 80 by 16 becomes the
            // constraint "w 100.0, h 36.0".
            String width = Double.toString(clientAudiologyLabel.getPreferredSize().getWidth() + 20);
            String height = Double.toString(clientAudiologyLabel.getPreferredSize().getHeight() + 20);

            settingsPanel.add(clientAudiologyLabel, "w " + width + ", h " + height + ", gapleft 2");
        }

        return settingsPanel;
    }

}
