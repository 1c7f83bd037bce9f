/*
 * Holds the respiratory-equipment form as a tree of JAXB-bound plain objects: Form1 is the XML
 * root, Form holds a device category, a version number and four sections, and each section nests
 * smaller static classes down to single text values. Every class binds its non-static fields
 * directly through field access. Element names therefore come from field names, and element order
 * comes from each propOrder list. The getters and setters serve only Java callers. A marshaller
 * walks the tree from Form1 downward and writes one element per non-null field, and an
 * unmarshaller builds the same tree back. No class checks its values, so any reference field may
 * be null after reading a file that lacks that element.
 */
package com.norvaza.oms.common.adp.respiratoryEquipment;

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

	// Null until setForm runs or an unmarshal fills it. When it is null, the marshaller still
	// writes the form1 root but with no children, and reading a file without a form element leaves
	// it null. Code that walks the tree from getForm must check it first. The child element is
	// named form only because that is this field's name, so renaming the field renames the element
	// and existing files would no longer bind to it.
	private Form form;

	// Under field access JAXB reads and writes the form field itself and skips this getter and the
	// setter below. Any check or conversion added to them runs only for Java callers, never while
	// a file is written or read. The same holds for every accessor pair in the nested classes.
	public Form getForm() {
		return form;
	}

	// Stores the reference as given, so the Form object stays shared with the caller and later
	// changes made through that reference appear in the next marshal.
	public void setForm(Form form) {
		this.form = form;
	}

	/**
	 * The {@code form} element of {@code Form1}.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"deviceCategory", "versionNumber", "section1", "section2", "section3", "section4"})
	public static class Form {

		// Each bound field of Form must appear exactly once in propOrder. Adding a field without
		// listing it, or listing a name with no matching field, makes JAXB reject the class when
		// the context is built. The nested classes are static because JAXB cannot construct
		// non-static inner classes, and it creates each one through the implicit no-argument
		// constructor that these classes keep by declaring no constructors.
		private String deviceCategory;
		// As a primitive long this value can never be absent. A Form whose version was never set
		// still marshals versionNumber with the text 0, and unmarshalling a file without that
		// element leaves it 0.
		private long versionNumber;
		// The four section fields are independent. Each is null until its setter runs, and a null
		// section is left out of the output without affecting its neighbours, so a partly filled
		// form marshals with only the sections that were set. Their order in the file comes from
		// propOrder, not from the order of these declarations.
		private Section1 section1;
		private Section2 section2;
		private Section3 section3;
		private Section4 section4;

		// Returns the field with no default, and the same holds for the other getters in this
		// file. After a read, a null result means the element was not in the file.
		public String getDeviceCategory() {
			return deviceCategory;
		}

		public void setDeviceCategory(String deviceCategory) {
			this.deviceCategory = deviceCategory;
		}

		// Returns 0 both for a file that wrote 0 and for one that had no versionNumber element, so
		// the two cases cannot be told apart from this value.
		public long getVersionNumber() {
			return versionNumber;
		}

		public void setVersionNumber(long versionNumber) {
			this.versionNumber = versionNumber;
		}

		// Returns the live Section1 held by this form rather than a copy. Setting fields through
		// the result changes what the next marshal writes.
		public Section1 getSection1() {
			return section1;
		}

		public void setSection1(Section1 section1) {
			this.section1 = section1;
		}

		public Section2 getSection2() {
			return section2;
		}

		public void setSection2(Section2 section2) {
			this.section2 = section2;
		}

		public Section3 getSection3() {
			return section3;
		}

		public void setSection3(Section3 section3) {
			this.section3 = section3;
		}

		public Section4 getSection4() {
			return section4;
		}

		public void setSection4(Section4 section4) {
			this.section4 = section4;
		}

		/**
		 * The {@code section1} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"applicantLastname", "applicantFirstname", "applicantMiddleinitial", "healthNo", "versionNo", "dateOfBirth", "nameLTCH", "unitNo", "streetNo", "streetName", "rrRoute", "city", "province", "postalCode", "homePhone", "busPhone", "phoneExtension", "confirmationOfBenefit"})
		public static class Section1 {

			// Every Section1 field is a plain string except the trailing confirmationOfBenefit
			// block, and none is parsed or validated. Each setter stores exactly what it is given,
			// and the marshaller writes it as escaped text. The three name parts come first
			// because propOrder puts them ahead of the health number.
			private String applicantLastname;
			private String applicantFirstname;
			private String applicantMiddleinitial;
			// healthNo and versionNo are kept as strings, so leading zeros and letters survive a
			// write and read unchanged. versionNo is a separate element from Form's long
			// versionNumber, and the two values are not linked.
			private String healthNo;
			private String versionNo;
			// Held as text rather than a date type, so no format is imposed. Whatever string the
			// caller sets is written verbatim and read back the same.
			private String dateOfBirth;
			// The element name is exactly nameLTCH and is matched case-sensitively when reading.
			// Changing the capitalization of this field stops existing files from filling it.
			private String nameLTCH;
			// The address fields from unitNo to postalCode are written in propOrder order. Contact
			// in section3 carries the same address fields, but the two objects are separate, and
			// filling one does not fill the other.
			private String unitNo;
			private String streetNo;
			private String streetName;
			private String rrRoute;
			private String city;
			private String province;
			private String postalCode;
			// The three phone fields are free text. phoneExtension is its own element, so an
			// extension typed into homePhone or busPhone stays there and is not split out.
			private String homePhone;
			private String busPhone;
			private String phoneExtension;
			// Comes last in section1 per propOrder. When it is null, section1 holds only its text
			// fields, and getConfirmationOfBenefit returns null after a read.
			private ConfirmationOfBenefit confirmationOfBenefit;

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

			public String getDateOfBirth() {
				return dateOfBirth;
			}

			public void setDateOfBirth(String dateOfBirth) {
				this.dateOfBirth = dateOfBirth;
			}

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

			public ConfirmationOfBenefit getConfirmationOfBenefit() {
				return confirmationOfBenefit;
			}

			public void setConfirmationOfBenefit(ConfirmationOfBenefit confirmationOfBenefit) {
				this.confirmationOfBenefit = confirmationOfBenefit;
			}

			/**
			 * The {@code confirmationOfBenefit} element of {@code Section1}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1Yn", "q1Ifyes", "q2Yn", "q3Yn", "q4Yn", "q5Yn"})
			public static class ConfirmationOfBenefit {

				// Six free-text answers with no restriction on their values. q1Ifyes sits between
				// q1Yn and q2Yn in propOrder, so when both are set it is written right after the
				// first answer.
				private String q1Yn;
				private String q1Ifyes;
				private String q2Yn;
				private String q3Yn;
				private String q4Yn;
				private String q5Yn;

				public String getQ1Yn() {
					return q1Yn;
				}

				public void setQ1Yn(String q1Yn) {
					this.q1Yn = q1Yn;
				}

				public String getQ1Ifyes() {
					return q1Ifyes;
				}

				public void setQ1Ifyes(String q1Ifyes) {
					this.q1Ifyes = q1Ifyes;
				}

				public String getQ2Yn() {
					return q2Yn;
				}

				public void setQ2Yn(String q2Yn) {
					this.q2Yn = q2Yn;
				}

				public String getQ3Yn() {
					return q3Yn;
				}

				public void setQ3Yn(String q3Yn) {
					this.q3Yn = q3Yn;
				}

				public String getQ4Yn() {
					return q4Yn;
				}

				public void setQ4Yn(String q4Yn) {
					this.q4Yn = q4Yn;
				}

				public String getQ5Yn() {
					return q5Yn;
				}

				public void setQ5Yn(String q5Yn) {
					this.q5Yn = q5Yn;
				}
			}
		}

		/**
		 * The {@code section2} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"CPAPS", "BPAPS", "APAPS", "medicationCompressors", "airCompressors", "suctionUnits", "apneaMonitors", "airwayDevices", "tracheostomyEquipment", "section2A", "confirmation2A", "section2B", "confirmation2B", "section2C", "confirmation2C", "section2D", "confirmation2D", "section2E", "confirmation2E", "section2F", "confirmation2F"})
		public static class Section2 {

			// These uppercase names become the element names CPAPS, BPAPS and APAPS exactly as
			// spelled, because field access takes each element name from the field and not from
			// the accessor methods.
			private String CPAPS;
			private String BPAPS;
			private String APAPS;
			// The nine equipment strings come first in section2, ahead of any lettered part, and
			// hold plain text set by the caller with no check on content.
			private String medicationCompressors;
			private String airCompressors;
			private String suctionUnits;
			private String apneaMonitors;
			private String airwayDevices;
			private String tracheostomyEquipment;
			// In propOrder each lettered part is followed at once by its confirmation, so the
			// output interleaves section2A, confirmation2A, section2B and so on up to
			// confirmation2F. Any of these twelve may be null and is then skipped without shifting
			// the others.
			private Section2A section2A;
			// Each confirmation has its own class with its own number of answers, from seven in 2A
			// down to one each in 2E and 2F. The setters accept only the matching type, so a
			// Confirmation2B cannot be stored in confirmation2A.
			private Confirmation2A confirmation2A;
			private Section2B section2B;
			private Confirmation2B confirmation2B;
			private Section2C section2C;
			private Confirmation2C confirmation2C;
			private Section2D section2D;
			private Confirmation2D confirmation2D;
			private Section2E section2E;
			private Confirmation2E confirmation2E;
			private Section2F section2F;
			private Confirmation2F confirmation2F;

			public String getCPAPS() {
				return CPAPS;
			}

			public void setCPAPS(String CPAPS) {
				this.CPAPS = CPAPS;
			}

			public String getBPAPS() {
				return BPAPS;
			}

			public void setBPAPS(String BPAPS) {
				this.BPAPS = BPAPS;
			}

			public String getAPAPS() {
				return APAPS;
			}

			public void setAPAPS(String APAPS) {
				this.APAPS = APAPS;
			}

			public String getMedicationCompressors() {
				return medicationCompressors;
			}

			public void setMedicationCompressors(String medicationCompressors) {
				this.medicationCompressors = medicationCompressors;
			}

			public String getAirCompressors() {
				return airCompressors;
			}

			public void setAirCompressors(String airCompressors) {
				this.airCompressors = airCompressors;
			}

			public String getSuctionUnits() {
				return suctionUnits;
			}

			public void setSuctionUnits(String suctionUnits) {
				this.suctionUnits = suctionUnits;
			}

			public String getApneaMonitors() {
				return apneaMonitors;
			}

			public void setApneaMonitors(String apneaMonitors) {
				this.apneaMonitors = apneaMonitors;
			}

			public String getAirwayDevices() {
				return airwayDevices;
			}

			public void setAirwayDevices(String airwayDevices) {
				this.airwayDevices = airwayDevices;
			}

			public String getTracheostomyEquipment() {
				return tracheostomyEquipment;
			}

			public void setTracheostomyEquipment(String tracheostomyEquipment) {
				this.tracheostomyEquipment = tracheostomyEquipment;
			}

			// Returns the held Section2A or null. Nothing creates nested objects on demand, so a
			// caller must construct a Section2A and pass it to setSection2A before setting its
			// fields through this getter.
			public Section2A getSection2A() {
				return section2A;
			}

			public void setSection2A(Section2A section2A) {
				this.section2A = section2A;
			}

			public Confirmation2A getConfirmation2A() {
				return confirmation2A;
			}

			public void setConfirmation2A(Confirmation2A confirmation2A) {
				this.confirmation2A = confirmation2A;
			}

			public Section2B getSection2B() {
				return section2B;
			}

			public void setSection2B(Section2B section2B) {
				this.section2B = section2B;
			}

			public Confirmation2B getConfirmation2B() {
				return confirmation2B;
			}

			public void setConfirmation2B(Confirmation2B confirmation2B) {
				this.confirmation2B = confirmation2B;
			}

			public Section2C getSection2C() {
				return section2C;
			}

			public void setSection2C(Section2C section2C) {
				this.section2C = section2C;
			}

			public Confirmation2C getConfirmation2C() {
				return confirmation2C;
			}

			public void setConfirmation2C(Confirmation2C confirmation2C) {
				this.confirmation2C = confirmation2C;
			}

			public Section2D getSection2D() {
				return section2D;
			}

			public void setSection2D(Section2D section2D) {
				this.section2D = section2D;
			}

			public Confirmation2D getConfirmation2D() {
				return confirmation2D;
			}

			public void setConfirmation2D(Confirmation2D confirmation2D) {
				this.confirmation2D = confirmation2D;
			}

			public Section2E getSection2E() {
				return section2E;
			}

			public void setSection2E(Section2E section2E) {
				this.section2E = section2E;
			}

			public Confirmation2E getConfirmation2E() {
				return confirmation2E;
			}

			public void setConfirmation2E(Confirmation2E confirmation2E) {
				this.confirmation2E = confirmation2E;
			}

			public Section2F getSection2F() {
				return section2F;
			}

			public void setSection2F(Section2F section2F) {
				this.section2F = section2F;
			}

			public Confirmation2F getConfirmation2F() {
				return confirmation2F;
			}

			public void setConfirmation2F(Confirmation2F confirmation2F) {
				this.confirmation2F = confirmation2F;
			}

			/**
			 * The {@code section2A} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"device", "reason", "change", "vendorQuote"})
			public static class Section2A {

				// Besides device, Section2A has the reason, change and vendorQuote trio that
				// Section2B, Section2C and Section2E also declare. Each class declares the trio
				// separately, so renaming it in one class changes only that part's elements.
				private String device;
				private String reason;
				private String change;
				private String vendorQuote;

				public String getDevice() {
					return device;
				}

				public void setDevice(String device) {
					this.device = device;
				}

				public String getReason() {
					return reason;
				}

				public void setReason(String reason) {
					this.reason = reason;
				}

				public String getChange() {
					return change;
				}

				public void setChange(String change) {
					this.change = change;
				}

				public String getVendorQuote() {
					return vendorQuote;
				}

				public void setVendorQuote(String vendorQuote) {
					this.vendorQuote = vendorQuote;
				}
			}

			/**
			 * The {@code confirmation2A} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1", "q2", "q3", "q4", "q5", "q6", "q7"})
			public static class Confirmation2A {

				// Seven answers are written as q1 through q7 in numeric order. They are bound by
				// name, so a reader matches q3 to q3 whichever other answers the file holds.
				private String q1;
				private String q2;
				private String q3;
				private String q4;
				private String q5;
				private String q6;
				private String q7;

				public String getQ1() {
					return q1;
				}

				public void setQ1(String q1) {
					this.q1 = q1;
				}

				public String getQ2() {
					return q2;
				}

				public void setQ2(String q2) {
					this.q2 = q2;
				}

				public String getQ3() {
					return q3;
				}

				public void setQ3(String q3) {
					this.q3 = q3;
				}

				public String getQ4() {
					return q4;
				}

				public void setQ4(String q4) {
					this.q4 = q4;
				}

				public String getQ5() {
					return q5;
				}

				public void setQ5(String q5) {
					this.q5 = q5;
				}

				public String getQ6() {
					return q6;
				}

				public void setQ6(String q6) {
					this.q6 = q6;
				}

				public String getQ7() {
					return q7;
				}

				public void setQ7(String q7) {
					this.q7 = q7;
				}
			}

			/**
			 * The {@code section2B} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"portableCompressor", "stationaryCompressor", "airCompressor", "reason", "change", "vendorQuote"})
			public static class Section2B {

				// Three compressor strings come before the shared reason, change and vendorQuote
				// fields, matching the propOrder list above.
				private String portableCompressor;
				private String stationaryCompressor;
				private String airCompressor;
				private String reason;
				private String change;
				private String vendorQuote;

				public String getPortableCompressor() {
					return portableCompressor;
				}

				public void setPortableCompressor(String portableCompressor) {
					this.portableCompressor = portableCompressor;
				}

				public String getStationaryCompressor() {
					return stationaryCompressor;
				}

				public void setStationaryCompressor(String stationaryCompressor) {
					this.stationaryCompressor = stationaryCompressor;
				}

				public String getAirCompressor() {
					return airCompressor;
				}

				public void setAirCompressor(String airCompressor) {
					this.airCompressor = airCompressor;
				}

				public String getReason() {
					return reason;
				}

				public void setReason(String reason) {
					this.reason = reason;
				}

				public String getChange() {
					return change;
				}

				public void setChange(String change) {
					this.change = change;
				}

				public String getVendorQuote() {
					return vendorQuote;
				}

				public void setVendorQuote(String vendorQuote) {
					this.vendorQuote = vendorQuote;
				}
			}

			/**
			 * The {@code confirmation2B} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1", "q2", "q3", "q4", "q5", "q6"})
			public static class Confirmation2B {

				// Six answers, one fewer than Confirmation2A. The q names restart at q1 in every
				// confirmation, and because each class is its own element scope they do not clash.
				private String q1;
				private String q2;
				private String q3;
				private String q4;
				private String q5;
				private String q6;

				public String getQ1() {
					return q1;
				}

				public void setQ1(String q1) {
					this.q1 = q1;
				}

				public String getQ2() {
					return q2;
				}

				public void setQ2(String q2) {
					this.q2 = q2;
				}

				public String getQ3() {
					return q3;
				}

				public void setQ3(String q3) {
					this.q3 = q3;
				}

				public String getQ4() {
					return q4;
				}

				public void setQ4(String q4) {
					this.q4 = q4;
				}

				public String getQ5() {
					return q5;
				}

				public void setQ5(String q5) {
					this.q5 = q5;
				}

				public String getQ6() {
					return q6;
				}

				public void setQ6(String q6) {
					this.q6 = q6;
				}
			}

			/**
			 * The {@code section2C} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"stationarySuction", "portableSuction", "suctionSupplies", "reason", "change", "vendorQuote"})
			public static class Section2C {

				// Stationary, portable and supplies entries come first, then the same trio as in
				// the other parts. All are text, and each may be null independently.
				private String stationarySuction;
				private String portableSuction;
				private String suctionSupplies;
				private String reason;
				private String change;
				private String vendorQuote;

				public String getStationarySuction() {
					return stationarySuction;
				}

				public void setStationarySuction(String stationarySuction) {
					this.stationarySuction = stationarySuction;
				}

				public String getPortableSuction() {
					return portableSuction;
				}

				public void setPortableSuction(String portableSuction) {
					this.portableSuction = portableSuction;
				}

				public String getSuctionSupplies() {
					return suctionSupplies;
				}

				public void setSuctionSupplies(String suctionSupplies) {
					this.suctionSupplies = suctionSupplies;
				}

				public String getReason() {
					return reason;
				}

				public void setReason(String reason) {
					this.reason = reason;
				}

				public String getChange() {
					return change;
				}

				public void setChange(String change) {
					this.change = change;
				}

				public String getVendorQuote() {
					return vendorQuote;
				}

				public void setVendorQuote(String vendorQuote) {
					this.vendorQuote = vendorQuote;
				}
			}

			/**
			 * The {@code confirmation2C} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1", "q2"})
			public static class Confirmation2C {

				// Only two answers here, so a q3 element inside confirmation2C in a file has no
				// field to receive it.
				private String q1;
				private String q2;

				public String getQ1() {
					return q1;
				}

				public void setQ1(String q1) {
					this.q1 = q1;
				}

				public String getQ2() {
					return q2;
				}

				public void setQ2(String q2) {
					this.q2 = q2;
				}
			}

			/**
			 * The {@code section2D} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"device"})
			public static class Section2D {

				// Section2D carries a single device string. Unlike 2A, 2B, 2C and 2E, it has no
				// reason, change or vendorQuote fields.
				private String device;

				public String getDevice() {
					return device;
				}

				public void setDevice(String device) {
					this.device = device;
				}
			}

			/**
			 * The {@code confirmation2D} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1", "q2", "q3", "q4"})
			public static class Confirmation2D {

				// Four answers, q1 to q4, written in that order when set.
				private String q1;
				private String q2;
				private String q3;
				private String q4;

				public String getQ1() {
					return q1;
				}

				public void setQ1(String q1) {
					this.q1 = q1;
				}

				public String getQ2() {
					return q2;
				}

				public void setQ2(String q2) {
					this.q2 = q2;
				}

				public String getQ3() {
					return q3;
				}

				public void setQ3(String q3) {
					this.q3 = q3;
				}

				public String getQ4() {
					return q4;
				}

				public void setQ4(String q4) {
					this.q4 = q4;
				}
			}

			/**
			 * The {@code section2E} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"postural", "percussor", "reason", "change", "vendorQuote"})
			public static class Section2E {

				// postural and percussor come before the shared trio, so section2E writes at most
				// five text elements.
				private String postural;
				private String percussor;
				private String reason;
				private String change;
				private String vendorQuote;

				public String getPostural() {
					return postural;
				}

				public void setPostural(String postural) {
					this.postural = postural;
				}

				public String getPercussor() {
					return percussor;
				}

				public void setPercussor(String percussor) {
					this.percussor = percussor;
				}

				public String getReason() {
					return reason;
				}

				public void setReason(String reason) {
					this.reason = reason;
				}

				public String getChange() {
					return change;
				}

				public void setChange(String change) {
					this.change = change;
				}

				public String getVendorQuote() {
					return vendorQuote;
				}

				public void setVendorQuote(String vendorQuote) {
					this.vendorQuote = vendorQuote;
				}
			}

			/**
			 * The {@code confirmation2E} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1"})
			public static class Confirmation2E {

				// A single answer. If this object is set but q1 is null, the marshaller still
				// writes confirmation2E as an empty element.
				private String q1;

				public String getQ1() {
					return q1;
				}

				public void setQ1(String q1) {
					this.q1 = q1;
				}
			}

			/**
			 * The {@code section2F} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"tracheostomyTubes", "speakingValves", "otherTracheostomy"})
			public static class Section2F {

				// The three tracheostomy strings make up all of section2F, with none of the
				// reason, change or vendorQuote fields found in 2A, 2B, 2C and 2E.
				private String tracheostomyTubes;
				private String speakingValves;
				private String otherTracheostomy;

				public String getTracheostomyTubes() {
					return tracheostomyTubes;
				}

				public void setTracheostomyTubes(String tracheostomyTubes) {
					this.tracheostomyTubes = tracheostomyTubes;
				}

				public String getSpeakingValves() {
					return speakingValves;
				}

				public void setSpeakingValves(String speakingValves) {
					this.speakingValves = speakingValves;
				}

				public String getOtherTracheostomy() {
					return otherTracheostomy;
				}

				public void setOtherTracheostomy(String otherTracheostomy) {
					this.otherTracheostomy = otherTracheostomy;
				}
			}

			/**
			 * The {@code confirmation2F} element of {@code Section2}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"q1"})
			public static class Confirmation2F {

				// Like Confirmation2E this holds one answer. The two classes have the same shape
				// but stay distinct types, so each setter in Section2 accepts only its own.
				private String q1;

				public String getQ1() {
					return q1;
				}

				public void setQ1(String q1) {
					this.q1 = q1;
				}
			}
		}

		/**
		 * The {@code section3} element of {@code Form}.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"sig", "contact"})
		public static class Section3 {

			// Section3 groups a signature block and a contact block. Either may be null, and the
			// marshaller then writes section3 with only the other.
			private Sig sig;
			private Contact contact;

			// Returns the held Sig or null. A caller must create the Sig and set it here before
			// filling signature, person or date.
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

				// signature, person and date are all strings. Whatever the caller stores as the
				// signature is written as ordinary escaped element text, and the date is never
				// parsed.
				private String signature;
				private String person;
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

				// relationship is written first, followed by Section1's name, address and phone
				// fields. Contact leaves out healthNo, versionNo, dateOfBirth, nameLTCH and the
				// confirmation block. The fields keep the applicant prefix, so the elements inside
				// contact are named applicantLastname and so on.
				private String relationship;
				private String applicantLastname;
				private String applicantFirstname;
				private String applicantMiddleinitial;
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
		@XmlType(name = "", propOrder = {"physician", "clinicInfo", "vendor", "equipmentSpec", "proofOfDelivery", "pagesAttachments"})
		public static class Section4 {

			// Section4 holds six sub-blocks in propOrder order, each null until set. The
			// physician, clinic and vendor blocks each carry their own busPhone and
			// phoneExtension, kept separate per block.
			private Physician physician;
			private ClinicInfo clinicInfo;
			private Vendor vendor;
			private EquipmentSpec equipmentSpec;
			private ProofOfDelivery proofOfDelivery;
			private PagesAttachments pagesAttachments;

			// Returns the held Physician or null, and the same null-until-set rule applies to
			// every sub-block getter in Section4.
			public Physician getPhysician() {
				return physician;
			}

			public void setPhysician(Physician physician) {
				this.physician = physician;
			}

			public ClinicInfo getClinicInfo() {
				return clinicInfo;
			}

			public void setClinicInfo(ClinicInfo clinicInfo) {
				this.clinicInfo = clinicInfo;
			}

			public Vendor getVendor() {
				return vendor;
			}

			public void setVendor(Vendor vendor) {
				this.vendor = vendor;
			}

			public EquipmentSpec getEquipmentSpec() {
				return equipmentSpec;
			}

			public void setEquipmentSpec(EquipmentSpec equipmentSpec) {
				this.equipmentSpec = equipmentSpec;
			}

			public ProofOfDelivery getProofOfDelivery() {
				return proofOfDelivery;
			}

			public void setProofOfDelivery(ProofOfDelivery proofOfDelivery) {
				this.proofOfDelivery = proofOfDelivery;
			}

			public PagesAttachments getPagesAttachments() {
				return pagesAttachments;
			}

			public void setPagesAttachments(PagesAttachments pagesAttachments) {
				this.pagesAttachments = pagesAttachments;
			}

			/**
			 * The {@code physician} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"profession", "physicianLastname", "physicianFirstname", "busPhone", "phoneExtension", "healthBilling", "signature", "date"})
			public static class Physician {

				// Eight strings from profession to date. The signature and date here belong to the
				// physician block and are separate from those in Vendor, ProofOfDelivery and
				// Section3's Sig.
				private String profession;
				private String physicianLastname;
				private String physicianFirstname;
				private String busPhone;
				private String phoneExtension;
				private String healthBilling;
				private String signature;
				private String date;

				public String getProfession() {
					return profession;
				}

				public void setProfession(String profession) {
					this.profession = profession;
				}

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
			 * The {@code clinicInfo} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"clinicName", "adpClinicNo", "busPhone", "phoneExtension"})
			public static class ClinicInfo {

				// clinicName and adpClinicNo are free text like the rest. The number is a string,
				// so leading zeros are kept.
				private String clinicName;
				private String adpClinicNo;
				private String busPhone;
				private String phoneExtension;

				public String getClinicName() {
					return clinicName;
				}

				public void setClinicName(String clinicName) {
					this.clinicName = clinicName;
				}

				public String getAdpClinicNo() {
					return adpClinicNo;
				}

				public void setAdpClinicNo(String adpClinicNo) {
					this.adpClinicNo = adpClinicNo;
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

			/**
			 * The {@code vendor} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"vendorBusName", "adpVendorRegNo", "vendorLastname", "vendorFirstname", "positionTitle", "busPhone", "phoneExtension", "vendorLocation", "signature", "date", "invoiceNo"})
			public static class Vendor {

				// Eleven vendor strings are written in propOrder order, ending with invoiceNo
				// after the signature and date.
				private String vendorBusName;
				private String adpVendorRegNo;
				private String vendorLastname;
				private String vendorFirstname;
				private String positionTitle;
				private String busPhone;
				private String phoneExtension;
				private String vendorLocation;
				private String signature;
				private String date;
				private String invoiceNo;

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

				public void setDate(String date) {
					this.date = date;
				}

				public String getInvoiceNo() {
					return invoiceNo;
				}

				public void setInvoiceNo(String invoiceNo) {
					this.invoiceNo = invoiceNo;
				}
			}

			/**
			 * The {@code equipmentSpec} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"table2"})
			public static class EquipmentSpec {

				// The only child of equipmentSpec, so the equipment table nests as equipmentSpec,
				// then table2, then row and cell elements.
				private Table2 table2;

				public Table2 getTable2() {
					return table2;
				}

				public void setTable2(Table2 table2) {
					this.table2 = table2;
				}

				/**
				 * The {@code table2} element of {@code EquipmentSpec}.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"row1", "row2", "row3", "row4", "row5", "row6", "row7"})
				public static class Table2 {

					// Seven fixed rows of five cells give at most 35 text values. There is no list
					// or index, so code that walks the table must call getRow1 through getRow7 and
					// getCell1 through getCell5 by name. Example: if the only value set is row3's
					// cell2, table2 marshals as table2 holding row3 holding cell2. The other six
					// rows are left out because they are null.
					private Row1 row1;
					private Row2 row2;
					private Row3 row3;
					private Row4 row4;
					private Row5 row5;
					private Row6 row6;
					private Row7 row7;

					// Returns null until setRow1 is called, so a row object must exist before any
					// of its cells can be set.
					public Row1 getRow1() {
						return row1;
					}

					public void setRow1(Row1 row1) {
						this.row1 = row1;
					}

					public Row2 getRow2() {
						return row2;
					}

					public void setRow2(Row2 row2) {
						this.row2 = row2;
					}

					public Row3 getRow3() {
						return row3;
					}

					public void setRow3(Row3 row3) {
						this.row3 = row3;
					}

					public Row4 getRow4() {
						return row4;
					}

					public void setRow4(Row4 row4) {
						this.row4 = row4;
					}

					public Row5 getRow5() {
						return row5;
					}

					public void setRow5(Row5 row5) {
						this.row5 = row5;
					}

					public Row6 getRow6() {
						return row6;
					}

					public void setRow6(Row6 row6) {
						this.row6 = row6;
					}

					public Row7 getRow7() {
						return row7;
					}

					public void setRow7(Row7 row7) {
						this.row7 = row7;
					}

					/**
					 * The {@code row1} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row1 {

						// The element names row1 to row7 come from the Table2 fields, not from
						// these class names, while cell1 to cell5 come from the fields below. A
						// null cell is skipped, so a row may hold cell2 and cell5 with nothing
						// between them.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row2} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row2 {

						// Row2 has the same five cells as Row1 but is a separate class, so a Row1
						// object cannot be passed to setRow2 even though its fields match.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row3} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row3 {

						// cell1 to cell5 are written in numeric order because propOrder lists them
						// that way.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row4} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row4 {

						// Cells hold free text and are never parsed, so any numeric value a caller
						// keeps here must be converted by that caller.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row5} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row5 {

						// Row5 has the same cells as the other rows. Each cell may be null, and a
						// row object with no cells set still marshals as an empty row5 element.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row6} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row6 {

						// The rows share no common type, so changing the cell layout means editing
						// each of the seven row classes.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}

					/**
					 * The {@code row7} element of {@code Table2}.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"cell1", "cell2", "cell3", "cell4", "cell5"})
					public static class Row7 {

						// Row7 is the last row field in Table2, so a row8 element in a file has no
						// field to receive it.
						private String cell1;
						private String cell2;
						private String cell3;
						private String cell4;
						private String cell5;

						public String getCell1() {
							return cell1;
						}

						public void setCell1(String cell1) {
							this.cell1 = cell1;
						}

						public String getCell2() {
							return cell2;
						}

						public void setCell2(String cell2) {
							this.cell2 = cell2;
						}

						public String getCell3() {
							return cell3;
						}

						public void setCell3(String cell3) {
							this.cell3 = cell3;
						}

						public String getCell4() {
							return cell4;
						}

						public void setCell4(String cell4) {
							this.cell4 = cell4;
						}

						public String getCell5() {
							return cell5;
						}

						public void setCell5(String cell5) {
							this.cell5 = cell5;
						}
					}
				}
			}

			/**
			 * The {@code proofOfDelivery} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"signature", "date"})
			public static class ProofOfDelivery {

				// Proof of delivery carries only a signature and a date, both plain text with no
				// format check.
				private String signature;
				private String date;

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
			 * The {@code pagesAttachments} element of {@code Section4}.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"section1", "section2A", "section2B", "section2C", "section2D", "section2E", "section2F", "section3And4", "repairQuote"})
			public static class PagesAttachments {

				// These are plain strings named after the form's parts, separate from Form's
				// section objects. Setting a value here does not touch Form's section1 or any
				// other section. The matching element names do not clash because each one sits
				// inside pagesAttachments.
				private String section1;
				private String section2A;
				private String section2B;
				private String section2C;
				private String section2D;
				private String section2E;
				private String section2F;
				private String section3And4;
				private String repairQuote;

				public String getSection1() {
					return section1;
				}

				public void setSection1(String section1) {
					this.section1 = section1;
				}

				public String getSection2A() {
					return section2A;
				}

				public void setSection2A(String section2A) {
					this.section2A = section2A;
				}

				public String getSection2B() {
					return section2B;
				}

				public void setSection2B(String section2B) {
					this.section2B = section2B;
				}

				public String getSection2C() {
					return section2C;
				}

				public void setSection2C(String section2C) {
					this.section2C = section2C;
				}

				public String getSection2D() {
					return section2D;
				}

				public void setSection2D(String section2D) {
					this.section2D = section2D;
				}

				public String getSection2E() {
					return section2E;
				}

				public void setSection2E(String section2E) {
					this.section2E = section2E;
				}

				public String getSection2F() {
					return section2F;
				}

				public void setSection2F(String section2F) {
					this.section2F = section2F;
				}

				public String getSection3And4() {
					return section3And4;
				}

				public void setSection3And4(String section3And4) {
					this.section3And4 = section3And4;
				}

				// repairQuote is the last child of pagesAttachments and is written after
				// section3And4.
				public String getRepairQuote() {
					return repairQuote;
				}

				public void setRepairQuote(String repairQuote) {
					this.repairQuote = repairQuote;
				}
			}
		}
	}
}
