package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Dialog for Blueprint AI's rewrite, summarize, reply, and proofread modes.
 *
 */
public class RewriteDialog extends OMSDialog implements PropertyChangeListener {

    /**
     * Property change event name fired when the user accepts the AI-generated output,
     * as opposed to closing or rejecting it.
     */
    public static final String ACCEPT_REWRITE_EVENT = "acceptRewrite";
    /**
     * Preferred size of each of the input and output panels. Showing the output panel roughly
     * doubles the dialog's width after pack.
     */
    public static final int DIALOG_WIDTH = 480;
    public static final int DIALOG_HEIGHT = 400;
    /**
     * The number of milliseconds to wait before resetting the output copy button text
     */
    public static final int COPIED_RESET_DELAY_MS = 3000;
    static final Logger LOG = Logger.getLogger(RewriteDialog.class);
    private final String originalText;
    /**
     * true for COPIED_RESET_DELAY_MS after a copy; the one-shot timer clears it.
     */
    boolean copied;
    private final int initialToneIndex;
    /**
     * Holds an AIPrompts MODE_ value and is updated from mode selector events.
     */
    int selectedMode;
    private final boolean rewriteVisible;
    private final boolean summarizeVisible;
    private final boolean replyVisible;
    private final boolean reviewable;
    private JLabel acceptLabel;
    private JLabel rejectLabel;
    private JLabel copyLabel;
    JLabel actionLabel;
    private JLabel promptLabel;
    JTextPane inputPane;
    JTextPane outputPane;
    BlueprintAIInputPanel inputPanel;
    private BlueprintAIOutputPanel outputPanel;

    /**
     * Creates a new Blueprint AI dialog, pre-configured for the initial tone style.
     *
     * @param parentFrame    parent frame
     * @param originalText    the text to process, shown in the input text pane
     * @param initialModeIndex index of the initially selected feature mode (e.g. rewrite, summarize)
     * @param initialToneIndex    index of the initially selected tone (0-2)
     * @param rewriteVisible  whether to show the Rewrite mode
     * @param summarizeVisible whether to show the Summarize mode
     * @param replyVisible    whether to show the Reply mode
     * @param reviewable      whether to show the Accept and Reject buttons
     */
    public RewriteDialog(Frame parentFrame, String originalText, int initialModeIndex, int initialToneIndex, boolean rewriteVisible, boolean summarizeVisible, boolean replyVisible, boolean reviewable) {
        super(parentFrame, true);
        this.originalText = originalText;
        this.selectedMode = initialModeIndex;
        this.initialToneIndex = initialToneIndex;
        this.rewriteVisible = rewriteVisible;
        this.summarizeVisible = summarizeVisible;
        this.replyVisible = replyVisible;
        this.reviewable = reviewable;
        buildLayout();
    }

    private void buildLayout() {
        setTitle(guiLabels.getString("REWRITE_DIALOG_TITLE"));
        setLayout(new MigLayout("fillx, insets 10", "[]unrel[grow, fill]unrel[grow, fill]", "[grow, fill]"));

        inputPane = new JTextPane();
        // The input pane stays editable, so the action uses its current text, not originalText.
        inputPane.setText(originalText);
        inputPane.setMargin(GuiConstants.gridInsets);
        inputPane.setOpaque(false);

        outputPane = new JTextPane();
        outputPane.setFont(GuiConstants.boldFont);
        outputPane.setEditable(false);
        outputPane.setMargin(GuiConstants.gridInsets);
        outputPane.setOpaque(false);

        promptLabel = new JLabel(guiLabels.getString("TEXT_TO_REWRITE_LABEL"));

        // Only the action label starts visible. Accept, reject and copy stay hidden until
        // setActionsVisible(true).
        actionLabel = createActionLabel(guiLabels.getString("REWRITE_LABEL"), "RELOAD_ICON", true, new RewriteClickListener(this));
        acceptLabel = createActionLabel(guiLabels.getString("ACCEPT_LABEL"), "INSURER_PRICING_GREEN_CHECKMARK_ICON", false, new AcceptClickListener(this));
        rejectLabel = createActionLabel(guiLabels.getString("REJECT_LABEL"), "REJECT_ICON", false, new RejectClickListener(this));
        copyLabel = createActionLabel(guiLabels.getString("COPY_LABEL"), "DUPLICATE_FORM_MENU_ICON", false, new CopyClickListener(this));

        ModeSelectorPanel modeSelector = new ModeSelectorPanel(selectedMode, rewriteVisible, summarizeVisible, replyVisible);
        // Registered before the selector's queued initial event runs, so the prompt and action
        // texts match the initial mode.
        modeSelector.addPropertyChangeListener(this);

        inputPanel = new BlueprintAIInputPanel(promptLabel, actionLabel, inputPane, initialToneIndex);
        inputPanel.setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        inputPanel.addPropertyChangeListener(this);

        outputPanel = new BlueprintAIOutputPanel(acceptLabel, rejectLabel, copyLabel, outputPane);
        outputPanel.setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        outputPanel.addPropertyChangeListener(this);
        // Hidden until the first run. With hidemode 3 the first pack sizes the dialog for the
        // selector and input panel only.
        outputPanel.setVisible(false);

        add(modeSelector, "width 10%");
        add(inputPanel, "grow");
        add(outputPanel, "grow, pushx, hidemode 3");

        pack();
    }

    private JLabel createActionLabel(String text, String iconPath, boolean visible, MouseAdapter listener) {
        JLabel label = new JLabel(text);
        label.setIcon(OMSUtil.loadIcon(iconPath));
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.setVisible(visible);
        // Every action label, not only Copy, gets this wrapper, which receives the click listener
        // and the label text.
        label.addMouseListener(new CopyLabelHoverListener(this, label, listener, text));
        return label;
    }

    /**
     * Reveals the output panel and resizes the dialog.
     */
    public void showOutput() {
        outputPanel.setVisible(true);
        // pack again so the window grows to fit the newly visible panel.
        pack();
    }

    /**
     * Copies the contents of the output text pane to the system clipboard,
     * updates the button label to "Copied", and resets it after a delay.
     */
    final synchronized void copyOutput() {
        String text = outputPane.getText();
        // A null owner means nothing is notified when the clipboard contents are later replaced.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        copyLabel.setText(guiLabels.getString("COPIED_LABEL"));
        copied = true;
        // Each call starts its own one-shot timer. The label reverts when the first pending timer
        // fires, on the event dispatch thread.
        Timer timer = new Timer(COPIED_RESET_DELAY_MS, e -> {
            copyLabel.setText(guiLabels.getString("COPY_LABEL"));
            copied = false;
        });
        timer.setRepeats(false);
        timer.start();
    }

    SwingWorker<String, Void> createRewriteWorker(String text) {
        return new AIRewriteWorker(this, text);
    }

    void setActionsVisible(boolean showActions) {
        // Accept and Reject need both showActions and reviewable. Copy and the action label follow
        // showActions alone.
        acceptLabel.setVisible(showActions && reviewable);
        rejectLabel.setVisible(showActions && reviewable);
        copyLabel.setVisible(showActions);
        actionLabel.setVisible(showActions);
    }

    final void closeDialog() {
        // The parent is re-enabled and focused before disposal so the owning window is usable
        // again.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Redeclared here so the dialog's click listeners, in this package, can report the accepted
     * rewrite to the dialog's property change listeners.
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names, including any from the input and output panels, are ignored.
        if (evt.getPropertyName().equals(ModeSelectorPanel.SELECTED_INDEX_CHANGED_EVENT)) {
            // Unboxes the Integer fired by ModeSelectorPanel.
            selectedMode = (int) evt.getNewValue();
            switch (selectedMode) {
                case AIPrompts.MODE_SUMMARIZE -> {
                    promptLabel.setText(guiLabels.getString("TEXT_TO_SUMMARIZE_LABEL"));
                    actionLabel.setText(guiLabels.getString("SUMMARIZE_LABEL"));
                }
                case AIPrompts.MODE_REPLY -> {
                    promptLabel.setText(guiLabels.getString("GENERATE_REPLY_FOR_LABEL"));
                    actionLabel.setText(guiLabels.getString("GENERATE_LABEL"));
                }
                case AIPrompts.MODE_PROOFREAD -> {
                    promptLabel.setText(guiLabels.getString("TEXT_TO_PROOFREAD_LABEL"));
                    actionLabel.setText(guiLabels.getString("PROOFREAD_LABEL"));
                }
                // Covers MODE_REWRITE and any index outside the known modes.
                default -> {
                    promptLabel.setText(guiLabels.getString("TEXT_TO_REWRITE_LABEL"));
                    actionLabel.setText(guiLabels.getString("REWRITE_LABEL"));
                }
            }
        }
    }
}
