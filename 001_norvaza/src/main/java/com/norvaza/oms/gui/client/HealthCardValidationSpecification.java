package com.norvaza.oms.gui.client;

/**
 * A Specification for Health Card Validation
 * 
 * 
 */
public interface HealthCardValidationSpecification {

  /**
   * Checks whether the string encoded health card is valid or not. It should
   * return true if the health card information is considered valid.
   * 
   * @param healthCardText
   *            the health card to check
   * @return true if valid, false if invalid
   */
  public boolean validate(String healthCardText);
}
