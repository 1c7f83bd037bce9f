package com.norvaza.oms.edi;

/**
 * Implementations render their data as one complete HL7 v2 message string.
 */
public interface MessageEncoder {

	public String toHl7Message();
}
