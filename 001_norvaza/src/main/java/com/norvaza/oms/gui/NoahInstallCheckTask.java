package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Determines whether or not NOAH is installed on the user's local computer.
 */
class NoahInstallCheckTask implements Runnable {

   /**
    * Not read by run(); the check result goes to a static flag instead.
    */
   final OMSClient client;

   NoahInstallCheckTask(OMSClient omsClient) {
      this.client = omsClient;
   }

   /**
    * Stores the local NOAH check in the static OMSClient.forceNoah, so every client sees the
    * result of the latest run.
    */
   @Override
   public void run() {
      OMSClient.forceNoah = GUIUtil.isNoahInstalledOnLocalComputer();
   }
}
