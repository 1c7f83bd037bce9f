// Stand-in for the calendar component library's interaction event (com.miginfocom.ashape.interaction.InteractionEvent).
package com.miginfocom.ashape.interaction;

import com.miginfocom.calendar.activity.ActivityInteractor;

import java.awt.AWTEvent;
import java.util.EventObject;

/**
 * An interaction with a painted object (e.g. an ActivityView), with the AWT event behind it.
 */
public class InteractionEvent extends EventObject
{
  private final ActivityInteractor interactor;
  private final Interaction command;
  private final AWTEvent sourceEvent;

  public InteractionEvent(Object source, ActivityInteractor interactor, Interaction command, AWTEvent sourceEvent)
  {
    super(source);
    this.interactor = interactor;
    this.command = command;
    this.sourceEvent = sourceEvent;
  }

  /**
   * @return the party interacted with; getInteracted() gives the object.
   */
  public ActivityInteractor getInteractor()
  {
    return interactor;
  }

  /**
   * @return what happened; getValue() gives the command name.
   */
  public Interaction getCommand()
  {
    return command;
  }

  /**
   * @return the AWT event (e.g. a MouseEvent) that caused the interaction.
   */
  public AWTEvent getSourceEvent()
  {
    return sourceEvent;
  }
}
