/*
 * Runs a card-layout wizard that turns on online payments. Its pages are a welcome page, a
 * sending-email choice, notification addresses and, only when the global settings have no payment
 * method for the OTHER gateway name, a page describing that method. The Back, Next and Cancel
 * listeners call handleBack, handleNext and handleCancel, which move currentStep and the
 * CardLayout together. The wizard is also the ResultCallback for its config service requests, so
 * handleSuccess tells replies apart by type: a Map fills the notification addresses, a
 * PaymentMethod triggers the config save, and null ends the wizard.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.EmailAddressPanel;
import com.norvaza.oms.gui.admin.common.WelcomeWizardPanel;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBoxPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Wizard dialog used to enable the online payment service for an organization.
 */

public class OnlinePaymentSetupWizard extends OMSDialog implements ResultCallback, PropertyChangeListener {
   /**
    * Step numbers also serve as CardLayout card names and as the order in which pages are added,
    * so layout.next and layout.previous stay in step with currentStep.
    */
   public static final int STEP_WELCOME = 0;
   public static final int STEP_CONFIRM_EMAIL = 1;
   public static final int STEP_NOTIFICATION_EMAIL = 2;
   public static final int STEP_OTHER_PAYMENT = 3;

   public static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

   private static final int HEIGHT_PADDING = 110, WIDTH_PADDING = 30;

   private ResultCallback completionListener;
   private MainWindowActions configService;

   private int currentStep = STEP_WELCOME;
   /**
    * This is the index of the last step, not a page count. With 2 the wizard finishes on the
    * notification page, and 3 adds the other-payment page. It is also the total shown in the
    * title.
    */
   private int stepCount = 2;

   private Map<Object, Object> configValues;

   private WelcomeWizardPanel welcomePanel;
   private SendingEmailComboBoxPanel emailComboPanel;
   private EmailAddressPanel notificationEmailPanel;
   private OtherOnlinePaymentPanel otherPaymentPanel;

   private JButton backButton;
   private JButton nextButton;
   private JButton cancelButton;
   private JPanel pagesPanel;
   private JPanel buttonPanel;

   public OnlinePaymentSetupWizard(Frame parent, boolean modal, MainWindowActions configService, ResultCallback completionListener) {
      super(parent, modal);
      this.completionListener = completionListener;
      this.configService = configService;

      // An extra step is needed when no "other" online payment method exists yet.
      if (OMSClient.getGlobalSettings().getPaymentMethodByGatewayPaymentMethodName("OTHER") == null) {
         this.stepCount = 3;
      }

      // initLayout must run first because it creates nextButton, which becomes the default button,
      // and pagesPanel, which createPages fills. createPages must come before loadConfig so the
      // notification panel exists when a loaded Map reaches handleSuccess.
      initLayout();
      getRootPane().setDefaultButton(nextButton);
      createPages();
      configService.loadConfig("onlinePaymentConfig:", (String) null, this);
      // Shows card "0" explicitly and sizes the dialog for the welcome page.
      showStep(false, false, STEP_WELCOME);
   }

   private void initLayout() {
      setLayout(new MigLayout("flowy, insets 10 10 0 10, fill"));

      pagesPanel = new JPanel(new CardLayout());
      add(pagesPanel, "grow");

      buttonPanel = new JPanel(new MigLayout("center", "[]rel*2[]unrel*4[]"));
      backButton = new JButton();
      backButton.setText(guiLabels.getString("BACK_BUTTON"));
      backButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));
      backButton.setEnabled(false);
      backButton.addActionListener(new OnlinePaymentSetupBackListener(this));
      buttonPanel.add(backButton);

      nextButton = new JButton();
      nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
      nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
      nextButton.addActionListener(new OnlinePaymentSetupNextListener(this));
      buttonPanel.add(nextButton);

      cancelButton = new JButton();
      cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
      cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new OnlinePaymentSetupCancelListener(this));
      buttonPanel.add(cancelButton);

      add(buttonPanel, "dock south");

      updateTitleAndButtons();
   }

   private void createPages() {
      welcomePanel = new WelcomeWizardPanel(guiLabels.getString("ONLINE_PAYMENT_SETUP_WIZARD_WELCOME_LABEL"));

      emailComboPanel = new SendingEmailComboBoxPanel(guiLabels.getString("ONLINE_BOOKING_SETUP_WIZARD_CONFIRM_BOOKING_EMAIL_LABEL"), guiLabels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());

      emailComboPanel.selectByType(6);

      notificationEmailPanel = new EmailAddressPanel(guiLabels.getString("ONLINE_PAYMENT_SETUP_WIZARD_PAYMENT_NOTIFICATION_EMAIL_LABEL"), guiLabels.getString("PAYMENT_NOTIFICATION_EMAIL_ADDRESSES_LABEL").replace("*", "").trim() + ":", false, true);

      otherPaymentPanel = new OtherOnlinePaymentPanel(configService);

      addPage(STEP_WELCOME, welcomePanel);
      addPage(STEP_CONFIRM_EMAIL, emailComboPanel);
      addPage(STEP_NOTIFICATION_EMAIL, notificationEmailPanel);
      addPage(STEP_OTHER_PAYMENT, otherPaymentPanel);

      emailComboPanel.addPropertyChangeListener(this);
      notificationEmailPanel.addPropertyChangeListener(this);
      otherPaymentPanel.addPropertyChangeListener(this);
   }

   private void addPage(Integer index, Component page) {
      pagesPanel.add(index.toString(), page);
   }

   void handleNext(ActionEvent e) {
      // Below the last step Next only moves forward. When currentStep equals stepCount the button
      // reads Finish, and the else branch saves.
      if (currentStep < stepCount) {
         // Leaving the email page marks the chosen address as the online payment sender and passes
         // it to the config service, with this wizard as the callback.
         if (currentStep == STEP_CONFIRM_EMAIL) {
            emailComboPanel.getSelectedEmail().setIsOnlinePaymentSendingEmail(true);
            configService.showSendingEmailPage(emailComboPanel.getSelectedEmail(), this);
         }

         currentStep++;

         showStep(true, false, null);
         updateTitleAndButtons();
         updateNextEnabled();
      } else {
         // All buttons stay disabled while the save is pending. handleError turns them back on,
         // and a successful finish closes the dialog.
         backButton.setEnabled(false);
         nextButton.setEnabled(false);
         cancelButton.setEnabled(false);

         if (stepCount == 3) {
            try {
               // The PaymentMethod subclass name comes from the label bundle, and the object is
               // built through its no-argument constructor; item id -1 marks it as not yet stored.
               // Any failure here, including a missing class, is logged and handled like a failed
               // request, which turns the buttons back on.
               PaymentMethod paymentMethod = (PaymentMethod) ConstructorUtils.invokeConstructor(Class.forName(guiLabels.getString("PAYMENT_METHOD_OBJECT_CLASS")), new Object[]{});
               paymentMethod.setItemId(-1);
               otherPaymentPanel.fillPaymentMethod(paymentMethod);
               // When this request reports a PaymentMethod to handleSuccess, saveConfiguration
               // follows, so the configuration is saved after the payment method.
               configService.showPaymentMethod(paymentMethod, this);
            } catch (Exception ex) {
               OMSClient.logErrorWithCause("Unable to save PaymentMethod", ex);
               handleError();
            }
         } else {
            saveConfiguration();
         }
      }
   }

   final void handleBack(ActionEvent evt) {
      // This relies on the Back button being disabled on the welcome step to keep currentStep at
      // zero or above.
      currentStep--;

      showStep(false, true, null);
      updateTitleAndButtons();
      nextButton.setEnabled(true);
      backButton.setEnabled(currentStep > STEP_WELCOME);
   }

   /**
    * Only one navigation is applied: an explicit card index comes before forward, and forward
    * before backward. The page is then sized by currentStep, so callers must update currentStep
    * first. For example, on the other-payment step the dialog asks for 570+30 by 170+110, that is
    * 600 by 280 pixels.
    */
   private void showStep(boolean forward, boolean backward, Integer componentIndex) {
      int width = 570;
      int height = 85;
      CardLayout layout = (CardLayout) pagesPanel.getLayout();
      if (componentIndex != null) {
         layout.show(pagesPanel, String.valueOf(componentIndex));
      } else if (forward) {
         layout.next(pagesPanel);
      } else if (backward) {
         layout.previous(pagesPanel);
      }

      if (currentStep == STEP_NOTIFICATION_EMAIL) {
         height = 105;
      } else if (currentStep == STEP_OTHER_PAYMENT) {
         height = 170;
      }

      pagesPanel.setMinimumSize(new Dimension(width, height));
      pagesPanel.setPreferredSize(new Dimension(width, height));
      setPreferredSize(new Dimension(width + WIDTH_PADDING, height + HEIGHT_PADDING));
      pack();
   }

   private void updateTitleAndButtons() {
      String title = guiLabels.getString("ONLINE_PAYMENT_SETUP_WIZARD_DIALOG_TITLE");

      if (currentStep != STEP_WELCOME) {
         // For example, with three steps and on step 2, " (2 of 3)" is added to the title, joined
         // with the localized OF label. The welcome page shows the title alone.
         title = title + " (" + currentStep + " " + guiLabels.getString("OF_LABEL") + " " + stepCount + ")";
      }

      setTitle(title);

      // On the last step Next becomes Finish with the save icon. Every other step gets the Next
      // text and forward icon back, which matters after going back from the last step.
      if (currentStep == stepCount) {
         nextButton.setText(guiLabels.getString("FINISH_BUTTON"));
         nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
      } else {
         nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
         nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
      }
   }

   final void handleCancel(ActionEvent evt) {
      closeWizard(null);
   }

   /**
    * Closes this dialog.
    */
   private void closeWizard(WindowEvent e) {
      // Turns the owner frame back on and gives it focus before this dialog is released, so
      // control returns to it whether the wizard finished or was cancelled.
      parent.setEnabled(true);
      parent.requestFocus();
      setVisible(false);
      dispose();
   }

   /**
    * Called after each forward step and on each property change from the three input pages. The
    * welcome page can always be left. The other pages keep Next enabled only while their own
    * getValid check passes, and any other step value disables Next.
    */
   public void updateNextEnabled() {
      boolean enabled = false;
      switch (currentStep) {
         case STEP_WELCOME:
            enabled = true;
            break;
         case STEP_CONFIRM_EMAIL:
            enabled = emailComboPanel.getValid();
            break;
         case STEP_NOTIFICATION_EMAIL:
            enabled = notificationEmailPanel.getValid();
            break;
         case STEP_OTHER_PAYMENT:
            enabled = otherPaymentPanel.getValid();
            break;
         default:
            break;
      }

      nextButton.setEnabled(enabled);
      backButton.setEnabled(currentStep > STEP_WELCOME);
   }

   private void saveConfiguration() {
      // A new map is built on each attempt, so a retry after an error sends only these two values.
      // enabled is stored as the string "true", and the addresses are trimmed.
      configValues = new HashMap<Object, Object>();
      configValues.put("enabled", String.valueOf(true));
      configValues.put("paymentNotificationEmailAddresses", notificationEmailPanel.getEmail().trim());

      configService.saveConfig("onlinePaymentConfig:", null, configValues, false, this);
   }

   /* Implements PropertyChangeListener. */
   @Override
   public void propertyChange(PropertyChangeEvent e) {
      updateNextEnabled();
   }

   /* Implements ResultCallback */
   @Override
   public void handleError() {
      backButton.setEnabled(true);
      nextButton.setEnabled(true);
      cancelButton.setEnabled(true);
   }

   /* Implements ResultCallback */
   @Override
   public void handleSuccess(Object obj) {
      if (obj instanceof PaymentMethod) {
         saveConfiguration();
      } else if (obj instanceof Map) {
         // A map reply that contains the notification key fills in the address field; other maps
         // change nothing.
         Map result = (Map) obj;
         if (result.containsKey("paymentNotificationEmailAddresses")) {
            notificationEmailPanel.setEmail(result.get("paymentNotificationEmailAddresses").toString());
         }
      }
      // A null result completes the wizard.
      else if (obj == null) {
         // The completion listener gets two calls in this order: first the chosen sending email,
         // then the saved configuration values.
         completionListener.handleSuccess(emailComboPanel.getSelectedEmail());
         completionListener.handleSuccess(configValues);
         closeWizard(null);
      }
   }

}
