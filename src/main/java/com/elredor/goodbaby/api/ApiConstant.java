package com.elredor.goodbaby.api;

public class ApiConstant {
    /**
     * Root that Retrofit resolves every ApiService path against; it ends with a slash.
     */
    public static final String BASE_SERVER_URL = "https://api.appserver.example/";
}
