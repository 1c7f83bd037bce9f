package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

/**
 * Panel for Welcome Wizard text.
 */

@SuppressWarnings("serial")
public class WelcomeWizardPanel extends ResultPanel
{

   /** Info icon for info banner. */
   public static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
   
   /**
    * Creates a new welcome wizard panel.
    */
   public WelcomeWizardPanel(String welcomeMessage)
   {
      // flowy stacks added components top to bottom. insets 0 and fillx let the banner use the
      // full width with no margin.
      super(new MigLayout("flowy, insets 0, fillx"));
      addMessage(welcomeMessage);
   }


   /**
    * Adds a banner with the welcome message to the panel.
    * 
    * @param   welcomeMessage  the welcome message to display.
    */
   private void addMessage(String welcomeMessage)
   {
      // growx stretches the banner across the panel. The icon is the static one, loaded once for
      // the class and shared by every instance.
      add(new HtmlBannerPanel(
            null, welcomeMessage, bannerIcon,
            7, 
            GuiConstants.titledPaddedBorder, GuiConstants.whiteG), "growx");
   }

}
