package quaderix.consentlibrary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Helper class for a member of the server's ad-network lookup response.
 */
public class AdNetworkLookupResponse {
  /**
   * The wire field names come from the annotations. The Java names differ from them.
   */
  @SerializedName("ad_network_id")
  public String id;

  @SerializedName("company_ids")
  public List<String> companyIds;

  @SerializedName("is_npa")
  public boolean isNPA;

  @SerializedName("lookup_failed")
  public boolean lookupFailed;

  @SerializedName("not_found")
  public boolean notFound;
}
