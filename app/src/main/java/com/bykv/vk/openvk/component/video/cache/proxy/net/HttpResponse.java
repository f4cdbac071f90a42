/*
 * Base type for a response returned by the proxy's HTTP client. Subclasses fill the public headers
 * list and request field and implement status, body and content-type access. The shared code here
 * searches the header list by name and turns a status code into a message string. SdkHttpResponse
 * builds getHeaderValue on getHeader and getStatusMessage on messageForCode.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import com.bykv.vk.openvk.component.video.proxy.ProxyConfig;
import overlay.StringDecoder;

import java.io.InputStream;
import java.util.List;

public abstract class HttpResponse {

    /**
     * Response headers in server order. getHeader reads only this list, so a subclass must fill it
     * before any lookup or every search returns null.
     */
    public List<ProxyConfig.Header> headers;

    /**
     * The request this response answers, kept so callers can tie the two together through
     * getRequest.
     */
    public ConnectionRequest request;

    public abstract int getStatusCode();

    public abstract boolean isSuccessful();

    public abstract List<ProxyConfig.Header> getHeaderList();

    public abstract InputStream getInputStream();

    public abstract String getContentType();

    public abstract String getStatusMessage();

    public abstract String getHeaderValue(String name, String defaultValue);

    /**
     * Linear scan with case-sensitive equals that returns the first match, so a repeated header
     * yields its earliest value. A null name, a null list, an empty list or no match all give
     * null.
     */
    public ProxyConfig.Header getHeader(String name) {
        if (name == null)
            return null;
        if (this.headers != null && this.headers.size() > 0) {
            for (ProxyConfig.Header header : this.headers) {
                if (name.equals(header.name))
                    return header;
            }
            return null;
        }
        return null;
    }

    public ConnectionRequest getRequest() {
        return this.request;
    }

    /**
     * Covers 200–206, 300–305, 400–415 and 500–505, each mapped to its own decoded string. Any
     * other code, such as 207, 416 or 599, falls to the default and yields an empty string rather
     * than null, so callers need no null check.
     */
    public String messageForCode(int code) {
        String str;

        switch (code) {
            case 200:
                str = StringDecoder.decode("");
                break;
            case 201:
                str = StringDecoder.decode("");
                break;
            case 202:
                str = StringDecoder.decode("");
                break;
            case 203:
                str = StringDecoder.decode("");
                break;
            case 204:
                str = StringDecoder.decode("");
                break;
            case 205:
                str = StringDecoder.decode("");
                break;
            case 206:
                str = StringDecoder.decode("");
                break;
            case 300:
                str = StringDecoder.decode("");
                break;
            case 301:
                str = StringDecoder.decode("");
                break;
            case 302:
                str = StringDecoder.decode("");
                break;
            case 303:
                str = StringDecoder.decode("");
                break;
            case 304:
                str = StringDecoder.decode("");
                break;
            case 305:
                str = StringDecoder.decode("");
                break;
            case 400:
                str = StringDecoder.decode("");
                break;
            case 401:
                str = StringDecoder.decode("");
                break;
            case 402:
                str = StringDecoder.decode("");
                break;
            case 403:
                str = StringDecoder.decode("");
                break;
            case 404:
                str = StringDecoder.decode("");
                break;
            case 405:
                str = StringDecoder.decode("");
                break;
            case 406:
                str = StringDecoder.decode("");
                break;
            case 407:
                str = StringDecoder.decode("");
                break;
            case 408:
                str = StringDecoder.decode("");
                break;
            case 409:
                str = StringDecoder.decode("");
                break;
            case 410:
                str = StringDecoder.decode("");
                break;
            case 411:
                str = StringDecoder.decode("");
                break;
            case 412:
                str = StringDecoder.decode("");
                break;
            case 413:
                str = StringDecoder.decode("");
                break;
            case 414:
                str = StringDecoder.decode("");
                break;
            case 415:
                str = StringDecoder.decode("");
                break;
            case 500:
                str = StringDecoder.decode("");
                break;
            case 501:
                str = StringDecoder.decode("");
                break;
            case 502:
                str = StringDecoder.decode("");
                break;
            case 503:
                str = StringDecoder.decode("");
                break;
            case 504:
                str = StringDecoder.decode("");
                break;
            case 505:
                str = StringDecoder.decode("");
                break;
            default:
                str = "";
                break;
        }

        return str;
    }
}
