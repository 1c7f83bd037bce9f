package com.norvaza.oms.gui.payment;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.service.payment.CardDetails;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * A simple panel for entering card details for a credit card transaction.
 */
public class CardDetailsEntryPanel extends ResultPanel {
	
	// Controls
	protected JTextField cardholderField;
	protected MaskedTextField cardNumberField;
	protected JLabel cardTypeLabel;
	
	protected MaskedTextField expiryField;
	protected MaskedTextField cvvField;
	
	/** Listener for validating input. */
	protected DocumentListener validationListener;
	
	/** <code>true</code> if the input entered is valid. */
	protected boolean inputValid;
	
	/**
	 * Support class for firing property change events.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	
	// Constructors
	
	/** Default no-argument constructor. */
	public CardDetailsEntryPanel() {
		// Four rows with unrelated gaps between them. The last row is nogrid, so card type, expiry
		// and CVV flow on one line.
		super (new MigLayout (
				"insets dialog, fillx",		// layout constraints
				"",							// column constraints
				"[]unrel[]unrel[]" +		// row constraints
				"unrel[nogrid]"
				));
		initComponents();
	}

	// Methods
	
	/** Build UI components, add them to the layout. Only called once, from the constructor. */
	private void initComponents() {

		// The checkbox is hidden; hidemode 3 keeps it from taking any layout space.
		JCheckBox storeCheckBox = new JCheckBox("Store details for future payments", false);
		storeCheckBox.setFont(GuiConstants.boldFont);
		
		JLabel cardholderLabel = new JLabel("Cardholder name:");
		cardholderLabel.setFont(GuiConstants.boldFont);
		cardholderField = new FilteredTextField (new InputValidatingFilter (
				60, labels.getString("CLIENT_SURNAME_VALID_CHARS"), true));
		cardholderField.setFont(GuiConstants.plainFont);
		
		JLabel cardNumberLabel = new JLabel("Card number:");
		cardNumberLabel.setFont(GuiConstants.boldFont);
		// The spaces in the mask are stripped by digitsOnly before the number is validated.
		cardNumberField = new MaskedTextField ("#### #### #### ####");
		cardNumberField.setFont(GuiConstants.plainFont);
		
		JLabel cardTypeLabelLabel = new JLabel("Card type:");
		cardTypeLabelLabel.setFont(GuiConstants.boldFont);
		cardTypeLabel = new JLabel("");
		cardTypeLabel.setFont(GuiConstants.plainFont);

		JLabel expiryLabel = new JLabel("Expiration date:");
		expiryLabel.setFont(GuiConstants.boldFont);
		expiryField = new MaskedTextField ("##/##");
		expiryField.setFont(GuiConstants.plainFont);

		JLabel cvvLabel = new JLabel("CVV:");
		cvvLabel.setFont(GuiConstants.boldFont);
		cvvField = new MaskedTextField ("####");
		cvvField.setFont(GuiConstants.plainFont);

		add(storeCheckBox, "right, span, wrap, hidemode 3");
		storeCheckBox.setVisible(false);
		
		add(cardholderLabel);
		add(cardholderField, "height 24!, gapleft unrel, pushx, growx, span, wrap");

		add (cardNumberLabel);
		add(cardNumberField, "height 24!, gapleft unrel, growx, span, wrap");
		add (cardTypeLabelLabel);
		add(cardTypeLabel);
		
		// The push gap moves the expiry and CVV group to the right end of the row.
		add(expiryLabel, "gapleft push");
		add(expiryField, "height 24!, width 60");
		add(cvvLabel, "gapleft unrel");
		add(cvvField, "height 24!, width 45");
		
		// Every edit in any of the four fields revalidates the whole form.
		validationListener = new DocumentListener() {
			public void insertUpdate (DocumentEvent e) {validateEntries();}
			public void removeUpdate (DocumentEvent e) {validateEntries();}
			public void changedUpdate (DocumentEvent e) {validateEntries();}
		};
		cardholderField.getDocument().addDocumentListener(validationListener);
		cardNumberField.getDocument().addDocumentListener(validationListener);
		expiryField.getDocument().addDocumentListener(validationListener);
		cvvField.getDocument().addDocumentListener(validationListener);

		// assume invalid to start
		setInputValid(false);
	}
	
	/**
	 * Determines the type of card, given a pre-validated credit card number.
	 * @param cardNumber Card number.
	 * @return Credit card type. Possible results are "Visa", "MasterCard",
	 * 		"American Express", "Diners Club", "Discover" or "JCB", or an
	 * 		empty string if the type is not recognised.
	 */
	protected String determineCardType (String cardNumber) {
		// A number is typed only when both its prefix and its exact length match. A 15-digit
		// number starting with 4 gives "".
		String result = "";
		if (cardNumber != null) {
			int len = cardNumber.length();
			
			// Visa
			if (cardNumber.matches("^4[0-9]{6,}$") && len == 16) {
				result = "Visa";
			}
			// MasterCard
			else if (cardNumber.matches("^5[1-5][0-9]{5,}$") && len == 16) {
				result = "MasterCard";
			}
			// American Express
			else if (cardNumber.matches("^3[47][0-9]{5,}$") && len == 15) {
				result = "American Express";
			}
			// Diners Club
			else if (cardNumber.matches("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$") && len == 14) {
				result = "Diners Club";
			}
			// Discover
			else if (cardNumber.matches("^6(?:011|5[0-9]{2})[0-9]{3,}$") && len == 16) {
				result = "Discover";
			}
			// JCB
			else if (cardNumber.matches("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$") && len == 16) {
				result = "JCB";
			}
		}
		
		return result;
	}
	
	/**
	 * Perform validation on the received credit card number.
	 * @param cardNumber Credit card number to validate.
	 * @return <code>true</code> if the number is valid, <code>false</code>
	 * 		otherwise.
	 */
	protected boolean validateCardNumber (String cardNumber) {
		boolean result = false;
		int valid = 0;
		int count = 0;
		if (cardNumber != null) {
			// Luhn check. Worked example "79927398713": the digits in even positions from the
			// right (3,7,9,7,9,7) sum to 42. The doubled odd ones (2,7,6,4,9) sum to 28. 70 % 10
			// == 0, so the number is valid.
			StringBuffer sb = new StringBuffer (cardNumber);
			
			// flip the card number and process the collective odds/evens
			String cardNum = sb.reverse().toString();
			for (int iCt = 0; iCt < cardNum.length(); iCt++) {
				// The caller strips non-digits first; any other character would give -1 here.
				int digit = Character.digit (cardNum.charAt (iCt), 10);
				if ((iCt % 2) == 0) {
					valid = valid + digit;
				}
				else {
					count = count + (2 * digit);
					// Doubling a digit of 5 or more gives a two-digit number. Subtracting 9 equals
					// summing its digits, e.g. 2*8=16 gives 7.
					if (digit >= 5) {
						count = count - 9;
					}
				}
			}
			// An empty number sums to 0 and passes. validateEntries still rejects it because its
			// card type is "".
			result = (((valid + count) % 10) == 0);
		}
		return result;
	}
	
	/** Validate the entries in all fields. */
	protected void validateEntries() {
		boolean result = false;
		
		// validate the card number and determine its type
		String cardNumber = OMSUtil.digitsOnly(cardNumberField.getText());
		boolean validCardNumber = validateCardNumber(cardNumber);
		String cardType = determineCardType(cardNumber);
		
		if (validCardNumber) {
			// When the Luhn check passes, the card type is shown, even if it is an empty string.
			cardTypeLabel.setText(cardType);
		} else {
			cardTypeLabel.setText("Invalid number");
		}
		
		int expectedCvvLen = 3;
		String cvv = OMSUtil.digitsOnly(cvvField.getText());
		if (cardNumber != null && cvv != null) {
			// AMEX uses four-character CVV; everyone else uses three.
			if (cardType.equals("American Express")) {
				expectedCvvLen = 4;
			}

			// Valid only with a non-blank name, a known card type, a passing Luhn check and the
			// right CVV length.
			result = (OMSUtil.nullIfBlank(cardholderField.getText()) != null) &&
					!cardType.equals("") &&
					validCardNumber &&
					(cvv.length() == expectedCvvLen);
		}
		
		// Validate the expiry date. Must be 4 digits and after today's date.
		String expDate = OMSUtil.digitsOnly(expiryField.getText());
		// The length check guards the substring and parseInt calls below.
		result = result && (expDate != null && expDate.length() == 4);
		
		if (result)
		{
			// Digits are MMYY. For example, "0829" gives Date(129, 7, 2).
			int year = 2000 + Integer.parseInt(expDate.substring(2,4)) ;
			int month = Integer.parseInt(expDate.substring(0,2));
			// The expiry is midnight on the 2nd of its month. The calendar is the 1st of the
			// current month at the current time, so a card expiring this month still passes and
			// one from last month fails.
			Date expireDate = new Date(year - 1900, month - 1, 2);		// months 0-11
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, 1);
			result = expireDate.getTime() > cal.getTimeInMillis(); 
		}

		setInputValid(result);
	}
	
	/** {@inheritDoc} */
	public void addPropertyChangeListener (PropertyChangeListener listener) {
		// Field initialisers run after super(), so a call made from the superclass constructor
		// finds changeSupport null.
		if (changeSupport != null) {
			changeSupport.addPropertyChangeListener(listener);
		}
	}
	
	/** {@inheritDoc} */
	public void removePropertyChangeListener (PropertyChangeListener listener) {
		if (changeSupport != null) {
			changeSupport.removePropertyChangeListener(listener);
		}
	}
	
	/** @return the inputValid */
	public boolean isInputValid() {
		return inputValid;
	}

	/** @param inputValid the inputValid to set */
	public void setInputValid (boolean inputValid) {
		boolean oldData = this.inputValid;
		this.inputValid = inputValid;
		// Fires only when the value actually changes.
		changeSupport.firePropertyChange("inputValid", oldData, inputValid);
	}
	
	/**
	 * Read the field values and package them in a <code>CardDetails</code> object.
	 * @return the <code>CardDetails</code> if the card data is entered properly;
	 * 		<code>null</code> otherwise.
	 */
	public CardDetails extractCardDetails() {
		CardDetails result = null;
		// Cardholder text is passed as typed, card number and expiry as digits only, and the CVV
		// trimmed.
		if (this.inputValid) {
			result = new CardDetails (
					null, 
					cardholderField.getText(),
					OMSUtil.digitsOnly(cardNumberField.getText()), 
					OMSUtil.digitsOnly(expiryField.getText()), 
					cvvField.getText().trim());
		}
		
		return result;
	}
}
