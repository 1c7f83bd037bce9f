/*
 * Abstract two-page wizard for sending or resending a forms request: the first card picks form
 * templates, the second collects recipient details, and a subclass's submit does the sending. The
 * constructor resolves a trip id, builds the buttons, builds both pages and shows the first card.
 * After that, handleNext and handleBack move currentStep and the CardLayout together. Both pages
 * report changes as property events, which this dialog turns into button-state updates.
 * existingRequest switches the whole dialog between resend mode and new-request mode, changing
 * titles, page contents and confirmations.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

import net.miginfocom.swing.MigLayout;

public abstract class FormsRequestDialog extends OMSDialog implements PropertyChangeListener {
	/**
	 * Step numbers double as CardLayout card names, so the pages must be added in this order and
	 * currentStep then equals the index of the visible card.
	 */
	public static final int SELECTION_PAGE_INDEX = 0;
	public static final int RECIPIENT_PAGE_INDEX = 1;
	public static final ImageIcon bannerIcon = OMSUtil.loadIcon("BANNER_INFORMATION_ICON");
	public static final CompoundBorder panelBorder = new CompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(0, 10, 10, 10));
	
	private final static int DIALOG_HEIGHT_PADDING = 100;						//padding for the outer dialog panel.
	private final static int DIALOG_WIDTH_PADDING = 30;
	private final static int MAX_HEIGHT_PADDING = 300;                  //this is how much free space we give the panels if there is plenty of room.
	private final static int DEFAULT_PAGE_HEIGHT = 400;
	private final static int DEFAULT_PAGE_WIDTH = 830;
	private final static int SMALL_PAGE_HEIGHT = 85;                    //this is the height and width of the card panel when we want the dialog to be
	private final static int SMALL_PAGE_WIDTH = 570;                    //as small as possible. The adjustment for the dialog size is made afterwards.
	
	/**
	 * Kept in step with the visible card; every navigation path changes it before calling
	 * showCard, which sizes the dialog by it.
	 */
	protected int currentStep = SELECTION_PAGE_INDEX;
		
	protected TargetedClientInformation targetClient;
	protected boolean doNotSend;
	protected FormsRequest existingRequest;
	protected List<FormsRequestForm> forms;
	/**
	 * Set only by validateSendingEmail, so it reads false until that method has run.
	 */
	protected boolean sendingEmailAvailable;

	protected FormSelectionPanel selectionPage;
	protected FormsRequestEmailPanel recipientPage;

	public JButton backButton;
	protected JButton nextButton;
	protected JButton cancelButton;
	protected JPanel cardPanel;
	protected JPanel buttonPanel;
	
	public FormsRequestDialog(@SuppressWarnings("rawtypes") Frame owner, boolean modal, List templates, List<FormsRequestForm> forms, List<String> templateIds, TargetedClientInformation targetClient, FormsRequest existingRequest, boolean doNotSend, Calendar departureDate, 
		Long tripId, Integer toLocationId, User user, ResourceBundle guiLabels) {
		
		super(owner, modal);
		this.targetClient = targetClient;
		this.existingRequest = existingRequest;
		this.forms = forms;
		this.doNotSend = doNotSend;
		this.guiLabels = guiLabels;
		
		// The trip id is chosen by priority: the destination location's trip, then the target
		// client's trip, then a nonzero tripId argument, then the user's default scheduling
		// location. Every branch assigns, so the starting 1 is never used; e.g. toLocationId set
		// with tripId 7 yields the location's trip, not 7.
		long maxTripId = 1;
		if (toLocationId != null) {
			maxTripId = OMSUtil.getGlobalSettings().getTripIdByLocationId(toLocationId).intValue();
		} else if (targetClient != null && targetClient.getTripId() != null) {
			maxTripId = targetClient.getTripId();
		} else if (tripId != null && tripId != 0L) {
			maxTripId = tripId;
		} else {
			maxTripId = OMSUtil.getGlobalSettings().getTripIdByLocationId(user.getDefaultSchedulingLocation()).intValue();
		}
		
		// Order matters: setDefaultButton and the page listeners need nextButton to exist, and
		// showCard and updateButtonState need both pages already in cardPanel.
		buildComponents();
		this.getRootPane().setDefaultButton(nextButton);		
		initPages(templates, templateIds, departureDate, maxTripId, user);
		showCard(false, false, currentStep);
		updateButtonState();
	}

	/**
	 * Puts the card area on top and docks the back/next/cancel row at the bottom. Back starts
	 * disabled because the wizard opens on the first page, and doNotSend swaps the cancel label
	 * for the do-not-send text.
	 */
	private void buildComponents() {
		this.setLayout(new MigLayout("flowy, insets 10 10 0 10, fill", "", "[]unrel[]"));
		
		cardPanel = new JPanel(new CardLayout());
		this.add(cardPanel, "growx");
		
		buttonPanel = new JPanel(new MigLayout("center", "[]rel*2[]unrel*4[]"));
		
		backButton = new JButton();
		backButton.setText(guiLabels.getString("BACK_BUTTON"));
		backButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));
		backButton.setEnabled(false);
		backButton.addActionListener(new BackButtonListener(this));
		buttonPanel.add(backButton);

		nextButton = new JButton();
		nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
		nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
		nextButton.addActionListener(new NextButtonListener(this));
		buttonPanel.add(nextButton);

		cancelButton = new JButton();
		cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(doNotSend ? guiLabels.getString("DO_NOT_SEND_FORMS_REQUEST_BUTTON_LABEL") : guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new ForwardingActionListener(this));
		buttonPanel.add(cancelButton);
		
		this.add(buttonPanel, "dock south");
		// Sets the title and the next button text while currentStep is still the first page.
		this.updateTexts();
	}
	
	/**
	 * In resend mode only the templates of generated forms that can be resent are offered.
	 * Otherwise all templates are offered, sorted, with those named in templateIds preselected.
	 */
	private void initPages(List templates, List<String> templateIds, Calendar departureDate, long tripId, User user) {		
		List selectedTemplates = new ArrayList();
		Iterator iterator;
		
		if (existingRequest != null) {
			List formTemplates = new ArrayList();
			List<FormsRequestForm> sentForms = existingRequest.getGeneratedFormsRequestForms(false);
			
			// For each resendable sent form this takes the first template whose id matches: the
			// repository ID for merge templates, the UUID string for HTML forms. A sent form
			// matching no template adds nothing, and two sent forms sharing a template add it
			// twice.
			for (FormsRequestForm sf : sentForms) {
				if (sf.canResend()) {
					boolean found = false;
					iterator = templates.iterator();
					while (iterator.hasNext() && !found) {
						Object n = iterator.next();
						if (n instanceof MergeTemplate) {
							MergeTemplate template = (MergeTemplate)n;
							if (template.getRepositoryID().equals(sf.getTemplateRepositoryID())) {
								formTemplates.add(template);
								found = true;
							}
						} else if (n instanceof HTMLForm) {							
							HTMLForm form = (HTMLForm)n;
							if (form.getHtmlFormUUID().toString().equals(sf.getTemplateRepositoryID())) {
								formTemplates.add(form);
								found = true;
							}
						}
					}
				}
			}
			
			// Narrows the preselection to templateIds; when nothing matches or no ids are given,
			// every resendable template is preselected instead.
			if (templateIds != null && templateIds.isEmpty() == false) {
				for (Object ft : formTemplates) {
					if (ft instanceof MergeTemplate) {
						MergeTemplate template = (MergeTemplate)ft;
						if (templateIds.contains(template.getRepositoryID())) {
							selectedTemplates.add(ft);
						}
					} else if (ft instanceof HTMLForm) {
						HTMLForm form = (HTMLForm)ft;
						if (templateIds.contains(form.getHtmlFormUUID().toString())) {
							selectedTemplates.add(ft);
						}
					}
				}
			}
			
			selectionPage = new FormSelectionPanel(formTemplates, forms, selectedTemplates.isEmpty() ? formTemplates : selectedTemplates, true, guiLabels);
		} else {
			
			if (templateIds != null && templateIds.isEmpty() == false) {
				Iterator titeratoros = templates.iterator();
				while(titeratoros.hasNext()) {
					Object n = titeratoros.next();
					if (n instanceof MergeTemplate) {
						MergeTemplate template = (MergeTemplate)n;
						if (templateIds.contains(template.getRepositoryID())) {
							// A requested merge template is preselected unless a previous form for
							// it fails shouldSendRecentFormsRequestForm, and the scan stops at the
							// first failure. E.g. two earlier forms for the template, the first
							// passing and the second failing, leave it unselected.
							if (forms == null || forms.isEmpty()) {
								selectedTemplates.add(n);
							} else {
								boolean valid = true;
								Iterator iterator2 = forms.iterator();
								
								while(iterator2.hasNext() && valid) {
									FormsRequestForm form = (FormsRequestForm)iterator2.next();
									if (form.getTemplateRepositoryID().equals(template.getRepositoryID())) {					
										valid = OMSUtil.shouldSendRecentFormsRequestForm(form);
									}
								}
								if (valid) {
									selectedTemplates.add(n);
								}
							}
						}
					} else if(n instanceof HTMLForm) {
						HTMLForm form = (HTMLForm)n;

						if (templateIds.contains(form.getHtmlFormUUID().toString())) {
							if (forms == null || forms.isEmpty()) {								
								selectedTemplates.add(n);
							} else {																
								boolean found = true;
								Iterator iterator2 = forms.iterator();
								
								while(iterator2.hasNext() && found) {
									FormsRequestForm form2 = (FormsRequestForm)iterator2.next();
									// HTML forms are matched to earlier forms by numeric id
									// (htmlFormId against the form's item id), not by the
									// repository ID used for merge templates.
									if (form2.getHtmlFormId() != null && form2.getHtmlFormId().longValue() == form.getItemId()) {										
										found = OMSUtil.shouldSendRecentFormsRequestForm(form2);
									}
								}
								if (found) {
									selectedTemplates.add(n);
								}
							}
						}
					}
				}
				
				// Sorting runs after preselection, which is held in its own list, so the order
				// does not change what is selected; the caller's templates list is sorted in
				// place.
				Collections.sort(templates, new FormOrderComparator(this, templateIds));
			} else {
				Collections.sort(templates, new FormTitleComparator(this));
			}
			
			selectionPage = new FormSelectionPanel(templates, forms, selectedTemplates, false, guiLabels);
		}
		
		// The selection card is added first so that CardLayout next and previous move between the
		// cards in step order.
		recipientPage = new FormsRequestEmailPanel(existingRequest, targetClient, departureDate, tripId, user, guiLabels);  
		this.addCard(SELECTION_PAGE_INDEX, selectionPage);					
		this.addCard(RECIPIENT_PAGE_INDEX, recipientPage);
		
		// Listeners are registered only after both pages are built, so events fired during
		// construction do not reach updateButtonState.
		selectionPage.addPropertyChangeListener(this);
		recipientPage.addPropertyChangeListener(this);
	}
	
	/**
	 * Card names are the index as a string, which matches the String.valueOf lookup in showCard.
	 */
	private void addCard(Integer cardName, Component cardComponent) {
		cardPanel.add(cardName.toString(), cardComponent);
	}
	
	/**
	 * Before the last page this advances one step; in resend mode it first asks for confirmation
	 * when some offered forms were unselected, and a No leaves the step unchanged. On the last
	 * page it may ask about a do-not-email contact, then submits and closes.
	 */
	final void handleNext(ActionEvent ev) {
		if (currentStep < RECIPIENT_PAGE_INDEX) {			
			int result = JOptionPane.YES_OPTION;
			if (existingRequest != null && currentStep == SELECTION_PAGE_INDEX && selectionPage.hasUnselected()) {
				result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("DELETE_FORMS_REQUEST_FORM_CONFIRM_ACTION_PROMPT"),
						guiLabels.getString("CONFIRM_DELETE_FORMS_REQUEST_FORM_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			}
			
			if (result == JOptionPane.YES_OPTION) {
				currentStep++;
				showCard(true, false, null);
				updateTexts();
				updateButtonState();
			}
		} else {			
			// The buttons are disabled so they cannot be pressed again while the prompt and submit
			// run; the No branch restores them.
			backButton.setEnabled(false);
			nextButton.setEnabled(false);
			cancelButton.setEnabled(false);
			int result = JOptionPane.YES_OPTION;
			// Confirmation is asked only when sending by email to a contact flagged by
			// isDoNotEmail2 whose address was not edited. The wording depends on whether an
			// alternate contact is set.
			if (recipientPage.isSendByEmail() && recipientPage.isDoNotEmail2() && recipientPage.isEmailChanged() == false) {
				result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString(recipientPage.getAlternateContact() != null
						? "DO_NOT_EMAIL_ALTERNATE_CONTACT_FORMS_REQUEST_MESSAGE" :
						"DO_NOT_EMAIL_CLIENT_FORMS_REQUEST_MESSAGE"),
						guiLabels.getString(existingRequest != null ? "RESEND_FORMS_REQUEST_DIALOG_TITLE" : "SEND_FORMS_REQUEST_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			}
			
			if (result == JOptionPane.YES_OPTION) {
				// The dialog is disposed as soon as submit returns.
				submit();
				closeDialog((WindowEvent)null);
			} else {
				backButton.setEnabled(true);
				nextButton.setEnabled(true);
				cancelButton.setEnabled(true);
			}
		}
	}

	/**
	 * Called once, from handleNext on the last page, after any confirmation has been accepted;
	 * subclasses perform the send here.
	 */
	protected abstract void submit();
	
	/**
	 * Expects currentStep to be above the first page, which holds because the back button is
	 * enabled only then. Next is enabled here without rechecking the validity of the page being
	 * returned to.
	 */
	final void handleBack(ActionEvent ev) {
		currentStep--;
		showCard(false, true, null);
		updateTexts();
		nextButton.setEnabled(true);
		backButton.setEnabled(currentStep > SELECTION_PAGE_INDEX);
	}
		
	/**
	 * An explicit index wins over gotoNext, which wins over gotoPrevious; with none set the card
	 * stays but the dialog is still resized. The recipient page gets a 570x85 card and a 600x185
	 * dialog minimum. The selection page gets 830x400, capped at 700 high, and an 860x500 minimum.
	 * pack then sizes the fixed-size dialog to its contents.
	 */
	private void showCard(boolean gotoNext, boolean gotoPrevious, Integer cardIndexToDisplay) {
		int width = 0;
		int height = 0;
		
		CardLayout cardLayout = (CardLayout)cardPanel.getLayout();
		if (cardIndexToDisplay != null) {		
			cardLayout.show(cardPanel, String.valueOf(cardIndexToDisplay));
		} else if (gotoNext) {
			cardLayout.next(cardPanel);			
		} else if (gotoPrevious) {
			cardLayout.previous(cardPanel);
		}
		
		if (currentStep == RECIPIENT_PAGE_INDEX) {	      			
			width = SMALL_PAGE_WIDTH;
			height = SMALL_PAGE_HEIGHT;			
		} else {			
			width = DEFAULT_PAGE_WIDTH;
			height = DEFAULT_PAGE_HEIGHT;
			cardPanel.setMaximumSize(new Dimension(width, height + MAX_HEIGHT_PADDING));
		}
		
		cardPanel.setMinimumSize(new Dimension(width, height));
		setMinimumSize(new Dimension(width + DIALOG_WIDTH_PADDING, height + DIALOG_HEIGHT_PADDING));
		setResizable(false);
		pack();
	}

	/**
	 * The title depends only on resend mode; the next button reads Send on the last page and Next
	 * on earlier ones.
	 */
	private void updateTexts() {
		setTitle(guiLabels.getString(existingRequest != null ? "RESEND_FORMS_REQUEST_DIALOG_TITLE" : "SEND_FORMS_REQUEST_DIALOG_TITLE"));

		nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
		if (currentStep == RECIPIENT_PAGE_INDEX) {			
			nextButton.setText(guiLabels.getString("SEND_BUTTON"));
		} else {
			nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
		}
	}
		
	/**
	 * Closes without calling submit.
	 */
	final void handleCancel(ActionEvent event) {
		closeDialog((WindowEvent)null);
	}
	
	/**
	 * Re-enables the owner and gives it focus before hiding and disposing this dialog.
	 */
	protected void closeDialog(WindowEvent e) {
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		updateButtonState();
		
		String propertyName = evt.getPropertyName();
		if ("radioButton".equals(propertyName)) {
			pack();
		}
	}

	/**
	 * Next is enabled only when the visible page reports valid input, and back only past the first
	 * page.
	 */
	public void updateButtonState() {		
		boolean enableNext = false;
		
		if (currentStep == SELECTION_PAGE_INDEX) {
			enableNext = selectionPage.isInputValid();			
		} else if (currentStep == RECIPIENT_PAGE_INDEX) {
			enableNext = recipientPage.isInputValid();
		}
		
		nextButton.setEnabled(enableNext);		
		backButton.setEnabled(currentStep > SELECTION_PAGE_INDEX);
	}
	
	/**
	 * Looks for a sender address: the global sending email of type 3 first, otherwise the trip's
	 * forms-request sending email unless its id is null or -1. If none is found it sets
	 * sendingEmailAvailable false and shows a warning whose placeholder key is replaced by the
	 * label stored under that key. Otherwise it sets the flag true.
	 */
	protected void validateSendingEmail(FormsRequest request) {
		
		SendingEmail sendingEmail = OMSUtil.getGlobalSettings().getSendingEmailByType(3);			
		String sendingEmailAddress = sendingEmail != null ? sendingEmail.getEmailAddress() : null;
		
		Trip trip = OMSUtil.getGlobalSettings().getTrip(request.getTripId());
		if (sendingEmailAddress == null && trip.getFormsRequestSendingEmailId() != null && trip.getFormsRequestSendingEmailId().intValue() != -1) {
			SendingEmail sendingEmail2 = OMSUtil.getGlobalSettings().getSendingEmailById(trip.getFormsRequestSendingEmailId().intValue());
			sendingEmailAddress = sendingEmail2 != null ? sendingEmail2.getEmailAddress() : null;
		}
		
		if (sendingEmailAddress == null) {
			sendingEmailAvailable = false;
			
			GUIUtil.showOMSMessageDialog(null, new HtmlBannerPanel(null, OMSUtil.getGuiLabels().getString("MISSING_ONLINE_FORMS_SENDING_EMAIL_MESSAGE")
					.replace("USER_GUIDE_URL_FORMS_REQUEST_SETTINGS_SENDER_EMAIL_ADDRESS", OMSUtil.getGuiLabels().getString("USER_GUIDE_URL_FORMS_REQUEST_SETTINGS_SENDER_EMAIL_ADDRESS")),
					null, 5,	GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground),
					OMSUtil.getGuiLabels().getString("UNABLE_TO_SEND_ONLINE_FORMS_LABEL"), JOptionPane.WARNING_MESSAGE);			
		} else {		
			sendingEmailAvailable = true;
		}
	}
}
