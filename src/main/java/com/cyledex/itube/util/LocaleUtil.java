/*
 * Maps a language code such as "fr" or "zh-Hant" to a region-qualified locale tag such as "fr-FR"
 * or "zh-TW", and falls back to "en_US" for anything it does not know.
 */
package com.cyledex.itube.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LocaleUtil {
	public static String getLocaleTag(String CountryCode ){
		
		// The map is rebuilt on every call, and keys match exactly and case-sensitively, so "FR"
		// or "fr-CA" is not found.
		Map<String, String> countryCodeMap = new HashMap<String, String>();

		countryCodeMap.put("en","en_US");
		countryCodeMap.put("af","af-ZA");
		countryCodeMap.put("am","am-ET");
		countryCodeMap.put("ar","ar-EG");
		countryCodeMap.put("eu","eu-ES");
		countryCodeMap.put("bn","bn-BD");
		countryCodeMap.put("bg","bg-BG");
		countryCodeMap.put("ca","ca-ES");               
		countryCodeMap.put("zh-Hant","zh-TW");
		countryCodeMap.put("hr","hr-HR");
		countryCodeMap.put("cs","cs-CZ");
		countryCodeMap.put("da","da-DK");
		countryCodeMap.put("nl","nl-NL");

		countryCodeMap.put("en-GB","en-GB");
		countryCodeMap.put("et","et-EE");
		countryCodeMap.put("fil","fil-PH");
		countryCodeMap.put("fi","fi-FI");
		countryCodeMap.put("fr","fr-FR");
		countryCodeMap.put("gl","gl-ES");
		countryCodeMap.put("de","de-DE");
		countryCodeMap.put("el","el-GR");

		countryCodeMap.put("iw","iw-IL");
		countryCodeMap.put("hi","hi-IN");
		countryCodeMap.put("hu","hu-HU");
		countryCodeMap.put("is","is-IS");
		countryCodeMap.put("id","id-ID");
		countryCodeMap.put("it","it-IT");
		countryCodeMap.put("ja","ja-JP");


		countryCodeMap.put("ko","ko-KR");
		countryCodeMap.put("lv","lv-LV");
		countryCodeMap.put("lt","lt-LT");
		countryCodeMap.put("ms","ms-MY");
		countryCodeMap.put("mr","mr-IN");
		countryCodeMap.put("nb","nb-NO");
		countryCodeMap.put("fa","fa-IR");

		countryCodeMap.put("pl","pl-PL");
		// Plain "pt" resolves to Brazilian Portuguese while "pt-PT" has its own entry; "es" and
		// "es-MX" are split the same way.
		countryCodeMap.put("pt","pt-BR");
		countryCodeMap.put("pt-PT","pt-PT");
		countryCodeMap.put("ro","ro-RO");
		countryCodeMap.put("ru","ru-RU");
		countryCodeMap.put("sr","sr-RS");
		countryCodeMap.put("sk","sk-SK");

		countryCodeMap.put("sl","sl-SI");

		countryCodeMap.put("es","es-ES");
		countryCodeMap.put("es-MX","es-MX");
		countryCodeMap.put("sw","sw-TZ");
		countryCodeMap.put("sv","sv-SE");
		countryCodeMap.put("ta","ta-IN");
		countryCodeMap.put("th","th-TH");
		countryCodeMap.put("uk","uk-UA");

		countryCodeMap.put("ur","ur-PK");
		countryCodeMap.put("vi","vi-VN");		
		countryCodeMap.put("zu","zu-ZA");
		// Simplified Chinese maps to its own tag.
		countryCodeMap.put("zh-Hans","zh-CN");
		countryCodeMap.put("zh","zh");


		// The loop finds the entry whose value is the very object that get returned for the input.
		// Each value literal occurs once, so this yields the mapped tag, for example "ja" gives
		// "ja-JP". An unknown or null code makes get return null, which matches no value, so the
		// loop logs two lines per entry and "en_US" is returned.
		for (Map.Entry<String, String> entry : countryCodeMap.entrySet()) { 
			String value =  entry.getValue();
			Log.i("countryCode", "countryCode:"+countryCodeMap.get(CountryCode));
			Log.i("countryCode", "value:"+value);
		    if (countryCodeMap.get(CountryCode) == value) { 
		    	Log.i("countryCode", "exsitValue:"+value);
	            return value.toString();
	        }
		}
		
		return "en_US";
	}

}
