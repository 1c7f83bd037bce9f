/*
 * Turns a map of PDF form fields, keyed by field name, into one of four JAXB-bound ADP form object
 * trees and marshals that tree to an XML file. saveADPFormToXMLFile picks the tree by testing the
 * runtime type of the reporting context: orthotics, prostheses, respiratory equipment, or, for
 * every other context including null, the hearing-device layout. Each branch builds Section1 to
 * Section4 from the bottom up. It fills leaf objects from field values passed through
 * OMSUtil.blankIfNull or the date, phone and postal-code helpers, then attaches them to a Form,
 * wraps that in Form1 and marshals it. The static styleMap is read by the hearing branch.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.adp.orthotics.Form1;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorOrthotics;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorProstheses;
import com.norvaza.oms.common.clientreporting.context.ADPFormContextValidatorRespiratoryEquipment;
import com.norvaza.oms.common.clientreporting.context.ReportingContextValidator;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import org.faceless.pdf2.FormElement;

/**
 * Holds static helpers. saveADPFormToXMLFile keeps all its working state in locals, reading only
 * styleMap from outside, so two calls share no data through this method.
 */
public class GUIUtil {
	/**
	 * The hearing branch appends each key to hearingAidStyleLeft and hearingAidStyleRight to find
	 * per-style fields. When such a field has a value, the key itself becomes the chosen style.
	 * Only keys equal, ignoring case, to BTE, ITE, ITC or CIC can therefore turn on a hearing-aid
	 * checkbox, and the map's values are never read. Being a static HashMap, it is shared by every
	 * caller and is iterated without any locking.
	 */
	private static final Map<String, String> styleMap = new HashMap<String, String>();

	/**
	 * Saves a form to an xml file
	 *
	 * @param file    the file to save to
	 * @param values  map of form element names to form elements
	 * @param context selects which ADP form layout is written
	 * @throws Exception if the form cannot be marshalled
	 */
	public static void saveADPFormToXMLFile(File file, Map<String, FormElement> values, ReportingContextValidator context) throws Exception
	{
		// The branches are tried in order with instanceof. A context that is none of the three
		// validator types, or a null context (instanceof is false for null), falls through to the
		// final hearing-device branch. Each branch reads its own set of keys. Every key read as
		// values.get(...).getValue() must be present, because a missing key makes get return null
		// and the chained getValue throws NullPointerException. That exception leaves the method
		// before marshal is reached, so no file is written for that call.
		if (context instanceof ADPFormContextValidatorOrthotics) {
            // Written unchanged as the form's version number. In this branch it never changes,
            // whereas the respiratory and hearing branches switch their version according to which
            // fields the map contains.
            long ORTHOTICS_VERSION_NUMBER = 202301;
            // Fixed category code written into every orthotics export; it does not depend on any
            // field value.
            String DEVICE_CATEGORY = "OR";

            // Form1 is the root object handed to the marshaller and Form is its child. Everything
            // built below hangs off form, which is attached to form1 only after all four sections
            // are complete.
            Form1 form1 = new Form1();
            Form1.Form form = new Form1.Form();

            Form1.Form.Section1 section1 = new Form1.Form.Section1();
            // Section1 holds the applicant's identity and home address. Plain text fields go
            // through OMSUtil.blankIfNull, while the birth date, postal code and phone numbers go
            // through replaceHyphensInDate, formatADPPostalCode and formatADPPhoneNumber instead.
            // The same field-to-helper pairing is repeated in all four branches, so a change to
            // one field's handling has to be made in each branch to keep the layouts consistent.
            section1.setApplicantLastname(OMSUtil.blankIfNull(values.get("patientSurname").getValue()));
            section1.setApplicantFirstname(OMSUtil.blankIfNull(values.get("patientGivenName").getValue()));
            section1.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("patientInitial").getValue()));
            section1.setHealthNo(OMSUtil.blankIfNull(values.get("patientHealthCard").getValue()));
            section1.setVersionNo(OMSUtil.blankIfNull(values.get("patientHealthCardVersion").getValue()));
            // The birth date is the only Section1 value passed through replaceHyphensInDate, so it
            // is not also wrapped in blankIfNull here.
            section1.setDateOfBirth(replaceHyphensInDate(values.get("patientBirthdate").getValue()));
            section1.setNameLTCH(OMSUtil.blankIfNull(values.get("longtermName").getValue()));
            section1.setUnitNo(OMSUtil.blankIfNull(values.get("patientUnit").getValue()));
            section1.setStreetNo(OMSUtil.blankIfNull(values.get("patientStreetNo").getValue()));
            section1.setStreetName(OMSUtil.blankIfNull(values.get("patientStreet").getValue()));
            // The rural-route element is filled from the field named lot; the contact block in
            // Section3 reads lot2 for its own rural-route element.
            section1.setRrRoute(OMSUtil.blankIfNull(values.get("lot").getValue()));
            section1.setCity(OMSUtil.blankIfNull(values.get("patientCity").getValue()));
            section1.setProvince(OMSUtil.blankIfNull(values.get("patientProvince").getValue()));
            section1.setPostalCode(formatADPPostalCode(values.get("patientPostalCode").getValue()));
            // Home and business numbers come from patientPhoneNumber and patientWorkTelephone and
            // are formatted. The extension on the next line stays raw text through blankIfNull and
            // is never passed to formatADPPhoneNumber.
            section1.setHomePhone(formatADPPhoneNumber(values.get("patientPhoneNumber").getValue()));
            section1.setBusPhone(formatADPPhoneNumber(values.get("patientWorkTelephone").getValue()));
            section1.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientWorkExtension").getValue()));

            // The benefit questions live in their own object. It is only part of the output once
            // section1.setConfirmationOfBenefit is called after it is filled.
            Form1.Form.Section1.ConfirmationOfBenefit confOfBenefit = new Form1.Form.Section1.ConfirmationOfBenefit();
            // The four answers come from soass, owp, coveredByWSIB and coveredByVAC. Q1Ifyes,
            // filled from owp, is copied whatever Q1's answer is, since nothing here links the
            // two.
            confOfBenefit.setQ1Yn(OMSUtil.blankIfNull(values.get("soass").getValue()));
            confOfBenefit.setQ1Ifyes(OMSUtil.blankIfNull(values.get("owp").getValue()));
            confOfBenefit.setQ2Yn(OMSUtil.blankIfNull(values.get("coveredByWSIB").getValue()));
            confOfBenefit.setQ3Yn(OMSUtil.blankIfNull(values.get("coveredByVAC").getValue()));
            section1.setConfirmationOfBenefit(confOfBenefit);

            // Section2 is the device request. Its eight sub-objects are created first, filled from
            // the field map, then attached to section2 together near the end of this block. Adding
            // a sub-object therefore needs both a fill step and a matching set call further down.
            Form1.Form.Section2 section2 = new Form1.Form.Section2();

            Form1.Form.Section2.Cranial cranial = new Form1.Form.Section2.Cranial();
            Form1.Form.Section2.Spinal spinal = new Form1.Form.Section2.Spinal();
            Form1.Form.Section2.LowerExtremity lowerExtremity = new Form1.Form.Section2.LowerExtremity();
            Form1.Form.Section2.UpperExtremity upperExtremity = new Form1.Form.Section2.UpperExtremity();
            Form1.Form.Section2.PriceNotlisted priceNotlisted = new Form1.Form.Section2.PriceNotlisted();
            Form1.Form.Section2.ModificationAdjustment modificationAdjustment = new Form1.Form.Section2.ModificationAdjustment();
            Form1.Form.Section2.ApprovalNotlisted approvalNotlisted = new Form1.Form.Section2.ApprovalNotlisted();
            Form1.Form.Section2.ApprovalHybriddevice approvalHybriddevice = new Form1.Form.Section2.ApprovalHybriddevice();

            // Diagnosis is a flat Section2 value, set directly on section2 rather than on any
            // sub-object.
            section2.setDiagnosis(OMSUtil.blankIfNull(values.get("diagnosis").getValue()));

            // Cranial, spinal and the later regional rows read numbered field names by position.
            // For example, cranial1, cranial2 and cranial3 fill orthoses, additions and
            // modification in that order, so renumbering fields on the PDF shifts values into
            // different XML elements.
            cranial.setOrthoses(OMSUtil.blankIfNull(values.get("cranial1").getValue()));
            cranial.setAdditions(OMSUtil.blankIfNull(values.get("cranial2").getValue()));
            cranial.setModification(OMSUtil.blankIfNull(values.get("cranial3").getValue()));

            // spinal1 to spinal8 fill cervical, cervico, cranial, thoraco, lumbo, scoliosis,
            // additions and modification, one field per element in that order.
            spinal.setCervical(OMSUtil.blankIfNull(values.get("spinal1").getValue()));
            spinal.setCervico(OMSUtil.blankIfNull(values.get("spinal2").getValue()));
            spinal.setCranial(OMSUtil.blankIfNull(values.get("spinal3").getValue()));
            spinal.setThoraco(OMSUtil.blankIfNull(values.get("spinal4").getValue()));
            spinal.setLumbo(OMSUtil.blankIfNull(values.get("spinal5").getValue()));
            spinal.setScoliosis(OMSUtil.blankIfNull(values.get("spinal6").getValue()));
            spinal.setAdditions(OMSUtil.blankIfNull(values.get("spinal7").getValue()));
            spinal.setModification(OMSUtil.blankIfNull(values.get("spinal8").getValue()));

            // Paired fields ending in -left and -right fill the L and R elements separately. Each
            // side is copied on its own, so one side may carry a value while the other is blank.
            lowerExtremity.setAnkL(OMSUtil.blankIfNull(values.get("ankle-foot-left").getValue()));
            lowerExtremity.setAnkR(OMSUtil.blankIfNull(values.get("ankle-foot-right").getValue()));
            lowerExtremity.setKneeAnkL(OMSUtil.blankIfNull(values.get("knee-ankle-foot-left").getValue()));
            lowerExtremity.setKneeAnkR(OMSUtil.blankIfNull(values.get("knee-ankle-foot-right").getValue()));
            lowerExtremity.setKneeL(OMSUtil.blankIfNull(values.get("knee-left").getValue()));
            lowerExtremity.setKneeR(OMSUtil.blankIfNull(values.get("knee-right").getValue()));
            lowerExtremity.setHipAnkL(OMSUtil.blankIfNull(values.get("hip-knee-ankle-foot-left").getValue()));
            lowerExtremity.setHipAnkR(OMSUtil.blankIfNull(values.get("hip-knee-ankle-foot-right").getValue()));
            // After the paired joints, lower-extremity1 to lower-extremity6 feed hip,
            // reciprocating, components, standing frames, additions and modification by position.
            lowerExtremity.setHip(OMSUtil.blankIfNull(values.get("lower-extremity1").getValue()));
            lowerExtremity.setReciprocating(OMSUtil.blankIfNull(values.get("lower-extremity2").getValue()));
            lowerExtremity.setComponents(OMSUtil.blankIfNull(values.get("lower-extremity3").getValue()));
            lowerExtremity.setStandingFrames(OMSUtil.blankIfNull(values.get("lower-extremity4").getValue()));
            lowerExtremity.setAdditions(OMSUtil.blankIfNull(values.get("lower-extremity5").getValue()));
            lowerExtremity.setModification(OMSUtil.blankIfNull(values.get("lower-extremity6").getValue()));

            // Upper-extremity joints follow the same -left/-right scheme as the lower extremity.
            // The compound joint names in the keys, such as shoulder-elbow-wrist-hand-finger, map
            // to the shortened element names ShoulderFinger and ElbowFinger.
            upperExtremity.setFingerL(OMSUtil.blankIfNull(values.get("hand-finger-left").getValue()));
            upperExtremity.setFingerR(OMSUtil.blankIfNull(values.get("hand-finger-right").getValue()));
            upperExtremity.setWristFingerL(OMSUtil.blankIfNull(values.get("wrist-hand-finger-left").getValue()));
            upperExtremity.setWristFingerR(OMSUtil.blankIfNull(values.get("wrist-hand-finger-right").getValue()));
            upperExtremity.setWristL(OMSUtil.blankIfNull(values.get("wrist-hand-left").getValue()));
            upperExtremity.setWristR(OMSUtil.blankIfNull(values.get("wrist-hand-right").getValue()));
            upperExtremity.setElbowFingerL(OMSUtil.blankIfNull(values.get("elbow-wrist-hand-finger-left").getValue()));
            upperExtremity.setElbowFingerR(OMSUtil.blankIfNull(values.get("elbow-wrist-hand-finger-right").getValue()));
            upperExtremity.setElbowL(OMSUtil.blankIfNull(values.get("elbow-left").getValue()));
            upperExtremity.setElbowR(OMSUtil.blankIfNull(values.get("elbow-right").getValue()));
            upperExtremity.setShoulderElbowL(OMSUtil.blankIfNull(values.get("shoulder-elbow-left").getValue()));
            upperExtremity.setShoulderElbowR(OMSUtil.blankIfNull(values.get("shoulder-elbow-right").getValue()));
            upperExtremity.setShoulderFingerL(OMSUtil.blankIfNull(values.get("shoulder-elbow-wrist-hand-finger-left").getValue()));
            upperExtremity.setShoulderFingerR(OMSUtil.blankIfNull(values.get("shoulder-elbow-wrist-hand-finger-right").getValue()));
            // The unpaired upper-extremity1 to upper-extremity3 fields fill additions, components
            // and modification in that order.
            upperExtremity.setAdditions(OMSUtil.blankIfNull(values.get("upper-extremity1").getValue()));
            upperExtremity.setComponents(OMSUtil.blankIfNull(values.get("upper-extremity2").getValue()));
            upperExtremity.setModification(OMSUtil.blankIfNull(values.get("upper-extremity3").getValue()));

            // price-not-listed1 to price-not-listed3 fill wrist, shoulder and shoulder-elbow by
            // position.
            priceNotlisted.setWrist(OMSUtil.blankIfNull(values.get("price-not-listed1").getValue()));
            priceNotlisted.setShoulder(OMSUtil.blankIfNull(values.get("price-not-listed2").getValue()));
            priceNotlisted.setShoulderElbow(OMSUtil.blankIfNull(values.get("price-not-listed3").getValue()));

            // The reason text and the three replacement fields sit directly on section2 rather
            // than in a sub-object. replacement-due-to1, 2 and 3 fill the change, physical and
            // normal elements respectively.
            section2.setReason(OMSUtil.blankIfNull(values.get("reason-for-application").getValue()));
            section2.setReplacementChange(OMSUtil.blankIfNull(values.get("replacement-due-to1").getValue()));
            section2.setReplacementPhysical(OMSUtil.blankIfNull(values.get("replacement-due-to2").getValue()));
            section2.setReplacementNormal(OMSUtil.blankIfNull(values.get("replacement-due-to3").getValue()));

            // Times and costs are copied as text. Nothing here parses or adds them, so totalCost
            // is written exactly as entered and is not computed from technicalTime, clinicalTime
            // and materialCost.
            modificationAdjustment.setDeviceModified(OMSUtil.blankIfNull(values.get("device").getValue()));
            modificationAdjustment.setDescription(OMSUtil.blankIfNull(values.get("descriptionOfModification").getValue()));
            modificationAdjustment.setTechnicalTime(OMSUtil.blankIfNull(values.get("technicalTime").getValue()));
            modificationAdjustment.setClinicalTime(OMSUtil.blankIfNull(values.get("clinicalTime").getValue()));
            modificationAdjustment.setMaterialCost(OMSUtil.blankIfNull(values.get("materialCost").getValue()));
            modificationAdjustment.setTotalCost(OMSUtil.blankIfNull(values.get("totalCost").getValue()));

            // Special-approval values use their own specialApproval-prefixed keys, so their times
            // and costs stay separate from the modification values read just above even though the
            // element names match.
            approvalNotlisted.setOrthosis(OMSUtil.blankIfNull(values.get("specialApprovalRequested").getValue()));
            approvalNotlisted.setDeviceRequired(OMSUtil.blankIfNull(values.get("deviceRequired").getValue()));
            approvalNotlisted.setTechnicalTime(OMSUtil.blankIfNull(values.get("specialApprovalTechnicalTime").getValue()));
            approvalNotlisted.setClinicalTime(OMSUtil.blankIfNull(values.get("specialApprovalClinicalTime").getValue()));
            approvalNotlisted.setMaterialCost(OMSUtil.blankIfNull(values.get("specialApprovalMaterialCost").getValue()));
            approvalNotlisted.setTotalCost(OMSUtil.blankIfNull(values.get("specialApprovalTotalCost").getValue()));

            // The hybrid-device block reads specialApprovalRequestedHybridDevice and
            // hybridDeviceRequired, separate from the not-listed approval keys above.
            approvalHybriddevice.setHybridDevice(OMSUtil.blankIfNull(values.get("specialApprovalRequestedHybridDevice").getValue()));
            approvalHybriddevice.setDeviceRequired(OMSUtil.blankIfNull(values.get("hybridDeviceRequired").getValue()));

            // Each filled sub-object reaches the XML only through its set call in this run, so a
            // sub-object dropped here is absent from the marshalled form even though it was
            // filled.
            section2.setCranial(cranial);
            section2.setSpinal(spinal);
            section2.setLowerExtremity(lowerExtremity);
            section2.setUpperExtremity(upperExtremity);
            section2.setPriceNotlisted(priceNotlisted);
            section2.setModificationAdjustment(modificationAdjustment);
            section2.setApprovalNotlisted(approvalNotlisted);
            section2.setApprovalHybriddevice(approvalHybriddevice);

            // Section3 holds the signing person and an alternate contact. No field supplies
            // signature content, so every signature element in this method is set to an empty
            // string. The signer's name comes from app and the date from applicationDate.
            Form1.Form.Section3 section3 = new Form1.Form.Section3();

            Form1.Form.Section3.Sig sig = new Form1.Form.Section3.Sig();
            Form1.Form.Section3.Contact contact = new Form1.Form.Section3.Contact();

            sig.setSignature("");
            sig.setPerson(OMSUtil.blankIfNull(values.get("app").getValue()));
            sig.setDate(replaceHyphensInDate(values.get("applicationDate").getValue()));
            // The contact address uses unprefixed keys such as lastName, unitNumber,
            // buildingNumber, city, postalCode and Ext, distinct from the patient-prefixed keys of
            // Section1, so the two address blocks can hold different people.
            contact.setRelationship(OMSUtil.blankIfNull(values.get("relationship").getValue()));
            contact.setApplicantLastname(OMSUtil.blankIfNull(values.get("lastName").getValue()));
            contact.setApplicantFirstname(OMSUtil.blankIfNull(values.get("firstName").getValue()));
            contact.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("middleInitial").getValue()));
            contact.setUnitNo(OMSUtil.blankIfNull(values.get("unitNumber").getValue()));
            contact.setStreetNo(OMSUtil.blankIfNull(values.get("buildingNumber").getValue()));
            contact.setStreetName(OMSUtil.blankIfNull(values.get("streetName").getValue()));
            contact.setRrRoute(OMSUtil.blankIfNull(values.get("lot2").getValue()));
            contact.setCity(OMSUtil.blankIfNull(values.get("city").getValue()));
            contact.setProvince(OMSUtil.blankIfNull(values.get("province").getValue()));
            // The contact's postal code and phone numbers go through the same formatting helpers
            // as the applicant's in Section1, so both blocks come out in one format.
            contact.setPostalCode(formatADPPostalCode(values.get("postalCode").getValue()));
            contact.setHomePhone(formatADPPhoneNumber(values.get("homeTelephone").getValue()));
            contact.setBusPhone(formatADPPhoneNumber(values.get("businessTelephone").getValue()));
            contact.setPhoneExtension(OMSUtil.blankIfNull(values.get("Ext").getValue()));

            section3.setSig(sig);
            section3.setContact(contact);

            // Section4 holds the physician, authorizer, rehabilitation assessor and vendor blocks.
            // Each gets an empty signature and a date passed through replaceHyphensInDate.
            Form1.Form.Section4 section4 = new Form1.Form.Section4();

            Form1.Form.Section4.Physician physician = new Form1.Form.Section4.Physician();
            Form1.Form.Section4.Authorizer authorizer = new Form1.Form.Section4.Authorizer();
            Form1.Form.Section4.RehabilitationAssessor rehabilitationAssessor = new Form1.Form.Section4.RehabilitationAssessor();
            Form1.Form.Section4.ClinicInfo clinicInfo = new Form1.Form.Section4.ClinicInfo();
            Form1.Form.Section4.Vendor vendor = new Form1.Form.Section4.Vendor();

            // The physician's date element is read from the authorizerDate field, and the
            // authorizer's date below from assessmentDate. The prostheses branch and the hearing
            // branch use the same pairings.
            physician.setPhysicianLastname(OMSUtil.blankIfNull(values.get("patientPhysicianSurname").getValue()));
            physician.setPhysicianFirstname(OMSUtil.blankIfNull(values.get("patientPhysicianGivenName").getValue()));
            physician.setBusPhone(formatADPPhoneNumber(values.get("patientPhysicianPhoneNumber").getValue()));
            physician.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientPhysicianPhoneNumberExt").getValue()));
            physician.setHealthBilling(OMSUtil.blankIfNull(values.get("patientPhysicianBillingNumber").getValue()));
            physician.setSignature("");
            physician.setDate(replaceHyphensInDate(values.get("authorizerDate").getValue()));

            authorizer.setAuthorizerLastname(OMSUtil.blankIfNull(values.get("authorizerLastname").getValue()));
            authorizer.setAuthorizerFirstname(OMSUtil.blankIfNull(values.get("authorizerFirstname").getValue()));
            // The authorizer's business phone comes from clinicPhoneNumber, the same field the
            // vendor block reads, so both elements carry one number. Only the hearing branch looks
            // for a separate authorizerPhoneNumber first.
            authorizer.setBusPhone(formatADPPhoneNumber(values.get("clinicPhoneNumber").getValue()));
            authorizer.setPhoneExtension(OMSUtil.blankIfNull(values.get("authorizeExt").getValue()));
            authorizer.setAdpNo(OMSUtil.blankIfNull(values.get("authorizerADPNumber").getValue()));
            authorizer.setSignature("");
            authorizer.setDate(replaceHyphensInDate(values.get("assessmentDate").getValue()));

            // The rehabilitation assessor has its own assessor-prefixed keys for name, phone,
            // extension, ADP number and date, independent of the authorizer's fields.
            rehabilitationAssessor.setAssessorLastname(OMSUtil.blankIfNull(values.get("assessorLastname").getValue()));
            rehabilitationAssessor.setAssessorFirstname(OMSUtil.blankIfNull(values.get("assessorFirstname").getValue()));
            rehabilitationAssessor.setBusPhone(formatADPPhoneNumber(values.get("assessorPhoneNumber").getValue()));
            rehabilitationAssessor.setPhoneExtension(OMSUtil.blankIfNull(values.get("assessorExt").getValue()));
            rehabilitationAssessor.setAdpNo(OMSUtil.blankIfNull(values.get("assessorADPNumber").getValue()));
            rehabilitationAssessor.setSignature("");
            rehabilitationAssessor.setDate(replaceHyphensInDate(values.get("assessorAssessmentDate").getValue()));

            // The vendor's business name and location come from clinicName and clinicAddress. The
            // representative's name and title have their own vendorRepresentative keys.
            vendor.setVendorBusName(OMSUtil.blankIfNull(values.get("clinicName").getValue()));
            vendor.setAdpVendorRegNo(OMSUtil.blankIfNull(values.get("vendorADPNumber").getValue()));
            vendor.setVendorLastname(OMSUtil.blankIfNull(values.get("vendorRepresentativeLastname").getValue()));
            vendor.setVendorFirstname(OMSUtil.blankIfNull(values.get("vendorRepresentativeFirstname").getValue()));
            vendor.setPositionTitle(OMSUtil.blankIfNull(values.get("vendorRepresentativeTitle").getValue()));
            vendor.setBusPhone(formatADPPhoneNumber(values.get("clinicPhoneNumber").getValue()));
            vendor.setPhoneExtension(OMSUtil.blankIfNull(values.get("vendorExt").getValue()));
            vendor.setVendorLocation(OMSUtil.blankIfNull(values.get("clinicAddress").getValue()));
            vendor.setSignature("");
            vendor.setDate(replaceHyphensInDate(values.get("vendorDate").getValue()));

            // The four blocks are attached to section4 here; only objects passed to a set call on
            // section4 become part of the form tree.
            section4.setPhysician(physician);
            section4.setAuthorizer(authorizer);
            section4.setRehabilitationAssessor(rehabilitationAssessor);
            section4.setVendor(vendor);

            // The header values go on form before the sections. The order of these setter calls
            // does not set element order in the XML, which comes from the JAXB bindings of the
            // Form class.
            form.setDeviceCategory(DEVICE_CATEGORY);
            form.setVersionNumber(ORTHOTICS_VERSION_NUMBER);
            form.setSection1(section1);
            form.setSection2(section2);
            form.setSection3(section3);
            form.setSection4(section4);

            // form1 only receives form once the form is complete, and form1 is what gets
            // marshalled.
            form1.setForm(form);

            // A fresh JAXBContext is built for the orthotics Form1 class on every call. The class
            // passed here must match the type of form1, or marshal rejects the object with a
            // JAXBException.
            JAXBContext jaxbContext = JAXBContext.newInstance(Form1.class);


            // Marshal the form object to an XML file
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // Formatted output indents the XML. The fragment property stops the marshaller from
            // writing its own XML declaration. setXMLHeader then receives the configured
            // marshaller, and it has to run before marshal because marshaller properties take
            // effect when marshal executes.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

            setXMLHeader(jaxbMarshaller);

            // marshal(Object, File) writes the whole tree to file and replaces any earlier
            // contents. A binding or I/O failure surfaces as a JAXBException through the method's
            // throws clause.
            jaxbMarshaller.marshal(form1, file);
        }
		else if (context instanceof ADPFormContextValidatorProstheses) {
			// Prostheses branch: it has the same four-section shape as orthotics but uses the
			// generated classes in the prostheses package. These are written with full names
			// because the imported Form1 is the orthotics one. The version stays fixed and the
			// category code is LP.
			long PROSTHESES_VERSION_NUMBER = 202301;
            String DEVICE_CATEGORY = "LP";

            com.norvaza.oms.common.adp.prostheses.Form1 form1 = new com.norvaza.oms.common.adp.prostheses.Form1();
            com.norvaza.oms.common.adp.prostheses.Form1.Form form = new com.norvaza.oms.common.adp.prostheses.Form1.Form();

            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1();
            // Section1 and its benefit block read exactly the same keys, through the same helpers,
            // as the orthotics branch. A map filled for one layout therefore supplies applicant
            // details for the other.
            section1.setApplicantLastname(OMSUtil.blankIfNull(values.get("patientSurname").getValue()));
            section1.setApplicantFirstname(OMSUtil.blankIfNull(values.get("patientGivenName").getValue()));
            section1.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("patientInitial").getValue()));
            section1.setHealthNo(OMSUtil.blankIfNull(values.get("patientHealthCard").getValue()));
            section1.setVersionNo(OMSUtil.blankIfNull(values.get("patientHealthCardVersion").getValue()));
            section1.setDateOfBirth(replaceHyphensInDate(values.get("patientBirthdate").getValue()));
            section1.setNameLTCH(OMSUtil.blankIfNull(values.get("longtermName").getValue()));
            section1.setUnitNo(OMSUtil.blankIfNull(values.get("patientUnit").getValue()));
            section1.setStreetNo(OMSUtil.blankIfNull(values.get("patientStreetNo").getValue()));
            section1.setStreetName(OMSUtil.blankIfNull(values.get("patientStreet").getValue()));
            section1.setRrRoute(OMSUtil.blankIfNull(values.get("lot").getValue()));
            section1.setCity(OMSUtil.blankIfNull(values.get("patientCity").getValue()));
            section1.setProvince(OMSUtil.blankIfNull(values.get("patientProvince").getValue()));
            section1.setPostalCode(formatADPPostalCode(values.get("patientPostalCode").getValue()));
            section1.setHomePhone(formatADPPhoneNumber(values.get("patientPhoneNumber").getValue()));
            section1.setBusPhone(formatADPPhoneNumber(values.get("patientWorkTelephone").getValue()));
            section1.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientWorkExtension").getValue()));

            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1.ConfirmationOfBenefit confOfBenefit = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section1.ConfirmationOfBenefit();
            confOfBenefit.setQ1Yn(OMSUtil.blankIfNull(values.get("soass").getValue()));
            confOfBenefit.setQ1Ifyes(OMSUtil.blankIfNull(values.get("owp").getValue()));
            confOfBenefit.setQ2Yn(OMSUtil.blankIfNull(values.get("coveredByWSIB").getValue()));
            confOfBenefit.setQ3Yn(OMSUtil.blankIfNull(values.get("coveredByVAC").getValue()));
            section1.setConfirmationOfBenefit(confOfBenefit);

            // Section2 here has eleven sub-objects for lower- and upper-limb sockets, supplements,
            // prostheses and replacement components, plus several flat values set directly on
            // section2.
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2();

            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Nonlaminated nonlaminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Nonlaminated();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Laminated laminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Laminated();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.LaminatedOrNonlaminated laminatedOrNonlaminated = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.LaminatedOrNonlaminated();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.DefinitiveSockets definitiveSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.DefinitiveSockets();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.TestSockets testSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.TestSockets();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Supplements supplements = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Supplements();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveSockets upperDefinitiveSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveSockets();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UppertestSockets upperTestSockets = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UppertestSockets();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Uppersupplements upperSupplements = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.Uppersupplements();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveProstheses upperdefinitiveProstheses = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperdefinitiveProstheses();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperReplacementcomponents upperReplacementcomponents = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section2.UpperReplacementcomponents();

            // Diagnosis, amputation type, surgery type and surgery date open Section2. The surgery
            // date is the only value in this section passed through replaceHyphensInDate.
            section2.setDiagnosis(OMSUtil.blankIfNull(values.get("diagnosis").getValue()));
            section2.setAmputationType(OMSUtil.blankIfNull(values.get("amputationType").getValue()));
            section2.setSurgeryType(OMSUtil.blankIfNull(values.get("typeOfSurgery").getValue()));
            section2.setSurgeryDate(replaceHyphensInDate(values.get("dateOfSurgery").getValue()));

            // Keys follow a prefix-site-side pattern, each with a matching -Reason text field:
            // PSNL-AD-L fills ankleL and PSNL-AD-L-Reason fills ankleLtext. PSNL keys fill the
            // nonlaminated block and PSL keys below fill the laminated block. A given site code
            // (AD, TT, KD, TF, HD, TP) therefore lands on the same element name in both blocks.
            nonlaminated.setAnkleL(OMSUtil.blankIfNull(values.get("PSNL-AD-L").getValue()));
            nonlaminated.setAnkleLtext(OMSUtil.blankIfNull(values.get("PSNL-AD-L-Reason").getValue()));
            nonlaminated.setAnkleR(OMSUtil.blankIfNull(values.get("PSNL-AD-R").getValue()));
            nonlaminated.setAnkleRtext(OMSUtil.blankIfNull(values.get("PSNL-AD-R-Reason").getValue()));
            nonlaminated.setTibialL(OMSUtil.blankIfNull(values.get("PSNL-TT-L").getValue()));
            nonlaminated.setTibialLtext(OMSUtil.blankIfNull(values.get("PSNL-TT-L-Reason").getValue()));
            nonlaminated.setTibialR(OMSUtil.blankIfNull(values.get("PSNL-TT-R").getValue()));
            nonlaminated.setTibialRtext(OMSUtil.blankIfNull(values.get("PSNL-TT-R-Reason").getValue()));
            nonlaminated.setKneeL(OMSUtil.blankIfNull(values.get("PSNL-KD-L").getValue()));
            nonlaminated.setKneeLtext(OMSUtil.blankIfNull(values.get("PSNL-KD-L-Reason").getValue()));
            nonlaminated.setKneeR(OMSUtil.blankIfNull(values.get("PSNL-KD-R").getValue()));
            nonlaminated.setKneeRtext(OMSUtil.blankIfNull(values.get("PSNL-KD-R-Reason").getValue()));
            nonlaminated.setFemoralL(OMSUtil.blankIfNull(values.get("PSNL-TF-L").getValue()));
            nonlaminated.setFemoralLtext(OMSUtil.blankIfNull(values.get("PSNL-TF-L-Reason").getValue()));
            nonlaminated.setFemoralR(OMSUtil.blankIfNull(values.get("PSNL-TF-R").getValue()));
            nonlaminated.setFemoralRtext(OMSUtil.blankIfNull(values.get("PSNL-TF-R-Reason").getValue()));
            nonlaminated.setHipL(OMSUtil.blankIfNull(values.get("PSNL-HD-L").getValue()));
            nonlaminated.setHipLtext(OMSUtil.blankIfNull(values.get("PSNL-HD-L-Reason").getValue()));
            nonlaminated.setHipR(OMSUtil.blankIfNull(values.get("PSNL-HD-R").getValue()));
            nonlaminated.setHipRtext(OMSUtil.blankIfNull(values.get("PSNL-HD-R-Reason").getValue()));
            nonlaminated.setPelvisL(OMSUtil.blankIfNull(values.get("PSNL-TP-L").getValue()));
            nonlaminated.setPelvisLtext(OMSUtil.blankIfNull(values.get("PSNL-TP-L-Reason").getValue()));
            nonlaminated.setPelvisR(OMSUtil.blankIfNull(values.get("PSNL-TP-R").getValue()));
            nonlaminated.setPelvisRtext(OMSUtil.blankIfNull(values.get("PSNL-TP-R-Reason").getValue()));

            // The laminated block mirrors the nonlaminated one key for key, with PSL in place of
            // PSNL, so each value and reason pair fills the same-named element in the other
            // object.
            laminated.setAnkleL(OMSUtil.blankIfNull(values.get("PSL-AD-L").getValue()));
            laminated.setAnkleLtext(OMSUtil.blankIfNull(values.get("PSL-AD-L-Reason").getValue()));
            laminated.setAnkleR(OMSUtil.blankIfNull(values.get("PSL-AD-R").getValue()));
            laminated.setAnkleRtext(OMSUtil.blankIfNull(values.get("PSL-AD-R-Reason").getValue()));
            laminated.setTibialL(OMSUtil.blankIfNull(values.get("PSL-TT-L").getValue()));
            laminated.setTibialLtext(OMSUtil.blankIfNull(values.get("PSL-TT-L-Reason").getValue()));
            laminated.setTibialR(OMSUtil.blankIfNull(values.get("PSL-TT-R").getValue()));
            laminated.setTibialRtext(OMSUtil.blankIfNull(values.get("PSL-TT-R-Reason").getValue()));
            laminated.setKneeL(OMSUtil.blankIfNull(values.get("PSL-KD-L").getValue()));
            laminated.setKneeLtext(OMSUtil.blankIfNull(values.get("PSL-KD-L-Reason").getValue()));
            laminated.setKneeR(OMSUtil.blankIfNull(values.get("PSL-KD-R").getValue()));
            laminated.setKneeRtext(OMSUtil.blankIfNull(values.get("PSL-KD-R-Reason").getValue()));
            laminated.setFemoralL(OMSUtil.blankIfNull(values.get("PSL-TF-L").getValue()));
            laminated.setFemoralLtext(OMSUtil.blankIfNull(values.get("PSL-TF-L-Reason").getValue()));
            laminated.setFemoralR(OMSUtil.blankIfNull(values.get("PSL-TF-R").getValue()));
            laminated.setFemoralRtext(OMSUtil.blankIfNull(values.get("PSL-TF-R-Reason").getValue()));
            laminated.setHipL(OMSUtil.blankIfNull(values.get("PSL-HD-L").getValue()));
            laminated.setHipLtext(OMSUtil.blankIfNull(values.get("PSL-HD-L-Reason").getValue()));
            laminated.setHipR(OMSUtil.blankIfNull(values.get("PSL-HD-R").getValue()));
            laminated.setHipRtext(OMSUtil.blankIfNull(values.get("PSL-HD-R-Reason").getValue()));
            laminated.setPelvisL(OMSUtil.blankIfNull(values.get("PSL-TP-L").getValue()));
            laminated.setPelvisLtext(OMSUtil.blankIfNull(values.get("PSL-TP-L-Reason").getValue()));
            laminated.setPelvisR(OMSUtil.blankIfNull(values.get("PSL-TP-R").getValue()));
            laminated.setPelvisRtext(OMSUtil.blankIfNull(values.get("PSL-TP-R-Reason").getValue()));

            // The combined laminated-or-nonlaminated block reads only the TF additions pair,
            // PSA-TF-L and PSA-TF-R, with their reasons.
            laminatedOrNonlaminated.setAdditionsL(OMSUtil.blankIfNull(values.get("PSA-TF-L").getValue()));
            laminatedOrNonlaminated.setAdditionsLtext(OMSUtil.blankIfNull(values.get("PSA-TF-L-Reason").getValue()));
            laminatedOrNonlaminated.setAdditionsR(OMSUtil.blankIfNull(values.get("PSA-TF-R").getValue()));
            laminatedOrNonlaminated.setAdditionsRtext(OMSUtil.blankIfNull(values.get("PSA-TF-R-Reason").getValue()));

            // Definitive sockets use DS- keys and add sites not present in the socket blocks
            // above. PF fills foot, VNP fills van, CLE fills lower, MPL fills listed and MPNL
            // fills nlisted, each with a left and right value and reason.
            definitiveSockets.setFootL(OMSUtil.blankIfNull(values.get("DS-PF-L").getValue()));
            definitiveSockets.setFootLtext(OMSUtil.blankIfNull(values.get("DS-PF-L-Reason").getValue()));
            definitiveSockets.setFootR(OMSUtil.blankIfNull(values.get("DS-PF-R").getValue()));
            definitiveSockets.setFootRtext(OMSUtil.blankIfNull(values.get("DS-PF-R-Reason").getValue()));
            definitiveSockets.setAnkleL(OMSUtil.blankIfNull(values.get("DS-AD-L").getValue()));
            definitiveSockets.setAnkleLtext(OMSUtil.blankIfNull(values.get("DS-AD-L-Reason").getValue()));
            definitiveSockets.setAnkleR(OMSUtil.blankIfNull(values.get("DS-AD-R").getValue()));
            definitiveSockets.setAnkleRtext(OMSUtil.blankIfNull(values.get("DS-AD-R-Reason").getValue()));
            definitiveSockets.setTibialL(OMSUtil.blankIfNull(values.get("DS-TT-L").getValue()));
            definitiveSockets.setTibialLtext(OMSUtil.blankIfNull(values.get("DS-TT-L-Reason").getValue()));
            definitiveSockets.setTibialR(OMSUtil.blankIfNull(values.get("DS-TT-R").getValue()));
            definitiveSockets.setTibialRtext(OMSUtil.blankIfNull(values.get("DS-TT-R-Reason").getValue()));
            definitiveSockets.setVanL(OMSUtil.blankIfNull(values.get("DS-VNP-L").getValue()));
            definitiveSockets.setVanLtext(OMSUtil.blankIfNull(values.get("DS-VNP-L-Reason").getValue()));
            definitiveSockets.setVanR(OMSUtil.blankIfNull(values.get("DS-VNP-R").getValue()));
            definitiveSockets.setVanRtext(OMSUtil.blankIfNull(values.get("DS-VNP-R-Reason").getValue()));
            definitiveSockets.setKneeL(OMSUtil.blankIfNull(values.get("DS-KD-L").getValue()));
            definitiveSockets.setKneeLtext(OMSUtil.blankIfNull(values.get("DS-KD-L-Reason").getValue()));
            definitiveSockets.setKneeR(OMSUtil.blankIfNull(values.get("DS-KD-R").getValue()));
            definitiveSockets.setKneeRtext(OMSUtil.blankIfNull(values.get("DS-KD-R-Reason").getValue()));
            definitiveSockets.setFemoralL(OMSUtil.blankIfNull(values.get("DS-TF-L").getValue()));
            definitiveSockets.setFemoralLtext(OMSUtil.blankIfNull(values.get("DS-TF-L-Reason").getValue()));
            definitiveSockets.setFemoralR(OMSUtil.blankIfNull(values.get("DS-TF-R").getValue()));
            definitiveSockets.setFemoralRtext(OMSUtil.blankIfNull(values.get("DS-TF-R-Reason").getValue()));
            definitiveSockets.setHipL(OMSUtil.blankIfNull(values.get("DS-HD-L").getValue()));
            definitiveSockets.setHipLtext(OMSUtil.blankIfNull(values.get("DS-HD-L-Reason").getValue()));
            definitiveSockets.setHipR(OMSUtil.blankIfNull(values.get("DS-HD-R").getValue()));
            definitiveSockets.setHipRtext(OMSUtil.blankIfNull(values.get("DS-HD-R-Reason").getValue()));
            definitiveSockets.setPelvisL(OMSUtil.blankIfNull(values.get("DS-TP-L").getValue()));
            definitiveSockets.setPelvisLtext(OMSUtil.blankIfNull(values.get("DS-TP-L-Reason").getValue()));
            definitiveSockets.setPelvisR(OMSUtil.blankIfNull(values.get("DS-TP-R").getValue()));
            definitiveSockets.setPelvisRtext(OMSUtil.blankIfNull(values.get("DS-TP-R-Reason").getValue()));
            definitiveSockets.setLowerL(OMSUtil.blankIfNull(values.get("DS-CLE-L").getValue()));
            definitiveSockets.setLowerLtext(OMSUtil.blankIfNull(values.get("DS-CLE-L-Reason").getValue()));
            definitiveSockets.setLowerR(OMSUtil.blankIfNull(values.get("DS-CLE-R").getValue()));
            definitiveSockets.setLowerRtext(OMSUtil.blankIfNull(values.get("DS-CLE-R-Reason").getValue()));
            definitiveSockets.setListedL(OMSUtil.blankIfNull(values.get("DS-MPL-L").getValue()));
            definitiveSockets.setListedLtext(OMSUtil.blankIfNull(values.get("DS-MPL-L-Reason").getValue()));
            definitiveSockets.setListedR(OMSUtil.blankIfNull(values.get("DS-MPL-R").getValue()));
            definitiveSockets.setListedRtext(OMSUtil.blankIfNull(values.get("DS-MPL-R-Reason").getValue()));
            definitiveSockets.setNlistedL(OMSUtil.blankIfNull(values.get("DS-MPNL-L").getValue()));
            definitiveSockets.setNlistedLtext(OMSUtil.blankIfNull(values.get("DS-MPNL-L-Reason").getValue()));
            definitiveSockets.setNlistedR(OMSUtil.blankIfNull(values.get("DS-MPNL-R").getValue()));
            definitiveSockets.setNlistedRtext(OMSUtil.blankIfNull(values.get("DS-MPNL-R-Reason").getValue()));

            // Test sockets and supplements have no side suffix. TS-AD fills ankle and TS-AD-Reason
            // fills ankleText, giving one value per site instead of an L and R pair.
            testSockets.setAnkle(OMSUtil.blankIfNull(values.get("TS-AD").getValue()));
            testSockets.setAnkleText(OMSUtil.blankIfNull(values.get("TS-AD-Reason").getValue()));
            testSockets.setTibial(OMSUtil.blankIfNull(values.get("TS-TT").getValue()));
            testSockets.setTibialText(OMSUtil.blankIfNull(values.get("TS-TT-Reason").getValue()));
            testSockets.setKnee(OMSUtil.blankIfNull(values.get("TS-KD").getValue()));
            testSockets.setKneeText(OMSUtil.blankIfNull(values.get("TS-KD-Reason").getValue()));
            testSockets.setFemoral(OMSUtil.blankIfNull(values.get("TS-TF").getValue()));
            testSockets.setFemoralText(OMSUtil.blankIfNull(values.get("TS-TF-Reason").getValue()));
            testSockets.setHip(OMSUtil.blankIfNull(values.get("TS-HD").getValue()));
            testSockets.setHipText(OMSUtil.blankIfNull(values.get("TS-HD-Reason").getValue()));
            testSockets.setPelvis(OMSUtil.blankIfNull(values.get("TS-TP").getValue()));
            testSockets.setPelvisText(OMSUtil.blankIfNull(values.get("TS-TP-Reason").getValue()));

            // Supplements use SS- keys with the same single-value layout as test sockets, adding
            // PF for foot and VNP for van.
            supplements.setFoot(OMSUtil.blankIfNull(values.get("SS-PF").getValue()));
            supplements.setFootText(OMSUtil.blankIfNull(values.get("SS-PF-Reason").getValue()));
            supplements.setAnkle(OMSUtil.blankIfNull(values.get("SS-AD").getValue()));
            supplements.setAnkleText(OMSUtil.blankIfNull(values.get("SS-AD-Reason").getValue()));
            supplements.setTibial(OMSUtil.blankIfNull(values.get("SS-TT").getValue()));
            supplements.setTibialText(OMSUtil.blankIfNull(values.get("SS-TT-Reason").getValue()));
            supplements.setVan(OMSUtil.blankIfNull(values.get("SS-VNP").getValue()));
            supplements.setVanText(OMSUtil.blankIfNull(values.get("SS-VNP-Reason").getValue()));
            supplements.setKnee(OMSUtil.blankIfNull(values.get("SS-KD").getValue()));
            supplements.setKneeText(OMSUtil.blankIfNull(values.get("SS-KD-Reason").getValue()));
            supplements.setFemoral(OMSUtil.blankIfNull(values.get("SS-TF").getValue()));
            supplements.setFemoralText(OMSUtil.blankIfNull(values.get("SS-TF-Reason").getValue()));
            supplements.setHip(OMSUtil.blankIfNull(values.get("SS-HD").getValue()));
            supplements.setHipText(OMSUtil.blankIfNull(values.get("SS-HD-Reason").getValue()));
            supplements.setPelvis(OMSUtil.blankIfNull(values.get("SS-TP").getValue()));
            supplements.setPelvisText(OMSUtil.blankIfNull(values.get("SS-TP-Reason").getValue()));

            // Upper-limb definitive sockets share the DS- prefix with the lower-limb block. The
            // two are kept apart by site code (PH, WD, TR, ED, TH, F, SD, CS, CUE) and by the
            // extra UE segment in DS-UE-MPL and DS-UE-MPNL. Without that segment those keys would
            // be the same as the lower-limb DS-MPL and DS-MPNL keys.
            upperDefinitiveSockets.setPhandL(OMSUtil.blankIfNull(values.get("DS-PH-L").getValue()));
            upperDefinitiveSockets.setPhandLtext(OMSUtil.blankIfNull(values.get("DS-PH-L-Reason").getValue()));
            upperDefinitiveSockets.setPhandR(OMSUtil.blankIfNull(values.get("DS-PH-R").getValue()));
            upperDefinitiveSockets.setPhandRtext(OMSUtil.blankIfNull(values.get("DS-PH-R-Reason").getValue()));
            upperDefinitiveSockets.setWristL(OMSUtil.blankIfNull(values.get("DS-WD-L").getValue()));
            upperDefinitiveSockets.setWristLtext(OMSUtil.blankIfNull(values.get("DS-WD-L-Reason").getValue()));
            upperDefinitiveSockets.setWristR(OMSUtil.blankIfNull(values.get("DS-WD-R").getValue()));
            upperDefinitiveSockets.setWristRtext(OMSUtil.blankIfNull(values.get("DS-WD-R-Reason").getValue()));
            upperDefinitiveSockets.setRadialL(OMSUtil.blankIfNull(values.get("DS-TR-L").getValue()));
            upperDefinitiveSockets.setRadialLtext(OMSUtil.blankIfNull(values.get("DS-TR-L-Reason").getValue()));
            upperDefinitiveSockets.setRadialR(OMSUtil.blankIfNull(values.get("DS-TR-R").getValue()));
            upperDefinitiveSockets.setRadialRtext(OMSUtil.blankIfNull(values.get("DS-TR-R-Reason").getValue()));
            upperDefinitiveSockets.setElbowL(OMSUtil.blankIfNull(values.get("DS-ED-L").getValue()));
            upperDefinitiveSockets.setElbowLtext(OMSUtil.blankIfNull(values.get("DS-ED-L-Reason").getValue()));
            upperDefinitiveSockets.setElbowR(OMSUtil.blankIfNull(values.get("DS-ED-R").getValue()));
            upperDefinitiveSockets.setElbowRtext(OMSUtil.blankIfNull(values.get("DS-ED-R-Reason").getValue()));
            upperDefinitiveSockets.setHumeralL(OMSUtil.blankIfNull(values.get("DS-TH-L").getValue()));
            upperDefinitiveSockets.setHumeralLtext(OMSUtil.blankIfNull(values.get("DS-TH-L-Reason").getValue()));
            upperDefinitiveSockets.setHumeralR(OMSUtil.blankIfNull(values.get("DS-TH-R").getValue()));
            upperDefinitiveSockets.setHumeralRtext(OMSUtil.blankIfNull(values.get("DS-TH-R-Reason").getValue()));
            upperDefinitiveSockets.setForequarterL(OMSUtil.blankIfNull(values.get("DS-F-L").getValue()));
            upperDefinitiveSockets.setForequarterLtext(OMSUtil.blankIfNull(values.get("DS-F-L-Reason").getValue()));
            upperDefinitiveSockets.setForequarterR(OMSUtil.blankIfNull(values.get("DS-F-R").getValue()));
            upperDefinitiveSockets.setForequarterRtext(OMSUtil.blankIfNull(values.get("DS-F-R-Reason").getValue()));
            upperDefinitiveSockets.setShoulderL(OMSUtil.blankIfNull(values.get("DS-SD-L").getValue()));
            upperDefinitiveSockets.setShoulderLtext(OMSUtil.blankIfNull(values.get("DS-SD-L-Reason").getValue()));
            upperDefinitiveSockets.setShoulderR(OMSUtil.blankIfNull(values.get("DS-SD-R").getValue()));
            upperDefinitiveSockets.setShoulderRtext(OMSUtil.blankIfNull(values.get("DS-SD-R-Reason").getValue()));
            upperDefinitiveSockets.setControlL(OMSUtil.blankIfNull(values.get("DS-CS-L").getValue()));
            upperDefinitiveSockets.setControlLtext(OMSUtil.blankIfNull(values.get("DS-CS-L-Reason").getValue()));
            upperDefinitiveSockets.setControlR(OMSUtil.blankIfNull(values.get("DS-CS-R").getValue()));
            upperDefinitiveSockets.setControlRtext(OMSUtil.blankIfNull(values.get("DS-CS-R-Reason").getValue()));
            upperDefinitiveSockets.setComponentsL(OMSUtil.blankIfNull(values.get("DS-CUE-L").getValue()));
            upperDefinitiveSockets.setComponentsLtext(OMSUtil.blankIfNull(values.get("DS-CUE-L-Reason").getValue()));
            upperDefinitiveSockets.setComponentsR(OMSUtil.blankIfNull(values.get("DS-CUE-R").getValue()));
            upperDefinitiveSockets.setComponentsRtext(OMSUtil.blankIfNull(values.get("DS-CUE-R-Reason").getValue()));
            upperDefinitiveSockets.setPlistedL(OMSUtil.blankIfNull(values.get("DS-UE-MPL-L").getValue()));
            upperDefinitiveSockets.setPlistedLtext(OMSUtil.blankIfNull(values.get("DS-UE-MPL-L-Reason").getValue()));
            upperDefinitiveSockets.setPlistedR(OMSUtil.blankIfNull(values.get("DS-UE-MPL-R").getValue()));
            upperDefinitiveSockets.setPlistedRtext(OMSUtil.blankIfNull(values.get("DS-UE-MPL-R-Reason").getValue()));
            upperDefinitiveSockets.setPnlistedL(OMSUtil.blankIfNull(values.get("DS-UE-MPNL-L").getValue()));
            upperDefinitiveSockets.setPnlistedLtext(OMSUtil.blankIfNull(values.get("DS-UE-MPNL-L-Reason").getValue()));
            upperDefinitiveSockets.setPnlistedR(OMSUtil.blankIfNull(values.get("DS-UE-MPNL-R").getValue()));
            upperDefinitiveSockets.setPnlistedRtext(OMSUtil.blankIfNull(values.get("DS-UE-MPNL-R-Reason").getValue()));

            // Upper test sockets reuse the TS- prefix, but their site codes WD, TR, ED, TH, SD and
            // F differ from the lower-limb TS codes, so both sets can sit in one map without
            // overwriting each other.
            upperTestSockets.setWrist(OMSUtil.blankIfNull(values.get("TS-WD").getValue()));
            upperTestSockets.setWristText(OMSUtil.blankIfNull(values.get("TS-WD-Reason").getValue()));
            upperTestSockets.setRadial(OMSUtil.blankIfNull(values.get("TS-TR").getValue()));
            upperTestSockets.setRadialText(OMSUtil.blankIfNull(values.get("TS-TR-Reason").getValue()));
            upperTestSockets.setElbow(OMSUtil.blankIfNull(values.get("TS-ED").getValue()));
            upperTestSockets.setElbowText(OMSUtil.blankIfNull(values.get("TS-ED-Reason").getValue()));
            upperTestSockets.setHumeral(OMSUtil.blankIfNull(values.get("TS-TH").getValue()));
            upperTestSockets.setHumeralText(OMSUtil.blankIfNull(values.get("TS-TH-Reason").getValue()));
            upperTestSockets.setShoulder(OMSUtil.blankIfNull(values.get("TS-SD").getValue()));
            upperTestSockets.setShoulderText(OMSUtil.blankIfNull(values.get("TS-SD-Reason").getValue()));
            upperTestSockets.setForequarter(OMSUtil.blankIfNull(values.get("TS-F").getValue()));
            upperTestSockets.setForequarterText(OMSUtil.blankIfNull(values.get("TS-F-Reason").getValue()));

            // Upper supplements likewise reuse SS- with upper-limb site codes, giving one value
            // and one reason per site.
            upperSupplements.setWrist(OMSUtil.blankIfNull(values.get("SS-WD").getValue()));
            upperSupplements.setWristText(OMSUtil.blankIfNull(values.get("SS-WD-Reason").getValue()));
            upperSupplements.setRadial(OMSUtil.blankIfNull(values.get("SS-TR").getValue()));
            upperSupplements.setRadialText(OMSUtil.blankIfNull(values.get("SS-TR-Reason").getValue()));
            upperSupplements.setElbow(OMSUtil.blankIfNull(values.get("SS-ED").getValue()));
            upperSupplements.setElbowText(OMSUtil.blankIfNull(values.get("SS-ED-Reason").getValue()));
            upperSupplements.setHumeral(OMSUtil.blankIfNull(values.get("SS-TH").getValue()));
            upperSupplements.setHumeralText(OMSUtil.blankIfNull(values.get("SS-TH-Reason").getValue()));
            upperSupplements.setShoulder(OMSUtil.blankIfNull(values.get("SS-SD").getValue()));
            upperSupplements.setShoulderText(OMSUtil.blankIfNull(values.get("SS-SD-Reason").getValue()));
            upperSupplements.setForequarter(OMSUtil.blankIfNull(values.get("SS-F").getValue()));
            upperSupplements.setForequarterText(OMSUtil.blankIfNull(values.get("SS-F-Reason").getValue()));

            // Upper definitive prostheses use DP- keys with left and right values and reasons for
            // six sites.
            upperdefinitiveProstheses.setWristL(OMSUtil.blankIfNull(values.get("DP-WD-L").getValue()));
            upperdefinitiveProstheses.setWristLtext(OMSUtil.blankIfNull(values.get("DP-WD-L-Reason").getValue()));
            upperdefinitiveProstheses.setWristR(OMSUtil.blankIfNull(values.get("DP-WD-R").getValue()));
            upperdefinitiveProstheses.setWristRtext(OMSUtil.blankIfNull(values.get("DP-WD-R-Reason").getValue()));
            upperdefinitiveProstheses.setRadialL(OMSUtil.blankIfNull(values.get("DP-TR-L").getValue()));
            upperdefinitiveProstheses.setRadialLtext(OMSUtil.blankIfNull(values.get("DP-TR-L-Reason").getValue()));
            upperdefinitiveProstheses.setRadialR(OMSUtil.blankIfNull(values.get("DP-TR-R").getValue()));
            upperdefinitiveProstheses.setRadialRtext(OMSUtil.blankIfNull(values.get("DP-TR-R-Reason").getValue()));
            upperdefinitiveProstheses.setElbowL(OMSUtil.blankIfNull(values.get("DP-ED-L").getValue()));
            upperdefinitiveProstheses.setElbowLtext(OMSUtil.blankIfNull(values.get("DP-ED-L-Reason").getValue()));
            upperdefinitiveProstheses.setElbowR(OMSUtil.blankIfNull(values.get("DP-ED-R").getValue()));
            upperdefinitiveProstheses.setElbowRtext(OMSUtil.blankIfNull(values.get("DP-ED-R-Reason").getValue()));
            upperdefinitiveProstheses.setHumeralL(OMSUtil.blankIfNull(values.get("DP-TH-L").getValue()));
            upperdefinitiveProstheses.setHumeralLtext(OMSUtil.blankIfNull(values.get("DP-TH-L-Reason").getValue()));
            upperdefinitiveProstheses.setHumeralR(OMSUtil.blankIfNull(values.get("DP-TH-R").getValue()));
            upperdefinitiveProstheses.setHumeralRtext(OMSUtil.blankIfNull(values.get("DP-TH-R-Reason").getValue()));
            upperdefinitiveProstheses.setShoulderL(OMSUtil.blankIfNull(values.get("DP-SD-L").getValue()));
            upperdefinitiveProstheses.setShoulderLtext(OMSUtil.blankIfNull(values.get("DP-SD-L-Reason").getValue()));
            upperdefinitiveProstheses.setShoulderR(OMSUtil.blankIfNull(values.get("DP-SD-R").getValue()));
            upperdefinitiveProstheses.setShoulderRtext(OMSUtil.blankIfNull(values.get("DP-SD-R-Reason").getValue()));
            upperdefinitiveProstheses.setForequarterL(OMSUtil.blankIfNull(values.get("DP-F-L").getValue()));
            upperdefinitiveProstheses.setForequarterLtext(OMSUtil.blankIfNull(values.get("DP-F-L-Reason").getValue()));
            upperdefinitiveProstheses.setForequarterR(OMSUtil.blankIfNull(values.get("DP-F-R").getValue()));
            upperdefinitiveProstheses.setForequarterRtext(OMSUtil.blankIfNull(values.get("DP-F-R-Reason").getValue()));

            // Replacement components use RSC- keys. They cover the same six upper-limb sites as DP
            // and add the EH and EE pairs at the end.
            upperReplacementcomponents.setWristL(OMSUtil.blankIfNull(values.get("RSC-WD-L").getValue()));
            upperReplacementcomponents.setWristLtext(OMSUtil.blankIfNull(values.get("RSC-WD-L-Reason").getValue()));
            upperReplacementcomponents.setWristR(OMSUtil.blankIfNull(values.get("RSC-WD-R").getValue()));
            upperReplacementcomponents.setWristRtext(OMSUtil.blankIfNull(values.get("RSC-WD-R-Reason").getValue()));
            upperReplacementcomponents.setRadialL(OMSUtil.blankIfNull(values.get("RSC-TR-L").getValue()));
            upperReplacementcomponents.setRadialLtext(OMSUtil.blankIfNull(values.get("RSC-TR-L-Reason").getValue()));
            upperReplacementcomponents.setRadialR(OMSUtil.blankIfNull(values.get("RSC-TR-R").getValue()));
            upperReplacementcomponents.setRadialRtext(OMSUtil.blankIfNull(values.get("RSC-TR-R-Reason").getValue()));
            upperReplacementcomponents.setElbowL(OMSUtil.blankIfNull(values.get("RSC-ED-L").getValue()));
            upperReplacementcomponents.setElbowLtext(OMSUtil.blankIfNull(values.get("RSC-ED-L-Reason").getValue()));
            upperReplacementcomponents.setElbowR(OMSUtil.blankIfNull(values.get("RSC-ED-R").getValue()));
            upperReplacementcomponents.setElbowRtext(OMSUtil.blankIfNull(values.get("RSC-ED-R-Reason").getValue()));
            upperReplacementcomponents.setHumeralL(OMSUtil.blankIfNull(values.get("RSC-TH-L").getValue()));
            upperReplacementcomponents.setHumeralLtext(OMSUtil.blankIfNull(values.get("RSC-TH-L-Reason").getValue()));
            upperReplacementcomponents.setHumeralR(OMSUtil.blankIfNull(values.get("RSC-TH-R").getValue()));
            upperReplacementcomponents.setHumeralRtext(OMSUtil.blankIfNull(values.get("RSC-TH-R-Reason").getValue()));
            upperReplacementcomponents.setShoulderL(OMSUtil.blankIfNull(values.get("RSC-SD-L").getValue()));
            upperReplacementcomponents.setShoulderLtext(OMSUtil.blankIfNull(values.get("RSC-SD-L-Reason").getValue()));
            upperReplacementcomponents.setShoulderR(OMSUtil.blankIfNull(values.get("RSC-SD-R").getValue()));
            upperReplacementcomponents.setShoulderRtext(OMSUtil.blankIfNull(values.get("RSC-SD-R-Reason").getValue()));
            upperReplacementcomponents.setForequarterL(OMSUtil.blankIfNull(values.get("RSC-F-L").getValue()));
            upperReplacementcomponents.setForequarterLtext(OMSUtil.blankIfNull(values.get("RSC-F-L-Reason").getValue()));
            upperReplacementcomponents.setForequarterR(OMSUtil.blankIfNull(values.get("RSC-F-R").getValue()));
            upperReplacementcomponents.setForequarterRtext(OMSUtil.blankIfNull(values.get("RSC-F-R-Reason").getValue()));
            upperReplacementcomponents.setEhandL(OMSUtil.blankIfNull(values.get("RSC-EH-L").getValue()));
            upperReplacementcomponents.setEhandtext(OMSUtil.blankIfNull(values.get("RSC-EH-L-Reason").getValue()));
            upperReplacementcomponents.setEhandR(OMSUtil.blankIfNull(values.get("RSC-EH-R").getValue()));
            upperReplacementcomponents.setEhandRtext(OMSUtil.blankIfNull(values.get("RSC-EH-R-Reason").getValue()));
            upperReplacementcomponents.setEelbowL(OMSUtil.blankIfNull(values.get("RSC-EE-L").getValue()));
            upperReplacementcomponents.setEelbowtext(OMSUtil.blankIfNull(values.get("RSC-EE-L-Reason").getValue()));
            upperReplacementcomponents.setEelbowR(OMSUtil.blankIfNull(values.get("RSC-EE-R").getValue()));
            upperReplacementcomponents.setEelbowRtext(OMSUtil.blankIfNull(values.get("RSC-EE-R-Reason").getValue()));

            // These flat Section2 values reuse keys read by the orthotics branch (device,
            // descriptionOfModification, technicalTime, clinicalTime, materialCost, totalCost),
            // but materialCost goes to setMaterialsCost. The hybrid request reads
            // specialApprovalRequest and specialApprovalRequestDevice rather than the orthotics
            // specialApprovalRequested keys.
            section2.setConventionalLimb(OMSUtil.blankIfNull(values.get("conventionalLimbProstheses").getValue()));
            section2.setExternallyPowered(OMSUtil.blankIfNull(values.get("externallyPoweredUpperLimbProstheses").getValue()));
            section2.setDeviceModified(OMSUtil.blankIfNull(values.get("device").getValue()));
            section2.setDescription(OMSUtil.blankIfNull(values.get("descriptionOfModification").getValue()));
            section2.setTechnicalTime(OMSUtil.blankIfNull(values.get("technicalTime").getValue()));
            section2.setClinicalTime(OMSUtil.blankIfNull(values.get("clinicalTime").getValue()));
            section2.setMaterialsCost(OMSUtil.blankIfNull(values.get("materialCost").getValue()));
            section2.setTotalCost(OMSUtil.blankIfNull(values.get("totalCost").getValue()));
            section2.setHybridCombination(OMSUtil.blankIfNull(values.get("specialApprovalRequest").getValue()));
            section2.setDeviceRequired(OMSUtil.blankIfNull(values.get("specialApprovalRequestDevice").getValue()));

            // Section3 reads the same keys as the orthotics branch, including Ext for the
            // contact's phone extension.
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3();

            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Sig sig = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Sig();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Contact contact = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section3.Contact();

            sig.setSignature("");
            sig.setPerson(OMSUtil.blankIfNull(values.get("app").getValue()));
            sig.setDate(replaceHyphensInDate(values.get("applicationDate").getValue()));

            contact.setRelationship(OMSUtil.blankIfNull(values.get("relationship").getValue()));
            contact.setApplicantLastname(OMSUtil.blankIfNull(values.get("lastName").getValue()));
            contact.setApplicantFirstname(OMSUtil.blankIfNull(values.get("firstName").getValue()));
            contact.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("middleInitial").getValue()));
            contact.setUnitNo(OMSUtil.blankIfNull(values.get("unitNumber").getValue()));
            contact.setStreetNo(OMSUtil.blankIfNull(values.get("buildingNumber").getValue()));
            contact.setStreetName(OMSUtil.blankIfNull(values.get("streetName").getValue()));
            contact.setRrRoute(OMSUtil.blankIfNull(values.get("lot2").getValue()));
            contact.setCity(OMSUtil.blankIfNull(values.get("city").getValue()));
            contact.setProvince(OMSUtil.blankIfNull(values.get("province").getValue()));
            contact.setPostalCode(formatADPPostalCode(values.get("postalCode").getValue()));
            contact.setHomePhone(formatADPPhoneNumber(values.get("homeTelephone").getValue()));
            contact.setBusPhone(formatADPPhoneNumber(values.get("businessTelephone").getValue()));
            contact.setPhoneExtension(OMSUtil.blankIfNull(values.get("Ext").getValue()));

            section3.setSig(sig);
            section3.setContact(contact);

            // Section4 repeats the orthotics key set for physician, authorizer, assessor and
            // vendor, including the authorizerDate and assessmentDate date pairings.
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4();

            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Physician physician =  new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Physician();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Authorizer();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.RehabilitationAssessor rehabilitationAssessor = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.RehabilitationAssessor();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.ClinicInfo();
            com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.prostheses.Form1.Form.Section4.Vendor();

            physician.setPhysicianLastname(OMSUtil.blankIfNull(values.get("patientPhysicianSurname").getValue()));
            physician.setPhysicianFirstname(OMSUtil.blankIfNull(values.get("patientPhysicianGivenName").getValue()));
            physician.setBusPhone(formatADPPhoneNumber(values.get("patientPhysicianPhoneNumber").getValue()));
            physician.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientPhysicianPhoneNumberExt").getValue()));
            physician.setHealthBilling(OMSUtil.blankIfNull(values.get("patientPhysicianBillingNumber").getValue()));
            physician.setSignature("");
            physician.setDate(replaceHyphensInDate(values.get("authorizerDate").getValue()));

            authorizer.setAuthorizerLastname(OMSUtil.blankIfNull(values.get("authorizerLastname").getValue()));
            authorizer.setAuthorizerFirstname(OMSUtil.blankIfNull(values.get("authorizerFirstname").getValue()));
            authorizer.setBusPhone(formatADPPhoneNumber(values.get("clinicPhoneNumber").getValue()));
            authorizer.setPhoneExtension(OMSUtil.blankIfNull(values.get("authorizeExt").getValue()));
            authorizer.setAdpNo(OMSUtil.blankIfNull(values.get("authorizerADPNumber").getValue()));
            authorizer.setSignature("");
            authorizer.setDate(replaceHyphensInDate((values.get("assessmentDate").getValue())));

            rehabilitationAssessor.setAssessorLastname(OMSUtil.blankIfNull(values.get("assessorLastname").getValue()));
            rehabilitationAssessor.setAssessorFirstname(OMSUtil.blankIfNull(values.get("assessorFirstname").getValue()));
            rehabilitationAssessor.setBusPhone(formatADPPhoneNumber(values.get("assessorPhoneNumber").getValue()));
            rehabilitationAssessor.setPhoneExtension(OMSUtil.blankIfNull(values.get("assessorExt").getValue()));
            rehabilitationAssessor.setAdpNo(OMSUtil.blankIfNull(values.get("assessorADPNumber").getValue()));
            rehabilitationAssessor.setSignature("");
            rehabilitationAssessor.setDate(replaceHyphensInDate(values.get("assessorAssessmentDate").getValue()));

            vendor.setVendorBusName(OMSUtil.blankIfNull(values.get("clinicName").getValue()));
            vendor.setAdpVendorRegNo(OMSUtil.blankIfNull(values.get("vendorADPNumber").getValue()));
            vendor.setVendorLastname(OMSUtil.blankIfNull(values.get("vendorRepresentativeLastname").getValue()));
            vendor.setVendorFirstname(OMSUtil.blankIfNull(values.get("vendorRepresentativeFirstname").getValue()));
            vendor.setPositionTitle(OMSUtil.blankIfNull(values.get("vendorRepresentativeTitle").getValue()));
            vendor.setBusPhone(formatADPPhoneNumber(values.get("clinicPhoneNumber").getValue()));
            vendor.setPhoneExtension(OMSUtil.blankIfNull(values.get("vendorExt").getValue()));
            vendor.setVendorLocation(OMSUtil.blankIfNull(values.get("clinicAddress").getValue()));
            vendor.setSignature("");
            vendor.setDate(replaceHyphensInDate(values.get("vendorDate").getValue()));

            section4.setPhysician(physician);
            section4.setAuthorizer(authorizer);
            section4.setRehabilitationAssessor(rehabilitationAssessor);
            section4.setVendor(vendor);


            // Assembly and marshalling follow the orthotics sequence, with the context built for
            // the prostheses Form1 class so that it can bind form1.
            form.setDeviceCategory(DEVICE_CATEGORY);
            form.setVersionNumber(PROSTHESES_VERSION_NUMBER);
            form.setSection1(section1);
            form.setSection2(section2);
            form.setSection3(section3);
            form.setSection4(section4);

            form1.setForm(form);

            JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.prostheses.Form1.class);


            // Marshal the form object to an XML file
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

            setXMLHeader(jaxbMarshaller);

            jaxbMarshaller.marshal(form1, file);
		}
		else if (context instanceof ADPFormContextValidatorRespiratoryEquipment) {
            // Starts at 202301 and is set to 201507 further down when the map holds an osas field.
            // The value is only read at setVersionNumber near the end, so the osas check has to
            // stay before that call.
            long RESPIRATORY_VERSION_NUMBER = 202301;
            String DEVICE_CATEGORY = "RE";

			com.norvaza.oms.common.adp.respiratoryEquipment.Form1 form1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form form = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1();
            section1.setApplicantLastname(OMSUtil.blankIfNull(values.get("patientSurname").getValue()));
            section1.setApplicantFirstname(OMSUtil.blankIfNull(values.get("patientGivenName").getValue()));
            section1.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("patientInitial").getValue()));
            section1.setHealthNo(OMSUtil.blankIfNull(values.get("patientHealthCard").getValue()));
            section1.setVersionNo(OMSUtil.blankIfNull(values.get("patientHealthCardVersion").getValue()));
            section1.setDateOfBirth(replaceHyphensInDate(values.get("patientBirthdate").getValue()));
            section1.setNameLTCH(OMSUtil.blankIfNull(values.get("longtermName").getValue()));
            section1.setUnitNo(OMSUtil.blankIfNull(values.get("patientUnit").getValue()));
            section1.setStreetNo(OMSUtil.blankIfNull(values.get("patientStreetNo").getValue()));
            section1.setStreetName(OMSUtil.blankIfNull(values.get("patientStreet").getValue()));
            section1.setRrRoute(OMSUtil.blankIfNull(values.get("lot").getValue()));
            section1.setCity(OMSUtil.blankIfNull(values.get("patientCity").getValue()));
            section1.setProvince(OMSUtil.blankIfNull(values.get("patientProvince").getValue()));
            section1.setPostalCode(formatADPPostalCode(values.get("patientPostalCode").getValue()));
            section1.setHomePhone(formatADPPhoneNumber(values.get("patientPhoneNumber").getValue()));
            section1.setBusPhone(formatADPPhoneNumber(values.get("patientWorkTelephone").getValue()));
            section1.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientWorkExtension").getValue()));

            // The respiratory benefit block adds Q4 and Q5, read from ltchResident and
            // chronicCareHospital, on top of the four questions shared with the other branches.
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1.ConfirmationOfBenefit confOfBenefit = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section1.ConfirmationOfBenefit();
            confOfBenefit.setQ1Yn(OMSUtil.blankIfNull(values.get("soass").getValue()));
            confOfBenefit.setQ1Ifyes(OMSUtil.blankIfNull(values.get("owp").getValue()));
            confOfBenefit.setQ2Yn(OMSUtil.blankIfNull(values.get("coveredByWSIB").getValue()));
            confOfBenefit.setQ3Yn(OMSUtil.blankIfNull(values.get("coveredByVAC").getValue()));
            confOfBenefit.setQ4Yn(OMSUtil.blankIfNull(values.get("ltchResident").getValue()));
            confOfBenefit.setQ5Yn(OMSUtil.blankIfNull(values.get("chronicCareHospital").getValue()));
            section1.setConfirmationOfBenefit(confOfBenefit);

            // Section2 pairs each equipment part, 2A to 2F, with its own confirmation object.
            // Unlike the other branches, each part is attached to section2 right after it is
            // filled.
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2A section2a = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2A();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2A confirmation2a = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2A();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2B section2b = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2B();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2B confirmation2b = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2B();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2C section2c = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2C();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2C confirmation2c = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2C();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2D section2d = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2D();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2D confirmation2d = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2D();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2E section2e = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2E();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2E confirmation2e = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2E();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2F section2f = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Section2F();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2F confirmation2f = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section2.Confirmation2F();

            // Nine top-level equipment selections sit directly on section2. Apnea monitors are
            // read from the key monitors, not from a key containing apnea.
            section2.setCPAPS(OMSUtil.blankIfNull(values.get("cpaps").getValue()));
            section2.setBPAPS(OMSUtil.blankIfNull(values.get("bpaps").getValue()));
            section2.setAPAPS(OMSUtil.blankIfNull(values.get("apaps").getValue()));
            section2.setMedicationCompressors(OMSUtil.blankIfNull(values.get("medicationCompressors").getValue()));
            section2.setAirCompressors(OMSUtil.blankIfNull(values.get("airCompressors").getValue()));
            section2.setSuctionUnits(OMSUtil.blankIfNull(values.get("suctionUnits").getValue()));
            section2.setApneaMonitors(OMSUtil.blankIfNull(values.get("monitors").getValue()));
            section2.setAirwayDevices(OMSUtil.blankIfNull(values.get("airwayDevices").getValue()));
            section2.setTracheostomyEquipment(OMSUtil.blankIfNull(values.get("tracheostomyEquipment").getValue()));

            // Section 2A takes its device from the device key, the same key the orthotics and
            // prostheses branches use for the modified-device element.
            section2a.setDevice(OMSUtil.blankIfNull(values.get("device").getValue()));
            section2a.setReason(OMSUtil.blankIfNull(values.get("reason").getValue()));
            section2a.setChange(OMSUtil.blankIfNull(values.get("changeInMedicalStatus").getValue()));
            section2a.setVendorQuote(OMSUtil.blankIfNull(values.get("vendorQuote").getValue()));

            section2.setSection2A(section2a);

            // Q1 and Q2 are always sleepStudy and sleepLab. The questions after them depend on
            // whether an osas field exists.
            confirmation2a.setQ1(OMSUtil.blankIfNull(values.get("sleepStudy").getValue()));
            confirmation2a.setQ2(OMSUtil.blankIfNull(values.get("sleepLab").getValue()));

            // The presence of an osas field, not its value, picks the layout, because values.get
            // returns null when the key is absent. With the field, the version becomes 201507 and
            // Q3 to Q7 are osas, changeInPressure and bpapDiagnosis1 to 3. Without it,
            // bpapDiagnosis1 to 3 move up to Q3 to Q5 and Q6 and Q7 are never set. For example,
            // bpapDiagnosis2 goes to Q6 in one case and Q4 in the other.
            if (values.get("osas") != null){
                RESPIRATORY_VERSION_NUMBER = 201507;
                confirmation2a.setQ3(OMSUtil.blankIfNull(values.get("osas").getValue()));
                confirmation2a.setQ4(OMSUtil.blankIfNull(values.get("changeInPressure").getValue()));
                confirmation2a.setQ5(OMSUtil.blankIfNull(values.get("bpapDiagnosis1").getValue()));
                confirmation2a.setQ6(OMSUtil.blankIfNull(values.get("bpapDiagnosis2").getValue()));
                confirmation2a.setQ7(OMSUtil.blankIfNull(values.get("bpapDiagnosis3").getValue()));
            } else {
                confirmation2a.setQ3(OMSUtil.blankIfNull(values.get("bpapDiagnosis1").getValue()));
                confirmation2a.setQ4(OMSUtil.blankIfNull(values.get("bpapDiagnosis2").getValue()));
                confirmation2a.setQ5(OMSUtil.blankIfNull(values.get("bpapDiagnosis3").getValue()));
            }

            section2.setConfirmation2A(confirmation2a);

            // Compressor choices come with their reason, change and vendor-quote text. The quote
            // is read from the key compresorVendorQuote exactly as it is spelled there.
            section2b.setPortableCompressor(OMSUtil.blankIfNull(values.get("portableCompressor").getValue()));
            section2b.setStationaryCompressor(OMSUtil.blankIfNull(values.get("stationaryCompressor").getValue()));
            section2b.setAirCompressor(OMSUtil.blankIfNull(values.get("airCompressor").getValue()));
            section2b.setReason(OMSUtil.blankIfNull(values.get("compressorReason").getValue()));
            section2b.setChange(OMSUtil.blankIfNull(values.get("compressorChangeInMedicalStatus").getValue()));
            section2b.setVendorQuote(OMSUtil.blankIfNull(values.get("compresorVendorQuote").getValue()));

            section2.setSection2B(section2b);

            // Six compressor confirmation questions are filled by position from cysticFibrosis
            // through aerosolizedAntibiotics.
            confirmation2b.setQ1(OMSUtil.blankIfNull(values.get("cysticFibrosis").getValue()));
            confirmation2b.setQ2(OMSUtil.blankIfNull(values.get("inhaledAntibiotics").getValue()));
            confirmation2b.setQ3(OMSUtil.blankIfNull(values.get("physicalDisability").getValue()));
            confirmation2b.setQ4(OMSUtil.blankIfNull(values.get("coordination").getValue()));
            confirmation2b.setQ5(OMSUtil.blankIfNull(values.get("highHumidification").getValue()));
            confirmation2b.setQ6(OMSUtil.blankIfNull(values.get("aerosolizedAntibiotics").getValue()));

            section2.setConfirmation2B(confirmation2b);

            // Suction equipment uses suction-prefixed keys for reason, change and quote, which
            // keeps them apart from the compressor and airway-clearance fields of the same role.
            section2c.setStationarySuction(OMSUtil.blankIfNull(values.get("stationarySuction").getValue()));
            section2c.setPortableSuction(OMSUtil.blankIfNull(values.get("portableSuction").getValue()));
            section2c.setSuctionSupplies(OMSUtil.blankIfNull(values.get("suctionSupplies").getValue()));
            section2c.setReason(OMSUtil.blankIfNull(values.get("suctionReason").getValue()));
            section2c.setChange(OMSUtil.blankIfNull(values.get("suctionChangeInMedicalStatus").getValue()));
            section2c.setVendorQuote(OMSUtil.blankIfNull(values.get("suctionVendorQuote").getValue()));

            section2.setSection2C(section2c);

            confirmation2c.setQ1(OMSUtil.blankIfNull(values.get("chronicIllness").getValue()));
            confirmation2c.setQ2(OMSUtil.blankIfNull(values.get("requiresPortableSuction").getValue()));

            section2.setConfirmation2C(confirmation2c);

            // Section 2D carries a single device field, read from apneaDevice, with no reason,
            // change or quote elements.
            section2d.setDevice(OMSUtil.blankIfNull(values.get("apneaDevice").getValue()));

            section2.setSection2D(section2d);

            // The four 2D confirmation answers come from the applicant-prefixed keys and fill Q1
            // to Q4 in order.
            confirmation2d.setQ1(OMSUtil.blankIfNull(values.get("applicantSibling").getValue()));
            confirmation2d.setQ2(OMSUtil.blankIfNull(values.get("applicantALTE").getValue()));
            confirmation2d.setQ3(OMSUtil.blankIfNull(values.get("applicantPremature").getValue()));
            confirmation2d.setQ4(OMSUtil.blankIfNull(values.get("applicantTracheostomy").getValue()));

            section2.setConfirmation2D(confirmation2d);

            // Airway-clearance choices and texts use airwayClearance-prefixed keys. Postural and
            // percussor are the two device selections.
            section2e.setPostural(OMSUtil.blankIfNull(values.get("postural").getValue()));
            section2e.setPercussor(OMSUtil.blankIfNull(values.get("percussor").getValue()));
            section2e.setReason(OMSUtil.blankIfNull(values.get("airwayClearanceReason").getValue()));
            section2e.setChange(OMSUtil.blankIfNull(values.get("airwayClearanceChangeInMedicalStatus").getValue()));
            section2e.setVendorQuote(OMSUtil.blankIfNull(values.get("airwayClearanceVendorQuote").getValue()));

            section2.setSection2E(section2e);

            confirmation2e.setQ1(OMSUtil.blankIfNull(values.get("airwayClearanceCysticFibrosis").getValue()));

            section2.setConfirmation2E(confirmation2e);

            // Section 2F lists tracheostomy items only. Its confirmation below reads the separate
            // key tracheostomy, which differs from the tracheostomyEquipment selection set on
            // section2 above.
            section2f.setTracheostomyTubes(OMSUtil.blankIfNull(values.get("tracheostomyTubes").getValue()));
            section2f.setSpeakingValves(OMSUtil.blankIfNull(values.get("speakingValves").getValue()));
            section2f.setOtherTracheostomy(OMSUtil.blankIfNull(values.get("otherTracheostomy").getValue()));

            section2.setSection2F(section2f);

            confirmation2f.setQ1(OMSUtil.blankIfNull(values.get("tracheostomy").getValue()));

            section2.setConfirmation2F(confirmation2f);

            // In this branch the signature block is attached to section3 before the contact is
            // filled. Since both are set before the form is marshalled, that order does not change
            // the output.
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Sig sig = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Sig();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Contact contact = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section3.Contact();

            sig.setSignature("");
            sig.setPerson(OMSUtil.blankIfNull(values.get("app").getValue()));
            sig.setDate(replaceHyphensInDate(values.get("applicationDate").getValue()));

            section3.setSig(sig);

            contact.setRelationship(OMSUtil.blankIfNull(values.get("relationship").getValue()));
            contact.setApplicantLastname(OMSUtil.blankIfNull(values.get("lastName").getValue()));
            contact.setApplicantFirstname(OMSUtil.blankIfNull(values.get("firstName").getValue()));
            contact.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("middleInitial").getValue()));
            contact.setUnitNo(OMSUtil.blankIfNull(values.get("unitNumber").getValue()));
            contact.setStreetNo(OMSUtil.blankIfNull(values.get("buildingNumber").getValue()));
            contact.setStreetName(OMSUtil.blankIfNull(values.get("streetName").getValue()));
            contact.setRrRoute(OMSUtil.blankIfNull(values.get("lot2").getValue()));
            contact.setCity(OMSUtil.blankIfNull(values.get("city").getValue()));
            contact.setProvince(OMSUtil.blankIfNull(values.get("province").getValue()));
            contact.setPostalCode(formatADPPostalCode(values.get("postalCode").getValue()));
            contact.setHomePhone(formatADPPhoneNumber(values.get("homeTelephone").getValue()));
            contact.setBusPhone(formatADPPhoneNumber(values.get("businessTelephone").getValue()));
            // The extension key is lowercase ext in this branch, while the other three branches
            // read Ext. String keys match case-sensitively under equals, so a map built for those
            // branches lacks this key and the getValue call throws.
            contact.setPhoneExtension(OMSUtil.blankIfNull(values.get("ext").getValue()));

            section3.setContact(contact);

            // Respiratory Section4 has no authorizer or rehabilitation-assessor block. It carries
            // clinic info, a seven-row equipment table, proof of delivery and a list of attached
            // pages next to the physician and vendor.
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4();

            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Physician physician =  new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Physician();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ClinicInfo clinicInfo = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ClinicInfo();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.Vendor();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec equipmentSpec = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2 table2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row1 row1 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row1();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row2 row2 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row2();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row3 row3 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row3();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row4 row4 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row4();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row5 row5 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row5();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row6 row6 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row6();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row7 row7 = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.EquipmentSpec.Table2.Row7();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ProofOfDelivery proofOfDelivery = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.ProofOfDelivery();
            com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.PagesAttachments pageAttachments = new com.norvaza.oms.common.adp.respiratoryEquipment.Form1.Form.Section4.PagesAttachments();

            // The physician block adds a profession element. Its date comes from the key
            // authorizorDate, spelled with an o, while the other branches read authorizerDate.
            physician.setProfession(OMSUtil.blankIfNull(values.get("profession").getValue()));
            physician.setPhysicianLastname(OMSUtil.blankIfNull(values.get("patientPhysicianSurname").getValue()));
            physician.setPhysicianFirstname(OMSUtil.blankIfNull(values.get("patientPhysicianGivenName").getValue()));
            physician.setBusPhone(formatADPPhoneNumber(values.get("patientPhysicianPhoneNumber").getValue()));
            physician.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientPhysicianPhoneNumberExt").getValue()));
            physician.setHealthBilling(OMSUtil.blankIfNull(values.get("patientPhysicianBillingNumber").getValue()));
            physician.setSignature("");
            physician.setDate(replaceHyphensInDate((values.get("authorizorDate").getValue())));

            section4.setPhysician(physician);

            // Clinic info reads adpClinicNo, busPhone and busExtension, and only busPhone is
            // formatted as a phone number. clinicName fills both the clinic name here and the
            // vendor's business name below.
            clinicInfo.setClinicName(OMSUtil.blankIfNull(values.get("clinicName").getValue()));
            clinicInfo.setAdpClinicNo(OMSUtil.blankIfNull(values.get("adpClinicNo").getValue()));
            clinicInfo.setBusPhone(formatADPPhoneNumber(values.get("busPhone").getValue()));
            clinicInfo.setPhoneExtension(OMSUtil.blankIfNull(values.get("busExtension").getValue()));

            section4.setClinicInfo(clinicInfo);

            // The representative's name keys here are vendorRepresentativeLastName and
            // vendorRepresentativeFirstName with a capital N, while the orthotics, prostheses and
            // hearing branches use a lowercase n. The invoice number from orderInvoiceNumber is
            // written only by this branch and the hearing branch.
            vendor.setVendorBusName(OMSUtil.blankIfNull(values.get("clinicName").getValue()));
            vendor.setAdpVendorRegNo(OMSUtil.blankIfNull(values.get("vendorADPNumber").getValue()));
            vendor.setVendorLastname(OMSUtil.blankIfNull(values.get("vendorRepresentativeLastName").getValue()));
            vendor.setVendorFirstname(OMSUtil.blankIfNull(values.get("vendorRepresentativeFirstName").getValue()));
            vendor.setPositionTitle(OMSUtil.blankIfNull(values.get("vendorRepresentativeTitle").getValue()));
            vendor.setBusPhone(formatADPPhoneNumber(values.get("clinicPhoneNumber").getValue()));
            vendor.setPhoneExtension(OMSUtil.blankIfNull(values.get("vendorExt").getValue()));
            vendor.setVendorLocation(OMSUtil.blankIfNull(values.get("clinicAddress").getValue()));
            vendor.setSignature("");
            vendor.setDate(replaceHyphensInDate(values.get("vendorDate").getValue()));
            vendor.setInvoiceNo(OMSUtil.blankIfNull(values.get("orderInvoiceNumber").getValue()));

            section4.setVendor(vendor);

            // Seven equipment rows are filled from the keys benefitCode, model, serialNumber,
            // adpCoverage and billToClient with a _lineN suffix. For example, row 3 reads the five
            // _line3 keys into cell1 to cell5 in that order. All seven rows are attached whether
            // or not they hold data, so every _line1 to _line7 key must exist.
            row1.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line1").getValue()));
            row1.setCell2(OMSUtil.blankIfNull(values.get("model_line1").getValue()));
            row1.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line1").getValue()));
            row1.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line1").getValue()));
            row1.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line1").getValue()));

            row2.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line2").getValue()));
            row2.setCell2(OMSUtil.blankIfNull(values.get("model_line2").getValue()));
            row2.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line2").getValue()));
            row2.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line2").getValue()));
            row2.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line2").getValue()));

            row3.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line3").getValue()));
            row3.setCell2(OMSUtil.blankIfNull(values.get("model_line3").getValue()));
            row3.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line3").getValue()));
            row3.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line3").getValue()));
            row3.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line3").getValue()));

            row4.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line4").getValue()));
            row4.setCell2(OMSUtil.blankIfNull(values.get("model_line4").getValue()));
            row4.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line4").getValue()));
            row4.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line4").getValue()));
            row4.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line4").getValue()));

            row5.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line5").getValue()));
            row5.setCell2(OMSUtil.blankIfNull(values.get("model_line5").getValue()));
            row5.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line5").getValue()));
            row5.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line5").getValue()));
            row5.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line5").getValue()));

            row6.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line6").getValue()));
            row6.setCell2(OMSUtil.blankIfNull(values.get("model_line6").getValue()));
            row6.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line6").getValue()));
            row6.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line6").getValue()));
            row6.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line6").getValue()));

            row7.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line7").getValue()));
            row7.setCell2(OMSUtil.blankIfNull(values.get("model_line7").getValue()));
            row7.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line7").getValue()));
            row7.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line7").getValue()));
            row7.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line7").getValue()));

            table2.setRow1(row1);
            table2.setRow2(row2);
            table2.setRow3(row3);
            table2.setRow4(row4);
            table2.setRow5(row5);
            table2.setRow6(row6);
            table2.setRow7(row7);

            equipmentSpec.setTable2(table2);

            section4.setEquipmentSpec(equipmentSpec);

            // The delivery signature is blank like every other signature. Only the delivery date
            // comes from input, from deliveryDate.
            proofOfDelivery.setSignature("");
            proofOfDelivery.setDate(replaceHyphensInDate(values.get("deliveryDate").getValue()));

            section4.setProofOfDelivery(proofOfDelivery);

            // Section1 and Section3And4 get fixed strings on every export. The 2A to 2F entries
            // and the repair quote follow their own fields, section2a through section2f and
            // repairQuote.
            pageAttachments.setSection1("section1");
            pageAttachments.setSection2A(OMSUtil.blankIfNull(values.get("section2a").getValue()));
            pageAttachments.setSection2B(OMSUtil.blankIfNull(values.get("section2b").getValue()));
            pageAttachments.setSection2C(OMSUtil.blankIfNull(values.get("section2c").getValue()));
            pageAttachments.setSection2D(OMSUtil.blankIfNull(values.get("section2d").getValue()));
            pageAttachments.setSection2E(OMSUtil.blankIfNull(values.get("section2e").getValue()));
            pageAttachments.setSection2F(OMSUtil.blankIfNull(values.get("section2f").getValue()));
            pageAttachments.setSection3And4("section3and4");
            pageAttachments.setRepairQuote(OMSUtil.blankIfNull(values.get("repairQuote").getValue()));

            section4.setPagesAttachments(pageAttachments);

            // The version written here is whichever value the osas check left, 202301 or 201507.
            form.setDeviceCategory(DEVICE_CATEGORY);
            form.setVersionNumber(RESPIRATORY_VERSION_NUMBER);
            form.setSection1(section1);
            form.setSection2(section2);
            form.setSection3(section3);
            form.setSection4(section4);

            form1.setForm(form);

            // The context is built for the respiratory Form1 class so it can bind form1;
            // marshalling then follows the same property and header steps as the other branches.
            JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.respiratoryEquipment.Form1.class);
            // Marshal the form object to an XML file
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

            setXMLHeader(jaxbMarshaller);

            jaxbMarshaller.marshal(form1, file);
		}
		else {
            // The hearing-device layout defaults to version 202305. containsKey tests for the
            // patientPhysicianSurname key whatever its value, and finding it drops the version to
            // 202301. This one number later chooses between the two replacement-reason elements
            // and decides whether physician and audiologist blocks are written.
            long VERSION_NUMBER = 202305;
            if (values.containsKey("patientPhysicianSurname")) {
                VERSION_NUMBER = 202301;
            }
            // HD is written for every context that reaches this branch, including null and any
            // validator type not tested above.
            String DEVICE_CATEGORY = "HD";

            com.norvaza.oms.common.adp.Form1 form1 = new com.norvaza.oms.common.adp.Form1();
            com.norvaza.oms.common.adp.Form1.Form form = new com.norvaza.oms.common.adp.Form1.Form();

            com.norvaza.oms.common.adp.Form1.Form.Section2 section2 = new com.norvaza.oms.common.adp.Form1.Form.Section2();
            com.norvaza.oms.common.adp.Form1.Form.Section4 section4 = new com.norvaza.oms.common.adp.Form1.Form.Section4();

            com.norvaza.oms.common.adp.Form1.Form.Section1 section1 = new com.norvaza.oms.common.adp.Form1.Form.Section1();
            // Section1 reads the same applicant keys as the other three branches.
            section1.setApplicantLastname(OMSUtil.blankIfNull(values.get("patientSurname").getValue()));
            section1.setApplicantFirstname(OMSUtil.blankIfNull(values.get("patientGivenName").getValue()));
            section1.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("patientInitial").getValue()));
            section1.setHealthNo(OMSUtil.blankIfNull(values.get("patientHealthCard").getValue()));
            section1.setVersionNo(OMSUtil.blankIfNull(values.get("patientHealthCardVersion").getValue()));
            section1.setDateOfBirth(replaceHyphensInDate(values.get("patientBirthdate").getValue()));
            section1.setNameLTCH(OMSUtil.blankIfNull(values.get("longtermName").getValue()));
            section1.setUnitNo(OMSUtil.blankIfNull(values.get("patientUnit").getValue()));
            section1.setStreetNo(OMSUtil.blankIfNull(values.get("patientStreetNo").getValue()));
            section1.setStreetName(OMSUtil.blankIfNull(values.get("patientStreet").getValue()));
            section1.setRrRoute(OMSUtil.blankIfNull(values.get("lot").getValue()));
            section1.setCity(OMSUtil.blankIfNull(values.get("patientCity").getValue()));
            section1.setProvince(OMSUtil.blankIfNull(values.get("patientProvince").getValue()));
            section1.setPostalCode(formatADPPostalCode(values.get("patientPostalCode").getValue()));
            section1.setHomePhone(formatADPPhoneNumber(values.get("patientPhoneNumber").getValue()));
            section1.setBusPhone(formatADPPhoneNumber(values.get("patientWorkTelephone").getValue()));
            section1.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientWorkExtension").getValue()));

            // The hearing benefit block has only the four shared questions, without the
            // respiratory Q4 and Q5.
            com.norvaza.oms.common.adp.Form1.Form.Section1.ConfirmationOfBenefit confOfBenefit = new com.norvaza.oms.common.adp.Form1.Form.Section1.ConfirmationOfBenefit();
            confOfBenefit.setQ1Yn(OMSUtil.blankIfNull(values.get("soass").getValue()));
            confOfBenefit.setQ1Ifyes(OMSUtil.blankIfNull(values.get("owp").getValue()));
            confOfBenefit.setQ2Yn(OMSUtil.blankIfNull(values.get("coveredByWSIB").getValue()));
            confOfBenefit.setQ3Yn(OMSUtil.blankIfNull(values.get("coveredByVAC").getValue()));
            section1.setConfirmationOfBenefit(confOfBenefit);

            com.norvaza.oms.common.adp.Form1.Form.Section2.HearingAids aids = new com.norvaza.oms.common.adp.Form1.Form.Section2.HearingAids();
            // Both styles start as empty strings. If no field names a style, every hearing-aid
            // element below is then written blank, and equalsIgnoreCase is never called on a null.
            String haStyleLeft = "", haStyleRight = "";

            // When a single hearingAidStyleLeft field exists, its value names the left style
            // directly, and hearingAidStyleRight must then exist too. Otherwise the loop probes
            // one field per styleMap key, named hearingAidStyleLeft or hearingAidStyleRight
            // followed by the key.
            if (values.get("hearingAidStyleLeft") != null) {
                haStyleLeft = OMSUtil.blankIfNull(values.get("hearingAidStyleLeft").getValue());
                haStyleRight = OMSUtil.blankIfNull(values.get("hearingAidStyleRight").getValue());
            } else {
                // A side takes the key of any probed field whose value is not null. If several are
                // non-null, the key iterated last wins, and HashMap gives no fixed iteration
                // order. Every probed field must exist in values, or get returns null and getValue
                // throws. Example: with key ITE and a value in hearingAidStyleRightITE,
                // haStyleRight becomes ITE.
                for (Map.Entry<String, String> entry : styleMap.entrySet()) {
                    if (values.get("hearingAidStyleLeft" + entry.getKey()).getValue() != null) {
                        haStyleLeft = OMSUtil.blankIfNull(entry.getKey());
                    }
                    if (values.get("hearingAidStyleRight" + entry.getKey()).getValue() != null) {
                        haStyleRight = OMSUtil.blankIfNull(entry.getKey());
                    }
                }
            }

            // Each style maps to a pair of elements, and a side gets its word, left or right, only
            // when its style equals the code ignoring case. Example: haStyleLeft bte and
            // haStyleRight CIC give behindLeft left and completelyRight right, with the other six
            // blank. An unrecognised style leaves all four of that side's elements blank.
            aids.setBehindLeft(haStyleLeft.equalsIgnoreCase("BTE") ? "left" : "");
            aids.setBehindRight(haStyleRight.equalsIgnoreCase("BTE") ? "right" : "");
            aids.setInearLeft(haStyleLeft.equalsIgnoreCase("ITE") ? "left" : "");
            aids.setInearRight(haStyleRight.equalsIgnoreCase("ITE") ? "right" : "");
            aids.setCanalaidLeft(haStyleLeft.equalsIgnoreCase("ITC") ? "left" : "");
            aids.setCanalaidRight(haStyleRight.equalsIgnoreCase("ITC") ? "right" : "");
            aids.setCompletelyLeft(haStyleLeft.equalsIgnoreCase("CIC") ? "left" : "");
            aids.setCompletelyRight(haStyleRight.equalsIgnoreCase("CIC") ? "right" : "");

            // The Other block groups cochlear implants, bone-anchored aids and other devices, each
            // as its own nested object.
            com.norvaza.oms.common.adp.Form1.Form.Section2.Other other = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Other.Cochlear cochlear = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.Cochlear();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA baha = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwith bahaWith = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwith();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwithout bahaWithout = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.BAHAwithout();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.AbutmentOnly bahaAbutmentOnly = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.BAHA.AbutmentOnly();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Other.OtherDevices otherDevices = new com.norvaza.oms.common.adp.Form1.Form.Section2.Other.OtherDevices();

            // Implant sides are copied as entered. The surgery date goes through
            // replaceHyphensInDate like every other date in this method.
            cochlear.setCochlearLeft(OMSUtil.blankIfNull(values.get("CochlearImplantLeft").getValue()));
            cochlear.setCochlearRight(OMSUtil.blankIfNull(values.get("CochlearImplantRight").getValue()));
            cochlear.setDateOfSurgery(replaceHyphensInDate(values.get("cochlearImplantSurgery").getValue()));

            // Bone-anchored aids come in three variants (with abutment, without abutment,
            // abutment-only replacement), each with its own left and right keys, plus one shared
            // surgery date set on baha.
            bahaWith.setWithabutmentLeft(OMSUtil.blankIfNull(values.get("boneAnchoredHAAbutmentLeft").getValue()));
            bahaWith.setWithabutmentRight(OMSUtil.blankIfNull(values.get("boneAnchoredHAAbutmentRight").getValue()));
            bahaWithout.setWithoutabutmentLeft(OMSUtil.blankIfNull(values.get("boneAnchoredHANoAbutmentLeft").getValue()));
            bahaWithout.setWithoutabutmentRight(OMSUtil.blankIfNull(values.get("boneAnchoredHANoAbutmentRight").getValue()));
            bahaAbutmentOnly.setReplacementLeft(OMSUtil.blankIfNull(values.get("replacementAbutmentOnlyLeft").getValue()));
            bahaAbutmentOnly.setReplacementRight(OMSUtil.blankIfNull(values.get("replacementAbutmentOnlyRight").getValue()));

            baha.setBAHAwith(bahaWith);
            baha.setBAHAwithout(bahaWithout);
            baha.setAbutmentOnly(bahaAbutmentOnly);
            baha.setDateOfSurgery(replaceHyphensInDate(values.get("boneAnchoredHASurgery").getValue()));

            // FM, TTY and flashing-device selections come from hearingAidFM, teletypewriter and
            // flashingDevice.
            otherDevices.setFM(OMSUtil.blankIfNull(values.get("hearingAidFM").getValue()));
            otherDevices.setTTY(OMSUtil.blankIfNull(values.get("teletypewriter").getValue()));

            otherDevices.setFlashDevice(OMSUtil.blankIfNull(values.get("flashingDevice").getValue()));

            other.setCochlear(cochlear);
            other.setBAHA(baha);
            other.setOtherDevices(otherDevices);

            com.norvaza.oms.common.adp.Form1.Form.Section2.Reason reason = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReasonForApplication reasonForApplication = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReasonForApplication();

            // reasonForApplication1 to 3 fill first access, another type and replacement in that
            // order.
            reasonForApplication.setFirstAccess(OMSUtil.blankIfNull(values.get("reasonForApplication1").getValue()));
            reasonForApplication.setAnotherType(OMSUtil.blankIfNull(values.get("reasonForApplication2").getValue()));
            reasonForApplication.setReplacement(OMSUtil.blankIfNull(values.get("reasonForApplication3").getValue()));

            reason.setReasonForApplication(reasonForApplication);

            // The three replacement values are read once, before the version test, so that
            // whichever element is chosen gets the same data. These keys must exist under either
            // version.
            String replacementDevMedical = OMSUtil.blankIfNull(values.get("replacementDevMedical").getValue());
            String replacementDevNormal = OMSUtil.blankIfNull(values.get("replacementDevNormal").getValue());
            String replacementDevVendor = OMSUtil.blankIfNull(values.get("replacementDevVendor").getValue());

            // Version 202301, chosen when patientPhysicianSurname exists, stores the values under
            // ReplacementVisualAids. The default 202305 stores them under ReplacementHearingAids.
            // Only one of the two elements is ever set on reason.
            if (VERSION_NUMBER != 202305) {
                com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementVisualAids replacementVisualAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementVisualAids();
                replacementVisualAids.setChangeinMedical(replacementDevMedical);
                replacementVisualAids.setNormalWear(replacementDevNormal);
                replacementVisualAids.setVendorQuote(replacementDevVendor);

                reason.setReplacementVisualAids(replacementVisualAids);
            } else {
                com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementHearingAids replacementHearingAids = new com.norvaza.oms.common.adp.Form1.Form.Section2.Reason.ReplacementHearingAids();
                replacementHearingAids.setChangeinMedical(replacementDevMedical);
                replacementHearingAids.setNormalWear(replacementDevNormal);
                replacementHearingAids.setVendorQuote(replacementDevVendor);

                reason.setReplacementHearingAids(replacementHearingAids);
            }

            com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation confirmation = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q1 q1 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q1();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q2 q2 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q2();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q3 q3 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q3();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q4 q4 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q4();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q5 q5 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q5();
            com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q6 q6 = new com.norvaza.oms.common.adp.Form1.Form.Section2.Confirmation.Q6();

            // Each confirmation answer is wrapped in its own Q object rather than set on
            // confirmation directly. hearingAidConfirm, FmsConfirm, FmsConfirmDis, AdpRegis,
            // ttyFlashing and ttySpeech fill Q1 to Q6 in that order.
            q1.setQ1(OMSUtil.blankIfNull(values.get("hearingAidConfirm").getValue()));
            q2.setQ2(OMSUtil.blankIfNull(values.get("FmsConfirm").getValue()));
            q3.setQ3(OMSUtil.blankIfNull(values.get("FmsConfirmDis").getValue()));
            q4.setQ4(OMSUtil.blankIfNull(values.get("AdpRegis").getValue()));
            q5.setQ5(OMSUtil.blankIfNull(values.get("ttyFlashing").getValue()));
            q6.setQ6(OMSUtil.blankIfNull(values.get("ttySpeech").getValue()));

            confirmation.setQ1(q1);
            confirmation.setQ2(q2);
            confirmation.setQ3(q3);
            confirmation.setQ4(q4);
            confirmation.setQ5(q5);
            confirmation.setQ6(q6);


            // All four Section2 parts are attached here after filling, as in the orthotics branch.
            section2.setHearingAids(aids);
            section2.setOther(other);
            section2.setReason(reason);
            section2.setConfirmation(confirmation);

            com.norvaza.oms.common.adp.Form1.Form.Section3 section3 = new com.norvaza.oms.common.adp.Form1.Form.Section3();

            com.norvaza.oms.common.adp.Form1.Form.Section3.Sig sig = new com.norvaza.oms.common.adp.Form1.Form.Section3.Sig();
            com.norvaza.oms.common.adp.Form1.Form.Section3.Contact contact = new com.norvaza.oms.common.adp.Form1.Form.Section3.Contact();

            // The applicant signature block matches the other branches: an empty signature, the
            // name from app and the date from applicationDate.
            sig.setSignature("");
            sig.setPerson(OMSUtil.blankIfNull(values.get("app").getValue()));
            sig.setDate(replaceHyphensInDate(values.get("applicationDate").getValue()));

            // The contact block reads the same unprefixed keys, including Ext, as the orthotics
            // and prostheses branches.
            contact.setRelationship(OMSUtil.blankIfNull(values.get("relationship").getValue()));
            contact.setApplicantLastname(OMSUtil.blankIfNull(values.get("lastName").getValue()));
            contact.setApplicantFirstname(OMSUtil.blankIfNull(values.get("firstName").getValue()));
            contact.setApplicantMiddleinitial(OMSUtil.blankIfNull(values.get("middleInitial").getValue()));
            contact.setUnitNo(OMSUtil.blankIfNull(values.get("unitNumber").getValue()));
            contact.setStreetNo(OMSUtil.blankIfNull(values.get("buildingNumber").getValue()));
            contact.setStreetName(OMSUtil.blankIfNull(values.get("streetName").getValue()));
            contact.setRrRoute(OMSUtil.blankIfNull(values.get("lot2").getValue()));
            contact.setCity(OMSUtil.blankIfNull(values.get("city").getValue()));
            contact.setProvince(OMSUtil.blankIfNull(values.get("province").getValue()));
            contact.setPostalCode(formatADPPostalCode(values.get("postalCode").getValue()));
            contact.setHomePhone(formatADPPhoneNumber(values.get("homeTelephone").getValue()));
            contact.setBusPhone(formatADPPhoneNumber(values.get("businessTelephone").getValue()));
            contact.setPhoneExtension(OMSUtil.blankIfNull(values.get("Ext").getValue()));

            section3.setSig(sig);
            section3.setContact(contact);

            // These Section4 objects are written for both versions. The physician and audiologist
            // objects are created inside the version test below, so they exist only when needed.
            com.norvaza.oms.common.adp.Form1.Form.Section4.Authorizer authorizer = new com.norvaza.oms.common.adp.Form1.Form.Section4.Authorizer();
            com.norvaza.oms.common.adp.Form1.Form.Section4.Vendor vendor = new com.norvaza.oms.common.adp.Form1.Form.Section4.Vendor();
            com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec equipmentSpec = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec();
            com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2 table2 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2();
            com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row1 row1 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row1();
            com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row2 row2 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row2();
            com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row3 row3 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row3();
            com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row4 row4 = new com.norvaza.oms.common.adp.Form1.Form.Section4.EquipmentSpec.Table2.Row4();
            com.norvaza.oms.common.adp.Form1.Form.Section4.ProofOfDelivery proofOfDelivery = new com.norvaza.oms.common.adp.Form1.Form.Section4.ProofOfDelivery();

            // Physician and audiologist blocks are built and attached only for version 202301,
            // that is when patientPhysicianSurname is present. Their keys are therefore required
            // only then, and under 202305 section4 has neither block. Example: a map without
            // patientPhysicianSurname never reads audiologistCollegeRegNo.
            if (VERSION_NUMBER != 202305) {
                com.norvaza.oms.common.adp.Form1.Form.Section4.Physician physician = new com.norvaza.oms.common.adp.Form1.Form.Section4.Physician();
                com.norvaza.oms.common.adp.Form1.Form.Section4.Audiologist audiologist = new com.norvaza.oms.common.adp.Form1.Form.Section4.Audiologist();

                physician.setPhysicianLastname(OMSUtil.blankIfNull(values.get("patientPhysicianSurname").getValue()));
                physician.setPhysicianFirstname(OMSUtil.blankIfNull(values.get("patientPhysicianGivenName").getValue()));
                physician.setBusPhone(formatADPPhoneNumber(values.get("patientPhysicianPhoneNumber").getValue()));
                physician.setPhoneExtension(OMSUtil.blankIfNull(values.get("patientPhysicianPhoneNumberExt").getValue()));
                physician.setHealthBilling(OMSUtil.blankIfNull(values.get("patientPhysicianBillingNumber").getValue()));
                physician.setSignature("");
                physician.setDate(replaceHyphensInDate(values.get("authorizerDate").getValue()));

                // The audiologist has its own keys for name, phone, extension, college
                // registration number and signing date. The phone is formatted like the other
                // business phones.
                audiologist.setAudiologistLastname(OMSUtil.blankIfNull(values.get("audiologistLastname").getValue()));
                audiologist.setAudiologistFirstname(OMSUtil.blankIfNull(values.get("audiologistFirstname").getValue()));
                audiologist.setBusPhone(formatADPPhoneNumber(values.get("audiologistPhoneNumber").getValue()));
                audiologist.setPhoneExtension(OMSUtil.blankIfNull(values.get("audiologistPhoneExt").getValue()));
                audiologist.setRegNo(OMSUtil.blankIfNull(values.get("audiologistCollegeRegNo").getValue()));
                audiologist.setSignature("");
                audiologist.setDate(replaceHyphensInDate(values.get("audiologistSignDate").getValue()));

                section4.setPhysician(physician);
                section4.setAudiologist(audiologist);
            }

            authorizer.setAuthorizerLastname(OMSUtil.blankIfNull(values.get("authorizerLastname").getValue()));
            authorizer.setAuthorizerFirstname(OMSUtil.blankIfNull(values.get("authorizerFirstname").getValue()));
            // The authorizer phone uses an authorizerPhoneNumber field when one exists and
            // otherwise falls back to clinicPhoneNumber. The null test keeps getValue from being
            // called on a missing field. Example: with only clinicPhoneNumber present, authorizer
            // and vendor get the same business phone.
            authorizer.setBusPhone(formatADPPhoneNumber((values.get("authorizerPhoneNumber") != null) ? values.get("authorizerPhoneNumber").getValue() : values.get("clinicPhoneNumber").getValue()));
            authorizer.setPhoneExtension(OMSUtil.blankIfNull(values.get("authorizeExt").getValue()));
            authorizer.setAdpNo(OMSUtil.blankIfNull(values.get("authorizerADPNumber").getValue()));
            authorizer.setSignature("");
            authorizer.setDate(replaceHyphensInDate((values.get("assessmentDate").getValue())));

            // The vendor block uses the lowercase-n representative keys and adds the invoice
            // number, as the respiratory vendor does.
            vendor.setVendorBusName(OMSUtil.blankIfNull(values.get("clinicName").getValue()));
            vendor.setAdpVendorRegNo(OMSUtil.blankIfNull(values.get("vendorADPNumber").getValue()));
            vendor.setVendorLastname(OMSUtil.blankIfNull(values.get("vendorRepresentativeLastname").getValue()));
            vendor.setVendorFirstname(OMSUtil.blankIfNull(values.get("vendorRepresentativeFirstname").getValue()));
            vendor.setPositionTitle(OMSUtil.blankIfNull(values.get("vendorRepresentativeTitle").getValue()));
            vendor.setBusPhone(formatADPPhoneNumber(values.get("clinicPhoneNumber").getValue()));
            vendor.setPhoneExtension(OMSUtil.blankIfNull(values.get("vendorExt").getValue()));
            vendor.setVendorLocation(OMSUtil.blankIfNull(values.get("clinicAddress").getValue()));
            vendor.setSignature("");
            vendor.setDate(replaceHyphensInDate(values.get("vendorDate").getValue()));
            vendor.setInvoiceNo(OMSUtil.blankIfNull(values.get("orderInvoiceNumber").getValue()));

            // side_line1 to side_line4 each choose one of three elements per equipment row. LEFT,
            // RIGHT and Other, compared ignoring case, write left, right or na. Any other value,
            // including an empty one, leaves all three blank. Example: side_line2 holding right
            // sets row2Right to right and blanks row2Left and row2Na.
            String sl1 = OMSUtil.blankIfNull(values.get("side_line1").getValue());
            String sl2 = OMSUtil.blankIfNull(values.get("side_line2").getValue());
            String sl3 = OMSUtil.blankIfNull(values.get("side_line3").getValue());
            String sl4 = OMSUtil.blankIfNull(values.get("side_line4").getValue());

            row1.setRow1Left(sl1.equalsIgnoreCase("LEFT") ? "left" : "");
            row1.setRow1Right(sl1.equalsIgnoreCase("RIGHT") ? "right" : "");
            row1.setRow1Na(sl1.equalsIgnoreCase("Other") ? "na" : "");
            row1.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line1").getValue()));
            row1.setCell2(OMSUtil.blankIfNull(values.get("model_line1").getValue()));
            row1.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line1").getValue()));
            row1.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line1").getValue()));
            row1.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line1").getValue()));

            row2.setRow2Left(sl2.equalsIgnoreCase("LEFT") ? "left" : "");
            row2.setRow2Right(sl2.equalsIgnoreCase("RIGHT") ? "right" : "");
            row2.setRow2Na(sl2.equalsIgnoreCase("Other") ? "na" : "");
            row2.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line2").getValue()));
            row2.setCell2(OMSUtil.blankIfNull(values.get("model_line2").getValue()));
            row2.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line2").getValue()));
            row2.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line2").getValue()));
            row2.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line2").getValue()));

            row3.setRow3Left(sl3.equalsIgnoreCase("LEFT") ? "left" : "");
            row3.setRow3Right(sl3.equalsIgnoreCase("RIGHT") ? "right" : "");
            row3.setRow3Na(sl3.equalsIgnoreCase("Other") ? "na" : "");
            row3.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line3").getValue()));
            row3.setCell2(OMSUtil.blankIfNull(values.get("model_line3").getValue()));
            row3.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line3").getValue()));
            row3.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line3").getValue()));
            row3.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line3").getValue()));

            row4.setRow4Left(sl4.equalsIgnoreCase("LEFT") ? "left" : "");
            row4.setRow4Right(sl4.equalsIgnoreCase("RIGHT") ? "right" : "");
            row4.setRow4Na(sl4.equalsIgnoreCase("Other") ? "na" : "");
            row4.setCell1(OMSUtil.blankIfNull(values.get("benefitCode_line4").getValue()));
            row4.setCell2(OMSUtil.blankIfNull(values.get("model_line4").getValue()));
            row4.setCell3(OMSUtil.blankIfNull(values.get("serialNumber_line4").getValue()));
            row4.setCell4(OMSUtil.blankIfNull(values.get("adpCoverage_line4").getValue()));
            row4.setCell5(OMSUtil.blankIfNull(values.get("billToClient_line4").getValue()));

            // The hearing table has four rows, against seven in the respiratory branch, so keys
            // ending _line5 and above are never read here.
            table2.setRow1(row1);
            table2.setRow2(row2);
            table2.setRow3(row3);
            table2.setRow4(row4);

            equipmentSpec.setTable2(table2);

            // Proof of delivery keeps a blank signature, with the date taken from deliveryDate.
            proofOfDelivery.setSignature("");
            proofOfDelivery.setDate(replaceHyphensInDate(values.get("deliveryDate").getValue()));

            // Authorizer, vendor, equipment table and delivery proof are attached under both
            // versions. Physician and audiologist were attached earlier, and only under 202301.
            section4.setAuthorizer(authorizer);
            section4.setVendor(vendor);
            section4.setEquipmentSpec(equipmentSpec);
            section4.setProofOfDelivery(proofOfDelivery);

            form.setDeviceCategory(DEVICE_CATEGORY);
            // VERSION_NUMBER here is the same value that steered the replacement element and the
            // physician and audiologist blocks, so the XML header and its body always agree.
            form.setVersionNumber(VERSION_NUMBER);
            form.setSection1(section1);
            form.setSection2(section2);
            form.setSection3(section3);
            form.setSection4(section4);

            form1.setForm(form);

            // The context binds the hearing-device Form1 class. Marshalling then repeats the
            // formatted, fragment, header and write sequence used by the other branches.
            JAXBContext jaxbContext = JAXBContext.newInstance(com.norvaza.oms.common.adp.Form1.class);


            // Marshal the form object to an XML file
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

            setXMLHeader(jaxbMarshaller);

            jaxbMarshaller.marshal(form1, file);
        }
	}
}
