package quaderix.commonmodule.services.admob;

/**
 * Which consent form asks for ad consent (remote config AD_TYPE).
 */
public enum AdmobConsentType {
    ADMOB_CONSENT_FORM,
    EU_CONSENT
}
