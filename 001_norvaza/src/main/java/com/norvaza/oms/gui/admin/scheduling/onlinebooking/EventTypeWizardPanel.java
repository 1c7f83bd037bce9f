/*
 * Wizard page listing scheduling event types in a table under an information banner. Selection
 * changes update selectedEventType through EventTypeSelectionListener. Each mouse press goes
 * through EventTypeMouseListener to editResourceTypes, which can open a selection dialog for the
 * clicked cell and write the chosen resource types back into the table model.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectionDialog;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

 public class EventTypeWizardPanel
     extends ResultPanel
 {
   /**
    * Package-visible so that the selection listener can look up rows in it.
    */
   EventTypeTableModel eventTypeModel;

   private JTable eventTypeTable;

   private Frame owner;

   /**
    * Most recently selected event type, or null; set by EventTypeSelectionListener.
    */
   SchedulingEventType selectedEventType;
   public EventTypeWizardPanel(Map map, Frame owner)
   {
     super(new MigLayout("flowy, insets 0, fill"));
     this.owner = owner;
     buildLayout();
     // The map is keyed by entity class; its SchedulingEventType entry is loaded into the model
     // after buildLayout has created that model.
     eventTypeModel.setEventTypes((Collection)map.get(SchedulingEventType.class));
   }

   private void buildLayout()
   {
     add(new HtmlBannerPanel(null,
                             labels.getString("ONLINE_BOOKING_SETUP_WIZARD_EVENT_TYPES_LABEL"),
                             OnlineBookingWizardDialog.INFO_ICON,
                             7,
                             GuiConstants.titledPaddedBorder,
                             GuiConstants.whiteG), "growx");
     JScrollPane tableSp = new JScrollPane();
     eventTypeTable = new DataGridTable();
     eventTypeModel = new EventTypeTableModel(labels);
     eventTypeTable.setModel(eventTypeModel);
     eventTypeTable.getSelectionModel().addListSelectionListener(new EventTypeSelectionListener(this));
     eventTypeTable.addMouseListener(new EventTypeMouseListener(this));
     tableSp.setViewportView(eventTypeTable);
     add(tableSp, "grow");
   }


   public EventTypeTableModel getEventTypeModel()
   {
     return eventTypeModel;
   }

   /**
    * Acts only when an event type is selected and the press lands in column index 2. The dialog
    * offers the selected type's current resource types against all resource types in settings, and
    * the result is stored at the pressed row and column.
    */
   final void editResourceTypes(MouseEvent event)
   {
     Point point = event.getPoint();
     if (selectedEventType != null)
     {
       if (eventTypeTable.columnAtPoint(point) == 2)
       {
         SchedulingEventType eventType = selectedEventType;
         SelectionDialog dialog =
             new SelectionDialog(owner,
                                 true,
                                 labels.getString("REQUIRED_RESOURCE_TYPES_LABEL"),
                                 eventType.getEventTypeResourceTypes(),
                                 settings.getSchedulingResourceTypes());
         dialog.setVisible(true);
         if (!dialog.isConfirmed())
         {
           eventTypeModel.setValueAt(dialog.getSelectedItems(),
                                             eventTypeTable.rowAtPoint(point),
                                             eventTypeTable.columnAtPoint(point));
         }
       }
     }
   }
 }
