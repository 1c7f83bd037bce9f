/*
 * Runs a step-by-step dialog that merges a submitted client record into an existing one, or
 * creates a new client when there is no existing one, adding primary and secondary insurance pages
 * to the client and alternate-contact pages. Construction loads the existing client's policies;
 * handleSuccess then seeds the two insurance discrepancy tables, may auto-skip pages whose values
 * already match, and advances the wizard. onNext and onBack move through page indices 0 to 4 and
 * jump over skipped pages, and refresh gates the buttons on each page. On Finish the merged
 * Client_US is built from the resolved discrepancies and the selected policies and handed to the
 * controller, whose Long result returns through handleSuccess.
 */
package com.norvaza.oms.gui.us.insurance;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.MergeClientsWizardAlternateContactDiscrepanciesPanel;
import com.norvaza.oms.gui.client.MergeClientsWizardClientDiscrepanciesPanel;
import com.norvaza.oms.gui.client.MergeClientsWizardWelcomePanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.form.ClientDiscrepancyDialog;
import com.norvaza.oms.gui.form.FormsWizardInsurerDiscrepanciesPanel;
import com.norvaza.oms.gui.us.UsClientActions;

import hirondelle.date4j.DateTime;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MergeClientsInsuranceWizard extends ClientDiscrepancyDialog {
	/**
	 * Page index of the secondary insurance table; the primary insurance table is page 3 and the
	 * alternate contact table is page 2.
	 */
	public static final int SECONDARY_INSURANCE_STEP = 4;
	/**
	 * One past the last real page; onNext treats reaching it as the Finish action, and
	 * computePageCount subtracts one from it to get the number of visible pages.
	 */
	public static final int FINISH_STEP = 5;
	
	private static final int WELCOME_STEP = 0;
	private static final int CLIENT_STEP = 1;
	
	/**
	 * Can be set by the caller, and is also set in handleSuccess when every primary policy field
	 * already matches; either way onNext, onBack and the page count jump over page 3.
	 */
	protected boolean primaryInsuranceSkipped;
	protected boolean secondaryInsuranceSkipped;
	/**
	 * Built from the submitted client in buildMergedClient at Finish; applyFieldChange and
	 * attachAlternateContact write into it, so it must exist before they run.
	 */
	protected Client_US usClient;
	
	/**
	 * Policies loaded for the existing client, in stored order: index 0 is compared on the primary
	 * insurance page and index 1 on the secondary one. It is an empty list when there is no
	 * existing client.
	 */
	protected List<ClientInsuranceInformation> insuranceInformation;
	
	protected FormsWizardInsurerDiscrepanciesPanel primaryInsurancePanel;
	protected FormsWizardInsurerDiscrepanciesPanel secondaryInsurancePanel;

	/**
	 * The super call passes null where the parent takes a further argument. The steps after it run
	 * in order: loadInsurancePolicies2 may call handleSuccess at once, which can change the skip
	 * flags, so the page count and the refresh come after it.
	 */
	public MergeClientsInsuranceWizard(Frame parent, boolean modal, TargetedClientInformation targetInformation,
			TargetedClientInformation submitterInformation,
			List<ClientField> fields, 
			byte[] updatedPdf, boolean isPdf,
			List<ClientField> discrepancies,
			List<Interaction> interactions, List<FormsRequestForm> forms,
			boolean primaryInsuranceSkipped,
			boolean secondaryInsuranceSkipped, MainWindowActions controller, boolean forceMerge, ResultCallback callback) {
		super(parent, modal, targetInformation, submitterInformation, updatedPdf, isPdf, null, discrepancies, fields, interactions, forms, controller, forceMerge, callback);
		
		this.primaryInsuranceSkipped = primaryInsuranceSkipped;
		this.secondaryInsuranceSkipped = secondaryInsuranceSkipped;
		this.loadInsurancePolicies2();
		this.computePageCount();
		refresh();
	}
	
	@Override
	protected void buildLayout() {
		// The insurance tables get a blank first column, then the existing and submitted columns.
		// The last column reads "submitted" when a new client is being created (no existing
		// client) and "result" when merging.
		super.buildLayout();
		
		Vector<String> headers = new Vector<String>();
		headers.add("");
		headers.add(guiLabels.getString("EXISTING_COLUMN_LABEL"));
		headers.add(guiLabels.getString("SUBMITTED_COLUMN_LABEL"));
		headers.add(primaryClient == null ? guiLabels.getString("SUBMITTED_COLUMN_LABEL") : guiLabels.getString("RESULT_COLUMN_LABEL"));
		
		primaryInsurancePanel.getModel().setDataVector(null, headers);
		secondaryInsurancePanel.getModel().setDataVector(null, headers);
		
		// With no existing client the subtitle explains creation: its CREATE_CLIENT_LABEL token
		// becomes the quick-add wording when the submitted client is a quick-add, or the
		// create-client wording otherwise. In both branches the user-guide token is replaced with
		// its label text.
		if (primaryClient == null) {
			primaryInsurancePanel.getLabel().setSubtitle(guiLabels.getString("ONLINE_FORM_NEW_PRIMARY_INSURANCE_INFORMATION_DISCREPANCIES_LABEL").replace("CREATE_CLIENT_LABEL", guiLabels.getString(secondaryClient != null && secondaryClient.isQuickAdd() ? "CREATE_QUICKADD_LABEL" : "CREATE_CLIENT_LABEL")).replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
			secondaryInsurancePanel.getLabel().setSubtitle(guiLabels.getString("ONLINE_FORM_NEW_SECONDARY_INSURANCE_INFORMATION_DISCREPANCIES_LABEL").replace("CREATE_CLIENT_LABEL", guiLabels.getString(secondaryClient != null && secondaryClient.isQuickAdd() ? "CREATE_QUICKADD_LABEL" : "CREATE_CLIENT_LABEL")).replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
		}
		else {
			primaryInsurancePanel.getLabel().setSubtitle(guiLabels.getString("ONLINE_FORM_PRIMARY_INSURANCE_INFORMATION_DISCREPANCIES_LABEL").replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
			secondaryInsurancePanel.getLabel().setSubtitle(guiLabels.getString("ONLINE_FORM_SECONDARY_INSURANCE_INFORMATION_DISCREPANCIES_LABEL").replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
		}
	}
	
	@Override
	protected void initPages() {
		// Pages are registered under indices 0 to 4, which must match the literals used in onNext,
		// onBack, refresh and the use-client handlers. The dialog listens to property changes on
		// every page.
		welcomePanel = new MergeClientsWizardWelcomePanel(controller, primaryClient);
		clientDiscrepancyPanel = new MergeClientsWizardClientDiscrepanciesPanel(mergeMode, this.interactions);
		alternateContactPanel = new MergeClientsWizardAlternateContactDiscrepanciesPanel(mergeMode);
		primaryInsurancePanel = new FormsWizardInsurerDiscrepanciesPanel();
		secondaryInsurancePanel = new FormsWizardInsurerDiscrepanciesPanel();
		
		addPage(WELCOME_STEP, welcomePanel);
		addPage(CLIENT_STEP, clientDiscrepancyPanel);
		addPage(2, alternateContactPanel);
		addPage(3, primaryInsurancePanel);
		addPage(SECONDARY_INSURANCE_STEP, secondaryInsurancePanel);
		
		welcomePanel.addPropertyChangeListener(this);
		clientDiscrepancyPanel.addPropertyChangeListener(this);
		alternateContactPanel.addPropertyChangeListener(this);
		primaryInsurancePanel.addPropertyChangeListener(this);
		secondaryInsurancePanel.addPropertyChangeListener(this);
	}
	
	@Override
	protected void onNext(ActionEvent ae) {
		// Advance first, then step over each skipped page in ascending order so that a run of
		// skipped pages is crossed in one press. For example, from page 1 with the alternate
		// contact and primary insurance pages skipped, currentPage goes 2, 3, then 4.
		currentPage++;
		
		if (currentPage == 1 && skipClientPage)
			currentPage++;
		if (currentPage == 2 && skipAlternateContactPage)
			currentPage++;
		if (currentPage == 3 && primaryInsuranceSkipped)
			currentPage++;
		if (currentPage == 4 && secondaryInsuranceSkipped)
			currentPage++;
		
		// The button becomes Finish once the visible page number equals the visible page count, so
		// the last page that isn't skipped shows Finish even when it comes before page 4.
		if (currentPageNumber() == totalPages)
			nextButton.setText(guiLabels.getString("FINISH_BUTTON"));
		
		// Pages 1 to 4 are shown normally; reaching FINISH_STEP runs the merge instead.
		if ((currentPage < FINISH_STEP) && (currentPage > WELCOME_STEP)) {
			showPage(currentPage);
			
			// The use-client buttons appear only when merging into an existing client, and on an
			// insurance page only when that client has a stored policy at that index. Primary
			// needs at least one policy and secondary at least two.
			boolean visible = primaryClient != null;
			
			if (visible && currentPage == 3)
				visible = insuranceInformation.size() > 0;
			else if (visible && currentPage == SECONDARY_INSURANCE_STEP)
				visible = insuranceInformation.size() > 1;
			
			this.useClient1Button.setVisible(visible);
			this.useClient2Button.setVisible(visible);
			
			backButton.setEnabled(true);
			nextButton.setEnabled(true);
		}else {
			//Finish.
			confirmed = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), mergeMode ? OMSUtil.updateWarningMessage(gs.hasAccountingSystem() ? this.accountingWarningPrompt : this.warningPrompt, primaryClient, secondaryClient) : warningPrompt, guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
			
			// The order is required: buildMergedClient creates usClient, which the discrepancy and
			// alternate-contact steps write into, and collectSelectedPolicies later wraps it.
			if (confirmed) {
				buildMergedClient();
				
				//Apply discrepancies.
				for (ClientField f : clientDiscrepancies)
					applyFieldChange(usClient, f.getType(), f.resolveValue());
				
				boolean mergeAlternate = this.alternateContactDiscrepancies != null && !this.alternateContactDiscrepancies.isEmpty();
				// Outside merge mode an existing client's own alternate contact is the base that
				// changes are applied to; otherwise changes start from an empty contact.
				mergedAlternateContact = !mergeMode && primaryClient != null && primaryClient.getAlternateContact() != null ? primaryClient.getAlternateContact() : new AlternateContact();
				
				// A merged contact is built when creating a client, when both sides have contacts,
				// or when updating an existing client that already has one. It is only attached if
				// there are alternate contact discrepancies to apply.
				if (primaryClient == null || bothHaveAlternateContacts || (!mergeMode && hasAlternateContacts && primaryClient != null && primaryClient.getAlternateContact() != null)){
					if (mergeAlternate){
						if (bothHaveAlternateContacts)
							mergeAlternateContacts();
						
						applyAlternateContactChanges(mergedAlternateContact);
						attachAlternateContact(mergedAlternateContact);
					}
				}
				else if (primaryClient != null && primaryClient.getAlternateContact() == null && alternateContactPanel.getTableModel().isPrimarySelected())
					usClient.setAlternateContact(null);
				else if (!bothHaveAlternateContacts && hasAlternateContacts){
					// Only one side has a contact: the first discrepancy's use-primary choice
					// picks which side's contact receives the changes and is attached.
					if (mergeAlternate){
						//Apply alternate contact discrepancies to the selected contact;
						AlternateContact relevantContact = alternateContactDiscrepancies.get(0).isUsePrimary() ? primaryAlternateContact : secondaryAlternateContact;
						//Apply changes;
						applyAlternateContactChanges(relevantContact);
						//Attach contact to the merged client.
						attachAlternateContact(relevantContact);
					}
				}
				
				//Dispose of dialog.
				closeDialog(null);
				//Submit information to the controller.
				submitMerge(primaryClient, collectSelectedPolicies(), null);
			}else {
				// Declining the confirmation steps back from FINISH_STEP to the last page that
				// isn't skipped.
				onBack(null);
			}
		}
		
		refresh();
	}
	
	@Override
	protected void onBack(ActionEvent ae) {
		// Mirrors onNext, checking skipped pages in descending order so several skipped pages are
		// crossed at once.
		currentPage--;
		
		if (currentPage == 4 && secondaryInsuranceSkipped)
			currentPage--;
		if (currentPage == 3 && primaryInsuranceSkipped)
			currentPage--;
		if (currentPage == 2 && skipAlternateContactPage)
			currentPage--;
		if (currentPage == 1 && skipClientPage)
			currentPage--;
		
		// Leaving the last visible page restores the Next label that onNext replaced with Finish.
		if (currentPageNumber() != totalPages)
			nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
		
		if (currentPage > WELCOME_STEP) {
			// The ternary binds after the &&: on an insurance page with an existing client, the
			// buttons show only if that client isn't a quick-add; on other pages they show
			// whenever there is an existing client.
			boolean visible = primaryClient != null && ((currentPage == 3) || (currentPage == SECONDARY_INSURANCE_STEP)) ? !primaryClient.isQuickAdd() : primaryClient != null;
			
			this.useClient1Button.setVisible(visible);
			this.useClient2Button.setVisible(visible);
			
			backButton.setEnabled(true);
		}else {
			this.useClient1Button.setVisible(false);
			this.useClient2Button.setVisible(false);
			
			backButton.setEnabled(false);
		}
		
		// Backing onto the welcome page closes the dialog rather than showing it.
		if (currentPage != WELCOME_STEP)
			showPage(currentPage);
		else
			closeDialog((WindowEvent) null);
		
		refresh();
	}
	
	@Override
	protected void onUseClient1(ActionEvent ae) {
		// On the discrepancy tables the first button makes rows editable and the second makes them
		// read-only. On the insurance tables the buttons switch between showing all rows and not
		// showing all rows.
		switch (currentPage) {
		case CLIENT_STEP:
			clientDiscrepancyPanel.setEditable(true);
			break;
		case 2:
			alternateContactPanel.setEditable(true);
			break;
		case 3:
			primaryInsurancePanel.setShowAll(true);
			break;
		case SECONDARY_INSURANCE_STEP:
			secondaryInsurancePanel.setShowAll(true);
			break;
		default:
			break;
		}
		
		refresh();
	}
	
	@Override
	protected void onUseClient2(ActionEvent ae) {
		switch (currentPage) {
		case CLIENT_STEP:
			clientDiscrepancyPanel.setEditable(false);
			break;
		case 2:
			alternateContactPanel.setEditable(false);
			break;
		case 3:
			primaryInsurancePanel.setShowAll(false);
			break;
		case SECONDARY_INSURANCE_STEP:
			secondaryInsurancePanel.setShowAll(false);
			break;
		default:
			break;
		}
		
		refresh();
	}
	
	@Override
	protected void submitMerge(TargetedClientInformation orphan, Client merged, List<String> orphanBuildingIds) {
		// The controller reads parameters by class key: the client discrepancy entities, Client
		// for the merged client, Set for policy ids to ignore, and Boolean for whether to archive
		// the submitted forms.
		Map<Class<?>, Object> params = new HashMap<Class<?>, Object>();
		//Put client discrepancy values.
		params.putAll(clientDiscrepancyPanel.getTableModel().collectEntities());
		//Put merged client.
		params.put(Client.class, merged);
		//Insurance.
		Set<Long> insuranceToIgnore = new HashSet<Long>();
		// Each insurance panel reports its ignored policy ids under the Set key; the two sets are
		// merged, and a panel that reports none adds nothing.
		Set<Long> ignored = (Set<Long>) primaryInsurancePanel.getModel().collectEntities().get(Set.class);
		
		if (ignored != null)
			insuranceToIgnore.addAll(ignored);
		
		ignored = (Set<Long>) secondaryInsurancePanel.getModel().collectEntities().get(Set.class);
		
		if (ignored != null)
			insuranceToIgnore.addAll(ignored);
		
		params.put(Set.class, insuranceToIgnore);
		
		// The loop stops at the first form that isn't auto-archive. If every form is auto-archive,
		// or there are no forms, archiving is automatic; otherwise the user is asked and the
		// answer becomes the Boolean value.
		boolean doAutoArchive = true;
		//Put value indicating whether to archive the response. We archive by default.
		if (forms != null && !forms.isEmpty())
			for (Iterator<FormsRequestForm> iForm = forms.iterator(); iForm.hasNext() && doAutoArchive;)
				doAutoArchive = iForm.next().isAutoArchive();
		
		params.put(Boolean.class, !doAutoArchive ? GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), this.guiLabels.getString("FORMS_REQUEST_ARCHIVE_FORM_MESSAGE"), this.guiLabels.getString("CONFIRM_ARCHIVE_FORMS_REQUEST_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION : true);
		archiveConfirmed = true;
		
		// This dialog is passed as the callback, so the controller's result comes back through
		// handleSuccess.
		controller.mergeClients(params, forms, this);
	}
	
	@Override
	protected Client collectSelectedPolicies() {
		// Two fresh active policies are built with sort orders 0 and 1. They are filled only from
		// the resolved values of the submitted insurance fields; codes 90 and 92 to 104 feed the
		// primary policy and 91 and 105 to 117 feed the secondary.
		int sortOrder = 0;
		ClientInsuranceInformation primaryPolicy = new ClientInsuranceInformation();
		primaryPolicy.setSortOrder(sortOrder);
		primaryPolicy.setActive(true);
		ClientInsuranceInformation secondaryPolicy = new ClientInsuranceInformation();
		
		sortOrder++;
		
		secondaryPolicy.setSortOrder(sortOrder);
		secondaryPolicy.setActive(true);
		
		for (ClientField f : submittedDiscrepancies) {
			switch (f.getType()) {
			case 92:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredRelationId((Integer) f.resolveValue());
				break;
			case 93:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredName(String.valueOf(f.resolveValue()));
				break;
			case 96:
				if (f.resolveValue() != null)
					try{
						// A DateTime is used as it is; any other value is turned into text, parsed
						// with a date pattern chosen from that text, and converted from
						// milliseconds. Text that can't be parsed leaves the date of birth null.
						primaryPolicy.setInsuredDOB(f.resolveValue() instanceof DateTime ? (DateTime) f.resolveValue() : OMSUtil.convertMillisToDateTime(new SimpleDateFormat(OMSUtil.determineDateFormat(String.valueOf(f.resolveValue()), true)).parse(String.valueOf(f.resolveValue())).getTime()));
					}catch(ParseException pe){
						primaryPolicy.setInsuredDOB(null);
					}
				break;
			case 94:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredIdNumber(String.valueOf(f.resolveValue()));
				break;
			case 95:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredPolicyGroupNumber(String.valueOf(f.resolveValue()));
				break;
			case 97:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredAddress(String.valueOf(f.resolveValue()));
				break;
			case 98:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredCity(String.valueOf(f.resolveValue()));
				break;
			case 99:
				if (f.resolveValue() != null) {
					// The resolved state value is read both as a list item, for its id, and as a
					// Province, for its country id, so both ids come from the same selected state.
					primaryPolicy.setInsuredStateId(((GenericListItem) f.resolveValue()).getItemId());
					primaryPolicy.setInsuredCountryId((int) ((Province) f.resolveValue()).getCountryId());
				}
				break;
			case 100:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredZip(String.valueOf(f.resolveValue()));
				break;
			case 101:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredGender((int) f.resolveValue());
				break;
			case 102:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredTelephoneNumber(OMSUtil.digitsOnly(String.valueOf(f.resolveValue())));
				break;
			case 103:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredEmployerSchoolName(String.valueOf(f.resolveValue()));
				break;
			case 104:
				if (f.resolveValue() != null)
					primaryPolicy.setInsuredCopay(OMSUtil.getBigDecimal(String.valueOf(f.resolveValue())));
				break;
			case 105:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredRelationId((int) f.resolveValue());
				break;
			case 106:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredName(String.valueOf(f.resolveValue()));
				break;
			case 109:
				if (f.resolveValue() != null)
					try{
						secondaryPolicy.setInsuredDOB(f.resolveValue() instanceof DateTime ? (DateTime) f.resolveValue() : OMSUtil.convertMillisToDateTime(new SimpleDateFormat(OMSUtil.determineDateFormat(String.valueOf(f.resolveValue()), true)).parse(String.valueOf(f.resolveValue())).getTime()));
					}catch(ParseException pe){
						secondaryPolicy.setInsuredDOB(null);
					}
				break;
			case 107:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredIdNumber(String.valueOf(f.resolveValue()));
				break;
			case 108:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredPolicyGroupNumber(String.valueOf(f.resolveValue()));
				break;
			case 110:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredAddress(String.valueOf(f.resolveValue()));
				break;
			case 111:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredCity(String.valueOf(f.resolveValue()));
				break;
			case 112:
				if (f.resolveValue() != null) {
					secondaryPolicy.setInsuredStateId(((GenericListItem) f.resolveValue()).getItemId());
					secondaryPolicy.setInsuredCountryId((int) ((Province) f.resolveValue()).getCountryId());
				}
				break;
			case 113:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredZip(String.valueOf(f.resolveValue()));
				break;
			case 114:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredGender((int) f.resolveValue());
				break;
			case 115:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredTelephoneNumber(OMSUtil.digitsOnly(String.valueOf(f.resolveValue())));
				break;
			case 116:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredEmployerSchoolName(String.valueOf(f.resolveValue()));
				break;
			case 117:
				if (f.resolveValue() != null)
					secondaryPolicy.setInsuredCopay(OMSUtil.getBigDecimal(String.valueOf(f.resolveValue())));
				break;
			case 90:
				// An insurer choice supplies both the displayed insurance name and the insurer id
				// of the policy; a null choice leaves both unset.
				Insurer i = (Insurer) f.resolveValue();
				
				if (i != null) {
					primaryPolicy.setInsuranceName(i.getDescription());
					primaryPolicy.setInsuredInsurerId(i.getItemId());
				}
				break;
			case 91:
				i = (Insurer) f.resolveValue();
				
				if (i != null) {
					secondaryPolicy.setInsuranceName(i.getDescription());
					secondaryPolicy.setInsuredInsurerId(i.getItemId());
				}
				break;
			default:
				break;
			}
		}
		
		List<ClientInsuranceInformation> policies = new ArrayList<ClientInsuranceInformation>();
		
		// A built policy is kept only if an insurer name was set and its insurer id isn't -2.
		if (primaryPolicy.getInsuranceName() != null && primaryPolicy.getInsuredInsurerId() != -2) {
			// Fields that aren't in the discrepancy tables, such as benefit, deductible,
			// pre-certification, hearing aid benefit, notes and card photos, are copied from the
			// stored policy at the same index so the merge doesn't clear them.
			ClientInsuranceInformation original = insuranceInformation != null && !insuranceInformation.isEmpty() ? insuranceInformation.get(0) : null;
			
			if (original != null) {
				primaryPolicy.setInsuredEstimatedBenefit(original.getInsuredEstimatedBenefit());
				primaryPolicy.setInsuredDeductible(original.getInsuredDeductible());
				primaryPolicy.setInsuredPreCertified(original.isInsuredPreCertified());
				primaryPolicy.setInsuredHearingAidBenefit(original.isInsuredHearingAidBenefit());
				primaryPolicy.setInsuredNotes(original.getInsuredNotes());
				primaryPolicy.setInsuranceCardPhotoBack(original.getInsuranceCardPhotoBack());
				primaryPolicy.setInsuranceCardPhotoFront(original.getInsuranceCardPhotoFront());
			}
			
			policies.add(primaryPolicy);
		}
		
		if (secondaryPolicy.getInsuranceName() != null && secondaryPolicy.getInsuredInsurerId() != -2) {
			ClientInsuranceInformation original = insuranceInformation != null && !insuranceInformation.isEmpty() && insuranceInformation.size() > 1 ? insuranceInformation.get(1) : null;
				
			if (original != null) {
				secondaryPolicy.setInsuredEstimatedBenefit(original.getInsuredEstimatedBenefit());
				secondaryPolicy.setInsuredDeductible(original.getInsuredDeductible());
				secondaryPolicy.setInsuredPreCertified(original.isInsuredPreCertified());
				secondaryPolicy.setInsuredHearingAidBenefit(original.isInsuredHearingAidBenefit());
				secondaryPolicy.setInsuredNotes(original.getInsuredNotes());
				secondaryPolicy.setInsuranceCardPhotoBack(original.getInsuranceCardPhotoBack());
				secondaryPolicy.setInsuranceCardPhotoFront(original.getInsuranceCardPhotoFront());
			}
			
			policies.add(secondaryPolicy);
		}
		
		//Add remaining elements;
		if (insuranceInformation != null && !insuranceInformation.isEmpty()) {
			// If neither policy was built, every stored policy is kept unchanged.
			if (policies.isEmpty())
				policies.addAll(insuranceInformation);
			else {
				
				// Otherwise sortOrder becomes 2 and stored policies from index 2 on are appended,
				// each with its sort order set to its index on the loaded object itself. For
				// example, with four stored policies and both built, the result is built0, built1,
				// stored2, stored3 with orders 0 to 3.
				sortOrder++;
				
				for (int i = sortOrder; i < insuranceInformation.size(); i++)
					if(insuranceInformation.get(i) != null){
						ClientInsuranceInformation temp = insuranceInformation.get(i);
						
						temp.setSortOrder(i);
						
						policies.add(temp);
					}
			}
		}
		
		// The returned client is a new Client_US built from usClient and carries the assembled
		// policy list.
		Client_US cus = new Client_US(usClient);
		cus.setUsClientInsuranceInformation(policies);
		
		return cus;
	}
	
	@Override
	public void buildClientDiscrepancies() {
		// Codes 20 and 21 are moved from the existing-side discrepancies into the client list, so
		// their resolved values reach the matching cases in applyFieldChange. Sorting restores the
		// order of the table after the additions.
		super.buildClientDiscrepancies();
		
		//Marital and employment status are merged here as well.
		for (ClientField f : existingDiscrepancies)
			if (f.getType() == 20 || f.getType() == 21)
				clientDiscrepancies.add(f);
		
		Collections.sort(clientDiscrepancies);
	}
	
	@Override
	protected void loadInsurancePolicies2() {
		// With an existing client the policies are loaded through the US controller, which reports
		// back to handleSuccess. Without one, handleSuccess gets an empty list straight away, so
		// the tables are still seeded and the wizard still advances.
		if (primaryClient != null)
			((UsClientActions) OMSClient.getGuiController()).loadClientInsuranceInformation(primaryClient.getId(), this);
		else
			handleSuccess(new ArrayList<ClientInsuranceInformation>());
	}
	
	@Override
	protected void buildMergedClient() {
		// The merged client starts from the submitted record.
		this.usClient = new Client_US(secondaryClient);
		
		// Merging a quick-add submission into a full client, or forcing all fields, makes the
		// result a full client.
		if ((primaryClient != null && !primaryClient.isQuickAdd() && secondaryClient.isQuickAdd()) || forceAllFields)
			usClient.setQuickAdd(false);
	}
	
	@Override
	protected void applyFieldChange(Client client, int type, Object value) {
		// Every change is written into usClient whatever client is passed in; other codes go to
		// the parent with usClient.
		switch (type) {
		case 20:
			// A status code is kept only if it indexes the matching constants array; anything else
			// stores null. For example, with a four-entry array, 3 is kept while 4 and -1 become
			// null.
			usClient.setPatientMaritalStatus(((int) value) > -1 && ((int) value) < OMSConstants.MARITAL_STATUSES.length ? (int) value : null);
			break;
		case 21:
			usClient.setPatientEmploymentStatus(((int) value) > -1 && ((int) value) < OMSConstants.EMPLOYMENT_STATUSES.length ? (int) value : null);
			break;
		default:
			super.applyFieldChange(usClient, type, value);
			
			break;
		}
	}
	
	@Override
	protected void attachAlternateContact(AlternateContact contact) {
		usClient.setAlternateContact(contact);
	}
	
	@Override
	public void refresh() {
		// Each page enables Next only when all of its rows are resolved. Back is enabled only when
		// some earlier page has content to go back to, and it stays disabled on the client page.
		setTitle(buildTitle());
		
		switch (currentPage) {
		case WELCOME_STEP:
			break;
		case CLIENT_STEP:
			syncTripDiscrepancies();
			
			nextButton.setEnabled(clientDiscrepancyPanel.getTableModel().allResolved());
			backButton.setEnabled(false);
			break;
		case 2:
			nextButton.setEnabled(alternateContactPanel.getTableModel().allResolved());
			backButton.setEnabled(!clientDiscrepancies.isEmpty());
			break;
		case 3:
			// Missing insured values are filled in before the resolution check, so values taken
			// from the client can make the table count as resolved.
			mergeDiscrepancyValues(false);
			
			nextButton.setEnabled(primaryInsurancePanel.getModel().allResolved());
			backButton.setEnabled(!clientDiscrepancies.isEmpty() || !alternateContactDiscrepancies.isEmpty());
			break;
		case SECONDARY_INSURANCE_STEP:
			mergeDiscrepancyValues(true);
			
			nextButton.setEnabled(secondaryInsurancePanel.getModel().allResolved());
			// Back from the secondary page is also allowed when the primary insurance page wasn't
			// skipped.
			backButton.setEnabled(!clientDiscrepancies.isEmpty() || !alternateContactDiscrepancies.isEmpty() || !primaryInsuranceSkipped);
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void mergeDiscrepancyValues(boolean secondary) {
		//Fills missing insured values of the policy from the client's own details
		//when the relationship is 0 or 1.
		
		//Basic information.
		String unit = null;
		String streetNo = null;
		String street = null;
		String city = null;
		Object province = null;
		String postal = null;
		Integer gender = null;
		DateTime dob = null;
		String phone = null;
		String workPhone = null;
		String mobile = null;

		String surname = null;
		String givenName = null;
		String initial = null;
		
		//Policy.
		Integer relationship = null;
		String name = null;	
		String address = null;
		Object policyProvince = null;
		String policyCity = null;
		String policyPostal = null;
		
		Integer policyGender = null;
		
		DateTime policyDOB = null;
		String policyPhone = null;
		
		boolean address2Applied = false;
		boolean city2Applied = false;
		boolean province2Applied = false;
		boolean postal2Applied = false;
		boolean gender2Applied = false;
		boolean dob2Applied = false;
		boolean phone2Applied = false;
		boolean name2Applied = false;
		
		for (ClientField f : submittedDiscrepancies) {
			switch (f.getType()) {
			case 92:
				if (f.validate() && !secondary)
					relationship = (Integer) f.resolveValue();
				break;
			case 105:
				if (f.validate() && secondary)
					relationship = (Integer) f.resolveValue();
				break;
			case 93:
				if (f.validate() && !secondary)
					name = String.valueOf(f.resolveValue());
				break;
			case 106:
				if (f.validate() && secondary)
					name = String.valueOf(f.resolveValue());
				break;
			case 96:
				if (f.validate() && !secondary)
					try{
						policyDOB = f.resolveValue() instanceof DateTime ? (DateTime) f.resolveValue() : OMSUtil.convertMillisToDateTime(new SimpleDateFormat(OMSUtil.determineDateFormat(String.valueOf(f.resolveValue()), true)).parse(String.valueOf(f.resolveValue())).getTime());
					}catch(ParseException pe){
					}
				break;
			case 109:
				if (f.validate() && secondary)
					try{
						policyDOB = f.resolveValue() instanceof DateTime ? (DateTime) f.resolveValue() : OMSUtil.convertMillisToDateTime(new SimpleDateFormat(OMSUtil.determineDateFormat(String.valueOf(f.resolveValue()), true)).parse(String.valueOf(f.resolveValue())).getTime());
					}catch(ParseException pe){
					}
				break;
			case 97:
				if (f.validate() && !secondary)
					address = OMSUtil.nullIfBlank(String.valueOf(f.resolveValue()));
				break;
			case 110:
				if (f.validate() && secondary)
					address = OMSUtil.nullIfBlank(String.valueOf(f.resolveValue()));
				break;
			case 98:
				if (f.validate() && !secondary)
					policyCity = OMSUtil.nullIfBlank(String.valueOf(f.resolveValue()));
				break;
			case 111:
				if (f.validate() && secondary)
					policyCity = OMSUtil.nullIfBlank(String.valueOf(f.resolveValue()));
				break;
			case 99:
				if (f.validate() && !secondary)
					policyProvince = (GenericListItem) f.resolveValue();
				break;
			case 112:
				if (f.validate() && secondary)
					policyProvince = (GenericListItem) f.resolveValue();
				break;
			case 100:
				if (f.validate() && !secondary)
					policyPostal = OMSUtil.nullIfBlank(String.valueOf(f.resolveValue()));
				break;
			case 113:
				if (f.validate() && secondary)
					policyPostal = OMSUtil.nullIfBlank(String.valueOf(f.resolveValue()));
				break;
			case 101:
				if (f.validate() && !secondary)
					policyGender = (Integer) f.resolveValue();
				break;
			case 114:
				if (f.validate() && secondary)
					policyGender = (Integer) f.resolveValue();
				break;
			case 102:
				if (f.validate() && !secondary)
					policyPhone = OMSUtil.digitsOnly(String.valueOf(f.resolveValue()));
				break;
			case 115:
				if (f.validate() && secondary)
					policyPhone = OMSUtil.digitsOnly(String.valueOf(f.resolveValue()));
				break;
			default:
				break;
			}
		}
		
		//Values are only completed for relationship 0 or 1.
		if (relationship != null && (relationship == 0 || relationship == 1)) {
			// The client-side values are looked up only when at least one of the eight insured
			// values is missing.
			if (address == null || policyCity == null || policyProvince == null || policyPostal == null || policyGender == null || policyDOB == null || policyPhone == null || name == null){
				//Attempt to locate the values.
				for (ClientField f : clientDiscrepancies) {
					switch (f.getType()) {
					case 7:
						unit = String.valueOf(f.resolveValue());
						break;
					case 8:
						streetNo = String.valueOf(f.resolveValue());
						break;
					case 9:
						street = String.valueOf(f.resolveValue());
						break;
					case 10:
						city = String.valueOf(f.resolveValue());
						break;
					case 11:
						province = (GenericListItem) f.resolveValue();
						break;
					case 13:
						postal = String.valueOf(f.resolveValue());
						break;
					case 2:
						gender = (Integer) f.resolveValue();
						break;
					case 6:
						try{
							dob = f.resolveValue() instanceof DateTime ? (DateTime) f.resolveValue() : OMSUtil.convertMillisToDateTime(new SimpleDateFormat(OMSUtil.determineDateFormat(String.valueOf(f.resolveValue()), true)).parse(String.valueOf(f.resolveValue())).getTime());
						}catch(ParseException pe){}
						break;
					case 27:
						workPhone = OMSUtil.digitsOnly(String.valueOf(f.resolveValue()));
						break;
					case 25:
						phone = OMSUtil.digitsOnly(String.valueOf(f.resolveValue()));
						break;
					case 29:
						mobile = OMSUtil.digitsOnly(String.valueOf(f.resolveValue()));
						break;
					case 3:
						givenName = String.valueOf(f.resolveValue());
						break;
					case 4:
						initial = String.valueOf(f.resolveValue());
						break;
					case 5:
						surname = String.valueOf(f.resolveValue());
						break;
					default:
						break;
					}
				}
				
				//Complete missing values using current values.
				unit = unit == null ? secondaryClient.getUnit() : unit;
				streetNo = streetNo == null ? secondaryClient.getStreetNo() : streetNo;
				street = street == null ? secondaryClient.getStreet() : street;
				city = city == null ? secondaryClient.getCity() : city;
				province = province == null ? gs.getProvince(secondaryClient.getCountryId(), secondaryClient.getProvinceId()) : province;
				postal = postal == null ? secondaryClient.getPostalCode() : postal;
				gender = gender == null ? secondaryClient.getGender() : gender;
				dob = dob == null ? secondaryClient.getBirthdate() : dob;
				phone = phone == null ? secondaryClient.getPhoneNumber() : phone;
				workPhone = workPhone == null ? secondaryClient.getWorkTelephoneNo() : workPhone;
				mobile = mobile == null ? secondaryClient.getMobileTelephoneNo() : mobile;
				surname = surname == null ? secondaryClient.getSurname() : surname;
				givenName = givenName == null ? secondaryClient.getGivenName() : givenName;
				initial = initial == null ? secondaryClient.getInitial() : initial;
			}
			
			//Now we apply these values to fields if they are null.
			if (address == null && street != null){
				address2Applied = true;
				String address2 = streetNo != null ? streetNo + " " : ""; 
				address2 += street;
				address = address2 + (unit != null ? " " + unit : "");
			}
			if (policyCity == null && city != null){
				city2Applied = true;
				policyCity = city;
			}
			if (policyProvince == null && province != null){
				province2Applied = true;
				policyProvince = province;
			}
			if (policyPostal == null && postal != null){
				postal2Applied = true;
				policyPostal = postal;
			}
			if (relationship == 0){
				// A gender of 0 is replaced as well as a missing one.
				if ((policyGender == null || policyGender == 0) && gender != null){
					gender2Applied = true;
					policyGender = gender;
				}
				if (policyDOB == null && dob != null){
					dob2Applied = true;
					policyDOB = dob;
				}
				if (policyPhone == null && (phone != null || workPhone != null || mobile != null)){
					phone2Applied = true;
					// The home phone is preferred, then the work phone, then the mobile.
					policyPhone = phone != null ? phone : workPhone != null ? workPhone : mobile;
				}
				if (name == null && surname != null && givenName != null){
					name2Applied = true;
					// The name is "surname, given name", with ", initial" appended only when an
					// initial is present, for example "Doe, Jane, Q".
					name = surname + ", " + givenName;
					name += initial == null || initial.isEmpty() ? "" : ", " + initial;
				}
			}
		}
		
		// Filled values become the current value of the matching insured field on the side being
		// worked on; fields the user supplied are left alone.
		if (address2Applied || city2Applied || province2Applied || postal2Applied || gender2Applied || dob2Applied || phone2Applied || name2Applied){
			//Apply values to fields!!
			for (ClientField f : submittedDiscrepancies) {
				switch (f.getType()) {
				case 93:
					if (name2Applied && !secondary)
						f.setCurrentValue(name);
					break;
				case 106:
					if (name2Applied && secondary)
						f.setCurrentValue(name);
					break;
				case 96:
					if (dob2Applied && !secondary)
						f.setCurrentValue(policyDOB);
					break;
				case 109:
					if (dob2Applied && secondary)
						f.setCurrentValue(policyDOB);
					break;
				case 97:
					if (address2Applied && !secondary)
						f.setCurrentValue(address);
					break;
				case 110:
					if (address2Applied && secondary)
						f.setCurrentValue(address);
					break;
				case 98:
					if (city2Applied && !secondary)
						f.setCurrentValue(policyCity);
					break;
				case 111:
					if (city2Applied && secondary)
						f.setCurrentValue(policyCity);
					break;
				case 99:
					if (province2Applied && !secondary)
						f.setCurrentValue(policyProvince);
					break;
				case 112:
					if (province2Applied && secondary)
						f.setCurrentValue(policyProvince);
					break;
				case 100:
					if (postal2Applied && !secondary)
						f.setCurrentValue(policyPostal);
					break;
				case 113:
					if (postal2Applied && secondary)
						f.setCurrentValue(policyPostal);
					break;
				case 101:
					if (gender2Applied && !secondary)
						f.setCurrentValue(policyGender);
					break;
				case 114:
					if (gender2Applied && secondary)
						f.setCurrentValue(policyGender);
					break;
				case 102:
					if (phone2Applied && !secondary)
						f.setCurrentValue(policyPhone);
					break;
				case 115:
					if (phone2Applied && secondary)
						f.setCurrentValue(policyPhone);
					break;
				default:
					break;
				}
			}
		}
	}
	
	@Override
	protected int currentPageNumber() {
		// Turns a page index into its visible position by subtracting every skipped page at or
		// before it. For example, index 4 with the alternate contact page skipped is position 3,
		// which equals totalPages when only that page is skipped.
		int pageNumber = this.currentPage;
		
		if (this.currentPage >= SECONDARY_INSURANCE_STEP && secondaryInsuranceSkipped)
			pageNumber--;
		if (this.currentPage >= 3 && primaryInsuranceSkipped)
			pageNumber--;
		if (this.currentPage >= 2 && skipAlternateContactPage)
			pageNumber--;
		if (this.currentPage >= CLIENT_STEP && skipClientPage)
			pageNumber--;
		
		pageNumber--;
		pageNumber++;
		
		return pageNumber;
	}
	
	@Override
	protected void computePageCount(){
		// Four real pages, minus one for each skipped page; with the client and secondary
		// insurance pages skipped the total is 2.
		totalPages = FINISH_STEP - 1;
		
		if (skipClientPage)
			totalPages--;
		if (skipAlternateContactPage)
			totalPages--;
		if (primaryInsuranceSkipped)
			totalPages--;
		if (secondaryInsuranceSkipped)
			totalPages--;
	}
	
	@Override
	public void handleSuccess(Object result) {
		// A list is the loaded policies. This branch seeds the insurance tables, recomputes the
		// page count with any auto-skips, and moves forward to the next page that isn't skipped.
		if (result != null && result instanceof List<?>) {
			List<ClientInsuranceInformation> policies = (List<ClientInsuranceInformation>) result;
			
			this.insuranceInformation = policies;
			
			if (submittedDiscrepancies != null && !submittedDiscrepancies.isEmpty()) {
				List<ClientField> policy1 = new ArrayList<ClientField>();
				List<ClientField> policy2 = new ArrayList<ClientField>();
				
				// With an empty list, as when there is no existing client, neither comparison pass
				// runs and only the fallback loop below fills the tables.
				if (!policies.isEmpty()) {
					if (!primaryInsuranceSkipped && policies.size() > 0) {
						// For each primary field, the stored policy value becomes the field's
						// value. The submitted alternate value is kept, except that a null or
						// blank one takes the stored value too, so the two sides match.
						ClientInsuranceInformation cii = policies.get(0);
						boolean autoSkip = true;
						
						for (ClientField f : submittedDiscrepancies) {
							switch (f.getType()) {
							case 90:
								f.setValue(gs.getInsurerByDescription(cii.getInsuranceName()));
								
								if (f.getAlternateValue() == null)
									f.setAlternateValue(gs.getInsurerByDescription(cii.getInsuranceName()));
								
								policy1.add(f);
								
								break;
							case 92:
								f.setValue(cii.getInsuredRelationId());
								
								// The && binds first: the stored relation replaces the alternate
								// when it is null, or when it is 0 and the existing client has a
								// nonzero id.
								if (f.getAlternateValue() == null || ((int) f.getAlternateValue()) == 0 && primaryClient.getId() != 0L)
									f.setAlternateValue(cii.getInsuredRelationId());
								
								policy1.add(f);
								
								break;
							case 93:
								f.setValue((Object) cii.getInsuredName());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredName());
								
								policy1.add(f);
								
								break;
							case 96:
								f.setValue(cii.getInsuredDOB());
								
								if (f.getAlternateValue() == null)
									f.setAlternateValue(cii.getInsuredDOB());
								
								policy1.add(f);
								
								break;
							case 94:
								f.setValue((Object) cii.getInsuredIdNumber());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredIdNumber());
								
								policy1.add(f);
								
								break;
							case 95:
								f.setValue((Object) OMSUtil.blankIfNull(cii.getInsuredPolicyGroupNumber()));
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(OMSUtil.blankIfNull(cii.getInsuredPolicyGroupNumber()));
								
								policy1.add(f);
								
								break;
							case 97:
								f.setValue((Object) cii.getInsuredAddress());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredAddress());
								
								policy1.add(f);
								
								break;
							case 98:
								f.setValue((Object) cii.getInsuredCity());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredCity());
								
								policy1.add(f);
								
								break;
							case 99:
								f.setValue(gs.getProvince(cii.getInsuredCountryId(), cii.getInsuredStateId()));
								
								if (f.getAlternateValue() == null)
									f.setAlternateValue(gs.getProvince(cii.getInsuredCountryId(), cii.getInsuredStateId()));
								
								policy1.add(f);
								
								break;
							case 100:
								f.setValue((Object) cii.getInsuredZip());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredZip());
								
								policy1.add(f);
								
								break;
							case 101:
								f.setValue(cii.getInsuredGender());
								
								if (f.getAlternateValue() == null || ((int) f.getAlternateValue()) == 0 && primaryClient.getId() != 0L)
									f.setAlternateValue(cii.getInsuredGender());
								
								policy1.add(f);
								
								break;
							case 102:
								f.setValue((Object) cii.getInsuredTelephoneNumber());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredTelephoneNumber());
								
								policy1.add(f);
								
								break;
							case 103:
								f.setValue((Object) OMSUtil.blankIfNull(cii.getInsuredEmployerSchoolName()));
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(OMSUtil.blankIfNull(cii.getInsuredEmployerSchoolName()));
								
								policy1.add(f);
								
								break;
							case 104:
								f.setValue((Object) OMSUtil.getStringDecimalFormat(cii.getInsuredCopay()));
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(OMSUtil.getStringDecimalFormat(cii.getInsuredCopay()));
								
								policy1.add(f);
								
								break;
							default:
								break;
							}
							
							// The page is auto-skipped only if every field in the primary id set
							// has matching values.
							if (primaryFieldIds.contains(f.getType()))
								autoSkip = autoSkip && f.hasSameValues();
							
							// Runs for every submitted field, including other policy's fields:
							// matching rows default to the existing value and differing rows to
							// the submitted one. The secondary pass sets these again.
							f.setUsePrimary(f.hasSameValues());
							f.setUseSecondary(!f.hasSameValues());
						}
						
						primaryInsuranceSkipped = primaryInsuranceSkipped || autoSkip;
					}
					// The secondary pass works like the primary one, against the stored policy at
					// index 1 and codes 91 and 105 to 117.
					if (!secondaryInsuranceSkipped && policies.size() > 1) {
						ClientInsuranceInformation cii = policies.get(1);
						boolean autoSkip = true;
						
						for (ClientField f : submittedDiscrepancies) {
							switch (f.getType()) {
							case 91:
								f.setValue(gs.getInsurerByDescription(cii.getInsuranceName()));
								
								if (f.getAlternateValue() == null)
									f.setAlternateValue(gs.getInsurerByDescription(cii.getInsuranceName()));
								
								policy2.add(f);
								
								break;
							case 105:
								f.setValue(cii.getInsuredRelationId());
								
								if (f.getAlternateValue() == null || ((int) f.getAlternateValue()) == 0 && primaryClient.getId() != 0L)
									f.setAlternateValue(cii.getInsuredRelationId());
								
								policy2.add(f);
								
								break;
							case 106:
								f.setValue((Object) cii.getInsuredName());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredName());
								
								policy2.add(f);
								
								break;
							case 109:
								f.setValue(cii.getInsuredDOB());
								
								if (f.getAlternateValue() == null)
									f.setAlternateValue(cii.getInsuredDOB());
								
								policy2.add(f);
								
								break;
							case 107:
								f.setValue((Object) cii.getInsuredIdNumber());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredIdNumber());
								
								policy2.add(f);
								
								break;
							case 108:
								f.setValue((Object) OMSUtil.blankIfNull(cii.getInsuredPolicyGroupNumber()));
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(OMSUtil.blankIfNull(cii.getInsuredPolicyGroupNumber()));
								
								policy2.add(f);
								
								break;
							case 110:
								f.setValue((Object) cii.getInsuredAddress());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredAddress());
								
								policy2.add(f);
								
								break;
							case 111:
								f.setValue((Object) cii.getInsuredCity());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredCity());
								
								policy2.add(f);
								
								break;
							case 112:
								f.setValue(gs.getProvince(cii.getInsuredCountryId(), cii.getInsuredStateId()));
								
								if (f.getAlternateValue() == null)
									f.setAlternateValue(gs.getProvince(cii.getInsuredCountryId(), cii.getInsuredStateId()));
								
								policy2.add(f);
								
								break;
							case 113:
								f.setValue((Object) cii.getInsuredZip());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredZip());
								
								policy2.add(f);
								
								break;
							case 114:
								f.setValue(cii.getInsuredGender());
								
								if (f.getAlternateValue() == null || ((int) f.getAlternateValue()) == 0 && primaryClient.getId() != 0L)
									f.setAlternateValue(cii.getInsuredGender());
								
								policy2.add(f);
								
								break;
							case 115:
								f.setValue((Object) cii.getInsuredTelephoneNumber());
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(cii.getInsuredTelephoneNumber());
								
								policy2.add(f);
								
								break;
							case 116:
								f.setValue((Object) OMSUtil.blankIfNull(cii.getInsuredEmployerSchoolName()));
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(OMSUtil.blankIfNull(cii.getInsuredEmployerSchoolName()));
								
								policy2.add(f);
								
								break;
							case 117:
								f.setValue((Object) OMSUtil.getStringDecimalFormat(cii.getInsuredCopay()));
								
								if (f.getAlternateValue() == null || OMSUtil.blankIfNull((String) f.getAlternateValue()).isEmpty())
									f.setAlternateValue(OMSUtil.getStringDecimalFormat(cii.getInsuredCopay()));
								
								policy2.add(f);
								
								break;
							default:
								break;
							}
							
							if (secondaryFieldIds.contains(f.getType()))
								autoSkip = autoSkip && f.hasSameValues();
							
							f.setUsePrimary(f.hasSameValues());
							f.setUseSecondary(!f.hasSameValues());
						}
						
						secondaryInsuranceSkipped = secondaryInsuranceSkipped || autoSkip;
					}
				}
				
				for (ClientField f : submittedDiscrepancies) {
					// Fields of a policy's id set that weren't matched still join that table. The
					// existing and submitted columns are hidden by giving them zero width, and the
					// use-client buttons are hidden, since there is nothing stored to compare
					// against.
					if (!policy1.contains(f) && primaryFieldIds.contains(f.getType())) {
						policy1.add(f);
						
						primaryInsurancePanel.getTable().getColumnModel().getColumn(1).setMinWidth(0);
						primaryInsurancePanel.getTable().getColumnModel().getColumn(1).setMaxWidth(0);
						
						primaryInsurancePanel.getTable().getColumnModel().getColumn(2).setMinWidth(0);
						primaryInsurancePanel.getTable().getColumnModel().getColumn(2).setMaxWidth(0);
						
						useClient1Button.setVisible(false);
						useClient2Button.setVisible(false);
					}else if (!policy2.contains(f) && secondaryFieldIds.contains(f.getType()))  {
						policy2.add(f);
						
						secondaryInsurancePanel.getTable().getColumnModel().getColumn(1).setMinWidth(0);
						secondaryInsurancePanel.getTable().getColumnModel().getColumn(1).setMaxWidth(0);
						
						secondaryInsurancePanel.getTable().getColumnModel().getColumn(2).setMinWidth(0);
						secondaryInsurancePanel.getTable().getColumnModel().getColumn(2).setMaxWidth(0);
						
						useClient1Button.setVisible(false);
						useClient2Button.setVisible(false);
					}
				}
				
				// Both tables are sorted before the panels receive them.
				Collections.sort(policy1);
				Collections.sort(policy2);
				
				primaryInsurancePanel.setDiscrepancies(policy1);
				secondaryInsurancePanel.setDiscrepancies(policy2);
			}
			
			computePageCount();
			onNext(null);
			refresh();
		}else if (result instanceof Long) {
			closeDialog((WindowEvent) null);
			resultCallback.handleSuccess(result);
			
			if (secondaryClient.getId() != 0L)
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), this.guiLabels.getString("CLIENT_UPDATED_MESSAGE"), this.guiLabels.getString("CLIENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
