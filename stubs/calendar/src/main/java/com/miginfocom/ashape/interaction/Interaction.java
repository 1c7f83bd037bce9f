// Stand-in for the calendar component library's interaction command (com.miginfocom.ashape.interaction.Interaction).
package com.miginfocom.ashape.interaction;

/**
 * What happened in an interaction, as a command value: "pressed", "released", "clicked",
 * "doubleClicked", "mouseEntered", "mouseExited", "dragPressed", "resizeStartPressed",
 * "resizeEndPressed".
 */
public class Interaction
{
  private final Object value;

  public Interaction(Object value)
  {
    this.value = value;
  }

  public Object getValue()
  {
    return value;
  }
}
