package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Calls the panel's formComponentShown handler each time the component is shown.
 */
class SchedulingMainPanel$48 extends ComponentAdapter
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$48(SchedulingMainPanel panel)
  {
    this.this$0 = panel;
  }

  @Override
  public void componentShown(ComponentEvent event)
  {
    this.this$0.formComponentShown(event);
  }
}
