package com.norvaza.oms.gui.common;

/**
 * This interface represents a function that accepts a single parameter and does not 
 * return any value.
 */
public interface Callback {
    /**
     * Method executed when Callback is invoked
     * @param argument the value passed to the callback
     */
    public void accept(Object argument);
}
