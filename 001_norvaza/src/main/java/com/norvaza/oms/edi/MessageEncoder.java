/*
 * Contract for objects that render an HL7 message string, failing when required data is missing.
 */
package com.norvaza.oms.edi;

import com.norvaza.oms.common.exception.reporting.RequiredDataMissingException;
import com.norvaza.oms.edi.errors.ErrorDetailsException;

public interface MessageEncoder {

	public String toHl7Message() throws ErrorDetailsException, RequiredDataMissingException;
}
