/*
 * Shows a vertical column of four clickable mode labels, one per AI mode, and reports the chosen
 * index to property change listeners. Each label is a RoundedLabel with a ModeLabelListener that
 * calls back into formatLabelText and selectIndex, and selectedIndex is the state both read. A
 * selection updates the field at once, redraws every label, and fires SELECTED_INDEX_CHANGED_EVENT
 * later on the event thread, so listeners registered right after construction still get the
 * initial index.
 */
package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.RoundedColorPanel;

import java.awt.Cursor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Sidebar panel listing the available AI interaction modes (Rewrite, Summarize, Reply, Proofread).
 *
 */
class ModeSelectorPanel extends RoundedColorPanel {

    /**
     * Property change event name fired when the user selects a different mode.
     */
    public static final String SELECTED_INDEX_CHANGED_EVENT = "selectedIndexChanged";
    /**
     * With hidemode 3 a hidden label takes no space and its gaps collapse, so switching a mode off
     * closes the hole in the column.
     */
    private static final String BUTTON_CONSTRAINTS = "height 45, width 45, hidemode 3";
    private final transient ResourceBundle labelBundle;
    private final boolean rewriteVisible;
    private final boolean summarizeVisible;
    private final boolean replyVisible;
    private PropertyChangeSupport changeSupport;
    /**
     * Package-private so ModeLabelListener can check it on mouse exit; values 0 to 3 match the
     * AIPrompts mode codes.
     */
    int selectedIndex;
    private JLabel rewriteLabel;
    private JLabel summarizeLabel;
    private JLabel replyLabel;
    private JLabel proofreadLabel;

    /**
     * Creates a new mode selector panel.
     *
     * @param selectedIndex   initially selected mode index
     * @param rewriteVisible  whether the Rewrite mode label is shown
     * @param summarizeVisible whether the Summarize mode label is shown
     * @param replyVisible    whether the Reply mode label is shown
     */
    public ModeSelectorPanel(int selectedIndex, boolean rewriteVisible, boolean summarizeVisible, boolean replyVisible) {
        super(new MigLayout("fillx, center, insets panel", "[grow, fill]", "20[]20[]20[]20"), 10, GuiConstants.darkGray58C);
        this.selectedIndex = selectedIndex;
        this.rewriteVisible = rewriteVisible;
        this.summarizeVisible = summarizeVisible;
        this.replyVisible = replyVisible;
        this.labelBundle = OMSUtil.getGuiLabels();
        // Keeps any support, with its listeners, that addPropertyChangeListener created while the
        // superclass constructor was still running.
        if (changeSupport == null) {
            this.changeSupport = new PropertyChangeSupport(this);
        }

        buildButtons();
        refreshLabels();

        // Deferred so a listener added right after construction, as RewriteDialog does, still
        // hears the initial index; the null old value makes it fire regardless.
        SwingUtilities.invokeLater(() -> changeSupport.firePropertyChange(SELECTED_INDEX_CHANGED_EVENT, null, this.selectedIndex));
    }

    private void buildButtons() {
        rewriteLabel = createModeLabel(labelBundle.getString("REWRITE_LABEL"), OMSUtil.loadIcon("REWRITE_GRAYSCALE_ICON"), 0);
        rewriteLabel.setVisible(rewriteVisible);
        summarizeLabel = createModeLabel(labelBundle.getString("SUMMARIZE_LABEL"), OMSUtil.loadIcon("REWRITE_GRAYSCALE_SUMMARIZE_ICON"), 1);
        summarizeLabel.setVisible(summarizeVisible);
        replyLabel = createModeLabel(labelBundle.getString("REPLY_LABEL"), OMSUtil.loadIcon("REWRITE_GRAYSCALE_REPLY_ICON"), 2);
        replyLabel.setVisible(replyVisible);
        proofreadLabel = createModeLabel(labelBundle.getString("PROOFREAD_LABEL"), OMSUtil.loadIcon("PROOFREAD_GRAYSCALE_ICON"), 3);
        // Proofread has no visibility flag and is always shown.
        proofreadLabel.setVisible(true);
        add(rewriteLabel, "wrap, " + BUTTON_CONSTRAINTS);
        add(summarizeLabel, "wrap, " + BUTTON_CONSTRAINTS);
        add(replyLabel, "wrap, " + BUTTON_CONSTRAINTS);
        add(proofreadLabel, BUTTON_CONSTRAINTS);
    }

    /**
     * Wraps the given label text in centered HTML div markup.
     * Optionally underlines the text.
     *
     * @param text      the label text to format
     * @param underline whether the text should be underlined
     * @return HTML-formatted text suitable for use in a {@link JLabel}
     */
    final String formatLabelText(String text, boolean underline) {
        // The fixed CSS width makes the HTML renderer wrap longer label text to roughly the
        // 45-pixel button width instead of widening the label.
        final int labelWidth = 42;
        String content = underline ? "<u>" + text + "</u>" : text;
        return "<html><div style='text-align:center;width:" + labelWidth + "px;'>" + content + "</div></html>";
    }

    private JLabel createModeLabel(String labelText, ImageIcon icon, int index) {
        JLabel label = new RoundedLabel(this, formatLabelText(labelText, false), icon, JLabel.CENTER);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.setForeground(GuiConstants.lightGrayF);
        // Non-opaque so JLabel paints no rectangular fill; RoundedLabel draws the rounded
        // background from getBackground instead.
        label.setOpaque(false);
        label.setBorder(GuiConstants.paddedBorder);
        label.addMouseListener(new ModeLabelListener(this, label, labelText, index));
        return label;
    }

    /**
     * The lambda reads selectedIndex when it runs, not when it is queued; two quick calls with 1
     * then 3 both fire events carrying 3.
     */
    final void selectIndex(int index) {
        this.selectedIndex = index;
        SwingUtilities.invokeLater(() -> changeSupport.firePropertyChange(SELECTED_INDEX_CHANGED_EVENT, null, this.selectedIndex));
        refreshLabels();
    }

    private void refreshLabels() {
        updateLabel(rewriteLabel, 0, labelBundle.getString("REWRITE_LABEL"));
        updateLabel(summarizeLabel, 1, labelBundle.getString("SUMMARIZE_LABEL"));
        updateLabel(replyLabel, 2, labelBundle.getString("REPLY_LABEL"));
        updateLabel(proofreadLabel, 3, labelBundle.getString("PROOFREAD_LABEL"));
    }

    /**
     * The selected label gets underlined text and the darker background; every other label is
     * reset, which also clears a leftover hover look.
     */
    private void updateLabel(JLabel label, int index, String text) {
        if (selectedIndex == index) {
            label.setText(formatLabelText(text, true));
            label.setBackground(GuiConstants.darkGray29B);
        } else {
            label.setText(formatLabelText(text, false));
            label.setBackground(GuiConstants.darkGray58C);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Created on demand because this can be called before the constructor body has assigned
        // the field.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

}
