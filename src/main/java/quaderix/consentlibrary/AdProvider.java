package quaderix.consentlibrary;

/**
 * An ad technology provider listed by the consent server. The app reads none of its fields.
 */
public class AdProvider {
}
