package com.norvaza.oms.service.payment;

import java.io.Serializable;

/**
 * The card a payment is charged to, as the client hands it to the server's payment processing.
 * It holds either the track data read from a card reader or the details typed in by hand.
 */
public class CardDetails implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The raw data read from the card, "^" separated for a magnetic stripe; null when typed in. */
    private String trackData;

    private String cardHolderName;

    private String cardNumber;

    /** The expiry date, digits only. */
    private String expiry;

    private String cvv;

    /** The gateway's name for the card's payment method. */
    private String cardType;

    /**
     * Card details from the data a card reader delivered.
     *
     * @param trackData the data read from the card
     */
    public CardDetails(String trackData)
    {
        this.trackData = trackData;
    }

    /**
     * Card details typed in by hand.
     *
     * @param trackData the track data, if any
     * @param cardHolderName the name on the card
     * @param cardNumber the card number, digits only
     * @param expiry the expiry date, digits only
     * @param cvv the card's security code
     */
    public CardDetails(String trackData, String cardHolderName, String cardNumber, String expiry, String cvv)
    {
        this.trackData = trackData;
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.expiry = expiry;
        this.cvv = cvv;
    }

    public String getTrackData()
    {
        return trackData;
    }

    public void setTrackData(String trackData)
    {
        this.trackData = trackData;
    }

    public String getCardHolderName()
    {
        return cardHolderName;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public String getExpiry()
    {
        return expiry;
    }

    public String getCvv()
    {
        return cvv;
    }

    public String getCardType()
    {
        return cardType;
    }

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }
}
