package com.norvaza.oms.gui.chat;

import com.norvaza.oms.chatcontroller.ChatController;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

/**
 * Contains the list of conversations a user has available.
 */
public class ConversationListPanel extends ResultPanel {

    private JScrollPane scrollPane;
    private JTable table;

    boolean mainList = false;

    protected ChatController chatController;
    protected ConversationTableModel tableModel;
    protected PropertyChangeSupport changeSupport;

    public ConversationListPanel(ChatController chatController, ChatConversation conversation,
                                 boolean mainList, boolean showPreview) {
        initComponents();

        // changeSupport exists only from here on, so initComponents must not add property change
        // listeners.
        changeSupport = new PropertyChangeSupport(this);
        this.chatController = chatController;
        this.mainList = mainList;

        // Without a conversation the table lists all of the current user's conversations; with
        // one, it lists only that conversation.
        if (conversation == null) {
            tableModel = new ConversationTableModel(labels, showPreview);
            tableModel.setConversations(chatController.retrieveConversationsByUser(
                    OMSClient.getCurrentUser().getUserId()));
        } else {
            tableModel = new ConversationTableModel(labels, showPreview);
            tableModel.setConversations(conversation);
        }
        table.setModel(tableModel);
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0, 0));
    }

    /**
     * Refreshes the list of conversations
     */
    public void onConversationUpdated(ChatConversation conversation) {
        // The argument is not used; the whole list reloads.
        refresh();
    }

    /**
     * Always reloads every conversation of the current user, even for a panel built with a single
     * conversation.
     */
    public void refresh() {
        tableModel.setConversations(chatController.retrieveConversationsByUser(
                OMSClient.getCurrentUser().getUserId()));
    }

    private void initComponents() {
        scrollPane = new JScrollPane();
        table = new DataGridTable();

        setLayout(new MigLayout("insets 0", "[grow, fill]", "[grow, fill]"));
        setBackground(SystemColor.controlShadow);
        setBorder(null);
        setMaximumSize(null);
        //we just want to handle when the component is only displayed
        addComponentListener(new ShownRefreshListener(ConversationListPanel.this));

        scrollPane.setBackground(SystemColor.controlShadow);
        scrollPane.setBorder(null);
        scrollPane.setViewportBorder(null);
        scrollPane.setHorizontalScrollBar(null);
        scrollPane.setMaximumSize(null); //maximum size is the one of the parents

        // Each conversation row is 65 px high.
        table.setRowHeight(65);
        table.setShowVerticalLines(false);
        table.setTableHeader(null);
        table.setBorder(null);
        table.addMouseListener(new ConversationListClickListener(ConversationListPanel.this));

        scrollPane.setViewportView(table);
        add(scrollPane, "grow");
    }

    /**
     * manages the actions to be performed when a row is clicked
     */
    void handleRowClick(MouseEvent evt) {
        // One click is enough. A null conversation is not announced, and the selection is cleared
        // so no row stays highlighted.
        if (evt.getClickCount() >= 1) {
            ChatConversation conversation = tableModel.getConversation(table.rowAtPoint(evt.getPoint()));
            if (conversation != null) {
                changeSupport.firePropertyChange(ConversationContainerPanel.CONVERSATION_DETAILS_PROPERTY, null, conversation);
            }
            table.clearSelection();
        }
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
        // Listeners go to changeSupport, not the component's built-in support. They only receive
        // the CONVERSATION_DETAILS_PROPERTY events fired from handleRowClick.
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
}
