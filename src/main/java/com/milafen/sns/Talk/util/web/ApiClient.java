/*
 * Builds and caches three Retrofit instances, each with lenient Gson parsing, against base URLs
 * returned by native methods from the native-lib library. getClient and getSocketClient add an
 * interceptor that puts the API key, API secret and stored auth token on every request, while
 * getTwilioClient adds no headers. Each instance is built on the first call and reused afterwards,
 * so settings read at build time, such as the base URL, stay fixed for the life of the process.
 */
package com.milafen.sns.Talk.util.web;

import android.content.Context;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public ApiClient() {
    }

    static {
        // Loads the library once, when the class is initialized; it must succeed before any native
        // method below can be called.
        System.loadLibrary("native-lib");
    }

    public native static String GetBaseURL();

    public native static String GetTwilioBaseURL();

    public native static String GetSocketBaseURL();

    public native static String GetSocketBaseURLTest();

    public native static String GetApiKey();

    public native static String GetApiSecret();

    /**
     * Each stays null until its getter first runs, then holds the shared instance for the rest of
     * the process.
     */
    private static Retrofit retrofit = null;
    private static Retrofit retrofitSocket = null;
    private static Retrofit retrofitTwilio = null;

    /**
     * The application context of the first call is kept by the interceptor and used for every later request;
     * contexts passed afterwards are ignored.
     */
    public static Retrofit getClient(final Context context) {
        if (retrofit == null) {
            // Only the application context is captured, so the cached client does not keep an
            // activity alive.
            final Context appContext = context.getApplicationContext();
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            // Every request passes through the interceptor below, and the connect and read steps
            // each time out after three minutes.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request originalRequest = chain.request();
                            // header() replaces any header of the same name that the caller set.
                            // The token is read from shared preferences on every request, so a
                            // login or logout takes effect without rebuilding the client; if none
                            // is stored, Authorization is sent as an empty string. Rebuilding with
                            // the original method and body leaves the rest of the request
                            // unchanged.
                            Request newRequest = originalRequest.newBuilder()
                                    .header("x-api-key", GetApiKey())
                                    .header("x-api-secret", GetApiSecret())
                                    .header("Authorization", new SharedPreferenceHelper().getSharedPreferenceString(appContext, AppConfig.token, ""))
                                    .method(originalRequest.method(), originalRequest.body())
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .build();
            // Retrofit requires this base URL to end in a slash, and relative endpoint paths are
            // resolved against it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(GetBaseURL())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getTwilioClient() {
        // Unlike the other two clients, requests here carry no API key, secret or token headers.
        if (retrofitTwilio == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .build();
            retrofitTwilio = new Retrofit.Builder()
                    .baseUrl(GetTwilioBaseURL())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitTwilio;
    }

    /**
     * Same headers as getClient but against the socket base URL; like it, it keeps the application
     * context of the first context it is given.
     */
    public static Retrofit getSocketClient(final Context context) {
        if (retrofitSocket == null) {
            final Context appContext = context.getApplicationContext();
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request originalRequest = chain.request();
                            Request newRequest = originalRequest.newBuilder()
                                    .header("x-api-key", GetApiKey())
                                    .header("x-api-secret", GetApiSecret())
                                    .header("Authorization", new SharedPreferenceHelper().getSharedPreferenceString(appContext, AppConfig.token, ""))
                                    .method(originalRequest.method(), originalRequest.body())
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .build();
            retrofitSocket = new Retrofit.Builder()
                    .baseUrl(GetSocketBaseURL())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitSocket;
    }
}
