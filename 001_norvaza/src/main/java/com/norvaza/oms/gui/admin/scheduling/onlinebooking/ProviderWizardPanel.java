/*
 * Wizard page pairing an information banner with a table of providers backed by
 * ProviderTableModel. The constructor lays them out, then hands the map's User collection to the
 * model, which copies it. getProviderModel exposes that model to other classes.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.util.Collection;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

 public class ProviderWizardPanel
     extends ResultPanel
 {
   private ProviderTableModel providerModel;

   public ProviderWizardPanel(Map map)
   {
     super(new MigLayout("flowy, insets 0, fill"));
     buildLayout();
     // buildLayout must run first because it creates providerModel.
     providerModel.setProviders((Collection)map.get(User.class));
   }

   private void buildLayout()
   {
     add(new HtmlBannerPanel(null,
                             labels.getString("ONLINE_BOOKING_SETUP_WIZARD_PROVIDERS_LABEL"),
                             OnlineBookingWizardDialog.INFO_ICON, 7,
                             GuiConstants.titledPaddedBorder,
                             GuiConstants.whiteG), "growx");

     JScrollPane trsp = new JScrollPane();
     JTable roomTable = new DataGridTable();
     providerModel = new ProviderTableModel(labels);
     roomTable.setModel(providerModel);
     trsp.setViewportView(roomTable);
     add(trsp, "grow");
   }

   public ProviderTableModel getProviderModel()
   {
     return providerModel;
   }
 }
