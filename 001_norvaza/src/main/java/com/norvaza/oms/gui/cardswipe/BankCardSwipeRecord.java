/*
 * Parses two swipe layouts, chosen by leading %BC or %B610043 text, into the inherited
 * CardSwipeRecord fields. The input is split at each '?' into tracks. The %BC branch reads track 1
 * as caret-separated or fixed-end fields, takes the birth date from track 2 and reads track 3 at
 * fixed offsets. The other branch reads the name and birth date from track 1 and the account
 * number from track 2. Input matching neither prefix leaves every field unchanged.
 */
package com.norvaza.oms.gui.cardswipe;

import com.norvaza.oms.common.OMSUtil;

public class BankCardSwipeRecord extends CardSwipeRecord {

	private static final String TRACK_PREFIX_BC = "%BC";
	private static final String TRACK_PREFIX_B610043 = "%B610043";
	private static final long FORMAT_VERSION2 = 3;

	public BankCardSwipeRecord() {
		issuerId = 1L;
		// issuerId is 1 and productId is FORMAT_VERSION2, which is 3.
		productId = FORMAT_VERSION2;
	}

	public boolean hasMinimumLength(String cardInput) {
		return super.hasMinimumLength(cardInput) && (
				  cardInput.toUpperCase().startsWith(TRACK_PREFIX_BC) ||
						  cardInput.toUpperCase().startsWith(TRACK_PREFIX_B610043));
	}

    public void parse(String cardInput) {
		// Splitting on '?' drops those characters, so tracks[0], [1] and [2] are tracks 1, 2 and
		// 3; the %BC branch needs all three.
		String[] tracks = cardInput.split("\\?");
    	// BC format
       	if (cardInput.toUpperCase().startsWith(TRACK_PREFIX_BC)) {
    		// Skips the 3-character %BC prefix.
    		String track1Data = tracks[0].substring(3);
	    	// fixed end positions of the fields in track 1, used when no '^' separates them
	    	int letterDigitIdx = 12;
	    	int letterDigitNameIdx = 47;
	    	int letterDigitAddrIdx = 76;
    		String temp = "";
    		String nameSuffixStr = "";
    		String addressStr = "";
    		// Characters collect into temp, and a caret or reaching index 12, 47 or 76 closes the
    		// current field. Without carets the first field is therefore indices 0 to 12. The
    		// first closed field goes to city, the second to nameSuffixStr, and each later one
    		// replaces addressStr.
    		for (int i = 0; i < track1Data.length(); i++) {
    			boolean isCaret = String.valueOf(track1Data.charAt(i)).equals("^");
    			if (!isCaret) 
    				temp += track1Data.charAt(i);
				if ((city == null || city.equals("")) && (i == letterDigitIdx || isCaret)) {
    				city = temp;
    				temp = "";
	    		} else if (nameSuffixStr.equals("") && (i == letterDigitNameIdx || isCaret)) {
	    			nameSuffixStr = temp;
	    			temp = "";
    			} else if ((i == letterDigitAddrIdx || isCaret)) {
   				addressStr = temp;
	   			temp = "";
    			}
	    	}
		// The name field is 'surname$given'; commas are removed from the surname, and a field with
		// no '$' makes the [1] lookup throw.
		surname = nameSuffixStr.split("\\$")[0].trim().replace(",", "");
		givenName = nameSuffixStr.split("\\$")[1].trim();
	    	// Text after a '$' in the address field becomes nameSuffix.
	    	String[] localNameSuffixSplit = addressStr.split("\\$");
        if (localNameSuffixSplit.length > 1) {
            nameSuffix = localNameSuffixSplit[1].trim();
        }

    	String[] addrParts = localNameSuffixSplit[0].trim().split(" ");
    	if (addrParts.length > 1) {
    		// A leading all-digit word is the house number and the rest the street, so '12 Main
    		// St' gives 12 and 'Main St'; otherwise the whole text is the street.
    		if (OMSUtil.containsDigitsOnly(addrParts[0].trim())) {
    			houseNumber = addrParts[0].trim();
    			street = localNameSuffixSplit[0].trim().substring(addrParts[0].length()).trim();
    		} else {
    			street = localNameSuffixSplit[0].trim();
    		}
    	} else 
    		street = addrParts[0].trim();
    	String track2Data = tracks[1];
		// The last 10 characters of track 2 with '=' removed must leave 8 digits for yyyyMMdd, so
		// '=19800305=' gives 19800305.
		dateOfBirth = OMSUtil.parseDateTime(track2Data.substring(track2Data.length() - 10).replace("=", "").replace("?", ""), DATE_PATTERN);
    	String track3Data = tracks[2];
		// Track 3 fixed offsets: postal code at characters 3 to 13 trimmed, gender code at
		// character 30, and the account number at 43 to 52.
		postalCode = track3Data.substring(3, 14).trim();
		genderId = OMSUtil.getGenderId(track3Data.substring(30, 31).charAt(0));
		accountNumber = track3Data.substring(43, 53);
		
    	} // B610043 format 
    	  else if (cardInput.toUpperCase().startsWith(TRACK_PREFIX_B610043)) {
    		String track1Data = tracks[0];
    		// Track 1 still begins with %B610043; characters 20 to 45 hold 'surname/given' and 55
    		// to 62 the 8-digit birth date.
    		String nameSuffixStr = track1Data.substring(20, 46);
    		surname = nameSuffixStr.split("/")[0].trim();
    		givenName = nameSuffixStr.split("/")[1].trim();
    		dateOfBirth = OMSUtil.parseDateTime(track1Data.substring(55, 63), DATE_PATTERN);
    		String track2Data = tracks[1];
    		// Skips the first character of track 2 and takes the next 10 as the account number.
    		accountNumber = track2Data.substring(1, 11);
    		
    	}
    }
}
