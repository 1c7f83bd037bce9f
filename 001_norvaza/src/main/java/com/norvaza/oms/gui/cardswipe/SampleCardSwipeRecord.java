/*
 * Matches swipes that start with %7001111 in any case and are over 10 characters long. Whatever
 * the rest of the input is, parse sets the same fixed values, including issuerId 2 and productId
 * 32, and leaves dateOfBirth unchanged.
 */
package com.norvaza.oms.gui.cardswipe;

public class SampleCardSwipeRecord extends CardSwipeRecord {

	public boolean hasMinimumLength(String cardInput) {
		return super.hasMinimumLength(cardInput) && cardInput.toUpperCase().startsWith("%7001111");
	}

    public void parse(String cardInput) {
		accountNumber = "123456789";
		cardNumber = "7001111000000000";
		surname = "Doe";
		givenName = "Jane";
		nameSuffix = "";
		houseNumber = "12";
		street = "Main Street";
		postalCode = "00000";
		city = "Springfield";
		issuerId = 2L;
		productId = 32L;
		genderId = 1;
		category = 1;
    }
}
