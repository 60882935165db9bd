package quaderix.consentlibrary;

import c5.c_2;

/**
 * The consent status of the user.
 */
public enum ConsentStatus {
  /**
   * Status unknown.
   */
  @c_2("unknown")
  UNKNOWN,

  /**
   * User did not consent to receive personalized ads on this app.
   */
  @c_2("non_personalized")
  NON_PERSONALIZED,

  /**
   * User consented to receive personalized ads on this app.
   */
  @c_2("personalized")
  PERSONALIZED
}
