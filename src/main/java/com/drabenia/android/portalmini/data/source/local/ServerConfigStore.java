package com.drabenia.android.portalmini.data.source.local;

import java.util.List;

import app.model2.GoogleUrlInfo;

/**
 * Writers and readers are named differently in places. setTimeoutMs sits beside getTimeout, and
 * setLanguage beside getLanguageCode. setCountry has no country reader.
 */
public interface ServerConfigStore {
	@z8.l_2
	List<String> getHosts();

	@z8.l_2
	String getBaseUrl();

	boolean isDebug();

	int getPort();

	@z8.l_2
	String resolveUrl(@z8.l_2 String key);

	@z8.l_2
	String getLanguageCode();

	void setChannel(@z8.l_2 String value);

	@z8.l_2
	String getApiKey();

	void setRetryCount(int value);

	@z8.l_2
	String getEnvironment();

	@z8.l_2
	String getChannel();

	void setUserAgent(@z8.l_2 String value);

	@z8.l_2
	String getLogLevel();

	void setDebug(boolean value);

	/**
	 * getServers holds GoogleUrlInfo entries, kept apart from the string lists in getHosts and
	 * getAllowedHosts.
	 */
	@z8.l_2
	List<GoogleUrlInfo> getServers();

	@z8.l_2
	String getUserAgent();

	@z8.l_2
	String getServerUrl();

	@z8.l_2
	String getRegion();

	int getRetryCount();

	int getMaxConnections();

	@z8.l_2
	String getCdnUrl();

	@z8.l_2
	List<String> getAllowedHosts();

	void setEnvironment(@z8.l_2 String value);

	int getTimeout();

	@z8.l_2
	String getFallbackUrl();

	@z8.l_2
	String getAppVersion();

	boolean isEnabled();

	void setBaseUrl(@z8.l_2 String value);

	void setServers(@z8.l_2 List<GoogleUrlInfo> value);

	void setLogLevel(@z8.l_2 String value);

	void setTimeoutMs(int value);

	void setAppVersion(@z8.l_2 String value);

	void setLanguage(@z8.l_2 String value);

	void setCountry(@z8.l_2 String value);

	void setPort(int value);

	void setProxy(@z8.l_2 String value);

	/**
	 * Headers can only be put. No reader for them is declared here.
	 */
	void putHeader(@z8.l_2 String key, @z8.l_2 String value);

	void setAllowedHosts(@z8.l_2 List<String> value);

	/**
	 * setSecure has no matching reader in this interface.
	 */
	void setSecure(boolean value);

	void setProxyHost(@z8.l_2 String value);

	void setApiKey(@z8.l_2 String value);

	void setMaxConnections(int value);

	void setCdnUrl(@z8.l_2 String value);

	void setHosts(@z8.l_2 List<String> value);
}
