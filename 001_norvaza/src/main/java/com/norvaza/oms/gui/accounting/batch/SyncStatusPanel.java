package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.navigation.GradientLabel;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Shows a processing panel's name next to a count badge.
 */
public class SyncStatusPanel extends JPanel {

    protected JLabel nameLabel;
    protected GradientLabel countBadge;
    protected GenericAccountingSyncProcessingPanel processingPanel;

    public SyncStatusPanel() {
        // This constructor leaves processingPanel null and adds no labels. Its layout paints debug
        // outlines.
        super(new MigLayout("debug"));

    }

    public SyncStatusPanel(GenericAccountingSyncProcessingPanel processingPanel) {
        super(new MigLayout("insets 0px, gapx 10px, fillx"));

        this.processingPanel = processingPanel;
        buildUi();
    }

    private void buildUi() {
        // The label text is read from processingPanel.getName() once, at construction.
        nameLabel = new JLabel(processingPanel.getName());
        nameLabel.setFont(GuiConstants.boldMediumFont);

        add(nameLabel, "left, growx");

        countBadge = new GradientLabel(GuiConstants.errorColor, "");
        countBadge.setFont(GuiConstants.boldFont);
        countBadge.setRoundness(10);
        countBadge.setBorderThickness(0);
        countBadge.setGlow(Color.BLACK, 2);
        // The badge starts with the fixed text "99", and nothing in this class changes it.
        countBadge.setText("99");

        add(countBadge, "left");
    }
}
