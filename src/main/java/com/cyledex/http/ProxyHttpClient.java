/*
 * Wraps another HttpClient. Before every execute overload passes a request on, it decides whether
 * the request's host should use an HTTP proxy and, if so, sets that proxy as the request's default
 * route. resolveProxy makes the same decision as a java.net.Proxy for URL connections. Proxy
 * sources are tried in this order: the app settings when enabled, the http.proxyHost and
 * http.proxyPort system properties, the platform default proxy, and then the secure HTTP_PROXY
 * setting. Hosts on the bypass list never use a proxy.
 */
package com.cyledex.http;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.cyledex.core.WallManager;
import com.cyledex.config.AppSettings;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.log4j.Logger;

public class ProxyHttpClient implements HttpClient {	
	
	private static final String TAG = "HttpClientProxy";
	
	/**
	 * Every request and all connection handling go through this client; this class only adds route
	 * parameters.
	 */
	private HttpClient delegate;
	
	/**
	 * Stays null until shouldUseProxy first runs. After that, this instance does not pick up
	 * changes to the bypass setting.
	 */
	private Pattern[] bypassPatterns;
	
	private Context context;
	
	public ProxyHttpClient(HttpClient httpclient, Context context) {
		this.delegate = httpclient;
		this.context = context;
	}
	
	protected void applyProxy(HttpUriRequest req, Context context) {
		URI uri = req.getURI();
		
		String hostName = uri.getHost();
		
		HttpHost host = resolveHttpHost(hostName, context);
		
		if (host != null) {
			// The route is set on the request's own parameters, so it affects only this request.
			// When no proxy applies nothing is set, and the delegate's default route is used.
			req.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
		}
	}

	public void applyProxyForHost(HttpHost host, HttpRequest req, Context context) {
		// The host comes from the target argument, because a request sent with an HttpHost may
		// carry only a path in its URI.
		String hostName = host.getHostName();
		
		HttpHost proxyHost = resolveHttpHost(hostName, context);
		
		if (proxyHost != null) {
			req.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
		}
		
		
	}
	protected HttpHost resolveHttpHost(String hostName, Context context) {
		HttpHost host = null;
		String hostname = null;
		int port = 0;
		
		AppSettings settings = WallManager.getInstance().getConfig();
		
		// An enabled app proxy takes over completely: a bypassed host then gets no proxy, and the
		// system sources are never consulted.
		if (settings.getAppProxyEnabled() && settings.getProxyHost().length() > 0) {
			
			if (shouldUseProxy(hostName)) {
				host = new HttpHost(settings.getProxyHost(), settings.getProxyPort(), "http");
			}
			
		} else {
		
			if (shouldUseProxy(hostName)) {
				if (System.getProperty("http.proxyHost") != null && System.getProperty("http.proxyHost").length() > 0) {
					port = Integer.parseInt(System.getProperty("http.proxyPort"));
					hostname = System.getProperty("http.proxyHost");
					
				} 
				else if (Proxy.getDefaultHost() != null && Proxy.getDefaultHost().length() > 0) {
					hostname = Proxy.getDefaultHost();
					port = Proxy.getDefaultPort();
					
				} 
				else {
					String proxy = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.HTTP_PROXY);
					if (!TextUtils.isEmpty(proxy)) {
						// Parsed as "host:port". For example, "gw:8080" gives host gw and port
						// 8080, "gw" alone gives port 80, and "gw:x" keeps port 80 because the
						// parse error is ignored.
						String ary[] = proxy.split(":");
						hostname = ary[0];
						port = 80;
						if (ary.length > 1) {
							try {
								port = Integer.parseInt( ary[1] );
							} catch (NumberFormatException e) { }
						}
					}
					
				}
				
				// A host name that is null or empty after these lookups means no proxy and a null
				// result.
				if (hostname != null && hostname.length() > 0) {
					host = new HttpHost(hostname, port, "http");
					
				}
			}
		
		}
		
		return host;
	}
	
	protected boolean shouldUseProxy(String hostName) {
		
		if (bypassPatterns == null) {
			AppSettings settings = WallManager.getInstance().getConfig();
			String bypass = settings.getProxyBypass();
			
			// Entries are separated by semicolons. Dots are escaped and each * becomes ([^.]+),
			// which matches one label without dots, so "*.lan" matches "nas.lan" but not
			// "a.b.lan". Any other regex characters in an entry keep their regex meaning.
			String[] bypassHostnames = bypass.split(";");
			bypassPatterns = new Pattern[bypassHostnames.length];
			
			for (int cnt=0; cnt < bypassHostnames.length; cnt++) {
				String bh = bypassHostnames[cnt];
				
				String bhPattern = bh.replaceAll("\\.", "\\\\.").replaceAll("\\*", "([^.]+)");
				
				bypassPatterns[cnt] = Pattern.compile(bhPattern);
			}
		}
			
		
		// matches() needs the whole host name to fit, and the check is case-sensitive. An empty
		// bypass setting yields one empty pattern, which no non-empty host matches.
		for (int i=0; i < bypassPatterns.length; i++) {
			Pattern p = bypassPatterns[i];
			Matcher m = p.matcher(hostName);
			
			if (m.matches()) {
				return false;
			}
		}
		return true;
	}
	public java.net.Proxy resolveProxy(URL url, Context context) {
		String hostName = url.getHost();
		
		java.net.Proxy proxy = null; 
		String hostname = null;
		int port = 0;
		
		AppSettings settings = WallManager.getInstance().getConfig();
		
		// Makes the same choice as resolveHttpHost, but returns a java.net.Proxy and uses NO_PROXY
		// where resolveHttpHost would return null.
		if (settings.getAppProxyEnabled() && settings.getProxyHost().length() > 0) {
			
			if (shouldUseProxy(hostName)) {
				proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress (settings.getProxyHost(), settings.getProxyPort()));
				return proxy;
				
			}
			
		} else {
		
			if (shouldUseProxy(hostName)) {
				if (System.getProperty("http.proxyHost") != null && System.getProperty("http.proxyHost").length() > 0) {
					port = Integer.parseInt(System.getProperty("http.proxyPort"));
					hostname = System.getProperty("http.proxyHost");
					
				}  
				else if (Proxy.getDefaultHost() != null && Proxy.getDefaultHost().length() > 0) {
					hostname = Proxy.getDefaultHost();
					port = Proxy.getDefaultPort();
					
				} 
				else {
					String proxyString = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.HTTP_PROXY);
					// Only null is ruled out here. An empty setting splits into an empty host
					// name, and the length check below turns that into NO_PROXY.
					if (proxyString != null) {
						String parts[] = proxyString.split(":");
						hostname = parts[0];
						port = 80;
						if (parts.length > 1) {
							try {
								port = Integer.parseInt( parts[1] );
							} catch (NumberFormatException e) { }
						}
					}
					
				}
				
				if (hostname != null && hostname.length() > 0) {
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress (hostname, port));
					return proxy;
				}
			}
		
		}
		
		return java.net.Proxy.NO_PROXY;
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException,
			ClientProtocolException {
		applyProxy(request, context);
		return delegate.execute(request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		// this.context is named because the HttpContext parameter hides the Android context field.
		applyProxy(request, this.context);
		return delegate.execute(request, context);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request)
			throws IOException, ClientProtocolException {
		applyProxyForHost(target, request, this.context);
		return delegate.execute(target, request);
	}

	@Override
	public <T> T execute(HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException,
			ClientProtocolException {
		applyProxy(request, this.context);
		return delegate.execute(request, responseHandler);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request,
			HttpContext context) throws IOException, ClientProtocolException {
		applyProxyForHost(target, request, this.context);
		return delegate.execute(target, request, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		applyProxy(request, this.context);
		return delegate.execute(request, responseHandler, context);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException,
			ClientProtocolException {
		applyProxyForHost(target, request, this.context);
		return delegate.execute(target, request, responseHandler);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		applyProxyForHost(target, request, this.context);
		return delegate.execute(target, request, responseHandler, context);
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return delegate.getConnectionManager();
	}

	@Override
	public HttpParams getParams() {
		return delegate.getParams();
	}
	
	/**
	 * Calls a public no-argument close() when the delegate's class has one. A delegate without it
	 * is left as it is, and failures while invoking close() are logged.
	 */
	public void closeDelegate() {
		Method closeMethod = null;
		try {
			closeMethod = delegate.getClass().getMethod("close");
			
			if (closeMethod != null) {
				closeMethod.invoke(delegate);
			}
		} catch (NoSuchMethodException e) {
			Logger.getLogger(TAG);
		} catch (IllegalArgumentException e) {
			logger().error(e.toString(),e);
		} catch (IllegalAccessException e) {
			logger().error(e.toString(),e);
		} catch (InvocationTargetException e) {
			logger().error(e.toString(),e);
		} 
		
	}

	private static Logger logger() {
		return Logger.getLogger(TAG);
	}
}
