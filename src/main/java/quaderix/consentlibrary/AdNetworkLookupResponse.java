package quaderix.consentlibrary;

import c5.c_2;

import java.util.List;

/**
 * Helper class for a member of the server's ad-network lookup response.
 */
public class AdNetworkLookupResponse {
  /**
   * The wire field names come from the annotations. The Java names differ from them.
   */
  @c_2("ad_network_id")
  public String id;

  @c_2("company_ids")
  public List<String> companyIds;

  @c_2("is_npa")
  public boolean isNPA;

  @c_2("lookup_failed")
  public boolean lookupFailed;

  @c_2("not_found")
  public boolean notFound;
}
