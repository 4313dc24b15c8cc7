/*
 * Holds one shared asynchronous HTTP client with persistent cookies and runs a network check
 * before every request. Subclasses fill RequestParams and call postWithImageDpi, which adds an
 * image resolution and posts to the base URL plus a method name; get sends to a full URL instead.
 * A failed check notifies the callback and sends nothing.
 */
package com.brimetec.bigagio.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.callback.ApiCallback;

import cz.msebera.android.httpclient.client.CookieStore;

public abstract class ApiClient {
    public static final AsyncHttpClient client = new AsyncHttpClient();
    private static final String baseUrl = "https://api.shop.example/appapi/";

    static {
        // Runs when the class is first used, so the application instance must exist by then;
        // cookies persist across app restarts.
        client.setCookieStore(new PersistentCookieStore(TbkApplication.getInstance().getAppContext()));
        client.setMaxConnections(10);
        client.setMaxRetriesAndTimeout(5, 5000);
    }

    // Sends the request to the given URL as is
    public static void get(String url, RequestParams params, ApiCallback<?> callback) {
        if (checkNetwork(params, callback))
            client.get(url, params, callback);
    }

    // Sets the image resolution and sends the request to the API method under the base URL
    public static void postWithImageDpi(String apiMethodName, RequestParams params,
            ApiCallback<?> callback) {
        if (checkNetwork(params, callback)) {
            // Only the comment-info method gets "H"; every other method gets "L", replacing any
            // imagedpi a caller already put.
            if (apiMethodName.equals("commodity.get_commodity_with_comment_info"))
                params.put("imagedpi", "H");
            else
                params.put("imagedpi", "L");
            client.post(buildUrl(apiMethodName), params, callback);
        }
    }

    private static String buildUrl(String apiMethodName) {
        StringBuilder stringBuilder = new StringBuilder(baseUrl);
        // Plain concatenation: "brand.index" goes right after the base URL's trailing slash.
        return stringBuilder.append(apiMethodName).toString();
    }

    public static void clearCookies() {
        // Clears the store the client registered, then a persistent store over the app context, so
        // later requests carry no cookies.
        CookieStore cookieStore = (CookieStore) client.getHttpContext().getAttribute("http.cookie-store");
        cookieStore.clear();
        new PersistentCookieStore(TbkApplication.getInstance().getAppContext()).clear();
    }

    private static boolean checkNetwork(RequestParams params, ApiCallback<?> callback) {
        boolean connected = true;
        Context context = callback.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only BaseActivity contexts are checked; with any other context the request goes out
        // whatever the connectivity.
        if ((context instanceof BaseActivity)) {
            if (connectivityManager.getActiveNetworkInfo() == null
                    || !connectivityManager.getActiveNetworkInfo().isAvailable()) {
                connected = false;
                callback.noNetwork();
                Toast.makeText(context, "未连接网络，请连接网络后重试", Toast.LENGTH_LONG).show();
            }
        }
        return connected;
    }
}
