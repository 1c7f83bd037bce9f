package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * Loads one client's interactions by numeric id and passes the result to the panel.
 */
class ClientInteractionsLoadTask 
  extends BackgroundTask
{
  final GUIController parent;
  final long clientId;
  final ResultPanel successCallback;
  
  
  /**
   * Constructs a <code>ClientInteractionsLoadTask</code> object providing an
   * instance of <code>GUIController</code> to make service calls to the
   * server layer and passing the selected <code>clientId</code> for which
   * to retrieve details.
   * 
   * @param parent GUI control class.
   * @param clientId identifier of the client whose interactions are loaded.
   * @param successCallback object which will be notified on success.
   */
  ClientInteractionsLoadTask(GUIController parent, long clientId,
    ResultPanel successCallback)
  {
    this.parent = parent;
    this.clientId = clientId;
    this.successCallback = successCallback;    
  }

  @Override
  public Object compute()
  {
    try
    {
      return parent.omsService.getClientInteractionsByClientId(clientId);
    }
    catch (Exception e)
    {
      return e;
    }
  }
  
  @Override
  public void prepare()
  {
    parent.setInterfaceEnabled(true);

    Object o = getResult();
    if (o instanceof Exception)
    {
      // On failure the panel is not notified; only handleException sees the error.
      parent.handleException((Exception) o);
    }
    else
    {
      // Update status bar message.
      parent.omsClient.setStatusMessage(
       parent.labels.getString("READY_STATUS_MESSAGE"));
      
      successCallback.handleSuccess(o);
    }     
    
  }  

}
