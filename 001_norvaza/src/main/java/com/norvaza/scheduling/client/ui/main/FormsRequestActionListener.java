package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds the form and request given at construction, so every action opens that same pair through
 * the panel's scheduling controller.
 */
class FormsRequestActionListener implements ActionListener 
{

  final FormsRequestForm form;
  final FormsRequest formsRequest;
  final SchedulingMainPanel$4 this$1;

  FormsRequestActionListener(SchedulingMainPanel$4 outer, FormsRequestForm _form, FormsRequest _formsRequest)
  {
    super();
        this$1 = outer;
        form = _form;
        formsRequest = _formsRequest;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent)
  {
    this$1.this$0.schedulingController.displayFormsRequestForm(form, formsRequest);
  }
}
