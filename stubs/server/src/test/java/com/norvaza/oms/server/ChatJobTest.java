package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.chatcontroller.BlueprintChatController;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.chat.ChatConversationMessage;
import com.norvaza.oms.gui.OMSClient;

import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.model.GetQueueUrlRequest;
import software.amazon.awssdk.services.sqs.model.ReceiveMessageRequest;

/**
 * CHT-1 in the running client: admin sends a conversation to the seeded user staff (id 2) the way
 * the chat panel's send does (BlueprintChatController.sendConversation), and the message is waiting
 * in staff's chat queue on the SQS stand-in (the AWS_ENDPOINT the clinic settings name).
 */
public class ChatJobTest
{
    @Test
    public void aSentConversationReachesTheOtherUsersChatQueue() throws Exception
    {
        ClientSession.controller();
        // The sender keeps its conversations in a folder of the test's own, not in the home folder.
        System.setProperty(BlueprintChatController.STORE_PROPERTY, Files.createTempDirectory("chat").toString());
        long admin = OMSClient.getCurrentUser().getUserId();
        long staff = 2L;
        Set<Long> participants = new HashSet<Long>(Arrays.asList(admin, staff));
        String conversationId = BlueprintChatController.generateConversationId(participants, "");
        String text = "hearing aid ready " + System.nanoTime();
        ChatConversation conversation = new ChatConversation(conversationId, "", admin, participants);
        conversation.getMessages().add(new ChatConversationMessage(conversationId, admin, Calendar.getInstance(), text));

        new BlueprintChatController().sendConversation(conversation);

        // staff's queue, read on the endpoint the clinic setting names (short polls: the JMS
        // consumer's 20-second long poll would make the test slow).
        GlobalSettings settings = OMSClient.getGlobalSettings();
        List<software.amazon.awssdk.services.sqs.model.Message> received = queued(AWSService.getInstance().getUserChatQueueName(settings.getClinicName(), staff));
        assertEquals("messages in staff's chat queue", 1, received.size());
        assertTrue(received.get(0).body(), received.get(0).body().contains(text));
    }

    /**
     * CHT-1, SES-5: a conversation received with the chat window closed (handed on as the chat queue's
     * listener does) shows a notification naming its sender, with the message's start when the preview
     * is Enabled and without it when Disabled; its click opens the chat window.
     */
    @Test
    public void aReceivedMessageShowsANotificationWhoseClickOpensTheChat() throws Exception
    {
        com.norvaza.oms.gui.GUIController controller = ClientSession.controller();
        System.setProperty(BlueprintChatController.STORE_PROPERTY, Files.createTempDirectory("chat").toString());
        Set<Long> participants = new HashSet<Long>(Arrays.asList(OMSClient.getCurrentUser().getUserId(), 2L));
        String conversationId = BlueprintChatController.generateConversationId(participants, "");
        for (String preview : new String[] { "Enabled", "Disabled" })
        {
            OMSClient.getCurrentUser().getConfiguration().put("chatPreviewEnabled", preview);
            String text = "Aids back from repair " + System.nanoTime();
            ChatConversation conversation = new ChatConversation(conversationId, "", 2L, participants);
            conversation.getMessages().add(new ChatConversationMessage(conversationId, 2L, Calendar.getInstance(), text));
            javax.swing.SwingUtilities.invokeAndWait(() -> controller.openTab(com.norvaza.oms.client.notification.NotificationMessageHandler.CHAT_NOTIFICATION_PROPERTY, null, conversation));
            String from = OMSClient.loadLabels().getString("MESSAGE_FROM_LABEL") + " Front Desk";
            java.awt.Window notification = Arrays.stream(OMSClient.mainFrame.getOwnedWindows()).filter(w -> w instanceof javax.swing.JWindow && w.isShowing()
                    && ClientSession.all(w).stream().anyMatch(c -> c instanceof javax.swing.JLabel && from.equals(((javax.swing.JLabel) c).getText()))).findFirst().orElse(null);
            assertTrue("no notification from Front Desk", notification != null);
            List<String> shown = new ArrayList<>();
            ClientSession.all(notification).stream().filter(c -> c instanceof javax.swing.JLabel).forEach(c -> shown.add(((javax.swing.JLabel) c).getText()));
            assertEquals(shown.toString(), "Enabled".equals(preview), shown.contains(text));
            java.awt.Component panel = ((javax.swing.JWindow) notification).getContentPane().getComponent(0);
            javax.swing.SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new java.awt.event.MouseEvent(panel, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
            assertTrue("the notification stays", !notification.isShowing());
            assertTrue("the chat window is not open", Arrays.stream(OMSClient.mainFrame.getOwnedWindows()).anyMatch(w -> w instanceof javax.swing.JDialog && w.isShowing()
                    && OMSClient.loadLabels().getString("CHAT_PANEL_TITLE").equals(((javax.swing.JDialog) w).getTitle())));
            // the chat button closes it again
            javax.swing.SwingUtilities.invokeAndWait(OMSClient.chatButton::doClick);
        }
    }

    /** CHT-1: the chat window closed by its title-bar X opens again at the chat button's next press. */
    @Test
    public void theChatWindowClosedByItsXOpensAtTheNextPress() throws Exception
    {
        ClientSession.controller();
        System.setProperty(BlueprintChatController.STORE_PROPERTY, Files.createTempDirectory("chat").toString());
        String title = OMSClient.loadLabels().getString("CHAT_PANEL_TITLE");
        javax.swing.SwingUtilities.invokeAndWait(OMSClient.chatButton::doClick);
        java.awt.Window chat = Arrays.stream(OMSClient.mainFrame.getOwnedWindows()).filter(w -> w instanceof javax.swing.JDialog && w.isShowing()
                && title.equals(((javax.swing.JDialog) w).getTitle())).findFirst().get();
        javax.swing.SwingUtilities.invokeAndWait(() -> chat.dispatchEvent(new java.awt.event.WindowEvent(chat, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        assertTrue("the X leaves it open", !chat.isShowing());
        javax.swing.SwingUtilities.invokeAndWait(OMSClient.chatButton::doClick);
        assertTrue("the next press opens no chat window", Arrays.stream(OMSClient.mainFrame.getOwnedWindows()).anyMatch(w -> w instanceof javax.swing.JDialog && w.isShowing()
                && title.equals(((javax.swing.JDialog) w).getTitle())));
        javax.swing.SwingUtilities.invokeAndWait(OMSClient.chatButton::doClick);
    }

    /** The messages that reach the queue within 10 seconds, read on the endpoint the clinic setting names. */
    static List<software.amazon.awssdk.services.sqs.model.Message> queued(String queueName)
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        try (SqsClient sqs = SqsClient.builder().region(Region.of(settings.getAwsRegion()))
                .endpointOverride(URI.create(OMSClient.getGeneralSetting(AWSService.ENDPOINT_SETTING, null)))
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create("test", "test"))).build())
        {
            String queueUrl = sqs.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build()).queueUrl();
            List<software.amazon.awssdk.services.sqs.model.Message> received = new ArrayList<>();
            long until = System.currentTimeMillis() + 10000;
            while (received.isEmpty() && System.currentTimeMillis() < until)
            {
                received = sqs.receiveMessage(ReceiveMessageRequest.builder().queueUrl(queueUrl).waitTimeSeconds(1).build()).messages();
            }
            return received;
        }
    }
}
