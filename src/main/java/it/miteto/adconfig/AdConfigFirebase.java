package it.miteto.adconfig;

import androidx.annotation.Keep;

import app.zalrefen.AdConfig;

import quaderix.commonmodule.firebase_utilities.RemoteConfigBean;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

/**
 * The type Ad config firebase.
 */
@Keep
public class AdConfigFirebase extends RemoteConfigBean
{
	/**
	 * Instantiates a new Ad config firebase.
	 */
	public AdConfigFirebase() {
		super ("AD_CONFIG");

	}

	/**
	 * Get ad config.
	 *
	 * @return the ad config
	 */
	public AdConfig get()
	{
		// Parses the remote "AD_CONFIG" JSON into an AdConfig. Returns null when there is no JSON
		// or when parsing throws; in that case the exception is reported to Crashlytics.
		try
		{
			if (getJsonObjectRoot () == null)
				return null;

			JSONObject jsonObject = getJsonObjectRoot ();
			if (jsonObject != null)
			{
				String jsonString = jsonObject.toString ();
				return gson.fromJson(jsonString, AdConfig.class);
			}
			else
				return null;
		}
		catch (Exception e)
		{
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		return null;
	}


}
