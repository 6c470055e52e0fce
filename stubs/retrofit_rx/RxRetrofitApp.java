package retrofit_rx;

import android.app.Application;

/**
 * Replacement for the project's retrofit_rx library module (not served by any registry):
 * keeps the application and the backend's base URL setting.
 */
public class RxRetrofitApp {
    /** Default backend address: the stand-in server on this machine. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Application application;
    private static String baseUrl = System.getProperty("base.url", DEFAULT_BASE_URL);

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
