package com.fensaria.muzibox.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.fensaria.commonmodel.IGS_Common;

import java.io.UnsupportedEncodingException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton bridging to PlatformUtils-jni; Init must run before Post, ttt or SetIPAddress, because
 * mUserPref is null until then.
 */
public class PlatformUtils {
    private static final PlatformUtils instance;
    public final ApiConfig Cmd = new ApiConfig();
    /**
     * Keyed by listener.toString(), which also goes to native as mark; values are weak references,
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

        // These push defaults into native code during construction; softVer is still "1.0.0" here.
        SetHeader(header);
        SetModel(model);
        SetSoftVer(softVer);

        mapListenerRef = new HashMap();
    }

    public String ttt() {
    	return mUserPref.getString2("URL_REMOTE_SERVER_DEBUG");
    
    }
    private void AddListener(HttpOnRequestListener listener) {
        // A second listener whose toString matches an existing key keeps the first registration.
        if(!mapListenerRef.containsKey(listener.toString())) {
            WeakReference<HttpOnRequestListener> weakRef = new WeakReference(listener, referenceQueue);
            mapListenerRef.put(listener.toString(), weakRef);
        }
    }

    static {
        // the native library must be loaded before the singleton calls into it
        System.loadLibrary("PlatformUtils-jni");
        instance = new PlatformUtils();
    }

    private native String getEncodeID();

    public native String stringFromJNI();

    private native void setGameCode(int code);

    private native void setLocale(String locale);

    /**
     * JNI设置Token
     *
     * @param cookie
     */
    private native void setToken(String cookie);

    /**
     * JNI设置Session
     *
     * @param cookie
     */
    private native void setSession(String cookie);

    private native void setHeader(String header);

    private native void setModel(String model);

    private native void setSoftVer(String softVer);

    private native void setSystem(int code);

    private native void setFttpFileIPAddress(String url);

    /**
     * 共C层进行网络GET操作的函数
     */
    private native void Get(String requestStr, String value, String headers, int timeOut, int cancelId, String func, String funcResultKey, int connTimes, String mark);

    /**
     * Reads the server URL from preferences on every call.
     */
    private void SetIPAddress() {
        String url = mUserPref.getString2("URL_REMOTE_SERVER");
        setIPAddress(url);
    }

    private native void setIPAddress(String url);

    /**
     * 共C层进行网络POST操作的函数
     */
    private native void Post(String requestStr, String value, String headers, int timeOut, int cancelId, String func, int connTimes, String mark);

    private native long getTime();

    public native boolean		readAssetEmojiXml(AssetManager assetManager, String fileName);

    /**
     * C11插入自定义字典 （IME插件）
     *
     * @param path   （IME字典路径）
     * @param path2  （用户自定义字典路径）
     */
    private native void converterInit(byte[] path, byte[] path2, int path3, byte[] key);

    /**
     * C11IME检测字符串
     *
     * @param code    （屏蔽字ID）
     * @param keyword （屏蔽字）
     */
    private native int converterIMECheck(int code, byte[] keyword);

    private native int converterIMECheckGB(int code, byte[] keyword);

    /**
     * 单例接口函数
     */
    public static PlatformUtils getInstance() {
        // Always the instance built in the static block.
        return instance;
    }

    public void ConverterInit(String dictpath, String userDictPath, int dicType, String key) {
        try {
            // UTF-8 support is mandatory in Java, so this catch and the ones below cannot run in
            // practice.
            converterInit(dictpath.getBytes("UTF-8"), userDictPath.getBytes("UTF-8"), dicType, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException var6) {
            System.out.println("Unsupported character set");
        }

    }

    private int ConverterIMECheck(int code, String str) {
        // -1 is returned only if encoding fails.
        int re = -1;

        try {
            re = converterIMECheck(code, str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException var5) {
            System.out.println("Unsupported character set");
        }

        return re;
    }

    private int ConverterIMECheckGB(int code, String str) {
        int re = -1;

        try {
            re = converterIMECheckGB(code, str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException var5) {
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
        // Resolves to the native Get, since the sixth argument is a String.
        Get(requestStr, value, headers, timeOut, cancelId, "onHttpRequestCompleted", funResultParam, 0, listener.toString());


    }

    public void Post(String requestStr, String value, int connTimes, final HttpOnRequestListener listener) {
        AddListener(listener);

        // Token and session are re-read from preferences and pushed to native before every
        // request, so changes after login apply to the next call.
        String token = mUserPref.getString2("PREF_Token");
        String session = mUserPref.getString2("PREF_Session");
        setToken(token);
        setSession(session);
        SetIPAddress();
        // "onHttpRequestCompleted" names the callback method below; cancelId is always 0.
        CNetPost(requestStr, value, connTimes, "onHttpRequestCompleted", 0, listener.toString());

    }

    public void Post(String requestStr, String value, String valueJson, int connTimes, int timeOut, final HttpOnRequestListener listener) {
        AddListener(listener);

        String token = mUserPref.getString2("PREF_Token");
        String session = mUserPref.getString2("PREF_Session");
        setToken(token);
        setSession(session);
        SetIPAddress();
        // Resolves to the native Post overload.
        Post(requestStr, value, valueJson, connTimes, timeOut, "onHttpRequestCompleted", 0, listener.toString());

    }

    /**
     * Has no Java callers; it is reached through the func name passed to native, so its name and
     * signature must stay in step with that string.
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
			// Only the field changes; native keeps the constructor's "1.0.0" until SetSoftVer is
			// called.
			softVer = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }

    public String GetMacAddress() {
        // Comes from IGS_Common, not the native getMacAddress.
        return IGS_Common.getInstance().macAddress;
    }

    private native void CNetPost(String requestStr, String value, int connTimes, String func, int cancelId, String mark);

    private native void CNetGet(String requestStr, String value, int connTimes, String func, String funResultParam, int cancelId, String mark);

    private native String getMacAddress();

}
