package com.norvaza.oms.gui.chat;

import com.norvaza.oms.chatcontroller.ChatController;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.chat.ChatConversationMessage;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PlaceholderTextBox;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextComponentQuickActionsPanel;
import com.norvaza.oms.gui.common.banner.RoundedColorPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the users see previous messages and send new ones
 */
public class ConversationDetailsPanel extends ResultPanel implements PropertyChangeListener {

    private static final int MAX_HEIGHT_HINT = 90;
    private static final int MAX_WIDTH = 2000;
    private static final int MIN_INPUT_HEIGHT = 100;
    private static final String LINE_BREAK = "\n";
    //colors for user and other's messages
    private final Color ownMessageColor = new Color(153, 204, 255, 255);
    private final Color otherMessageColor = new Color(202, 202, 202, 255);

    ChatController chatController;
    private ChatConversation conversation;
    private long userId;
    protected JScrollPane messageScrollPane;
    protected JScrollPane inputScrollPane;
    protected JPanel messagesPanel;
    protected JPanel inputContainerPanel;
    protected PlaceholderTextBox inputTextArea;
    protected TextComponentQuickActionsPanel quickActionsPanel;
    protected JPopupMenu popupMenu;

    public ConversationDetailsPanel(ChatController chatController, ResourceBundle labels) {
        this.chatController = chatController;
        // labels is set before initLayout, because the input hint and the send button label are
        // read from it there.
        this.labels = labels;
        userId = OMSClient.getCurrentUser().getUserId();
        initLayout();

        // Runs after initLayout because the menu attaches to inputTextArea. popupMenu stays null
        // when the AI integration is off or the privilege is missing.
        initAiMenu();

        inputTextArea.addKeyListener(new DetailsKeyListener(ConversationDetailsPanel.this));
        OMSClient.getGuiController().showTextComponent(inputTextArea);
        inputTextArea.setText(""); //This is a trick to show the placeholder text inside the text area
        inputTextArea.focusLost(null);
    }

    private void initLayout() {
        setLayout(new MigLayout("insets 0", "[grow, fill]", "[grow][]"));
        setBackground(GuiConstants.darkGray58B);
        setBorder(null);
        setMaximumSize(null);

        messageScrollPane = new JScrollPane();
        messageScrollPane.setBackground(GuiConstants.whiteD);
        messageScrollPane.setBorder(null);
        messageScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        messageScrollPane.setViewportBorder(null);
        messageScrollPane.setCursor(GuiConstants.textCursor);
        messagesPanel = new JPanel(new MigLayout("insets 5, fill"));
        messagesPanel.setBackground(Color.white);
        messagesPanel.setBorder(null);
        messagesPanel.setCursor(GuiConstants.southCursor);

        messageScrollPane.setViewportView(messagesPanel);

        inputContainerPanel = new RoundedColorPanel(new MigLayout("insets 0", "[grow, fill]",
                "[grow, fill]"), 10, null);
        inputContainerPanel.setBackground(Color.white);
        inputContainerPanel.setBorder(null);
        inputContainerPanel.setMinimumSize(new Dimension(inputContainerPanel.getWidth(),
                MIN_INPUT_HEIGHT));

        //by default the enter key will send the message
        String hint = OMSClient.getGuiController().getCurrentUser().getConfigurationBoolean("chatEnterKeyEnabled", true)
                ? labels.getString("CHAT_TEXT_AREA_HINT_ENTER_LABEL") : labels.getString("CHAT_TEXT_AREA_HINT_LABEL");
        inputTextArea = new PlaceholderTextBox(hint);
        inputTextArea.setLayout(new MigLayout("insets 0")); //reduce padding around the text area
        inputTextArea.setBackground(Color.white);
        inputTextArea.setBorder(null);
        inputTextArea.setFocusable(true);
        inputTextArea.setRequestFocusEnabled(true);
        inputTextArea.addMouseListener(new DetailsPopupMouseListener(this));

        inputScrollPane = new JScrollPane();
        inputScrollPane.setBackground(Color.white);
        inputScrollPane.setHorizontalScrollBar(null);
        inputScrollPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        inputScrollPane.setViewportView(inputTextArea);

        quickActionsPanel = new TextComponentQuickActionsPanel(
                inputTextArea, //component from which to read text and to which to append (for example dictation)
                OMSClient.getCurrentUser(), //the current user
                this, //popup menu parent
                false,
                true,
                false,
                true);
        quickActionsPanel.addPropertyChangeListener(this);
        quickActionsPanel.setBorder(null);

        quickActionsPanel.addButton(labels.getString("SEND_BUTTON"), OMSClient.loadIcon("SEND_SMS_AND_CHAT_ICON"),
                this::sendMessage, "gapleft push");

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(inputScrollPane, BorderLayout.CENTER);
        panel.add(quickActionsPanel, BorderLayout.SOUTH);
        inputContainerPanel.add(panel, "grow");

        add(messageScrollPane, "grow");
        add(inputContainerPanel, "newline, height " + MIN_INPUT_HEIGHT);

        messageScrollPane.getVerticalScrollBar().addAdjustmentListener(
                new AutoScrollListener(ConversationDetailsPanel.this));
    }

    private void initAiMenu() {
        //Set up Blueprint AI menu (if the current users privileges allow)
        if (settings.isBlueprintAIIntegrationEnabled() //software plan
                && OMSClient.getCurrentUser().hasPrivilege(124L)) { //option privilege
            popupMenu = new JPopupMenu();
            GUIUtil.initBlueprintAIMenuOptionsForTextComponent(inputTextArea, popupMenu, ConversationDetailsPanel.this, true, false);
        }
    }

    /**
     * Sets the conversation to render its messages
     */
    public void setConversation(ChatConversation conversation) {
        this.conversation = conversation;
        // Old bubbles are removed and the input cleared before the new conversation's messages are
        // rendered.
        messagesPanel.removeAll();
        inputTextArea.setText(""); //This is a trick to show the placeholder text inside the text area
        renderMessages();
        inputTextArea.focusLost(null);
        validate();
    }

    /**
     * Adds the messages in the conversation to this panel
     */
    private void renderMessages() {
        // nogrid keeps bubbles in different rows from sharing column widths. This replaces the
        // "insets 5, fill" layout set in initLayout.
        messagesPanel.setLayout(new MigLayout("fillx, nogrid"));
        for (ChatConversationMessage message : conversation.getMessages()) {
            addMessageView(message);
        }
    }

    /**
     * Takes a message and creates the bubble in which it is rendered in the layout
     */
    public void addMessageView(ChatConversationMessage message) {
        RoundedColorPanel panel = new RoundedColorPanel(new MigLayout(), 15, null);
        panel.setOpaque(false);
        panel.setBorder(null);
        //controls the sender, time and message labels
        JLabel senderLabel = new JLabel(message.getSenderName(settings.getBranchUsers()));
        JLabel timeLabel = new JLabel(message.getSentTimeStr(labels, false, OMSClient.getTimeZone()));
        // Escaping runs before "\n" becomes "<br>", so only the inserted tags stay markup. For
        // example, "a<b\nc" becomes "<html>a&lt;b<br>c<html>".
        JLabel messageLabel = new JLabel("<html>" + escapeHtml(message.getMessage()).replace(LINE_BREAK, "<br>")
                + "<html>"); //html lets the label show the line breaks
        senderLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        timeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
        messageLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
        // Text width is capped at 340 px; the height cap is MAX_WIDTH, 2000 px.
        messageLabel.setMaximumSize(new Dimension(340, MAX_WIDTH));
        panel.add(senderLabel);
        panel.add(timeLabel, "align right"); //this should be invoked after the first because it pushes
        panel.add(messageLabel, "span, newline, grow");
        // Own messages get a blanked sender, a blue bubble and right alignment; others get a grey
        // bubble on the left. Each bubble starts a new row.
        if (message.getSenderId() == userId) {
            senderLabel.setText("");
            panel.setBackground(ownMessageColor);
            messagesPanel.add(panel, "align right, newline");
        } else {
            panel.setBackground(otherMessageColor);
            messagesPanel.add(panel, "newline");
        }
        validate();
        // Every added bubble returns focus to the input.
        inputTextArea.requestFocus();
    }

    public ChatConversation getConversation() {
        return conversation;
    }

    /**
     * Escapes the characters that have a meaning in HTML so the text is shown as typed
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    //this is configured depending on a user setting
    void configureEnterKey(KeyEvent evt) {
        // Only this component's own action map is emptied; both keystrokes are then rebound.
        // Changing the setting swaps which of Enter and Shift+Enter sends.
        inputTextArea.getActionMap().clear();
        if (OMSClient.getCurrentUser().getConfigurationBoolean("chatEnterKeyEnabled", true)) {
            //The enter key sends the message
            inputTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
                    "send-message");
            inputTextArea.getActionMap().put("send-message", new SendAction(ConversationDetailsPanel.this));
            //Insert line break with shift + enter
            inputTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift " +
                    "ENTER"), "insert-line-break");
            inputTextArea.getActionMap().put("insert-line-break", new LineBreakAction(ConversationDetailsPanel.this));
        } else {
            //Shift + enter sends the message
            inputTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift " +
                    "ENTER"), "send-message");
            inputTextArea.getActionMap().put("send-message", new SendShortcutAction(ConversationDetailsPanel.this));
            //Insert line break with ENTER
            inputTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
                    "insert-line-break");
            inputTextArea.getActionMap().put("insert-line-break", new LineBreakShortcutAction(ConversationDetailsPanel.this));
        }
    }

    /**
     * the action performed by the send button
     */
    void sendMessage(ActionEvent evt) {
        // Leading and trailing whitespace is dropped, and blank input sends nothing.
        String message = inputTextArea.getText().trim();
        if (!message.isEmpty()) {
            ChatConversationMessage chatMessage = new ChatConversationMessage(conversation.getConversationId(),
                    userId, Calendar.getInstance(OMSClient.getTimeZone()), message);
            inputTextArea.setText(""); //This is a trick to show the placeholder text inside the text area
            inputContainerPanel.requestFocusInWindow();

            // The copy keeps the same id, description, owner and participants but carries only the
            // new message, not the history.
            ChatConversation sentConversation = new ChatConversation(conversation.getConversationId(),
                    conversation.getDescription(),
                    conversation.getOwnerId(),
                    conversation.getParticipantIds());
            sentConversation.getMessages().add(chatMessage);
            //don't wait for the server to reply
            addMessageView(chatMessage);
            validate();

            // Sending is queued on the event thread, so the local bubble and cleared input appear
            // first.
            SwingUtilities.invokeLater(new SendConversationTask(ConversationDetailsPanel.this, sentConversation));

            GUIUtil.terminateDictation();
        }
    }

    /**
     * Appends a line break to the input text
     */
    final void insertLineBreak(ActionEvent evt) {
        // Appends at the end of the text, not at the caret.
        inputTextArea.setText(inputTextArea.getText() + LINE_BREAK);
    }

    //HANDLE PROPERTY CHANGES FOR THE PANEL AI QUICK ACTIONS

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt == null) return;
        if (evt.getPropertyName().equals("acceptRewrite")) {
            // With a selection, the rewrite replaces only that selection. Otherwise it replaces
            // the whole text, clears the placeholder and puts the caret at the end.
            if (inputTextArea.getSelectedText() != null && !inputTextArea.getSelectedText().isEmpty()) {
                inputTextArea.replaceSelection(evt.getNewValue().toString());
            } else {
                inputTextArea.clearPlaceholder();
                inputTextArea.setEditable(true);
                inputTextArea.setText(evt.getNewValue().toString());
                inputTextArea.setCaretPosition(evt.getNewValue().toString().length());
                //Give the focus back to the text area
                SwingUtilities.invokeLater(() -> {
                    // Deferred so focus is requested after the current event has been handled.
                    inputTextArea.requestFocusInWindow();
                });
            }
        } else if (evt.getPropertyName().equals("requestReplyToParentAction")) {
            //Reply to last message
            if (conversation == null || conversation.getMessages() == null || conversation.getMessages().isEmpty()) {
                return;
            }
            ChatConversationMessage parent = null;
            //We reply to the last message not sent by the current user
            for (int i = conversation.getMessages().size() - 1; i >= 0; i--) {
                ChatConversationMessage m = conversation.getMessages().get(i);
                if (m.getSenderId() != userId) {
                    parent = m;
                    break;
                }
            }
            // If every message is the current user's, no dialog opens.
            if (parent != null) {
                quickActionsPanel.openAiDialogWith(parent.getMessage());
            }
        }

    }
}
