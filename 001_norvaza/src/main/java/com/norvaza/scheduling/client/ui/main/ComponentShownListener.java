/*
 * Reacts only to the component being shown, passing it to formComponentShown on the panel; other
 * component events fall to the adapter's empty defaults.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShownListener extends ComponentAdapter
{
  final SchedulingMainPanel panel;

  ComponentShownListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void componentShown(ComponentEvent event)
  {
    this.panel.formComponentShown(event);
  }
}
