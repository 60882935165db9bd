package quaderix.consentlibrary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Helper class for the server response when getting new ad providers
 */
public class ServerResponse {
  /**
   * Has no annotation, so it maps by the field name companies.
   */
  public List<AdProvider> companies;

  @SerializedName("ad_network_ids")
  public List<AdNetworkLookupResponse> adNetworkLookupResponses;

  /**
   * A boxed Boolean, so it can be null when no value was set, unlike a primitive boolean.
   */
  @SerializedName("is_request_in_eea_or_unknown")
  public Boolean isRequestLocationInEeaOrUnknown;
}
