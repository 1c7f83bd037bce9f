/*
 * Saves an insurance policy for a client through the OMS service in the background and, on
 * success, mirrors the saved policy into the client's in-memory policy list before notifying the
 * result panel. compute passes the client's id, the order id held as contextId, the policy and the
 * overwrite flag; any exception is returned as the result. prepare resets the status message and
 * re-enables the interface whichever way the call ended.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.LinkedList;
import java.util.List;

// -----------------------------------------------------------------------------
class CreateOrUpdateInsurancePolicyTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  CreateOrUpdateInsurancePolicyTask(GUIController controller, Client thiz, long orderId,
                                    InsurancePolicy policy,
                                    boolean isProspective,
                                    ResultPanel cb) {
    this.controller = controller;
    client = thiz;
    contextId = orderId;
    this.policy = policy;
    // The isProspective argument is stored as overwrite and becomes the service call's last
    // argument.
    overwrite = isProspective;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      return controller.omsService.createOrUpdateInsurancePolicy(client.getId(), contextId,
              policy, overwrite);
    } catch (Exception e) {
      return e;
    }
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
    controller.setInterfaceEnabled(true);
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
    } else {
      if (client.getInsurancePolicies() != null) {
        // Removing before adding replaces an equal policy instead of keeping two; which entries
        // count as equal is decided by InsurancePolicy's equals.
        if (client.getInsurancePolicies().contains(policy))
          client.getInsurancePolicies().remove(policy);
        client.getInsurancePolicies().add(policy);
      } else {
        // A client with no policy list yet gets a new list holding only this policy.
        List policies = new LinkedList();
        policies.add(policy);
        client.setInsurancePolicies(policies);
      }
      
      // The success path calls the callback without a null check, so a panel must be supplied; the
      // failure path never touches it.
      callback.handleSuccess(result);
    }
  }

  final Client client;
  final long contextId;
  final InsurancePolicy policy;
  final boolean overwrite;
  final ResultPanel callback;
  final GUIController controller;
}
