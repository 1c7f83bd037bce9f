package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.RoundedColorPanel;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Output panel for the Blueprint AI rewrite dialog. Displays the label, scrollable output text pane, disclaimer text,
 * and a row of action buttons (Accept, Reject, Copy) for managing the AI-generated output.
 *
 */
class BlueprintAIOutputPanel extends ResultPanel {

    private final JLabel acceptLabel;
    private final JLabel rejectLabel;
    private final JLabel copyLabel;
    private final JTextPane outputPane;

    /**
     * Creates a new output panel.
     *
     * @param acceptLabel  button label for accepting the generated output
     * @param rejectLabel  button label for rejecting the generated output
     * @param copyLabel    button label for copying the generated output to the clipboard
     * @param outputPane   text pane where the AI-generated output is displayed
     */
    public BlueprintAIOutputPanel(JLabel acceptLabel, JLabel rejectLabel, JLabel copyLabel, JTextPane outputPane) {
        // Rows from top: title, output area, disclaimer, button row. Only the output area's row
        // grows with extra height.
        super(new MigLayout("fillx, insets 0", "[grow, fill]", "[]unrel[grow, fill]unrel[]unrel[]"));

        this.acceptLabel = acceptLabel;
        this.rejectLabel = rejectLabel;
        this.copyLabel = copyLabel;
        this.outputPane = outputPane;

        buildUi();
    }

    private void buildUi() {
        JLabel label = new JLabel(labels.getString("OUTPUT_LABEL"));
        // As in the input panel, horizontal scrolling is off so text wraps, and the scroll pane
        // and viewport are transparent over the white container.
        JScrollPane scroll = new JScrollPane(outputPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setBorder(GuiConstants.noBorder);
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);

        RoundedColorPanel outputContainer = new RoundedColorPanel(new MigLayout("insets 0, fillx", "[grow, fill]", "[grow, fill]"), 10, Color.WHITE);
        outputContainer.add(scroll);
        outputContainer.setOpaque(false);
        outputContainer.setBorder(GuiConstants.paddedBorder);

        JLabel disclaimer = new JLabel(labels.getString("BLUEPRINT_AI_DISCLAIMER_LABEL"));
        disclaimer.setFont(GuiConstants.italicFont);

        add(label, "wrap");
        add(outputContainer, "wrap");
        add(disclaimer, "wrap");
        // hidemode 1 shrinks a hidden Accept or Reject to zero size but keeps its gaps. gapleft
        // push on the first split cell keeps the button group right-aligned.
        add(acceptLabel, "split 3, hidemode 1, gapleft push, gapright 10");
        add(rejectLabel, "hidemode 1, gapleft 0, gapright 10");
        add(copyLabel, "gapleft 0, gapright 0, height  24!");
    }

}
