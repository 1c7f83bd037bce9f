package com.norvaza.oms.service.payment;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * Card details read by a chip (EMV) reader. The reader delivers its data as hexadecimal BER-TLV
 * records (tag, length, value); {@link #processTLV()} splits them into a map of tag to value, both
 * in hexadecimal. When the reader fell back to the magnetic stripe, the data is a "^" separated
 * track instead and the transaction type is {@link ProcessTransactionType#MSR}.
 */
public class ChipCardDetails extends CardDetails
{
    private static final long serialVersionUID = 1L;

    /** The tag whose value holds the track read from the stripe when the chip was not used. */
    private static final String FALLBACK_TRACK_TAG = "DFEEEF03";

    /** How the card was read, and so how the server processes the transaction. */
    public enum ProcessTransactionType
    {
        /** Read from the chip: the TLV records are sent. */
        EMV,
        /** Read from the magnetic stripe: the track data is sent. */
        MSR
    }

    private ProcessTransactionType processTransactionType = ProcessTransactionType.EMV;

    /** The records of the reader's data in the order read, tag to value, both hexadecimal. */
    private LinkedHashMap<String, String> parsedTLV;

    /**
     * @param cardData the data the reader delivered
     */
    public ChipCardDetails(String cardData)
    {
        super(cardData);
    }

    public ProcessTransactionType getProcessTransactionType()
    {
        return processTransactionType;
    }

    public void setProcessTransactionType(ProcessTransactionType processTransactionType)
    {
        this.processTransactionType = processTransactionType;
    }

    public LinkedHashMap<String, String> getParsedTLV()
    {
        return parsedTLV;
    }

    /**
     * Splits the reader's data into its TLV records. When the records carry a fallback track, that
     * track (ASCII) becomes the track data and the transaction is processed as a stripe read.
     *
     * @throws PaymentProcessingException when the data is not well-formed TLV; its message asks
     *         for the card to be inserted again
     */
    public void processTLV() throws PaymentProcessingException
    {
        String data = getTrackData() == null ? "" : getTrackData().replaceAll("\\s", "").toUpperCase();
        if (data.isEmpty() || data.length() % 2 != 0 || !data.matches("[0-9A-F]+"))
        {
            throw new PaymentProcessingException("CARD_ERROR_INSERT_CARD_AGAIN_MESSAGE");
        }
        LinkedHashMap<String, String> records = new LinkedHashMap<String, String>();
        int pos = 0;
        try
        {
            while (pos < data.length())
            {
                // Tag: a first byte whose low five bits are all set continues into following bytes
                // for as long as their top bit is set.
                int tagStart = pos;
                int first = hexByte(data, pos);
                pos += 2;
                if ((first & 0x1F) == 0x1F)
                {
                    int next;
                    do
                    {
                        next = hexByte(data, pos);
                        pos += 2;
                    }
                    while ((next & 0x80) != 0);
                }
                String tag = data.substring(tagStart, pos);

                // Length: one byte below 0x80, otherwise the low bits give the number of length bytes.
                int length = hexByte(data, pos);
                pos += 2;
                if ((length & 0x80) != 0)
                {
                    int count = length & 0x7F;
                    if (count == 0 || count > 3)
                    {
                        throw new PaymentProcessingException("CARD_ERROR_INSERT_CARD_AGAIN_MESSAGE");
                    }
                    length = 0;
                    for (int i = 0; i < count; i++)
                    {
                        length = (length << 8) | hexByte(data, pos);
                        pos += 2;
                    }
                }
                int end = pos + length * 2;
                if (end > data.length())
                {
                    throw new PaymentProcessingException("CARD_ERROR_INSERT_CARD_AGAIN_MESSAGE");
                }
                records.put(tag, data.substring(pos, end));
                pos = end;
            }
        }
        catch (IndexOutOfBoundsException e)
        {
            throw new PaymentProcessingException("CARD_ERROR_INSERT_CARD_AGAIN_MESSAGE");
        }
        parsedTLV = records;

        String fallbackTrack = records.get(FALLBACK_TRACK_TAG);
        if (fallbackTrack != null)
        {
            byte[] bytes = new byte[fallbackTrack.length() / 2];
            for (int i = 0; i < bytes.length; i++)
            {
                bytes[i] = (byte) hexByte(fallbackTrack, i * 2);
            }
            setTrackData(new String(bytes, StandardCharsets.US_ASCII));
            processTransactionType = ProcessTransactionType.MSR;
        }
        else
        {
            processTransactionType = ProcessTransactionType.EMV;
        }
    }

    private static int hexByte(String hex, int pos)
    {
        return Integer.parseInt(hex.substring(pos, pos + 2), 16);
    }
}
