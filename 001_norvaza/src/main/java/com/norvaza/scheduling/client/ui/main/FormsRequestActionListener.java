/*
 * Opens a forms request form through the scheduling controller when an action fires. The form and
 * request are fixed when the listener is built, so each instance always opens the same pair.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsRequestActionListener implements ActionListener 
{

  final FormsRequestForm form;
  final FormsRequest formsRequest;
  final ActivityInteractionListener parent;

  FormsRequestActionListener(ActivityInteractionListener outer, FormsRequestForm _form, FormsRequest _formsRequest)
  {
    super();
        parent = outer;
        form = _form;
        formsRequest = _formsRequest;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent)
  {
    // The controller is read through the outer listener's panel when the action fires, not when
    // the listener is built.
    parent.panel.schedulingController.displayFormsRequestForm(form, formsRequest);
  }
}
