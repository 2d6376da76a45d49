package com.cyledex.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyledex.config.AppSettings;
import com.cyledex.http.FileUtils;
import com.cyledex.model.NamedCount;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;
import com.cyledex.download.DefaultServiceLocator;
import com.cyledex.download.DownloadServiceImpl;
import com.cyledex.download.PreferencesService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class WallManager {

    private static final String TAG = "WallF";
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_ERROR = -1;
	private static WallManager instance = null;
    private int state = STATE_IDLE;
    private Application application;
    private AppSettings config;

    WeakReference<WallListener> listenerRef;

    public static WallManager getInstance() {
        if (instance == null) instance = new WallManager();
        return instance;
    }

    protected WallManager() {
    }

    public void init(Application application, AppSettings config) {
        DefaultServiceLocator registry = new DefaultServiceLocator(application, config);
        registry.registerService("DOWNLOAD_SERVICE", new DownloadServiceImpl(application, config));
        registry.registerService("PREFERENCE_SERVICE",
                                 new PreferencesService(application, config));
        start(application, config, registry);
    }

    private int loadedCount = 0;
    private ServiceRegistry services;
    private ExecutorService executor;
    private ArrayList<StateListener> listeners = new ArrayList<StateListener>(1);
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Throwable lastError;

    public void start(Application application, AppSettings config, ServiceRegistry services) {

        initLogging(application, config);
        state = STATE_IDLE;
        lastError = null;
        loadedCount = 0;
        this.application = application;
        this.config = config;

        this.services = services;
        if (services.getServiceCount() <= 0) {
            state = STATE_READY;
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    StateListener listener = listeners.get(i);
                    if (listener != null) listener.onReady();
                }
                listeners.clear();
            }
            return;
        }
        services.addListener(new ServiceCallback());
        services.startAll();
    }

    public void stopServices() {
        services.stopAll();
    }

    /**************************************************
     * Getters
     **************************************************/

    public BaseService getService(String name) {
        return (services != null) ? services.getService(name) : null;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**************************************************
     * Changing threads.
     **************************************************/

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }


    /**************************************************
     * Listeners
     **************************************************/

    public void addListener(StateListener listener) {
        if (state == STATE_ERROR) {
            // Problem loading
            listener.onError(lastError);
        } else if (state == STATE_READY) {
            // Already loaded
            listener.onReady();
        } else {
            // Not loaded yet, wait for callback
            synchronized (listeners) {
                if (!listeners.contains(listener)) listeners.add(listener);
            }
        }
    }

    public void removeListener(StateListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) listeners.remove(listener);
        }
    }

    /**************************************************
     * Listener interfaces
     **************************************************/

    public interface StateListener {
        void onStatusChanged(NamedCount status);

        void onError(Throwable ex);

        void onReady();
    }


    /**************************************************
     * Logging initialization
     **************************************************/
    protected void initLogging(Application application, AppSettings config) {

        LogConfigurator configurator = new LogConfigurator();
        if (config.getDebugMode()) {
           configurator.setRootLevel(Level.DEBUG);
        } else {
            configurator.setRootLevel(Level.INFO);
        }

        File dir = FileUtils.getExternalOrPrivateDir(application, "logs");
        if (dir != null) {
            File logFile = FileUtils.createFile(dir, "wallF.log");
            if (logFile != null)
                configurator.setFileName(logFile.getAbsolutePath());
        }
        configurator.configure();
    }

    /**************************************************
     * Service Callback
     **************************************************/

    protected class ServiceCallback implements ServiceRegistry.ServiceListener {

        @Override
        public void onServiceStarted(BaseService service) {
            loadedCount += 1;
            if (loadedCount >= services.getServiceCount() && state != STATE_ERROR) {
                // All services have been started, ready!
                state = STATE_READY;
                synchronized (listeners) {
                    ArrayList<StateListener> snapshot = new ArrayList<StateListener>(listeners);
                    for (int i = 0; i < snapshot.size(); i++) {
                        StateListener listener = snapshot.get(i);
                        if (listener != null) listener.onReady();
                    }
                    listeners.clear();
                    services.addListener(null);
                    logger().info("WallF is ready!");
                }
            }
        }

        @Override
        public void onServiceError(BaseService service, Throwable throwable) {
            loadedCount += 1;
            state = STATE_ERROR;
            lastError = throwable;

            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    StateListener listener = listeners.get(i);
                    if (listener != null) listener.onError(throwable);
                }
                logger().info("Load service fail:", throwable);
            }
        }

        @Override
        public void onServiceResult(BaseService service, NamedCount status) {
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    StateListener listener = listeners.get(i);
                    if (listener != null) listener.onStatusChanged(status);
                }
                logger().info("Service status change:" + status.getName());
            }
        }
    }

    private static Logger logger() {
        return Logger.getLogger(WallManager.TAG);
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public AppSettings getConfig() {
        return config;
    }

    public void setConfig(AppSettings config) {
        this.config = config;
    }

    public void setWallListener(WallListener listener) {
        listenerRef = new WeakReference<WallListener>(listener);
    }
    
    public void postStart(String message) {
        post(new StartNotifier(this, message));
    }

    public void postStop(String message) {
        post(new StopNotifier(this, message));
    }
    
    
}
