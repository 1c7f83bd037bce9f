/*
 * Backs a table of trip locations with their PayArc terminal serials and secret keys, kept in a
 * map keyed by each trip's item id cast to int. loadSettings fills the map from JSON, and
 * getValueAt and isCellEditable read it for each row. setValueAt writes cell edits back into it
 * and fires a property change, and areAllTripsConfigured checks each enabled trip for a terminal
 * serial. Rows come from the inherited rows array, while that check uses the inherited trips
 * collection.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.common.payarc.PayarcCredentials;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Specialization of the base TripPaymentTableModel class for PayArc credentials.
 *
 */
public class PayarcCredentialsTableModel extends TripPaymentTableModel {
   /**
    * This is null after a failed load; getValueAt and isCellEditable then return null and false
    * for every cell.
    */
   private HashMap<Integer, PayarcCredentials> credentialsByItemId = new HashMap<>();
   /**
    * Overwritten by each getValueAt call that finds terminals, so it reflects the last such row
    * read.
    */
   private boolean hasMultipleTerminals = false;

   /**
    * Constructor.
    */
   public PayarcCredentialsTableModel(ResourceBundle bundle) {
      super(bundle, "", false);
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#initColumns()
    */
   @Override
   public void initColumns() {
      columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
      columnNames.add(bundle.getString("ENABLED_LABEL"));
      columnNames.add(bundle.getString("TERMINAL_SERIAL_NUMBER_LABEL"));
      columnNames.add(bundle.getString("SECRET_KEY_LABEL"));
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#getColumnWidths()
    */
   @Override
   public int[] getColumnWidths() {
      return new int[]{100, 50, 100, 250};
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#loadSettings(java.lang.String)
    */
   @Override
   public void loadSettings(String data) {
      // Null data leaves the current map unchanged.
      if (data != null) {
         try {
            // Unknown JSON properties are ignored instead of failing the whole load.
            ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.setSerializationInclusion(Include.NON_NULL);
            // The type reference sets the target type to a HashMap from Integer keys to
            // PayarcCredentials.
            credentialsByItemId = objectMapper.readValue(data, new CredentialsMapTypeReference(this));
         } catch (IOException e) {
            OMSClient.logErrorWithCause("Unable to deserialize payarc credentials map", e);
            credentialsByItemId = null;
         }
      }
   }

   public HashMap<Integer, PayarcCredentials> getCredentialsMap() {
      return credentialsByItemId;
   }

   public PayarcCredentials getCredentialsAt(int row) {
      Trip trip = (Trip) rows[row];
      // Returns null when the trip has no stored credentials.
      return credentialsByItemId.get((int) trip.getItemId());
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#getValueAt(int, int)
    */
   @Override
   public Object getValueAt(int row, int column) {
      Object returnVal = null;
      if (rows != null && credentialsByItemId != null) {
         Trip trip = (Trip) rows[row];
         String secretKey = "";
         String terminal = "";
         if (credentialsByItemId.containsKey((int) trip.getItemId())) {
            PayarcCredentials credentials = credentialsByItemId.get((int) trip.getItemId());
            if (credentials != null && credentials.getCredentials() != null && !credentials.getCredentials().isEmpty()) {
               // Only the first value of the credentials map is shown, whatever its key.
               // setValueAt stores a single entry, so that entry is the one shown.
               secretKey = (String) credentials.getCredentials().values().toArray()[0];
            }

            if (credentials != null && credentials.getTerminals() != null && !credentials.getTerminals().isEmpty()) {
               Map terminals = credentials.getTerminals();
               hasMultipleTerminals = terminals.values().toArray().length > 1;
               // For example, terminals {"A": "123"} show "123", while two entries show the
               // multiple-terminals label instead of any serial.
               terminal = hasMultipleTerminals ? bundle.getString("MULTIPLE_TERMINALS_LABEL") : (String) terminals.values().toArray()[0];
            }

         }

         switch (column) {
            case 0:
               returnVal = trip.toString();
               break;
            case 1:
               returnVal = !trip.isIntegratedPaymentsDisabled();
               break;
            case 2:
               returnVal = terminal;
               break;
            case 3:
               // Column 3 returns a map that holds both the enabled flag and the key, not a plain
               // string.
               Map credentialsMap = new HashMap<>();
               credentialsMap.put("enabled", !trip.isIntegratedPaymentsDisabled());
               credentialsMap.put("secretKey", secretKey);
               returnVal = credentialsMap;
               break;
         }
      }
      return returnVal;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#isCellEditable(int, int)
    */
   @Override
   public boolean isCellEditable(int row, int column) {
      boolean isEditable = false;
      if (rows != null && credentialsByItemId != null) {
         Trip trip = (Trip) rows[row];
         // The enabled column is always editable, and the terminal and key columns only when
         // integrated payments are on. When credentials exist, the terminal column then depends on
         // the terminal count alone: it is editable with none or one terminal and not with two or
         // more, so typing one serial cannot replace several terminals.
         isEditable = column == 1 || (!trip.isIntegratedPaymentsDisabled() && (column == 2 || column == 3));
         if (column == 2 && credentialsByItemId.get((int) trip.getItemId()) != null) {
            Map terminals = credentialsByItemId.get((int) trip.getItemId()).getTerminals();
            isEditable = terminals != null && !terminals.isEmpty() ? terminals.values().toArray().length < 2 : true;
         }
      }
      return isEditable;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#setValueAt(java.lang.Object, int, int)
    */
   @Override
   public void setValueAt(Object value, int row, int column) {
      Object item = rows[row];
      // A null value is dropped without any change or event.
      if (value != null) {
         Trip trip = (Trip) item;
         PayarcCredentials credentials;
         if (credentialsByItemId.containsKey((int) trip.getItemId())) {
            credentials = credentialsByItemId.get((int) trip.getItemId());
         } else {
            credentials = new PayarcCredentials();
         }

         switch (column) {
            case 1:
               trip.setIntegratedPaymentsDisabled(!((Boolean) value).booleanValue());
               refreshRows();
               break;
            case 2:
               Map term = new HashMap<>();
               String serial = (String) value;
               // Each edit replaces the whole terminal map with one entry keyed by the trip
               // description. An empty serial leaves an empty map.
               if (serial != null && !serial.isEmpty())
                  term.put(trip.getDescription(), serial);
               credentials.setTerminals(term);
               break;
            case 3:
               Map credentialsMap = new HashMap<>();
               String secretKey = (String) value;
               // The key is stored under "SecretKey"; an empty key sets the credentials map to
               // null.
               if (secretKey != null && !secretKey.isEmpty())
                  credentialsMap.put("SecretKey", secretKey);
               else {
                  credentialsMap = null;
               }

               credentials.setCredentials(credentialsMap);
               break;
         }
         // Only terminal and key edits store credentials, so a new object made for an
         // enabled-column edit is discarded.
         if (column == 2 || column == 3)
            credentialsByItemId.put((int) trip.getItemId(), credentials);
         // The old and new values are both null, which PropertyChangeSupport still delivers, so
         // listeners check the state again after every edit.
         changeSupport.firePropertyChange("paymentServiceSetupWizard", null, null);
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#getCellDataType(int, int)
    */
   @Override
   public int getCellDataType(int row, int column) {
      int returnVal = 1006;
      switch (column) {
         case 0:
         case 2:
            returnVal = 0;
            break;
         case 3:
            returnVal = 1188;
            break;
      }
      return returnVal;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.norvaza.oms.gui.admin.payment.TripPaymentTableModel#areAllTripsConfigured()
    */
   @Override
   public boolean areAllTripsConfigured() {
      boolean configured = true;

      // Once one trip fails, the rest are skipped. Trips with payments disabled count as
      // configured, and an empty collection gives true. An enabled trip needs stored credentials
      // whose first terminal value is not empty; the key is not checked.
      for (Trip trip : (Collection<Trip>) trips) {
         if (configured && !trip.isIntegratedPaymentsDisabled()) {
            if (credentialsByItemId != null && credentialsByItemId.containsKey((int) trip.getItemId())) {
               PayarcCredentials credentials = credentialsByItemId.get((int) trip.getItemId());
               if (credentials == null || credentials.getTerminals() == null || credentials.getTerminals().isEmpty()) {
                  configured = false;
               } else {
                  String serial = (String) credentials.getTerminals().values().toArray()[0];
                  if (serial == null || serial.isEmpty()) {
                     configured = false;
                  }
               }
            } else {
               configured = false;
            }
         }
      }
      return configured;
   }
}
