/*
 * Plain mutable holder for session values: access and refresh tokens, token type, scope, client
 * id, secret and redirect URI, a BigInteger modulus and exponent, a duration, and an arbitrary
 * payload. Every field starts null and has a getter and setter, except duration, which can only be
 * set. Setters store the given reference as is, with no validation.
 */
package com.cyledex.itube.model;

import java.math.BigInteger;

public class SessionData {

	private String refreshToken;

	private String tokenType;

	/**
	 * Kept as BigInteger, so values of any size are held exactly.
	 */
	private BigInteger modulus;
	private BigInteger exponent;

	private String clientId;
	private String clientSecret;
	private String redirectUri;

	/**
	 * Typed as Object, so callers must cast it back to the type they stored.
	 */
	private Object payload;

	private String accessToken;
	private String scope;

	private String duration;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getTokenType() {
		return tokenType;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	

	public BigInteger getModulus() {
		return modulus;
	}

	public void setModulus(BigInteger modulus) {
		this.modulus = modulus;
	}

	public BigInteger getExponent() {
		return exponent;
	}

	public void setExponent(BigInteger exponent) {
		this.exponent = exponent;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
