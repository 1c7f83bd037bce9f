/*
 * Replaces the base panel's postcode check: a blank postcode passes, a filled one must match the
 * selected country's pattern, and the result is combined with the trip panel's validity.
 */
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
		if(postalCodeField.getText().trim().equalsIgnoreCase(""))
		{
			isValid = true;
		}
		else if ((postalCodeField.getText().trim()).matches(((Country)countryBox.getSelectedItem()).getValidationExpression()))
		{
			setTripRequired(true);
		}
		else if (!(postalCodeField.getText().trim()).matches(((Country)countryBox.getSelectedItem()).getValidationExpression()))		
		{
			// Only a non-matching postcode marks the panel invalid; otherwise validity rests on
			// the trip panel alone.
			setTripRequired(true);
			isValid = false;
		}
		
		if (isValid && tripPanel.getValid())
			setValid(true);
		else
			setValid(false);
	}

}
