/*
 * Declares server and client configuration values as getters and setters: hosts, base, CDN and
 * fallback URLs, a server list, port, timeout, retry and connection limits, channel, environment,
 * log level, user agent and API key. Only the method shapes are fixed here. Where values are kept,
 * their defaults, and how resolveUrl maps a key are left to the implementation.
 */
package com.drabenia.android.portalmini.data.source.local;

import java.util.List;

import app.model2.GoogleUrlInfo;

public interface ServerConfigStore {
	@org.jetbrains.annotations.NotNull
	List<String> getHosts();

	@org.jetbrains.annotations.NotNull
	String getBaseUrl();

	boolean isDebug();

	int getPort();

	@org.jetbrains.annotations.NotNull
	String resolveUrl(@org.jetbrains.annotations.NotNull String key);

	@org.jetbrains.annotations.NotNull
	String getLanguageCode();

	void setChannel(@org.jetbrains.annotations.NotNull String value);

	@org.jetbrains.annotations.NotNull
	String getApiKey();

	/**
	 * setRetryCount(int) has the same signature in UserSettingsStore, so a class implementing both
	 * interfaces serves both with one method.
	 */
	void setRetryCount(int value);

	@org.jetbrains.annotations.NotNull
	String getEnvironment();

	@org.jetbrains.annotations.NotNull
	String getChannel();

	void setUserAgent(@org.jetbrains.annotations.NotNull String value);

	@org.jetbrains.annotations.NotNull
	String getLogLevel();

	void setDebug(boolean value);

	@org.jetbrains.annotations.NotNull
	List<GoogleUrlInfo> getServers();

	@org.jetbrains.annotations.NotNull
	String getUserAgent();

	// Device id, made once and kept (PortalLocalDataSource).
	@org.jetbrains.annotations.NotNull
	String getPlatform();

	@org.jetbrains.annotations.NotNull
	String getServerUrl();

	@org.jetbrains.annotations.NotNull
	String getRegion();

	int getRetryCount();

	int getMaxConnections();

	@org.jetbrains.annotations.NotNull
	String getCdnUrl();

	@org.jetbrains.annotations.NotNull
	List<String> getAllowedHosts();

	void setEnvironment(@org.jetbrains.annotations.NotNull String value);

	/**
	 * Timeout is read by getTimeout but written by setTimeoutMs; the interface itself does not say
	 * that the two share a unit or a value.
	 */
	int getTimeout();

	@org.jetbrains.annotations.NotNull
	String getFallbackUrl();

	@org.jetbrains.annotations.NotNull
	String getAppVersion();

	boolean isEnabled();

	void setBaseUrl(@org.jetbrains.annotations.NotNull String value);

	void setServers(@org.jetbrains.annotations.NotNull List<GoogleUrlInfo> value);

	void setLogLevel(@org.jetbrains.annotations.NotNull String value);

	void setTimeoutMs(int value);

	void setAppVersion(@org.jetbrains.annotations.NotNull String value);

	void setLanguage(@org.jetbrains.annotations.NotNull String value);

	void setCountry(@org.jetbrains.annotations.NotNull String value);

	void setPort(int value);

	/**
	 * setProxy, setProxyHost, setSecure, setCountry and putHeader have no getter declared here, so
	 * their values can be read back only inside the implementation.
	 */
	void setProxy(@org.jetbrains.annotations.NotNull String value);

	void putHeader(@org.jetbrains.annotations.NotNull String key, @org.jetbrains.annotations.NotNull String value);

	void setAllowedHosts(@org.jetbrains.annotations.NotNull List<String> value);

	void setSecure(boolean value);

	void setProxyHost(@org.jetbrains.annotations.NotNull String value);

	void setApiKey(@org.jetbrains.annotations.NotNull String value);

	void setMaxConnections(int value);

	void setCdnUrl(@org.jetbrains.annotations.NotNull String value);

	void setHosts(@org.jetbrains.annotations.NotNull List<String> value);
}
