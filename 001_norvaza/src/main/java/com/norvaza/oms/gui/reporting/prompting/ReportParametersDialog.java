/*
 * Shows a Swing dialog that builds one editor panel for each report parameter and stacks them in a
 * scrolling column. The editor type is chosen from the parameter's name or from keys in its
 * properties map. Each editor is prefilled from the "fieldValues" map or the parameter's default
 * expression. On Ok, the edited values are written back into the shared value map under each
 * parameter's name. Ok stays disabled while any parameter marked REQUIRED=YES has an invalid
 * value; date editors send property changes that re-run this check. What the caller reads after
 * the dialog closes is held in static fields, which every constructor resets, so they describe
 * only the most recently built dialog.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.service.OMSService;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.view.JRSaveContributor;

import org.apache.commons.lang.StringUtils;

/**
 * Dialog that prompts for the values of a report's parameters.
 *
 */
public class ReportParametersDialog extends OMSDialog implements
		PropertyChangeListener {
	
	private static final String REFERRAL_SOURCES_PARAMETER = "referralSources";
	private static final String DISCOUNT_REASONS_PARAMETER = "discountReasons";
	private static final String SHOW_SUBMITTED_CLAIMS_PROMPT_PARAMETER = "showSubmittedClaimsPrompt";
	private static final String SHOW_PENDING_CLAIM_SUBMISSION_PROMPT_PARAMETER = "showPendingClaimSubmissionPrompt";
	private static final String SUBTRACT_WIP_CLAIMS_PROMPT_PARAMETER = "subtractWIPClaimsPrompt";
	/**
	 * Parameters named in this list are shown only when globalSettings.getCountry(2L) reports
	 * itself as the default country. Their editors are still created and stored in editors, so
	 * their values are still validated and submitted even when hidden.
	 */
	private static final List<String> countrySpecificParameters = new PromptNameList();

	/** True until the parameters have been submitted with the Ok button. */
	public static boolean cancelled;
	
	/**
	 * These statics are set by submitParameters. excelVersion is set only for XLS, "XLS (Multiple
	 * Sheets)" or TXT output when the parameter carries EXCEL_VERSION_PROPERTY. saveFile and
	 * saveContributor are set only when save-to-file was chosen and the file step returned a
	 * result.
	 */
	public static String excelVersion;
	public static File saveFile;
	public static JRSaveContributor saveContributor;

	protected List<JRParameter> parameters;
	/**
	 * Raw map shared with the caller. It is read for "omsService", "fieldValues", "client" and
	 * "clientOrder", and on submit it receives each parameter's value under the parameter's name.
	 */
	protected Map valueMap;
	protected ResourceBundle labels;

	/**
	 * A HashMap, so the loops in updateOkButton and submitParameters visit parameters in no fixed
	 * order; only the on-screen order follows the parameters list.
	 */
	protected Map<JRParameter, ParameterPanel> editors;

	/**
	 * Set only when save-to-file is selected. A non-null value paired with a null saveFile means
	 * the file step gave no file, and submitParameters then keeps the dialog open.
	 */
	protected String reportFormat;

	private JButton okButton;
	
	private JPanel parameterPanel;

	private JScrollPane scrollPane;
	
	/** Creates the dialog and its components. */
	public ReportParametersDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Ok is the root pane's default button, so pressing Enter triggers the same submission as
		// clicking it.
		this.getRootPane().setDefaultButton(okButton);

        // Starts as cancelled, so closing the window without a successful Ok leaves the caller
        // seeing a cancellation.
        ReportParametersDialog.cancelled = true;
		ReportParametersDialog.excelVersion = null;
		this.reportFormat = null;
		ReportParametersDialog.saveFile = null;
		ReportParametersDialog.saveContributor = null;
	}

	public ReportParametersDialog(Map valueMap, List<JRParameter> parameters,
			Frame parent, boolean modal,
			ResourceBundle labels,
      GlobalSettings globalSettings,
			User user) {
		this(parent, modal);
		this.parameters = parameters;
		this.valueMap = valueMap;
		this.labels = labels;
		
		this.editors = new HashMap<JRParameter, ParameterPanel>();
		OMSService omsService = (OMSService)valueMap.get("omsService");

		Map fieldValues = (Map)valueMap.get("fieldValues");

		// The first matching branch wins. A parameter named "reportVersion" ignores its
		// properties. Property keys are tested in the fixed order COMBO_BOX, CHECK_BOX, TEXT_AREA,
		// LIST, MULTI_STRING, AUDIOLOGY_DIAGNOSIS, IS_DATE. Name checks such as "clinics" apply
		// only when none of those keys is present.
		for (JRParameter parameter : parameters) {
			ParameterPanel editor = null;

			String name = parameter.getName();
			// Falls back to the parameter name when no description is set; this becomes the
			// editor's label.
			String description = parameter.getDescription() != null ? parameter
					.getDescription() : parameter.getName();
			
			if (parameter.getName().equals("reportVersion")) {
				editor = new ExportFormatPrompt(description, labels);
				((ExportFormatPrompt)editor).setOptions(parameter.getPropertiesMap().getProperty("COMBO_BOX_PROPERTY"));
			} else if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("COMBO_BOX_PROPERTY") != null) {
				editor = new ComboBoxPanel(description, labels);
				((ComboBoxPanel)editor).setOptions(parameter.getPropertiesMap().getProperty("COMBO_BOX_PROPERTY"));
			} else if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("CHECK_BOX_PROPERTY") != null) {
				editor = new CheckBoxGroupPanel(description);
				((CheckBoxGroupPanel)editor).setOptions(parameter.getPropertiesMap().getProperty("CHECK_BOX_PROPERTY"));
			} else if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("TEXT_AREA_PROPERTY") != null) {
				editor = new MultiLineTextPrompt(description);
			} else if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("LIST_PROPERTY") != null) {
				editor = new TextListPrompt(description);
				((TextListPrompt)editor).setSelectedValue(parameter.getPropertiesMap().getProperty("LIST_PROPERTY"));
			} else if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("MULTI_STRING_PROPERTY") != null) {
				editor = new TextParameterPanel(description);
				((TextParameterPanel)editor).setValueFromString(parameter.getPropertiesMap().getProperty("MULTI_STRING_PROPERTY"));
			} else if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("AUDIOLOGY_DIAGNOSIS_PROPERTY") != null) {
				editor = new SingleLineTextPrompt(description);
				// Needs valueMap to hold "fieldValues" or "client", and possibly "clientOrder";
				// see loadDiagnosisDefault.
				loadDiagnosisDefault(editor);
			} else if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("IS_DATE_PROPERTY") != null) {
				editor = new DateParameterEntryPanel(description, name, globalSettings, labels);
				((DateParameterEntryPanel) editor).addPropertyChangeListener(this);
			} else if (parameter.getName().equals("clinics")) {
				editor = new TripListPanel(description, globalSettings, labels, user);
			} else if (parameter.getName().equals(ReportParametersDialog.REFERRAL_SOURCES_PARAMETER)) {
				editor = new ReferralSourcePrompt(description, globalSettings,
						labels);
			} else if (parameter.getName().equals(DISCOUNT_REASONS_PARAMETER)) {
			  editor = new DiscountReasonEntryPanel(description, globalSettings,
						labels);
			}  else if (parameter.getName().equals("healthcareProviderTypes")) {
			  editor = new PhysicianTypeEntryPanel(description, globalSettings, labels);
			} else if (parameter.getName().equals("providers")) {
			  editor = new UserParameterPanel(description, globalSettings, labels
					, parameter.getPropertiesMap().containsProperty("hideInactiveUsers"));
			} else if (parameter.getName().equals("campaigns")) {
		    editor = new ComboBoxPanel(description, labels);
		    
		    try {
		    	// Campaign descriptions are joined with commas after sorting. For example,
		    	// descriptions "A" and "B" give the options string "A,B". If the service call
		    	// throws, the stack trace is printed and the combo box keeps no campaign options
		    	// from this step.
		    	StringBuilder sb = new StringBuilder();
		    	List campaigns = omsService.getMarketingCampaigns(true);
		    	Collections.sort(campaigns);
		    	
		    	for (MarketingCampaign campaign : (List<MarketingCampaign>)campaigns) {
		    		if (sb.length() > 0) {
		    			sb.append(",");
		    		}
		    		
		    		sb.append(campaign.getDescription());
		    	}
		    	
		    	((ComboBoxPanel)editor).setOptions(sb.toString());
		    } catch (Exception e) {
			  e.printStackTrace();	
		    }
			} else if (parameter.getName().equals("insurers")) {
				editor = new InsurerPrompt(description, globalSettings, labels);
			} else if (parameter.getName().equals("eventTypes")) {
				editor = new SchedulingEventTypeEntryPanel(description, globalSettings, labels);
			} else if (parameter.getName().equals("calendars")) {
				editor = new CalendarListPanel(description, globalSettings, labels, user);
			} else if (parameter.getName().equals("journalEntryTypes")) {
			  editor = new JournalEntryTypePrompt(description, globalSettings, labels);
			} else if (parameter.getName().equals("recallStatuses")) {
				editor = new RecallStatusPrompt(description, globalSettings, labels);
			} else if (parameter.getName().equals("paymentMethods")) {
				editor = new PaymentMethodParameterPanel(description, globalSettings, labels);
			} else if (parameter.getName().equals("claimStatus")) {
			  editor = new InsuranceClaimStatusPrompt(description, globalSettings, labels);
			} else {
				// Four fixed names take their label from the resource bundle instead of the
				// description. Any other unmatched name gets a plain single-line text prompt,
				// except "users".
				if (name.equals("canalLengthInstructions")) {
					editor = new SingleLineTextPrompt(labels.getString("CANAL_LENGTH_INSTRUCTIONS_LABEL"));
				} else if (name.equals("otherInstructions")) {
					editor = new SingleLineTextPrompt(labels.getString("OTHER_INSTRUCTIONS_LABEL"));
				} else if (name.equals("rushDate")) {
					editor = new SingleLineTextPrompt(labels.getString("RUSH_DATE_LABEL"));
				} else if (name.equals("ventingInstructions")) {
					editor = new SingleLineTextPrompt(labels.getString("VENTING_INSTRUCTIONS_LABEL"));
				} else if (parameter.getName().equals("users")) {
				  editor = new UserListPrompt(description, globalSettings, labels
						  , parameter.getPropertiesMap().containsProperty("hideInactiveUsers"), user);
			  } else {
	        editor = new SingleLineTextPrompt(description);
				}
				
				// Only editors built in this final fallback branch receive this explicit size.
				editor.setSize(400, 35);
			}
			
			// Prefill priority: a non-null entry in fieldValues wins, and the default expression
			// is used only when none was found. An entry that is present but null also falls
			// through to the default.
			Object parameterValue = null;
			
			if (fieldValues != null) {
				parameterValue = fieldValues.get(name);
				
				if (parameterValue != null) {
					editor.setValue(parameterValue);
				}
			}
			
			if (parameterValue == null && parameter.getDefaultValueExpression() != null
					&& parameter.getDefaultValueExpression().getText().length() > 0) {
				// Every double quote in the expression text is stripped, so "\"30\"" becomes the
				// string 30. The value is passed as a String whatever the editor type.
				editor.setValue(parameter.getDefaultValueExpression().getText().replace("\"", ""));
			}

			editors.put(parameter, editor);
			
			// True when the parameter is not country-specific, or when it is and the country check
			// passes. Each shown editor gets a 10-pixel gap above it and a separator below it.
			if ((ReportParametersDialog.countrySpecificParameters.contains(parameter.getName())
					&& globalSettings.getCountry(2L).isDefaultCountry())
					|| !ReportParametersDialog.countrySpecificParameters.contains(parameter.getName())) {
				parameterPanel.add(Box.createRigidArea(new Dimension(0, 10)));
				parameterPanel.add(editor, "West");
				parameterPanel.add(new JPopupMenu.Separator());
			}
		}
		
		// Sets the initial Ok state only after every editor has been filled, so required fields
		// with valid prefilled values start enabled.
		updateOkButton();
	}

	/** Builds the dialog's components. */
	private void initComponents() {
		okButton = new JButton();
		scrollPane = new JScrollPane();
		parameterPanel = new JPanel();

		// Disposing through the window frame bypasses submitParameters, so cancelled stays true.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(guiLabels.getString("ENTER_REPORT_PARAMETERS_TITLE"));
		setMinimumSize(new java.awt.Dimension(775, 646));
		setResizable(false);
		
		getContentPane().setLayout(new GridBagLayout());

		okButton.setText("Ok");    // NOI18N
		okButton.addActionListener(new PanelActionListener(this));
		
		GridBagConstraints okButtonConstraints = new GridBagConstraints();
		okButtonConstraints.gridx = 0;
		okButtonConstraints.gridy = 1;
		okButtonConstraints.insets = new Insets(10,10,10,10);
		
		getContentPane().add(okButton, okButtonConstraints);
		
		scrollPane.setMaximumSize(null);
		scrollPane.setMinimumSize(new java.awt.Dimension(765, 660));
		scrollPane.setPreferredSize(new java.awt.Dimension(765, 660));
		
		// The very large maximum height lets the panel grow with the number of editors while the
		// scroll pane keeps its fixed viewport size.
		parameterPanel.setMaximumSize(new java.awt.Dimension(750, 1000000));
		parameterPanel.setMinimumSize(new java.awt.Dimension(750, 640));
		parameterPanel.setLayout(new BoxLayout(parameterPanel, BoxLayout.PAGE_AXIS));
		
		scrollPane.setViewportView(parameterPanel);
		
		getContentPane().add(scrollPane, new GridBagConstraints());				

		pack();
	}

	/**
	 * The event argument is not used. The inherited parent frame is re-enabled and focused before
	 * this dialog is hidden and disposed.
	 */
	private void closeDialog(WindowEvent evt) {
		if (parent != null) {
			parent.setEnabled(true);
			parent.requestFocus();
		}
		
		setVisible(false);
		dispose();
	}

	/**
	 * Enables Ok unless some required parameter's editor reports an invalid value, and stops at
	 * the first failure. REQUIRED is compared case-insensitively, so "yes" counts; any other
	 * value, or no property, makes the parameter optional. With no editors, Ok is enabled.
	 */
	public void updateOkButton() {
		boolean enableOkButton = true;
		
		Iterator iter = editors.keySet().iterator();
		
		while (iter.hasNext() && enableOkButton) {
			JRParameter parameter = (JRParameter)iter.next();
			ParameterPanel editor = editors.get(parameter);
			boolean isRequired = parameter.hasProperties() && parameter.getPropertiesMap().getProperty("REQUIRED") != null
				&& parameter.getPropertiesMap().getProperty("REQUIRED").equalsIgnoreCase("YES");
			
			if (isRequired && !editor.isValueValid()) {
				enableOkButton = false;
			}
		}
		
		okButton.setEnabled(enableOkButton);
	}

	/**
	 * Prefers the "diagnosis" field value; defaultString turns a missing value into "". If that is
	 * empty, the client's audiology status on the order's delivery date, or its order date when
	 * undelivered, supplies the ICD code descriptions. The result is written into the editor even
	 * when it is empty.
	 */
	private void loadDiagnosisDefault(ParameterPanel editor) {
		StringBuilder description = new StringBuilder("");			
		Map fieldValues = (Map)valueMap.get("fieldValues");
		
		if (fieldValues != null) {
			description.append(StringUtils.defaultString((String)fieldValues.get("diagnosis")));
		}		
		
    if (description.length() == 0) {
			// "client" must be present whenever no diagnosis field value exists; "clientOrder" is
			// needed only when the client's audiology history is non-empty.
			Client client = (Client)valueMap.get("client");
			
			if (client.getAudiologyHistory() != null && !client.getAudiologyHistory().isEmpty()) {
				ClientOrder order = (ClientOrder)valueMap.get("clientOrder");
				
				Date onDate = null;
				
				if (order.getDeliveryDate() != null) {
					onDate = order.getDeliveryDate();
				} else {
					onDate = order.getOrderDate();
				}
				
			    ClientAudiologyStatus audiologyStatus = OMSUtil.getClientAudiologyStatus(client.getAudiologyHistory()
         		   , onDate
         		   , OMSClient.getGeneralSettingFlag("MATCH_HCFA_DIAGNOSIS_CODES_WITH_AUDIOGRAM_DATE", false));
			    
			    if (audiologyStatus != null && audiologyStatus.getIcdCodes() != null && !audiologyStatus.getIcdCodes().isEmpty()) {
			    	Iterator<ICDCode> iter = audiologyStatus.getIcdCodes().iterator();
			    	int i = 0;
			    	
			    	// At most 12 diagnosis codes are listed.
			    	while (iter.hasNext() && i < 12) {
			    		ICDCode icdCode = iter.next();
			    		// Descriptions are separated by ", ". For example, codes with descriptions
			    		// X and Y give "X, Y".
			    		description.append(description.length() < 1 ? icdCode.getDescription() : (", " + icdCode.getDescription()));			    		
			    		i++;
			    	}
			    }
		    }
		}
		     
		editor.setValue(description.toString());
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// In this dialog, only the date editors register for these events.
		if (evt.getPropertyName().equals("parameterValue")) {
			updateOkButton();
		}
	}
	
	// Private Methods /////////////////////////////////////////////////////////
	void submitParameters(ActionEvent e) {
		// Ok stays disabled during submission and is re-enabled only when the save-file step
		// produced no file.
		okButton.setEnabled(false);
		
		for (JRParameter parameter : this.editors.keySet()) {
			// Every stored editor is written, including hidden country-specific ones.
			valueMap.put(parameter.getName(), editors.get(parameter).getValue());
			
			if (parameter.getName().equals("reportVersion")) {
				ExportFormatPrompt formatPrompt = (ExportFormatPrompt)editors.get(parameter);
				String selectedFormatValue = (String)formatPrompt.getValue();
				
				// Check for Excel version.
				if ((selectedFormatValue.equalsIgnoreCase("XLS") || selectedFormatValue.equalsIgnoreCase("XLS (Multiple Sheets)") || selectedFormatValue.equalsIgnoreCase("TXT"))
						&& parameter.hasProperties() && parameter.getPropertiesMap().getProperty("EXCEL_VERSION_PROPERTY") != null) {
					// Format names are matched case-insensitively. Without the property,
					// excelVersion stays null from the constructor.
					ReportParametersDialog.excelVersion = parameter.getPropertiesMap().getProperty("EXCEL_VERSION_PROPERTY");
				}
				
				if (formatPrompt.isSaveToFileSelected()) {
					this.reportFormat = selectedFormatValue;
					
					// The result is read as a list holding the save file at index 0 and the save
					// contributor at index 1. A null result leaves saveFile null.
					List result = GUIUtil.setJRSaveToFile(this, this.reportFormat, this.labels, this.getLocale());
					
					if (result != null) {
						ReportParametersDialog.saveFile = (File)result.get(0);
						ReportParametersDialog.saveContributor = (JRSaveContributor)result.get(1);
					}
				}					
			}
			
			// The fieldValues map, which the constructor uses for prefilling, receives the same
			// values.
			if (valueMap.get("fieldValues") != null) {
				// Set the field value from the parameter editor in case a field has the same name as the parameter.
				((Map)valueMap.get("fieldValues")).put(parameter.getName(), editors.get(parameter).getValue());
			}
		}
		
		// Reduces to: no save-to-file was requested, or a save file was obtained. For example,
		// choosing XLS with save-to-file while the file step returns null resets reportFormat,
		// re-enables Ok and keeps the dialog open with cancelled still true.
		if (this.reportFormat == null
				|| (this.reportFormat != null && ReportParametersDialog.saveFile != null)) {
			ReportParametersDialog.cancelled = false;
			closeDialog(null);
		} else {
			this.reportFormat = null;
			okButton.setEnabled(true);
		}
	}	
}
