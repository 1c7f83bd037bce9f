package com.norvaza.oms.common.noah;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.TargetedClientInformation;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Composes the message that exports a client to NOAH (the audiology software) through the
 * clinic's NOAH connector: an XML document naming the branch and the patient.
 */
public final class NoahMessageFactory {

    private NoahMessageFactory() {
    }

    /**
     * @param client the client exported
     * @param branch the branch exporting
     * @param settings the clinic settings
     * @param addressFormatter formats the client's address
     * @param limitPatientDetails true to send only the client's id, names and birth date
     * @param healthCardMask the mask the health card number is shown with ('#' for a digit)
     * @return the XML message
     */
    public static String composePatientExportMessage(TargetedClientInformation client, Branch branch, GlobalSettings settings,
            AddressFormatter addressFormatter, boolean limitPatientDetails, String healthCardMask) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("PatientExport");
            doc.appendChild(root);
            add(doc, root, "BranchId", branch == null ? null : String.valueOf(branch.getBranchId()));
            Element patient = doc.createElement("Patient");
            root.appendChild(patient);
            add(doc, patient, "ClientId", String.valueOf(client.getId()));
            add(doc, patient, "FirstName", client.getGivenName());
            add(doc, patient, "LastName", client.getSurname());
            add(doc, patient, "DateOfBirth", client.getBirthdate() == null ? null : client.getBirthdate().format("YYYY-MM-DD"));
            if (!limitPatientDetails) {
                add(doc, patient, "Gender", String.valueOf(client.getGender()));
                add(doc, patient, "Address", addressFormatter.prettyFormatAddress(client.getUnit(), client.getStreetNo(),
                        client.getStreet(), client.getCity(), client.getProvinceId(), client.getCountryId(),
                        client.getPostalCode(), false));
                add(doc, patient, "WorkPhone", client.getWorkTelephoneNo());
                add(doc, patient, "MobilePhone", client.getMobileTelephoneNo());
                add(doc, patient, "Email", client.getEmailAddress());
                add(doc, patient, "HealthCardNumber", mask(client.getHealthCardNo(), healthCardMask));
            }
            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (ParserConfigurationException | TransformerException ex) {
            throw new IllegalStateException("Unable to compose the NOAH patient export message", ex);
        }
    }

    private static void add(Document doc, Element parent, String name, String value) {
        if (value != null && !value.isEmpty()) {
            Element e = doc.createElement(name);
            e.setTextContent(value);
            parent.appendChild(e);
        }
    }

    /**
     * @return the number laid out in the mask: each '#' takes the next character of the number,
     *         other mask characters are kept; the number as is when there is no mask
     */
    static String mask(String number, String mask) {
        if (number == null || mask == null || mask.isEmpty()) {
            return number;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char m : mask.toCharArray()) {
            if (i >= number.length()) {
                break;
            }
            sb.append(m == '#' ? number.charAt(i++) : m);
        }
        if (i < number.length()) {
            sb.append(number.substring(i));
        }
        return sb.toString();
    }
}
