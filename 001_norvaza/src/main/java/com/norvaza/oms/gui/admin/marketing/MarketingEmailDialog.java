package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

/** The dialog used to send marketing emails.  
 * The steps are as follows: 
 *<ol>
 * <li>Choose whether recipients with the "do not email" flag are included.
 * <li>Select a template/ preview a template.
 *  </ol>
 *  <p>
 *  The first step only appears when some recipients have the "do not email" flag set.
 */
public class MarketingEmailDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	/**
	 * Step values also index STEP_WIDTHS, STEP_HEIGHTS and STEP_TITLE_KEYS, so they must stay 0
	 * and 1 in this order.
	 */
	private static final int STEP_RECIPIENTS = 0, STEP_TEMPLATE = 1;
	
    /**
	 * The height padding for the dialog, including the
	 * button panel and so on.
	 */
	private static final int DIALOG_HEIGHT_PADDING = 150;


	/**
	 * The width padding for the dialog.
	 */
	private static final int DIALOG_WIDTH_PADDING = 100;

	/**
	 * Widths for the two steps of the wizard.
	 */
	private static final int[] STEP_WIDTHS = {400, 530};
	
	/**
	 * Heights for the two steps of the wizard.
	 */
	private static final int[] STEP_HEIGHTS = {DIALOG_HEIGHT_PADDING, 300};


	
	/**
	 * The title keys for the steps of the wizard.
	 */
	private static final String[] STEP_TITLE_KEYS = {"RECIPIENT_DETAILS_LABEL", "SELECT_TEMPLATE_DIALOG_TITLE", "ENTER_MESSAGE_DETAILS_DIALOG_TITLE"};


	/**
	 * Notified when the dialog has finished its work.
	 */
	private ResultCallback parentListener;
	
	/**
	 * The service used to send the emails, and if needed, update
	 * the campaign to reflect the result of the email sending
	 * operation.
	 */
	private MainWindowActions campaignService;
	
	/**
	 * The current step of the dialog displayed to the user, used
	 * to walk the user through the sequence involved in sending
	 * marketing emails to the selected recipients.
	 */
	private int step = STEP_TEMPLATE;
	
	
	/**
	 * Set when a dialog of this kind is created.  
	 */
	static boolean open;


	/**
	 * The campaign that is associated with the marketing email.
	 */
	private MarketingCampaign campaign;


	/**
	 * The template selected by the user.
	 */
    EmailTemplate selectedTemplate;


	private String pendingMessage;
	
	
	/**
	 * The recipients of the marketing email.
	 */
	private List<TargetedClientInformation> recipients;


	/**
	 * Lets the user choose whether the recipients that have elected
	 * not to receive email messages are included.
	 */
	private RecipientCountPanel doNotEmailBox;
	
	
	/**
	 * The subset of recipients that don't want to be emailed
	 * marketing messages.
	 */
	private List<TargetedClientInformation> doNotEmailRecipients = new ArrayList<TargetedClientInformation>();


	private JButton backButton;


	private JButton nextButton;


	private JPanel previewPanel;


	DropDownButton previewMenuButton;


	JButton previewSingleButton;


	private JButton cancelButton;


	/**
	 * Cards are keyed by their step value as a string, "0" or "1", which showStep uses to pick a
	 * card by name.
	 */
	private JPanel cardPanel;


	private JPanel buttonPanel;


	/**
	 * Its selection decides whether the next and preview buttons are enabled.
	 */
	JList templateList;


	/**
	 * Creates the dialog for the specified campaign.
	 * @param frame the parent frame of this dialog
	 * @param modal whether this dialog is modal or not
	 * @param campaignService the object that is used
	 * to send the email and if needed, update the campaign
	 * to reflect that it was sent via email.
	 * @param campaign this is the campaign whose associated clients
	 * will receive the marketing emails
	 * @param parentListener the object that will be notified
	 * when the dialog has finished.
	 */
	public MarketingEmailDialog(Frame frame, boolean modal, MainWindowActions campaignService, 
			MarketingCampaign campaign, ResultCallback parentListener) {
		super(frame, modal);
		this.parentListener = parentListener;
		this.campaignService = campaignService;
		open = true;
		this.campaign = campaign;
		// Must run first: it creates cardPanel, nextButton and previewPanel, which the following
		// lines and showStep use.
		this.buildUi();
		
		
		this.getRootPane().setDefaultButton(this.nextButton);
		
		// The template card has to exist before showStep selects it by key, and populateTemplates
		// needs templateList.
		this.buildTemplatePanel();
		this.populateTemplates();
		// step is still STEP_TEMPLATE here, so the card is 530 x 300 and the dialog 630 x 450.
		this.showStep(false, false, STEP_TEMPLATE);

		
	}
	
	
	/**
	 * Creates the dialog for the specified campaign and recipients.
	 * If some recipients don't want to be emailed, a step is added
	 * that lets the user decide whether they are excluded.
	 * @param frame the parent frame of this dialog
	 * @param modal whether this dialog is modal or not
	 * @param campaignService the object that is used
	 * to send the email and if needed, update the campaign
	 * to reflect that it was sent via email. 
	 * @param campaign the campaign associated with the email
	 * @param recipients the recipients that will be sent
	 * the marketing message that is generated
	 * @param listener the object that will be notified
	 * when the dialog has finished.
	 */			
	public MarketingEmailDialog(Frame frame, boolean modal, 
			MainWindowActions campaignService, 
			MarketingCampaign campaign,
			List<TargetedClientInformation> recipients,
			ResultCallback listener) {
		// By the time recipients are scanned, the template step has already been built and shown.
		this(frame, modal, campaignService, 
				campaign, listener);
		
		this.recipients = recipients;
		// A recipient is added once for every time it appears in the list.
		for (TargetedClientInformation recipient : recipients) {
			if (recipient.isDoNotEmail()) {
				this.doNotEmailRecipients.add(recipient);
			}
		}
		
		// The recipients step is added only when at least one recipient has the flag; otherwise
		// the dialog stays on the template step.
		if (!this.doNotEmailRecipients.isEmpty()) {
			this.showDoNotEmailStep(this.doNotEmailRecipients);
		}
		
		// Required because the step may have changed above, and enablement depends on the current
		// step.
		this.updateButtons();
	}


	/**
	 * Builds the main elements of this dialog, the layout, the card panel and the arrangements of buttons used displayed
	 * at the bottom.
	 */
	private void buildUi() {
		// Vertical flow: the card panel above, with the button panel docked south.
		this.setLayout(new MigLayout("flowy, insets 10 10 0 10, fill"));
		this.cardPanel = new JPanel(new CardLayout());
		this.add(cardPanel, "grow");
		this.buttonPanel = new JPanel(new MigLayout("center", "[]rel*2[]rel*2[]unrel*4[]"));
		this.backButton = new JButton(this.guiLabels.getString("BACK_BUTTON"), OMSClient.loadIcon("BUTTON_BACK_ICON"));
		this.backButton.setEnabled(false);
		this.backButton.addActionListener(new MarketingEmailDialogBackListener(this));
		this.buttonPanel.add(backButton);
		this.nextButton = new JButton(this.guiLabels.getString("NEXT_BUTTON"), OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
		this.nextButton.addActionListener( new MarketingEmailDialogNextListener(this));
		this.buttonPanel.add(nextButton);
		this.previewPanel = new JPanel(new MigLayout("insets 0", "[][]"));
		this.previewMenuButton = new DropDownButton(this.guiLabels.getString("PREVIEW_LABEL"), OMSClient.loadIcon("CLIENT_EMAIL_ICON"));
		// The popup holds the translation items built in buildTranslationMenu.
		this.previewMenuButton.addActionListener((ActionEvent e) -> {
			previewMenuButton.showPopup();
        });
		// With hidemode 2, a hidden button takes no space in the preview panel.
		this.previewMenuButton.setVisible(false);
		this.previewPanel.add(this.previewMenuButton, "hidemode 2");
		this.previewSingleButton = new JButton(this.guiLabels.getString("PREVIEW_LABEL"), OMSClient.loadIcon("CLIENT_EMAIL_ICON"));
		this.previewPanel.add(previewSingleButton, "hidemode 2");
		this.buttonPanel.add(previewPanel, "hidemode 2");
		this.cancelButton = new JButton(this.guiLabels.getString("CANCEL_BUTTON"), OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		this.cancelButton.addActionListener(new MarketingEmailDialogCancelListener(this));
		this.buttonPanel.add(cancelButton);
		this.add(this.buttonPanel, "dock south");
		// step is STEP_TEMPLATE at this point, so the next button starts as the send button.
		this.updateStepUi();
	}


	/**
	 * Passes the two ids to the service, with this dialog as the callback.
	 */
	void previewTemplate(long templateId, long languageId) {
		// The result comes back through handleSuccess; a Map holding "html" and "subject" opens
		// the preview.
		this.campaignService.requestEmailContent(templateId, languageId, true, this);
	}


	/**
	 * Populate the list with the templates that are available.
	 */
	private void populateTemplates() {
		DefaultListModel model = new DefaultListModel();
		// Sorts a copy, so the global settings list keeps its own order; the templates must be
		// mutually Comparable.
		List values = new ArrayList(OMSClient.getGlobalSettings().getEmailTemplates());
		Collections.sort(values);
		for (int i = 0; i < values.size(); i++) { 
			EmailTemplate template = (EmailTemplate) values.get(i);
			// Inactive templates are left out of the list.
			if (template.isActive()) {
				model.addElement(template);
			}
		}
        this.templateList.setModel(model);
	}


	/**
	 * Builds the panel listing the email templates.
	 */
	private void buildTemplatePanel() {
		JPanel panel = new JPanel(new MigLayout("insets panel", "fill, grow", "fill, grow"));
		JScrollPane scrollPane = new JScrollPane();
		templateList = new JList();
		
		templateList.setFont(GuiConstants.plainFont);
		templateList.setCellRenderer(new DefaultListCellRenderer());
		templateList.addListSelectionListener(new TemplateSelectionListener(this));
		
		
		
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(templateList);
		panel.add(scrollPane, "grow");
		
		// Added under the key "1".
		this.addCard(STEP_TEMPLATE, panel);
		
		// Any property change on this panel refreshes the buttons.
		panel.addPropertyChangeListener(this);
	}
	
	
	/**
	 * The menu allows the user to preview all the different translations,
	 * if available.
	 */
	final void buildTranslationMenu() {
		// Cleared first so items from a previously selected template do not pile up.
		this.previewMenuButton.getPopupMenu().removeAll();
		// Needs selectedTemplate to be set; a null template throws NullPointerException.
		for (GenericEmailTemplateTranslation translation : selectedTemplate.getTranslations()) {
			JMenuItem item = new JMenuItem(this.gs.getLanguage(translation.getTranslationLanguageId(), guiLabels).getDescription());
			item.addActionListener(new TemplateTranslationButtonListener(this, translation));
			this.previewMenuButton.getPopupMenu().add(item);
		}
	}


	/**
	 * Show the step with the recipients who have elected not to 
	 * receive marketing emails.
	 */
	private void showDoNotEmailStep(List<TargetedClientInformation> recipients) {
		// The count shown is the number of flagged recipients only.
		this.doNotEmailBox = new RecipientCountPanel(this.guiLabels.getString("DO_NOT_EMAIL_COUNT_LABEL"), null, recipients.size(), 0);
		// Added after the template card. With two cards, CardLayout's next and previous both wrap
		// to the other card, so the order they were added in does not matter.
		this.addCard(STEP_RECIPIENTS, this.doNotEmailBox);
		// Set before showStep, which reads step for sizes: a 400 x 150 card gives a 500 x 300
		// dialog.
		this.step = STEP_RECIPIENTS;
		this.showStep(false, false, step);
		this.updateStepUi();
	}


	/**
	 * Adds the specified card with the specified index.
	 */
	private void addCard(Integer key, Component component) {
		cardPanel.add(key.toString(), component);
	}
	
	
	/**
	 * Either sends or tries to advance to the next
	 * step, depending on the state of the system.
	 */				
	void sendOrAdvance(ActionEvent evt) {
		if (step == STEP_RECIPIENTS) {
			//advance the wizard, no need to take further action
			step ++;
			this.showStep(true, false, null);
			this.updateStepUi();
			this.updateButtons();
		} else  {			
			// For example, 10 recipients with 3 flagged and the first yes option not selected
			// gives a count of 7. Without recipients, the campaign's clients receive it.
			int count = this.recipients != null ? this.recipients.size() : this.campaign.getMemberCount();
			if (this.doNotEmailBox != null && !this.doNotEmailBox.isFirstYesSelected()) {
				List<TargetedClientInformation> included = new ArrayList<TargetedClientInformation>(this.recipients);
				included.removeAll(this.doNotEmailRecipients);
				count = included.size();
			}
			int prompt = GUIUtil.showOMSConfirmDialog(
					GUIUtil.getOMSParentFrame(), this.guiLabels.getString("SEND_EMAIL_TO_CLIENTS_LABEL").replace("<COUNT>", Integer.toString(count)), 
					this.guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (prompt == JOptionPane.YES_OPTION) {
				// Disabled so the send cannot be started twice; handleError re-enables it.
				this.nextButton.setEnabled(false);
				if (this.doNotEmailBox != null && !this.doNotEmailBox.isFirstYesSelected()) {
					// This changes the list given to the constructor, so the caller's list also
					// loses the flagged recipients. Repeating after an error removes nothing
					// further.
					this.recipients.removeAll(this.doNotEmailRecipients);
				}
				SendingEmail senderEmail = this.gs.getSendingEmailByType(2);
				// The template id is null when no template is selected.
				this.campaignService.sendMarketingEmails(this.campaign, 
						this.campaignService.getTrip().getCompanyName(), 
						senderEmail != null ? senderEmail.getEmailAddress() : null, 
						this.selectedTemplate != null ? this.selectedTemplate.getItemId() : null, 
						this.recipients, this);
			}
		}
	}


	/**
	 * Go to the previous wizard step.  
	 */
	final void goBack(ActionEvent evt) {
		// Back is enabled only on the template step when the recipients step exists, so this goes
		// from 1 to 0.
		step --;
		this.showStep(false, true, null);
		this.updateStepUi();
		this.updateButtons();
		
	}
	
	
	/**
	 * Show the specified card and resize the dialog accordingly.
	 */
	private void showStep(boolean increment, boolean decrement, Integer name) {
		// step must be 0 or 1, or these lookups throw ArrayIndexOutOfBoundsException.
		int width = STEP_WIDTHS[step];
		int height = STEP_HEIGHTS[step];
		CardLayout layout = (CardLayout) cardPanel.getLayout();
		// A card name takes precedence over the increment and decrement flags.
		if (name != null) {
			layout.show(cardPanel, String.valueOf(name));
		} else if (increment) {
			layout.next(cardPanel);
		} else if (decrement) {
			layout.previous(cardPanel);
		}
		
		
		// The preview buttons appear only on the template step.
		this.previewPanel.setVisible(step == STEP_TEMPLATE);
		
		this.cardPanel.setMinimumSize(new Dimension(width, height));
		this.cardPanel.setPreferredSize(new Dimension(width, height));
		// The padding is added to the card size: 400 x 150 becomes 500 x 300.
		this.setMinimumSize(new Dimension(width + DIALOG_WIDTH_PADDING, height 
				+ DIALOG_HEIGHT_PADDING));
		this.setPreferredSize(new Dimension(width + DIALOG_WIDTH_PADDING, height 
				+ DIALOG_HEIGHT_PADDING));
		this.pack();
	}
	
	
	/**
	 * Change the labels and icons of the next button.
	 */
	private void updateStepUi() {
		
		if (this.step == STEP_TEMPLATE) {
			this.nextButton.setText(this.guiLabels.getString("SEND_EMAIL_BUTTON"));
			// The icon path is read from the bundle and resolved with getClass().getResource.
			this.nextButton.setIcon(new ImageIcon(getClass().getResource(this.guiLabels.getString("BUTTON_SEND_MAIL_ICON"))));
		} else {
			this.nextButton.setText(this.guiLabels.getString("NEXT_BUTTON"));
			this.nextButton.setIcon(new ImageIcon(getClass().getResource(this.guiLabels.getString("BUTTON_FORWARD_ICON"))));
		}
		// The title key is picked by the step index.
		this.setTitle(this.guiLabels.getString(STEP_TITLE_KEYS[this.step]));
	}
	
	
	/**
	 * Cancel the wizard.  
	 */
	final void onCancel(ActionEvent evt) {
		this.closeWindow(null);
	}
	


	/**
	 * Close this dialog.
	 */
	private void closeWindow(WindowEvent evt) {
		// The parent is re-enabled and focused before this dialog is hidden and disposed.
		this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
	}

	/**
	 * Enable/ disable buttons, this depends on the current state
	 * of the dialog.
	 */
	public void updateButtons() {
		// Always enabled on the recipients step; on the template step, a template must be
		// selected.
		this.nextButton.setEnabled(this.step == STEP_RECIPIENTS || this.templateList.getSelectedValue() != null);
		// On the template step, back is enabled only when there are flagged recipients, which
		// means the recipients card exists.
		this.backButton.setEnabled(this.step > STEP_TEMPLATE || (this.step == STEP_TEMPLATE && !this.doNotEmailRecipients.isEmpty()));
		boolean templateSelected = this.templateList.getSelectedValue() != null;
		boolean multilingual = false;
		if (templateSelected) {
			// Assumes selectedTemplate is set whenever the list has a selection. More than one
			// translation counts as multilingual.
			multilingual = this.selectedTemplate.getTranslations().size() > 1;
		}
		// With a template selected, exactly one of the two preview buttons is enabled; with none
		// selected, neither is.
		this.previewMenuButton.setEnabled(templateSelected && multilingual);
		this.previewSingleButton.setEnabled(templateSelected && !multilingual);
	}
	
	
	/**
	 * Refreshes the buttons when a property of the template panel changes.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		this.updateButtons();
	}


	/**
	 * Re-enable the next button.
	 */
	public void handleError() {
		// Re-enables the next button that sendOrAdvance disabled before sending.
		this.nextButton.setEnabled(true);
	}


	/**
	 * A Map result is preview content, a Long is the number of emails sent, and any other result
	 * closes the dialog and reports 1 to the parent.
	 */
	public void handleSuccess(Object result) {
		if (result instanceof Map) {
			Map previewProperties = (Map) result;
			String message = (String) previewProperties.get("html");
			String title = (String) previewProperties.get("subject");
			
			Long templateId = this.selectedTemplate != null ?
					this.selectedTemplate.getItemId() : null;
			// When the html is missing or empty, an error message is shown instead of the preview.
			if (message != null && !message.isEmpty()) {
				SendingEmail senderEmail = this.gs.getSendingEmailByType(2);
				MarketingTemplateUtil.
						previewMarketingTemplate(message, title, senderEmail != null ?
								senderEmail.getEmailAddress() : null, null, null, true, templateId);
			} else {
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
						this.guiLabels.getString("UNABLE_TO_PREVIEW_WARNING_MESSAGE"), 
						this.guiLabels.getString("UNABLE_TO_PREVIEW_WARNING_TITLE"), JOptionPane.ERROR_MESSAGE);
			}
			
		} else if (result instanceof Long) {
			//the emails were sent, offer to mark the campaign as sent via email
			int prompt = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
					result.toString() + " " + this.guiLabels.getString("EMAILS_SENT_LABEL") + "\n\n" + this.guiLabels.getString("MARK_CAMPAIGN_AS_SENT_VIA_EMAIL_LABEL"), 
					this.guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (prompt == JOptionPane.YES_OPTION) {
				List<MarketingCampaign> campaigns = new ArrayList<MarketingCampaign>();
				campaigns.add(campaign);
				// The result arrives back in this method; any result that is neither a Map nor a
				// Long closes the dialog and notifies the parent.
				this.campaignService.markCampaignsSentViaEmail(campaigns, this);
			} else {
				// Declining closes the dialog without notifying parentListener.
				this.closeWindow(null);
			}
			
		} else {
			// The dialog is closed before the parent is notified.
			this.closeWindow(null);
			this.parentListener.handleSuccess(1);
		}
	}
}
