package quaderix.consentlibrary;

import com.google.gson.annotations.SerializedName;

/**
 * The consent status of the user.
 */
public enum ConsentStatus {
  /**
   * Status unknown.
   */
  @SerializedName("unknown")
  UNKNOWN,

  /**
   * User did not consent to receive personalized ads on this app.
   */
  @SerializedName("non_personalized")
  NON_PERSONALIZED,

  /**
   * User consented to receive personalized ads on this app.
   */
  @SerializedName("personalized")
  PERSONALIZED
}
