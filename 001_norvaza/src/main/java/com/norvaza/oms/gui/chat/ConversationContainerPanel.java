package com.norvaza.oms.gui.chat;

import com.norvaza.oms.chatcontroller.BlueprintChatController;
import com.norvaza.oms.chatcontroller.ChatController;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.chat.ChatConversationMessage;
import com.norvaza.oms.common.user.LoggedOnUsersSet;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Allows the user to see the available conversations, view the details of each
 * conversation and send messages within the conversation.
 */
public class ConversationContainerPanel extends ResultPanel implements ResultCallback, PropertyChangeListener {

    public static final int CORNER_RADIUS = 14;
    public static final int DEFAULT_CHAT_WIDTH = 430;
    public static final int DEFAULT_CHAT_HEIGHT = 520;
    public static final int DEFAULT_CHAT_POPUP_HEIGHT = 120;
    public static final int SMALL_CARD_HORIZONTAL_SPACE = 410;
    public static final int SMALL_CARD_VERTICAL_SPACE = 68;
    public static final int SMALL_HEADER_HEIGHT = 20;
    public static final int BIG_HEADER_HEIGHT = 110;
    public static final int USER_LIST_HEIGHT = 60;
    public static final int SMALL_PANEL_WIDTH = 105;
    public static final int SMALL_PANEL_HEIGHT = 105;
    public static final int SMALL_BUTTON_SIZE = 20;
    public static final int BUTTON_GAP = 10;
    public static final String CONVERSATION_DETAILS_PROPERTY = "conversationDetailsProperty";
    public static final String CONVERSATION_NOTIFICATION_PROPERTY = "conversationNotificationProperty";
    public static final String OPEN_PREFERENCES = "openPreferences";
    public static final String MINIMIZE = "minimizeChatPopup";
    public static final String STOP_NOTIFICATION_TIMER = "stopNotificationTimer";
    public static final String RESET_WINDOW = "resetChatWindow";
    /**
     * Card constants double as CardLayout names and as the value kept in currentCard.
     * CONVERSATION_POPUP_LIST must also be the index the popup card gets in cardPanel, because
     * hidePopupList removes it by index.
     */
    private final int CONVERSATIONS_LIST = 0;
    private final int CONVERSATION_DETAILS = 1;
    private final int CONVERSATION_USER_LIST = 2;
    private final int CONVERSATION_POPUP_LIST = 3;
    private final int BACK_BUTTON_SIZE = 60;
    private final int CHAT_BUTTON_SIZE = 100;

    private int currentCard;
    private PropertyChangeSupport changeSupport;
    private ChatController chatController;

    private ConversationListPanel conversationListPanel;
    private ConversationDetailsPanel conversationDetailsPanel;
    private ConversationUserListPanel userListPanel;
    //only to be used to display uneditable info in the popup
    private ConversationListPanel popupListPanel;

    private ImageIcon backIcon;
    private ImageIcon newConversationIcon;

    private JPanel headerPanel;
    private JPanel titlePanel;
    private JPanel cardPanel;
    private JButton newConversationButton;
    private JButton preferencesButton;
    private JButton minimizeButton;

    public ConversationContainerPanel(ChatController chatController) {
        super(new MigLayout("fillx"));
        this.chatController = chatController;
        initComponents();
        currentCard = CONVERSATIONS_LIST;
        setHeaderContent(null);
        // changeSupport is created only after initComponents and setHeaderContent have run.
        // Nothing before this line may add listeners to this panel or fire events from it.
        changeSupport = new PropertyChangeSupport(this);
        requestFocusInWindow();
    }

    private void initComponents() {
        headerPanel = new JPanel(new MigLayout("insets 0, fillx"));
        titlePanel = new JPanel(new MigLayout());
        cardPanel = new JPanel(new CardLayout());
        headerPanel.setBackground(GuiConstants.darkGray58B);
        cardPanel.setBackground(GuiConstants.darkGray58B);
        setOpaque(false);

        backIcon = OMSClient.loadIcon("BUTTON_BACK_ICON");
        newConversationIcon = OMSClient.loadIcon("BUTTON_COMMENT_ADD_ICON");
        ImageIcon preferencesIcon = OMSClient.loadIcon("CHAT_PREFERENCES_ICON");
        ImageIcon minimizeIcon = OMSClient.loadIcon("MINIMIZE_WINDOW_ICON");

        //init buttons
        newConversationButton = new JButton(newConversationIcon);
        preferencesButton = new JButton(preferencesIcon);
        minimizeButton = new JButton(minimizeIcon);
        newConversationButton.setBorder(null);
        newConversationButton.setBackground(null);
        newConversationButton.setFocusPainted(false);
        newConversationButton.setContentAreaFilled(false);
        newConversationButton.setToolTipText(labels.getString("NEW_CONVERSATION_LABEL"));
        titlePanel.setBorder(null);
        titlePanel.setBackground(null);
        preferencesButton.setBorder(null);
        preferencesButton.setBackground(GuiConstants.darkGray58B);
        preferencesButton.setFocusPainted(false);
        preferencesButton.setContentAreaFilled(false);
        preferencesButton.setToolTipText(labels.getString("CHAT_PREFERENCES_BUTTON_LABEL"));
        minimizeButton.setBorder(null);
        minimizeButton.setBackground(GuiConstants.darkGray58B);
        minimizeButton.setFocusPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setToolTipText(labels.getString("MINIMIZE_LABEL"));

        //add listeners
        newConversationButton.addActionListener(new NewConversationButtonListener(this));
        preferencesButton.addActionListener(new PreferencesButtonListener(this));
        minimizeButton.addActionListener(new MinimizeButtonListener(this));

        //init header
        headerPanel.setMinimumSize(new Dimension(headerPanel.getWidth(), BACK_BUTTON_SIZE));
        headerPanel.add(newConversationButton, "hidemode 3");
        headerPanel.add(titlePanel, "gapleft rel, push, hidemode 3");
        headerPanel.add(preferencesButton, "gap bottom 35, "
                + "align right, hidemode 3");
        headerPanel.add(minimizeButton, "gap bottom 35, align right");

        conversationListPanel = new ConversationListPanel(chatController, null, true, true);
        conversationDetailsPanel = new ConversationDetailsPanel(chatController, labels);
        userListPanel = new ConversationUserListPanel();
        conversationListPanel.addPropertyChangeListener(this);
        userListPanel.addPropertyChangeListener(this);

        // Card names are the card constants turned into strings. showCard uses the same
        // conversion, so each constant both registers and selects its card.
        cardPanel.add(((Integer) CONVERSATIONS_LIST).toString(), conversationListPanel);
        cardPanel.add(((Integer) CONVERSATION_DETAILS).toString(), conversationDetailsPanel);
        cardPanel.add(((Integer) CONVERSATION_USER_LIST).toString(), userListPanel);

        // BUTTON_GAP / 2 is 5 px, used on both sides of the header and the card area and below the
        // cards.
        add(headerPanel, "height " + BACK_BUTTON_SIZE + ", growx, wrap, gap " + BUTTON_GAP / 2
                + ", gap right " + BUTTON_GAP / 2);
        add(cardPanel, "gap " + BUTTON_GAP / 2 + ", gap right " + BUTTON_GAP / 2 + ", gap bottom "
                + BUTTON_GAP / 2);
        setPreferredSize(new Dimension(DEFAULT_CHAT_WIDTH, DEFAULT_CHAT_HEIGHT));
    }

    /**
     * helps make the components appear rounded, adds the border and background
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension arc = new Dimension(10, 10);
        int width = getWidth();
        int height = getHeight();
        Graphics2D graphics = (Graphics2D) g;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //Draws the rounded opaque panel with borders.
        graphics.setColor(GuiConstants.darkGray58B);
        // Subtracting 1 keeps the right and bottom edges of the outline inside the component. The
        // panel is non-opaque, so what lies outside the 10 x 10 rounded corners shows through.
        graphics.fillRoundRect(0, 0, width - 1, height - 1, arc.width, arc.height);//paint background
        graphics.setColor(getForeground());
        graphics.drawRoundRect(0, 0, width - 1, height - 1, arc.width, arc.height);//paint border
    }

    /**
     * Adds a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     * The same listener object may be added more than once,
     * and will be called as many times as it is added.
     * If <code>listener</code> is null, no exception is thrown
     * and no action is taken.
     *
     * @param listener the PropertyChangeListener to be added
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners go to this class's own changeSupport, not the component's built-in support.
        // They only receive the events fired here (minimize, preferences, notification timer,
        // window reset), never Swing's own property changes.
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was registered
     * for all properties.
     * If <code>listener</code> was added more than once to the same
     * event source, it will be notified one less time after being
     * removed.
     * If <code>listener</code> is null,
     * no exception is thrown and no action is taken.
     *
     * @param listener the PropertyChangeListener to be removed
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Adds the given element to the title panel. It can be null which shows the
     * conversations title, a ChatConversation which will cause a title label
     * to be added and a JPanel which will mean content is already organized in panels
     * ready to be added
     */
    public void setHeaderContent(Object header) {

        // Clearing first means each call replaces the header. A header that is neither null, a
        // ChatConversation nor a JPanel leaves the title empty.
        titlePanel.removeAll();

        if (header == null) {
            JLabel label = new JLabel(labels.getString("CONVERSATIONS_LABEL"));
            label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
            label.setForeground(Color.white);
            titlePanel.add(label);
            titlePanel.setToolTipText(null);
        } else if (header instanceof ChatConversation) {
            ChatConversation conversation = (ChatConversation) header;
            boolean showTitle = conversation.getDescription() != null
                    && !conversation.getDescription().isEmpty();
            // Participant names are built relative to the current user. They become the title when
            // there is no description, and the second line when there is one.
            String ids = conversation.getParticipantNames(settings.getBranchUsers(),
                    OMSClient.getCurrentUser().getUserId());
            String title = showTitle ? conversation.getDescription() : ids;
            JLabel label1 = new JLabel(title);
            // Description and participant names are user text. Disabling HTML keeps a value that
            // starts with "<html>" from being rendered as markup.
            label1.putClientProperty("html.disable", Boolean.TRUE);
            label1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
            label1.setForeground(Color.white);
            label1.setMaximumSize(new Dimension(325, SMALL_HEADER_HEIGHT));
            titlePanel.add(label1);
            if (showTitle) {
                JLabel label2 = new JLabel(ids);
                label2.putClientProperty("html.disable", Boolean.TRUE);
                label2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
                label2.setForeground(Color.white);
                label2.setMaximumSize(new Dimension(325, SMALL_HEADER_HEIGHT));
                titlePanel.add(label2, "newline");
            }
            //group conversations show the title and the participants in a tooltip
            if (conversation.isGroupConversation()) {
                // The tooltip is HTML, so both parts are escaped. Tips over 100 characters (tags
                // included) are wrapped in a 300 px paragraph so they break into lines instead of
                // one wide row.
                String tip = "<b>" + escapeHtml(title) + "</b><br>" + escapeHtml(ids);
                if (tip.length() > 100) {
                    tip = "<p width=\"300\">" + tip + "</p>";
                }
                titlePanel.setToolTipText("<html>" + tip + "</html>");
            }
        } else if (header instanceof JPanel) {
            JPanel panel = (JPanel) header;
            panel.setPreferredSize(new Dimension(325, SMALL_HEADER_HEIGHT));
            titlePanel.add(panel, "growx, push");
        }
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

    /**
     * Toggles between the list of conversations and the conversation user list
     */
    public void toggleConversationList() {
        if (currentCard == CONVERSATIONS_LIST) {
            //we should add the list of users and change the back button to close
            OMSClient.getGuiController().requestLoggedOnUsers(this);
            setHeaderContent(userListPanel.getFilterPanel());
            newConversationButton.setIcon(backIcon);
            newConversationButton.setToolTipText(labels.getString("BACK_TO_CONVERSATIONS_LIST_LABEL"));
        } else {
            // From any other card (details, user list or popup) this returns to the list and asks
            // listeners to stop the notification timer.
            showCard(CONVERSATIONS_LIST);
            setHeaderContent(null);
            newConversationButton.setIcon(newConversationIcon);
            newConversationButton.setToolTipText(labels.getString("NEW_CONVERSATION_LABEL"));
            changeSupport.firePropertyChange(STOP_NOTIFICATION_TIMER, null, STOP_NOTIFICATION_TIMER);
        }

    }

    /**
     * Happens when the corresponding button is pressed.
     */
    public void requestPreferences() {
        changeSupport.firePropertyChange(OPEN_PREFERENCES, null, OPEN_PREFERENCES);
    }

    /**
     * Happens when the corresponding button is pressed.
     */
    public void requestMinimize() {
        // Listeners hear about minimizing before the popup list is removed.
        changeSupport.firePropertyChange(MINIMIZE, null, MINIMIZE);
        if (popupListPanel != null) {
            hidePopupList();
        }
    }

    /**
     * Used to decide which layout to show in this panel
     *
     * @param card 0 for the conversations list, 1 for the conversation details, 2 for the
     *             user list and 3 for the small popup list
     */
    private void showCard(int card) {
        ((CardLayout) cardPanel.getLayout()).show(cardPanel, ((Integer) card).toString());
        currentCard = card;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        Object value = event.getNewValue();
        if (event.getPropertyName().equals(CONVERSATION_DETAILS_PROPERTY)) {
            ChatConversation conversation = (ChatConversation) value;
            long currentUserId = OMSClient.getCurrentUser().getUserId();
            if (!conversation.isGroupConversation()) {
                // In a one-to-one conversation the other user is the last participant id that
                // differs from the current user. If no id differs, 0 is what gets looked up.
                long otherUserId = 0;
                for (long id : conversation.getParticipantIds()) {
                    if (id != currentUserId) {
                        otherUserId = id;
                    }
                }
                ChatConversation storedConversation = chatController.retrieveConversationWithParticipant(
                        currentUserId, otherUserId);
                // When a stored copy exists it replaces the clicked conversation, so the details
                // show the locally kept messages.
                if (storedConversation != null) {
                    conversation = storedConversation;
                }
            }
            conversationDetailsPanel.setConversation(conversation);

            // A popup list is present, so the full-size layout is restored before switching cards:
            // 430 x 520, an unbounded card area, a 60 px header, and the hidden controls shown
            // again. Listeners are then told to reset the window.
            if (popupListPanel != null) {
                changeSupport.firePropertyChange(STOP_NOTIFICATION_TIMER, null, STOP_NOTIFICATION_TIMER);
                setPreferredSize(new Dimension(DEFAULT_CHAT_WIDTH, DEFAULT_CHAT_HEIGHT));
                setMinimumSize(new Dimension(DEFAULT_CHAT_WIDTH, DEFAULT_CHAT_HEIGHT));
                cardPanel.setMaximumSize(null);
                headerPanel.setMinimumSize(new Dimension(headerPanel.getWidth(), BACK_BUTTON_SIZE));
                newConversationButton.setVisible(true);
                titlePanel.setVisible(true);
                preferencesButton.setVisible(true);
                changeSupport.firePropertyChange(RESET_WINDOW, null, RESET_WINDOW);
            }

            showCard(CONVERSATION_DETAILS);
            setHeaderContent(conversation);
            newConversationButton.setIcon(backIcon);

            // The new-message count is reset only when there are messages. The cast requires the
            // controller to be a BlueprintChatController, as in refreshConversation.
            if (!conversation.getMessages().isEmpty()) {
                ((BlueprintChatController) chatController).resetConversationNewMessageCount(
                        conversation.getConversationId());
            }
        }
    }

    public boolean isConversationListShown() {
        return currentCard == CONVERSATIONS_LIST;
    }

    public boolean isShowingConversation(String conversationId) {
        boolean show = false;
        // Conversation ids are compared ignoring case, and only while the details card is shown.
        if (currentCard == CONVERSATION_DETAILS) {
            if (conversationDetailsPanel.getConversation().getConversationId().equalsIgnoreCase(conversationId)) {
                show = true;
            }
        }
        return show;
    }

    public boolean isPopupShown() {
        return currentCard == CONVERSATION_POPUP_LIST;
    }

    /**
     * Called when a conversation needs to be refreshed.
     * If storeMessages is true the conversation is stored first.
     * If this panel is showing the conversations list, it will refresh the table, if
     * it's showing the details of a conversation and the conversation received is the
     * same one being shown, it will add the messages of the received conversation
     */
    public void refreshConversation(ChatConversation conversation, boolean storeMessages) {
        // The conversation is stored before the refresh, so the list reload below reads the stored
        // data.
        if (storeMessages) {
            ((BlueprintChatController) chatController).storeConversation(conversation);
        }
        // On the details card only the messages carried by the received conversation are appended.
        // On the user list or popup card nothing is refreshed.
        if (currentCard == CONVERSATIONS_LIST) {
            conversationListPanel.refresh();
        } else if ((currentCard == CONVERSATION_DETAILS)
                && (conversationDetailsPanel.getConversation().getConversationId()
                .equalsIgnoreCase(conversation.getConversationId()))) {
            for (ChatConversationMessage m : conversation.getMessages()) {
                conversationDetailsPanel.addMessageView(m);
            }
        }
    }

    /**
     * show a pop up with the list of conversations
     */
    public void showPopupList(ChatConversation newConversation, boolean showNewConversation) {
        setHeaderContent(null);
        // A new list panel is built on each call. Given a conversation, it lists only that one.
        if (popupListPanel != null) {
            popupListPanel.removePropertyChangeListener(ConversationContainerPanel.this);
            cardPanel.remove(popupListPanel);
        }
        popupListPanel = new ConversationListPanel(chatController, newConversation,
                false, showNewConversation);
        popupListPanel.addPropertyChangeListener(ConversationContainerPanel.this);
        cardPanel.add(((Integer) CONVERSATION_POPUP_LIST).toString(), popupListPanel);
        // Shrinks to 430 x 120 with a 20 px minimum header and a 410 x 68 card area. The minimize
        // button is the only header control left visible.
        setPreferredSize(new Dimension(DEFAULT_CHAT_WIDTH, DEFAULT_CHAT_POPUP_HEIGHT));
        headerPanel.setMinimumSize(new Dimension(headerPanel.getWidth(), SMALL_HEADER_HEIGHT));
        newConversationButton.setVisible(false);
        titlePanel.setVisible(false);
        preferencesButton.setVisible(false);
        cardPanel.setMaximumSize(new Dimension(SMALL_CARD_HORIZONTAL_SPACE,
                SMALL_CARD_VERTICAL_SPACE));
        showCard(CONVERSATION_POPUP_LIST);
    }

    /**
     * closes the pop up with the list of conversations
     */
    public void hidePopupList() {
        if (popupListPanel != null) {
            popupListPanel.setPreferredSize(new Dimension(DEFAULT_CHAT_WIDTH, DEFAULT_CHAT_HEIGHT));
            // Removes by index, not by name. The popup list is the fourth child of cardPanel only
            // because initComponents adds the three fixed cards first.
            cardPanel.remove(CONVERSATION_POPUP_LIST);
            popupListPanel = null;
            setPreferredSize(new Dimension(DEFAULT_CHAT_WIDTH, DEFAULT_CHAT_HEIGHT));
            headerPanel.setMinimumSize(new Dimension(headerPanel.getWidth(), BACK_BUTTON_SIZE));
            cardPanel.setMaximumSize(null);
            newConversationButton.setVisible(true);
            titlePanel.setVisible(true);
            preferencesButton.setVisible(true);
            showCard(CONVERSATIONS_LIST);
        }
    }

    ////RESULTS CALLBACK

    /**
     * Shows the user list once the logged on users have been retrieved.
     *
     * @param results the LoggedOnUsersSet with the users to list
     */
    @Override
    public void handleSuccess(Object results) {
        // The list is cleared before the new users are set. results must be a LoggedOnUsersSet.
        userListPanel.reset();
        userListPanel.setLoggedOnUsers(((LoggedOnUsersSet) results).getData());
        showCard(CONVERSATION_USER_LIST);
    }
}
