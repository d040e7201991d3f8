package com.elredor.goodbaby.api;

public class ApiConstant {
    /**
     * Root that Retrofit resolves every ApiService path against; it ends with a slash.
     * The system property goodbaby.server points it at another server.
     */
    public static final String BASE_SERVER_URL = System.getProperty("goodbaby.server", "https://api.appserver.example/");
}
