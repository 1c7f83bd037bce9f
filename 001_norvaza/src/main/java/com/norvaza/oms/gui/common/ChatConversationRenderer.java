/*
 * Renders each chat conversation row of a JTable as a two-line panel. The first line holds the
 * conversation name and the last message's sent time, and the second holds a preview of the last
 * message. A fresh panel and labels are built on every call from the ChatConversation in the cell,
 * the branch users from GlobalSettings, and the current user, time zone and locale from OMSClient.
 * Group conversations also get the sender's name in the preview and a participant tooltip.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.chat.ChatConversationMessage;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class ChatConversationRenderer extends DefaultTableCellRenderer {
    /**
     * Foreground of the preview line while the conversation's new-message count is above zero.
     */
    private final Color highlightColor = new Color(32, 169, 15);
    /**
     * Participant tooltips longer than this many characters are wrapped in HTML so they break at
     * 300 pixels instead of forming one wide line.
     */
    private final int tooltipWrapLength = 50;
    private GlobalSettings settings;
    private boolean showMessageText;

    public ChatConversationRenderer(GlobalSettings settings, boolean showMessageText) {
        this.settings = settings;
        this.showMessageText = showMessageText;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        ChatConversation conversation = (ChatConversation) value;
        ChatConversationMessage lastMessage = conversation.getLastMessage();

        JPanel rendererPanel = new JPanel(new MigLayout("fillx"));
        JLabel conversationNameLabel, lastSentTime;

        // A null or empty description gives no prefix, while a description of "Team" puts "Team: "
        // before the participant names.
        String conversationNamePrefix = conversation.getDescription() == null || conversation.getDescription().isEmpty() ? "" : conversation.getDescription() + ": ";
        conversationNameLabel = new JLabel(conversationNamePrefix + conversation.getParticipantNames(settings.getBranchUsers(), OMSClient.getCurrentUser().getUserId()));
        lastSentTime = new JLabel(lastMessage.getSentTimeStr(OMSClient.getClientTimeZone(), true, OMSClient.getClientLocale()));

        conversationNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        conversationNameLabel.setMaximumSize(new Dimension(320, 20));
        lastSentTime.setFont(new Font("Dialog", Font.PLAIN, 12));

        String previewText = "";
        // With showMessageText off the preview is empty, so a group row shows only "Sender: ".
        // Newlines become spaces to keep the preview on one line.
        if (showMessageText) {
            previewText = lastMessage.getMessage().replace("\n", " ");
        }

        JLabel messagePreview;
        if (conversation.isGroupConversation()) {
            messagePreview = new JLabel(lastMessage.getSenderName(settings.getBranchUsers()) + ": " + previewText);
        } else {
            messagePreview = new JLabel(previewText);
        }

        messagePreview.setFont(new Font("Dialog", Font.PLAIN, 14));
        messagePreview.setMaximumSize(new Dimension(370, 20));

        if (conversation.getNewMessageCount() > 0) {
            messagePreview.setForeground(highlightColor);
        }

        rendererPanel.add(conversationNameLabel, "gaptop rel, push");
        rendererPanel.add(lastSentTime);
        rendererPanel.add(messagePreview, "newline, span");

        if (conversation.isGroupConversation()) {
            String participantsText = conversationNamePrefix + conversation.getParticipantNames(settings.getBranchUsers(), OMSClient.getCurrentUser().getUserId());
            // For example, a 60-character participant string exceeds the 50 limit and is wrapped,
            // while a 40-character one stays plain text.
            if (participantsText.length() > tooltipWrapLength) {
                participantsText = "<html><p width=\"300\">" + participantsText + "</p></html>";
            }
            rendererPanel.setToolTipText(participantsText);
        }

        return rendererPanel;
    }
}
