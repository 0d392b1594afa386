package com.fensaria.muzibox.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.utils.TlsSocketFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * HttpRequest Wrapper, send HTTP Get & Post Request
 * 
 * pakcage com.fensaria.muzibox.view;<br/>
 * class HttpRequest<br/>
 */
public final class HttpRequest {

    /** Url String */
    String url = null;

    /** HTTP POST entity */
    UrlEncodedFormEntity entity = null;

    /** pass Message to caller. */
    Handler handler = null;

    /** Response Message ID. */
    int what = -1;

    /** HTTP Response */
    HttpResponse response = null;

    /** Methods List */
    private List methods = null;

    /** Request Method. */
    private String method = null;

    /** Logger */
    TagLogger logger = null;

    /** HTTP Client */
    HttpClient client = null;

    /** HTTP Message */
    Message message = null;

    /**
     * 建立一個不帶 POST 參數的 request.
     * @param urlIn - Request URL.
     * @param methodIn - Request Method.
     * @param whatCode - Request functional code.
     * @param thisHandler - Handle Message Callback.
     */
    public HttpRequest(final String urlIn, final String methodIn, final int whatCode,
            final Handler thisHandler) {
        // Methods are matched by position, GET as 0 and POST as 1. RequestRunnable switches on
        // that index.
        this.methods = new ArrayList();
        this.methods.add("GET"); // 0
        this.methods.add("POST"); // 1
        this.message = new Message();
        this.logger = new TagLogger(this);

        this.url = urlIn;
        this.handler = thisHandler;
        this.what = whatCode;

        // Upper-cased with Locale.US so "post" matches "POST" whatever the device locale is.
        this.method = methodIn.toUpperCase(Locale.US);

        // 建立一個HTTP client物件
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        this.client = wrapSslClient(httpClient);

        // Lifts StrictMode thread checks for the constructing thread on API levels above
        // Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * 建立一個帶 POST 參數的 request.
     * @param urlIn - Request URL.
     * @param methodIn - Request Method.
     * @param whatCode - Request functional code.
     * @param thisHandler - Handle Message Callback.
     * @param conditions - Offer conditions to POST request.
     */
    public HttpRequest(final String urlIn, final String methodIn, final int whatCode,
            final Handler thisHandler, final Map conditions) {
        this.methods = new ArrayList();
        this.methods.add("GET"); // 0
        this.methods.add("POST"); // 1
        this.message = new Message();
        this.logger = new TagLogger(this);

        this.url = urlIn;
        this.handler = thisHandler;
        this.what = whatCode;

        this.method = methodIn.toUpperCase(Locale.US);

        HttpParams httpParams = new BasicHttpParams();

        // 打包 POST 參數
        final Set param = conditions.entrySet();
        // Keys and values must be Strings or the casts throw. The map's iteration order sets the
        // parameter order in the form body.
        final List paramList = new ArrayList();
        final Iterator iterator = param.iterator();
        Map.Entry entry;
        
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            paramList.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
        }

        try {
            // If this throws, entity stays null and the POST is sent without a body.
            this.entity = new UrlEncodedFormEntity(paramList);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 建立一個HTTP client物件
        final DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        this.client = wrapSslClient(httpClient);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Wrap client.
     * @param client the client instance.
     * @return a wrapped HttpClient.
     */
    private static HttpClient wrapSslClient(final HttpClient client) {
        // Registers a TlsSocketFactory for https on port 443 with browser-compatible host checks.
        // Any failure returns null, which leaves client null.
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系統預設的憑證信任設定
            sslContext.init(null, null, null);

            final SSLSocketFactory sslSocketFactory = new TlsSocketFactory(sslContext);
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            final ClientConnectionManager connMan = client.getConnectionManager();
            connMan.getSchemeRegistry().register(new Scheme("https", sslSocketFactory, 443));
            // The new client shares the original's connection manager and params, so the scheme
            // registered above applies to it.
            return new DefaultHttpClient(connMan, client.getParams());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Execute the Request Method
     */
    public void execute() {
        this.logger.logError("execute");
        // An unrecognised method gives index -1. Each call starts a new thread, but the one
        // Message made in the constructor is reused, so one instance serves one request.
        int methodIndex = this.methods.indexOf(this.method);
        new Thread(new RequestRunnable(this, methodIndex)).start();
    }

}
