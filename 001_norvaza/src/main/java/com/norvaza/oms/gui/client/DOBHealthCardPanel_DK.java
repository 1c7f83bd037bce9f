package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.text.SimpleDateFormat;

/**
 * <p>
 * Danish variant which extracts the birth date and gender from the CPR Number.
 * </p>
 * <p>
 * This only happens when no date of birth is set yet.
 * </p>
 * <p>
 * if CPR length != 10, nothing is extracted
 * </p>
 * 
 * 
 */
public class DOBHealthCardPanel_DK extends DOBHealthCardPanel
{
	/*----( Fields )-------------------------------------------------------*/

	/** Date pattern of the birth date in the CPR number */
	private final String DATE_PATTERN = "ddMMyyyy";

	/** DK Century indicators */
	private final String CENTURY_1800 = "18";
	private final String CENTURY_1900 = "19";
	private final String CENTURY_2000 = "20";

	/** CPR Lengths */
	private final int CPR_LENGTH = 10;

	/** The format to parse and display dates with */
	protected SimpleDateFormat dateFormat = new SimpleDateFormat( DATE_PATTERN );


	/*--( Constructors )---------------------------------------------------*/

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the MainWindow instance
	 * @param client
	 *            the client context object
	 */
	public DOBHealthCardPanel_DK( MainWindowActions context, Client client )
	{
		// The superclass constructor runs first, so healthCardField exists before the listener is
		// attached.
		super( context, client );

		// listeners
		DOBHealthCardDocumentListener listener = new DOBHealthCardDocumentListener ( this );
		healthCardField.getDocument().addDocumentListener(listener);
	}


	/**
	 * Update the DOB date and the gender from the CPR number (if valid)
	 */
	protected void updateFromCprNumber()
	{
		// Spaces and hyphens are stripped before the length check, so "010145-1234" counts as 10
		// characters. An existing birth date is never overwritten.
		String cpr = healthCardField.getText().replace( " ", "" ).replace( "-", "" );
		// guard block
		if ( cpr.length() !=  CPR_LENGTH || getBirthDate() != null )
			return;

		// 1. Extract and set DOB (simply updates the field)
		try
		{
			// extract the two-digit year and the century digit
			String birthYearString = cpr.substring( 4, 6 );
			// Characters 5 and 6 are the two-digit year and character 7 is the century indicator.
			// For example, "0101451234" gives year 45 and indicator 1, which maps to the 1900s and
			// "01011945". Indicator 4 with year 30 gives the 2000s. Indicator 5 with year 60 gives
			// the 1800s.
			int birthYear = Integer.parseInt( cpr.substring( 4, 6 ) );
			int centuryIndicator = Integer.parseInt( cpr.substring( 6, 7 ) );

			// Work out a valid century
			String currentCenturyIndicator;

			// 1800s
			if ( ( centuryIndicator >= 5 && centuryIndicator <= 8 ) &&
			     ( birthYear >= 58 ) )
			{
				currentCenturyIndicator = CENTURY_1800;
			}
			// 1900s: 0-3 are 1900s, for 4 and 9, if year >= 37 then 1900s
			else if ( ( centuryIndicator >= 0 &&  centuryIndicator <= 3 ) ||
					( ( centuryIndicator == 4 || centuryIndicator == 9 ) && birthYear >= 37 ) )
			{
				currentCenturyIndicator = CENTURY_1900;
			}
			// 2000s
			else
			{
				currentCenturyIndicator = CENTURY_2000;
			}

			// The day and month are taken as they stand from the first four characters. A date
			// failure is only logged, and the gender step still runs.
			setBirthDate( OMSUtil.parseDateTime(
					cpr.substring(0,4)+currentCenturyIndicator+birthYearString, DATE_PATTERN ) );
		}
		catch( NumberFormatException e )
		{
			OMSClient.logInfo( "Unable to extract year from CPR number "+cpr );
		}

		// 2. Gender
		try
		{
			// last digit: even gives 2, odd gives 1
			int gender = Integer.parseInt(cpr.substring( 9 ));
			// Even last digit gives 2, odd gives 1. The change is announced with a null old value.
			int genderField = ( ( gender%2 )==0 ? 2 : 1 );

			// notify dialog of gender change
			notifyPropertyChange( HEALTH_CARD_PROPERTY, null, new Integer(genderField) );
		}
		catch( NumberFormatException e )
		{
			OMSClient.logInfo( "Unable to extract gender from CPR number "+cpr );
		}

	}

}
