/*
 * Swing panel that shows one SMS conversation and lets the user reply to it. When a conversation
 * is set, buildUi lays out three rows: a header with the client's initials and each non-clinic
 * participant's name and number, a scrolling list of message bubbles grouped under date
 * separators, and a compose area with Message and Note tabs and quick-action buttons. When no
 * conversation is set, it shows only an empty-state label. setConversation rebuilds every child
 * and reloads the bubbles in time order through addMessageBubble, which shares lastDateLabel with
 * loadMessages to decide where a date separator goes. sendMessage turns the composed text (emoji
 * icons included) into a message, adds it to the conversation and its bubble, and then notifies
 * mainWindowActions.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.messaging.MessagingConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.common.sms.SmsConversationParticipant;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.TextComponentQuickActionsPanel;
import com.norvaza.oms.gui.common.EmojiPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.StyledTextPane;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PlaceholderTextBox;
import com.norvaza.oms.gui.common.banner.CircleColorPanel;
import com.norvaza.oms.gui.common.banner.RoundedColorPanel;
import com.vdurmont.emoji.EmojiParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import net.miginfocom.layout.CC;
import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ArrayUtils;

/**
 * Implements the panel for displaying an interactive SMS history panel of a given conversation
 */
public class SmsMessagesHistoryPanel extends ResultPanel implements PropertyChangeListener {
	
	/**
	 * Value of selectedTab while the Message tab is active; messages sent from it are not
	 * internal.
	 */
	public final int messageTab = 1;

	/**
	 * Value of selectedTab while the Note tab is active; sendMessage marks messages sent from it
	 * as internal.
	 */
	public final int noteTab = 2;

	/**
	 * Property name fired by addSpellChecker, with the compose text area as the new value.
	 */
	public final static String spellCheckerEventName = "addSpellCheckerToComponent";

	public final static String snippetCategoriesEventName = "retrieveTextSnippetCategories";

	/**
	 * Background of clinic-sent bubbles that are not internal notes.
	 */
	protected final static Color clinicMessageColor = new Color(153, 204, 255, 255);

	/**
	 * Background of every bubble that the clinic did not send.
	 */
	protected final static Color clientMessageColor = new Color(202, 202, 202, 255);

	protected final static Color panelBackgroundColor = new Color(232, 232, 232);

	/**
	 * Background of internal-note bubbles, and of the compose area while the Note tab is selected,
	 * so a note draft looks like the bubble it becomes.
	 */
	protected final static Color internalMessageColor = new Color(255, 229, 153);

	protected final static Color borderColor = new Color(153, 153, 153);

	protected final static Font emptyStateFont = new Font("Dialog", Font.PLAIN, 17);

	/**
	 * Only used divided by 6, so bubble corners get the value 15 as their rounding argument.
	 */
	protected final int bubbleSize = 90;

	/**
	 * Height cap on a bubble's text, set together with the width cap historyWidth minus 90.
	 */
	protected final int bubbleMaxHeight = 2000;
	
	/**
	 * Used as both the compose container's minimum height and its row height constraint in the
	 * main layout.
	 */
	protected final int composePanelHeight = 145;

	protected final int composeInset = 10;

	/**
	 * Nominal width of the history; text inside a bubble is capped at 430 - 90 = 340 pixels, and
	 * the emoji line-splitting math uses the same 340.
	 */
	protected final int historyWidth = 430;

	protected final String newlineText = "\n";

	/**
	 * Name under which an emoji icon style is added to the compose text area whenever an emoji is
	 * inserted.
	 */
	protected final String iconStyleName = "iconStyle";

	protected ResultCallback resultCallback;

	protected MainWindowActions mainWindowActions;

	protected SmsConversation conversation;

	protected PropertyChangeSupport propertyChangeSupport;

	protected SimpleDateFormat dateFormat;

	protected SimpleDateFormat dateTimeFormat;

	protected SimpleDateFormat shortTimeFormat;

	/**
	 * Formatted day of the most recent date separator added to messageListPanel, or null. While it
	 * is null, the next bubble always gets a separator.
	 */
	protected String lastDateLabel = null;

	protected Font boldFont;

	/**
	 * Attributes of boldFont plus underline, used to derive the font of whichever tab label is
	 * selected.
	 */
	protected Map underlineAttributes;

	protected Font plainFont;

	protected int selectedTab;

	protected HashMap<Long, String> deliveryStatusById = new HashMap<Long, String>();

	protected JScrollPane messageScrollPane;

	protected JScrollPane composeScrollPane;

	protected JPanel messageListPanel;

	protected JPanel composeContainer;
	
	protected JPanel headerPanel;

	protected PlaceholderTextBox composeTextArea;

	protected JPanel tabPanel;

	protected JLabel messageTabLabel;

	protected JLabel noteTabLabel;

	protected JLabel emptyStateLabel;
	
	protected TextComponentQuickActionsPanel quickActionsPanel;
	
	protected EmojiPanel emojiPickerPanel;
	
	/**
	 * Popup holding emojiPickerPanel, or null while it is hidden. toggleEmojiPicker uses the null
	 * check to decide between showing and hiding.
	 */
	protected Popup emojiPopup;
	
	/**
	 * Created only when the integration setting and the user privilege both allow it; otherwise
	 * stays null.
	 */
	protected JPopupMenu blueprintAiMenu;
	

	public SmsMessagesHistoryPanel(MainWindowActions mainWindowActions, ResultCallback resultCallback,
			SmsConversation conversation, ResourceBundle resourceBundle) {
		this.labels = resourceBundle;
		this.mainWindowActions = mainWindowActions;
		this.resultCallback = resultCallback;
		this.conversation = conversation;

		// All three formatters come from resource-bundle patterns and use the client time zone, so
		// formatted days agree with the Today/Yesterday comparisons in formatDate.
		this.dateFormat = new SimpleDateFormat(resourceBundle.getString("MESSAGING_HISTORY_PANEL_DATE_FORMAT_PART_ONE"));
		this.dateTimeFormat = new SimpleDateFormat(
				resourceBundle.getString("MESSAGING_HISTORY_PANEL_DATE_FORMAT_PART_TWO"));
		this.shortTimeFormat = new SimpleDateFormat(
				resourceBundle.getString("MESSAGING_HISTORY_PANEL_DATE_FORMAT_SHORT"));
		dateFormat.setTimeZone(OMSClient.getTimeZone());
		dateTimeFormat.setTimeZone(OMSClient.getTimeZone());
		shortTimeFormat.setTimeZone(OMSClient.getTimeZone());

		this.boldFont = new Font("Dialog", Font.BOLD, 16);
		this.underlineAttributes = boldFont.getAttributes();
		// The underline is added to the map taken from boldFont. Deriving from boldFont with this
		// map gives a bold underlined font for the selected tab.
		underlineAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		this.selectedTab = messageTab;

		this.plainFont = new Font("Dialog", Font.PLAIN, 16);

		this.propertyChangeSupport = new PropertyChangeSupport(this);
		// buildUi must come after the fonts and formats above, because it uses boldFont, plainFont
		// and underlineAttributes for the tab labels.
		buildUi();

		// Without a conversation, buildUi creates no compose area, so the compose-related setup is
		// skipped. Unlike setConversation, this path does not load messages or scroll.
		if (this.conversation != null) {
			initBlueprintAiMenu();

			composeTextArea.addKeyListener(new SmsHistoryKeyHandler(this));
			mainWindowActions.showTextComponent(composeTextArea);
			composeTextArea.setText("");
			composeTextArea.focusLost(null);
		}
		
		// Created after buildUi in both branches and never recreated by setConversation, so the
		// same picker and its listener registration survive rebuilds.
		emojiPickerPanel = new EmojiPanel();
		emojiPickerPanel.addPropertyChangeListener(this);
		
		validate();
	}

	/**
	 * Does nothing without a conversation, because the compose text area then does not exist.
	 */
	public void addSpellChecker() {
		if (conversation != null) {
			fireEvent(spellCheckerEventName, null, composeTextArea);
		}
	}

	public void fireEvent(String eventId, Object oldValue, Object newValue) {
		// Recreates the support object if the field is null, so firing an event never dereferences
		// a null field.
		if (propertyChangeSupport == null) {
			propertyChangeSupport = new PropertyChangeSupport(this);
		}
		propertyChangeSupport.firePropertyChange(eventId, oldValue, newValue);
	}

	private void buildUi() {
		// The two branches give different layouts: three stacked rows for a conversation, or a
		// single centred label for the empty state.
		if (conversation != null) {
			// Columns fill the width; the rows are header, growing message list and compose area,
			// with zero gaps between them.
			setLayout(new MigLayout("insets 0", "[grow, fill]", "[]0[grow]0[]"));
			setBorder(new CompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(0, 0, 0, 0)));
			setMaximumSize(null);

			headerPanel = new JPanel(new MigLayout("fill", "[grow, center]", "[grow, center]"));
			headerPanel.setBackground(panelBackgroundColor);
			// Must follow the creation of headerPanel, which refreshParticipants clears and fills.
			refreshParticipants();

			messageScrollPane = new JScrollPane();
			messageScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			// loadMessages later replaces this layout with "fillx, nogrid" so bubbles can be
			// placed left or right independently.
			messageListPanel = new JPanel(new MigLayout("fill"));
			messageScrollPane.setBackground(Color.WHITE);
			messageScrollPane.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, borderColor));
			messageListPanel.setBorder(null);
			messageListPanel.setBackground(Color.white);
			messageScrollPane.setViewportView(messageListPanel);

			composeContainer = new RoundedColorPanel(new MigLayout("insets 0", "[grow, fill]", "[grow, fill]"), 10, null);
			composeContainer.setBackground(Color.white);
			// The panel has not been laid out yet, so getWidth() returns 0 here; only the minimum
			// height takes effect.
			composeContainer.setMinimumSize(new Dimension(composeContainer.getWidth(), composePanelHeight));

			tabPanel = new JPanel(new MigLayout("insets 5 10 5 10"));
			tabPanel.setBackground(Color.white);
			tabPanel.setBorder(null);
			messageTabLabel = new JLabel("Message");
			messageTabLabel.setFont(boldFont.deriveFont(underlineAttributes));
			messageTabLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			messageTabLabel.addMouseListener(new SmsHistoryMouseHandler(this));
			noteTabLabel = new JLabel("Note");
			noteTabLabel.setFont(plainFont);
			noteTabLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			noteTabLabel.addMouseListener(new SmsHistoryTableMouseHandler(this));
			tabPanel.add(messageTabLabel);
			tabPanel.add(noteTabLabel);

			// The hint is chosen by the same user setting, "chatEnterKeyEnabled" with default
			// true, that bindEnterKeyBehavior reads, so the hint names the key combination that
			// actually sends.
			composeTextArea = new PlaceholderTextBox(OMSClient.getGuiController().getCurrentUser().getConfigurationBoolean("chatEnterKeyEnabled", true) 
					? labels.getString("SMS_COMPOSE_MESSAGE_TEXT_AREA_HINT_ENTER_LABEL") : labels.getString("SMS_COMPOSE_MESSAGE_TEXT_AREA_HINT_LABEL"));
			composeTextArea.setLayout(new MigLayout("insets 0"));
			composeTextArea.setBackground(Color.white);
			composeTextArea.setBorder(null);
			composeTextArea.addMouseListener(new SmsHistoryPopupHandler(this));

			composeScrollPane = new JScrollPane();
			composeScrollPane.setBackground(Color.white);
			composeScrollPane.setHorizontalScrollBar(null);
			composeScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 5));
			composeScrollPane.setViewportView(composeTextArea);

			// This panel is passed in and also registered as a property listener, which is how
			// "acceptRewrite" and "requestReplyToParentAction" events reach propertyChange.
			quickActionsPanel = new TextComponentQuickActionsPanel(composeTextArea, OMSClient.getCurrentUser(), this, false, true, false, false);
			quickActionsPanel.addPropertyChangeListener(this);
			quickActionsPanel.setBorder(null);
			// The emoji and send buttons take method references that receive the ActionEvent;
			// toggleEmojiPicker needs its source to position the popup.
			quickActionsPanel.addButton(labels.getString("EMOJIS_BUTTON"), 
					OMSClient.loadIcon("EMOJI_GRAYSCALE_ICON"), 
					this::toggleEmojiPicker,
					"gapleft 5");
			quickActionsPanel.addButton(labels.getString("INSERT_CLINIC_NAME_LABEL"), 
					OMSUtil.loadIcon("INSERT_CLINIC_NAME_GRAYSCALE_ICON"), 
					e -> insertClinicName(), 
					"gapleft 5");
			quickActionsPanel.addButton(labels.getString("INSERT_USER_SIGNATURE_LABEL"), 
					OMSUtil.loadIcon("INSERT_USER_SIGNATURE_GRAYSCALE_ICON"), 
					e -> insertUserSignature(), 
					"gapleft 5");
			// "gapleft push" takes all free space to its left, pushing Send to the right edge
			// while the other buttons stay grouped on the left.
			quickActionsPanel.addButton(labels.getString("SEND_BUTTON"), 
					OMSClient.loadIcon("SEND_SMS_AND_CHAT_ICON"), 
					this::sendMessage,
					"gapleft push");

			JPanel composePanel = new JPanel(new BorderLayout());
			composePanel.add(tabPanel, BorderLayout.NORTH);
			composePanel.add(composeScrollPane, BorderLayout.CENTER);
			composePanel.add(quickActionsPanel, BorderLayout.SOUTH);
			
			composeContainer.add(composePanel, "grow");

			add(headerPanel, "wrap");
			add(messageScrollPane, "grow");
			// "newline" starts the compose container on the third layout row, below the growing
			// message list.
			add(composeContainer, "newline, height " + composePanelHeight);
		} else {
			setLayout(new MigLayout("fill", "[grow]", "[grow]"));
			setBorder(BorderFactory.createEmptyBorder());
			emptyStateLabel = new JLabel(labels.getString("INTERACTIVE_SMS_NO_CONVERSATION_SELECTED_MESSAGE"));
			emptyStateLabel.setFont(emptyStateFont);
			emptyStateLabel.setForeground(GuiConstants.darkGray29C);
			add(emptyStateLabel, "w 75%, h 100%, center, wmax 450");
		}
	}

	/**
	 * Can be called again at any time, because it clears the header first and rebuilds the
	 * initials circle and participant details from the current conversation.
	 */
	public void refreshParticipants() {
		int circleSize = 48;
		headerPanel.removeAll();
		if (conversation != null) {
			CircleColorPanel nameCircle = new CircleColorPanel(new MigLayout("insets 0", "[fill]", "[fill]"), circleSize, null);
			nameCircle.setMinimumSize(new Dimension(circleSize, circleSize));
			nameCircle.setPreferredSize(new Dimension(circleSize, circleSize));
			nameCircle.setMaximumSize(new Dimension(circleSize, circleSize));
			nameCircle.setOpaque(false);
			nameCircle.setBorder(null);

			StringBuilder participantName = new StringBuilder("");
			boolean nameFound = false;
			// Stops at the first participant that yields two initials. Only a non-clinic
			// participant whose client id equals the conversation's client id is considered, so a
			// null client id on the conversation always leads to "?".
			for (Iterator<SmsConversationParticipant> iterator = conversation.getParticipants().iterator(); iterator.hasNext() && !nameFound;) {
				SmsConversationParticipant participant = iterator.next();
				if (!participant.isClinic() && conversation.getClientId() != null && conversation.getClientId().equals(participant.getClientId())) {
					// Characters other than ASCII letters and spaces are removed, then runs of
					// spaces collapse. For example, "Mary-Ann O'Neil" becomes "MaryAnn ONeil" and
					// yields "MO". A single-word name yields no initials, and the loop continues.
					String participantValidName = participant.getName().replaceAll("[^a-zA-Z ]", "").trim().replaceAll(" +", " ");
					String[] nameParts = participantValidName.split(" ");
					if (nameParts.length > 1) {
						participantName.append(nameParts[0].charAt(0));
						participantName.append(nameParts[1].charAt(0));
						nameFound = true;
					}
				}
			}
			if (!nameFound) {
				participantName.append("?");
			}

			JPanel nameInfoPanel = new JPanel(new MigLayout("fill, insets 0"));
			JLabel clientNameInfoLabel = new JLabel(participantName.toString());
			clientNameInfoLabel.setFont(new Font("Dialog", Font.BOLD, 24));
			clientNameInfoLabel.setForeground(Color.white);
			nameInfoPanel.setMinimumSize(new Dimension(circleSize, circleSize));
			nameInfoPanel.setPreferredSize(new Dimension(circleSize, circleSize));
			nameInfoPanel.setMaximumSize(new Dimension(circleSize, circleSize));
			nameInfoPanel.setOpaque(false);

			CC clientNameInfoLabelCC = new CC();
			clientNameInfoLabelCC.alignX("center").spanX();
			nameInfoPanel.add(clientNameInfoLabel, clientNameInfoLabelCC);

			nameCircle.add(nameInfoPanel);
			nameCircle.setBackground(GuiConstants.navy);

			headerPanel.add(nameCircle, "split");
			for (SmsConversationParticipant participant : conversation.getNonClinicParticipants()) {
				JPanel participantDetailsPanel = new JPanel(new MigLayout("fill", "[left]", "[center]"));
				participantDetailsPanel.setBackground(panelBackgroundColor);
				participantDetailsPanel.setBorder(null);
				JLabel participantNameLabel = new JLabel(participant.getName());
				// The country prefix is removed before masking; for example, with country code 1,
				// "+15551234567" becomes "5551234567". A number without that prefix is formatted
				// unchanged.
				String formattedPhoneNo = OMSUtil.formatTelephoneNumber(
						participant.getMobileNumber().replace("+" + settings.getCountryCode(), ""), "TELEPHONE_NUMBER_DISPLAY_FORMAT_MASK");
				JLabel participantMobileNumberLabel = new JLabel(formattedPhoneNo);

				participantDetailsPanel.add(participantNameLabel, "wrap");
				participantDetailsPanel.add(participantMobileNumberLabel);
				headerPanel.add(participantDetailsPanel);
			}
		}
	}

	private void initBlueprintAiMenu() {
		// Both the integration setting and the user privilege must hold; otherwise blueprintAiMenu
		// stays null.
		if (settings.isBlueprintAIIntegrationEnabled() && OMSClient.getCurrentUser().hasPrivilege(124l)) {
			blueprintAiMenu = new JPopupMenu();
			GUIUtil.initBlueprintAIMenuOptionsForTextComponent(composeTextArea, blueprintAiMenu, this, true, false);
		}
	}

	/**
	 * buildUi replaces every child component. The new compose area gets the AI menu, key handler
	 * and text-component registration that the constructor gives the first one.
	 */
	public void setConversation(SmsConversation conversation) {
		this.conversation = conversation;
		removeAll();
		buildUi();
		// The rebuilt tab labels show Message as selected, so the field is reset to match them.
		selectedTab = messageTab;
		if (this.conversation != null) {
			initBlueprintAiMenu();
			composeTextArea.addKeyListener(new SmsHistoryKeyHandler(this));
			mainWindowActions.showTextComponent(composeTextArea);
			// Restores the conversation's stored draft, or clears the area, so text from the
			// previously shown conversation never carries over.
			composeTextArea.setText(conversation.getDraftMessage() == null ? "" : conversation.getDraftMessage());
			loadMessages();
			scrollToBottom();
			// The focusLost call runs only when there is no draft, so restored draft text is left
			// in place.
			if (conversation.getDraftMessage() == null) {
				composeTextArea.focusLost(null);
			}
		} else {
			// With no conversation there are no bubbles, so separator tracking restarts.
			lastDateLabel = null;
		}
		validate();
		repaint();
	}

	private void loadMessages() {
		messageListPanel.setLayout(new MigLayout("fillx, nogrid"));
		lastDateLabel = null;
		if (conversation != null && conversation.getMessages() != null) {
			// Sorts the conversation's own list in place, newest first. For sent times 09:00,
			// 10:00 and 08:00, the order becomes 10:00, 09:00, 08:00.
			conversation.getMessages()
					.sort((SmsConversationMessage ontologyClassA, SmsConversationMessage ontologyClassB) -> ontologyClassB.getSentTime()
							.compareTo(ontologyClassA.getSentTime()));
			// Walking the newest-first list backwards adds bubbles oldest first, so in the example
			// they appear as 08:00, 09:00, 10:00 from the top.
			for (int i = conversation.getMessages().size() - 1; i >= 0; i--) {
				addMessageBubble(conversation.getMessages().get(i));
			}
		}
		// Reset after loading, so the next bubble added by sendMessage or appendMessage starts
		// with its own date separator, even when it falls on the same day as the last loaded one.
		lastDateLabel = null;
	}

	/**
	 * Adds one bubble to the bottom of messageListPanel. A date separator goes before it when its
	 * formatted day differs from lastDateLabel. Clinic bubbles are right-aligned and client
	 * bubbles left-aligned.
	 */
	public void addMessageBubble(SmsConversationMessage smsMessage) {
		RoundedColorPanel messagePanel = new RoundedColorPanel(new MigLayout("insets 2 8 5 10"), bubbleSize / 6, null);
		messagePanel.setOpaque(false);
		messagePanel.setBorder(null);

		String senderName = "";
		// Clinic messages show the reminder label or the sending user's name (empty if unknown);
		// client messages show the name matched by the sender's phone number.
		if (smsMessage.isSentByClinic()) {
			if (smsMessage.isReminder()) {
				senderName = labels.getString("SMS_APPOINTMENT_REMINDER_HISTORY_PANEL_LABEL");
			} else {
				senderName = smsMessage.getUserDisplayName() != null ? smsMessage.getUserDisplayName() : "";
			}
		} else {
			senderName = getParticipantName(smsMessage.getSenderPhoneNo());
		}
		JLabel fromLabel = new JLabel(senderName);
		String formattedDate = formatDate(smsMessage.getSentTime());
		JLabel messageDateLabel = new JLabel(formattedDate);
		messageDateLabel.setFont(GuiConstants.plainFont);
		JComponent textComponent = null;
		StyledTextPane textPane = new StyledTextPane();
		textPane.setEditable(false);
		final String messageText = smsMessage.getMessage();
		List<String> emojis = EmojiParser.extractEmojis(messageText);
		// Messages containing emoji are built as rows of labels instead of a text pane, so images
		// can sit inline with the text.
		if (!emojis.isEmpty()) {
			textComponent = new JPanel(new MigLayout("insets 0", " []1lp", "[]"));
			// Estimates characters per line from the average pixel width. For example, a 700-pixel
			// string of 100 characters gives 7, and (340 / 7) - 5 = 48 - 5 = 43 characters per
			// line.
			int averageLetterWith = new JLabel().getFontMetrics(GuiConstants.plainFont).stringWidth(smsMessage.getMessage())
					/ smsMessage.getMessage().length();
			int maxCaracersPerLine = ((historyWidth - 90) / averageLetterWith) - 5;
			for (String line : GUIUtil.splitString(smsMessage.getMessage(), maxCaracersPerLine)) {
				List<JLabel> emojiSubstrings = OMSClient.createEmojiLabels(line, GuiConstants.plainFont);
				int i = 1;
				for (JLabel subString : emojiSubstrings) {
					// Only the last label of each split line gets "wrap", so every line's text and
					// emoji labels sit on one row and the next line starts below.
					if (i == emojiSubstrings.size()) {
						textComponent.add(subString, "gapx 0, wrap");
					} else {
						textComponent.add(subString, "gapx 0");
					}
					i++;
				}
			}
		} else {
			textPane.setText(messageText);
		}
		fromLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		messagePanel.add(fromLabel);
		if (textComponent != null) {
			textComponent.setFont(GuiConstants.plainFont);
			textComponent.setMaximumSize(new Dimension(historyWidth - 90, bubbleMaxHeight));
			messagePanel.add(textComponent, "span, newline, grow");
		} else {
			textPane.setFont(GuiConstants.plainFont);
			textPane.setMaximumSize(new Dimension(historyWidth - 90, bubbleMaxHeight));
			messagePanel.add(textPane, "span, newline, grow");
		}

		// Consecutive bubbles from the same formatted day share one separator. Because the label
		// may read Today or Yesterday, the comparison is on that text, not on the date.
		if ((lastDateLabel == null) || (!lastDateLabel.equals(formattedDate))) {
			JPanel datePanel = new JPanel(new MigLayout("insets 0", "[grow, fill][][grow, fill]", "[]"));
			datePanel.setBackground(Color.WHITE);
			datePanel.add(new JSeparator());
			datePanel.add(messageDateLabel);
			datePanel.add(new JSeparator());
			messageListPanel.add(datePanel, "grow, span, newline");
			lastDateLabel = formattedDate;
		}
		if (smsMessage.isSentByClinic()) {
			messagePanel.setBackground(smsMessage.isInternal() ? internalMessageColor : clinicMessageColor);
			if (textComponent != null) {
				textComponent.setBackground(smsMessage.isInternal() ? internalMessageColor : clinicMessageColor);
			} else {
				textPane.setBackground(smsMessage.isInternal() ? internalMessageColor : clinicMessageColor);
			}
			String formattedTime = shortTimeFormat.format(smsMessage.getSentTime().getTime());
			JLabel dateLabel = null;
			// For a delivery status in the failed set, the time is replaced by a red label with
			// the failure prefix and the status details, falling back to the bare status when the
			// details are null.
			if (ArrayUtils.contains(MessagingConstants.DELIVERY_FAILED_STATUSES, smsMessage.getDeliveryStatus())) {
				final String status = smsMessage.getDeliveryStatusDetails() != null ? smsMessage.getDeliveryStatusDetails() : smsMessage.getDeliveryStatus();
				dateLabel = new JLabel(labels.getString("SMS_MESSAGE_DELIVERY_FAILED_MESSAGE_PREFIX") + " " + status);
				dateLabel.setForeground(Color.RED);
			} else {
				dateLabel = new JLabel(formattedTime);
			}
			dateLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			messagePanel.add(dateLabel, "align right");
			messageListPanel.add(messagePanel, "align right, newline");
		} else {
			messagePanel.setBackground(clientMessageColor);
			if (textComponent != null) {
				textComponent.setBackground(clientMessageColor);
			} else {
				textPane.setBackground(clientMessageColor);
			}
			String formattedTime = shortTimeFormat.format(smsMessage.getSentTime().getTime());
			JLabel dateLabel = new JLabel(formattedTime);
			dateLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			messagePanel.add(dateLabel, "align right");
			messageListPanel.add(messagePanel, "newline");
		}
		validate();
	}

	public String getParticipantName(String participantPhoneNo) {
		String result = "";
		// Compares the full stored mobile number exactly; if several participants match, the last
		// one wins, and no match gives "".
		for (SmsConversationParticipant participant : conversation.getNonClinicParticipants()) {
			if (participant.getMobileNumber().equals(participantPhoneNo)) {
				result = participant.getName();
			}
		}
		return result;
	}

	public SmsConversation getConversation() {
		return conversation;
	}

	/**
	 * Returns the Today label, the Yesterday label, or the dateFormat pattern, all judged in the
	 * client time zone; null gives "".
	 */
	public String formatDate(Calendar d) {
		String result = "";
		if (d != null) {
			Date date = d.getTime();
			// Works on a fresh Calendar in the client time zone, so the caller's Calendar is not
			// changed and its own zone does not affect the day fields compared below.
			d = Calendar.getInstance(OMSClient.getTimeZone());
			d.setTime(date);
			Calendar today = Calendar.getInstance(OMSClient.getTimeZone());
			Calendar yesterday = Calendar.getInstance(OMSClient.getTimeZone());
			// Calendar.add rolls across month and year ends; for example, on January 1 yesterday
			// is December 31 of the previous year, and the three-field comparison still matches
			// it.
			yesterday.add(Calendar.DATE, -1);
			if ((today.get(Calendar.YEAR) == d.get(Calendar.YEAR)) && (today.get(Calendar.MONTH) == d.get(Calendar.MONTH))
					&& (today.get(Calendar.DATE) == d.get(Calendar.DATE))) {
				result = labels.getString("TODAY_LABEL");
			} else if ((yesterday.get(Calendar.YEAR) == d.get(Calendar.YEAR)) && (yesterday.get(Calendar.MONTH) == d.get(Calendar.MONTH))
					&& (yesterday.get(Calendar.DATE) == d.get(Calendar.DATE))) {
				result = labels.getString("YESTERDAY_LABEL");
			} else {
				result = dateFormat.format(date);
			}
		}
		return result;
	}

	public PlaceholderTextBox getComposeTextArea() {
		return composeTextArea;
	}

	public void bindEnterKeyBehavior(KeyEvent evt) {
		// Clears the locally bound actions before rebinding, so switching the setting never leaves
		// an old binding on the names reused below.
		composeTextArea.getActionMap().clear();
		boolean keyboardEnterKeyEnabled = OMSClient.getCurrentUser().getConfigurationBoolean("chatEnterKeyEnabled", true);
		// With the setting on, ENTER is bound to "send-message" and shift ENTER to
		// "insert-line-break"; with it off, the two keys swap names, and each branch uses its own
		// action classes.
		if(keyboardEnterKeyEnabled) {
			composeTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "send-message");
			composeTextArea.getActionMap().put("send-message", new SmsHistoryResetAction(this));
			composeTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift ENTER"), "insert-line-break");
			composeTextArea.getActionMap().put("insert-line-break", new SmsHistoryCancelAction(this));
		} else {
			composeTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift ENTER"), "send-message");
			composeTextArea.getActionMap().put("send-message", new SmsHistoryClearAction(this));
			composeTextArea.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "insert-line-break");
			composeTextArea.getActionMap().put("insert-line-break", new SmsHistoryDismissAction(this));
		}
	}

	public void scrollToBottom() {
		int preferredWindowHeight = (int) messageListPanel.getPreferredSize().getHeight();
		// Setting the value to the full preferred height overshoots, and the scroll bar's model
		// clamps it to its maximum, which leaves the view at the last bubble.
		messageScrollPane.getVerticalScrollBar().setValue(preferredWindowHeight);
	}

	public void appendMessage(SmsConversationMessage smsMessage) {
		if (conversation != null) {
			// Blank or whitespace-only messages are dropped without any change. Like sendMessage,
			// it creates the list when it is null before adding.
			if (!smsMessage.getMessage().trim().isEmpty()) {
				composeContainer.requestFocusInWindow();
				if (conversation.getMessages() == null) {
					ArrayList<SmsConversationMessage> messageList = new ArrayList<SmsConversationMessage>();
					conversation.setMessages(messageList);
				}
				conversation.getMessages().add(smsMessage);
				addMessageBubble(smsMessage);
				scrollToBottom();
				validate();
				composeTextArea.requestFocus();
			}
		}
	}
	
	final void hideEmojiPopup() {
		if ( emojiPopup != null ) {
			// A hidden Popup is not reused; clearing the field makes the next toggle create a new
			// one.
			emojiPopup.hide();
			emojiPopup = null;
		}
	}
	
	private void toggleEmojiPicker(ActionEvent evt) {
		if (emojiPopup != null) {
			hideEmojiPopup();
		} else {
			// Places the popup so its bottom-right corner meets the button's top-left corner on
			// screen. For example, a button at (800, 600) and a 300x200 picker give a popup at
			// (500, 400).
			int x = ((Component) evt.getSource()).getLocationOnScreen().x - emojiPickerPanel.getPreferredSize().width;
			int y = ((Component) evt.getSource()).getLocationOnScreen().y - emojiPickerPanel.getPreferredSize().height;
			emojiPopup = PopupFactory.getSharedInstance().getPopup(this, emojiPickerPanel, x, y);
			emojiPopup.show();
		}
	}
	
	private void insertClinicName() {
		// Get clinic name
		String clinicName = null;
		if (conversation != null) {
			// With a conversation, the name comes from the trip found by its SMS sending number
			// id; otherwise from the current user's branch.
			clinicName = settings.getTripBySmsSendingNumberId(conversation.getSmsSendingNumberId()).getCompanyName();
		} else {
			clinicName = settings.getBranch(OMSClient.getCurrentUser().getBranchId()).getCompanyName();
		}
		
		// Insert clinic name at the caret
		if (clinicName != null) {
			// Clears the placeholder and makes the area editable first, so the name is never mixed
			// with hint text.
			composeTextArea.clearPlaceholder();
			composeTextArea.setEditable(true);
			
			int caretPos = composeTextArea.getCaretPosition();
			StyledDocument styledDocument = composeTextArea.getStyledDocument();
			try {
				styledDocument.insertString(caretPos, clinicName, null);
			} catch (BadLocationException e) {
			}
	
			composeTextArea.requestFocus();
			// Moves the caret just past the inserted name, so repeated inserts follow one another.
			composeTextArea.setCaretPosition(caretPos + clinicName.length());
		}
	}
	
	private void insertUserSignature() {
		StringBuilder userSignature = new StringBuilder();
		// Builds a newline, the thanks label, ", ", another newline and the user's first name,
		// always appended at the end of the document regardless of the caret.
		userSignature.append(newlineText)
		.append(labels.getString("THANKS_LABEL"))
		.append(", ")
		.append(newlineText)
		.append(OMSClient.getCurrentUser().getFirstname());
		
		// insert user signature
		composeTextArea.clearPlaceholder();
		composeTextArea.setEditable(true);
		
		StyledDocument styledDocument = composeTextArea.getStyledDocument();
		try {
			styledDocument.insertString(styledDocument.getLength(), userSignature.toString(), null);
		} catch (BadLocationException e) {
		}

		composeTextArea.requestFocus();
		composeTextArea.setCaretPosition(styledDocument.getLength());
	}

	/**
	 * Updates only the first message with the given id, then rebuilds the whole panel through
	 * setConversation. The compose text is reloaded from the conversation's stored draft, and the
	 * view scrolls to the bottom. When no id matches, nothing is rebuilt.
	 */
	public void updateDeliveryStatus(long messageId, String deliveryStatus, String deliveryStatusDetail) {
		boolean updatedStatus = false;
		List<SmsConversationMessage> messages = conversation.getMessages();
		for (Iterator<SmsConversationMessage> iterator = messages.iterator(); iterator.hasNext() && !updatedStatus;) {
			SmsConversationMessage message = iterator.next();
			if (message.getMessageId() == messageId) {
				message.setDeliveryStatus(deliveryStatus);
				message.setDeliveryStatusDetails(deliveryStatusDetail);
				updatedStatus = true;
			}
		}
		if (updatedStatus) {
			setConversation(conversation);
		}
	}

	/**
	 * Does nothing when the composed text is empty or there is no conversation. The new message is
	 * clinic-sent, marked "sent", stamped now in the client time zone, and internal only when the
	 * Note tab is selected.
	 */
	void sendMessage(ActionEvent evt) {
		String text = getComposedText();
		if (!text.isEmpty()) {
			if (conversation != null) {
				SmsConversationMessage smsMessage = new SmsConversationMessage();
				smsMessage.setBranchId(conversation.getBranchId());
				smsMessage.setMessage(text);
				smsMessage.setSentByClinic(true);
				smsMessage.setSentTime(Calendar.getInstance(OMSClient.getTimeZone()));
				smsMessage.setDeliveryStatus("sent");
				smsMessage.setNewMessage(false);
				smsMessage.setUserId((int) OMSClient.getCurrentUser().getItemId());
				smsMessage.setUserDisplayName(OMSClient.getCurrentUser().getFirstname() + " " + OMSClient.getCurrentUser().getLastname());
				smsMessage.setInternal(selectedTab == noteTab);
				smsMessage.setReminder(false);
				// The sender number comes from the first clinic participant; the list must not be
				// empty.
				smsMessage.setSenderPhoneNo(conversation.getClinicParticipant().get(0).getMobileNumber());

				// The compose area is cleared before the message is shown, so a later failure does
				// not leave sent text to be sent again.
				composeTextArea.setText("");
				composeContainer.requestFocusInWindow();
				if (conversation.getMessages() == null) {
					ArrayList<SmsConversationMessage> messageList = new ArrayList<SmsConversationMessage>();
					conversation.setMessages(messageList);
				}

				conversation.getMessages().add(smsMessage);

				// True only for the first non-internal message of a draft conversation, because
				// the draft flag is cleared straight after. A note sent first does not consume it,
				// but the flag is cleared anyway.
				boolean conversationHasGuestParticipant = !smsMessage.isInternal() && conversation.isDraft();
				conversation.setDraft(false);
				addMessageBubble(smsMessage);
				scrollToBottom();
				validate();
				this.mainWindowActions.showSmsConversationMessage(this, smsMessage, conversation, conversationHasGuestParticipant);
				composeTextArea.requestFocus();
				GUIUtil.terminateDictation();
			}
		}
	}

	final void insertNewLine(ActionEvent evt) {
		// Always appends at the end of the text, wherever the caret is.
		composeTextArea.setText(composeTextArea.getText() + "\n");
	}

	/**
	 * Restores white backgrounds and points selectedTab back to Message, so the next sendMessage
	 * is not internal.
	 */
	protected void selectMessageTab(MouseEvent e) {
		messageTabLabel.setFont(boldFont.deriveFont(underlineAttributes));
		noteTabLabel.setFont(plainFont);
		tabPanel.setBackground(Color.white);
		composeContainer.setBackground(Color.white);
		composeTextArea.setBackground(Color.white);
		composeScrollPane.setBackground(Color.white);
		selectedTab = messageTab;
	}

	protected void selectNoteTab(MouseEvent e) {
		noteTabLabel.setFont(boldFont.deriveFont(underlineAttributes));
		messageTabLabel.setFont(plainFont);
		// Colours the whole compose area in the note colour, to show that what is typed will be
		// sent as an internal note.
		tabPanel.setBackground(internalMessageColor);
		composeContainer.setBackground(internalMessageColor);
		composeTextArea.setBackground(internalMessageColor);
		composeScrollPane.setBackground(internalMessageColor);
		selectedTab = noteTab;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt != null) {
			if (evt.getPropertyName().equals("acceptRewrite")) {
				// With a selection, only the selection is replaced; otherwise the whole text is
				// replaced and the caret goes to its end.
				if ((composeTextArea.getSelectedText() != null) && (!composeTextArea.getSelectedText().isEmpty())) {
					composeTextArea.replaceSelection(evt.getNewValue().toString());
				} else {
					composeTextArea.clearPlaceholder();
					composeTextArea.setEditable(true);
					composeTextArea.setText(evt.getNewValue().toString());
					composeTextArea.setCaretPosition(evt.getNewValue().toString().length());
					// Focus is requested after the current event finishes, so it is not lost to
					// the dialog or popup that raised the event.
					SwingUtilities.invokeLater(() -> composeTextArea.requestFocusInWindow());
				}
			} else if (evt.getPropertyName().equals("requestReplyToParentAction")) {
				if (conversation != null && conversation.getMessages() != null && !conversation.getMessages().isEmpty()) {
					SmsConversationMessage parentMessage = null;
					// Takes the client message with the latest sent time that is not internal and
					// not hidden, whether it was loaded or appended since.
					for (Iterator<SmsConversationMessage> iterator = conversation.getMessages().iterator(); iterator.hasNext();) {
						SmsConversationMessage smsMsg = iterator.next();
						if (!smsMsg.isSentByClinic() && !smsMsg.isInternal() && !smsMsg.isHidden()
								&& (parentMessage == null || smsMsg.getSentTime().compareTo(parentMessage.getSentTime()) > 0)) {
							parentMessage = smsMsg;
						}
					}
					if (parentMessage != null) {
						quickActionsPanel.openAiDialogWith(parentMessage.getMessage());
					}
				}
			} else if (evt.getPropertyName().equals("emojiSelected")) {
				// The button's action command is the emoji code, which names the 20x20 image and
				// becomes the icon description that getComposedText parses back as hexadecimal.
				String emojiUnicode = ((JButton)evt.getNewValue()).getActionCommand();
				try {
					URL emojiURL = SmsMessagesHistoryPanel.class.getResource("/emojis/20x20/" + emojiUnicode + ".png");
					ImageIcon emojiIMG = new ImageIcon(emojiURL);
					emojiIMG.setDescription(emojiUnicode);

					composeTextArea.focusGained(null);
					int caretPos = composeTextArea.getCaretPosition();
					StyledDocument styledDocument = composeTextArea.getStyledDocument();

					Style style = composeTextArea.addStyle(iconStyleName, null);
					StyleConstants.setIcon(style, emojiIMG);

					// Inserts a single space carrying the icon style, so each emoji takes exactly
					// one character; the caret then moves past it.
					styledDocument.insertString(composeTextArea.getCaretPosition(), " ", style);
					composeTextArea.setCaretPosition(caretPos + 1);
					SwingUtilities.invokeLater(() -> composeTextArea.requestFocusInWindow());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Runs even when loading or inserting the emoji failed, so the picker always
				// closes after a selection.
				hideEmojiPopup();
			}
		}
	}

	/**
	 * Rebuilds plain text from the styled document. Paragraph by paragraph, each icon run becomes
	 * its emoji character and each text run is copied. A showing placeholder gives "".
	 */
	public String getComposedText() {
		StringBuilder result = new StringBuilder();

		if (!composeTextArea.isShowingPlaceholder()) {
			StyledDocument doc = composeTextArea.getStyledDocument();
			Element root = doc.getDefaultRootElement();
			for (int lineIdx = 0; lineIdx < root.getElementCount(); lineIdx++) {
				Element lineElement = root.getElement(lineIdx);
				try {
					for (int i = 0; i < lineElement.getElementCount(); i++) {
						Element el = lineElement.getElement(i);
						ImageIcon icon = (ImageIcon) StyleConstants.getIcon(el.getAttributes());
						if (icon != null) {
							// emoji icons carry their hex code point as description
							int emojiCode = Integer.parseInt(icon.getDescription(), 16);
							result.append(new String(Character.toChars(emojiCode)));
						} else {
							int startOffset = el.getStartOffset();
							String lastSegment = doc.getText(startOffset, el.getEndOffset() - startOffset);
							// Only the last line is trimmed, which drops the document's trailing
							// newline and spaces. Only the line's outer ends are trimmed, so
							// spaces next to an emoji icon are kept.
							if (lineIdx == root.getElementCount() - 1) {
								if (i == 0) {
									lastSegment = lastSegment.replaceAll("^\\s+", "");
								}
								if (i == lineElement.getElementCount() - 1) {
									lastSegment = lastSegment.replaceAll("\\s+$", "");
								}
							}
							result.append(lastSegment);
						}
					}
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		}

		return result.toString();
	}
}
