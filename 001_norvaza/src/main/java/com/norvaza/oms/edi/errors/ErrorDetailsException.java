package com.norvaza.oms.edi.errors;

import java.util.Map;

/**
 * Exception that carries a map of error details besides its message.
 */
public class ErrorDetailsException extends Exception {

    /**
     * Stays null when the no-argument constructor is used.
     */
    protected Map<String, String> errors;

    public ErrorDetailsException() {
    }

    public ErrorDetailsException(Map<String, String> errors) {
        // The caller's map is kept as is, not copied, so later changes to it show through
        // getErrors.
        this.errors = errors;
    }

    public Map<String, String> getErrors() {
        return errors;
    }
}
