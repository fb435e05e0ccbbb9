/*
 * Builds file names and URLs for the help and more pages from a language code, reducing any
 * language other than ru, de, es, it and ja to en. Remote and asset URLs are a base string plus
 * the short name; for example, de gives help_de.html appended to the base.
 */
package com.brivirel.help;

public class HelpNameGenerator {

	private String mBaseRemoteUrl;
	private String mAssetBaseUrl;
	
	private static final String HELP_BASE = "help_%s.html";
	private static final String MORE_BASE = "more_%s.html";
	
	public HelpNameGenerator(String remoteBase, String assetPath){
		mBaseRemoteUrl = remoteBase;
		mAssetBaseUrl = assetPath;
	}
	
	public String getHelpRemoteUrl(String lang){
		return (getHelpShortName(lang) == null)?null:mBaseRemoteUrl + getHelpShortName(lang);
	}
	
	public String getHelpAssetUrl(String lang){
		// The base and name are joined with no separator, so the asset base must already end with
		// one.
		return mAssetBaseUrl + getHelpShortName(lang);
	}

	public String getMoreRemoteUrl(String lang){
		return (getMoreShortName(lang) == null)?null:mBaseRemoteUrl + getMoreShortName(lang);
	}
	
	public String getMoreAssetUrl(String lang){
		return mAssetBaseUrl + getMoreShortName(lang);
	}
	
	/**
	 * Case-sensitive exact match: null, unlisted codes such as fr, and regional forms such as
	 * de_DE all give en.
	 */
	public String normalizeLanguage(String lang) {
		String normalizedLang = "en";
		
		if ("ru".equals(lang)){
			normalizedLang = "ru";
		} else if ("de".equals(lang)){
			normalizedLang = "de";
		} else if ("es".equals(lang)){
			normalizedLang = "es";
		} else if ("it".equals(lang)){
			normalizedLang = "it";
		} else if ("ja".equals(lang)) {
			normalizedLang = "ja";
		}
		
		return normalizedLang;
	}
	
	
	public String getHelpShortName(String lang) {
		return String.format(HELP_BASE, normalizeLanguage(lang));
	}
	

	
	public String getMoreShortName(String lang) {
		return String.format(MORE_BASE, normalizeLanguage(lang));
	}
	
	

	
	
}
