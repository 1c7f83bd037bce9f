/*
 * Collects a client's home, work and mobile telephone numbers, two extensions and a do-not-text
 * flag in a GroupLayout form, and keeps the panel's validity in step with them. The constructor
 * builds the fields, with masks chosen from the region, and attaches the inherited
 * documentListener to every text field's document. It then runs markEdited once, so validity is
 * computed before any user input. Validation in isInputValid feeds setValid, and both the
 * do-not-text box and setOptional run it again. setRegion swaps the number masks but keeps the
 * digits already typed, and the getters hand trimmed text to OMSUtil for normalising.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This panel retrieves and sets the client's telephone numbers.
 *
 */
public class ClientContactTelephonePanel extends OMSEntryPanel  {

	/**
	 * Changes only how isInputValid treats a panel whose three numbers are all blank; the
	 * constructor sets it to true, and setOptional changes it and re-validates at once.
	 */
	protected boolean optional;
	/**
	 * Chooses the telephone mask and is passed to every OMSUtil number check, so the masks and the
	 * validation always use the same region.
	 */
	protected Long regionId;
	
    // Variables declaration - do not modify
	private JCheckBox doNotTextBox;
    private JLabel workExtLabel;
    private MaskedTextField homeExtField;
    private JLabel homeLabel;
    private JLabel workLabel;
    private JLabel mobileLabel;
    private JLabel extensionLabel;
    
    protected MaskedTextField homePhoneField;
    protected MaskedTextField workPhoneField;
    protected MaskedTextField mobilePhoneField;
    protected MaskedTextField workExtField;
    // End of variables declaration

    /**
     * Create a new client telephone panel.
     * 
     */
    public ClientContactTelephonePanel(Long regionId) {
    	validProperty = "clientTelephonePanel";
        // Must be assigned before initComponents, which reads it to pick the mask for the three
        // number fields; the second assignment further down stores the same value again.
        this.regionId = regionId;
        initComponents();
        
        // Add change listeners to all components
        homePhoneField.getDocument().addDocumentListener(documentListener);
        workPhoneField.getDocument().addDocumentListener(documentListener);
        mobilePhoneField.getDocument().addDocumentListener(documentListener);
        workExtField.getDocument().addDocumentListener(documentListener);
        homeExtField.getDocument().addDocumentListener(documentListener);
        
        // Register the IME
        homePhoneField.setLatinDigitsOnly(OMSClient.isImeOffNumericFields());
        workPhoneField.setLatinDigitsOnly(OMSClient.isImeOffNumericFields());
        mobilePhoneField.setLatinDigitsOnly(OMSClient.isImeOffNumericFields());
        
        this.regionId = regionId;
        // Set after the fields exist but before the first markEdited, so the first validation
        // already sees the panel as optional.
        this.optional = true;
        
        // Set valid if they are set properly
        this.markEdited();
    }
   
    /**
     * Creates every component before configuring any of them, then lays them out in three rows:
     * home, work, and mobile with the do-not-text box.
     */
    private void initComponents() {
        homeLabel = new JLabel();
        workLabel = new JLabel();
        mobileLabel = new JLabel();
        extensionLabel = new JLabel();
        homePhoneField = new MaskedTextField();
        workPhoneField = new MaskedTextField();
        mobilePhoneField = new MaskedTextField();
        workExtField = new MaskedTextField();
        homeExtField = new MaskedTextField();
        workExtLabel = new JLabel();
        doNotTextBox = new JCheckBox();
        
        homeLabel.setHorizontalAlignment(JLabel.LEFT);
        homeLabel.setText(labels.getString("TELEPHONE_NUMBER_HOME_LABEL"));
        homeLabel.setPreferredSize(new Dimension(150,15));
        
        workLabel.setText(labels.getString("TELEPHONE_NUMBER_WORK_LABEL"));
        
        mobileLabel.setText(labels.getString("TELEPHONE_NUMBER_MOBILE_LABEL"));
        
        extensionLabel.setHorizontalAlignment(JLabel.LEFT);
        extensionLabel.setText(labels.getString("TELEPHONE_NUMBER_WORK_EXT_LABEL"));
        extensionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        
        // Each number field takes the mask for the current region; setRegion replaces these three
        // masks and leaves the extension masks alone.
        homePhoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(regionId));
        homePhoneField.setMinimumSize(new Dimension(4, 22));
        homePhoneField.setPreferredSize(new Dimension(140, 22));
        
        workPhoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(regionId));
        workPhoneField.setMinimumSize(new Dimension(4, 22));
        workPhoneField.setPreferredSize(new Dimension(140, 22));
       
        mobilePhoneField.setMask(OMSUtil.getTelephoneNumberFormatMask(regionId));
        mobilePhoneField.setMinimumSize(new Dimension(4, 22));
        mobilePhoneField.setPreferredSize(new Dimension(140, 22));
       
        // Both extension fields use a single mask from the resource bundle that does not depend on
        // the region.
        workExtField.setMask(labels.getString("TELEPHONE_EXTENSION_FORMAT_MASK"));
        workExtField.setMaximumSize(new java.awt.Dimension(150, 22));
        workExtField.setMinimumSize(new java.awt.Dimension(80, 20));
        workExtField.setPreferredSize(new java.awt.Dimension(100, 22));
        
        homeExtField.setMask(labels.getString("TELEPHONE_EXTENSION_FORMAT_MASK"));
        homeExtField.setMaximumSize(new java.awt.Dimension(150, 22));
        homeExtField.setMinimumSize(new java.awt.Dimension(80, 22));
        homeExtField.setPreferredSize(new java.awt.Dimension(100, 22));
        
        workExtLabel.setHorizontalAlignment(SwingConstants.LEFT);
        workExtLabel.setText(labels.getString("TELEPHONE_NUMBER_WORK_EXT_LABEL"));
        workExtLabel.setHorizontalTextPosition(SwingConstants.LEFT);
       
        doNotTextBox.setFont(GuiConstants.plainFont);
        doNotTextBox.setText(labels.getString("DO_NOT_TEXT_LABEL"));
        doNotTextBox.setAutoscrolls(true);
        doNotTextBox.setMargin(new java.awt.Insets(2, 0, 2, 2));
        doNotTextBox.setMaximumSize(new java.awt.Dimension(200, 17));
        doNotTextBox.setMinimumSize(new java.awt.Dimension(140, 17));
        doNotTextBox.setPreferredSize(new java.awt.Dimension(140, 17));
        // The listener calls back through handleDoNotTextAction, so toggling the box re-runs
        // validation just as typing does.
        doNotTextBox.addActionListener(new TelephonePanelActionListener(this));
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are two columns: labels and number fields on the left, and extension
        // labels, extension fields and the check box on the right, 30 pixels away in the field
        // rows; the outer container gap takes up any extra width.
        layout.setHorizontalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addGroup(layout.createSequentialGroup()
        		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        			.addGroup(layout.createSequentialGroup()
        				.addComponent(homeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addGap(20, 20, 20)
        				.addComponent(workExtLabel))
        			.addGroup(layout.createSequentialGroup()
        				.addComponent(homePhoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addGap(30, 30, 30)
        				.addComponent(homeExtField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        			.addGroup(layout.createSequentialGroup()
        				.addComponent(workLabel)
        				.addGap(71, 71, 71)
        				.addComponent(extensionLabel, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE))
        			.addGroup(layout.createSequentialGroup()
        				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        					.addComponent(workPhoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        					.addComponent(mobileLabel)
        					.addComponent(mobilePhoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        				.addGap(30, 30, 30)
        				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
        					.addComponent(workExtField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        					.addComponent(doNotTextBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));    	
        
        // Vertically the rows stack home, work, mobile with 10-pixel gaps; the mobile field and
        // check box share a baseline so their text lines up.
        layout.setVerticalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
          	.addGap(10, 10, 10)
          	.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          		.addComponent(homeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          		.addGroup(layout.createSequentialGroup()
          			.addGap(5, 5, 5)
          			.addComponent(workExtLabel)))
          	.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          		.addComponent(homePhoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          		.addComponent(homeExtField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          		.addGap(10, 10, 10)
          		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          			.addComponent(workLabel)
          			.addComponent(extensionLabel))
          		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          			.addComponent(workPhoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          			.addComponent(workExtField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          		.addGap(10, 10, 10)
          		.addComponent(mobileLabel)
          		.addGap(0, 0, 0)
          		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          			.addComponent(mobilePhoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          			.addComponent(doNotTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          				.addGap(7, 7, 7)));     
    }
    
    
    /**
     * The check box state plays no part in isInputValid, so the result depends only on the text in
     * the five fields.
     */
    void onDoNotTextChanged(ActionEvent actionEvent) {
        this.markEdited();
    }
    
    /**
     * Overrides the inherited hook so each edit computes validity from the current field text and
     * passes it to setValid.
     */
    @Override
    protected void markEdited() {
        this.setValid(isInputValid());
    }
    
    /**
     * The three numbers are first checked with true as the third argument; an extension that has
     * digits then needs its own number to pass the same check with false. For example, if all
     * three numbers pass the first check and the work extension has digits but the work number
     * fails with false, the result is false.
     */
    private boolean isInputValid() {
        int numValidNumbers = 0;
        boolean bValid = false;
        
        // Make sure each field is valid
        if (OMSUtil.isValidTelephoneNumber(this.homePhoneField.getText(),this.regionId,true) &&
            OMSUtil.isValidTelephoneNumber(this.workPhoneField.getText(),this.regionId,true) &&
            OMSUtil.isValidTelephoneNumber(this.mobilePhoneField.getText(), this.regionId,true)) {
            // Stays true unless one of the extension checks below clears it.
            bValid = true;
            // An extension is only valid together with its phone number
            if (OMSUtil.digitsOnly(this.homeExtField.getText()) != null &&
                    !OMSUtil.isValidTelephoneNumber(this.homePhoneField.getText(), this.regionId,false)) {
                bValid = false;
            }
            if (OMSUtil.digitsOnly(this.workExtField.getText()) != null &&
                    !OMSUtil.isValidTelephoneNumber(this.workPhoneField.getText(), this.regionId,false)) {
                bValid = false;
            }
        } 
        // Telephone number can be blank if not optional
        else if (!this.optional && this.isEmpty()){
            bValid = true;
        } 
        return bValid;
    }
    
    /**
     * Update the telephone formatting mask as applicable based
     * on the given new region.
     */
    public void setRegion(Long regionId) {
        // The region is stored even when the mask does not change, so later validation and getters
        // use the new region either way.
        this.regionId = regionId;
        // Determine if a mask change is necessary
        String newMask = OMSUtil.getTelephoneNumberFormatMask(this.regionId);
        // Compares only the home field's mask, because all three number fields always receive the
        // same mask together.
        if (!newMask.equals(this.homePhoneField.getMask())) {  
            String homeNum = this.homePhoneField.getText();
            String workNum = this.workPhoneField.getText();
            String mobileNum = this.mobilePhoneField.getText();
            //Reset the masks to null before applying the new one
            this.homePhoneField.setText("");
            // Each field's text is cleared and its mask set to null before the new mask goes on,
            // so no text is left formatted under the old mask.
            this.homePhoneField.setMask((String)null);
            this.homePhoneField.setMask(newMask);
            this.workPhoneField.setText("");
            this.workPhoneField.setMask((String)null);
            this.workPhoneField.setMask(newMask);
            this.mobilePhoneField.setText("");
            this.mobilePhoneField.setMask((String)null);
            this.mobilePhoneField.setMask(newMask);
            // Remove any unnecessary characters
            this.homePhoneField.setText(homeNum.replaceAll("[^\\d.]", ""));
            this.workPhoneField.setText(workNum.replaceAll("[^\\d.]", ""));
            this.mobilePhoneField.setText(mobileNum.replaceAll("[^\\d.]", ""));
        }        
        
    }

    public String getHomeNumber() {
        // Trims the field text, then lets OMSUtil format it according to the client-wide
        // digits-only setting.
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), this.homePhoneField.getText().trim());
    }

    public String getHomeExtension() {
        // Extensions are always reduced with digitsOnly, whatever the client-wide telephone
        // setting.
        return OMSUtil.digitsOnly(this.homeExtField.getText().trim());
    }

    public String getWorkNumber() {
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), this.workPhoneField.getText().trim());
    }

    public String getWorkExtension() {
        return OMSUtil.digitsOnly(this.workExtField.getText().trim());
    }

    public String getMobileNumber() {
        return OMSUtil.getTelephoneNumber(OMSClient.isTelephoneDigitsOnly(), this.mobilePhoneField.getText().trim());
    }
    
    public void setHomeNumber(String s) {
        this.homePhoneField.setFormattedText(s);
    }
    
    public void setMobileNumber(String s) {
        this.mobilePhoneField.setFormattedText(s);
    }    
    
    public void setWorkExtension(String e) {
    	 if(e != null) {
    		// A non-null extension is shown with a leading "x" through setText, so "42" appears as
    		// "x42"; a null value goes through setFormattedText.
    		this.workExtField.setText("x" + e);
        } else {
        	this.workExtField.setFormattedText(e);
        }
    }
    
    public void setHomeExtension(String e) {
    	if(e != null) {
    		this.homeExtField.setText("x" + e);
        } else {
        	this.homeExtField.setFormattedText(e);
        }
    }
    
    /**
     * Returns workExtLabel, the heading above the home extension field, and not extensionLabel,
     * which sits beside the work label.
     */
    public JLabel getExtensionLabel() {
    	return workExtLabel;
    }

    public MaskedTextField getHomeExtField() {
        return homeExtField;
    }

    public void setWorkNumber(String s) {
        this.workPhoneField.setFormattedText(s);
    }

    /**
     * The do-not-text check box is not included, so it stays enabled when the fields are disabled.
     */
    public void setFieldsEnabled(boolean b) {
        this.homePhoneField.setEnabled(b);
        this.workPhoneField.setEnabled(b);
        this.mobilePhoneField.setEnabled(b);
        this.workExtField.setEnabled(b);
        this.homeExtField.setEnabled(b);
    }
    
    /**
     * Hides or shows both extension headings and both extension fields together; the number fields
     * are not affected.
     */
    public void setExtensionVisible(boolean b) {
    	workExtLabel.setVisible(b);
    	homeExtField.setVisible(b);
    	extensionLabel.setVisible(b);
    	workExtField.setVisible(b);
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Writes the valid field and sets the background colour directly, instead of going through
     * setValid as markEdited does.
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
        // Set param as if it was passed
        this.valid = this.isInputValid();
        if (this.valid) {
            this.setBackground(this.defaultBackground);
        }
        else {
            this.setBackground(this.highlightBackground);
        }
    }
    
    /**
     * Only the three number fields count; an extension with digits still leaves the panel empty,
     * and trimmed text without digits counts as blank.
     */
    public boolean isEmpty() {
        return ((OMSUtil.digitsOnly(this.homePhoneField.getText().trim()) == null) &&
                (OMSUtil.digitsOnly(this.workPhoneField.getText().trim()) == null) &&
                (OMSUtil.digitsOnly(this.mobilePhoneField.getText().trim()) == null));
    }
    
    public void setDoNotText(boolean b) {
    	this.doNotTextBox.setSelected(b);
    }

    public boolean isDoNotText() {
    	return this.doNotTextBox.isSelected();
    }

    // Entry point for the check box listener class
    static void handleDoNotTextAction(ClientContactTelephonePanel panel, ActionEvent actionEvent) {
        // Static bridge that TelephonePanelActionListener uses to reach the package-private
        // handler.
        panel.onDoNotTextChanged(actionEvent);
    }
}
