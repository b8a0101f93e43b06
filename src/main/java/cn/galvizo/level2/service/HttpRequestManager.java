/*
 * Static gateway for the app's HTTP traffic. init sets up a shared engine, an image cache and a
 * network monitor, and must run first. Each request method (binary packets, image bytes, JSON,
 * text) builds a URL or body from a param, sends it, and routes the engine's callbacks into a
 * typed RequestCallback subclass. Every handler forwards onStart and onFinish to beginRequest and
 * endRequest, which keep one shared pending-request count. Default-network GETs for JSON and text
 * store the body with its Last-Modified and ETag so a not-modified reply can be answered from
 * storage, and image bytes go through ImageCacheDb.
 */
package cn.galvizo.level2.service;

import android.content.Context;

import cn.galvizo.BasePackage;
import cn.galvizo.BinaryResponseHandler;
import cn.galvizo.HttpEngine;
import cn.galvizo.Logger;
import cn.galvizo.PackageFactory;
import cn.galvizo.ResponseHandler;
import cn.galvizo.StringQuad;
import cn.galvizo.StringQuadDb;

import cn.galvizo.frag.BaseFragment;

import com.galvizo.data.DebugConfig;
import com.galvizo.pack.json.JsonDataTask;
import com.galvizo.pack.json.TaskFactory;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMLoginDataParam;
import com.galvizo.pack.param.json.MultipartEntity;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMJsonParam;

import java.security.KeyStore;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method apart from the empty constructor is static, so the state below is shared
 * by every caller. Each request method does nothing while the engine is null, which is the case
 * before init.
 */
public final class HttpRequestManager {

    /**
     * Created by init only while still null. If the engine is built but the TLS socket factory
     * setup throws, the engine is kept without that factory.
     */
    private static HttpEngine httpClient = null;
    private static Context appContext = null;
    /**
     * Rebuilt on each init. requestBytes reads it, writes to it and prunes it.
     */
    private static ImageCacheDb imageCache = null;
    /**
     * Number of counted requests in flight. beginRequest adds one and endRequest takes one off,
     * never going below zero, and both pass the new value to the callback.
     */
    private static int pendingCount = 0;
    /**
     * Running total of response bytes received by requestBinary. No other method here adds to it
     * or resets it.
     */
    public static int receivedBytes = 0;
    /**
     * Running total of request body lengths sent by requestBinary, taken from the entity's content
     * length. An entity of unknown length reports a negative number, which is added as is.
     */
    public static int expectedBytes = 0;
    /**
     * getHost returns this when hostIndex is 1 and backupHost otherwise. Both fields are public
     * and can be overwritten.
     */
    public static String primaryHost = "http://mds-lt.example";
    public static String backupHost = "http://mds-dx.example";
    /**
     * Picks 1 or 2 at class load: Math.random()*10 truncates to 0..9, modulo 2 gives 0 or 1, and
     * adding one gives 1 or 2. For example, 7 gives 7 % 2 + 1 = 2. switchHost later flips it
     * between the two.
     */
    private static int hostIndex = (int) (Math.random() * 10) % 2 + 1;

    /**
     * Created by init. buildErrorJson reads its online field, so failure callbacks need init to
     * have run first.
     */
    private static NetworkStateMonitor networkMonitor;

    public HttpRequestManager() {
    }

    public static void emptyHook() {
    }

    /**
     * 取消http单一请求
     */
    public static void cancelRequest(String requestUrl) {
        if (httpClient != null) {
            // A cancelled request that started still finishes (endRequest counts it off); one
            // that had not started was never counted.
            httpClient.cancel(requestUrl);
        }
    }

    /**
     * Maps hostIndex to a base URL: 1 gives primaryHost, and any other value (in practice 2) gives
     * backupHost.
     */
    public static String getHost() {
        if (hostIndex == 1) {
            return primaryHost;
        }

        return backupHost;
    }

    /**
     * Builds the host name from hostIndex itself, so index 2 yields the host numbered 2.
     * switchHost therefore moves this host and getHost together.
     */
    public static String getMobileHost() {
        return "http://mobile" + hostIndex + ".example";
    }

    /**
     * Returns the Apache client inside the shared engine, or null before init.
     */
    public static DefaultHttpClient getHttpClient() {
        return httpClient == null ? null : httpClient.client;
    }

    /**
     * Must run before any request method. The context and image cache are replaced on every call.
     * The engine is built only while the field is still null, so a call that fails in its
     * constructor leaves the next call to try again. The network monitor is recreated each time.
     */
    public static void init(Context context) {
        appContext = context;
        imageCache = new ImageCacheDb(context);

        if (httpClient == null) {
            try {
                httpClient = new HttpEngine();
                // A null trust store means the system's CAs; an empty one would trust none.
                TlsSocketFactory sf = new TlsSocketFactory(null);
                sf.setHostnameVerifier(TlsSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                httpClient.setSocketFactory(sf);
            } catch (Exception e) {
            }
        }

        // Recreated on every init even when the engine already exists. buildErrorJson always reads
        // whichever monitor was stored last.
        networkMonitor = new NetworkStateMonitor(appContext);
    }

    /**
     * Builds the JSON handed to onError on transport failures, with message, content, network and
     * exception keys. A null message becomes the text "null", and a null content becomes the
     * default network-trouble notice. Double quotes in both are turned into '|', so 'bad "x"'
     * becomes 'bad |x|'. The throwable must not be null because its class name is read. A
     * JSONException is swallowed, and whatever keys were already put are returned.
     */
    protected static String buildErrorJson(String errorMessage, String erroContent, Throwable throwable) {
        String error;
        if (errorMessage == null) {
            error = "null";
        } else {
            error = errorMessage;
        }
        String content;
        if (erroContent == null) {
            content = "您的网络好像不畅通，请检查网络是否正常连接或尝试其它连接方式";
        } else {
            content = erroContent;
        }
        JSONObject result = new JSONObject();

        try {
            result.put("message", error.replace("\"", "|"));
            result.put("content", content.replace("\"", "|"));
            // Records whether the monitor considered the device online at the moment of failure.
            result.put("network", networkMonitor.online);
            result.put("exception", throwable.getClass().getName());
        } catch (JSONException ignored) {
            ;
        }

        return result.toString();
    }

    /**
     * 获取二进制数据，不带缓存
     *
     * @param param    参数
     * @param flag     第一位为1时不传入Context，第二位为1时不计入请求计数
     * @param callback 回调函数
     */
    public static void requestBinary(final YMDataParam param, final int flag, final SimpleCallback callback) {
        // Sends a binary packet and decodes the reply. The param picks a package, the package
        // encodes the request body, and on success that same package parses the response before
        // onComplete fires. Nothing is sent before init.
        if (httpClient != null) {
            PackageFactory factory = PackageFactory.getInstance();
            // The handler below captures this package, so the instance that built the request also
            // parses its response.
            final BasePackage bp = PackageFactory.create(param);
            HttpEntity he = bp.buildPacket();
            expectedBytes += he.getContentLength();
            String url = getHost();
            // Mobile-network params and every login param go to the numbered mobile host.
            // Everything else uses getHost.
            if (param.isMobileNet() || param instanceof YMLoginDataParam) {
                url = getMobileHost();
            }

            final boolean isSecure = param.isSecure();
            Context context = appContext;
            // Bit 1 of flag drops the context. For example, flag 3 drops it and also keeps the
            // request out of the pending count, while flag 2 keeps the context but skips the
            // count.
            if ((flag & 1) == 1) {
                context = null;
            }

            long startTime = System.currentTimeMillis();
            // Posts the entity with an octet-stream content type, and only octet-stream replies
            // are accepted.
            httpClient.send(context, url, he, "application/octet-stream", new BinaryResponseHandler(new String[]{"application/octet-stream"}, isSecure ? 1 : 0) {
                @Override
                public final void onFailure(Throwable throwable, String msg) {
                    String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                    callback.onError(errorJson);
                }

                @Override
                public final void onBinarySuccess(byte[] binary) {
                    // Resets the shared network-error state as soon as any reply arrives, before
                    // the packet is checked. A reply that fails to parse still clears it.
                    BaseFragment.resetNetErrorState();
                    if (binary != null) {
                        receivedBytes += binary.length;
                    }

                    // A null body and a false result from parsePacket both produce an onError
                    // string naming the packet number, not the JSON built for transport failures.
                    // onComplete itself passes no data.
                    if (binary != null && bp.parsePacket(binary)) {
                        callback.onComplete();
                    } else {
                        callback.onError("行情解包错误 包号:" + param.getPacketNo());
                    }

                }

                @Override
                public final void onStart() {
                    // Start and finish go through the shared helpers so that every request type
                    // updates the same pending count.
                    HttpRequestManager.beginRequest(flag, callback);
                }

                @Override
                public final void onFinish() {
                    HttpRequestManager.endRequest(flag, callback);
                }

                @Override
                public final String getTag() {
                    // A null callback yields an empty tag.
                    return callback == null ? "" : callback.getTag();
                }

                @Override
                public final String getName() {
                    // Falls back from the callback's key to the context's class name, then to an
                    // empty string. RequestCallback starts its key as "" and ignores null in
                    // setKey, so getKey never returns null. The fallbacks are therefore reached
                    // only when callback is null.
                    String name = null;
                    if (callback != null) {
                        name = callback.getKey();
                    }

                    if (name == null) {
                        if (appContext != null) {
                            name = appContext.getClass().getName();
                        } else {
                            name = "";
                        }
                    }

                    return name;
                }
            });
        }

    }

    /**
     * Uses the engine without a null check, so call only after init.
     */
    public static void pauseRequests() {
        httpClient.pause();
    }

    /**
     * Same precondition as pauseRequests: init must already have created the engine.
     */
    public static void resumeRequests() {
        httpClient.resume();
    }

    /**
     * Flips between host 1 and host 2, and resets any other value to 1. getHost and getMobileHost
     * both follow the new index on the next request.
     */
    public static void switchHost() {
        if (hostIndex == 1) {
            hostIndex = 2;
        } else {
            hostIndex = 1;
        }
    }

    /**
     * 获取image/bitmap byte[]
     *
     * @param param    请求参数
     * @param flag     第一位为1时不传入Context，第二位为1时不计入请求计数
     * @param callback 回调
     */
    public static void requestBytes(final YMHttpParam param, final int flag, final ByteArrayCallback callback) {
        if (httpClient != null) {
            Context context = appContext;
            if ((flag & 1) == 1) {
                context = null;
            }

            // The handler is built before the query string is appended. It captures this buffer
            // and calls toString only when a reply arrives, so logging and caching see the full
            // URL including the query.
            final StringBuffer urlBuilder = new StringBuffer();
            urlBuilder.append(param.getUrl());
            BinaryResponseHandler handler = new BinaryResponseHandler(new String[]{"application/octet-stream", "text/html", "image/jpeg", "image/png", "image/bmp", "image/jpg", "image/webp", "image/mato", "image/mato-a"}) {
                @Override
                public final void onFailure(Throwable throwable, String msg) {
                    String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                    callback.onError(errorJson);
                    // Expired cache entries are pruned after every reply, whether it failed or
                    // succeeded.
                    imageCache.clearExpired();
                }

                @Override
                public final void onBinarySuccess(final byte[] result) {
                    Logger.log("bitmap", urlBuilder.toString() + "--size" + result.length);
                    BaseFragment.resetNetErrorState();
                    // The caller gets the fresh bytes before they are written to the cache. Only
                    // GET replies are stored, under the same full URL used to look them up.
                    callback.onNetworkBytes(result);
                    if (param.isGetMode()) {
                        imageCache.saveToCache(urlBuilder.toString(), result);
                    }
                    imageCache.clearExpired();
                }

                @Override
                public final void onStart() {
                    HttpRequestManager.notifyBytesStart(flag, callback);
                }

                @Override
                public final void onFinish() {
                    HttpRequestManager.notifyBytesFinish(flag, callback);
                }

                @Override
                public final String getTag() {
                    return callback == null ? "" : callback.getTag();
                }

                @Override
                public final String getName() {
                    // Same fallback as requestBinary's getName: with a non-null callback, its key
                    // (possibly empty) is always used.
                    String name = null;
                    if (callback != null) {
                        name = callback.getKey();
                    }

                    if (name == null) {
                        if (appContext != null) {
                            name = appContext.getClass().getName();
                        } else {
                            name = "";
                        }
                    }

                    return name;
                }
            };
            if (param.isGetMode()) {
                if (param.params != null) {
                    urlBuilder.append(param.params.getQueryString());
                }

                // True when no entry for this URL is younger than the 15-day refresh window that
                // saveToCache records, or when the cache query fails.
                boolean refresh = imageCache.needsRefresh(urlBuilder.toString());
                // Non-wap params always go to the network and never read the cache. Wap params go
                // only when a refresh is due. An entry 20 days old is past refresh but within its
                // 30-day life, so a request is sent and the cached bytes are also delivered
                // through onCacheBytes. An entry 5 days old sends nothing and is delivered through
                // onNetworkBytes.
                if (refresh || !param.isWap()) {
                    httpClient.send(context, urlBuilder.toString(), handler);
                }

                if (param.isWap()) {
                    // Null when the entry is past its living window or its file cannot be read,
                    // and then nothing is delivered from the cache.
                    byte[] cacheData = imageCache.loadFromCache(urlBuilder.toString());
                    if (cacheData != null) {
                        if (refresh) {
                            // A refresh is due, so a request was already sent and these older
                            // bytes are reported as cache data.
                            callback.onCacheBytes(cacheData);
                        } else {
                            // Within the refresh window no request was sent, so the cached bytes
                            // are reported through onNetworkBytes.
                            callback.onNetworkBytes(cacheData);
                        }
                    }
                }
            } else if (param.isPostMode()) {
                // A form entity is built only when both params and charset are set; otherwise a
                // null entity is posted. The content type is octet-stream even for a form body.
                // Any exception, such as an unsupported charset, ends the call with no callback at
                // all.
                try {
                    Object e = null;
                    if (param.params != null && param.charset != null) {
                        e = new UrlEncodedFormEntity(param.params.getFormParams(), param.charset);
                    }
                    String contentType = "application/octet-stream";
                    httpClient.send(context, urlBuilder.toString(), (HttpEntity) e, contentType, handler);
                } catch (Exception ignored) {
                    ;
                }
            }
        }
    }

    /**
     * Fetches JSON and turns it into a CJsonData through a parser class named by
     * param.taskClassName. There are three routes. A default-network GET stores the body with its
     * validators and answers a not-modified reply from that copy. A plain GET stores nothing. A
     * POST sends a form, binary or multipart body. Nothing is sent before init.
     */
    public static void requestJson(final YMJsonParam param, final int flag, final JsonDataCallback callback) {
        if (httpClient != null) {
            Context context = appContext;
            if ((flag & 1) == 1) {
                context = null;
            }

            final StringBuffer urlBuilder = new StringBuffer();
            urlBuilder.append(param.getUrl());
            if (param.isGetMode()) {
                if (param.params != null) {
                    urlBuilder.append(param.params.getQueryString());
                }

                // data is the full URL with the query string. The stored copy below is keyed by
                // param.getUrl(), which excludes that query, so requests differing only in query
                // share one stored entry.
                String data = urlBuilder.toString();
                YMAlertPush.onRefreshed();
                if (param.isDefaultNet()) {
                    ResponseHandler stringResponseHandler = new ResponseHandler() {
                        @Override
                        public final void onSuccess(Header[] headers, String result) {
                            // Only the last Last-Modified and ETag headers are kept, with names
                            // matched exactly as written. A reply without them stores empty
                            // strings.
                            String lastModified = "";
                            String ETag = "";
                            BaseFragment.resetNetErrorState();
                            if (headers != null) {
                                for (int i = 0; i < headers.length; ++i) {
                                    Header header = headers[i];
                                    if (header != null) {
                                        if ("Last-Modified".equals(header.getName())) {
                                            lastModified = header.getValue();
                                        }

                                        if ("ETag".equals(header.getName())) {
                                            ETag = header.getValue();
                                        }
                                    }
                                }
                            }

                            // StringQuad fields are reused: title holds the URL without query, url
                            // holds Last-Modified, path holds ETag, and extra holds the body.
                            StringQuad quad = StringQuadDb.getInstance(appContext).find(param.getUrl());
                            // First reply for this base URL, so a new record is titled with it.
                            if (quad == null) {
                                quad = new StringQuad();
                                quad.setTitle(param.getUrl());
                            }

                            quad.setUrl(lastModified);
                            quad.setPath(ETag);
                            quad.setExtra(result);
                            // Chooses update or insert by title, so the stored copy for a base URL
                            // is updated in place once it exists.
                            if (StringQuadDb.getInstance(appContext).contains(quad.getTitle())) {
                                StringQuadDb.getInstance(appContext).update(quad);
                            } else {
                                StringQuadDb.getInstance(appContext).insert(quad);
                            }

                            // onRefreshed runs both before the request is sent and again after the
                            // reply is stored.
                            YMAlertPush.onRefreshed();

                            try {
                                // The parser class is loaded by name and created through
                                // TaskFactory. If the class cannot be found, neither onNetworkJson
                                // nor onError is called.
                                Class e = Class.forName(param.taskClassName);
                                TaskFactory taskFactory = TaskFactory.getInstance();
                                JsonDataTask jsonTask = TaskFactory.createTask(e);
                                jsonTask.setTag(param.getUrl());
                                jsonTask.setJsonString(result);
                                jsonTask.parse();
                                callback.onNetworkJson(jsonTask.getResult());
                            } catch (ClassNotFoundException ex) {
                                ex = new ClassNotFoundException("clazz is : " + param.taskClassName + "  ==  " + param.tag + ex.getMessage());
                            }

                        }

                        @Override
                        public final void onStart() {
                            HttpRequestManager.notifyJsonStart(flag, callback);
                        }

                        @Override
                        public final void onFinish() {
                            HttpRequestManager.notifyJsonFinish(flag, callback);
                        }

                        @Override
                        public final void onFailure(Throwable throwable, String msg) {
                            String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                            callback.onError(errorJson);
                        }

                        @Override
                        public final void onNotModified() {
                            String result = null;
                            // A not-modified reply is answered from the stored body. With no
                            // stored row, the parser receives an empty string, and the result goes
                            // to onCacheJson.
                            StringQuad quad = StringQuadDb.getInstance(appContext).find(param.getUrl());
                            if (quad != null) {
                                result = quad.getExtra();
                            }

                            if (result == null) {
                                result = "";
                            }

                            try {
                                Class e = Class.forName(param.taskClassName);
                                TaskFactory taskFactory = TaskFactory.getInstance();
                                JsonDataTask jsonTask = TaskFactory.createTask(e);
                                jsonTask.setTag(param.getUrl());
                                jsonTask.setJsonString(result);
                                jsonTask.parse();
                                callback.onCacheJson(jsonTask.getResult());
                            } catch (ClassNotFoundException ex) {
                                ex = new ClassNotFoundException("clazz is : " + param.taskClassName + "  ==  " + param.tag + ex.getMessage());
                            }

                        }

                        @Override
                        public final String getTag() {
                            return callback == null ? "" : callback.getTag();
                        }

                        @Override
                        public final String getName() {
                            String name = null;
                            if (callback != null) {
                                name = callback.getKey();
                            }

                            if (name == null) {
                                if (appContext != null) {
                                    name = appContext.getClass().getName();
                                } else {
                                    name = "";
                                }
                            }

                            return name;
                        }
                    };
                    // Both sends pass the app context and the flag-chosen context separately. The
                    // second also attaches the param's own headers.
                    if (param.isHeadersEmpty()) {
                        httpClient.send(appContext, context, data, stringResponseHandler);
                    } else {
                        httpClient.send(appContext, context, param.getHeaders(), data, stringResponseHandler);
                    }
                } else {
                    // Non-default networks skip storage and not-modified handling, and the parsed
                    // result goes straight to onNetworkJson.
                    httpClient.send(context, data, new ResponseHandler() {
                        @Override
                        public final void onSuccessText(String result) {
                            BaseFragment.resetNetErrorState();
                            YMAlertPush.onRefreshed();

                            try {
                                Class e = Class.forName(param.taskClassName);
                                TaskFactory taskFactory = TaskFactory.getInstance();
                                JsonDataTask jsonTask = TaskFactory.createTask(e);
                                jsonTask.setTag(param.getUrl());
                                jsonTask.setJsonString(result);
                                jsonTask.parse();
                                callback.onNetworkJson(jsonTask.getResult());
                            } catch (ClassNotFoundException ex) {
                                ex = new ClassNotFoundException("clazz is : " + param.taskClassName + "  ==  " + param.tag + ex.getMessage());
                            }

                        }

                        @Override
                        public final void onStart() {
                            HttpRequestManager.notifyJsonStart(flag, callback);
                        }

                        @Override
                        public final void onFinish() {
                            HttpRequestManager.notifyJsonFinish(flag, callback);
                        }

                        @Override
                        public final void onFailure(Throwable throwable, String msg) {
                            String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                            callback.onError(errorJson);
                        }

                        @Override
                        public final String getTag() {
                            return callback == null ? "" : callback.getTag();
                        }

                        @Override
                        public final String getName() {
                            String name = null;
                            if (callback != null) {
                                name = callback.getKey();
                            }

                            if (name == null) {
                                if (appContext != null) {
                                    name = appContext.getClass().getName();
                                } else {
                                    name = "";
                                }
                            }

                            return name;
                        }
                    });
                }
            } else if (param.isPostMode()) {
                String url = urlBuilder.toString();

                // As in requestBytes, an exception while building the entity or sending ends the
                // call with no callback.
                try {
                    HttpEntity e = null;
                    // Entity choice: type 0 with a charset gives a URL-encoded form, type 1 gives
                    // the param's prebuilt binary entity, and anything else posts no body.
                    if (param.params != null && param.params.getEntityType() == 0 && param.charset != null) {
                        e = new UrlEncodedFormEntity(param.params.getFormParams(), param.charset);
                    }

                    if (param.params != null && param.params.getEntityType() == 1) {
                        e = param.params.getBinaryEntity();
                    }

                    String contentType = null;
                    // Only a multipart entity gets an explicit content type from the entity
                    // itself; otherwise null is passed.
                    if (e instanceof MultipartEntity) {
                        MultipartEntity multipart = (MultipartEntity) e;
                        contentType = multipart.buildContentType();
                    }

                    ResponseHandler postHandler = new ResponseHandler() {
                        @Override
                        public final void onSuccessText(String result) {
                            // Unlike the GET routes, a POST success does not call
                            // YMAlertPush.onRefreshed.
                            BaseFragment.resetNetErrorState();

                            try {
                                Class e = Class.forName(param.taskClassName);
                                TaskFactory taskFactory = TaskFactory.getInstance();
                                JsonDataTask jsonTask = TaskFactory.createTask(e);
                                jsonTask.setTag(param.getUrl());
                                jsonTask.setJsonString(result);
                                jsonTask.parse();
                                callback.onNetworkJson(jsonTask.getResult());
                            } catch (ClassNotFoundException ex) {
                                ex = new ClassNotFoundException("clazz is : " + param.taskClassName + "  ==  " + param.tag + ex.getMessage());
                            }

                        }

                        @Override
                        public final void onStart() {
                            HttpRequestManager.notifyJsonStart(flag, callback);
                        }

                        @Override
                        public final void onFinish() {
                            HttpRequestManager.notifyJsonFinish(flag, callback);
                        }

                        @Override
                        public final void onFailure(Throwable throwable, String msg) {
                            String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                            callback.onError(errorJson);
                        }

                        @Override
                        public final String getTag() {
                            return callback == null ? "" : callback.getTag();
                        }

                        @Override
                        public final String getName() {
                            String name = null;
                            if (callback != null) {
                                name = callback.getKey();
                            }

                            if (name == null) {
                                if (appContext != null) {
                                    name = appContext.getClass().getName();
                                } else {
                                    name = "";
                                }
                            }

                            return name;
                        }
                    };
                    if (param.isHeadersEmpty()) {
                        httpClient.send(context, url, e, contentType, postHandler);
                    } else {
                        httpClient.send(context, url, param.getHeaders(), e, contentType, postHandler);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    /**
     * Same routing as requestJson, but delivers raw text. Default-network GETs store and replay
     * the body through StringQuadDb, while other GETs and POSTs pass the body straight to
     * onNetworkText. Nothing is sent before init.
     */
    public static void requestText(final YMHttpParam param, final int flag, final TextCallback callback) {
        if (httpClient != null) {
            Context context = appContext;
            if ((flag & 1) == 1) {
                context = null;
            }

            final StringBuffer urlBuilder = new StringBuffer();
            urlBuilder.append(param.getUrl());
            if (param.isGetMode()) {
                if (param.params != null) {
                    urlBuilder.append(param.params.getQueryString());
                }

                if (param.isDefaultNet()) {
                    // Unlike requestJson, this GET never attaches custom headers.
                    httpClient.send(appContext, context, urlBuilder.toString(), new ResponseHandler() {
                        @Override
                        public final void onSuccess(Header[] headers, String result) {
                            // Validators and body are stored exactly as in requestJson's
                            // default-network GET, under the URL without its query.
                            String ETag = "";
                            String lastModified = "";
                            BaseFragment.resetNetErrorState();
                            if (headers != null) {
                                for (int i = 0; i < headers.length; ++i) {
                                    Header header = headers[i];
                                    if (header != null) {
                                        if ("Last-Modified".equals(header.getName())) {
                                            lastModified = header.getValue();
                                        }

                                        if ("ETag".equals(header.getName())) {
                                            ETag = header.getValue();
                                        }
                                    }
                                }
                            }
                            StringQuad quad = StringQuadDb.getInstance(appContext).find(param.getUrl());
                            if (quad == null) {
                                quad = new StringQuad();
                                quad.setTitle(param.getUrl());
                            }
                            quad.setUrl(lastModified);
                            quad.setPath(ETag);
                            quad.setExtra(result);
                            if (StringQuadDb.getInstance(appContext).contains(quad.getTitle())) {
                                StringQuadDb.getInstance(appContext).update(quad);
                            } else {
                                StringQuadDb.getInstance(appContext).insert(quad);
                            }
                            // The body reaches the caller only after it has been stored.
                            callback.onNetworkText(result);
                        }

                        @Override
                        public final void onStart() {
                            HttpRequestManager.notifyTextStart(flag, callback);
                        }

                        @Override
                        public final void onFinish() {
                            HttpRequestManager.notifyTextFinish(flag, callback);
                        }

                        @Override
                        public final void onFailure(Throwable throwable, String msg) {
                            String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                            callback.onError(errorJson);
                        }

                        @Override
                        public final void onNotModified() {
                            // A not-modified reply replays the stored body through onCacheText, or
                            // an empty string if nothing is stored.
                            String result = null;
                            StringQuad quad = StringQuadDb.getInstance(appContext).find(param.getUrl());
                            if (quad != null) {
                                result = quad.getExtra();
                            }

                            if (result == null) {
                                result = "";
                            }

                            callback.onCacheText(result);
                        }

                        @Override
                        public final String getTag() {
                            return callback == null ? "" : callback.getTag();
                        }

                        @Override
                        public final String getName() {
                            String name = null;
                            if (callback != null) {
                                name = callback.getKey();
                            }

                            if (name == null) {
                                if (appContext != null) {
                                    name = appContext.getClass().getName();
                                } else {
                                    name = "";
                                }
                            }

                            return name;
                        }
                    });
                } else {
                    // Other networks get no storage and no not-modified handling.
                    httpClient.send(context, urlBuilder.toString(), new ResponseHandler() {
                        @Override
                        public final void onSuccessText(String result) {
                            BaseFragment.resetNetErrorState();
                            callback.onNetworkText(result);
                        }

                        @Override
                        public final void onStart() {
                            HttpRequestManager.notifyTextStart(flag, callback);
                        }

                        @Override
                        public final void onFinish() {
                            HttpRequestManager.notifyTextFinish(flag, callback);
                        }

                        @Override
                        public final void onFailure(Throwable throwable, String msg) {
                            String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                            callback.onError(errorJson);
                        }

                        @Override
                        public final String getTag() {
                            return callback == null ? "" : callback.getTag();
                        }

                        @Override
                        public final String getName() {
                            String name = null;
                            if (callback != null) {
                                name = callback.getKey();
                            }

                            if (name == null) {
                                if (appContext != null) {
                                    name = appContext.getClass().getName();
                                } else {
                                    name = "";
                                }
                            }

                            return name;
                        }
                    });
                }
            } else if (param.isPostMode()) {
                try {
                    HttpEntity e = null;
                    // Same entity rules as requestJson's POST, but no content type is passed,
                    // multipart or not. The entity is null when params or charset are missing.
                    if (param.params != null && param.params.getEntityType() == 0 && param.charset != null) {
                        e = new UrlEncodedFormEntity(param.params.getFormParams(), param.charset);
                    }

                    if (param.params != null && param.params.getEntityType() == 1) {
                        e = param.params.getBinaryEntity();
                    }

                    ResponseHandler postHandler = new ResponseHandler() {
                        @Override
                        public final void onSuccessText(String result) {
                            BaseFragment.resetNetErrorState();
                            callback.onNetworkText(result);
                        }

                        @Override
                        public final void onStart() {
                            HttpRequestManager.notifyTextStart(flag, callback);
                        }

                        @Override
                        public final void onFinish() {
                            HttpRequestManager.notifyTextFinish(flag, callback);
                        }

                        @Override
                        public final void onFailure(Throwable throwable, String msg) {
                            String errorJson = HttpRequestManager.buildErrorJson(throwable.getMessage(), msg, throwable);
                            callback.onError(errorJson);
                        }

                        @Override
                        public final String getTag() {
                            return callback == null ? "" : callback.getTag();
                        }

                        @Override
                        public final String getName() {
                            String name = null;
                            if (callback != null) {
                                name = callback.getKey();
                            }

                            if (name == null) {
                                if (appContext != null) {
                                    name = appContext.getClass().getName();
                                } else {
                                    name = "";
                                }
                            }

                            return name;
                        }
                    };
                    httpClient.send(context, urlBuilder.toString(), e, null, postHandler);
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    /**
     * Only stops the network monitor; no data is loaded here.
     */
    public static void loadJsonData() {
        networkMonitor.stopMonitoring();
    }

    /**
     * One start/finish pair exists per request type, but all forward unchanged to beginRequest and
     * endRequest, so a single counter covers every kind of request.
     */
    public static void notifyBytesStart(int flag, RequestCallback callback) {
        beginRequest(flag, callback);
    }

    public static void notifyBytesFinish(int flag, RequestCallback callback) {
        endRequest(flag, callback);
    }

    public static void notifyTextStart(int flag, RequestCallback callback) {
        beginRequest(flag, callback);
    }

    public static void notifyTextFinish(int flag, RequestCallback callback) {
        endRequest(flag, callback);
    }

    public static void notifyJsonStart(int flag, RequestCallback callback) {
        beginRequest(flag, callback);
    }

    public static void notifyJsonFinish(int flag, RequestCallback callback) {
        endRequest(flag, callback);
    }

    /**
     * Called from each handler's onStart. Bit 2 of flag keeps the request out of the count, but
     * the callback still receives the current total. With two counted requests in flight, a flag-2
     * request reports 2, while a flag-0 request raises the count to 3 and reports 3.
     */
    public static void beginRequest(int flag, RequestCallback callback) {
        //第二位未置位时计入请求计数
        if ((flag & 2) != 2) {
            ++pendingCount;
        }

        if (callback != null) {
            callback.onStart(pendingCount);
        }
        String.format("requestBinaryData reqStart reCount = %d  " + callback, pendingCount);
        DebugConfig.release();
    }

    /**
     * Mirror of beginRequest, called from onFinish. The count drops only for requests without bit
     * 2 and stops at zero, so a finish with the count at 0 reports 0.
     */
    public static void endRequest(int flag, RequestCallback callback) {
        if ((flag & 2) != 2) {
            if (pendingCount > 0) {
                --pendingCount;
            }
        }

        if (callback != null) {
            callback.onFinish(pendingCount);
        }
        String.format("requestBinaryData reqFinish reCount = %d  " + callback, pendingCount);
        DebugConfig.release();
    }
}
