/*
 * Runs a report for the targeted client, where the report definition is one of three kinds stored
 * as an action property. Each constructor takes its label from the definition's description or
 * title and stores the object under REPORT_PROPERTY. actionPerformed passes that object to the
 * controller's runReport.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ReportAction extends SelectedClientAction {

  /**
   * Key into the action's value map; any of the three definition types may be stored under it.
   */
  public static final String REPORT_PROPERTY = "report";

  public ReportAction(MainWindowActions controller, ReportTemplate template, Icon icon) {
    super(controller, template.getDescription(), icon);
    putValue(REPORT_PROPERTY, template);
  }

  public ReportAction(MainWindowActions controller, Report report, Icon icon) {
    super(controller, report.getDescription(), icon);
    putValue(REPORT_PROPERTY, report);
  }
  
    public ReportAction(MainWindowActions controller, MergeTemplate mergeDocTemplate, Icon icon) {
    super(controller, mergeDocTemplate.getTitle(), icon);
    putValue(REPORT_PROPERTY, mergeDocTemplate);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    TargetedClientInformation client = controller.getTargetedClient();
    // getValue returns Object, so runReport receives the definition without its concrete type,
    // together with whatever client is currently targeted.
    controller.runReport(client, getValue(REPORT_PROPERTY));
  }
}
