/*
 * Builds a Swing panel that summarises one SMS conversation in a MigLayout grid. The first two
 * columns span all three rows: the first holds an unread-count badge and the second a circle with
 * the client's initials, or a draft icon instead. The third column stacks three rows: participant
 * names with the last-answered time, the newest message or draft text, and a right-aligned row of
 * colored status tags. renderConversation does all of this only when the conversation's sending
 * number maps to a trip. It first calls updateLastMessage, which sets the lastMessageText and
 * deliverable fields that the rest of the same call reads. An HTML tooltip is built alongside,
 * holding the full names and the text of each tag.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.messaging.MessagingConstants;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.common.sms.SmsConversationParticipant;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.banner.CircleColorPanel;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.navigation.BorderedGradientLabel;
import com.vdurmont.emoji.EmojiParser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.layout.CC;
import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ArrayUtils;

public class ConversationPanel extends JPanel {
    
    /**
     * Holds listeners added through the overridden add/removePropertyChangeListener. It has no
     * field initializer, so a value set before the constructor body runs is kept, and the null
     * checks create it only once.
     */
    protected PropertyChangeSupport changeSupport;
    
    protected ResourceBundle labels;
    protected GlobalSettings globalSettings;

    protected BorderedGradientLabel unreadBadge;
    protected LinkLabel rowPanel;

    protected SimpleDateFormat timeFormat;
    protected SimpleDateFormat shortTimeFormat;

    protected Color backgroundColor;
    protected Color selectedColor;
    
    /**
     * Written by updateLastMessage at the start of each render: the newest message's text, cut to
     * draftTruncateLength characters plus "...", or "" when there are no messages or the newest
     * has no text.
     */
    protected String lastMessageText = null;
    /**
     * Starts true. updateLastMessage sets it to false when the newest message's delivery status is
     * one of the failed statuses. While it is false, renderConversation adds the invalid-number
     * tag.
     */
    protected boolean deliverable = true;

    /**
     * A joined name string longer than this is cut. For example, a 20-character string shows its
     * first 17 characters plus "...".
     */
    protected int nameTruncateLength = 17;
    /**
     * Used as the cut-off for both the draft text and the newest message text. For example, a
     * 60-character message shows its first 45 characters plus "...".
     */
    protected int draftTruncateLength = 45;

    /**
     * Icons are loaded by resource key once per instance, when the fields are initialised.
     */
    protected ImageIcon unlinkedIcon = OMSClient.loadIcon("SMS_MESSAGING_UNLINKED_CONVERSATION_ICON");
    protected ImageIcon draftIcon = OMSClient.loadIcon("SMS_MESSAGING_DRAFT_ICON");

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A null timeZone makes both date formats use the client's time zone. The format patterns come
     * from the GUI label bundle.
     */
    public ConversationPanel(Color backgroundColor, Color selectedColor, TimeZone timeZone) {
        super();

        this.backgroundColor = backgroundColor;
        this.selectedColor = selectedColor;

        labels = OMSUtil.getGuiLabels();

        globalSettings = OMSUtil.getGlobalSettings();

        timeFormat = new SimpleDateFormat(labels.getString("MESSAGING_PANEL_DATE_FORMAT"));
        shortTimeFormat = new SimpleDateFormat(labels.getString("MESSAGING_PANEL_DATE_SHORT_FORMAT"));

        timeFormat.setTimeZone(timeZone != null ? timeZone : OMSClient.getTimeZone());
        shortTimeFormat.setTimeZone(timeZone != null ? timeZone : OMSClient.getTimeZone());

        // The null check keeps any PropertyChangeSupport that addPropertyChangeListener may
        // already have created during the superclass constructor.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }

        // Zero outer insets. There are three columns with related-size gaps at both edges, and
        // only the third column grows. There are three vertically centred rows. The badge and icon
        // each span all three rows, so the later wrapped rows fall into the third column.
        setLayout(new MigLayout("insets 0",
                                "rel[][][grow]rel",
                                "rel[center][center][center]rel"
        ));
    }

    /**
     * selected picks the selected or normal background for every row panel. When hideTrip is
     * false, a trip tag is added. A null conversation, or one whose sending number maps to no
     * trip, adds nothing to the panel.
     */
    public void renderConversation(SmsConversation conversation, boolean selected, boolean hideTrip, int row) {
        if (conversation != null) {
            Trip trip = globalSettings.getTripBySmsSendingNumberId(conversation.getSmsSendingNumberId());
            if(trip != null) {
                StringBuilder tooltip = new StringBuilder("<html>");

                // Must run before the message row and the tags, because it sets lastMessageText
                // and deliverable. It also sorts the conversation's own message list in place,
                // newest first.
                updateLastMessage(conversation.getMessages());

                unreadBadge = new BorderedGradientLabel(GuiConstants.badgeColor, conversation.getNewMessageCount() > 99 ? "99+" : String.valueOf(conversation.getNewMessageCount()));
                unreadBadge.setFont(GuiConstants.badgeFont);
                unreadBadge.setRoundness(10);
                unreadBadge.setBorderThickness(0f);
                unreadBadge.setPreferredSize(new Dimension(28, 24));
                unreadBadge.setMinimumSize(new Dimension(28, 24));
                unreadBadge.setVisible(conversation.getNewMessageCount() > 0);

                // "span 1 3" takes one column across all three rows, so the badge sits centred
                // beside the whole text block.
                add(unreadBadge, "align center, span 1 3");

                //Client Icon...
                int iconSize = 48;
                // A fixed 48 by 48 pixel circle, with navy set as its background below, that will
                // hold the white initials label.
                CircleColorPanel clientIcon = new CircleColorPanel(new MigLayout("insets 0", "[fill]", "[fill]"), iconSize, null);
                clientIcon.setMinimumSize(new Dimension(iconSize, iconSize));
                clientIcon.setPreferredSize(new Dimension(iconSize, iconSize));
                clientIcon.setMaximumSize(new Dimension(iconSize, iconSize));
                clientIcon.setOpaque(false);
                clientIcon.setBorder(null);

                // Initials of the linked client's first and last name
                StringBuilder clientIconText = new StringBuilder("");
                // foundClient ends the loop at the first matching participant whose name yields
                // two initials. doNotText records whether any matching participant checked up to
                // that point is marked do-not-text.
                boolean foundClient = false;
                boolean doNotText = false;

                // Only a participant that is not the clinic and whose client id equals the
                // conversation's client id counts as a match. With no client id on the
                // conversation, nothing matches.
                for (Iterator<SmsConversationParticipant> iterator = conversation.getParticipants().iterator(); iterator.hasNext() && !foundClient; ) {
                    SmsConversationParticipant conversationParticipant = iterator.next();
                    if ((!conversationParticipant.isClinic()) && (conversation.getClientId() != null && conversation.getClientId().equals(conversationParticipant.getClientId()))) {
                        // Keeps only ASCII letters and spaces, collapses runs of spaces, then
                        // splits. For example, "Mary-Ann  O'Neil" becomes ["MaryAnn", "ONeil"] and
                        // gives "MO". A single-word name gives no initials, so the loop keeps
                        // looking.
                        String[] nameParts = conversationParticipant.getName().replaceAll("[^a-zA-Z ]", "").trim().replaceAll(" +", " ").split(" ");
                        if(nameParts.length > 1) {
                            clientIconText.append(nameParts[0].charAt(0));
                            clientIconText.append(nameParts[1].charAt(0));
                            foundClient = true;
                        }

                        if(conversationParticipant.isDoNotText()) {
                            doNotText = true;
                        }
                    }
                }

                // When no participant produced initials, a question mark is shown in the circle
                // instead.
                if(!foundClient) {
                    clientIconText.append("?");
                }

                // A fixed-size inner panel whose one spanning cell centres the initials label
                // horizontally inside the circle.
                JPanel textPanel = new  JPanel(new MigLayout("fill, insets 0"));

                JLabel iconText = new JLabel(clientIconText.toString());
                iconText.setFont(new Font("Dialog", Font.BOLD, 24));
                iconText.setForeground(Color.white);

                textPanel.setMinimumSize(new Dimension(iconSize, iconSize));
                textPanel.setPreferredSize(new Dimension(iconSize, iconSize));
                textPanel.setMaximumSize(new Dimension(iconSize, iconSize));
                textPanel.setOpaque(false);

                CC cc = new CC();

                cc.alignX("center").spanX();
                textPanel.add(iconText, cc);
                clientIcon.add(textPanel);

                clientIcon.setBackground(GuiConstants.navy);

                // A draft conversation shows the draft icon in the second column. The client
                // circle built above is then not added.
                if(conversation.isDraft()) {
                    JLabel label = new JLabel();
                    label.setIcon(draftIcon);
                    add(label, "align center, span 1 3");
                } else {
                    add(clientIcon, "align center, span 1 3");
                }
                // The name is in the growing left column. The date is pushed to the right-aligned
                // column.
                JPanel nameRow = new JPanel(new MigLayout("insets 0",
                        "[grow][right]",
                        "[]"
                ));
                nameRow.setBackground(selected ? selectedColor : backgroundColor);

                // Message pieces are added with "gapx 0", so emoji labels and text labels read as
                // one continuous line.
                JPanel messageRow = new JPanel(new MigLayout("insets 0",
                        " []1lp",
                        "[]"
                ));
                messageRow.setBackground(selected ? selectedColor : backgroundColor);

                // A single growing, right-aligned column, so the tag panel hugs the right edge.
                JPanel tagRow = new JPanel(new MigLayout("insets 0", "[grow, right]", "[]"));
                tagRow.setBackground(selected ? selectedColor : backgroundColor);

                // Three equal growing columns. The switch below decides how many columns each tag
                // spans.
                JPanel tagPanel = new JPanel(new MigLayout("insets 0",
                        "[grow][grow][grow]",
                        "[]"
                ));
                tagPanel.setBackground(selected ? selectedColor : backgroundColor);

                JLabel name = new JLabel();
                StringBuilder nameText = new StringBuilder("");
                // Non-clinic participants are joined with ", ". An alternate contact is written as
                // name, then in parentheses the relationship description, the TO_LABEL text and
                // the client name. For example, with a TO_LABEL of "to": "Ann Lee (Mother to Tom
                // Lee), Bob Ray".
                for (int index = 0; index < conversation.getNonClinicParticipants().size(); index++) {
                    SmsConversationParticipant conversationParticipant = conversation.getNonClinicParticipants().get(index);
                    if (conversationParticipant.getAlternateContactRelationshipId() != null) {
                        String relationship = globalSettings.getRelationship(conversationParticipant.getAlternateContactRelationshipId()).getDescription();
                        nameText.append(conversationParticipant.getName());
                        nameText.append(" (");
                        nameText.append(relationship);
                        nameText.append(" ");
                        nameText.append(labels.getString("TO_LABEL"));
                        nameText.append(" ");
                        nameText.append(conversationParticipant.getAlternateContactClientName());
                        nameText.append(")");
                    } else {
                        nameText.append(conversationParticipant.getName());
                    }

                    if (index < conversation.getNonClinicParticipants().size() - 1) {
                        nameText.append(", ");
                    }
                }

                StringBuilder nameTextTruncated = new StringBuilder("");
                // Only the label is truncated. The tooltip gets the full joined text.
                if(nameText.length() > nameTruncateLength) {
                    nameTextTruncated.append(nameText.substring(0, nameTruncateLength));
                    nameTextTruncated.append("...");
                } else {
                    nameTextTruncated.append(nameText);
                }

                name.setText(nameTextTruncated.toString());
                tooltip.append(nameText.toString());

                name.setFont(GuiConstants.nameFont);
                nameRow.add(name);

                // Stays empty, with the default font, when the conversation has no last-answered
                // time.
                JLabel date = new JLabel("");
                if (conversation.getLastAnsweredTime() != null) {
                    Date lastAnsweredDateTime = conversation.getLastAnsweredTime().getTime();
                    // "Today" and "yesterday" come from the current instant in the default time
                    // zone. Calendar.add rolls across month and year boundaries, so on January 1
                    // yesterday is December 31 of the previous year. The fields are compared one
                    // by one with the conversation's own Calendar.
                    Calendar today = Calendar.getInstance();
                    Calendar yesterday = Calendar.getInstance();
                    yesterday.add(Calendar.DATE, -1);

                    String dateText;
                    if(today.get(Calendar.YEAR) == conversation.getLastAnsweredTime().get(Calendar.YEAR) &&
                        today.get(Calendar.MONTH) == conversation.getLastAnsweredTime().get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) == conversation.getLastAnsweredTime().get(Calendar.DAY_OF_MONTH)) {

                        // Same calendar day gives the TODAY_AT_LABEL text plus the short time, the
                        // previous day gives the YESTERDAY_AT_LABEL text plus the short time, and
                        // anything older gives the full date format.
                        dateText = labels.getString("TODAY_AT_LABEL") + " " + shortTimeFormat.format(lastAnsweredDateTime);
                    } else if(yesterday.get(Calendar.YEAR) == conversation.getLastAnsweredTime().get(Calendar.YEAR) &&
                        yesterday.get(Calendar.MONTH) == conversation.getLastAnsweredTime().get(Calendar.MONTH) &&
                        yesterday.get(Calendar.DAY_OF_MONTH) == conversation.getLastAnsweredTime().get(Calendar.DAY_OF_MONTH)) {

                        dateText = labels.getString("YESTERDAY_AT_LABEL") + " " + shortTimeFormat.format(lastAnsweredDateTime);
                    } else {
                        dateText = timeFormat.format(lastAnsweredDateTime);
                    }

                    date.setText(dateText);
                    date.setFont(GuiConstants.plainSmallFont);
                }

                nameRow.add(date);

                List<JLabel> messages = new ArrayList<JLabel>();
                // A draft with text shows that text instead of the newest message, truncated the
                // same way as message text. A draft with no text falls through to the newest
                // message.
                if (conversation.isDraft() && conversation.getDraftMessage() != null) {
                    StringBuilder draftTextTruncated = new StringBuilder();
                    if(conversation.getDraftMessage().length() > draftTruncateLength) {
                        draftTextTruncated.append(conversation.getDraftMessage().substring(0, draftTruncateLength));
                        draftTextTruncated.append("...");
                    } else {
                        draftTextTruncated.append(conversation.getDraftMessage());
                    }
        
                    // Text that contains emoji is split by OMSClient.createEmojiLabels into
                    // several labels. Otherwise it stays as one label in the draft font.
                    if (!EmojiParser.extractEmojis(draftTextTruncated.toString()).isEmpty()) {
                        messages = OMSClient.createEmojiLabels(draftTextTruncated.toString(), GuiConstants.draftFont);
                    } else {
                        JLabel message;
                        message = new JLabel(draftTextTruncated.toString());
                        message.setFont(GuiConstants.draftFont);
                        messages.add(message);
                    }
                } else if (conversation.getMessages() != null && !conversation.getMessages().isEmpty()) {
                    // lastMessageText was set by updateLastMessage at the start of this call. When
                    // there are no messages and no draft, the message row stays empty.
                    if (!EmojiParser.extractEmojis(lastMessageText).isEmpty()) {
                        messages = OMSClient.createEmojiLabels(lastMessageText, GuiConstants.plainSmallFont);
                    } else {
                        messages.add(new JLabel(lastMessageText));
                    }
                }

                for(JLabel message : messages) {
                    messageRow.add(message, "gapx 0");
                }

                // Built as "Last, First" for the assigned user, looked up by branch id and user
                // id. It stays "" when no user is assigned.
                String userString = "";

                if(conversation.getUserId() != null) {
                    User user = globalSettings.getUser(new UserID(conversation.getBranchId(), conversation.getUserId()));
                    userString = user.getLastname() + ", " + user.getFirstname();
                }

                // Each tag's MigLayout width and height are its preferred size plus 20 pixels,
                // written with Double.toString. For example, a preferred size of 80 by 16 gives "w
                // 100.0, h 36.0".
                ColoredLabel noClientMatchLabel = new ColoredLabel(GuiConstants.clientTagColor, labels.getString("NO_LINKED_CLIENT_LABEL"));
                noClientMatchLabel.setFont(GuiConstants.plainSmallFont);
                String noClientMatchTagWidth = Double.toString(noClientMatchLabel.getPreferredSize().getWidth() + 20) ;
                String noClientMatchTagHeight = Double.toString(noClientMatchLabel.getPreferredSize().getHeight() + 20);

                ColoredLabel multipleMatchLabel = new ColoredLabel(GuiConstants.clientTagColor, labels.getString("MULTIPLE_PHONE_MATCHES_LABEL"));
                multipleMatchLabel.setFont(GuiConstants.plainSmallFont);
                String multipleMatchWidth = Double.toString(multipleMatchLabel.getPreferredSize().getWidth() + 20);
                String multipleMatchHeight = Double.toString(multipleMatchLabel.getPreferredSize().getHeight() + 20);

                ColoredLabel userIdTagLabel = new ColoredLabel(GuiConstants.userTagColor,userString);
                userIdTagLabel.setFont(GuiConstants.plainSmallFont);
                String userIdTagWidth = Double.toString(userIdTagLabel.getPreferredSize().getWidth() + 20);
                String userIdTagHeight = Double.toString(userIdTagLabel.getPreferredSize().getHeight() + 20);

                // The same trip that renderConversation found at the top of this call, so here it
                // is non-null.
                String tripLabelText = globalSettings.getTripBySmsSendingNumberId(conversation.getSmsSendingNumberId()).getDescription();
                ColoredLabel userTripTagLabel = new ColoredLabel(GuiConstants.tripTagColor, tripLabelText);
                userTripTagLabel.setFont(GuiConstants.plainSmallFont);
                String userTripTagWidth = Double.toString(userTripTagLabel.getPreferredSize().getWidth() + 20);
                String userTripTagHeight = Double.toString(userTripTagLabel.getPreferredSize().getHeight() + 20);

                ColoredLabel doNotTextLabel = new ColoredLabel(GuiConstants.warningTagColor, labels.getString("DO_NOT_TEXT_LABEL"));
                doNotTextLabel.setFont(GuiConstants.plainSmallFont);
                String doNotTextWidth = Double.toString(doNotTextLabel.getPreferredSize().getWidth() + 20);
                String doNotTextHeight = Double.toString(doNotTextLabel.getPreferredSize().getHeight() + 20);

                ColoredLabel invalidNumberLabel = new ColoredLabel(GuiConstants.warningTagColor, labels.getString("INVALID_NUMBER_LABEL"));
                invalidNumberLabel.setFont(GuiConstants.plainSmallFont);
                String invalidNumberWidth = Double.toString(invalidNumberLabel.getPreferredSize().getWidth() + 20);
                String invalidNumberHeight = Double.toString(invalidNumberLabel.getPreferredSize().getHeight() + 20);

                // When no tag applies, this hidden label is added using the invalid-number label's
                // padded size. Under MigLayout's default hide mode an invisible component still
                // takes its space, so the tag row keeps its height.
                ColoredLabel emptyTagLabel = new ColoredLabel(Color.WHITE, " ");
                emptyTagLabel.setFont(GuiConstants.plainSmallFont);
                String emptyTagWidth = Double.toString(invalidNumberLabel.getPreferredSize().getWidth() + 20);
                String emptyTagHeight = Double.toString(invalidNumberLabel.getPreferredSize().getHeight() + 20);

                // Tags are numbered from 1 in the order they will be shown
                HashMap tagMap = new HashMap();
                // Tags are filled in a fixed order: client link status, invalid number,
                // do-not-text, assigned user, trip. Each numbered tag stores four map keys:
                // "tagN", "tagWidthN", "tagHeightN" and "tagTooltipN".
                int numberOfTags = 0;
                boolean multipleMatchClientTag = false;
                boolean showTooltip = false;

                // With no linked client, exactly one of two tags is added. If the number matched
                // several clients, it is the multiple-match tag; otherwise it is the
                // no-linked-client tag. The flag set here chooses the explanatory text appended to
                // the tooltip after the tag list.
                if (conversation.getClientId() == null) {
                    numberOfTags++;
                    if (conversation.isMultipleMatchedNumbers()) {
                        tagMap.put("tag" + numberOfTags,multipleMatchLabel);
                        tagMap.put("tagWidth" + numberOfTags,multipleMatchWidth);
                        tagMap.put("tagHeight" + numberOfTags,multipleMatchHeight);
                        multipleMatchClientTag = true;
                        tagMap.put("tagTooltip" + numberOfTags, labels.getString("MULTIPLE_PHONE_MATCHES_LABEL"));
                    } else {
                        tagMap.put("tag" + numberOfTags,noClientMatchLabel);
                        tagMap.put("tagWidth" + numberOfTags,noClientMatchTagWidth);
                        tagMap.put("tagHeight" + numberOfTags,noClientMatchTagHeight);
                        showTooltip = true;
                        tagMap.put("tagTooltip" + numberOfTags, labels.getString("NO_LINKED_CLIENT_LABEL"));
                    }
                }

                // Set by updateLastMessage when the newest message's delivery status is one of the
                // failed statuses.
                if (!deliverable) {
                    numberOfTags++;
                    tagMap.put("tag" + numberOfTags,invalidNumberLabel);
                    tagMap.put("tagWidth" + numberOfTags,invalidNumberWidth);
                    tagMap.put("tagHeight" + numberOfTags,invalidNumberHeight);
                    tagMap.put("tagTooltip" + numberOfTags, labels.getString("INVALID_NUMBER_LABEL"));
                }

                // Set by the participant loop above when a matching client participant is marked
                // do-not-text.
                if (doNotText) {
                    numberOfTags++;
                    tagMap.put("tag" + numberOfTags,doNotTextLabel);
                    tagMap.put("tagWidth" + numberOfTags,doNotTextWidth);
                    tagMap.put("tagHeight" + numberOfTags,doNotTextHeight);
                    tagMap.put("tagTooltip" + numberOfTags, labels.getString("DO_NOT_TEXT_LABEL"));
                }

                if (conversation.getUserId() != null) {
                    numberOfTags++;
                    tagMap.put("tag" + numberOfTags,userIdTagLabel);
                    tagMap.put("tagWidth" + numberOfTags,userIdTagWidth);
                    tagMap.put("tagHeight" + numberOfTags,userIdTagHeight);
                    tagMap.put("tagTooltip" + numberOfTags, userString);
                }

                if (!hideTrip) {
                    numberOfTags++;
                    tagMap.put("tag" + numberOfTags,userTripTagLabel);
                    tagMap.put("tagWidth" + numberOfTags,userTripTagWidth);
                    tagMap.put("tagHeight" + numberOfTags,userTripTagHeight);
                    tagMap.put("tagTooltip" + numberOfTags, tripLabelText);
                }

                // The tag count sets the spans in the three-column tag panel. One tag spans all 3
                // columns, two tags span 2 and 1, three or four tags take one column each. Tag tooltips
                // are joined with " / ".
                switch (numberOfTags) {
                    // Cases 0 to 4 each place that many numbered tags and add their tooltips. For
                    // example, an unlinked conversation that has an assigned user and shows its
                    // trip gives 3 tags, one per column, and the tooltip "names<br><br>no-link
                    // text / Last, First / trip description".
                    case 0:
                        emptyTagLabel.setVisible(false);
                        tagPanel.add(emptyTagLabel, "w " + emptyTagWidth + ", h " + emptyTagHeight + ", align center, span 3");
                        break;
                    case 1:
                        tagPanel.add((ColoredLabel) tagMap.get("tag1"), "w " + (String) tagMap.get("tagWidth1") + ", h " + (String) tagMap.get("tagHeight1") + ", align center, span 3");
                        tooltip.append("<br><br>");
                        tooltip.append((String) tagMap.get("tagTooltip1"));
                        break;
                    case 2:
                        tagPanel.add((ColoredLabel) tagMap.get("tag1"), "w " + (String) tagMap.get("tagWidth1") + ", h " + (String) tagMap.get("tagHeight1") + ", align center, span 2");
                        tagPanel.add((ColoredLabel) tagMap.get("tag2"), "w " + (String) tagMap.get("tagWidth2") + ", h " + (String) tagMap.get("tagHeight2") + ", align center");
                        tooltip.append("<br><br>");
                        tooltip.append((String) tagMap.get("tagTooltip1"));
                        tooltip.append(" / ");
                        tooltip.append((String) tagMap.get("tagTooltip2"));
                        break;
                    case 3:
                        tagPanel.add((ColoredLabel) tagMap.get("tag1"), "w " + (String) tagMap.get("tagWidth1") + ", h " + (String) tagMap.get("tagHeight1") + ", align center");
                        tagPanel.add((ColoredLabel) tagMap.get("tag2"), "w " + (String) tagMap.get("tagWidth2") + ", h " + (String) tagMap.get("tagHeight2") + ", align center");
                        tagPanel.add((ColoredLabel) tagMap.get("tag3"), "w " + (String) tagMap.get("tagWidth3") + ", h " + (String) tagMap.get("tagHeight3") + ", align center");
                        tooltip.append("<br><br>");
                        tooltip.append((String) tagMap.get("tagTooltip1"));
                        tooltip.append(" / ");
                        tooltip.append((String) tagMap.get("tagTooltip2"));
                        tooltip.append(" / ");
                        tooltip.append((String) tagMap.get("tagTooltip3"));
                        break;
                    case 4:
                        tagPanel.add((ColoredLabel) tagMap.get("tag1"), "w " + (String) tagMap.get("tagWidth1") + ", h " + (String) tagMap.get("tagHeight1") + ", align center");
                        tagPanel.add((ColoredLabel) tagMap.get("tag2"), "w " + (String) tagMap.get("tagWidth2") + ", h " + (String) tagMap.get("tagHeight2") + ", align center");
                        tagPanel.add((ColoredLabel) tagMap.get("tag3"), "w " + (String) tagMap.get("tagWidth3") + ", h " + (String) tagMap.get("tagHeight3") + ", align center");
                        tagPanel.add((ColoredLabel) tagMap.get("tag4"), "w " + (String) tagMap.get("tagWidth4") + ", h " + (String) tagMap.get("tagHeight4") + ", align center");
                        tooltip.append("<br><br>");
                        tooltip.append((String) tagMap.get("tagTooltip1"));
                        tooltip.append(" / ");
                        tooltip.append((String) tagMap.get("tagTooltip2"));
                        tooltip.append(" / ");
                        tooltip.append((String) tagMap.get("tagTooltip3"));
                        tooltip.append(" / ");
                        tooltip.append((String) tagMap.get("tagTooltip4"));
                        break;
                }

                // Appended directly after the tag tooltips, with no separator in between.
                if (multipleMatchClientTag) {
                    tooltip.append(labels.getString("SMS_MESSAGING_MULTIPLE_MATCHED_CLIENTS_TOOL_TIP_LABEL"));
                } else if (showTooltip) {
                    tooltip.append(labels.getString("SMS_MESSAGING_CONVERSATION_NOT_LINKED_TO_CLIENT_TOOL_TIP_LABEL"));
                }

                tagRow.add(tagPanel);

                tooltip.append("</html>");

                // The HTML tooltip applies to the whole panel, not to a single tag.
                setToolTipText(tooltip.toString());

                // These three rows land in the third column because the spanning badge and icon
                // already fill the first two columns of all rows. "wrap" moves each row down to
                // the next grid row.
                add(nameRow, "grow, wrap");
                add(messageRow, "wrap");
                add(tagRow, "grow");
            }
        }
    }

    /**
     * Sorts the caller's list in place by sent time, newest first. It then stores the newest
     * message's text, truncated, and may clear deliverable. A null or empty list sets
     * lastMessageText to "" and leaves deliverable as it was.
     */
    private void updateLastMessage(List<SmsConversationMessage> messages) {
        StringBuilder lastMessageTextTruncated = new StringBuilder("");

        if (messages != null && !messages.isEmpty()) {
            // The comparator puts message2 before message1, which reverses the natural order so
            // the latest sentTime comes first.
            messages.sort((message1, message2) -> message2.getSentTime().compareTo(message1.getSentTime()));
            SmsConversationMessage lastMessage = messages.get(0);

            String message = lastMessage.getMessage();

            // A null message body leaves the text as "". A body of exactly 45 characters is kept
            // whole with no "...".
            if(message != null && message.length() > draftTruncateLength) {
                lastMessageTextTruncated.append(message.substring(0, draftTruncateLength));
                lastMessageTextTruncated.append("...");
            } else if (message != null) {
                lastMessageTextTruncated.append(message);
            }

            // ArrayUtils.contains checks the newest message's delivery status against each entry
            // of the failed-status array.
            if(ArrayUtils.contains(MessagingConstants.DELIVERY_FAILED_STATUSES, lastMessage.getDeliveryStatus())) {
                deliverable = false;
            }
        }

        lastMessageText = lastMessageTextTruncated.toString();
    }

    /**
     * Lazily creates the support object, so registration works even when it happens before the
     * constructor body has run.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Uses the support object created in the constructor or on an earlier add call.
        changeSupport.removePropertyChangeListener(listener);
    }
}
