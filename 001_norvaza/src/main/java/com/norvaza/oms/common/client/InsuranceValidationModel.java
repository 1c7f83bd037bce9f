/*
 * Wraps one insurance entry so it can be checked and dragged within Swing: either an editable
 * policy or, when policy is null, the client's stored insurance information. The number getters
 * fall back to clientInsurance when policy is null, while the number setters write only to policy.
 * Each validate method returns its result and, on failure, records a text under String.class and
 * an icon under ImageIcon.class in the messages map. A later failing check therefore replaces an
 * earlier one's message. Global settings and GUI labels are fetched once in the constructor.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class InsuranceValidationModel implements Transferable {
	
	/**
	 * This is the only flavor the model supports, and its representation class is the model
	 * itself.
	 */
	public static final DataFlavor flavor = new DataFlavor(InsuranceValidationModel.class, InsuranceValidationModel.class.getSimpleName());
	protected GlobalSettings globalSettings;
	protected ResourceBundle guiLabels;
	protected boolean active;
	protected ClientInsuranceInformation clientInsurance;
	protected Insurer insurer;
	protected InsurancePolicy policy;
	/**
	 * Keyed by value type: String.class holds the message text and ImageIcon.class its icon. This
	 * class only adds or replaces entries and never removes them.
	 */
	protected Map<Class<?>, Object> messages = new HashMap<Class<?>, Object>();
    protected String label;
	
	public InsuranceValidationModel(boolean active, String label, InsurancePolicy policy, ClientInsuranceInformation clientInsurance) {
		this.active = active;
		this.label = label;
		this.policy = policy;
		this.clientInsurance = clientInsurance;
		this.globalSettings = OMSUtil.getGlobalSettings();
		this.guiLabels = OMSUtil.getGuiLabels();
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

    public String getLabel() {
        return this.label;
    }

	public InsurancePolicy getPolicy() {
		return policy;
	}

	public ClientInsuranceInformation getClientInsurance() {
		return clientInsurance;
	}
	
	/**
	 * With a null policy this reads the client's insured policy/group number, so clientInsurance
	 * must then be non-null.
	 */
	public String getPolicyNumber() {
		return policy != null ? policy.getPolicyNumber() 
							  : clientInsurance.getInsuredPolicyGroupNumber();
	}
	
	/**
	 * Requires a non-null policy; unlike the getter, there is no fallback to clientInsurance.
	 */
	public void setPolicyNumber(String policyNumber) {
		policy.setPolicyNumber(policyNumber);
	}
	
	public String getIdNumber() {
		return policy != null ? policy.getIdNumber()
							  : clientInsurance.getInsuredIdNumber();
	}
	
	public void setIdNumber(String idNumber) {
		policy.setIdNumber(idNumber);
	}

    public boolean validatePolicyNumber() {

		// The null test comes first, so OMSUtil.isValidFieldValue (given 20 and the allowed
		// characters from the label bundle) and isEmpty never see null.
		boolean valid = ((getPolicyNumber() != null) && (OMSUtil.isValidFieldValue(20, guiLabels.getString("INSURANCE_POLICY_GROUP_NO_VALID_CHARS"), getPolicyNumber())) &&  !getPolicyNumber().isEmpty());
		
		if (!valid) {
            this.messages.put(String.class, (guiLabels.getString("INVALID_POLICY_GROUP_NUMBER") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL")));
            this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
		}
    	
    	return valid;
    }

    public boolean validateIdNumber() {

    	// Here the null case is left to OMSUtil.isValidFieldValue. On failure the message depends
    	// on the cause: null or empty gives the missing-ID text with the invalid icon, and
    	// anything else gives the invalid-ID text with the warning icon.
    	boolean validFieldValue = OMSUtil.isValidFieldValue(30, guiLabels.getString("INSURANCE_POLICY_ID_NO_VALID_CHARS"), getIdNumber());

		if (!validFieldValue) {
			if ((getIdNumber() == null) || (getIdNumber() != null && String.valueOf(getIdNumber()).isEmpty())) {
                this.messages.put(String.class, (guiLabels.getString("MISSING_ID_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL")));
                this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
			} else if ((getIdNumber() != null) && !OMSUtil.isValidFieldValue(30, guiLabels.getString("INSURANCE_POLICY_ID_NO_VALID_CHARS"), getIdNumber())) {
                this.messages.put(String.class, (guiLabels.getString("INVALID_ID_NUMBER_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL")));
                this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
			}
		}

		return validFieldValue;
	}
    
    public boolean validateInsurer(){
  
    	// Accepts an insurer found among the public or private insurers in global settings,
    	// matched by containsValue and so by Insurer's equals, or one whose item ID is 0 or -2.
    	boolean valid = (getInsurer() != null && (globalSettings.getPublicInsurers().containsValue(getInsurer()) || globalSettings.getPrivateInsurers().containsValue(getInsurer()))) 
							|| (getInsurer() != null && (getInsurer().getItemId() == 0 || getInsurer().getItemId() == -2));
    	
		if (!valid) {
			// String.valueOf of a non-null insurer is its toString, so a blank toString counts as
			// missing. Otherwise an insurer in neither set with a nonzero item ID gets the
			// invalid-name text and the warning icon.
			if ((getInsurer() == null) || (getInsurer() != null && String.valueOf(getInsurer()).isEmpty())) {
                this.messages.put(String.class, (guiLabels.getString("MISSING_INSURER_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL")));
                this.messages.put(ImageIcon.class, OMSUtil.loadIcon("INVALID_ICON"));
			} else if ((getInsurer() != null) && (!globalSettings.getPublicInsurers().containsValue(getInsurer())) && (!globalSettings.getPrivateInsurers().containsValue(getInsurer())
                                            && (getInsurer().getItemId() != 0))) {
                this.messages.put(String.class, (guiLabels.getString("INVALID_INSURER_NAME_LABEL") + " " + guiLabels.getString("CLICK_HERE_TO_EDIT_LABEL")));
                this.messages.put(ImageIcon.class, OMSUtil.loadIcon("WARNING_ICON"));
			}
		}
    	
    	return valid;
    }
    
	public boolean isValid() {
		// Stops at the first failing check, so later checks do not run and the messages describe
		// that failure.
		return validatePolicyNumber() && validateIdNumber() && validateInsurer();
	}
	
	public Insurer getInsurer() {
		return insurer;
	}
	
	/**
	 * Also copies the insurer into the policy when one exists, keeping both in step; with no
	 * policy, only the model holds it.
	 */
	public void setInsurer(Insurer insurer) {

		this.insurer = insurer;
		
		if(this.policy != null) {
			this.policy.setInsurerID(insurer);
		}
	}
	
	/**
	 * Returns the model object itself for its own flavor and null for any other flavor, without
	 * throwing.
	 */
	@Override
	public Object getTransferData(DataFlavor flavor) {
		
		InsuranceValidationModel result = null;
		
		if (flavor.equals(InsuranceValidationModel.flavor)) {
			result = this;
		}

		return result;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.equals(InsuranceValidationModel.flavor);
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { InsuranceValidationModel.flavor };
	}

    /**
     * Returns the live map rather than a copy, so callers see messages from later validations.
     */
    public Map<Class<?>, Object> getMessages() {
        return this.messages;
    }

	/** Whether the policy is ticked to be kept (the flag the model is made with). */
	public boolean isSelected() {
		return isActive();
	}
}
