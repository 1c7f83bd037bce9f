package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.common.sms.SmsConversationParticipant;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.admin.sms.SearchForSmsNumberDialog;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.sms.ConversationPanel;
import com.norvaza.oms.gui.sms.ConversationTableModel;
import com.norvaza.oms.gui.sms.SmsMessagesHistoryPanel;
import com.norvaza.oms.gui.toolbar.PrivilegedToolbarButton;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.faceless.pdf2.PDF;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Two-way SMS in the running client: SMS-3 (Setup > SMS Messaging: SmsMessagingConfigurationPanel's
 * enable, GUIController.showBooleanStringsCallback, then "use the clinic's number",
 * ProvisionNewHostedNumberDialog's save with the letter of authorization and the bill,
 * GUIController.provisionNumber, and the panel's reload, GUIController.loadSmsSendingNumbers),
 * SMS-2 (SmsMessagingPanel's new conversation after NewSmsConversationDialog,
 * GUIController.showSmsConversation) and SMS-1 (SmsMessagesHistoryPanel's Enter,
 * GUIController.showSmsConversationMessage, its Send again, the client's text through the SMS provider's stand-in,
 * and Mark Do Not Text, Mark As Spam, Delete and Restore, GUIController.showSmsConversationFlags), each
 * then the messaging panel's load, GUIController.loadConversations; SMS-3's new number searched at the SMS
 * provider (its stand-in) and ordered for the location (GUIController.searchNumbers and provisionNumber); the
 * toolbar's SMS Messaging (GUIController.openSmsMessaging).
 */
public class SmsJobsTest
{
    @Test
    public void theClinicsOwnNumberIsCreatedAssignedToTheLocationAndShown() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Map<Object, Object> smsSettings = new HashMap<>();
        smsSettings.put("enabled", Boolean.toString(true));
        smsSettings.put("smsProvider", OMSClient.getDefaultSmsProvider());
        ClientSession.Result enabled = new ClientSession.Result();
        controller.showBooleanStringsCallback(true, OMSClient.getSmsWhitelistCountryCodes().split(","), smsSettings, enabled);
        enabled.await();
        assertTrue("the next login's settings have SMS disabled", controller.omsService.getGlobalSettings().isInteractiveSmsEnabled());

        Trip trip = location(controller);
        SmsSendingNumber created = provisionClinicNumber(controller, trip, "555-" + (200 + System.nanoTime() % 800) + "-2200");
        assertEquals(Integer.valueOf((int) created.getItemId()), settings.getTrip(trip.getItemId()).getSmsSendingNumberId());

        ClientSession.Result numbers = new ClientSession.Result();
        controller.loadSmsSendingNumbers(numbers);
        boolean listed = false;
        for (Object o : (List<?>) numbers.await())
        {
            listed |= ((SmsSendingNumber) o).getItemId() == created.getItemId();
        }
        assertTrue("the number is not in the loaded numbers", listed);
        SmsSendingNumber shown = settings.getSmsSendingNumberByTripId(trip.getItemId());
        assertNotNull("the location shows no number", shown);
        assertEquals(created.getProvisionedNumber(), shown.getProvisionedNumber());
        assertTrue(shown.isProvisionedAndVerified());
    }

    @Test
    public void aNewConversationIsListedUnderTheClientAndAReplyMovesItToAnswered() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Trip trip = location(controller);
        provisionClinicNumber(controller, trip, "555-" + (200 + System.nanoTime() % 800) + "-2300");
        Client client = new Client();
        client.setSurname("Sms" + System.nanoTime());
        client.setGivenName("Rae");
        client.setLanguage((int) OMSClient.getGlobalSettings().getDefaultLanguage().getItemId());
        client.setSalutation((int) ((Salutation) OMSClient.getGlobalSettings().getSalutations().get(0)).getItemId());
        client.setStatus(1);
        client.setTripId(trip.getItemId());
        List<TelephoneDetails> telephones = new ArrayList<>();
        telephones.add(new TelephoneDetails("5552019876", null, "mobile", true, true));
        client.setTelephones(telephones);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        SchedulingLocation schedulingLocation = settings.getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation());
        SmsSendingNumber sms = settings.getSmsSendingNumberByTripId(trip.getItemId());
        assertTrue("the location is not offered for SMS", trip.getSmsParentTripId() == trip.getItemId() && sms != null && sms.isProvisionedAndVerified());
        String mobile = null;
        for (TelephoneDetails t : client.getTelephones())
        {
            if ("mobile".equals(t.getTelephoneType()))
            {
                mobile = t.getTelephoneNo();
            }
        }
        assertNotNull("the client's mobile is not offered as recipient", mobile);
        SmsConversation conversation = new SmsConversation();
        conversation.setBranchId((int) schedulingLocation.getBranchId());
        conversation.setSmsSendingNumberId(sms.getItemId());
        conversation.setDraft(true);
        conversation.setClientId((int) client.getId());
        conversation.setCreatedTime(Calendar.getInstance());
        conversation.setDeleted(false);
        conversation.setSpam(false);
        conversation.setAnswered(false);
        conversation.setUserId((int) controller.getCurrentUser().getItemId());
        List<SmsConversationParticipant> participants = new ArrayList<>();
        participants.add(new SmsConversationParticipant(sms.getProvisionedNumber(), trip.getDescription(), null, true, null, null));
        participants.add(new SmsConversationParticipant(sms.getCountryCode() + mobile.replaceFirst("^0", ""), null, (int) client.getId(), false, null,
                client.getGivenName() + " " + client.getSurname()));
        conversation.setParticipants(participants);
        ClientSession.Result inserted = new ClientSession.Result();
        controller.showSmsConversation(inserted, conversation);
        conversation = (SmsConversation) inserted.await();

        SmsConversation listed = conversation(controller, conversation.getConversationId());
        assertNotNull("the conversation is not listed", listed);
        assertEquals(client.getGivenName() + " " + client.getSurname(), listed.getNonClinicParticipants().get(0).getName());
        assertFalse(listed.isAnswered());

        SmsConversationMessage reply = new SmsConversationMessage();
        reply.setBranchId(listed.getBranchId());
        reply.setMessage("See you Tuesday " + System.nanoTime());
        reply.setSentByClinic(true);
        reply.setSentTime(Calendar.getInstance(OMSClient.getTimeZone()));
        reply.setDeliveryStatus("sent");
        reply.setNewMessage(false);
        reply.setUserId((int) controller.getCurrentUser().getItemId());
        reply.setUserDisplayName(controller.getCurrentUser().getFirstname() + " " + controller.getCurrentUser().getLastname());
        reply.setInternal(false);
        reply.setReminder(false);
        reply.setSenderPhoneNo(listed.getClinicParticipant().get(0).getMobileNumber());
        listed.getMessages().add(reply);
        boolean firstToGuest = listed.isDraft();
        listed.setDraft(false);
        ClientSession.Result sent = new ClientSession.Result();
        controller.showSmsConversationMessage(sent, reply, listed, firstToGuest);
        sent.await();

        SmsConversation answered = conversation(controller, conversation.getConversationId());
        assertTrue("the conversation is not in the Answered filter", answered.isAnswered() && !answered.isDeleted() && !answered.isSpam());
        assertEquals(1, answered.getMessages().size());
        assertEquals(reply.getMessage(), answered.getMessages().get(0).getMessage());
        assertFalse("the sent conversation stays under Drafts", answered.isDraft());

        // the clinic's second message, typed in the conversation's panel and sent, stays the clinic's;
        // the client's reply through the SMS provider's stand-in is the client's
        SmsConversation second = conversation(controller, conversation.getConversationId());
        SwingUtilities.invokeAndWait(() ->
        {
            SmsMessagesHistoryPanel panel = new SmsMessagesHistoryPanel(controller, null, second, controller.labels);
            panel.getComposeTextArea().clearPlaceholder();
            panel.getComposeTextArea().setText("Bring both aids");
            ((AbstractButton) CampaignMailingJobTest.find(panel, AbstractButton.class, b -> String.valueOf(((AbstractButton) b).getToolTipText())
                    .contains(">" + controller.labels.getString("SEND_BUTTON") + "<"))).doClick();
        });
        long until = System.currentTimeMillis() + 20000;
        while (answered.getMessages().size() < 2 && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            answered = conversation(controller, conversation.getConversationId());
        }
        assertTrue("the clinic's second message is stored as the client's", answered.getMessages().get(1).isSentByClinic() && answered.isAnswered());
        HttpURLConnection text = (HttpURLConnection) new URL(System.getProperty("telnyx.api.url") + "/messages").openConnection();
        text.setRequestMethod("POST");
        text.setDoOutput(true);
        text.getOutputStream().write(new JSONObject().put("from", answered.getNonClinicParticipants().get(0).getMobileNumber())
                .put("to", answered.getClinicParticipant().get(0).getMobileNumber()).put("text", "Will do").toString().getBytes("UTF-8"));
        assertEquals(200, text.getResponseCode());
        SmsConversation replied = conversation(controller, conversation.getConversationId());
        assertTrue("the client's reply is not the client's", !replied.getMessages().get(2).isSentByClinic() && !replied.isAnswered());

        // Mark Do Not Text (SmsMessagingPanel.toggleDoNotText): kept, shown (the menu then offers
        // Remove) and journaled in the user's name
        ClientJournalEntry change = new ClientJournalEntry();
        change.setClientID(new ClientID(answered.getBranchId(), answered.getClientId()));
        change.setGeneratedText("Do Not Text: No -> Yes");
        ClientSession.Result noText = new ClientSession.Result();
        controller.showSmsConversationFlags(noText, answered, false, false, false, false, true, change, (int) controller.getCurrentUser().getItemId());
        noText.await();
        SmsConversation noTextShown = conversation(controller, conversation.getConversationId());
        assertTrue("the menu still offers Mark Do Not Text", noTextShown.linkedClientIsDoNotText());
        ConversationPanel row = new ConversationPanel(Color.WHITE, Color.WHITE, OMSClient.getTimeZone());
        row.renderConversation(noTextShown, false, true, 0);
        assertTrue("the conversation shows no Do Not Text tag", row.getToolTipText().contains(OMSUtil.getGuiLabels().getString("DO_NOT_TEXT_LABEL")));
        ClientSession.Result journal = new ClientSession.Result();
        controller.loadClientJournalEntries(client, false, false, false, journal);
        for (Object entry : (List<?>) journal.await())
        {
            assertTrue("the journal entry names no user", !(entry instanceof ClientJournalEntry) || ((ClientJournalEntry) entry).getUserID() != null);
        }

        // Mark As Spam (SmsMessagingPanel.markSpam): the update answers the text the task reads
        answered.setSpam(true);
        ClientSession.Result marked = new ClientSession.Result();
        controller.showSmsConversationFlags(marked, answered, false, false, false, false, null, null, (int) controller.getCurrentUser().getItemId());
        assertTrue(marked.await() instanceof String);
        assertTrue("the conversation is not in the Spam filter", conversation(controller, conversation.getConversationId()).isSpam());

        // Delete, then Restore from the Trash (SmsMessagingPanel.deleteConversation and restoreConversation)
        SmsConversation trashed = conversation(controller, conversation.getConversationId());
        trashed.setDeleted(true);
        ClientSession.Result deleted = new ClientSession.Result();
        controller.showSmsConversationFlags(deleted, trashed, false, false, false, false, null, null, (int) controller.getCurrentUser().getItemId());
        deleted.await();
        trashed = conversation(controller, conversation.getConversationId());
        assertTrue("the deleted conversation is not in the Trash", trashed != null && trashed.isDeleted());
        trashed.setDeleted(false);
        ClientSession.Result restored = new ClientSession.Result();
        controller.showSmsConversationFlags(restored, trashed, false, true, false, true, null, null, (int) controller.getCurrentUser().getItemId());
        restored.await();
        assertFalse("the restored conversation stays in the Trash", conversation(controller, conversation.getConversationId()).isDeleted());
    }

    @Test
    public void aNewNumberSearchedByAreaCodeAndEndingIsOrderedAndShownAsTheLocationsNumber() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Trip trip = location(controller);
        // SearchForSmsNumberDialog's Search: area code, province, digits the number ends with
        String ending = String.valueOf(100 + System.nanoTime() % 100);
        ClientSession.Result found = new ClientSession.Result();
        controller.searchNumbers(settings.getTelnyxApiKey(), "CA", "613", "Ontario", null, null, ending, false, found);
        List<?> numbers = (List<?>) found.await();
        assertEquals(1, numbers.size());
        String phoneNumber = (String) ((Map<?, ?>) numbers.get(0)).get("phone_number");
        assertTrue(phoneNumber, phoneNumber.startsWith("+1613") && phoneNumber.endsWith(ending));

        // its Save: the number ordered for the location with the order the dialog builds
        SmsSendingNumber number = new SmsSendingNumber();
        number.setProvisionedNumber(phoneNumber);
        number.setCountryCode("+1");
        number.setProvisioningType("new_number");
        number.setVerificationType("none");
        HashMap<String, Object> order = new HashMap<>();
        order.put("phone_numbers", new HashMap[] { new HashMap<>(Map.of("phone_number", phoneNumber)) });
        order.put("customer_reference", settings.getClinicName());
        ClientSession.Result created = new ClientSession.Result();
        controller.provisionNumber(number, Long.valueOf(trip.getItemId()), null, null, null, order, created);
        SmsSendingNumber ordered = (SmsSendingNumber) created.await();
        assertEquals(phoneNumber, ordered.getProvisionedNumber());
        assertEquals(Integer.valueOf((int) ordered.getItemId()), settings.getTrip(trip.getItemId()).getSmsSendingNumberId());

        ClientSession.Result again = new ClientSession.Result();
        controller.searchNumbers(settings.getTelnyxApiKey(), "CA", "613", "Ontario", null, null, ending, false, again);
        assertTrue("an ordered number is offered again", ((List<?>) again.await()).isEmpty());
    }

    /** SearchForSmsNumberDialog: an area code typed, then Toll Free ticked; its Search lists toll-free numbers. */
    @Test
    public void aTollFreeSearchListsTollFreeNumbersThoughAnAreaCodeWasTyped() throws Exception
    {
        Trip trip = location(ClientSession.controller());
        JTable[] numbers = new JTable[1];
        SwingUtilities.invokeAndWait(() ->
        {
            SearchForSmsNumberDialog dialog = new SearchForSmsNumberDialog(OMSClient.mainFrame, false, null, trip, true, true);
            ((MaskedTextField) CampaignMailingJobTest.find(dialog.getContentPane(), MaskedTextField.class, c -> true)).setText("613");
            ((JCheckBox) CampaignMailingJobTest.find(dialog.getContentPane(), JCheckBox.class,
                    c -> OMSUtil.getGuiLabels().getString("TOLL_FREE_LABEL").equals(((JCheckBox) c).getText()))).doClick();
            numbers[0] = (JTable) CampaignMailingJobTest.find(dialog.getContentPane(), JTable.class, c -> true);
            ((JButton) CampaignMailingJobTest.find(dialog.getContentPane(), JButton.class,
                    c -> OMSUtil.getGuiLabels().getString("SEARCH_BUTTON").equals(((JButton) c).getText()))).doClick();
        });
        long until = System.currentTimeMillis() + 20000;
        while (numbers[0].getModel().getRowCount() == 0 && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        assertTrue("no numbers listed", numbers[0].getModel().getRowCount() > 0);
        String number = ((SmsSendingNumber) ((AbstractItemTableModel) numbers[0].getModel()).getItemAt(0)).getProvisionedNumber();
        assertTrue(number, number.startsWith("+1800"));
    }

    /** The toolbar's SMS Messaging, clicked twice (from another tab the second time): one SMS Messaging tab, selected. */
    @Test
    public void theToolbarsSmsMessagingSelectsItsOneTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String title = controller.labels.getString("SMS_MESSAGING_PANEL_TITLE");
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        AbstractButton sms = (AbstractButton) CampaignMailingJobTest.find(OMSClient.mainFrame.getContentPane(), PrivilegedToolbarButton.class,
                b -> title.equals(((AbstractButton) b).getText()) || title.equals(((AbstractButton) b).getToolTipText()));
        List<Integer> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            sms.doClick();
            tabs.setSelectedIndex(0);
            sms.doClick();
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                if (title.equals(tabs.getTitleAt(i)))
                {
                    shown.add(i);
                }
            }
        });
        assertEquals("SMS Messaging tabs", 1, shown.size());
        assertEquals(tabs.getSelectedIndex(), shown.get(0).intValue());
        SwingUtilities.invokeAndWait(() -> tabs.removeTabAt(shown.get(0)));
    }

    /**
     * A text from a number no client has, then in SMS Messaging its conversation, shown with its compose
     * area spell-checked, and its Link To Client ▸ New Quickadd: the quick-add created is linked and the
     * conversation's row shows its name.
     */
    @Test
    public void linkToClientsNewQuickaddLinksTheConversationToTheQuickAddItCreates() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SmsSendingNumber clinic = provisionClinicNumber(controller, location(controller), "555-" + (200 + System.nanoTime() % 800) + "-2400");
        String mobile = "+1613555" + (1000 + System.nanoTime() % 9000);
        HttpURLConnection text = (HttpURLConnection) new URL(System.getProperty("telnyx.api.url") + "/messages").openConnection();
        text.setRequestMethod("POST");
        text.setDoOutput(true);
        text.getOutputStream().write(new JSONObject().put("from", mobile).put("to", clinic.getProvisionedNumber()).put("text", "Who is this?").toString().getBytes("UTF-8"));
        assertEquals(200, text.getResponseCode());
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadConversations(loaded, null);
        String id = ((List<?>) loaded.await()).stream().map(c -> (SmsConversation) c).filter(c -> mobile.equals(c.getNonClinicParticipants().get(0).getMobileNumber()))
                .findFirst().get().getConversationId();
        // the toolbar's SMS Messaging, the conversation's row right-clicked, Link To Client, New Quickadd
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        String title = controller.labels.getString("SMS_MESSAGING_PANEL_TITLE");
        SwingUtilities.invokeAndWait(((AbstractButton) CampaignMailingJobTest.find(OMSClient.mainFrame.getContentPane(), PrivilegedToolbarButton.class,
                b -> title.equals(((AbstractButton) b).getText()) || title.equals(((AbstractButton) b).getToolTipText())))::doClick);
        javax.swing.JTable list = (javax.swing.JTable) CampaignMailingJobTest.find((java.awt.Container) tabs.getSelectedComponent(), javax.swing.JTable.class,
                t -> ((javax.swing.JTable) t).getModel() instanceof ConversationTableModel);
        Integer[] row = new Integer[1];
        for (long end = System.currentTimeMillis() + 20000; row[0] == null && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() -> row[0] = ((ConversationTableModel) list.getModel()).findRowByConversationId(id));
        }
        java.awt.Rectangle cell = list.getCellRect(list.convertRowIndexToView(row[0]), 0, true);
        // the row clicked shows the conversation, whose compose area underlines a misspelled word
        ClientSession.click(list, new java.awt.Point(cell.x + 20, cell.y + 20), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        javax.swing.text.JTextComponent compose = ((SmsMessagesHistoryPanel) CampaignMailingJobTest.find((java.awt.Container) tabs.getSelectedComponent(),
                SmsMessagesHistoryPanel.class, p -> true)).getComposeTextArea();
        SwingUtilities.invokeAndWait(() -> compose.setText("Zqxwvj"));
        for (long end = System.currentTimeMillis() + 5000; compose.getHighlighter().getHighlights().length == 0 && System.currentTimeMillis() < end; Thread.sleep(100))
        {
        }
        assertEquals("the compose area's misspelled word is not underlined", 1, compose.getHighlighter().getHighlights().length);
        SwingUtilities.invokeAndWait(() -> compose.setText(""));
        ClientSession.click(list, new java.awt.Point(cell.x + 20, cell.y + 20), java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        String link = controller.labels.getString("LINK_TO_CLIENT_LABEL");
        ClientSession.click(CampaignMailingJobTest.find(OMSClient.mainFrame.getLayeredPane(), javax.swing.JMenuItem.class,
                m -> m.isShowing() && link.equals(((javax.swing.JMenuItem) m).getText())), new java.awt.Point(5, 5), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        java.awt.Window picker = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.client.SelectOrCreateQuickAddDialog);
        SwingUtilities.invokeLater(((AbstractButton) CampaignMailingJobTest.find(picker, javax.swing.JButton.class,
                b -> controller.labels.getString("NEW_QUICKADD_BUTTON").equals(((AbstractButton) b).getText())))::doClick);
        java.awt.Window quickAdd = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.quickadd.ResultQuickAddDialog);
        String surname = "Quill" + System.nanoTime() % 100000;
        SwingUtilities.invokeAndWait(() ->
        {
            List<java.awt.Component> names = ClientSession.all(quickAdd).stream().filter(c -> c.getClass() == javax.swing.JFormattedTextField.class).toList();
            ((javax.swing.JTextField) names.get(0)).setText("Ivy");
            ((javax.swing.JTextField) names.get(1)).setText(surname);
        });
        FormsAndTemplatesJobsTest.telephoneAndReferrer(quickAdd, mobile.substring(2));
        SwingUtilities.invokeLater(((AbstractButton) CampaignMailingJobTest.find(quickAdd, javax.swing.JButton.class,
                b -> controller.labels.getString("CREATE_BUTTON").equals(((AbstractButton) b).getText())))::doClick);
        SmsConversation linked = conversation(controller, id);
        for (long end = System.currentTimeMillis() + 20000; linked.getClientId() == null && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            linked = conversation(controller, id);
        }
        SwingUtilities.invokeAndWait(() -> tabs.remove(tabs.indexOfTab(title)));
        assertNotNull("the conversation is linked to no client", linked.getClientId());
        ConversationPanel shown = new ConversationPanel(Color.WHITE, Color.WHITE, OMSClient.getTimeZone());
        shown.renderConversation(linked, false, true, 0);
        assertTrue(shown.getToolTipText(), shown.getToolTipText().contains("Ivy " + surname));
    }

    /**
     * SMS-1: in SMS Messaging, Quick Find keeps a conversation when its client's name, number (its digits
     * or as the conversation shows it) or last message is typed, and leaves it out for a name it lacks.
     */
    @Test
    public void quickFindFindsAConversationByItsClientsNameNumberAndLastMessage() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip trip = location(controller);
        SmsSendingNumber clinic = provisionClinicNumber(controller, trip, "555-" + (200 + System.nanoTime() % 800) + "-2500");
        Client client = DocumentJobsTest.newClient(controller, "Stone");
        String mobile = "+1613555" + (1000 + System.nanoTime() % 9000);
        SmsConversation conversation = new SmsConversation();
        conversation.setBranchId(client.getBranchId());
        conversation.setSmsSendingNumberId(clinic.getItemId());
        conversation.setClientId((int) client.getId());
        conversation.setParticipants(new ArrayList<>(List.of(new SmsConversationParticipant(clinic.getProvisionedNumber(), trip.getDescription(), null, true, null, null),
                new SmsConversationParticipant(mobile, null, (int) client.getId(), false, null, null))));
        ClientSession.Result inserted = new ClientSession.Result();
        controller.showSmsConversation(inserted, conversation);
        String id = ((SmsConversation) inserted.await()).getConversationId();
        HttpURLConnection text = (HttpURLConnection) new URL(System.getProperty("telnyx.api.url") + "/messages").openConnection();
        text.setRequestMethod("POST");
        text.setDoOutput(true);
        text.getOutputStream().write(new JSONObject().put("from", mobile).put("to", clinic.getProvisionedNumber()).put("text", "Whistling since Tuesday").toString().getBytes("UTF-8"));
        assertEquals(200, text.getResponseCode());
        // the toolbar's SMS Messaging, then its Quick Find
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        String title = controller.labels.getString("SMS_MESSAGING_PANEL_TITLE");
        SwingUtilities.invokeAndWait(((AbstractButton) CampaignMailingJobTest.find(OMSClient.mainFrame.getContentPane(), PrivilegedToolbarButton.class,
                b -> title.equals(((AbstractButton) b).getText()) || title.equals(((AbstractButton) b).getToolTipText())))::doClick);
        javax.swing.JTable list = (javax.swing.JTable) CampaignMailingJobTest.find((java.awt.Container) tabs.getSelectedComponent(), javax.swing.JTable.class,
                t -> ((javax.swing.JTable) t).getModel() instanceof ConversationTableModel);
        TableSearchFilter quickFind = (TableSearchFilter) CampaignMailingJobTest.find((java.awt.Container) tabs.getSelectedComponent(), TableSearchFilter.class, f -> true);
        try
        {
            for (long end = System.currentTimeMillis() + 20000; !listed(list, quickFind, "", id) && System.currentTimeMillis() < end; Thread.sleep(200))
            {
            }
            for (String typed : List.of(client.getSurname(), mobile.substring(2), "555-" + mobile.substring(8), "whistling since"))
            {
                assertTrue("Quick Find leaves the conversation out for " + typed, listed(list, quickFind, typed, id));
            }
            assertFalse(listed(list, quickFind, client.getSurname() + "x", id));
        } finally
        {
            SwingUtilities.invokeAndWait(() -> tabs.remove(tabs.indexOfTab(title)));
        }
    }

    /** Quick Find given the text typed: whether the conversation is among the rows shown. */
    private static boolean listed(javax.swing.JTable list, TableSearchFilter quickFind, String typed, String conversationId) throws Exception
    {
        boolean[] found = new boolean[1];
        SwingUtilities.invokeAndWait(() ->
        {
            quickFind.setText(typed);
            for (int i = 0; i < list.getRowCount(); i++)
            {
                found[0] |= conversationId.equals(((SmsConversation) ((ConversationTableModel) list.getModel()).getItemAt(list.convertRowIndexToModel(i))).getConversationId());
            }
        });
        return found[0];
    }

    /** The trip of the user's default scheduling location. */
    static Trip location(GUIController controller)
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        return settings.getTrip(settings.getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
    }

    /**
     * SMS-3: with interactive SMS on, the Main menu offers SMS usage right after Document Usage, which
     * opens the usage of each sending number (fetchSmsUsage) with its total row.
     */
    @Test
    public void theMainMenusSmsUsageOpensTheUsageOfTheSendingNumbers() throws Exception
    {
        ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        boolean enabled = settings.isInteractiveSmsEnabled();
        Beans.set(settings, "interactiveSmsEnabled", true);
        javax.swing.JMenu main = OMSClient.mainFrame.getJMenuBar().getMenu(0);
        try
        {
            SwingUtilities.invokeAndWait(main::doClick);
            List<java.awt.Component> items = java.util.Arrays.asList(main.getMenuComponents());
            javax.swing.JMenuItem usage = (javax.swing.JMenuItem) items.stream().filter(c -> c instanceof javax.swing.JMenuItem
                    && OMSClient.loadLabels().getString("SMS_USAGE_DIALOG_TITLE").equals(((javax.swing.JMenuItem) c).getText())).findFirst().get();
            assertTrue("not offered", usage.isVisible());
            assertEquals(OMSClient.loadLabels().getString("DOCUMENT_USAGE_LABEL"), ((javax.swing.JMenuItem) items.get(items.indexOf(usage) - 1)).getText());
            SwingUtilities.invokeLater(usage::doClick);
            com.norvaza.oms.gui.admin.SmsUsageDialog dialog = CardPaymentJobTest.shown(com.norvaza.oms.gui.admin.SmsUsageDialog.class);
            javax.swing.JTable table = SetupJobsTest.find(dialog, javax.swing.JTable.class, null);
            List<Object> total = new ArrayList<>();
            SwingUtilities.invokeAndWait(() ->
            {
                for (int column = 0; column < table.getColumnCount(); column++)
                {
                    total.add(table.getValueAt(table.getRowCount() - 1, column));
                }
                SetupJobsTest.find(dialog, javax.swing.JButton.class, OMSClient.loadLabels().getString("CLOSE_BUTTON")).doClick();
            });
            assertTrue(total.toString(), total.contains(OMSClient.loadLabels().getString("TOTAL_COLUMN_LABEL")));
        } finally
        {
            Beans.set(settings, "interactiveSmsEnabled", enabled);
            SwingUtilities.invokeAndWait(javax.swing.MenuSelectionManager.defaultManager()::clearSelectedPath);
        }
    }

    /** ProvisionNewHostedNumberDialog's save: the typed number with the two PDFs chosen. */
    private static SmsSendingNumber provisionClinicNumber(GUIController controller, Trip trip, String typed) throws Exception
    {
        String countryCode = OMSClient.getGlobalSettings().getCountryCode();
        SmsSendingNumber number = new SmsSendingNumber();
        number.setProvisionedNumber("+" + countryCode + OMSUtil.getTelephoneNumber(true, typed.trim()));
        number.setCountryCode("+" + countryCode);
        number.setProvisioningType("hosted_number");
        number.setVerificationType(number.isTollFree() ? "toll-free" : "none");
        HashMap<String, Object> order = new HashMap<>();
        order.put("loa", pdf());
        order.put("bill", pdf());
        ClientSession.Result created = new ClientSession.Result();
        controller.provisionNumber(number, Long.valueOf(trip.getItemId()), null, null, order, null, created);
        return (SmsSendingNumber) created.await();
    }

    private static byte[] pdf() throws Exception
    {
        PDF pdf = new PDF();
        pdf.newPage(595, 842);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.render(out);
        return out.toByteArray();
    }

    private static SmsConversation conversation(GUIController controller, String conversationId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadConversations(loaded, null);
        for (Object o : (List<?>) loaded.await())
        {
            if (conversationId.equals(((SmsConversation) o).getConversationId()))
            {
                return (SmsConversation) o;
            }
        }
        return null;
    }
}
