/*
 * Swing dialog that lets the user search for available SMS sending numbers and pick one to
 * provision for a trip. The constructor stores its collaborators, fills the country code map, lays
 * out the search criteria, results table and buttons, then hooks table selection. Search gathers
 * the criteria and hands them to numberService.searchNumbers with this dialog as the callback, so
 * results come back through handleSuccess as table rows. Selecting a row stores selectedNumber and
 * enables Save. Save prepares the number, may collect toll-free verification data in a nested
 * dialog, asks numberService to provision it with resultHandler as the callback, and closes. Back
 * and Cancel set cancelled and close, and Back also reopens the previous popup.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for searching and selecting new SMS numbers.
 * 
 */
public class SearchForSmsNumberDialog extends OMSDialog implements ResultCallback 
{
    /**
     * Static, so the icons are loaded once for the class and shared by every instance's
     * information links and banner.
     */
    protected static final ImageIcon informationIcon = OMSClient.loadIcon ("INFORMATION_ICON");
    protected static final ImageIcon bannerIcon = OMSClient.loadIcon ("BANNER_INFORMATION_ICON");
    protected final int maxResults = 3;
	
    // variables set in constructor
    protected Frame parentFrame;
	protected Trip trip;
	/**
	 * Set only by Back and Cancel and read through isActionCancelled; a Save, including one whose
	 * toll-free details step is abandoned, leaves it false.
	 */
	protected boolean cancelled = false;
	/**
	 * Receives both the searchNumbers and the provisionNumber requests; taken from OMSClient in
	 * the constructor rather than passed in.
	 */
	protected MainWindowActions numberService;
	/**
	 * Callback for the provisioning result; Back casts it to SmsMessagingConfigurationPanel, so
	 * Back only works when the handler is that panel.
	 */
	protected ResultCallback resultHandler;
	/**
	 * Maps a two-letter region code from search results to a dialing prefix; handleSuccess uses it
	 * to set each number's country code.
	 */
	protected Map<String, String> countryCodes;
	/**
	 * Null until a table row is selected; Save is enabled only while it is non-null, which is what
	 * lets handleSaveButtonPressed use it without a check.
	 */
	protected SmsSendingNumber selectedNumber;

	protected boolean tollFreeVisible = false;
	/**
	 * Read from a general setting in initCountryCodeMap and passed unchanged as the country
	 * argument of every search.
	 */
	protected String countryCode;
	protected boolean provinceEnabled;
	protected JComboBox provinceComboBox = null;
	
	// gui components
	protected MaskedTextField areaCodeField;
	protected JComboBox matchModeComboBox;
	protected JFormattedTextField phoneWordsField;
	protected JButton searchButton;
	protected JButton backButton;
	protected JButton saveButton;
	protected JButton cancelButton;
	protected JPanel contentPanel;
	protected JPanel buttonPanel;
	protected JComboBox unusedComboBox;
	protected SmsNumberTableModel numbersModel;
	protected JScrollPane tableScrollPane;
	protected JTable numbersTable;
	protected TableRowSorter<AbstractItemTableModel> rowSorter;
	protected JCheckBox tollFreeCheckBox;
	
	// constructor
	public SearchForSmsNumberDialog(Frame parentFrame, boolean modal, ResultCallback resultHandler, Trip trip, boolean tollFreeVisible, boolean provinceEnabled)
	{
		// initComponents must run before listenForItemSelection, because numbersTable is created
		// there and would be null otherwise.
		super(parentFrame, modal);
		this.parentFrame = parentFrame;
		this.trip = trip;
		this.resultHandler = resultHandler;
		this.numberService = OMSClient.getGuiController();
		this.tollFreeVisible = tollFreeVisible;
		this.provinceEnabled = provinceEnabled;
		initCountryCodeMap();
		initComponents();
		listenForItemSelection();
	}
	
	/**
	 * Build mapping between 2 character country code and phone country code
	 */
	public void initCountryCodeMap(){
        // US and CA both map to +1; any other region code finds no entry, and the number keeps
        // whatever country code SmsSendingNumber starts with.
        this.countryCodes = new HashMap<String, String>(); 
        this.countryCodes.put("US", "+1");
        this.countryCodes.put("CA", "+1");
        this.countryCodes.put("GB", "+44");
        
        // double-check OMS setting for country code
        this.countryCode = OMSClient.getGeneralSetting("SEARCH_FOR_SMS_NUMBER_COUNTRY_CODE", (String) null);         
	}
	
	/**
	 * Build components for dialog.
	 */
	public void initComponents()
	{	
        setMinimumSize(GuiConstants.size675x500);
        setPreferredSize(GuiConstants.size675x500);		
		setLayout(new MigLayout("fill, insets dialog", "[]", "[]"));
        // The title appends the trip description, so trip must be non-null when the dialog is
        // built.
        setTitle(guiLabels.getString("SELECT_NEW_SMS_NUMBER_PANEL_TITLE") + " - "
            + this.trip.getDescription());        
        
        // ************************************ HEADER PORTION ************************************
        // Header
    	add(new HtmlBannerPanel(null, guiLabels.getString("SEARCH_FOR_SMS_NUMBER_BANNER_LABEL")
            .replace("USER_GUIDE_URL_INTERACTIVE_SMS_ORDERED_NUMBERS", 
            guiLabels.getString("USER_GUIDE_URL_INTERACTIVE_SMS_ORDERED_NUMBERS")), bannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH), "wrap");
    	
    	// Search criteria
    	OMSEntryPanel searchCriteriaComponent = new OMSEntryPanel(new MigLayout("insets 0", "[]rel[]unrel*2[]rel[]rel[]unrel*2[]rel[]rel[]unrel*2[]rel[]", "[]"));

    	// The province selector is always built and filled, even when hidden, so
    	// handleTollFreeCheckBoxPressed and handleSearchButtonPressed can refer to it.
    	provinceComboBox = new JComboBox();
    	JLabel provinceLabel = new JLabel(guiLabels.getString("PROVINCE_LABEL"));
    	searchCriteriaComponent.add(provinceLabel);    	
    	Country country = gs.getDefaultCountry();
		// Provinces of the default country are sorted by Arrays.sort, which uses their natural
		// ordering, so Province has to be Comparable.
		Object province[] = country.getProvinces().toArray();
		Arrays.sort(province); 	
        provinceComboBox.setModel(new DefaultComboBoxModel(province));
        // The trip's province is looked up by name; the selection is preset only when a match is
        // found, otherwise the combo keeps its default first item.
        Province tripProvince = gs.getProvinceByCountryIdAndProvinceName(country.getItemId(), trip.getProvince());  
        if (tripProvince != null) provinceComboBox.setSelectedItem(tripProvince);    	
    	// With hidemode 1 an invisible province combo is laid out at zero size, so hiding it below
    	// does not leave an empty slot.
    	searchCriteriaComponent.add(provinceComboBox, "hidemode 1");    	
    	if (!provinceEnabled){
    		provinceLabel.setVisible(false);
    		provinceComboBox.setVisible(false);
    	}     	
    	     	
        searchCriteriaComponent.add(new JLabel(guiLabels.getString("AREA_CODE_LABEL")));
        
        areaCodeField = new MaskedTextField();
        areaCodeField.setMask(guiLabels.getString("PHONE_AREA_CODE_MASK"));
        areaCodeField.setMinimumSize(new Dimension(50, 24));
        searchCriteriaComponent.add(areaCodeField);
        searchCriteriaComponent.add(new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("AREA_CODE_TOOL_TIP_LABEL")), null, null));
        
        matchModeComboBox = new JComboBox();
        List<String> matchModes = new ArrayList<String>();
        matchModes.add(guiLabels.getString("ENDS_WITH_LABEL"));
        matchModes.add(guiLabels.getString("CONTAINS_LABEL"));     
        matchModeComboBox.setModel(new DefaultComboBoxModel(matchModes.toArray()));
        searchCriteriaComponent.add(matchModeComboBox);
        
        phoneWordsField = new JFormattedTextField();
        phoneWordsField.setMinimumSize(new Dimension(50, 24));
        ((AbstractDocument) phoneWordsField.getDocument()).setDocumentFilter(new InputValidatingFilter(7, guiLabels.getString("DIGITS_ONLY"), false));
        searchCriteriaComponent.add(phoneWordsField);
        searchCriteriaComponent.add(new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("PHONE_WORDS_TOOL_TIP_LABEL")), null, null));
        
        tollFreeCheckBox = new JCheckBox();
        tollFreeCheckBox.setText(guiLabels.getString("TOLL_FREE_LABEL"));
        // Toggling toll-free only changes which fields are editable; handleSearchButtonPressed
        // separately ignores the area code and province while the box is ticked.
        tollFreeCheckBox.addActionListener(new ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent event){
    			handleTollFreeCheckBoxPressed();
    		}
    	});
        // When hidden the checkbox can't be ticked, so every search from such a dialog is a
        // non-toll-free search.
        tollFreeCheckBox.setVisible(tollFreeVisible); 
        searchCriteriaComponent.add(tollFreeCheckBox);
        LinkLabel tollFreeIcon = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("TOLL_FREE_ICON_TOOL_TIP_LABEL")), null, null);
        searchCriteriaComponent.add(tollFreeIcon); 
        tollFreeIcon.setVisible(tollFreeVisible);  
        add(searchCriteriaComponent, "grow, wrap");
        
        // ************************************ NUMBER TABLE PORTION ************************************
        
        //  Grid with selection results
        tableScrollPane = new JScrollPane();
        numbersTable = new DataGridTable();
        numbersModel = new SmsNumberTableModel(guiLabels);
        numbersTable.setModel(numbersModel);
        tableScrollPane.setViewportView(numbersTable);
        // Single selection means handleItemSelected only ever has to track one row.
        numbersTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);			 
		//table sorter
		rowSorter = new TableRowSorter<AbstractItemTableModel>(numbersModel);
		numbersTable.setRowSorter(rowSorter);
        add(tableScrollPane, "grow, pushy, wrap");
        
        // ************************************ BUTTON PORTION ************************************
		buttonPanel = new JPanel(new MigLayout("center"));
    	
		// back button
		backButton = new JButton(guiLabels.getString("BACK_BUTTON"), OMSClient.loadIcon("BUTTON_BACK_ICON"));
    	backButton.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent event){
    			backButtonActionPerformed();
    		}
    	});
    	
		// search button
    	searchButton = new JButton(guiLabels.getString("SEARCH_BUTTON"), OMSClient.loadIcon("BUTTON_EXECUTE_ICON"));
    	searchButton.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent event){
    			handleSearchButtonPressed();
    		}
    	});
    	
    	// save button
    	saveButton = new JButton(guiLabels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
    	saveButton.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent event){
    			handleSaveButtonPressed();
    		}
    	}); 
    	// Stays disabled until handleItemSelected sees a selected row.
    	saveButton.setEnabled(false);
    	
    	// cancel button
    	cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"), OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    	cancelButton.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent event){
    			handleCancelButtonPressed();
    		}
    	}); 
    	
    	// add buttons
    	buttonPanel.add(backButton);
    	buttonPanel.add(searchButton);
    	buttonPanel.add(saveButton);
    	buttonPanel.add(cancelButton);
    	add(buttonPanel, "grow");
    	
    	pack(); 
        
	}
	
	public void handleTollFreeCheckBoxPressed(){
		// Area code and province are only meaningful for geographic numbers, so both are disabled
		// while toll-free is ticked and re-enabled when it is cleared.
		this.areaCodeField.setEnabled(!tollFreeCheckBox.isSelected());
		if (provinceEnabled)
			this.provinceComboBox.setEnabled(!tollFreeCheckBox.isSelected());

	}
	
	/**
	 * The dialog is disposed before the previous panel is asked to reopen its number editor, with
	 * null passed to editLocationSmsNumber.
	 */
	public void backButtonActionPerformed(){    		
		cancelled = true;
		closeDialog(); 
		// display the previous popup
		SmsMessagingConfigurationPanel panel = (SmsMessagingConfigurationPanel) resultHandler;
		panel.editLocationSmsNumber(null);
	}
	
	/**
	 * Each criterion starts null and stays null unless filled. Example: mode "ends with", text
	 * 1234, area code "212 ", toll-free off gives areaCode 212, phoneWordsEndingWith 1234 and
	 * phoneWordsContaining null. With toll-free on, areaCode and province stay null whatever the
	 * fields hold, and unused is always sent as null.
	 */
	public void handleSearchButtonPressed(){
     	String areaCode = null;
    	String province = null;
    	String unused = null;
     	String phoneWordsContaining = null;
     	String phoneWordsEndingWith = null;
    	
    	if (this.provinceEnabled && !tollFreeCheckBox.isSelected())
    		province = ((Province) provinceComboBox.getSelectedItem()).getDescription();
    	// The match mode is chosen by comparing the selected item with the same label strings that
    	// were put into the combo model.
    	if (matchModeComboBox.getSelectedItem().equals(guiLabels.getString("ENDS_WITH_LABEL"))
    			&& this.phoneWordsField.getText() != null && !this.phoneWordsField.getText().isEmpty())
    		phoneWordsEndingWith = this.phoneWordsField.getText();
    	else if (matchModeComboBox.getSelectedItem().equals(guiLabels.getString("CONTAINS_LABEL"))
    			&& this.phoneWordsField.getText() != null && !this.phoneWordsField.getText().isEmpty())
     		phoneWordsContaining = this.phoneWordsField.getText();
    	if (!tollFreeCheckBox.isSelected() && this.areaCodeField.getText() != null && !this.areaCodeField.getText().isEmpty())
    		areaCode = this.areaCodeField.getText().trim();	
    	
    	// Passing this as the callback routes the search result to handleSuccess; handleError does
    	// nothing, so a failed search leaves the previous rows in place.
    	numberService.searchNumbers(gs.getTelnyxApiKey(), countryCode, areaCode, province, unused, phoneWordsContaining, phoneWordsEndingWith, tollFreeCheckBox.isSelected(), this);    	

    }
	

	/**
	 * Listen for and handle selection of a number
	 */
	protected void listenForItemSelection(){
		numbersTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent event){                               
                handleItemSelected();                
            }
        });		
	}

	/**
	 * Remember the selected number and enable saving when one is selected
	 */
	protected void handleItemSelected(){		
		// getSelectedRow is -1 when nothing is selected, which clears selectedNumber and disables
		// Save.
		if (numbersTable.getSelectedRow() >= 0){
			selectedNumber = (SmsSendingNumber) numbersModel.getItemAt(rowSorter.convertRowIndexToModel(numbersTable.getSelectedRow()));	  		    			
		}
		else selectedNumber = null;
		saveButton.setEnabled((selectedNumber != null) ? true : false );
	}

    	
    /**
     * Processing active when save button is pressed.
     */
	public void handleSaveButtonPressed()
	{     
		// Both number types get provisioning type new_number; toll-free numbers are also marked
		// for toll-free verification with status In Progress, and this is set on the number before
		// the details dialog opens.
		boolean doContinue = true;
		selectedNumber.setProvisioningType("new_number");
		selectedNumber.setVerificationType(selectedNumber.isTollFree() ? "toll-free" : "none");
		HashMap tollFreeVerificationData = null;
		// for toll-free numbers, pop up responsible organization details form		 
		if (selectedNumber.isTollFree()){
			selectedNumber.setVerificationStatus("In Progress");
			SmsAdditionalDetailsDialog tollFreeVerificationDialog = new SmsAdditionalDetailsDialog(parentFrame, true, this.trip, selectedNumber);
	        // The details dialog is created modal, so setVisible blocks here until it closes; a
	        // cancel or a null result skips provisioning, but this dialog still closes below.
	        tollFreeVerificationDialog.setVisible(true);
	        if (!tollFreeVerificationDialog.isCancelled() && tollFreeVerificationDialog.getResult() != null){
	        	tollFreeVerificationData = tollFreeVerificationDialog.getResult();        		
	        } else doContinue = false;
		} 
	
		if (doContinue){
			HashMap newNumberOrderInformation = this.getNewNumberOrderInformation();
			// The result goes to resultHandler, not to this dialog, because this dialog is
			// disposed straight after the request is made.
			numberService.provisionNumber(this.selectedNumber, Long.valueOf(this.trip.getItemId()), null, tollFreeVerificationData, null, newNumberOrderInformation, this.resultHandler);
		}
        closeDialog();
	}
	
	/**
	 * Required for telnyx number order.
	 */
	public HashMap<String, Object> getNewNumberOrderInformation()
	{
		// Builds the order payload, for example phone_numbers holding a one-element array of a map
		// whose phone_number is the selected number, plus customer_reference set to the clinic
		// name.
		HashMap<String, Object> orderInfo = new HashMap<String, Object>();
		HashMap<String, String> urPhoneNumber = new HashMap<String, String>();
		urPhoneNumber.put("phone_number", selectedNumber.getProvisionedNumber());
		orderInfo.put("phone_numbers", new HashMap[] { urPhoneNumber });
		orderInfo.put("customer_reference", gs.getClinicName());
		return orderInfo;
	}
	
	/**
	 * Handle cancel button pressed.
	 */
	public void handleCancelButtonPressed()
	{
		cancelled = true;
		closeDialog();
	}
	
	/**
	 * Close dialog.
	 */
	protected void closeDialog()
	{	    
	    //set parent enabled again after dialog was closed
	    parentFrame.setEnabled(true);
	    // The parent frame is re-enabled and focused before this dialog is hidden and disposed.
	    parentFrame.requestFocus();		
	    this.setVisible(false);
	    this.dispose();		
	}
	
	/**
	 * Action cancelled?
	 * @return true / false
	 */
	public boolean isActionCancelled(){
		return cancelled;
	}
    
    /**
     * Handle Success of callback.
     * 
     * @param resultObject - callback data
     */
	@SuppressWarnings("unchecked")
	@Override
	public void handleSuccess(Object resultObject)
	{
		// Expects a list of maps, each with phone_number and an optional region_information list
		// of region_type and region_name maps. Any other result object loads an empty list,
		// clearing the table.
		if (resultObject instanceof ArrayList)
		{
			ArrayList<LinkedHashMap> allData = (ArrayList<LinkedHashMap>) resultObject;
			List<SmsSendingNumber> availableNumbers = new ArrayList<SmsSendingNumber>();
			for (int i=0; i<allData.size(); i++) {
				LinkedHashMap data = allData.get(i);
				String location = "";
				String region = null;
				String state = null;
				// Local to each result row and shadows the countryCode field; it holds the region
				// code from the response, not the search setting.
				String countryCode = null;
				ArrayList<LinkedHashMap> locationInfo = (ArrayList<LinkedHashMap>) data.get("region_information");
				// if there is location information attached...
				if (locationInfo != null){
					// Example: entries of type location Springfield, state IL and country_code US
					// give location "Springfield, IL" and prefix +1; if either location or state
					// is missing, location stays empty.
					for (int j=0; j<locationInfo.size(); j++) {
						LinkedHashMap locationData = locationInfo.get(j);
						// if it is a location
						if (locationData.get("region_type").equals("location"))
							region = (String) locationData.get("region_name");
						else if (locationData.get("region_type").equals("state"))
							state = (String) locationData.get("region_name");
						else if (locationData.get("region_type").equals("country_code"))
							countryCode = (String) locationData.get("region_name");
					}	
					// create location description of region and state
					if (region != null && state != null)
						location = region + ", " + state;
				}
				String phoneNumber = (String) data.get("phone_number");
				SmsSendingNumber number = new SmsSendingNumber();
				number.setProvisionedNumber(phoneNumber);
				// The prefix is set only when the region code is known to countryCodes; otherwise
				// the number keeps its default.
				if (countryCode != null && this.countryCodes.get(countryCode) != null)
				number.setCountryCode(this.countryCodes.get(countryCode));
				// Item ids are the row positions 0 to n-1 in response order, so they are unique
				// only within one search result.
				number.setItemId(i);
				number.setLocationDescription(location);
				availableNumbers.add(number);
			}
	        // The numbers go to the table model as the new set of rows for display and selection.
	        numbersModel.onItemsLoaded(availableNumbers);		
		} else { 
			ArrayList<SmsSendingNumber> availableNumbers = new ArrayList<SmsSendingNumber>();
	        numbersModel.onItemsLoaded(availableNumbers);
		} 
		
	}

	/**
	 * Required by ResultCallback; it is empty, so errors from the search produce no message and no
	 * change in the table.
	 */
	@Override
	public void handleError() {}	
	
}
