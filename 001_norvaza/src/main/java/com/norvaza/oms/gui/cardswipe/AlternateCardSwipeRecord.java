/*
 * Parses swipes that carry TRACK_PREFIX_610054. It reads fixed-position fields from track 1 when
 * that track is present, and otherwise takes only the account number from track 2. Both issuerId
 * and productId are set to FORMAT_VERSION3, whose value is 1.
 */
package com.norvaza.oms.gui.cardswipe;

import com.norvaza.oms.common.OMSUtil;

public class AlternateCardSwipeRecord extends CardSwipeRecord {
	
	private static final String TRACK_PREFIX_610054 = "610054";
	private static final long FORMAT_VERSION3 = 1;

	public AlternateCardSwipeRecord() {
		issuerId = FORMAT_VERSION3;
		productId = FORMAT_VERSION3;
	}

	public boolean hasMinimumLength(String cardInput) {
		// Accepts only input longer than 10 characters that starts, in any case, with %B or %E
		// followed by the prefix.
		return super.hasMinimumLength(cardInput) && (cardInput.toUpperCase().startsWith("%B" + TRACK_PREFIX_610054) || cardInput.toUpperCase().startsWith("%E" + TRACK_PREFIX_610054));
	}

    public void parse(String cardInput) {
		if (cardInput.toUpperCase().contains("B" + TRACK_PREFIX_610054)) { // track 1 has data

		    // Characters 8 to 17 follow the 8-character '%B' plus prefix, giving a 10-character
		    // account number.
		    accountNumber = cardInput.substring(8, 18);

			// Characters 19 to 41 hold 'surname/given name'; without a '/' the [1] lookup throws.
			String nameStr = cardInput.substring(19, 42);
			surname = nameStr.split("/")[0].trim();
			givenName = nameStr.split("/")[1].trim();
			
			// The single character at index 53 becomes genderId; a non-digit throws
			// NumberFormatException.
			genderId = Integer.valueOf(cardInput.substring(53, 54));
			
			dateOfBirth = OMSUtil.parseDateTime(cardInput.substring(54, 62), DATE_PATTERN);

			// append trailer
			String trailer = cardInput.substring(62, 64).trim();
			// A non-blank 2-character trailer extends the number, so '1234567890' plus '7' gives
			// '12345678907'.
			accountNumber += (trailer.length() > 0) ? trailer : "";
			
		} else if (cardInput.contains(";" + TRACK_PREFIX_610054)) { // Track 2 only
			int fs = cardInput.indexOf("=");
			// Takes the 10 characters before the first '='; when '=' is at index 17, that is
			// indices 7 to 16.
			accountNumber = cardInput.substring(fs - 10, fs);			
		}
    }
}
