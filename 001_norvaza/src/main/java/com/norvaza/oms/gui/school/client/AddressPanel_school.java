package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.gui.client.AddressPanel;

public class AddressPanel_school extends AddressPanel
{
	private void resetValidation() {}
	
	/**
	 * An empty postcode is accepted; a filled one must match the
	 * selected country's validation expression.
	 */
	@Override
	protected void markEdited()
	{
		boolean isValid = true;
		// An empty or blank postcode leaves isValid true and does not mark the postcode as
		// entered.
		if(postcodeField.getText().trim().equalsIgnoreCase(""))
		{
			isValid = true;
		}
		else if ((postcodeField.getText().trim()).matches(((Country)countryComboBox.getSelectedItem()).getValidationExpression()))
		{
			setPostcodeEntered(true);
		}
		else if (!(postcodeField.getText().trim()).matches(((Country)countryComboBox.getSelectedItem()).getValidationExpression()))		
		{
			setPostcodeEntered(true);
			isValid = false;
		}
		
		// The panel is valid only when the postcode passes and the details panel is valid too.
		if (isValid && detailsPanel.getValid())
			setValid(true);
		else
			setValid(false);
	}

}
