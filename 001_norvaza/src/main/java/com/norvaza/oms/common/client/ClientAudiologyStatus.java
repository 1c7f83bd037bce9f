package com.norvaza.oms.common.client;

import com.norvaza.oms.common.us.ICDCode;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.joda.time.DateTime;

public class ClientAudiologyStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private long audiometerId;
	private Object decayLeftXML;
	private Object decayRightXML;
	private List icd9Codes;
	private List impedanceMeasurements;
	private Object importedAudiogramXML;
	private Date noahActionDate;
	private Object reflexLeftXML;
	private Object reflexRightXML;
	private Object speechMCLStimulusBinaural;
	private Object speechMCLStimulusLeft;
	private Object speechMCLStimulusRight;
	private Object speechUCLStimulusBinaural;
	private Object speechUCLStimulusLeft;
	private Object speechUCLStimulusRight;
	private Object srtMaskingLeft;
	private Object srtMaskingRight;
	private Object srtStimulusBinaural;
	private Object srtStimulusLeft;
	private Object srtStimulusRight;
	private Object tympanogramLeftXML;
	private Object tympanogramRightXML;
	private String tympanogramTestComplianceLeftUnit;
	private String tympanogramTestComplianceRightUnit;
	private Object tympanogramTestProbeFrequencyLeft;
	private Object tympanogramTestProbeFrequencyRight;
	private String tympanogramTestVolumeLeftUnit;
	private String tympanogramTestVolumeRightUnit;
	private String tympanogramTestWidthLeftUnit;
	private String tympanogramTestWidthRightUnit;
	private Object wrMaskingLeft;
	private Object wrMaskingRight;
	private Object wrPercentBinaural;
	private Object wrPercentLeft;
	private Object wrPercentRight;
	private Object wrStimulusBinaural;
	private Object wrStimulusLeft;
	private Object wrStimulusRight;
	private Object wrnNoiseBinaural;
	private Object wrnNoiseLeft;
	private Object wrnNoiseRight;
	private Object wrnPercentBinaural;
	private Object wrnPercentLeft;
	private Object wrnPercentRight;
	private Object wrnStimulusBinaural;
	private Object wrnStimulusLeft;
	private Object wrnStimulusRight;
	private boolean highFrequency;
	private long audiogramShapeLeft;
	private long audiogramShapeRight;
	private Integer audiogramTestMethod;
	private DateTime audiometerLastCalibrationDate;
	private ClientID clientID;
	private long entryId;
	private Timestamp entryTime;
	private long hearingLossSeverityLeft;
	private long hearingLossSeverityRight;
	private long hearingLossTypeLeft;
	private long hearingLossTypeRight;
	private List<ICDCode> icdCodes;
	private Set<TonePoint> tonePoints;
	private BigDecimal tympanogramTestComplianceLeft;
	private BigDecimal tympanogramTestComplianceRight;
	private Integer tympanogramTestPressureLeft;
	private Integer tympanogramTestPressureRight;
	private Integer tympanogramTestTypeLeft;
	private Integer tympanogramTestTypeRight;
	private BigDecimal tympanogramTestVolumeLeft;
	private BigDecimal tympanogramTestVolumeRight;
	private Integer tympanogramTestWidthLeft;
	private Integer tympanogramTestWidthRight;
	private long userId;

	// TODO-HAND extractTonePointDataByType args=['int'] ctx={'?': 6} site=ClientAudiologyStatusDialog.java:267: airConductionModel.setTonePoints(this.status.extractTonePointDataByType(0));
	public Object extractTonePointDataByType(int arg0) {
		throw new UnsupportedOperationException();
	}

	public long getAudiogramShapeLeft() {
		return audiogramShapeLeft;
	}

	public long getAudiogramShapeRight() {
		return audiogramShapeRight;
	}

	public Integer getAudiogramTestMethod() {
		return audiogramTestMethod;
	}

	public long getAudiometerId() {
		return audiometerId;
	}

	public DateTime getAudiometerLastCalibrationDate() {
		return audiometerLastCalibrationDate;
	}

	public Object getDecayLeftXML() {
		return decayLeftXML;
	}

	public Object getDecayRightXML() {
		return decayRightXML;
	}

	public long getEntryId() {
		return entryId;
	}

	public Timestamp getEntryTime() {
		return entryTime;
	}

	public long getHearingLossSeverityLeft() {
		return hearingLossSeverityLeft;
	}

	public long getHearingLossSeverityRight() {
		return hearingLossSeverityRight;
	}

	public long getHearingLossTypeLeft() {
		return hearingLossTypeLeft;
	}

	public long getHearingLossTypeRight() {
		return hearingLossTypeRight;
	}

	public List getIcd9Codes() {
		return icd9Codes;
	}

	public List<ICDCode> getIcdCodes() {
		return icdCodes;
	}

	public List getImpedanceMeasurements() {
		return impedanceMeasurements;
	}

	// TODO-HAND getImpedanceMeasurementsBySignalOutputTypeAndSide args=['int,int,boolean'] ctx={'?': 2} site=AcousticReflexPanel.java:106: ipsilateralModel.setMeasurements(status.getImpedanceMeasurementsBySignalOutputTypeAndSide(0,
	public Object getImpedanceMeasurementsBySignalOutputTypeAndSide(int arg0, int arg1, boolean arg2) {
		throw new UnsupportedOperationException();
	}

	public Object getImportedAudiogramXML() {
		return importedAudiogramXML;
	}

	public Date getNoahActionDate() {
		return noahActionDate;
	}

	public Object getReflexLeftXML() {
		return reflexLeftXML;
	}

	public Object getReflexRightXML() {
		return reflexRightXML;
	}

	public Object getSpeechMCLStimulusBinaural() {
		return speechMCLStimulusBinaural;
	}

	public Object getSpeechMCLStimulusLeft() {
		return speechMCLStimulusLeft;
	}

	public Object getSpeechMCLStimulusRight() {
		return speechMCLStimulusRight;
	}

	public Object getSpeechUCLStimulusBinaural() {
		return speechUCLStimulusBinaural;
	}

	public Object getSpeechUCLStimulusLeft() {
		return speechUCLStimulusLeft;
	}

	public Object getSpeechUCLStimulusRight() {
		return speechUCLStimulusRight;
	}

	public Object getSrtMaskingLeft() {
		return srtMaskingLeft;
	}

	public Object getSrtMaskingRight() {
		return srtMaskingRight;
	}

	public Object getSrtStimulusBinaural() {
		return srtStimulusBinaural;
	}

	public Object getSrtStimulusLeft() {
		return srtStimulusLeft;
	}

	public Object getSrtStimulusRight() {
		return srtStimulusRight;
	}

	public Set<TonePoint> getTonePoints() {
		return tonePoints;
	}

	public Object getTympanogramLeftXML() {
		return tympanogramLeftXML;
	}

	public Object getTympanogramRightXML() {
		return tympanogramRightXML;
	}

	public BigDecimal getTympanogramTestComplianceLeft() {
		return tympanogramTestComplianceLeft;
	}

	public String getTympanogramTestComplianceLeftUnit() {
		return tympanogramTestComplianceLeftUnit;
	}

	public BigDecimal getTympanogramTestComplianceRight() {
		return tympanogramTestComplianceRight;
	}

	public String getTympanogramTestComplianceRightUnit() {
		return tympanogramTestComplianceRightUnit;
	}

	public Integer getTympanogramTestPressureLeft() {
		return tympanogramTestPressureLeft;
	}

	public Integer getTympanogramTestPressureRight() {
		return tympanogramTestPressureRight;
	}

	public Object getTympanogramTestProbeFrequencyLeft() {
		return tympanogramTestProbeFrequencyLeft;
	}

	public Object getTympanogramTestProbeFrequencyRight() {
		return tympanogramTestProbeFrequencyRight;
	}

	public Integer getTympanogramTestTypeLeft() {
		return tympanogramTestTypeLeft;
	}

	public Integer getTympanogramTestTypeRight() {
		return tympanogramTestTypeRight;
	}

	public BigDecimal getTympanogramTestVolumeLeft() {
		return tympanogramTestVolumeLeft;
	}

	public String getTympanogramTestVolumeLeftUnit() {
		return tympanogramTestVolumeLeftUnit;
	}

	public BigDecimal getTympanogramTestVolumeRight() {
		return tympanogramTestVolumeRight;
	}

	public String getTympanogramTestVolumeRightUnit() {
		return tympanogramTestVolumeRightUnit;
	}

	public Integer getTympanogramTestWidthLeft() {
		return tympanogramTestWidthLeft;
	}

	public String getTympanogramTestWidthLeftUnit() {
		return tympanogramTestWidthLeftUnit;
	}

	public Integer getTympanogramTestWidthRight() {
		return tympanogramTestWidthRight;
	}

	public String getTympanogramTestWidthRightUnit() {
		return tympanogramTestWidthRightUnit;
	}

	public long getUserId() {
		return userId;
	}

	public Object getWrMaskingLeft() {
		return wrMaskingLeft;
	}

	public Object getWrMaskingRight() {
		return wrMaskingRight;
	}

	public Object getWrPercentBinaural() {
		return wrPercentBinaural;
	}

	public Object getWrPercentLeft() {
		return wrPercentLeft;
	}

	public Object getWrPercentRight() {
		return wrPercentRight;
	}

	public Object getWrStimulusBinaural() {
		return wrStimulusBinaural;
	}

	public Object getWrStimulusLeft() {
		return wrStimulusLeft;
	}

	public Object getWrStimulusRight() {
		return wrStimulusRight;
	}

	public Object getWrnNoiseBinaural() {
		return wrnNoiseBinaural;
	}

	public Object getWrnNoiseLeft() {
		return wrnNoiseLeft;
	}

	public Object getWrnNoiseRight() {
		return wrnNoiseRight;
	}

	public Object getWrnPercentBinaural() {
		return wrnPercentBinaural;
	}

	public Object getWrnPercentLeft() {
		return wrnPercentLeft;
	}

	public Object getWrnPercentRight() {
		return wrnPercentRight;
	}

	public Object getWrnStimulusBinaural() {
		return wrnStimulusBinaural;
	}

	public Object getWrnStimulusLeft() {
		return wrnStimulusLeft;
	}

	public Object getWrnStimulusRight() {
		return wrnStimulusRight;
	}

	public boolean isHighFrequency() {
		return highFrequency;
	}

	public void setAudiogramShapeLeft(long audiogramShapeLeft) {
		this.audiogramShapeLeft = audiogramShapeLeft;
	}

	public void setAudiogramShapeRight(long audiogramShapeRight) {
		this.audiogramShapeRight = audiogramShapeRight;
	}

	public void setAudiogramTestMethod(Integer audiogramTestMethod) {
		this.audiogramTestMethod = audiogramTestMethod;
	}

	public void setAudiometerLastCalibrationDate(DateTime audiometerLastCalibrationDate) {
		this.audiometerLastCalibrationDate = audiometerLastCalibrationDate;
	}

	public void setClientID(ClientID clientID) {
		this.clientID = clientID;
	}

	public void setEntryId(long entryId) {
		this.entryId = entryId;
	}

	public void setEntryTime(Timestamp entryTime) {
		this.entryTime = entryTime;
	}

	public void setHearingLossSeverityLeft(long hearingLossSeverityLeft) {
		this.hearingLossSeverityLeft = hearingLossSeverityLeft;
	}

	public void setHearingLossSeverityRight(long hearingLossSeverityRight) {
		this.hearingLossSeverityRight = hearingLossSeverityRight;
	}

	public void setHearingLossTypeLeft(long hearingLossTypeLeft) {
		this.hearingLossTypeLeft = hearingLossTypeLeft;
	}

	public void setHearingLossTypeRight(long hearingLossTypeRight) {
		this.hearingLossTypeRight = hearingLossTypeRight;
	}

	public void setIcdCodes(List<ICDCode> icdCodes) {
		this.icdCodes = icdCodes;
	}

	// TODO-HAND setNoahActionDate args=['<null>'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:997: newStatus.setNoahActionDate(null);
	public Object setNoahActionDate(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSpeechMCLStimulusBinaural args=['mclPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1221: target.setSpeechMCLStimulusBinaural(mclPanel.stimulusBinauralField.getText().isEmpty() ? null : new B
	public Object setSpeechMCLStimulusBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSpeechMCLStimulusLeft args=['mclPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1220: target.setSpeechMCLStimulusLeft(mclPanel.stimulusLeftField.getText().isEmpty() ? null : new BigDecima
	public Object setSpeechMCLStimulusLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSpeechMCLStimulusRight args=['mclPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1219: target.setSpeechMCLStimulusRight(mclPanel.stimulusRightField.getText().isEmpty() ? null : new BigDeci
	public Object setSpeechMCLStimulusRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSpeechUCLStimulusBinaural args=['uclPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1225: target.setSpeechUCLStimulusBinaural(uclPanel.stimulusBinauralField.getText().isEmpty() ? null : new B
	public Object setSpeechUCLStimulusBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSpeechUCLStimulusLeft args=['uclPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1224: target.setSpeechUCLStimulusLeft(uclPanel.stimulusLeftField.getText().isEmpty() ? null : new BigDecima
	public Object setSpeechUCLStimulusLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSpeechUCLStimulusRight args=['uclPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1223: target.setSpeechUCLStimulusRight(uclPanel.stimulusRightField.getText().isEmpty() ? null : new BigDeci
	public Object setSpeechUCLStimulusRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSrtMaskingLeft args=['srtPanel.m[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1196: target.setSrtMaskingLeft(srtPanel.maskingLeftField.getText().isEmpty() ? null : new BigDecimal(srtPan
	public Object setSrtMaskingLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSrtMaskingRight args=['srtPanel.m[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1194: target.setSrtMaskingRight(srtPanel.maskingRightField.getText().isEmpty() ? null : new BigDecimal(srtP
	public Object setSrtMaskingRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSrtStimulusBinaural args=['srtPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1197: target.setSrtStimulusBinaural(srtPanel.stimulusBinauralField.getText().isEmpty() ? null : new BigDeci
	public Object setSrtStimulusBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSrtStimulusLeft args=['srtPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1195: target.setSrtStimulusLeft(srtPanel.stimulusLeftField.getText().isEmpty() ? null : new BigDecimal(srtP
	public Object setSrtStimulusLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setSrtStimulusRight args=['srtPanel.s[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1193: target.setSrtStimulusRight(srtPanel.stimulusRightField.getText().isEmpty() ? null : new BigDecimal(sr
	public Object setSrtStimulusRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	public void setTonePoints(Set<TonePoint> tonePoints) {
		this.tonePoints = tonePoints;
	}

	public void setTympanogramTestComplianceLeft(BigDecimal tympanogramTestComplianceLeft) {
		this.tympanogramTestComplianceLeft = tympanogramTestComplianceLeft;
	}

	public void setTympanogramTestComplianceRight(BigDecimal tympanogramTestComplianceRight) {
		this.tympanogramTestComplianceRight = tympanogramTestComplianceRight;
	}

	public void setTympanogramTestPressureLeft(Integer tympanogramTestPressureLeft) {
		this.tympanogramTestPressureLeft = tympanogramTestPressureLeft;
	}

	public void setTympanogramTestPressureRight(Integer tympanogramTestPressureRight) {
		this.tympanogramTestPressureRight = tympanogramTestPressureRight;
	}

	public void setTympanogramTestTypeLeft(Integer tympanogramTestTypeLeft) {
		this.tympanogramTestTypeLeft = tympanogramTestTypeLeft;
	}

	public void setTympanogramTestTypeRight(Integer tympanogramTestTypeRight) {
		this.tympanogramTestTypeRight = tympanogramTestTypeRight;
	}

	public void setTympanogramTestVolumeLeft(BigDecimal tympanogramTestVolumeLeft) {
		this.tympanogramTestVolumeLeft = tympanogramTestVolumeLeft;
	}

	public void setTympanogramTestVolumeRight(BigDecimal tympanogramTestVolumeRight) {
		this.tympanogramTestVolumeRight = tympanogramTestVolumeRight;
	}

	public void setTympanogramTestWidthLeft(Integer tympanogramTestWidthLeft) {
		this.tympanogramTestWidthLeft = tympanogramTestWidthLeft;
	}

	public void setTympanogramTestWidthRight(Integer tympanogramTestWidthRight) {
		this.tympanogramTestWidthRight = tympanogramTestWidthRight;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	// TODO-HAND setWrMaskingLeft args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1204: target.setWrMaskingLeft(speechDiscriminationPanel.maskingLeftField.getText().isEmpty() ? null : new B
	public Object setWrMaskingLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrMaskingRight args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1201: target.setWrMaskingRight(speechDiscriminationPanel.maskingRightField.getText().isEmpty() ? null : new
	public Object setWrMaskingRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrPercentBinaural args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1205: target.setWrPercentBinaural(speechDiscriminationPanel.percentBinauralField.getText().isEmpty() ? null
	public Object setWrPercentBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrPercentLeft args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1202: target.setWrPercentLeft(speechDiscriminationPanel.percentLeftField.getText().isEmpty() ? null : new B
	public Object setWrPercentLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrPercentRight args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1199: target.setWrPercentRight(speechDiscriminationPanel.percentRightField.getText().isEmpty() ? null : new
	public Object setWrPercentRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrStimulusBinaural args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1206: target.setWrStimulusBinaural(speechDiscriminationPanel.stimulusBinauralField.getText().isEmpty() ? nu
	public Object setWrStimulusBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrStimulusLeft args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1203: target.setWrStimulusLeft(speechDiscriminationPanel.stimulusLeftField.getText().isEmpty() ? null : new
	public Object setWrStimulusLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrStimulusRight args=['speechDisc[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1200: target.setWrStimulusRight(speechDiscriminationPanel.stimulusRightField.getText().isEmpty() ? null : n
	public Object setWrStimulusRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnNoiseBinaural args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1217: target.setWrnNoiseBinaural(noiseSpeechDiscriminationPanel.maskingBinauralField.getText().isEmpty() ? 
	public Object setWrnNoiseBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnNoiseLeft args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1214: target.setWrnNoiseLeft(noiseSpeechDiscriminationPanel.maskingLeftField.getText().isEmpty() ? null : n
	public Object setWrnNoiseLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnNoiseRight args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1211: target.setWrnNoiseRight(noiseSpeechDiscriminationPanel.maskingRightField.getText().isEmpty() ? null :
	public Object setWrnNoiseRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnPercentBinaural args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1215: target.setWrnPercentBinaural(noiseSpeechDiscriminationPanel.percentBinauralField.getText().isEmpty() 
	public Object setWrnPercentBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnPercentLeft args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1212: target.setWrnPercentLeft(noiseSpeechDiscriminationPanel.percentLeftField.getText().isEmpty() ? null :
	public Object setWrnPercentLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnPercentRight args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1208: target.setWrnPercentRight(noiseSpeechDiscriminationPanel.percentRightField.getText().isEmpty() ? null
	public Object setWrnPercentRight(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnStimulusBinaural args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1216: target.setWrnStimulusBinaural(noiseSpeechDiscriminationPanel.stimulusBinauralField.getText().isEmpty(
	public Object setWrnStimulusBinaural(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnStimulusLeft args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1213: target.setWrnStimulusLeft(noiseSpeechDiscriminationPanel.stimulusLeftField.getText().isEmpty() ? null
	public Object setWrnStimulusLeft(Object arg0) {
		throw new UnsupportedOperationException();
	}

	// TODO-HAND setWrnStimulusRight args=['noiseSpeec[...]xt())'] ctx={'void': 1} site=ClientAudiologyStatusDialog.java:1209: target.setWrnStimulusRight(noiseSpeechDiscriminationPanel.stimulusRightField.getText().isEmpty() ? nu
	public Object setWrnStimulusRight(Object arg0) {
		throw new UnsupportedOperationException();
	}
}
