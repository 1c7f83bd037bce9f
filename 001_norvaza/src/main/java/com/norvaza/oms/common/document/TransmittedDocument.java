package com.norvaza.oms.common.document;

/**
 * A document the clinic sends out of its files: the fax lists and the transmit actions say by
 * which way it goes.
 */
public class TransmittedDocument {

    /** The way a document is sent. */
    public enum TransmissionType {
        FAX, EMAIL
    }
}
