/*
 * Holds the description of one authenticator as plain mutable fields and converts it to and from
 * JSON with Gson. fromJSON parses the text into a temporary instance of the runtime class, then
 * copies all twenty-two fields from it into this object through the getters, so the receiver is
 * overwritten in place rather than replaced. toJSON serializes the current field values back out.
 * The getters and setters read and write the fields directly, with no checks.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellazo.android.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;

public class AuthenticatorInfo implements UAFObject {
    /**
     * Gson's default naming maps each JSON key to the field of exactly the same name, so renaming
     * any field here changes the JSON it reads and writes. The boxed Short and Integer fields stay
     * null when their key is absent, while the four primitive boolean fields fall back to false.
     */
    private Short               authenticatorIndex;
    private Version[]           asmVersions;
    private boolean             isUserEnrolled;
    private boolean             hasSettings;
    private String              aaid;
    private String[]            keyID;
    private String              assertionScheme;
    private Short               authenticationAlgorithm;
    private Short[]             attestationTypes;
    private Integer             userVerification;
    private Short               keyProtection;
    private Short               matcherProtection;
    private Integer             attachmentHint;
    private boolean             isSecondFactorOnly;
    private boolean             isRoamingAuthenticator;
    private String[]            supportedExtensionIDs;
    private Short               tcDisplay;
    private String              tcDisplayContentType;
    private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
    private String              title;
    private String              description;
    private String              icon;

    public AuthenticatorInfo() {}

    @Override
    public void fromJSON(String authenticatorInfoJSON) {
        // Pretty printing only affects output formatting, so it has no effect on what this parse
        // accepts.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // Passing this.getClass() makes a subclass parse into its own type. Malformed text makes
        // Gson throw before any field is touched. For null or empty input, Gson returns null, so
        // the first getter call below throws a NullPointerException and this object stays
        // unchanged.
        AuthenticatorInfo info = gson.fromJson(authenticatorInfoJSON, this.getClass());

        // Every field is assigned, including those whose keys were missing from the input. For
        // example, parsing text that holds only an aaid leaves that aaid set, every other
        // reference field null and all four booleans false, discarding whatever this object held
        // before.
        authenticatorIndex = info.getAuthenticatorIndex();
        asmVersions = info.getAsmVersions();
        isUserEnrolled = info.isUserEnrolled();
        hasSettings = info.isHasSettings();
        keyID = info.getKeyID();
        aaid = info.getAAID();

        assertionScheme = info.getAssertionScheme();
        authenticationAlgorithm = info.getAuthenticationAlgorithm();
        attestationTypes = info.getAttestationTypes();
        userVerification = info.getUserVerification();
        keyProtection = info.getKeyProtection();
        matcherProtection = info.getMatcherProtection();
        attachmentHint = info.getAttachmentHint();
        isSecondFactorOnly = info.isSecondFactorOnly();
        isRoamingAuthenticator = info.isRoamingAuthenticator();
        supportedExtensionIDs = info.getSupportedExtensionIDs();
        tcDisplay = info.getTcDisplay();
        tcDisplayContentType = info.getTcDisplayContentType();
        tcDisplayPNGCharacteristics = info.getTcDisplayPNGCharacteristics();
        title = info.getTitle();
        description = info.getDescription();
        icon = info.getIcon();
    }

    public String getAAID() {
        return aaid;
    }

    public Version[] getAsmVersions() {
        return asmVersions;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public Integer getAttachmentHint() {
        return attachmentHint;
    }

    public Short[] getAttestationTypes() {
        return attestationTypes;
    }

    public Short getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    public Short getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The stored array itself is returned, so changes a caller makes to its elements show up in
     * this object and in later toJSON output. The other array getters behave the same way.
     */
    public String[] getKeyID() {
        return keyID;
    }

    public Short getKeyProtection() {
        return keyProtection;
    }

    public Short getMatcherProtection() {
        return matcherProtection;
    }

    public String[] getSupportedExtensionIDs() {
        return supportedExtensionIDs;
    }

    public Short getTcDisplay() {
        return tcDisplay;
    }

    public String getTcDisplayContentType() {
        return tcDisplayContentType;
    }

    public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUserVerification() {
        return userVerification;
    }

    public boolean isHasSettings() {
        return hasSettings;
    }

    public boolean isRoamingAuthenticator() {
        return isRoamingAuthenticator;
    }

    public boolean isSecondFactorOnly() {
        return isSecondFactorOnly;
    }

    public boolean isUserEnrolled() {
        return isUserEnrolled;
    }

    public void setAAID(String aaid) {
        this.aaid = aaid;
    }

    /**
     * The caller's array is kept by reference rather than copied, so later edits to it by the
     * caller change this object too.
     */
    public void setAsmVersions(Version[] asmVersion) {
        this.asmVersions = asmVersion;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public void setAttachmentHint(Integer attachmentHint) {
        this.attachmentHint = attachmentHint;
    }

    public void setAttestationTypes(Short[] attestationTypes) {
        this.attestationTypes = attestationTypes;
    }

    public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public void setAuthenticatorIndex(Short authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasSettings(boolean hasSettings) {
        this.hasSettings = hasSettings;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKeyID(String[] keyID) {
        this.keyID = keyID;
    }

    public void setKeyProtection(Short keyProtection) {
        this.keyProtection = keyProtection;
    }

    public void setMatcherProtection(Short matcherProtection) {
        this.matcherProtection = matcherProtection;
    }

    public void setRoamingAuthenticator(boolean isRoamingAuthenticator) {
        this.isRoamingAuthenticator = isRoamingAuthenticator;
    }

    public void setSecondFactorOnly(boolean isSecondFactorOnly) {
        this.isSecondFactorOnly = isSecondFactorOnly;
    }

    public void setSupportedExtensionIDs(String[] supportedExtensionIDs) {
        this.supportedExtensionIDs = supportedExtensionIDs;
    }

    public void setTcDisplay(Short tcDisplay) {
        this.tcDisplay = tcDisplay;
    }

    public void setTcDisplayContentType(String tcDisplayContentType) {
        this.tcDisplayContentType = tcDisplayContentType;
    }

    public void setTcDisplayPNGCharacteristics(
            DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserEnrolled(boolean isEnrolled) {
        this.isUserEnrolled = isEnrolled;
    }

    public void setUserVerification(Integer userVerification) {
        this.userVerification = userVerification;
    }

    @Override
    public String toJSON() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // Gson leaves out null fields by default because serializeNulls is not enabled, but it
        // always writes the four booleans. An object with only its aaid set therefore serializes
        // to five keys: aaid plus isUserEnrolled, hasSettings, isSecondFactorOnly and
        // isRoamingAuthenticator, each of the booleans false. Feeding that output back into
        // fromJSON restores the same field values.
        return gson.toJson(this);
    }

    @Override
    public void validate() {
    }
}
