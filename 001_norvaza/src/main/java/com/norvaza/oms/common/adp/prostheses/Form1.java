/*
 * Describes, as JAXB-bound classes, the XML tree of one prosthesis application form. Form1 is the
 * only class marked as a root element; it holds one Form, which holds a device category, a version
 * number and four sections, each nesting further groups of string fields. Every class uses field
 * access, so JAXB reads and writes the private fields directly, and the getters and setters serve
 * Java code that builds or reads the tree. Each class lists its fields in propOrder, which fixes
 * the child element order and must name exactly the bound fields or the JAXB context will not
 * build. A caller fills the tree through setters and marshals the Form1 instance; null strings and
 * null sub-objects are left out of the XML.
 */
package com.norvaza.oms.common.adp.prostheses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the form file: one {@code form} element, marshalled by
 * {@code GUIUtil.saveADPFormToXMLFile}. Fields and their order follow the order in which that
 * method fills the form.
 */
@XmlRootElement(name = "form1")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"form"})
public class Form1 {

	// The only child of form1. When it is null, marshalling still writes the form1 root but with
	// nothing inside, and reading a file that lacks form leaves it null, so code that calls
	// getForm and walks into the sections must check for null first.
	private Form form;

	// Returns the stored Form itself rather than a copy, so filling sections through the returned
	// reference changes what the next marshal of this root writes.
	public Form getForm() {
		return form;
	}

	// Stores the reference as given. Under field access JAXB sets the field directly when it reads
	// a file, so logic added to this setter would run for Java callers but not during
	// unmarshalling.
	public void setForm(Form form) {
		this.form = form;
	}

	/**
	 * The {@code form} element of {@code Form1}.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"deviceCategory", "versionNumber", "section1", "section2", "section3", "section4"})
	public static class Form {

		// First child of form, written before versionNumber because propOrder lists it first. It
		// is free text; nothing in these classes compares it against a fixed set of categories, so
		// a misspelt value is written and read back unchanged.
		private String deviceCategory;
		// A primitive long, unlike every leaf value below it, which are all strings. It cannot be
		// null, so it is always written, as 0 when never set, and a file missing the element reads
		// back as 0; code cannot tell an absent version from an explicit 0.
		private long versionNumber;
		// The four section references follow versionNumber in the order section1 to section4. A
		// null section is skipped in the output, while a non-null section with nothing set is
		// written as an empty element, so the two cases look different in the file.
		private Section1 section1;
		private Section2 section2;
		// Section3 holds only the sig and contact objects; if this object is set but both of those
		// are null, the file gets an empty section3 element.
		private Section3 section3;
		// Section4 groups the signer blocks; a fresh Section4 with no children set still produces
		// an empty section4 element, unlike leaving this field null.
		private Section4 section4;

		// Returns null when no category was set or the file that was read had none.
		public String getDeviceCategory() {
			return deviceCategory;
		}

		// Stores the category text as passed, with no trimming, so a value with surrounding spaces
		// is written with those spaces.
		public void setDeviceCategory(String deviceCategory) {
			this.deviceCategory = deviceCategory;
		}

		// Returns 0 both for a newly built Form and for one read from a file that had no
		// versionNumber element.
		public long getVersionNumber() {
			return versionNumber;
		}

		// Any long is accepted, negatives included, since no range check is made; the value is
		// written in decimal, so 7 becomes the text 7 inside versionNumber.
		public void setVersionNumber(long versionNumber) {
			this.versionNumber = versionNumber;
		}

		// Returns the live Section1, so callers may fill it in place without calling setSection1
		// again.
		public Section1 getSection1() {
			return section1;
		}

		// Replacing the section drops the old instance from this tree; nothing merges old and new
		// values, so fields set only on the old one no longer reach the output.
		public void setSection1(Section1 section1) {
			this.section1 = section1;
		}

		// Returns null until a Section2 is set or read; there is no lazy creation of an empty
		// section here.
		public Section2 getSection2() {
			return section2;
		}

		// Replaces the whole clinical section at once; passing null removes section2 from the
		// file.
		public void setSection2(Section2 section2) {
			this.section2 = section2;
		}

		// Returns the Section3 that carries the signature and contact blocks, or null.
		public Section3 getSection3() {
			return section3;
		}

		// A new Section3 replaces sig and contact together, since both live on that one object.
		public void setSection3(Section3 section3) {
			this.section3 = section3;
		}

		// Returns null when no signer blocks were set; callers reaching for a vendor or physician
		// through it must check this first.
		public Section4 getSection4() {
			return section4;
		}

		// Stores the signer container as given; its four children are set separately on the
		// Section4 object.
		public void setSection4(Section4 section4) {
			this.section4 = section4;
		}

		/**
		 * The {@code section1} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"applicantLastname", "applicantFirstname", "applicantMiddleinitial", "healthNo", "versionNo", "dateOfBirth", "nameLTCH", "unitNo", "streetNo", "streetName", "rrRoute", "city", "province", "postalCode", "homePhone", "busPhone", "phoneExtension", "confirmationOfBenefit"})
		public static class Section1 {

			// Applicant identity opens section1. Element names are the Java field names exactly,
			// so renaming a field renames its XML element, and the new name must also replace the
			// old one in propOrder or the JAXB context will not build.
			private String applicantLastname;
			// Each name part is its own element; no combined name is built here, so display code
			// has to join last, first and middle initial itself.
			private String applicantFirstname;
			private String applicantMiddleinitial;
			// Kept as text so leading zeros survive: a value such as 0012 is written and read back
			// as 0012, which a numeric field would turn into 12.
			private String healthNo;
			// A String distinct from Form.versionNumber, which is a long one level higher; the two
			// are separate elements and nothing here keeps them in step.
			private String versionNo;
			// Stored as text with no date type, so the file holds whatever pattern the caller
			// writes and reading gives the same text back without parsing.
			private String dateOfBirth;
			// Written between dateOfBirth and unitNo as propOrder lists it; its element name is
			// the field name with its capitals as they stand.
			private String nameLTCH;
			// Address parts run unitNo, streetNo, streetName, rrRoute, city, province, postalCode.
			// Each is separate and may be null, in which case only that element is dropped and the
			// rest keep their order.
			private String unitNo;
			private String streetNo;
			private String streetName;
			private String rrRoute;
			private String city;
			// Province is free text with no code list, so an abbreviation and a full name are both
			// accepted and written as given.
			private String province;
			// Written as given, with no normalising of case or of spacing between its parts.
			private String postalCode;
			// Phone numbers are strings with no format check, so brackets, dashes and spaces are
			// kept exactly as entered.
			private String homePhone;
			private String busPhone;
			// Follows busPhone in the output, but nothing links the two; an extension is written
			// even when busPhone is null.
			private String phoneExtension;
			// Last child of section1, written as its own nested element. When null the question
			// answers are left out altogether instead of appearing as an empty block.
			private ConfirmationOfBenefit confirmationOfBenefit;

			// Returns null for a name that was never set or was absent in the file; callers that
			// join names should check each part.
			public String getApplicantLastname() {
				return applicantLastname;
			}

			// Stores the name as given; trimming or case changes, if wanted, are up to the caller.
			public void setApplicantLastname(String applicantLastname) {
				this.applicantLastname = applicantLastname;
			}

			public String getApplicantFirstname() {
				return applicantFirstname;
			}

			public void setApplicantFirstname(String applicantFirstname) {
				this.applicantFirstname = applicantFirstname;
			}

			// Returns the middle initial as stored; nothing limits it to a single character.
			public String getApplicantMiddleinitial() {
				return applicantMiddleinitial;
			}

			public void setApplicantMiddleinitial(String applicantMiddleinitial) {
				this.applicantMiddleinitial = applicantMiddleinitial;
			}

			// Returns the stored number text unchanged, including any spaces or separators the
			// caller set.
			public String getHealthNo() {
				return healthNo;
			}

			public void setHealthNo(String healthNo) {
				this.healthNo = healthNo;
			}

			public String getVersionNo() {
				return versionNo;
			}

			public void setVersionNo(String versionNo) {
				this.versionNo = versionNo;
			}

			// Returns the date text exactly as stored; compare or sort dates only after parsing,
			// since text order need not match date order.
			public String getDateOfBirth() {
				return dateOfBirth;
			}

			public void setDateOfBirth(String dateOfBirth) {
				this.dateOfBirth = dateOfBirth;
			}

			// Returns the nameLTCH text or null; the contact block in section3 has no field of
			// this name.
			public String getNameLTCH() {
				return nameLTCH;
			}

			public void setNameLTCH(String nameLTCH) {
				this.nameLTCH = nameLTCH;
			}

			public String getUnitNo() {
				return unitNo;
			}

			public void setUnitNo(String unitNo) {
				this.unitNo = unitNo;
			}

			public String getStreetNo() {
				return streetNo;
			}

			public void setStreetNo(String streetNo) {
				this.streetNo = streetNo;
			}

			public String getStreetName() {
				return streetName;
			}

			public void setStreetName(String streetName) {
				this.streetName = streetName;
			}

			public String getRrRoute() {
				return rrRoute;
			}

			// rrRoute is independent of streetNo and streetName; all three may be set at once and
			// all are written.
			public void setRrRoute(String rrRoute) {
				this.rrRoute = rrRoute;
			}

			public String getCity() {
				return city;
			}

			public void setCity(String city) {
				this.city = city;
			}

			public String getProvince() {
				return province;
			}

			public void setProvince(String province) {
				this.province = province;
			}

			public String getPostalCode() {
				return postalCode;
			}

			// Stores the postal code as given; spaces and letter case are not normalised.
			public void setPostalCode(String postalCode) {
				this.postalCode = postalCode;
			}

			public String getHomePhone() {
				return homePhone;
			}

			public void setHomePhone(String homePhone) {
				this.homePhone = homePhone;
			}

			public String getBusPhone() {
				return busPhone;
			}

			public void setBusPhone(String busPhone) {
				this.busPhone = busPhone;
			}

			// Returns the extension text even when no business phone is stored.
			public String getPhoneExtension() {
				return phoneExtension;
			}

			public void setPhoneExtension(String phoneExtension) {
				this.phoneExtension = phoneExtension;
			}

			// Returns the nested object itself, so setting its answers through this reference
			// changes what section1 writes.
			public ConfirmationOfBenefit getConfirmationOfBenefit() {
				return confirmationOfBenefit;
			}

			// Passing null drops the whole confirmationOfBenefit element from the next marshal.
			public void setConfirmationOfBenefit(ConfirmationOfBenefit confirmationOfBenefit) {
				this.confirmationOfBenefit = confirmationOfBenefit;
			}

			/**
			 * The {@code confirmationOfBenefit} element of {@code Section1}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1Yn", "q1Ifyes", "q2Yn", "q3Yn"})
			public static class ConfirmationOfBenefit {

				// Answers are strings, not booleans, so any text, an empty string or null is
				// accepted. An empty string is written as an empty element while null omits the
				// element, so the two read back differently.
				private String q1Yn;
				// Written between q1Yn and q2Yn. Nothing here ties it to the value of q1Yn; it is
				// stored and written whatever q1Yn holds, including when q1Yn is null.
				private String q1Ifyes;
				// q2Yn and q3Yn have no text companions, so any explanation for those answers has
				// no field in this block.
				private String q2Yn;
				private String q3Yn;

				// Returns the raw answer text; callers must agree on its spelling, since no
				// constant or enum restricts it.
				public String getQ1Yn() {
					return q1Yn;
				}

				public void setQ1Yn(String q1Yn) {
					this.q1Yn = q1Yn;
				}

				// Returns null when the follow-up text was never set, even if q1Yn was.
				public String getQ1Ifyes() {
					return q1Ifyes;
				}

				public void setQ1Ifyes(String q1Ifyes) {
					this.q1Ifyes = q1Ifyes;
				}

				// Returns the second answer independently of the first; reading it never consults
				// q1Yn.
				public String getQ2Yn() {
					return q2Yn;
				}

				public void setQ2Yn(String q2Yn) {
					this.q2Yn = q2Yn;
				}

				// Returns the last answer of the block, which is written after q2Yn.
				public String getQ3Yn() {
					return q3Yn;
				}

				public void setQ3Yn(String q3Yn) {
					this.q3Yn = q3Yn;
				}
			}
		}

		/**
		 * The {@code section2} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"diagnosis", "amputationType", "surgeryType", "surgeryDate", "conventionalLimb", "externallyPowered", "deviceModified", "description", "technicalTime", "clinicalTime", "materialsCost", "totalCost", "hybridCombination", "deviceRequired"})
		public static class Section2 {

			// Fourteen plain strings written from diagnosis to deviceRequired in propOrder order,
			// each as a separate element named after its field.
			private String diagnosis;
			private String amputationType;
			private String surgeryType;
			// Kept as text like dateOfBirth in section1; there is no parsing, so a date in any
			// pattern is stored and nothing compares it with other dates.
			private String surgeryDate;
			// conventionalLimb, externallyPowered and deviceModified are strings rather than
			// booleans, so a choice is stored as whatever marker text the caller uses, and null
			// means the element is left out.
			private String conventionalLimb;
			private String externallyPowered;
			private String deviceModified;
			// Free-form text written after deviceModified; long text is written in full, as the
			// class sets no length limit.
			private String description;
			// Times and costs are strings and the class does no arithmetic: technicalTime,
			// clinicalTime and materialsCost do not feed totalCost, which holds exactly the text
			// the caller set.
			private String technicalTime;
			private String clinicalTime;
			private String materialsCost;
			// Not derived from anything above. If materialsCost is 120 and this is never set, the
			// file has a materialsCost element but no totalCost element.
			private String totalCost;
			// Written after totalCost and before deviceRequired, stored as free text.
			private String hybridCombination;
			// The last element of section2 when set.
			private String deviceRequired;

			public String getDiagnosis() {
				return diagnosis;
			}

			public void setDiagnosis(String diagnosis) {
				this.diagnosis = diagnosis;
			}

			public String getAmputationType() {
				return amputationType;
			}

			// Stores the amputation type text; no list of allowed values is applied.
			public void setAmputationType(String amputationType) {
				this.amputationType = amputationType;
			}

			public String getSurgeryType() {
				return surgeryType;
			}

			public void setSurgeryType(String surgeryType) {
				this.surgeryType = surgeryType;
			}

			// Returns the surgery date text as stored; no parsing or conversion happens here.
			public String getSurgeryDate() {
				return surgeryDate;
			}

			public void setSurgeryDate(String surgeryDate) {
				this.surgeryDate = surgeryDate;
			}

			public String getConventionalLimb() {
				return conventionalLimb;
			}

			public void setConventionalLimb(String conventionalLimb) {
				this.conventionalLimb = conventionalLimb;
			}

			public String getExternallyPowered() {
				return externallyPowered;
			}

			public void setExternallyPowered(String externallyPowered) {
				this.externallyPowered = externallyPowered;
			}

			public String getDeviceModified() {
				return deviceModified;
			}

			public void setDeviceModified(String deviceModified) {
				this.deviceModified = deviceModified;
			}

			public String getDescription() {
				return description;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			// Returns the time text as set; no field records its unit, so writer and reader must
			// agree on one.
			public String getTechnicalTime() {
				return technicalTime;
			}

			public void setTechnicalTime(String technicalTime) {
				this.technicalTime = technicalTime;
			}

			public String getClinicalTime() {
				return clinicalTime;
			}

			// Stores clinical time text independently of technicalTime; neither is summed with the
			// other.
			public void setClinicalTime(String clinicalTime) {
				this.clinicalTime = clinicalTime;
			}

			public String getMaterialsCost() {
				return materialsCost;
			}

			public void setMaterialsCost(String materialsCost) {
				this.materialsCost = materialsCost;
			}

			// Returns the stored text; parse it before adding or comparing, because as strings 99
			// sorts after 100.
			public String getTotalCost() {
				return totalCost;
			}

			// Sets the total as text; it is not checked against materialsCost or the time fields.
			public void setTotalCost(String totalCost) {
				this.totalCost = totalCost;
			}

			public String getHybridCombination() {
				return hybridCombination;
			}

			public void setHybridCombination(String hybridCombination) {
				this.hybridCombination = hybridCombination;
			}

			public String getDeviceRequired() {
				return deviceRequired;
			}

			// Stores the text as given; setting null removes deviceRequired from the end of
			// section2.
			public void setDeviceRequired(String deviceRequired) {
				this.deviceRequired = deviceRequired;
			}

			/**
			 * The {@code nonlaminated} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"ankleL", "ankleLtext", "ankleR", "ankleRtext", "tibialL", "tibialLtext", "tibialR", "tibialRtext", "kneeL", "kneeLtext", "kneeR", "kneeRtext", "femoralL", "femoralLtext", "femoralR", "femoralRtext", "hipL", "hipLtext", "hipR", "hipRtext", "pelvisL", "pelvisLtext", "pelvisR", "pelvisRtext"})
			public static class Nonlaminated {

				// Each site has four fields in a fixed pattern: a left marker, its left text, a
				// right marker and its right text. For ankle that is ankleL, ankleLtext, ankleR,
				// ankleRtext, and propOrder writes six such groups, twenty-four elements, from
				// ankle to pelvis.
				private String ankleL;
				// The text sits beside its marker in the output but is independent of it, so a
				// text can be written while its marker is null and the reverse.
				private String ankleLtext;
				private String ankleR;
				private String ankleRtext;
				private String tibialL;
				private String tibialLtext;
				private String tibialR;
				private String tibialRtext;
				// knee follows tibial and precedes femoral as propOrder spells out; reordering
				// these declarations without changing propOrder does not change the output order.
				private String kneeL;
				private String kneeLtext;
				private String kneeR;
				private String kneeRtext;
				private String femoralL;
				private String femoralLtext;
				private String femoralR;
				private String femoralRtext;
				private String hipL;
				private String hipLtext;
				private String hipR;
				private String hipRtext;
				// pelvis is the last group, so pelvisRtext is the last element of this block when
				// set.
				private String pelvisL;
				private String pelvisLtext;
				private String pelvisR;
				private String pelvisRtext;

				// Returns the left ankle marker as stored; the class gives it no meaning beyond
				// its text.
				public String getAnkleL() {
					return ankleL;
				}

				public void setAnkleL(String ankleL) {
					this.ankleL = ankleL;
				}

				// Returns the text that goes with the left ankle marker, or null if none was set.
				public String getAnkleLtext() {
					return ankleLtext;
				}

				public void setAnkleLtext(String ankleLtext) {
					this.ankleLtext = ankleLtext;
				}

				public String getAnkleR() {
					return ankleR;
				}

				public void setAnkleR(String ankleR) {
					this.ankleR = ankleR;
				}

				public String getAnkleRtext() {
					return ankleRtext;
				}

				public void setAnkleRtext(String ankleRtext) {
					this.ankleRtext = ankleRtext;
				}

				public String getTibialL() {
					return tibialL;
				}

				public void setTibialL(String tibialL) {
					this.tibialL = tibialL;
				}

				public String getTibialLtext() {
					return tibialLtext;
				}

				public void setTibialLtext(String tibialLtext) {
					this.tibialLtext = tibialLtext;
				}

				public String getTibialR() {
					return tibialR;
				}

				public void setTibialR(String tibialR) {
					this.tibialR = tibialR;
				}

				public String getTibialRtext() {
					return tibialRtext;
				}

				public void setTibialRtext(String tibialRtext) {
					this.tibialRtext = tibialRtext;
				}

				public String getKneeL() {
					return kneeL;
				}

				public void setKneeL(String kneeL) {
					this.kneeL = kneeL;
				}

				public String getKneeLtext() {
					return kneeLtext;
				}

				public void setKneeLtext(String kneeLtext) {
					this.kneeLtext = kneeLtext;
				}

				public String getKneeR() {
					return kneeR;
				}

				public void setKneeR(String kneeR) {
					this.kneeR = kneeR;
				}

				public String getKneeRtext() {
					return kneeRtext;
				}

				public void setKneeRtext(String kneeRtext) {
					this.kneeRtext = kneeRtext;
				}

				public String getFemoralL() {
					return femoralL;
				}

				public void setFemoralL(String femoralL) {
					this.femoralL = femoralL;
				}

				public String getFemoralLtext() {
					return femoralLtext;
				}

				public void setFemoralLtext(String femoralLtext) {
					this.femoralLtext = femoralLtext;
				}

				public String getFemoralR() {
					return femoralR;
				}

				public void setFemoralR(String femoralR) {
					this.femoralR = femoralR;
				}

				public String getFemoralRtext() {
					return femoralRtext;
				}

				public void setFemoralRtext(String femoralRtext) {
					this.femoralRtext = femoralRtext;
				}

				public String getHipL() {
					return hipL;
				}

				public void setHipL(String hipL) {
					this.hipL = hipL;
				}

				public String getHipLtext() {
					return hipLtext;
				}

				public void setHipLtext(String hipLtext) {
					this.hipLtext = hipLtext;
				}

				public String getHipR() {
					return hipR;
				}

				public void setHipR(String hipR) {
					this.hipR = hipR;
				}

				public String getHipRtext() {
					return hipRtext;
				}

				public void setHipRtext(String hipRtext) {
					this.hipRtext = hipRtext;
				}

				public String getPelvisL() {
					return pelvisL;
				}

				public void setPelvisL(String pelvisL) {
					this.pelvisL = pelvisL;
				}

				public String getPelvisLtext() {
					return pelvisLtext;
				}

				public void setPelvisLtext(String pelvisLtext) {
					this.pelvisLtext = pelvisLtext;
				}

				public String getPelvisR() {
					return pelvisR;
				}

				public void setPelvisR(String pelvisR) {
					this.pelvisR = pelvisR;
				}

				public String getPelvisRtext() {
					return pelvisRtext;
				}

				public void setPelvisRtext(String pelvisRtext) {
					this.pelvisRtext = pelvisRtext;
				}
			}

			/**
			 * The {@code laminated} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"ankleL", "ankleLtext", "ankleR", "ankleRtext", "tibialL", "tibialLtext", "tibialR", "tibialRtext", "kneeL", "kneeLtext", "kneeR", "kneeRtext", "femoralL", "femoralLtext", "femoralR", "femoralRtext", "hipL", "hipLtext", "hipR", "hipRtext", "pelvisL", "pelvisLtext", "pelvisR", "pelvisRtext"})
			public static class Laminated {

				// Same twenty-four fields in the same order as Nonlaminated, but a separate Java
				// type: an instance of one cannot be used where the other is expected, so moving
				// values between them means copying field by field.
				private String ankleL;
				private String ankleLtext;
				private String ankleR;
				private String ankleRtext;
				private String tibialL;
				private String tibialLtext;
				private String tibialR;
				private String tibialRtext;
				private String kneeL;
				private String kneeLtext;
				private String kneeR;
				private String kneeRtext;
				private String femoralL;
				private String femoralLtext;
				private String femoralR;
				private String femoralRtext;
				private String hipL;
				private String hipLtext;
				private String hipR;
				private String hipRtext;
				private String pelvisL;
				private String pelvisLtext;
				private String pelvisR;
				private String pelvisRtext;

				// Accessors mirror those of Nonlaminated name for name, so code written against
				// one compiles against the other once the type name is changed.
				public String getAnkleL() {
					return ankleL;
				}

				public void setAnkleL(String ankleL) {
					this.ankleL = ankleL;
				}

				public String getAnkleLtext() {
					return ankleLtext;
				}

				public void setAnkleLtext(String ankleLtext) {
					this.ankleLtext = ankleLtext;
				}

				public String getAnkleR() {
					return ankleR;
				}

				public void setAnkleR(String ankleR) {
					this.ankleR = ankleR;
				}

				public String getAnkleRtext() {
					return ankleRtext;
				}

				public void setAnkleRtext(String ankleRtext) {
					this.ankleRtext = ankleRtext;
				}

				public String getTibialL() {
					return tibialL;
				}

				public void setTibialL(String tibialL) {
					this.tibialL = tibialL;
				}

				public String getTibialLtext() {
					return tibialLtext;
				}

				public void setTibialLtext(String tibialLtext) {
					this.tibialLtext = tibialLtext;
				}

				public String getTibialR() {
					return tibialR;
				}

				public void setTibialR(String tibialR) {
					this.tibialR = tibialR;
				}

				public String getTibialRtext() {
					return tibialRtext;
				}

				public void setTibialRtext(String tibialRtext) {
					this.tibialRtext = tibialRtext;
				}

				public String getKneeL() {
					return kneeL;
				}

				public void setKneeL(String kneeL) {
					this.kneeL = kneeL;
				}

				public String getKneeLtext() {
					return kneeLtext;
				}

				public void setKneeLtext(String kneeLtext) {
					this.kneeLtext = kneeLtext;
				}

				public String getKneeR() {
					return kneeR;
				}

				public void setKneeR(String kneeR) {
					this.kneeR = kneeR;
				}

				public String getKneeRtext() {
					return kneeRtext;
				}

				public void setKneeRtext(String kneeRtext) {
					this.kneeRtext = kneeRtext;
				}

				public String getFemoralL() {
					return femoralL;
				}

				public void setFemoralL(String femoralL) {
					this.femoralL = femoralL;
				}

				public String getFemoralLtext() {
					return femoralLtext;
				}

				public void setFemoralLtext(String femoralLtext) {
					this.femoralLtext = femoralLtext;
				}

				public String getFemoralR() {
					return femoralR;
				}

				public void setFemoralR(String femoralR) {
					this.femoralR = femoralR;
				}

				public String getFemoralRtext() {
					return femoralRtext;
				}

				public void setFemoralRtext(String femoralRtext) {
					this.femoralRtext = femoralRtext;
				}

				public String getHipL() {
					return hipL;
				}

				public void setHipL(String hipL) {
					this.hipL = hipL;
				}

				public String getHipLtext() {
					return hipLtext;
				}

				public void setHipLtext(String hipLtext) {
					this.hipLtext = hipLtext;
				}

				public String getHipR() {
					return hipR;
				}

				public void setHipR(String hipR) {
					this.hipR = hipR;
				}

				public String getHipRtext() {
					return hipRtext;
				}

				public void setHipRtext(String hipRtext) {
					this.hipRtext = hipRtext;
				}

				public String getPelvisL() {
					return pelvisL;
				}

				public void setPelvisL(String pelvisL) {
					this.pelvisL = pelvisL;
				}

				public String getPelvisLtext() {
					return pelvisLtext;
				}

				public void setPelvisLtext(String pelvisLtext) {
					this.pelvisLtext = pelvisLtext;
				}

				public String getPelvisR() {
					return pelvisR;
				}

				public void setPelvisR(String pelvisR) {
					this.pelvisR = pelvisR;
				}

				public String getPelvisRtext() {
					return pelvisRtext;
				}

				public void setPelvisRtext(String pelvisRtext) {
					this.pelvisRtext = pelvisRtext;
				}
			}

			/**
			 * The {@code laminatedOrNonlaminated} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"additionsL", "additionsLtext", "additionsR", "additionsRtext"})
			public static class LaminatedOrNonlaminated {

				// Only four fields: a left and a right additions marker, each with its text,
				// written additionsL, additionsLtext, additionsR, additionsRtext.
				private String additionsL;
				private String additionsLtext;
				private String additionsR;
				private String additionsRtext;

				// Returns the left additions marker; the right side is held separately and may be
				// set without it.
				public String getAdditionsL() {
					return additionsL;
				}

				public void setAdditionsL(String additionsL) {
					this.additionsL = additionsL;
				}

				public String getAdditionsLtext() {
					return additionsLtext;
				}

				public void setAdditionsLtext(String additionsLtext) {
					this.additionsLtext = additionsLtext;
				}

				public String getAdditionsR() {
					return additionsR;
				}

				public void setAdditionsR(String additionsR) {
					this.additionsR = additionsR;
				}

				public String getAdditionsRtext() {
					return additionsRtext;
				}

				public void setAdditionsRtext(String additionsRtext) {
					this.additionsRtext = additionsRtext;
				}
			}

			/**
			 * The {@code definitiveSockets} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"footL", "footLtext", "footR", "footRtext", "ankleL", "ankleLtext", "ankleR", "ankleRtext", "tibialL", "tibialLtext", "tibialR", "tibialRtext", "vanL", "vanLtext", "vanR", "vanRtext", "kneeL", "kneeLtext", "kneeR", "kneeRtext", "femoralL", "femoralLtext", "femoralR", "femoralRtext", "hipL", "hipLtext", "hipR", "hipRtext", "pelvisL", "pelvisLtext", "pelvisR", "pelvisRtext", "lowerL", "lowerLtext", "lowerR", "lowerRtext", "listedL", "listedLtext", "listedR", "listedRtext", "nlistedL", "nlistedLtext", "nlistedR", "nlistedRtext"})
			public static class DefinitiveSockets {

				// Forty-four fields in eleven groups of four, foot to nlisted, each group in the
				// L, Ltext, R, Rtext pattern. Adding a group means adding four fields and four
				// matching names at the same place in propOrder.
				private String footL;
				private String footLtext;
				private String footR;
				private String footRtext;
				private String ankleL;
				private String ankleLtext;
				private String ankleR;
				private String ankleRtext;
				private String tibialL;
				private String tibialLtext;
				private String tibialR;
				private String tibialRtext;
				// The van group sits between tibial and knee in both the field list and propOrder.
				private String vanL;
				private String vanLtext;
				private String vanR;
				private String vanRtext;
				private String kneeL;
				private String kneeLtext;
				private String kneeR;
				private String kneeRtext;
				private String femoralL;
				private String femoralLtext;
				private String femoralR;
				private String femoralRtext;
				private String hipL;
				private String hipLtext;
				private String hipR;
				private String hipRtext;
				private String pelvisL;
				private String pelvisLtext;
				private String pelvisR;
				private String pelvisRtext;
				// lower, listed and nlisted close the block after pelvis and follow the same
				// four-field pattern as the site groups.
				private String lowerL;
				private String lowerLtext;
				private String lowerR;
				private String lowerRtext;
				private String listedL;
				private String listedLtext;
				private String listedR;
				private String listedRtext;
				// nlisted is stored separately from listed; nothing here clears one when the other
				// is set, so both may appear in the file.
				private String nlistedL;
				private String nlistedLtext;
				private String nlistedR;
				private String nlistedRtext;

				// Returns the left foot marker; foot is the first group written in this block.
				public String getFootL() {
					return footL;
				}

				public void setFootL(String footL) {
					this.footL = footL;
				}

				public String getFootLtext() {
					return footLtext;
				}

				public void setFootLtext(String footLtext) {
					this.footLtext = footLtext;
				}

				public String getFootR() {
					return footR;
				}

				public void setFootR(String footR) {
					this.footR = footR;
				}

				public String getFootRtext() {
					return footRtext;
				}

				public void setFootRtext(String footRtext) {
					this.footRtext = footRtext;
				}

				public String getAnkleL() {
					return ankleL;
				}

				// These ankle fields are distinct from the ankle fields of Nonlaminated and
				// Laminated, though they share names; setting one never changes another.
				public void setAnkleL(String ankleL) {
					this.ankleL = ankleL;
				}

				public String getAnkleLtext() {
					return ankleLtext;
				}

				public void setAnkleLtext(String ankleLtext) {
					this.ankleLtext = ankleLtext;
				}

				public String getAnkleR() {
					return ankleR;
				}

				public void setAnkleR(String ankleR) {
					this.ankleR = ankleR;
				}

				public String getAnkleRtext() {
					return ankleRtext;
				}

				public void setAnkleRtext(String ankleRtext) {
					this.ankleRtext = ankleRtext;
				}

				public String getTibialL() {
					return tibialL;
				}

				public void setTibialL(String tibialL) {
					this.tibialL = tibialL;
				}

				public String getTibialLtext() {
					return tibialLtext;
				}

				public void setTibialLtext(String tibialLtext) {
					this.tibialLtext = tibialLtext;
				}

				public String getTibialR() {
					return tibialR;
				}

				public void setTibialR(String tibialR) {
					this.tibialR = tibialR;
				}

				public String getTibialRtext() {
					return tibialRtext;
				}

				public void setTibialRtext(String tibialRtext) {
					this.tibialRtext = tibialRtext;
				}

				// Returns the left van marker of this block, or null when it was never set.
				public String getVanL() {
					return vanL;
				}

				public void setVanL(String vanL) {
					this.vanL = vanL;
				}

				public String getVanLtext() {
					return vanLtext;
				}

				public void setVanLtext(String vanLtext) {
					this.vanLtext = vanLtext;
				}

				public String getVanR() {
					return vanR;
				}

				public void setVanR(String vanR) {
					this.vanR = vanR;
				}

				public String getVanRtext() {
					return vanRtext;
				}

				public void setVanRtext(String vanRtext) {
					this.vanRtext = vanRtext;
				}

				public String getKneeL() {
					return kneeL;
				}

				public void setKneeL(String kneeL) {
					this.kneeL = kneeL;
				}

				public String getKneeLtext() {
					return kneeLtext;
				}

				public void setKneeLtext(String kneeLtext) {
					this.kneeLtext = kneeLtext;
				}

				public String getKneeR() {
					return kneeR;
				}

				public void setKneeR(String kneeR) {
					this.kneeR = kneeR;
				}

				public String getKneeRtext() {
					return kneeRtext;
				}

				public void setKneeRtext(String kneeRtext) {
					this.kneeRtext = kneeRtext;
				}

				public String getFemoralL() {
					return femoralL;
				}

				public void setFemoralL(String femoralL) {
					this.femoralL = femoralL;
				}

				public String getFemoralLtext() {
					return femoralLtext;
				}

				public void setFemoralLtext(String femoralLtext) {
					this.femoralLtext = femoralLtext;
				}

				public String getFemoralR() {
					return femoralR;
				}

				public void setFemoralR(String femoralR) {
					this.femoralR = femoralR;
				}

				public String getFemoralRtext() {
					return femoralRtext;
				}

				public void setFemoralRtext(String femoralRtext) {
					this.femoralRtext = femoralRtext;
				}

				public String getHipL() {
					return hipL;
				}

				public void setHipL(String hipL) {
					this.hipL = hipL;
				}

				public String getHipLtext() {
					return hipLtext;
				}

				public void setHipLtext(String hipLtext) {
					this.hipLtext = hipLtext;
				}

				public String getHipR() {
					return hipR;
				}

				public void setHipR(String hipR) {
					this.hipR = hipR;
				}

				public String getHipRtext() {
					return hipRtext;
				}

				public void setHipRtext(String hipRtext) {
					this.hipRtext = hipRtext;
				}

				public String getPelvisL() {
					return pelvisL;
				}

				public void setPelvisL(String pelvisL) {
					this.pelvisL = pelvisL;
				}

				public String getPelvisLtext() {
					return pelvisLtext;
				}

				public void setPelvisLtext(String pelvisLtext) {
					this.pelvisLtext = pelvisLtext;
				}

				public String getPelvisR() {
					return pelvisR;
				}

				public void setPelvisR(String pelvisR) {
					this.pelvisR = pelvisR;
				}

				public String getPelvisRtext() {
					return pelvisRtext;
				}

				public void setPelvisRtext(String pelvisRtext) {
					this.pelvisRtext = pelvisRtext;
				}

				public String getLowerL() {
					return lowerL;
				}

				public void setLowerL(String lowerL) {
					this.lowerL = lowerL;
				}

				public String getLowerLtext() {
					return lowerLtext;
				}

				public void setLowerLtext(String lowerLtext) {
					this.lowerLtext = lowerLtext;
				}

				public String getLowerR() {
					return lowerR;
				}

				public void setLowerR(String lowerR) {
					this.lowerR = lowerR;
				}

				public String getLowerRtext() {
					return lowerRtext;
				}

				public void setLowerRtext(String lowerRtext) {
					this.lowerRtext = lowerRtext;
				}

				public String getListedL() {
					return listedL;
				}

				public void setListedL(String listedL) {
					this.listedL = listedL;
				}

				public String getListedLtext() {
					return listedLtext;
				}

				public void setListedLtext(String listedLtext) {
					this.listedLtext = listedLtext;
				}

				public String getListedR() {
					return listedR;
				}

				public void setListedR(String listedR) {
					this.listedR = listedR;
				}

				public String getListedRtext() {
					return listedRtext;
				}

				public void setListedRtext(String listedRtext) {
					this.listedRtext = listedRtext;
				}

				// Returns the nlisted marker; its value does not depend on listedL.
				public String getNlistedL() {
					return nlistedL;
				}

				public void setNlistedL(String nlistedL) {
					this.nlistedL = nlistedL;
				}

				public String getNlistedLtext() {
					return nlistedLtext;
				}

				public void setNlistedLtext(String nlistedLtext) {
					this.nlistedLtext = nlistedLtext;
				}

				public String getNlistedR() {
					return nlistedR;
				}

				public void setNlistedR(String nlistedR) {
					this.nlistedR = nlistedR;
				}

				public String getNlistedRtext() {
					return nlistedRtext;
				}

				public void setNlistedRtext(String nlistedRtext) {
					this.nlistedRtext = nlistedRtext;
				}
			}

			/**
			 * The {@code testSockets} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"ankle", "ankleText", "tibial", "tibialText", "knee", "kneeText", "femoral", "femoralText", "hip", "hipText", "pelvis", "pelvisText"})
			public static class TestSockets {

				// No left and right split here: six sites, ankle to pelvis, each with a marker and
				// a Text companion, twelve elements. The suffix is Text with a capital T, unlike
				// the Ltext and Rtext fields of the sided blocks, and element names follow that
				// spelling.
				private String ankle;
				private String ankleText;
				private String tibial;
				private String tibialText;
				private String knee;
				private String kneeText;
				private String femoral;
				private String femoralText;
				private String hip;
				private String hipText;
				private String pelvis;
				private String pelvisText;

				// Returns the unsided ankle marker, or null when it was never set.
				public String getAnkle() {
					return ankle;
				}

				public void setAnkle(String ankle) {
					this.ankle = ankle;
				}

				public String getAnkleText() {
					return ankleText;
				}

				public void setAnkleText(String ankleText) {
					this.ankleText = ankleText;
				}

				public String getTibial() {
					return tibial;
				}

				public void setTibial(String tibial) {
					this.tibial = tibial;
				}

				public String getTibialText() {
					return tibialText;
				}

				public void setTibialText(String tibialText) {
					this.tibialText = tibialText;
				}

				public String getKnee() {
					return knee;
				}

				public void setKnee(String knee) {
					this.knee = knee;
				}

				public String getKneeText() {
					return kneeText;
				}

				public void setKneeText(String kneeText) {
					this.kneeText = kneeText;
				}

				public String getFemoral() {
					return femoral;
				}

				public void setFemoral(String femoral) {
					this.femoral = femoral;
				}

				public String getFemoralText() {
					return femoralText;
				}

				public void setFemoralText(String femoralText) {
					this.femoralText = femoralText;
				}

				public String getHip() {
					return hip;
				}

				public void setHip(String hip) {
					this.hip = hip;
				}

				public String getHipText() {
					return hipText;
				}

				public void setHipText(String hipText) {
					this.hipText = hipText;
				}

				public String getPelvis() {
					return pelvis;
				}

				public void setPelvis(String pelvis) {
					this.pelvis = pelvis;
				}

				public String getPelvisText() {
					return pelvisText;
				}

				public void setPelvisText(String pelvisText) {
					this.pelvisText = pelvisText;
				}
			}

			/**
			 * The {@code supplements} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"foot", "footText", "ankle", "ankleText", "tibial", "tibialText", "van", "vanText", "knee", "kneeText", "femoral", "femoralText", "hip", "hipText", "pelvis", "pelvisText"})
			public static class Supplements {

				// Eight unsided sites, foot to pelvis with van between tibial and knee, each with
				// a Text companion, for sixteen elements.
				private String foot;
				private String footText;
				private String ankle;
				private String ankleText;
				private String tibial;
				private String tibialText;
				private String van;
				private String vanText;
				private String knee;
				private String kneeText;
				private String femoral;
				private String femoralText;
				private String hip;
				private String hipText;
				private String pelvis;
				private String pelvisText;

				// Returns the foot marker, the first element of this block.
				public String getFoot() {
					return foot;
				}

				public void setFoot(String foot) {
					this.foot = foot;
				}

				public String getFootText() {
					return footText;
				}

				public void setFootText(String footText) {
					this.footText = footText;
				}

				public String getAnkle() {
					return ankle;
				}

				public void setAnkle(String ankle) {
					this.ankle = ankle;
				}

				public String getAnkleText() {
					return ankleText;
				}

				public void setAnkleText(String ankleText) {
					this.ankleText = ankleText;
				}

				public String getTibial() {
					return tibial;
				}

				public void setTibial(String tibial) {
					this.tibial = tibial;
				}

				public String getTibialText() {
					return tibialText;
				}

				public void setTibialText(String tibialText) {
					this.tibialText = tibialText;
				}

				// Returns the van marker, written between the tibial and knee pairs.
				public String getVan() {
					return van;
				}

				public void setVan(String van) {
					this.van = van;
				}

				public String getVanText() {
					return vanText;
				}

				public void setVanText(String vanText) {
					this.vanText = vanText;
				}

				public String getKnee() {
					return knee;
				}

				public void setKnee(String knee) {
					this.knee = knee;
				}

				public String getKneeText() {
					return kneeText;
				}

				public void setKneeText(String kneeText) {
					this.kneeText = kneeText;
				}

				public String getFemoral() {
					return femoral;
				}

				public void setFemoral(String femoral) {
					this.femoral = femoral;
				}

				public String getFemoralText() {
					return femoralText;
				}

				public void setFemoralText(String femoralText) {
					this.femoralText = femoralText;
				}

				public String getHip() {
					return hip;
				}

				public void setHip(String hip) {
					this.hip = hip;
				}

				public String getHipText() {
					return hipText;
				}

				public void setHipText(String hipText) {
					this.hipText = hipText;
				}

				public String getPelvis() {
					return pelvis;
				}

				public void setPelvis(String pelvis) {
					this.pelvis = pelvis;
				}

				public String getPelvisText() {
					return pelvisText;
				}

				public void setPelvisText(String pelvisText) {
					this.pelvisText = pelvisText;
				}
			}

			/**
			 * The {@code upperdefinitiveSockets} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"phandL", "phandLtext", "phandR", "phandRtext", "wristL", "wristLtext", "wristR", "wristRtext", "radialL", "radialLtext", "radialR", "radialRtext", "elbowL", "elbowLtext", "elbowR", "elbowRtext", "humeralL", "humeralLtext", "humeralR", "humeralRtext", "forequarterL", "forequarterLtext", "forequarterR", "forequarterRtext", "shoulderL", "shoulderLtext", "shoulderR", "shoulderRtext", "controlL", "controlLtext", "controlR", "controlRtext", "componentsL", "componentsLtext", "componentsR", "componentsRtext", "plistedL", "plistedLtext", "plistedR", "plistedRtext", "pnlistedL", "pnlistedLtext", "pnlistedR", "pnlistedRtext"})
			public static class UpperdefinitiveSockets {

				// Eleven sided groups for the upper limb, phand to pnlisted, forty-four fields in
				// the L, Ltext, R, Rtext pattern.
				private String phandL;
				private String phandLtext;
				private String phandR;
				private String phandRtext;
				private String wristL;
				private String wristLtext;
				private String wristR;
				private String wristRtext;
				private String radialL;
				private String radialLtext;
				private String radialR;
				private String radialRtext;
				private String elbowL;
				private String elbowLtext;
				private String elbowR;
				private String elbowRtext;
				private String humeralL;
				private String humeralLtext;
				private String humeralR;
				private String humeralRtext;
				// forequarter is written before shoulder here, while UpperdefinitiveProstheses,
				// UpperReplacementcomponents, UppertestSockets and Uppersupplements write shoulder
				// first; each class's order is whatever its own propOrder lists.
				private String forequarterL;
				private String forequarterLtext;
				private String forequarterR;
				private String forequarterRtext;
				private String shoulderL;
				private String shoulderLtext;
				private String shoulderR;
				private String shoulderRtext;
				// control and components follow shoulder and are sided like the joint groups.
				private String controlL;
				private String controlLtext;
				private String controlR;
				private String controlRtext;
				private String componentsL;
				private String componentsLtext;
				private String componentsR;
				private String componentsRtext;
				// plisted and pnlisted end the block as separate groups that may both be set.
				private String plistedL;
				private String plistedLtext;
				private String plistedR;
				private String plistedRtext;
				private String pnlistedL;
				private String pnlistedLtext;
				private String pnlistedR;
				private String pnlistedRtext;

				// Returns the left phand marker; phand is the first group written in this block.
				public String getPhandL() {
					return phandL;
				}

				public void setPhandL(String phandL) {
					this.phandL = phandL;
				}

				public String getPhandLtext() {
					return phandLtext;
				}

				public void setPhandLtext(String phandLtext) {
					this.phandLtext = phandLtext;
				}

				public String getPhandR() {
					return phandR;
				}

				public void setPhandR(String phandR) {
					this.phandR = phandR;
				}

				public String getPhandRtext() {
					return phandRtext;
				}

				public void setPhandRtext(String phandRtext) {
					this.phandRtext = phandRtext;
				}

				public String getWristL() {
					return wristL;
				}

				public void setWristL(String wristL) {
					this.wristL = wristL;
				}

				public String getWristLtext() {
					return wristLtext;
				}

				public void setWristLtext(String wristLtext) {
					this.wristLtext = wristLtext;
				}

				public String getWristR() {
					return wristR;
				}

				public void setWristR(String wristR) {
					this.wristR = wristR;
				}

				public String getWristRtext() {
					return wristRtext;
				}

				public void setWristRtext(String wristRtext) {
					this.wristRtext = wristRtext;
				}

				public String getRadialL() {
					return radialL;
				}

				public void setRadialL(String radialL) {
					this.radialL = radialL;
				}

				public String getRadialLtext() {
					return radialLtext;
				}

				public void setRadialLtext(String radialLtext) {
					this.radialLtext = radialLtext;
				}

				public String getRadialR() {
					return radialR;
				}

				public void setRadialR(String radialR) {
					this.radialR = radialR;
				}

				public String getRadialRtext() {
					return radialRtext;
				}

				public void setRadialRtext(String radialRtext) {
					this.radialRtext = radialRtext;
				}

				public String getElbowL() {
					return elbowL;
				}

				public void setElbowL(String elbowL) {
					this.elbowL = elbowL;
				}

				public String getElbowLtext() {
					return elbowLtext;
				}

				public void setElbowLtext(String elbowLtext) {
					this.elbowLtext = elbowLtext;
				}

				public String getElbowR() {
					return elbowR;
				}

				public void setElbowR(String elbowR) {
					this.elbowR = elbowR;
				}

				public String getElbowRtext() {
					return elbowRtext;
				}

				public void setElbowRtext(String elbowRtext) {
					this.elbowRtext = elbowRtext;
				}

				public String getHumeralL() {
					return humeralL;
				}

				public void setHumeralL(String humeralL) {
					this.humeralL = humeralL;
				}

				public String getHumeralLtext() {
					return humeralLtext;
				}

				public void setHumeralLtext(String humeralLtext) {
					this.humeralLtext = humeralLtext;
				}

				public String getHumeralR() {
					return humeralR;
				}

				public void setHumeralR(String humeralR) {
					this.humeralR = humeralR;
				}

				public String getHumeralRtext() {
					return humeralRtext;
				}

				public void setHumeralRtext(String humeralRtext) {
					this.humeralRtext = humeralRtext;
				}

				public String getForequarterL() {
					return forequarterL;
				}

				public void setForequarterL(String forequarterL) {
					this.forequarterL = forequarterL;
				}

				public String getForequarterLtext() {
					return forequarterLtext;
				}

				public void setForequarterLtext(String forequarterLtext) {
					this.forequarterLtext = forequarterLtext;
				}

				public String getForequarterR() {
					return forequarterR;
				}

				public void setForequarterR(String forequarterR) {
					this.forequarterR = forequarterR;
				}

				public String getForequarterRtext() {
					return forequarterRtext;
				}

				public void setForequarterRtext(String forequarterRtext) {
					this.forequarterRtext = forequarterRtext;
				}

				public String getShoulderL() {
					return shoulderL;
				}

				public void setShoulderL(String shoulderL) {
					this.shoulderL = shoulderL;
				}

				public String getShoulderLtext() {
					return shoulderLtext;
				}

				public void setShoulderLtext(String shoulderLtext) {
					this.shoulderLtext = shoulderLtext;
				}

				public String getShoulderR() {
					return shoulderR;
				}

				public void setShoulderR(String shoulderR) {
					this.shoulderR = shoulderR;
				}

				public String getShoulderRtext() {
					return shoulderRtext;
				}

				public void setShoulderRtext(String shoulderRtext) {
					this.shoulderRtext = shoulderRtext;
				}

				// Returns the left control marker, independent of the joint groups before it.
				public String getControlL() {
					return controlL;
				}

				public void setControlL(String controlL) {
					this.controlL = controlL;
				}

				public String getControlLtext() {
					return controlLtext;
				}

				public void setControlLtext(String controlLtext) {
					this.controlLtext = controlLtext;
				}

				public String getControlR() {
					return controlR;
				}

				public void setControlR(String controlR) {
					this.controlR = controlR;
				}

				public String getControlRtext() {
					return controlRtext;
				}

				public void setControlRtext(String controlRtext) {
					this.controlRtext = controlRtext;
				}

				public String getComponentsL() {
					return componentsL;
				}

				public void setComponentsL(String componentsL) {
					this.componentsL = componentsL;
				}

				public String getComponentsLtext() {
					return componentsLtext;
				}

				public void setComponentsLtext(String componentsLtext) {
					this.componentsLtext = componentsLtext;
				}

				public String getComponentsR() {
					return componentsR;
				}

				public void setComponentsR(String componentsR) {
					this.componentsR = componentsR;
				}

				public String getComponentsRtext() {
					return componentsRtext;
				}

				public void setComponentsRtext(String componentsRtext) {
					this.componentsRtext = componentsRtext;
				}

				public String getPlistedL() {
					return plistedL;
				}

				public void setPlistedL(String plistedL) {
					this.plistedL = plistedL;
				}

				public String getPlistedLtext() {
					return plistedLtext;
				}

				public void setPlistedLtext(String plistedLtext) {
					this.plistedLtext = plistedLtext;
				}

				public String getPlistedR() {
					return plistedR;
				}

				public void setPlistedR(String plistedR) {
					this.plistedR = plistedR;
				}

				public String getPlistedRtext() {
					return plistedRtext;
				}

				public void setPlistedRtext(String plistedRtext) {
					this.plistedRtext = plistedRtext;
				}

				public String getPnlistedL() {
					return pnlistedL;
				}

				public void setPnlistedL(String pnlistedL) {
					this.pnlistedL = pnlistedL;
				}

				public String getPnlistedLtext() {
					return pnlistedLtext;
				}

				public void setPnlistedLtext(String pnlistedLtext) {
					this.pnlistedLtext = pnlistedLtext;
				}

				public String getPnlistedR() {
					return pnlistedR;
				}

				public void setPnlistedR(String pnlistedR) {
					this.pnlistedR = pnlistedR;
				}

				public String getPnlistedRtext() {
					return pnlistedRtext;
				}

				public void setPnlistedRtext(String pnlistedRtext) {
					this.pnlistedRtext = pnlistedRtext;
				}
			}

			/**
			 * The {@code uppertestSockets} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"wrist", "wristText", "radial", "radialText", "elbow", "elbowText", "humeral", "humeralText", "shoulder", "shoulderText", "forequarter", "forequarterText"})
			public static class UppertestSockets {

				// Six unsided upper-limb sites, wrist to forequarter, each a marker and a Text
				// companion, twelve elements.
				private String wrist;
				private String wristText;
				private String radial;
				private String radialText;
				private String elbow;
				private String elbowText;
				private String humeral;
				private String humeralText;
				private String shoulder;
				private String shoulderText;
				private String forequarter;
				private String forequarterText;

				// Returns the wrist marker, the first element of this block.
				public String getWrist() {
					return wrist;
				}

				public void setWrist(String wrist) {
					this.wrist = wrist;
				}

				public String getWristText() {
					return wristText;
				}

				public void setWristText(String wristText) {
					this.wristText = wristText;
				}

				public String getRadial() {
					return radial;
				}

				public void setRadial(String radial) {
					this.radial = radial;
				}

				public String getRadialText() {
					return radialText;
				}

				public void setRadialText(String radialText) {
					this.radialText = radialText;
				}

				public String getElbow() {
					return elbow;
				}

				public void setElbow(String elbow) {
					this.elbow = elbow;
				}

				public String getElbowText() {
					return elbowText;
				}

				public void setElbowText(String elbowText) {
					this.elbowText = elbowText;
				}

				public String getHumeral() {
					return humeral;
				}

				public void setHumeral(String humeral) {
					this.humeral = humeral;
				}

				public String getHumeralText() {
					return humeralText;
				}

				public void setHumeralText(String humeralText) {
					this.humeralText = humeralText;
				}

				public String getShoulder() {
					return shoulder;
				}

				public void setShoulder(String shoulder) {
					this.shoulder = shoulder;
				}

				public String getShoulderText() {
					return shoulderText;
				}

				public void setShoulderText(String shoulderText) {
					this.shoulderText = shoulderText;
				}

				public String getForequarter() {
					return forequarter;
				}

				public void setForequarter(String forequarter) {
					this.forequarter = forequarter;
				}

				public String getForequarterText() {
					return forequarterText;
				}

				public void setForequarterText(String forequarterText) {
					this.forequarterText = forequarterText;
				}
			}

			/**
			 * The {@code uppersupplements} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"wrist", "wristText", "radial", "radialText", "elbow", "elbowText", "humeral", "humeralText", "shoulder", "shoulderText", "forequarter", "forequarterText"})
			public static class Uppersupplements {

				// Same field list and order as UppertestSockets, declared as a separate type, so
				// the two cannot stand in for each other in Java.
				private String wrist;
				private String wristText;
				private String radial;
				private String radialText;
				private String elbow;
				private String elbowText;
				private String humeral;
				private String humeralText;
				private String shoulder;
				private String shoulderText;
				private String forequarter;
				private String forequarterText;

				// Returns this block's wrist marker, which is held apart from the UppertestSockets
				// wrist field of the same name.
				public String getWrist() {
					return wrist;
				}

				public void setWrist(String wrist) {
					this.wrist = wrist;
				}

				public String getWristText() {
					return wristText;
				}

				public void setWristText(String wristText) {
					this.wristText = wristText;
				}

				public String getRadial() {
					return radial;
				}

				public void setRadial(String radial) {
					this.radial = radial;
				}

				public String getRadialText() {
					return radialText;
				}

				public void setRadialText(String radialText) {
					this.radialText = radialText;
				}

				public String getElbow() {
					return elbow;
				}

				public void setElbow(String elbow) {
					this.elbow = elbow;
				}

				public String getElbowText() {
					return elbowText;
				}

				public void setElbowText(String elbowText) {
					this.elbowText = elbowText;
				}

				public String getHumeral() {
					return humeral;
				}

				public void setHumeral(String humeral) {
					this.humeral = humeral;
				}

				public String getHumeralText() {
					return humeralText;
				}

				public void setHumeralText(String humeralText) {
					this.humeralText = humeralText;
				}

				public String getShoulder() {
					return shoulder;
				}

				public void setShoulder(String shoulder) {
					this.shoulder = shoulder;
				}

				public String getShoulderText() {
					return shoulderText;
				}

				public void setShoulderText(String shoulderText) {
					this.shoulderText = shoulderText;
				}

				public String getForequarter() {
					return forequarter;
				}

				public void setForequarter(String forequarter) {
					this.forequarter = forequarter;
				}

				public String getForequarterText() {
					return forequarterText;
				}

				public void setForequarterText(String forequarterText) {
					this.forequarterText = forequarterText;
				}
			}

			/**
			 * The {@code upperdefinitiveProstheses} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"wristL", "wristLtext", "wristR", "wristRtext", "radialL", "radialLtext", "radialR", "radialRtext", "elbowL", "elbowLtext", "elbowR", "elbowRtext", "humeralL", "humeralLtext", "humeralR", "humeralRtext", "shoulderL", "shoulderLtext", "shoulderR", "shoulderRtext", "forequarterL", "forequarterLtext", "forequarterR", "forequarterRtext"})
			public static class UpperdefinitiveProstheses {

				// Six sided upper-limb sites, wrist to forequarter, twenty-four fields in the L,
				// Ltext, R, Rtext pattern.
				private String wristL;
				private String wristLtext;
				private String wristR;
				private String wristRtext;
				private String radialL;
				private String radialLtext;
				private String radialR;
				private String radialRtext;
				private String elbowL;
				private String elbowLtext;
				private String elbowR;
				private String elbowRtext;
				private String humeralL;
				private String humeralLtext;
				private String humeralR;
				private String humeralRtext;
				private String shoulderL;
				private String shoulderLtext;
				private String shoulderR;
				private String shoulderRtext;
				private String forequarterL;
				private String forequarterLtext;
				private String forequarterR;
				private String forequarterRtext;

				// Returns the left wrist marker, the first element of this block.
				public String getWristL() {
					return wristL;
				}

				public void setWristL(String wristL) {
					this.wristL = wristL;
				}

				public String getWristLtext() {
					return wristLtext;
				}

				public void setWristLtext(String wristLtext) {
					this.wristLtext = wristLtext;
				}

				public String getWristR() {
					return wristR;
				}

				public void setWristR(String wristR) {
					this.wristR = wristR;
				}

				public String getWristRtext() {
					return wristRtext;
				}

				public void setWristRtext(String wristRtext) {
					this.wristRtext = wristRtext;
				}

				public String getRadialL() {
					return radialL;
				}

				public void setRadialL(String radialL) {
					this.radialL = radialL;
				}

				public String getRadialLtext() {
					return radialLtext;
				}

				public void setRadialLtext(String radialLtext) {
					this.radialLtext = radialLtext;
				}

				public String getRadialR() {
					return radialR;
				}

				public void setRadialR(String radialR) {
					this.radialR = radialR;
				}

				public String getRadialRtext() {
					return radialRtext;
				}

				public void setRadialRtext(String radialRtext) {
					this.radialRtext = radialRtext;
				}

				public String getElbowL() {
					return elbowL;
				}

				public void setElbowL(String elbowL) {
					this.elbowL = elbowL;
				}

				public String getElbowLtext() {
					return elbowLtext;
				}

				public void setElbowLtext(String elbowLtext) {
					this.elbowLtext = elbowLtext;
				}

				public String getElbowR() {
					return elbowR;
				}

				public void setElbowR(String elbowR) {
					this.elbowR = elbowR;
				}

				public String getElbowRtext() {
					return elbowRtext;
				}

				public void setElbowRtext(String elbowRtext) {
					this.elbowRtext = elbowRtext;
				}

				public String getHumeralL() {
					return humeralL;
				}

				public void setHumeralL(String humeralL) {
					this.humeralL = humeralL;
				}

				public String getHumeralLtext() {
					return humeralLtext;
				}

				public void setHumeralLtext(String humeralLtext) {
					this.humeralLtext = humeralLtext;
				}

				public String getHumeralR() {
					return humeralR;
				}

				public void setHumeralR(String humeralR) {
					this.humeralR = humeralR;
				}

				public String getHumeralRtext() {
					return humeralRtext;
				}

				public void setHumeralRtext(String humeralRtext) {
					this.humeralRtext = humeralRtext;
				}

				public String getShoulderL() {
					return shoulderL;
				}

				public void setShoulderL(String shoulderL) {
					this.shoulderL = shoulderL;
				}

				public String getShoulderLtext() {
					return shoulderLtext;
				}

				public void setShoulderLtext(String shoulderLtext) {
					this.shoulderLtext = shoulderLtext;
				}

				public String getShoulderR() {
					return shoulderR;
				}

				public void setShoulderR(String shoulderR) {
					this.shoulderR = shoulderR;
				}

				public String getShoulderRtext() {
					return shoulderRtext;
				}

				public void setShoulderRtext(String shoulderRtext) {
					this.shoulderRtext = shoulderRtext;
				}

				public String getForequarterL() {
					return forequarterL;
				}

				public void setForequarterL(String forequarterL) {
					this.forequarterL = forequarterL;
				}

				public String getForequarterLtext() {
					return forequarterLtext;
				}

				public void setForequarterLtext(String forequarterLtext) {
					this.forequarterLtext = forequarterLtext;
				}

				public String getForequarterR() {
					return forequarterR;
				}

				public void setForequarterR(String forequarterR) {
					this.forequarterR = forequarterR;
				}

				public String getForequarterRtext() {
					return forequarterRtext;
				}

				public void setForequarterRtext(String forequarterRtext) {
					this.forequarterRtext = forequarterRtext;
				}
			}

			/**
			 * The {@code upperReplacementcomponents} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"wristL", "wristLtext", "wristR", "wristRtext", "radialL", "radialLtext", "radialR", "radialRtext", "elbowL", "elbowLtext", "elbowR", "elbowRtext", "humeralL", "humeralLtext", "humeralR", "humeralRtext", "shoulderL", "shoulderLtext", "shoulderR", "shoulderRtext", "forequarterL", "forequarterLtext", "forequarterR", "forequarterRtext", "ehandL", "ehandtext", "ehandR", "ehandRtext", "eelbowL", "eelbowtext", "eelbowR", "eelbowRtext"})
			public static class UpperReplacementcomponents {

				// Opens with the same twenty-four wrist to forequarter fields as
				// UpperdefinitiveProstheses, then adds ehand and eelbow groups, thirty-two fields
				// in all.
				private String wristL;
				private String wristLtext;
				private String wristR;
				private String wristRtext;
				private String radialL;
				private String radialLtext;
				private String radialR;
				private String radialRtext;
				private String elbowL;
				private String elbowLtext;
				private String elbowR;
				private String elbowRtext;
				private String humeralL;
				private String humeralLtext;
				private String humeralR;
				private String humeralRtext;
				private String shoulderL;
				private String shoulderLtext;
				private String shoulderR;
				private String shoulderRtext;
				private String forequarterL;
				private String forequarterLtext;
				private String forequarterR;
				private String forequarterRtext;
				// The ehand and eelbow groups name their left texts ehandtext and eelbowtext,
				// without the L the other left texts carry. Element names come from field names,
				// so the file uses these spellings and propOrder repeats them; renaming either
				// changes the XML and must be done in both places.
				private String ehandL;
				private String ehandtext;
				private String ehandR;
				private String ehandRtext;
				private String eelbowL;
				private String eelbowtext;
				private String eelbowR;
				private String eelbowRtext;

				public String getWristL() {
					return wristL;
				}

				public void setWristL(String wristL) {
					this.wristL = wristL;
				}

				public String getWristLtext() {
					return wristLtext;
				}

				public void setWristLtext(String wristLtext) {
					this.wristLtext = wristLtext;
				}

				public String getWristR() {
					return wristR;
				}

				public void setWristR(String wristR) {
					this.wristR = wristR;
				}

				public String getWristRtext() {
					return wristRtext;
				}

				public void setWristRtext(String wristRtext) {
					this.wristRtext = wristRtext;
				}

				public String getRadialL() {
					return radialL;
				}

				public void setRadialL(String radialL) {
					this.radialL = radialL;
				}

				public String getRadialLtext() {
					return radialLtext;
				}

				public void setRadialLtext(String radialLtext) {
					this.radialLtext = radialLtext;
				}

				public String getRadialR() {
					return radialR;
				}

				public void setRadialR(String radialR) {
					this.radialR = radialR;
				}

				public String getRadialRtext() {
					return radialRtext;
				}

				public void setRadialRtext(String radialRtext) {
					this.radialRtext = radialRtext;
				}

				public String getElbowL() {
					return elbowL;
				}

				public void setElbowL(String elbowL) {
					this.elbowL = elbowL;
				}

				public String getElbowLtext() {
					return elbowLtext;
				}

				public void setElbowLtext(String elbowLtext) {
					this.elbowLtext = elbowLtext;
				}

				public String getElbowR() {
					return elbowR;
				}

				public void setElbowR(String elbowR) {
					this.elbowR = elbowR;
				}

				public String getElbowRtext() {
					return elbowRtext;
				}

				public void setElbowRtext(String elbowRtext) {
					this.elbowRtext = elbowRtext;
				}

				public String getHumeralL() {
					return humeralL;
				}

				public void setHumeralL(String humeralL) {
					this.humeralL = humeralL;
				}

				public String getHumeralLtext() {
					return humeralLtext;
				}

				public void setHumeralLtext(String humeralLtext) {
					this.humeralLtext = humeralLtext;
				}

				public String getHumeralR() {
					return humeralR;
				}

				public void setHumeralR(String humeralR) {
					this.humeralR = humeralR;
				}

				public String getHumeralRtext() {
					return humeralRtext;
				}

				public void setHumeralRtext(String humeralRtext) {
					this.humeralRtext = humeralRtext;
				}

				public String getShoulderL() {
					return shoulderL;
				}

				public void setShoulderL(String shoulderL) {
					this.shoulderL = shoulderL;
				}

				public String getShoulderLtext() {
					return shoulderLtext;
				}

				public void setShoulderLtext(String shoulderLtext) {
					this.shoulderLtext = shoulderLtext;
				}

				public String getShoulderR() {
					return shoulderR;
				}

				public void setShoulderR(String shoulderR) {
					this.shoulderR = shoulderR;
				}

				public String getShoulderRtext() {
					return shoulderRtext;
				}

				public void setShoulderRtext(String shoulderRtext) {
					this.shoulderRtext = shoulderRtext;
				}

				public String getForequarterL() {
					return forequarterL;
				}

				public void setForequarterL(String forequarterL) {
					this.forequarterL = forequarterL;
				}

				public String getForequarterLtext() {
					return forequarterLtext;
				}

				public void setForequarterLtext(String forequarterLtext) {
					this.forequarterLtext = forequarterLtext;
				}

				public String getForequarterR() {
					return forequarterR;
				}

				public void setForequarterR(String forequarterR) {
					this.forequarterR = forequarterR;
				}

				public String getForequarterRtext() {
					return forequarterRtext;
				}

				public void setForequarterRtext(String forequarterRtext) {
					this.forequarterRtext = forequarterRtext;
				}

				public String getEhandL() {
					return ehandL;
				}

				public void setEhandL(String ehandL) {
					this.ehandL = ehandL;
				}

				// The getter name follows the field spelling, so callers use getEhandtext rather
				// than getEhandLtext.
				public String getEhandtext() {
					return ehandtext;
				}

				public void setEhandtext(String ehandtext) {
					this.ehandtext = ehandtext;
				}

				public String getEhandR() {
					return ehandR;
				}

				public void setEhandR(String ehandR) {
					this.ehandR = ehandR;
				}

				public String getEhandRtext() {
					return ehandRtext;
				}

				public void setEhandRtext(String ehandRtext) {
					this.ehandRtext = ehandRtext;
				}

				// Returns the left eelbow marker, written after the ehand group.
				public String getEelbowL() {
					return eelbowL;
				}

				public void setEelbowL(String eelbowL) {
					this.eelbowL = eelbowL;
				}

				public String getEelbowtext() {
					return eelbowtext;
				}

				public void setEelbowtext(String eelbowtext) {
					this.eelbowtext = eelbowtext;
				}

				public String getEelbowR() {
					return eelbowR;
				}

				public void setEelbowR(String eelbowR) {
					this.eelbowR = eelbowR;
				}

				public String getEelbowRtext() {
					return eelbowRtext;
				}

				public void setEelbowRtext(String eelbowRtext) {
					this.eelbowRtext = eelbowRtext;
				}
			}
		}

		/**
		 * The {@code section3} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"sig", "contact"})
		public static class Section3 {

			// Signature block, written before contact; when null, section3 holds contact alone.
			private Sig sig;
			// Second child of section3; when null only the signature block is written.
			private Contact contact;

			public Sig getSig() {
				return sig;
			}

			public void setSig(Sig sig) {
				this.sig = sig;
			}

			public Contact getContact() {
				return contact;
			}

			public void setContact(Contact contact) {
				this.contact = contact;
			}

			/**
			 * The {@code sig} element of {@code Section3}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"signature", "person", "date"})
			public static class Sig {

				// Stored and written as plain text, in the order signature, person, date; each may
				// be set without the others.
				private String signature;
				private String person;
				// Date as text with no format enforced, like the other date fields here.
				private String date;

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getPerson() {
					return person;
				}

				public void setPerson(String person) {
					this.person = person;
				}

				public String getDate() {
					return date;
				}

				// Stores the date text as passed; no parsing or comparison with other dates
				// happens here.
				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code contact} element of {@code Section3}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"relationship", "applicantLastname", "applicantFirstname", "applicantMiddleinitial", "unitNo", "streetNo", "streetName", "rrRoute", "city", "province", "postalCode", "homePhone", "busPhone", "phoneExtension"})
			public static class Contact {

				// relationship leads contact. The other thirteen fields reuse section1 names, but
				// JAXB writes them inside contact, so a file can hold, say, two city elements at
				// different paths without conflict.
				private String relationship;
				// Separate from Section1.applicantLastname; setting one does not fill the other,
				// so copying applicant details into contact is left to the caller.
				private String applicantLastname;
				private String applicantFirstname;
				private String applicantMiddleinitial;
				// This address has no nameLTCH, which section1 places before unitNo.
				private String unitNo;
				private String streetNo;
				private String streetName;
				private String rrRoute;
				private String city;
				private String province;
				private String postalCode;
				private String homePhone;
				private String busPhone;
				private String phoneExtension;

				// Returns the relationship text, or null if the contact block was written without
				// it.
				public String getRelationship() {
					return relationship;
				}

				public void setRelationship(String relationship) {
					this.relationship = relationship;
				}

				public String getApplicantLastname() {
					return applicantLastname;
				}

				public void setApplicantLastname(String applicantLastname) {
					this.applicantLastname = applicantLastname;
				}

				public String getApplicantFirstname() {
					return applicantFirstname;
				}

				public void setApplicantFirstname(String applicantFirstname) {
					this.applicantFirstname = applicantFirstname;
				}

				public String getApplicantMiddleinitial() {
					return applicantMiddleinitial;
				}

				public void setApplicantMiddleinitial(String applicantMiddleinitial) {
					this.applicantMiddleinitial = applicantMiddleinitial;
				}

				public String getUnitNo() {
					return unitNo;
				}

				public void setUnitNo(String unitNo) {
					this.unitNo = unitNo;
				}

				public String getStreetNo() {
					return streetNo;
				}

				public void setStreetNo(String streetNo) {
					this.streetNo = streetNo;
				}

				public String getStreetName() {
					return streetName;
				}

				public void setStreetName(String streetName) {
					this.streetName = streetName;
				}

				public String getRrRoute() {
					return rrRoute;
				}

				public void setRrRoute(String rrRoute) {
					this.rrRoute = rrRoute;
				}

				public String getCity() {
					return city;
				}

				public void setCity(String city) {
					this.city = city;
				}

				public String getProvince() {
					return province;
				}

				public void setProvince(String province) {
					this.province = province;
				}

				public String getPostalCode() {
					return postalCode;
				}

				public void setPostalCode(String postalCode) {
					this.postalCode = postalCode;
				}

				public String getHomePhone() {
					return homePhone;
				}

				public void setHomePhone(String homePhone) {
					this.homePhone = homePhone;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}
			}
		}

		/**
		 * The {@code section4} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"physician", "authorizer", "rehabilitationAssessor", "vendor"})
		public static class Section4 {

			// Four signer blocks written physician, authorizer, rehabilitationAssessor, vendor; a
			// null block is left out without affecting the others' order.
			private Physician physician;
			private Authorizer authorizer;
			private RehabilitationAssessor rehabilitationAssessor;
			private Vendor vendor;

			public Physician getPhysician() {
				return physician;
			}

			// Stores the physician block reference; the other three signer blocks are set through
			// their own setters.
			public void setPhysician(Physician physician) {
				this.physician = physician;
			}

			public Authorizer getAuthorizer() {
				return authorizer;
			}

			public void setAuthorizer(Authorizer authorizer) {
				this.authorizer = authorizer;
			}

			public RehabilitationAssessor getRehabilitationAssessor() {
				return rehabilitationAssessor;
			}

			public void setRehabilitationAssessor(RehabilitationAssessor rehabilitationAssessor) {
				this.rehabilitationAssessor = rehabilitationAssessor;
			}

			public Vendor getVendor() {
				return vendor;
			}

			public void setVendor(Vendor vendor) {
				this.vendor = vendor;
			}

			/**
			 * The {@code physician} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"physicianLastname", "physicianFirstname", "busPhone", "phoneExtension", "healthBilling", "signature", "date"})
			public static class Physician {

				// Seven strings in the order last name, first name, phone, extension,
				// healthBilling, signature, date.
				private String physicianLastname;
				private String physicianFirstname;
				private String busPhone;
				private String phoneExtension;
				// healthBilling stands where Authorizer and RehabilitationAssessor hold adpNo; the
				// three blocks otherwise share the phone, signature and date tail.
				private String healthBilling;
				// signature and date close the block; a signature without a date is written with
				// no date element.
				private String signature;
				private String date;

				public String getPhysicianLastname() {
					return physicianLastname;
				}

				public void setPhysicianLastname(String physicianLastname) {
					this.physicianLastname = physicianLastname;
				}

				public String getPhysicianFirstname() {
					return physicianFirstname;
				}

				public void setPhysicianFirstname(String physicianFirstname) {
					this.physicianFirstname = physicianFirstname;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				// Returns the billing text as stored, with no format check.
				public String getHealthBilling() {
					return healthBilling;
				}

				public void setHealthBilling(String healthBilling) {
					this.healthBilling = healthBilling;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code authorizer} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"authorizerLastname", "authorizerFirstname", "busPhone", "phoneExtension", "adpNo", "signature", "date"})
			public static class Authorizer {

				// Same shape as RehabilitationAssessor apart from the name prefixes, yet a
				// distinct type, so no shared accessor or interface covers both.
				private String authorizerLastname;
				private String authorizerFirstname;
				private String busPhone;
				private String phoneExtension;
				// adpNo is text, so a value with leading zeros or letters is kept as entered.
				private String adpNo;
				private String signature;
				private String date;

				public String getAuthorizerLastname() {
					return authorizerLastname;
				}

				public void setAuthorizerLastname(String authorizerLastname) {
					this.authorizerLastname = authorizerLastname;
				}

				public String getAuthorizerFirstname() {
					return authorizerFirstname;
				}

				public void setAuthorizerFirstname(String authorizerFirstname) {
					this.authorizerFirstname = authorizerFirstname;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				public String getAdpNo() {
					return adpNo;
				}

				// Stores the number as given; it is not compared with the assessor's or vendor's
				// numbers.
				public void setAdpNo(String adpNo) {
					this.adpNo = adpNo;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code rehabilitationAssessor} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"assessorLastname", "assessorFirstname", "busPhone", "phoneExtension", "adpNo", "signature", "date"})
			public static class RehabilitationAssessor {

				// Seven fields matching the Authorizer layout: assessor names, phone, extension,
				// adpNo, signature, date.
				private String assessorLastname;
				private String assessorFirstname;
				private String busPhone;
				private String phoneExtension;
				// Independent of Authorizer.adpNo; the two are separate elements and may differ or
				// both be null.
				private String adpNo;
				private String signature;
				private String date;

				public String getAssessorLastname() {
					return assessorLastname;
				}

				public void setAssessorLastname(String assessorLastname) {
					this.assessorLastname = assessorLastname;
				}

				public String getAssessorFirstname() {
					return assessorFirstname;
				}

				public void setAssessorFirstname(String assessorFirstname) {
					this.assessorFirstname = assessorFirstname;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				public String getAdpNo() {
					return adpNo;
				}

				// Stores the assessor number text exactly as passed.
				public void setAdpNo(String adpNo) {
					this.adpNo = adpNo;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				public void setDate(String date) {
					this.date = date;
				}
			}

			/**
			 * The {@code clinicInfo} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {})
			public static class ClinicInfo {
			}

			/**
			 * The {@code vendor} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"vendorBusName", "adpVendorRegNo", "vendorLastname", "vendorFirstname", "positionTitle", "busPhone", "phoneExtension", "vendorLocation", "signature", "date"})
			public static class Vendor {

				// Ten fields, the widest signer block, adding vendorBusName, adpVendorRegNo,
				// positionTitle and vendorLocation around the shared name, phone, signature and
				// date fields.
				private String vendorBusName;
				// Registration number held as text, written right after the business name.
				private String adpVendorRegNo;
				private String vendorLastname;
				private String vendorFirstname;
				private String positionTitle;
				private String busPhone;
				private String phoneExtension;
				// vendorLocation comes after the phone fields and before signature in the output.
				private String vendorLocation;
				private String signature;
				private String date;

				// Returns the business name, the first element of the vendor block.
				public String getVendorBusName() {
					return vendorBusName;
				}

				public void setVendorBusName(String vendorBusName) {
					this.vendorBusName = vendorBusName;
				}

				public String getAdpVendorRegNo() {
					return adpVendorRegNo;
				}

				public void setAdpVendorRegNo(String adpVendorRegNo) {
					this.adpVendorRegNo = adpVendorRegNo;
				}

				public String getVendorLastname() {
					return vendorLastname;
				}

				public void setVendorLastname(String vendorLastname) {
					this.vendorLastname = vendorLastname;
				}

				public String getVendorFirstname() {
					return vendorFirstname;
				}

				public void setVendorFirstname(String vendorFirstname) {
					this.vendorFirstname = vendorFirstname;
				}

				public String getPositionTitle() {
					return positionTitle;
				}

				public void setPositionTitle(String positionTitle) {
					this.positionTitle = positionTitle;
				}

				public String getBusPhone() {
					return busPhone;
				}

				public void setBusPhone(String busPhone) {
					this.busPhone = busPhone;
				}

				public String getPhoneExtension() {
					return phoneExtension;
				}

				public void setPhoneExtension(String phoneExtension) {
					this.phoneExtension = phoneExtension;
				}

				public String getVendorLocation() {
					return vendorLocation;
				}

				// Stores the location text as given; no address parts are split out here.
				public void setVendorLocation(String vendorLocation) {
					this.vendorLocation = vendorLocation;
				}

				public String getSignature() {
					return signature;
				}

				public void setSignature(String signature) {
					this.signature = signature;
				}

				public String getDate() {
					return date;
				}

				// Sets the last element of vendor, which, when set, is also the last element of
				// the whole form.
				public void setDate(String date) {
					this.date = date;
				}
			}
		}
	}
}
