// Stand-in for the calendar component library's interaction listener (com.miginfocom.ashape.interaction.InteractionListener).
package com.miginfocom.ashape.interaction;

import java.util.EventListener;

/**
 * Is told of mouse interactions with the activities of a date area.
 */
public interface InteractionListener extends EventListener
{
  void interactionOccured(InteractionEvent event);
}
