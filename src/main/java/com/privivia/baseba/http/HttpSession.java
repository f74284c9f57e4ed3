/*
 * Single-use HTTP client over HttpURLConnection. post calls execute, which checks the URL with
 * verifyArgument and then calls connectAndSend. The result is always an HttpResponse, never an
 * exception: the real status code on a reply, or -1 for out of memory, -2 for a malformed URL, -3
 * for an I/O failure and -4 when verifyArgument rejects the call. Headers must be added before
 * post, because connectAndSend copies them onto the connection once. useCount allows one accepted
 * request per instance.
 */
package com.privivia.baseba.http;

import android.text.TextUtils;

import com.privivia.baseba.util.AppLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpSession {

    private Proxy proxy = null; // ! < 代理
    /**
     * Used for both the connect timeout and the read timeout: 30000 ms.
     */
    private int timeout = 30 * 1000; // ! < 超时时间(毫秒):默认30s
    /**
     * Keyed by header name, so adding the same name again replaces the earlier value.
     */
    private Map<String, String> headers = new HashMap<String, String>(); // ! <
    // HTTP头
    private int useCount; // ! <
    // 使用计数，HttpSession只允许使用一次
    private static Proxy defaultProxy = Proxy.NO_PROXY; // ! < 默认代理

    /**
     * The defaults go into the same map as caller headers, so addHeader can override them.
     */
    public HttpSession() {
        // 默认HTTP头
        this.addHeader("Accept", "*/*");
        this.addHeader("Connection", "Close");
    }

    /**
     * Closes each stream in its own try, so one failing close does not skip the others. Null
     * streams are skipped because a failed request may never open them.
     */
    private void closeAll(final BufferedInputStream is, final ByteArrayOutputStream os, final OutputStream ops) {
        if (null != is) {
            try {
                is.close();
            } catch (IOException e) {
                AppLogger.exception(e);
            }
        }
        if (null != os) {
            try {
                os.close();
            } catch (IOException e) {
                AppLogger.exception(e);
            }
        }
        if (null != ops) {
            try {
                ops.close();
            } catch (IOException e) {
                AppLogger.exception(e);
            }
        }
    }

    /**
     * Checks run in order: empty, longer than 8192 characters, then use count. useCount is raised
     * only after both URL checks pass, so a rejected URL does not use up the instance.
     */
    private boolean verifyArgument(String httpUrl) {
        if (TextUtils.isEmpty(httpUrl)) {
            AppLogger.error("HttpSession", "HttpSession [verifyArgument] httpUrl is empty");
            return false;
        }
        if (httpUrl.length() > 8192) {
            AppLogger.error("HttpSession", "HttpSession [verifyArgument] httpUrl length more than default max length");
            return false;
        }
        // The first accepted call raises useCount to 1 and passes. A second call raises it to 2
        // and fails.
        if (1 != ++useCount) {
            AppLogger.error("HttpSession", "HttpSession [verifyArgument] HttpSession only can use one time");
            return false;
        }
        return true;
    }

    private HttpResponse execute(String httpUrl, byte[] postingData, boolean isPost) {
        HttpResponse response;

        if (verifyArgument(httpUrl)) {
            response = connectAndSend(httpUrl, postingData, isPost);
        } else {
            // -4 marks a request that was never attempted.
            response = new HttpResponse();
            response.setCode(-4);
            response.setMessage("HttpSession is vain request");

        }
        return response;
    }

    /**
     * Protected so that subclasses can run setup before the request. Each stage runs only if the
     * one before it succeeded, and a failed stage leaves its code and message in resp.
     */
    protected HttpResponse connectAndSend(String url, byte[] post_data, final boolean isPost) {
        HttpResponse resp = new HttpResponse();
        HttpURLConnection connection = null;

        URL httpUrl = null;
        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            AppLogger.exception(e);
            resp.setCode(-2);
            resp.setMessage("HttpSession [connectAndSendData] MalformedURLException when new URL");
        }

        // A malformed URL leaves httpUrl null, and resp returns with code -2.
        if (null != httpUrl) {
            Proxy useProxy = this.proxy;

            try {
                connection = (HttpURLConnection) httpUrl.openConnection();
            } catch (IOException e) {
                AppLogger.exception(e);
                resp.setCode(-3);
                resp.setMessage("HttpSession [connectAndSendData] openConnection occur IOException");
            }

            if (null != connection) {
                AppLogger.info("HttpSession", "HttpSession request url:" + url);
                // POST setup enables output so a body can be written. A ProtocolException is only
                // logged, and the setup goes on.
                if (isPost) {
                    try {
                        connection.setRequestMethod("POST");
                    } catch (ProtocolException e) {
                        AppLogger.exception(e);
                        AppLogger.error("HttpSession",
                                "HttpSession [connectAndSendData] setRequestMethod(POST) occur ProtocolException");
                    }
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                }

                connection.setInstanceFollowRedirects(true);

                if (null != this.headers) {
                    for (String headName : this.headers.keySet()) {
                        connection.setRequestProperty(headName, this.headers.get(headName));
                    }
                }
                // 30000 ms by default, per phase.
                connection.setReadTimeout(this.timeout);
                connection.setConnectTimeout(this.timeout);
                ByteArrayOutputStream baos = null;
                BufferedInputStream bis = null;
                OutputStream os = null;
                try {
                    // A do-while(false) lets each failure break straight to the finally block with
                    // its code already set, so the streams are still closed.
                    do {
                        // getOutputStream connects on its own. With no body, connect is called
                        // explicitly. post passes null, so it always takes the connect branch.
                        if (isPost && null != post_data) {
                            try {
                                os = new BufferedOutputStream(connection.getOutputStream());
                                os.write(post_data);
                                os.flush();
                            } catch (IOException e) {
                                AppLogger.exception(e);
                                resp.setCode(-3);
                                resp.setMessage("HttpSession [connectAndSendData] after connect occur IOException");
                                break;
                            } catch (OutOfMemoryError e) {
                                AppLogger.exception(e);
                                resp.setCode(-1);
                                resp.setMessage("HttpSession [connectAndSendData] allocation memory OutOfMemoryError");
                                break;
                            }
                        } else {
                            try {
                                connection.connect();
                            } catch (IOException e) {
                                AppLogger.exception(e);
                                resp.setCode(-3);
                                resp.setMessage("HttpSession [connectAndSendData] after connect occur IOException");
                                break;
                            } catch (OutOfMemoryError e) {
                                AppLogger.exception(e);
                                resp.setCode(-1);
                                resp.setMessage("HttpSession [connectAndSendData] allocation memory OutOfMemoryError");
                                break;
                            }
                        }

                        try {
                            // A reply outside isSuccess ends here without reading the body. For
                            // example, a 404 leaves code 404 and message "code is 404".
                            resp.setCode(connection.getResponseCode());
                            if (!resp.isSuccess()) {
                                resp.setMessage("code is " + resp.getCode());
                                break;
                            }

                            // The body is read in 4096-byte chunks into a growing in-memory
                            // buffer, so a large reply can raise OutOfMemoryError, which is
                            // reported as -1.
                            bis = new BufferedInputStream(connection.getInputStream());
                            baos = new ByteArrayOutputStream();
                            final int BUFFER_SIZE = 4096;
                            byte[] data = new byte[BUFFER_SIZE];
                            {
                                int count = -1;
                                // Loops until read returns -1 at end of stream.
                                while ((count = bis.read(data, 0, BUFFER_SIZE)) > 0) {
                                    baos.write(data, 0, count);
                                }
                            }
                            resp.setData(baos.toByteArray());
                            // Disconnect runs only on this success path.
                            connection.disconnect();
                        } catch (IOException e) {
                            AppLogger.exception(e);
                            resp.setCode(-3);
                            resp.setMessage("HttpSession [connectAndSendData] after connect occur IOException");
                            break;
                        } catch (OutOfMemoryError e) {
                            AppLogger.exception(e);
                            resp.setCode(-1);
                            resp.setMessage("HttpSession [connectAndSendData] allocation memory OutOfMemoryError");
                            break;
                        }

                    } while (false);
                } finally {
                    // Runs on every path, including the break exits.
                    this.closeAll(bis, baos, os);
                }
            }
        }
        return resp;
    }

    /**
     * Http Post
     *
     * @param httpUrl
     * @return response
     */
    public HttpResponse post(String httpUrl) {
        // Sends a POST with no body.
        return execute(httpUrl, null, true);
    }

    /**
     * Only takes effect if called before post.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
