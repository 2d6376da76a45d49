/*
 * Builds the app's RemoteConfig by decrypting and parsing a bundled asset, then reading a copy
 * downloaded from the config host into a cache file. Downloads try the most specific URL first
 * (locale tag, then language, then a generic path), stop at the first 200, and fall through only
 * on 404. When a defaults provider is set, both loading steps build the config from it and read no
 * files. Failures reach the registry listener as service errors.
 */
package com.cyledex.itube.playlist;

import android.app.Application;

import com.dd.plist.PropertyListParser;
import com.cyledex.config.AppSettings;
import com.cyledex.config.NetworkConfig;
import com.cyledex.http.HttpClientFactory;
import com.cyledex.http.ProxyHttpClient;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;
import com.cyledex.itube.model.RemoteConfig;
import com.cyledex.itube.model.RemoteConfigDefaults;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.util.AesCipher;
import com.cyledex.itube.util.DeviceUtils;
import com.cyledex.itube.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.log4j.Logger;

public class ITubeConfigServiceImpl extends BaseService implements ITubeConfigService{



    private ServiceRegistry.ServiceListener registry;
    /**
     * Key passed to AesCipher for both the bundled asset and the cached download.
     */
    public static final String configKey = "PopTubeConfigKey";
    private Logger logger = Logger.getLogger("ITubeConfigServiceImpl");
    /**
     * Current configuration; null before onStart, and it stays null if the asset could not be
     * read.
     */
    private RemoteConfig config = null;
    /**
     * When set before onStart, replaces all file and network loading with a config built from
     * these defaults.
     */
    private RemoteConfigDefaults configProvider = null;


    public ITubeConfigServiceImpl(Application application, AppSettings appSettings) {
        super(application, appSettings);

    }

    @Override
    public void setConfigProvider(RemoteConfigDefaults defaults) {
        this.configProvider = defaults;
    }

    @Override
    public RemoteConfig getConfig() {
        return config;
    }

    @Override
    public void onStart() {
        super.onStart();
        registry = getListener();
        // The local variable shadows the field, but loadConfig also assigns the field, so both
        // refer to the same object.
        RemoteConfig config = loadConfig();
        
        if (config == null){
            registry.onServiceError(this, new Throwable("ITubeConfig initialize is failed!"));
        }
        if (registry != null) registry.onServiceStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private RemoteConfig loadConfig() {

        //first load the default settings
        config = loadAssetConfig();

        // With a cache file present, the daily URLs are fetched only to refresh the file. The
        // cache is parsed either way, so a start with no network still uses the last download.
        if (cachedConfigFile().exists()) {
           // Thanks to short-circuiting, the language URL is tried only after the locale URL
           // returns 404. The generic URL is tried only after both return 404; a 200 or -1 at any
           // step ends the chain.
           if (fetchStatus(dailyLocalizedUrl()) == 404 && fetchStatus(dailyVersionedUrl()) == 404) fetchStatus(dailyConfigUrl());
           loadConfigFile(cachedConfigFile());


        } else {

            // On first run the cache file is parsed only after a 200. If all requests fail, config
            // remains the asset version, and a -1 at any step stops before the broader URL.
            int status = fetchStatus(localizedConfigUrl());
            if (status == 200) {

                loadConfigFile(cachedConfigFile());
            } else if (status == 404) {
               status =  fetchStatus(versionedConfigUrl());
                if (status == 200) {
                    loadConfigFile(cachedConfigFile());
                } else if (status ==404){
                   status = fetchStatus(defaultConfigUrl());
                   if (status == 200) loadConfigFile(cachedConfigFile());
                }
            }
        }

        return config;
    }


    /**
     * Decrypts and parses the cached file into the config object already built from the asset,
     * calling populate on it instead of creating a new one.
     */
    private void loadConfigFile(File file) {
        if (configProvider != null) {

            // Replaces config with one built from the provider and ignores the file.
            config = new RemoteConfig(configProvider);
            return;

        }
        try {
           // Reads the whole cached file as UTF-8 text, decrypts it, and parses the result as a
           // property list. A root that is not a dictionary makes the cast throw, and that error
           // is reported like any other.
           String value = AesCipher.decryptWithRawKey(configKey,
                   readStream(new FileInputStream(cachedConfigFile())));

            Map<String, Object> map = (Map<String, Object>) PropertyListParser.parse(value.getBytes("utf-8")).toJavaObject();
            config.populate(map);
        }catch (Exception e){
            registry.onServiceError(this, e);
        }

    }

    // Returns 200 when the config was downloaded into the cache file, 404 when it is missing, else -1.
    private int fetchStatus(String urlString){
        // Stays -1 for any exception, so a timeout or failed connection is never taken for a 404.
        int status = -1;
        HttpResponse httpResponse = null;
        ProxyHttpClient httpClient = null;
        HttpGet httpGet = new HttpGet(urlString);

        try {


            httpClient = HttpClientFactory.createClient(getApplication());
            // 2 s to connect and 3 s per read; loadConfig makes up to three such requests one
            // after another.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 2000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 3000);

            httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200){
                HttpEntity entity = httpResponse.getEntity();
                // The body overwrites the cache file, so the following loadConfigFile reads this
                // download.
                FileUtils.copyStreamToFile(entity.getContent(), cachedConfigFile());
                status = 200;
            }else{
                status = httpResponse.getStatusLine().getStatusCode();
                // Any status besides 200 and 404, such as 500, becomes -1, which stops the
                // fallback chain in loadConfig.
                if (status != 404) status = -1;

            }

        } catch (ClientProtocolException e) {
            logger.info(e.getMessage());
            status = -1;
        } catch (IOException e) {
            logger.info(e.getMessage());
            status = -1;

        }finally{
            // Runs in finally, so the client is released on the error paths too.
            if (httpClient != null) httpClient.closeDelegate();

        }

        return status;
    }


    private String dailyConfigUrl() {
        return NetworkConfig.configHost() + "/app/day/config";
    }
    private String defaultConfigUrl(){

        return NetworkConfig.configHost() + "/app/config";
    }

    private String dailyLocalizedUrl(){

        // For example, host + "/app/day/" + locale tag + "/config"; File.separator supplies "/" on
        // Android.
        return NetworkConfig.configHost() + "/app/day" + File.separator + DeviceUtils.getLocaleTag(getApplication().getApplicationContext()) + "/config";
    }

    private String localizedConfigUrl(){

        return NetworkConfig.configHost() + "/app" + File.separator + DeviceUtils.getLocaleTag(getApplication().getApplicationContext()) + "/config";
    }

    private String dailyVersionedUrl(){

        // Same shape as the localized URL, but with only the language.
        return NetworkConfig.configHost() + "/app/day" + File.separator + DeviceUtils.getLanguage(getApplication().getApplicationContext()) +"/config";
    }

    private String versionedConfigUrl(){

        return NetworkConfig.configHost() + "/app" + File.separator + DeviceUtils.getLanguage(getApplication().getApplicationContext()) + "/config";
    }

    private File cachedConfigFile(){
        // Always the same file, "config" inside the "configs" directory, so each download replaces
        // the previous one.
        File cache = com.cyledex.http.FileUtils.getExternalOrPrivateDir(getApplication(), "configs" );
        return new File(cache, "config");

    }

    private RemoteConfig loadAssetConfig(){

        if (configProvider != null) {
            return new RemoteConfig(configProvider);
        }
        RemoteConfig config = null;
        try {

            // The bundled asset named "config" uses the same key and format as the downloaded
            // file.
            String value = AesCipher.decryptWithRawKey(configKey,
                    readStream(getApplication().getResources().getAssets().open("config")));

            Map<String, Object> map = (Map<String, Object>) PropertyListParser.parse(value.getBytes("utf-8")).toJavaObject();

            // On any failure config stays null, and onStart then reports an initialization error.
            config = new RemoteConfig();
            config.populate(map);
        }catch (Exception e){
            registry.onServiceError(this, e);
        }

        return config;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, then decodes all the bytes as UTF-8. It
     * does not close the stream.
     */
    private String readStream(final InputStream in) throws java.io.IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[4096];
        for (;;) {
            final int nread = in.read(buf);
            if (-1 == nread) {
                break;
            }
            out.write(buf, 0, nread);
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
