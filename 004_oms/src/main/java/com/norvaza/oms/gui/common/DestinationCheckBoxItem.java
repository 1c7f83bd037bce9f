package com.norvaza.oms.gui.common;

/**
 * Check box item that also carries a message type, which is 0 until set.
 */
public class DestinationCheckBoxItem extends CheckBoxItem {
  private int messageType;
  
  public DestinationCheckBoxItem(Object o) {
    super(o);
  }
  
  /**
   * @return the messageType
   */
  public int getMessageType() {
    return messageType;
  }

  /**
   * @param messageType the messageType to set
   */
  public void setMessageType(int messageType) {
    this.messageType = messageType;
  }
}
