package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.navigation.BorderedGradientLabel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

/**
 * Tab title component showing the tab's title and icon with a count badge.
 * <br>The badge is hidden when the count is zero and shows "99+" above 99.
 */


public class TabTitlePanel extends JPanel {
    public TabTitlePanel(JTabbedPane tabbedPane, long amount, Color bgColor, Dimension size) {
        super(new MigLayout("insets 0px, gapx 0px, fill"));
        TabTitleLabel tabLabel;
        BorderedGradientLabel total;

        setOpaque(false);

        tabLabel = new TabTitleLabel(this, tabbedPane);
        add(tabLabel, "left, pushx, grow");

        // Counts above 99 show "99+", e.g. 150 becomes "99+"; zero or negative counts hide the
        // badge.
        total = new BorderedGradientLabel(bgColor, amount > 99 ? "99+" : String.valueOf(amount));
        total.setFont(GuiConstants.arialBoldSmallFont);
        total.setRoundness(10);
        total.setBorderThickness(0.0F);
        total.setHandCursor(false);
        total.setVisible(amount > 0);

        // hidemode 3 makes a hidden badge take no space, so the title fills the tab.
        add(total, "gaptop 1, hidemode 3");

        // A null size keeps the layout's own preferred size.
        if (size != null)
            setPreferredSize(size);
    }
}
