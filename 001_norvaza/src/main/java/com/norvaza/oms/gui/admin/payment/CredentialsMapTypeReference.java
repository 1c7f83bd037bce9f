package com.norvaza.oms.gui.admin.payment;

import com.norvaza.common.payarc.PayarcCredentials;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

/**
 * Type reference used by the JSON deserializer to build the credentials map.
 */
class CredentialsMapTypeReference extends TypeReference<HashMap<Integer, PayarcCredentials>> {

   final PayarcCredentialsTableModel model;

   /**
    * Jackson takes the target type, Integer keys to PayarcCredentials, from this class's generic
    * superclass.
    */
   CredentialsMapTypeReference(PayarcCredentialsTableModel model) {
      super();
      this.model = model;
   }
}
