/*
 * Strip of small round icon buttons shown with a text component, offering AI rewrite, summarize
 * and proofread, a reply request, a name-and-time stamp, and dictation. The AI buttons send the
 * component's whole trimmed text to a RewriteDialog with a mode number, and the listener given to
 * the constructor is registered on that dialog to receive its results. The reply button instead
 * fires REQUEST_REPLY_PROPERTY from this panel for a parent to handle. The stamp and dictation
 * buttons edit the text component directly.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ai.RewriteDialog;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

public class TextComponentQuickActionsPanel extends ResultPanel {
    public static final String REQUEST_REPLY_PROPERTY = "requestReplyToParentAction";
    private static final String BUTTON_CONSTRAINTS = "width 24!, height 24!";
    /**
     * MigLayout hidemode 3 takes hidden buttons out of the layout entirely, so actions that are
     * turned off leave no gap. Every button is fixed at 24 by 24 pixels.
     */
    private static final String BUTTON_CONSTRAINTS_HIDE_MODE = "hidemode 3, " + BUTTON_CONSTRAINTS;

    private final JTextComponent textComponent;
    private final User user;
    private final transient PropertyChangeListener listener;
    private final boolean summarizeEnabled;
    private final boolean replyEnabled;
    private final boolean insertDateEnabled;
    private final boolean extraTopPadding;

    public TextComponentQuickActionsPanel(JTextComponent textComponent, User user,
                                          PropertyChangeListener listener, boolean summarizeEnabled, boolean replyEnabled,
                                          boolean insertDateEnabled, boolean extraTopPadding) {
        // This layout is replaced in layoutButtons once the padding flag has been stored.
        super(new MigLayout("insets 0 5 0 5, fillx, nogrid"));
        this.textComponent = textComponent;
        this.user = user;
        this.listener = listener;
        this.summarizeEnabled = summarizeEnabled;
        this.replyEnabled = replyEnabled;
        this.insertDateEnabled = insertDateEnabled;
        this.extraTopPadding = extraTopPadding;

        layoutButtons();
    }

    private void layoutButtons() {
        // extraTopPadding adds 10 pixels above the buttons; the side insets stay 5 either way.
        setLayout(new MigLayout((extraTopPadding ? "insets 10 5 0 5" : "insets 0 5 0 5") + ", fillx, nogrid"));
        setBackground(GuiConstants.darkGray58C);
        setBorder(BorderFactory.createEtchedBorder());

        JButton rewriteBtn = createButton(labels.getString("REWRITE_LABEL"), OMSUtil.loadIcon("REWRITE_GRAYSCALE_ICON"), e -> runAiAction(0));
        JButton summarizeBtn = createButton(labels.getString("SUMMARIZE_LABEL"), OMSUtil.loadIcon("REWRITE_GRAYSCALE_SUMMARIZE_ICON"), e -> runAiAction(1));
        JButton proofreadBtn = createButton(labels.getString("PROOFREAD_LABEL"), OMSUtil.loadIcon("PROOFREAD_GRAYSCALE_ICON"), e -> runAiAction(3));
        JButton replyBtn = createButton(labels.getString("REPLY_LABEL"), OMSUtil.loadIcon("REWRITE_GRAYSCALE_REPLY_ICON"), e -> fireRequestReplyToParent());
        JButton insertNameDateBtn = createButton(labels.getString("INSERT_NAME_DATE_AND_TIME_LABEL"), OMSUtil.loadIcon("INSERT_USER_DATE_AND_TIME_GRAYSCALE_ICON"), e -> insertNameDateAndTime());
        JButton dictationBtn = createButton(labels.getString("DICTATION_LABEL"), OMSUtil.loadIcon("DICTATION_GRAYSCALE_ICON"), e -> GUIUtil.launchDictation(textComponent));

        // The AI buttons need both the integration setting and privilege 124, and summarize and
        // reply also need their own constructor flags. Dictation is never hidden here.
        rewriteBtn.setVisible(settings.isBlueprintAIIntegrationEnabled() && user.hasPrivilege(124L));
        summarizeBtn.setVisible(settings.isBlueprintAIIntegrationEnabled() && user.hasPrivilege(124L) && summarizeEnabled);
        proofreadBtn.setVisible(settings.isBlueprintAIIntegrationEnabled() && user.hasPrivilege(124L));
        replyBtn.setVisible(settings.isBlueprintAIIntegrationEnabled() && user.hasPrivilege(124L) && replyEnabled);
        insertNameDateBtn.setVisible(insertDateEnabled);

        add(rewriteBtn, BUTTON_CONSTRAINTS_HIDE_MODE);
        add(summarizeBtn, BUTTON_CONSTRAINTS_HIDE_MODE);
        add(proofreadBtn, BUTTON_CONSTRAINTS_HIDE_MODE);
        add(replyBtn, BUTTON_CONSTRAINTS_HIDE_MODE);
        add(insertNameDateBtn, BUTTON_CONSTRAINTS_HIDE_MODE);
        // Dictation uses hidemode 1, which keeps its gaps at zero size if it is ever hidden.
        add(dictationBtn, "hidemode 1, " + BUTTON_CONSTRAINTS);
    }

    public void addButton(String toolTip, ImageIcon iconImage, ActionListener actionListener, String constraints) {
        // Caller constraints come first, then the fixed size, giving for example "gapleft push,
        // width 24!, height 24!".
        add(createButton(toolTip, iconImage, actionListener), constraints + ", " + BUTTON_CONSTRAINTS);
    }

    private JButton createButton(String toolTip, ImageIcon iconImage, ActionListener actionListener) {
        JButton button;
        button = new RoundedButton(this, iconImage);
        button.setToolTipText("<html><table><tr style=\"height:10px;\"><td>" + toolTip + "</td></tr></table></html>");
        button.addActionListener(actionListener);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.setBackground(GuiConstants.darkGray58C);
        button.setForeground(GuiConstants.lightGrayF);
        button.setFocusPainted(false);
        button.setOpaque(false);
        button.setBorder(GuiConstants.paddedBorder);
        button.addMouseListener(new QuickActionButtonListener(this, button));

        return button;
    }

    private void runAiAction(int mode) {
        // Selecting all first means the whole content is sent rather than any range the user
        // highlighted, and the text is left selected afterwards.
        textComponent.selectAll();
        String selectedText = OMSUtil.blankIfNull(textComponent.getSelectedText()).trim();

        // Placeholder text shown in an empty field does not count as content
        boolean shouldRun = !selectedText.isEmpty();
        if (textComponent instanceof PlaceholderTextArea) {
            shouldRun = shouldRun && !selectedText.equals(((PlaceholderTextArea) textComponent).getPlaceholder());
        } else if (textComponent instanceof PlaceholderTextBox) {
            shouldRun = shouldRun && !selectedText.equals(((PlaceholderTextBox) textComponent).getPlaceholder());
        }

        // The mode (0, 1 or 3) comes from the button that was pressed and is passed through
        // unchanged.
        if (shouldRun) {
            RewriteDialog rewriteDialog = new RewriteDialog(GUIUtil.getOMSParentFrame(), selectedText, mode, 0, true, summarizeEnabled, replyEnabled, true);
            rewriteDialog.addPropertyChangeListener(listener);
            rewriteDialog.addWindowListenerToBringDialogToFront();
            rewriteDialog.setVisible(true);
        }
    }

    private void fireRequestReplyToParent() {
        // Both values are null, and Component.firePropertyChange skips only equal non-null values,
        // so each click reaches listeners.
        firePropertyChange(REQUEST_REPLY_PROPERTY, null, null);
    }

    private void insertNameDateAndTime() {
        StringBuilder userDateAndTime = new StringBuilder();
        // The stamp has the form "<user description> - <formatted date>: ", using the clinic time
        // zone when one is set and the JVM default otherwise.
        userDateAndTime.append(user.getDescription()).append(" - ");
        SimpleDateFormat genericDateTimeFormat = new SimpleDateFormat(labels.getString("GENERIC_DATE_TIME_FORMAT"));
        if(settings.getClinicTimeZone() != null) {
            genericDateTimeFormat.setTimeZone(settings.getClinicTimeZone());
        }
        userDateAndTime.append(genericDateTimeFormat.format(new Date()));
        userDateAndTime.append(": ");

        textComponent.selectAll();
        String textToInsert;
        String selectedText = OMSUtil.blankIfNull(textComponent.getSelectedText());
        // An empty field becomes just the stamp. Text "Seen today" becomes "Seen today", a blank
        // line, then the stamp, so the stamp starts a new entry at the end.
        if(selectedText.isEmpty()) {
            textToInsert = userDateAndTime.toString();
        } else {
            textToInsert = selectedText + "\n\n" + userDateAndTime;
        }

        textComponent.replaceSelection(textToInsert);
        textComponent.requestFocus();
        // The whole content was replaced, so the length of textToInsert is the document end and
        // the caret lands after the stamp.
        textComponent.setCaretPosition(textToInsert.length());
    }

    public void openAiDialogWith(String text) {
        // Unlike the buttons, this opens with mode 2 and the given text, with no empty or
        // placeholder check.
        RewriteDialog rewriteDialog = new RewriteDialog(GUIUtil.getOMSParentFrame(), text, 2, 0, true, summarizeEnabled, replyEnabled, true);
        rewriteDialog.addPropertyChangeListener(listener);
        rewriteDialog.addWindowListenerToBringDialogToFront();
        rewriteDialog.setVisible(true);
    }
}
