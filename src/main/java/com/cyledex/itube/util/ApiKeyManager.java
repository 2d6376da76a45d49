/*
 * Reads the comma-separated YouTube key string from the config service and copies an API key and
 * client ID into the preference store under youtube_apikey and youtube_clientid, where YoutubeAuth
 * reads the client ID for its token requests. Both services are fetched by name from the
 * WallManager singleton on each call. loadApiKeys takes the first two comma fields as one key and
 * client ID. rotateApiKeyAndClientId parses five key:clientId pairs, keeps all five under numbered
 * names, and makes one current according to a stored index that it then advances.
 */
package com.cyledex.itube.util;

import android.util.Log;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.ITubeConfigService;

public class ApiKeyManager {

    public static void prepare() {

    }

	/**
	 * Needs at least two comma fields, so "K, C" stores key "K" and client ID "C"; a string with
	 * no comma stores the key and then throws ArrayIndexOutOfBoundsException before the client ID
	 * is written.
	 */
	public static void loadApiKeys(){
		ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
		PreferenceStore preferenceStore =
				(PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		String apiKeys = configService.getConfig().getYoutubeKeys();
		preferenceStore.putString("youtube_apikey",apiKeys.split(",")[0].trim());
		preferenceStore.putString("youtube_clientid",apiKeys.split(",")[1].trim());
	}

	public static void rotateApiKeyAndClientId(){
		Log.i("RotateApiKeyAndClientId:","excued RotateApiKeyAndClientId!");
		ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
		PreferenceStore preferenceStore =
				(PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		String apiKeys = configService.getConfig().getYoutubeKeys();

		// Each of the first five comma fields must hold key:clientId, which is split on the colon
		// and trimmed; fields after the fifth are ignored, and fewer than five fields or a field
		// without a colon throws ArrayIndexOutOfBoundsException partway through the writes.
		preferenceStore.putString("youtube_apikey1",apiKeys.split(",")[0].split(":")[0].trim());
		preferenceStore.putString("youtube_clientid1",apiKeys.split(",")[0].split(":")[1].trim());

		preferenceStore.putString("youtube_apikey2",apiKeys.split(",")[1].split(":")[0].trim());
		preferenceStore.putString("youtube_clientid2",apiKeys.split(",")[1].split(":")[1].trim());

		preferenceStore.putString("youtube_apikey3",apiKeys.split(",")[2].split(":")[0].trim());
		preferenceStore.putString("youtube_clientid3",apiKeys.split(",")[2].split(":")[1].trim());

		preferenceStore.putString("youtube_apikey4",apiKeys.split(",")[3].split(":")[0].trim());
		preferenceStore.putString("youtube_clientid4",apiKeys.split(",")[3].split(":")[1].trim());

		preferenceStore.putString("youtube_apikey5",apiKeys.split(",")[4].split(":")[0].trim());
		preferenceStore.putString("youtube_clientid5",apiKeys.split(",")[4].split(":")[1].trim());
		// use the pair for the stored index and advance it, wrapping after the fifth
		if (preferenceStore.getInt("youtubekey_index") == 0){
			preferenceStore.putString("youtube_apikey",preferenceStore.getString("youtube_apikey1"));
			preferenceStore.putString("youtube_clientid",preferenceStore.getString("youtube_clientid1"));
			preferenceStore.putInt("youtubekey_index",1);
		}else if(preferenceStore.getInt("youtubekey_index") == 1){
			preferenceStore.putString("youtube_apikey",preferenceStore.getString("youtube_apikey2"));
			preferenceStore.putString("youtube_clientid",preferenceStore.getString("youtube_clientid2"));
			preferenceStore.putInt("youtubekey_index",2);
		}else if(preferenceStore.getInt("youtubekey_index") == 2){
			preferenceStore.putString("youtube_apikey",preferenceStore.getString("youtube_apikey3"));
			preferenceStore.putString("youtube_clientid",preferenceStore.getString("youtube_clientid3"));
			preferenceStore.putInt("youtubekey_index",3);
		}else if(preferenceStore.getInt("youtubekey_index") == 3){
			preferenceStore.putString("youtube_apikey",preferenceStore.getString("youtube_apikey4"));
			preferenceStore.putString("youtube_clientid",preferenceStore.getString("youtube_clientid4"));
			preferenceStore.putInt("youtubekey_index",4);
		}else if(preferenceStore.getInt("youtubekey_index") == 4){
			preferenceStore.putString("youtube_apikey",preferenceStore.getString("youtube_apikey5"));
			preferenceStore.putString("youtube_clientid",preferenceStore.getString("youtube_clientid5"));
			preferenceStore.putInt("youtubekey_index",0);
		}
	}




}
