/*
 * Renders cells for two table models: for MergeClientsTableModel each row shows its ClientField
 * value formatted for display, and for ClientInsuranceTableModel columns 2 to 4 show the insurer,
 * id number and policy number. When a value fails validation, the icon and tooltip come from the
 * item's message map, which is keyed by class: ImageIcon.class gives the icon and String.class the
 * text. Any other model renders blank. The same label is returned for every cell, so each call
 * sets text, tooltip and icon afresh.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.gui.client.ClientInsuranceTableModel;
import com.norvaza.oms.gui.client.MergeClientsTableModel;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer that shows a validation icon and tooltip for client fields and insurance rows.
 */

public class ItemCellRenderer extends DefaultTableCellRenderer {
    protected Color background;

    public ItemCellRenderer(Color bgColor) {
        super();

        if (bgColor != null)
            background = bgColor;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int col) {
        String text = "";
        String toolTip = "";
        ImageIcon labelIcon = null;

        // Applied to every cell; isSelected is not used, so selected rows keep this color.
        setBackground(background);

        if (table != null) {
            if (table.getModel() instanceof MergeClientsTableModel) {
                MergeClientsTableModel model = (MergeClientsTableModel)table.getModel();
                // The column is not used here, so every cell of a merge row shows that row's
                // field.
                ClientField clientField = model.getClient(row);

                text = clientField.formatForDisplay(clientField.getType(), clientField.resolveValue());
                // The tooltip repeats the text unless a failed validation replaces it.
                toolTip = text;

                if (!clientField.validate()) {
                    Map messages = clientField.getMessages();

                    if (!messages.isEmpty()) {
                        labelIcon = (ImageIcon) messages.get(ImageIcon.class);
                        toolTip = (String) messages.get(String.class);
                    }
                }
            }
            // Renderer for insurance table.
            else if (table.getModel() instanceof ClientInsuranceTableModel) {
                ClientInsuranceTableModel model = (ClientInsuranceTableModel) table.getModel();
                InsuranceValidationModel insurance = model.getRow(row);
                // One message map per row, so whichever column fails shows the same icon and
                // tooltip.
                Map messages = insurance.getMessages();

                switch (col)
                {
                  case 2: // insurer name
                      text = insurance.getInsurer().getDescription();
                      if (!insurance.validateInsurer()) {
                          labelIcon = (ImageIcon) messages.get(ImageIcon.class);
                          toolTip = (String) messages.get(String.class);
                      }
                      break;
                  case 3: // id number
                      text = insurance.getIdNumber();
                      if (!insurance.validateIdNumber()) {
                          labelIcon = (ImageIcon) messages.get(ImageIcon.class);
                          toolTip = (String) messages.get(String.class);
                      }
                      break;
                  case 4: // policy number
                      text = insurance.getPolicyNumber();
                      if (!insurance.validatePolicyNumber()) {
                          labelIcon = (ImageIcon) messages.get(ImageIcon.class);
                          toolTip = (String) messages.get(String.class);
                      }
                      break;
                  // Columns other than 2, 3 and 4 show nothing.
                  default:
                      text = "";
                      labelIcon = null;
                      toolTip = "";
                      break;
                }
            }
        }

        setFont(GuiConstants.plainFont);
        setText(text);

        // An empty tooltip clears the one left from the previously rendered cell.
        setToolTipText(toolTip != null && !toolTip.isEmpty() ? toolTip : null);

        // A null icon clears the one set for the previously rendered cell.
        setIcon(labelIcon);

        return this;
    }
}
