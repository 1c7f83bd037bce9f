/*
 * Renders a pricing update's status cell as a new panel holding one colored label. A second gray
 * label is added when the global settings' isUpdateMaster and the update's isUSOnly are both true.
 * The cell value must be the PricingUpdate itself, which PricingUpdateListTableModel returns for
 * its status column. Selection and focus are ignored, so every row gets the background given to
 * the constructor.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.pricingupdate.PricingUpdate;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class PricingUpdateStatusCellRenderer extends DefaultTableCellRenderer {

    /** The ResourceBundle containing all labels used in the UI. */
    protected static ResourceBundle labels = OMSUtil.getGuiLabels();

    /** The background color of the component. */
    protected Color backgroundColor;

    /**
     * Constructor.
     *
     * @param argColor The background color; ignored if null.
     */
    public PricingUpdateStatusCellRenderer(Color argColor) {
        // A null argument leaves the field null, and that null is then passed to every panel's
        // setBackground.
        if (argColor != null) {
            this.backgroundColor = argColor;
        }
    }

    /**
     * Renders the status of a PricingUpdate as colored labels.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A new panel is built on every call instead of reusing one component, so nothing from a
        // previously rendered cell carries over.
        JPanel panel = new JPanel(new MigLayout("insets 0, left"));
        panel.setBackground(backgroundColor);

        // A null value yields a panel with only the background and no labels.
        if (value != null) {
            PricingUpdate update = (PricingUpdate)value;

            Color labelColor = null;
            String text = "";
            String text2 = "";
            // Status ids 1 to 4 each pick their own color and label key, and the label text is
            // shown upper-cased.
            switch(update.getStatusId()) {
                case 1:
                    labelColor = GuiConstants.blueButton;
                    text = labels.getString("PRICING_UPDATE_STATUS_1").toUpperCase();
                    break;
                case 2:
                    labelColor = GuiConstants.greenTextB;
                    text = labels.getString("PRICING_UPDATE_STATUS_2").toUpperCase();
                    break;
                case 3:
                    labelColor = GuiConstants.lightGrayBorder;
                    text = labels.getString("PRICING_UPDATE_STATUS_3").toUpperCase();
                    break;
                case 4:
                    labelColor = GuiConstants.redDark;
                    text = labels.getString("PRICING_UPDATE_STATUS_4").toUpperCase();
                    break;
                // Any other id is drawn exactly like status 1.
                default:
                    labelColor = GuiConstants.blueButton;
                    text = labels.getString("PRICING_UPDATE_STATUS_1").toUpperCase();
                    break;
            }

            ColoredLabel label = new ColoredLabel(labelColor, text);
            // Each label is sized to its preferred size plus 20 pixels in both directions; for a
            // 60 by 16 label the constraint reads "w 80.0, h 36.0, gapleft 5".
            String margin = Double.toString(label.getPreferredSize().getWidth() + 20);
            String height = Double.toString(label.getPreferredSize().getHeight() + 20);
            panel.add(label, "w "+margin+", h "+height+", gapleft 5");

            // Render the US Only label...
            if (OMSClient.getGlobalSettings().isUpdateMaster() && update.isUSOnly()) {
                // The second label is sized the same way and placed after the status label with
                // the same 5 pixel left gap.
                ColoredLabel usLabel = new ColoredLabel(GuiConstants.grayBorder, labels.getString("US_ONLY_LABEL"));
                margin = Double.toString(usLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(usLabel.getPreferredSize().getHeight() + 20);
                panel.add(usLabel, "w "+margin+", h "+height+", gapleft 5");
            }
        }

        return panel;
    }
}
