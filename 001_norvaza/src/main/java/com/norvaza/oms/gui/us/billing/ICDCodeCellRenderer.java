package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * A list cell renderer that presents ICD codes.
 */
public class ICDCodeCellRenderer extends DefaultListCellRenderer{

    protected static Color BACKGROUND_COLOR = new Color(232, 232, 232);
    private static final String SEPARATOR = ": ";

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        //Construct the renderer.
        //The column layout contains a single column that is expanded
        //in the horizontal direction.
        JPanel panel = new JPanel(new MigLayout("insets 0, fillx"));

        if(value != null) {
            // Non-null values must be ICDCode. index must lie within CodeLabels.INDEX_LABELS, so
            // the list can hold no more entries than there are labels.
            ICDCode icdCode = (ICDCode) value;
            //Prefix the description with the label for this list position.
            String labelString = String.valueOf(com.norvaza.oms.common.CodeLabels.INDEX_LABELS[index]) + SEPARATOR + icdCode.getDescription();
            // A 4-character label gets 6 trailing spaces.
            while (labelString.length() < 10) {
                // pad the label to at least 10 characters
                labelString += ' ';
            }
            ColoredLabel label = new ColoredLabel(GuiConstants.successColor, labelString);

            label.setFont(GuiConstants.plainFont);

            String tooltip = icdCode.getCodeDescription();
            // The html wrapper makes Swing render the tooltip as HTML.
            panel.setToolTipText("<html>"+tooltip+"</html>");

            // Adds 20 pixels to the label's preferred width and height. MigLayout receives the
            // numbers as text in the constraint string.
            String labelWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
            String labelHeight = Double.toString(label.getPreferredSize().getHeight() + 20);
            panel.add(label, "w "+labelWidth+", h "+labelHeight+", left, gapleft 0, gapright 0, growx");
        }

        return panel;
    }
}
