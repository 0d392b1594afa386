package com.fensaria.muzibox.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.fensaria.commonmodel.IGS_Common;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Singleton holding the request settings and sending game actions over HTTP; Init must run before
 * Post, getDebugServerUrl or SetIPAddress, because mUserPref is null until then.
 * <p>Request format: an action is POSTed to the server address + the action name, with the JSON
 * text as the body and the settings below as X-Token, X-Session, X-Header, X-Model, X-SoftVer,
 * X-System, X-GameCode and X-Locale headers; a GET fetches requestStr + value + query. The reply
 * body reaches onHttpRequestCompleted on the main thread, with error code 0 for HTTP 200, minus the
 * status for another status and -1 when the server can't be reached.
 */
public class PlatformUtils {
    private static final PlatformUtils instance;
    public final ApiConfig Cmd = new ApiConfig();
    /**
     * Keyed by listener.toString(), which also goes with each request as mark; values are weak references,
     * so a dropped listener can be collected and its entry removed on the next reply.
     */
    private static Map mapListenerRef;
    public final String header = "value=muzi001001";
    public String softVer = "1.0.0";
    public final String model = "muzi";
    private PreferenceStore mUserPref = null;
    private Context mContext = null;

    /**
     * getVersionIsRelease therefore always returns true.
     */
    private final boolean RELEASE = true;
    public final boolean Shenzhoufu_RELEASE = true;
    private int mGameCode = -1;
    private String mLocale = "";

    public boolean getVersionIsRelease() {
        return RELEASE;
    }

    ReferenceQueue referenceQueue = new ReferenceQueue();

    private TagLogger logger = null;

    private PlatformUtils() {
        logger = new TagLogger(this);

        // These store the request defaults during construction; softVer is still "1.0.0" here.
        SetHeader(header);
        SetModel(model);
        SetSoftVer(softVer);

        mapListenerRef = new HashMap();
    }

    public String getDebugServerUrl() {
    	return mUserPref.getAsString("URL_REMOTE_SERVER_DEBUG");
    
    }
    private void AddListener(HttpOnRequestListener listener) {
        // A second listener whose toString matches an existing key keeps the first registration.
        if(!mapListenerRef.containsKey(listener.toString())) {
            WeakReference<HttpOnRequestListener> weakRef = new WeakReference(listener, referenceQueue);
            mapListenerRef.put(listener.toString(), weakRef);
        }
    }

    static {
        instance = new PlatformUtils();
    }

    private final Map<String, String> settings = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String ipAddress = "";
    private String fttpAddress = "";
    private List<String> filterWords = new ArrayList<String>();
    private Map<Character, Character> gbToBig5 = new HashMap<Character, Character>();

    /** The user id of the token, encoded as account ids are; it prefixes payment order numbers. */
    private String getEncodeID() {
        String token = mUserPref.getAsString("PREF_Token");
        int dash = token.indexOf('-');
        return IdEncoder.encodeId(dash < 0 ? token : token.substring(0, dash));
    }

    public String stringFromJNI() {
        return header;
    }

    private void setGameCode(int code) {
        settings.put("X-GameCode", String.valueOf(code));
    }

    private void setLocale(String locale) {
        settings.put("X-Locale", locale);
    }

    /**
     * JNI设置Token
     *
     * @param cookie
     */
    private void setToken(String cookie) {
        settings.put("X-Token", cookie);
    }

    /**
     * JNI设置Session
     *
     * @param cookie
     */
    private void setSession(String cookie) {
        settings.put("X-Session", cookie);
    }

    private void setHeader(String header) {
        settings.put("X-Header", header);
    }

    private void setModel(String model) {
        settings.put("X-Model", model);
    }

    private void setSoftVer(String softVer) {
        settings.put("X-SoftVer", softVer);
    }

    private void setSystem(int code) {
        settings.put("X-System", String.valueOf(code));
    }

    private void setFttpFileIPAddress(String url) {
        fttpAddress = url;
    }

    /**
     * 共C层进行网络GET操作的函数
     */
    private void Get(String requestStr, String value, String headers, int timeOut, int cancelId, String func, String funcResultKey, int connTimes, String mark) {
        send("GET", requestStr + value + headers, null, timeOut, mark, value);
    }

    /**
     * Reads the server URL from preferences on every call.
     */
    private void SetIPAddress() {
        String url = mUserPref.getAsString("URL_REMOTE_SERVER");
        setIPAddress(url);
    }

    private void setIPAddress(String url) {
        ipAddress = url;
    }

    /**
     * 共C层进行网络POST操作的函数
     */
    private void Post(String requestStr, String value, String headers, int timeOut, int cancelId, String func, int connTimes, String mark) {
        send("POST", ipAddress + requestStr, value, timeOut, mark, requestStr);
    }

    private long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** True when the emoji table can be read from the assets. */
    public boolean		readAssetEmojiXml(AssetManager assetManager, String fileName) {
        try {
            InputStream in = assetManager.open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * C11插入自定义字典 （IME插件）
     *
     * @param dictpath      （IME字典路径）
     * @param userDictPath  （用户自定义字典路径）
     */
    private void converterInit(byte[] dictpath, byte[] userDictPath, int maxWords, byte[] key) {
        // userDictPath holds the filtered words a line each; key pairs each simplified character
        // with its traditional one, so that simplified text is checked against the same words.
        filterWords = new ArrayList<String>();
        for (String word : new String(userDictPath, StandardCharsets.UTF_8).split("\r\t\n")) {
            if (word.trim().length() > 0 && filterWords.size() < maxWords) {
                filterWords.add(word.trim());
            }
        }
        gbToBig5 = new HashMap<Character, Character>();
        for (String pair : new String(key, StandardCharsets.UTF_8).split("\r\t\n")) {
            if (pair.length() >= 2) {
                gbToBig5.put(pair.charAt(0), pair.charAt(1));
            }
        }
    }

    /**
     * C11IME检测字符串
     *
     * @param code    （屏蔽字ID）
     * @param keyword （屏蔽字）
     */
    /** The index of the first filtered word that the keyword holds, -1 when none. */
    private int converterIMECheck(int code, byte[] keyword) {
        String text = new String(keyword, StandardCharsets.UTF_8);
        for (int i = 0; i < filterWords.size(); i++) {
            if (text.contains(filterWords.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private int converterIMECheckGB(int code, byte[] keyword) {
        StringBuilder text = new StringBuilder(new String(keyword, StandardCharsets.UTF_8));
        for (int i = 0; i < text.length(); i++) {
            Character big5 = gbToBig5.get(text.charAt(i));
            if (big5 != null) {
                text.setCharAt(i, big5);
            }
        }
        return converterIMECheck(code, text.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 单例接口函数
     */
    public static PlatformUtils getInstance() {
        // Always the instance built in the static block.
        return instance;
    }

    public void ConverterInit(String dictpath, String userDictPath, int maxWords, String key) {
        try {
            // UTF-8 support is mandatory in Java, so this catch and the ones below cannot run in
            // practice.
            converterInit(dictpath.getBytes("UTF-8"), userDictPath.getBytes("UTF-8"), maxWords, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            System.out.println("Unsupported character set");
        }

    }

    private int ConverterIMECheck(int code, String str) {
        // -1 is returned only if encoding fails.
        int re = -1;

        try {
            re = converterIMECheck(code, str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            System.out.println("Unsupported character set");
        }

        return re;
    }

    private int ConverterIMECheckGB(int code, String str) {
        int re = -1;

        try {
            re = converterIMECheckGB(code, str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            System.out.println("Unsupported character set");
        }

        return re;
    }

    public String GetEncodeID() {
        return getEncodeID();
    }

    public long GetTime() {
        return(getTime());
    }

    public void SetLocale(String locale) {
        setLocale(locale);
        // Cached for TextFilter; until set, mLocale takes the default branch there.
        mLocale = locale;
    }

    public void SetGameCode(int code) {
        setGameCode(code);
        // mGameCode stays -1 until this is called.
        mGameCode = code;
    }

    private void SetToken(String cookie) {
        setToken(cookie);
    }

    private void SetSession(String cookie) {
        setSession(cookie);
    }

    public void SetHeader(String header) {
        setHeader(header);
    }

    public void SetModel(String model) {
        setModel(model);
    }

    public void SetSoftVer(String softVer) {
        setSoftVer(softVer);
    }

    public void SetSystem(int system) {
        setSystem(system);
    }

    public void SetFttpFileIPAddress(String url) {
        setFttpFileIPAddress(url);
    }

    public void Get(String requestStr, String value, int connTimes, final HttpOnRequestListener listener,String funResultParam) {
        AddListener(listener);
        // Unlike Post, this overload does not refresh token, session or server address before the
        // request.
        CNetGet(requestStr, value, connTimes, "onHttpRequestCompleted",funResultParam, 0, listener.toString());

    }

    public void Get(String requestStr, String value, String headers, int timeOut, int cancelId
    		, final HttpOnRequestListener listener, String funResultParam) {
        AddListener(listener);
        // Resolves to the private Get, since the sixth argument is a String.
        Get(requestStr, value, headers, timeOut, cancelId, "onHttpRequestCompleted", funResultParam, 0, listener.toString());


    }

    public void Post(String requestStr, String value, int connTimes, final HttpOnRequestListener listener) {
        AddListener(listener);

        // Token and session are re-read from preferences and stored before every
        // request, so changes after login apply to the next call.
        String token = mUserPref.getAsString("PREF_Token");
        String session = mUserPref.getAsString("PREF_Session");
        setToken(token);
        setSession(session);
        SetIPAddress();
        // "onHttpRequestCompleted" names the callback method below; cancelId is always 0.
        CNetPost(requestStr, value, connTimes, "onHttpRequestCompleted", 0, listener.toString());

    }

    public void Post(String requestStr, String value, String valueJson, int connTimes, int timeOut, final HttpOnRequestListener listener) {
        AddListener(listener);

        String token = mUserPref.getAsString("PREF_Token");
        String session = mUserPref.getAsString("PREF_Session");
        setToken(token);
        setSession(session);
        SetIPAddress();
        // Resolves to the private Post overload: valueJson as headers, then timeOut, cancelId 0 and connTimes.
        Post(requestStr, value, valueJson, timeOut, 0, "onHttpRequestCompleted", connTimes, listener.toString());

    }

    /**
     * send() calls it on the main thread once a reply has come; the func name given with each
     * request names it.
     */
    private void onHttpRequestCompleted(int errorCode, String mark, String functionName, String jData) {
        this.logger.logDebug(jData);
        // Replies for unknown keys are dropped; a collected listener's entry is removed instead of
        // notified.
        if(mapListenerRef.containsKey(mark)) {
            WeakReference weakRef = (WeakReference)mapListenerRef.get(mark);
            HttpOnRequestListener httpOnRequestListener = (HttpOnRequestListener)weakRef.get();
            if(httpOnRequestListener != null) {
                // The listener receives functionName in place of mark.
                httpOnRequestListener.RequestCompleted(errorCode, functionName, jData);
            } else {
                mapListenerRef.remove(mark);
            }
        }
    }

    public int TextFilter(String text) {
        ArrayList list = new ArrayList();
        list.add("zh-Hant");
        list.add("zh-Hans");
        int iMark = 0;
        // "zh-Hant" and any unlisted locale use the plain check; only "zh-Hans" uses the GB
        // variant.
        switch(list.indexOf(mLocale)) {
            case 0:
                iMark = this.ConverterIMECheck(this.mGameCode, text);
                break;
            case 1:
                iMark = this.ConverterIMECheckGB(this.mGameCode, text);
                break;
            default:
                iMark = this.ConverterIMECheck(this.mGameCode, text);
        }

        return iMark;
    }

    public void Init(Context context) {
        mContext = context;
        mUserPref = new PreferenceStore(mContext);

        try {
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			// Only the field changes; the X-SoftVer header keeps the constructor's "1.0.0" until SetSoftVer is
			// called.
			softVer = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }

    public String GetMacAddress() {
        // Comes from IGS_Common.
        return IGS_Common.getInstance().macAddress;
    }

    private void CNetPost(String requestStr, String value, int connTimes, String func, int cancelId, String mark) {
        send("POST", ipAddress + requestStr, value, connTimes, mark, requestStr);
    }

    private void CNetGet(String requestStr, String value, int connTimes, String func, String funResultParam, int cancelId, String mark) {
        send("GET", requestStr + value, null, connTimes, mark, value);
    }

    private String getMacAddress() {
        return GetMacAddress();
    }

    /** A worker per listener (mark): its requests go out in the order made, so a later reply is handled last. */
    private final Map<String, ExecutorService> workers = new ConcurrentHashMap<String, ExecutorService>();

    /** Sends one request on the listener's worker and hands the reply to onHttpRequestCompleted. */
    private void send(final String method, final String url, final String body, final int timeOutSeconds,
            final String mark, final String functionName) {
        final Map<String, String> headers = new HashMap<String, String>(settings);
        ExecutorService worker;
        synchronized (workers) {
            worker = workers.get(mark);
            if (worker == null) {
                worker = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                workers.put(mark, worker);
            }
        }
        worker.execute(new Runnable() {
            public void run() {
                int errorCode = -1;
                String reply = "";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
                    int timeOut = timeOutSeconds > 0 ? timeOutSeconds * 1000 : 14000;
                    conn.setConnectTimeout(timeOut);
                    conn.setReadTimeout(timeOut);
                    conn.setRequestMethod(method);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue() == null ? "" : header.getValue());
                    }
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    reply = bytes.toString("UTF-8");
                    errorCode = status == 200 ? 0 : -status;
                } catch (Exception e) {
                    logger.logError("request failed: " + url + " " + e);
                }
                final int code = errorCode;
                final String data = reply;
                mainHandler.post(new Runnable() {
                    public void run() {
                        onHttpRequestCompleted(code, mark, functionName, data);
                    }
                });
            }
        });
    }

}
