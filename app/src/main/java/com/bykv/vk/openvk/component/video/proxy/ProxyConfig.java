/*
 * Parses an HTTP-style request head, a request line followed by header lines up to the first blank
 * line, into a ProxyConfig whose Rule comes from key/value segments in the request URL and an
 * optional range header. buildUrl goes the other way: it assembles a URL string from a rotator
 * name, a target and alternatives, and drops alternatives until the result fits 3072 characters.
 * Every kind of malformed input surfaces as the checked ConfigException, carrying the offending
 * text.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.http.util.HttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import overlay.StringDecoder;

public class ProxyConfig {
    public final RequestLine requestLine;
    public final List<Header> headers;
    public final Rule rule;

    public ProxyConfig(RequestLine requestLine, List<Header> headers, Rule rule) {
        this.requestLine = requestLine;
        this.headers = headers;
        this.rule = rule;
    }

    /**
     * Decodes with HttpUtils.charset; parsing stops at the first empty line, and nothing after it
     * is parsed.
     */
    public static ProxyConfig parse(InputStream stream) throws IOException, ConfigException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, HttpUtils.charset));
        RequestLine requestLine = null;
        List<Header> headers = new ArrayList<Header>();
        for (;;) {
            String line = reader.readLine();
            // readLine returns null at end of stream, and TextUtils.isEmpty treats null like an
            // empty string, so end of stream also ends the head; a line of only spaces passes this
            // test, becomes empty after trim, and then fails in RequestLine.parse or Header.parse.
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
                // The first non-empty line is the request line and every later one is a header,
                // kept in input order.
                if (requestLine == null) {
                    requestLine = RequestLine.parse(line);
                } else {
                    headers.add(Header.parse(line));
                }
            } else {
                break;
            }
        }
        // Reached when the stream is empty or its first line is blank.
        if (requestLine == null) {
            throw new ConfigException(StringDecoder.decode(""));
        }
        Rule rule = Rule.parse(requestLine, headers);
        return new ProxyConfig(requestLine, headers, rule);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + requestLine + StringDecoder.decode("") + headers + StringDecoder.decode("") + rule + "}";
    }

    /**
     * Removes entries from the caller's alternatives list in place, so the caller sees the
     * shortened list afterwards.
     */
    public static String buildUrl(String rotatorName, String target, List<String> alternatives) {
        StringBuilder buffer = new StringBuilder(512);
        String url = null;
        // Drop trailing alternatives until the url fits into 3072 chars; null if only one is left.
        for (;;) {
            if (url != null) {
                // Returns null rather than drop the last remaining alternative.
                if (alternatives.size() == 1) {
                    return null;
                }
                alternatives.remove(alternatives.size() - 1);
            }
            url = appendUrlPart(buffer, rotatorName, target, alternatives);
            // The limit is inclusive: a 3072-character URL is accepted. With three alternatives
            // and a 4000-character URL, the third is dropped and the URL rebuilt; if that gives
            // 3000 characters, it is returned.
            if (url.length() > 3 * 1024) {
            } else {
                break;
            }
        }
        return url;
    }

    private static String appendUrlPart(StringBuilder buffer, String rotatorName, String target, List<String> alternatives) {
        // The buffer is reused across attempts, so it is cleared before each rebuild.
        buffer.delete(0, buffer.length());
        buffer.append(StringDecoder.decode(""));
        buffer.append(StringDecoder.decode(""));
        // Uri.encode percent-encodes reserved characters, so names and URLs that contain separator
        // characters cannot split a segment; Rule.parse undoes this with Uri.decode.
        buffer.append(Uri.encode(rotatorName));
        buffer.append(StringDecoder.decode(""));
        buffer.append(StringDecoder.decode(""));
        buffer.append(StringDecoder.decode(""));
        buffer.append(Uri.encode(target));
        for (int i = 0, size = alternatives.size(); i < size; ++i) {
            buffer.append(StringDecoder.decode(""));
            buffer.append(StringDecoder.decode(""));
            // The zero-based position is written in decimal, so each alternative's key is
            // different.
            buffer.append(i);
            buffer.append(StringDecoder.decode(""));
            buffer.append(Uri.encode(alternatives.get(i)));
        }
        return buffer.toString();
    }

    public static final class Rule {

        /**
         * Only ever 0 or 1, set by parse.
         */
        public final int enabled;
        public final String targetHost;
        public final String altHost;
        /**
         * Both bounds stay 0 when no range header is present.
         */
        public final int minIndex;
        public final int maxIndex;
        public final String ruleName;
        public final List<String> urls;

        private Rule(int enabled, String targetHost, String altHost, int minIndex, int maxIndex, String ruleName, List<String> urls) {
            this.enabled = enabled;
            this.targetHost = targetHost;
            this.altHost = altHost;
            this.minIndex = minIndex;
            this.maxIndex = maxIndex;
            this.ruleName = ruleName;
            this.urls = urls;
        }

        public static Rule parse(RequestLine request, List<Header> headers) throws ConfigException {
            // Everything after the first occurrence of this marker is split into segments, each
            // into a key and a value.
            int ix = request.url.indexOf(StringDecoder.decode(""));
            if (ix == -1) {
                throw new ConfigException(StringDecoder.decode("") + request.url);
            }
            List<String> urls = new ArrayList<String>();
            String Host = null;
            String Alt_Host = null;
            int enabled = 0;
            String[] segs = request.url.substring(ix + 1).split(StringDecoder.decode(""));
            for (String seg : segs) {
                String[] pair = seg.split(StringDecoder.decode(""));
                // Segments that do not split into exactly two parts are skipped silently; a
                // repeated host key keeps the last value, and keys matched by prefix add their
                // URLs in URL order.
                if (pair.length == 2) {
                    if (StringDecoder.decode("").equals(pair[0])) {
                        Host = Uri.decode(pair[1]);
                    } else if (StringDecoder.decode("").equals(pair[0])) {
                        Alt_Host = Uri.decode(pair[1]);
                    } else if (pair[0].startsWith(StringDecoder.decode(""))) {
                        urls.add(Uri.decode(pair[1]));
                    } else if (StringDecoder.decode("").equals(pair[0])
                            && HttpUtils.toInt(pair[1]) == 1) {
                        enabled = 1;
                    }
                }
            }
            // Both hosts are required, and this is checked before any header is read.
            if (TextUtils.isEmpty(Host) || TextUtils.isEmpty(Alt_Host)) {
                throw new ConfigException(StringDecoder.decode("") + request.url);
            }
            String ruleName = null;
            int minIndex = 0;
            int maxIndex = 0;

            if (headers != null) {
                for (Header h : headers) {
                    if (h == null) {
                        continue;
                    }
                    {
                        // Only headers whose name matches, ignoring case, are used; all others are
                        // skipped.
                        if (!StringDecoder.decode("").equalsIgnoreCase(h.name)) {
                            continue;
                        }

                        // ruleName keeps the whole raw header value, including the leading name
                        // part.
                        ruleName = h.value;
                        int sep = h.value.indexOf(StringDecoder.decode(""));
                        if (sep == -1) {
                            throw new ConfigException(StringDecoder.decode("") + h.value);
                        }
                        String name = h.value.substring(0, sep).trim();
                        if (!StringDecoder.decode("").equalsIgnoreCase(name)) {
                            throw new ConfigException(StringDecoder.decode("") + h.value);
                        }

                        String segment = h.value.substring(sep + 1);
                        // A range segment that contains this sequence is rejected outright.
                        if (segment.contains(StringDecoder.decode(""))) {
                            throw new ConfigException(StringDecoder.decode("") + h.value);
                        }

                        sep = segment.indexOf(StringDecoder.decode(""));
                        if (sep == -1) {
                            throw new ConfigException(StringDecoder.decode("") + h.value);
                        }

                        // minIndex and maxIndex are not reset for each header, so an empty bound
                        // keeps its earlier value and, with several matching headers, the last one
                        // given wins for each bound.
                        String minStr = segment.substring(0, sep).trim();
                        String maxStr = segment.substring(sep + 1).trim();
                        try {
                            if (minStr.length() > 0) {
                                minIndex = Integer.parseInt(minStr);
                            }
                            if (maxStr.length() > 0) {
                                maxIndex = Integer.parseInt(maxStr);
                                // The order check runs only when a max is present, so min 5 with
                                // an empty max yields 5..0 without an error.
                                if (minIndex > maxIndex) {
                                    throw new ConfigException(StringDecoder.decode("") + h.value);
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Non-numeric or out-of-range integers are reported as
                            // ConfigException, not NumberFormatException.
                            throw new ConfigException(StringDecoder.decode("") + h.value);
                        }
                    }
                }
            }
            // Checked last, so a URL with no url keys fails even when its headers are valid.
            if (urls.isEmpty()) {
                throw new ConfigException(StringDecoder.decode("") + request.url);
            }
            return new Rule(enabled, Host, Alt_Host, minIndex, maxIndex, ruleName, urls);
        }

        @Override
        public String toString() {
            // ruleName is not included in this text.
            return StringDecoder.decode("") + enabled + StringDecoder.decode("") + targetHost + '\'' +
                    StringDecoder.decode("") + altHost + '\'' +
                    StringDecoder.decode("") + minIndex + StringDecoder.decode("") + maxIndex + StringDecoder.decode("") + urls + '}';
        }
    }

    public static final class Header {

        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public static Header parse(String line) throws ConfigException {
            // The line is split at the first separator only, so the value may contain the
            // separator again.
            int ix = line.indexOf(StringDecoder.decode(""));
            if (ix == -1) {
                throw new ConfigException(StringDecoder.decode("") + line);
            }
            String name = line.substring(0, ix).trim();
            String value = line.substring(ix + 1).trim();
            if (name.length() == 0 || value.length() == 0) {
                throw new ConfigException(StringDecoder.decode("") + line);
            }
            return new Header(name, value);
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + name + '\'' + StringDecoder.decode("") + value + '\'' + '}';
        }
    }

    public static final class RequestLine {

        public final String method;
        public final String url;
        public final String version;

        private RequestLine(String method, String url, String version) {
            this.method = method;
            this.url = url;
            this.version = version;
        }

        public static RequestLine parse(String line) throws ConfigException {
            // The method runs up to the first space, the version follows the last space, and the
            // URL is everything between, so a URL with spaces survives: "GET /a b HTTP/1.1" gives
            // the URL "/a b".
            int first = line.indexOf(' ');
            if (first == -1) {
                throw new ConfigException(StringDecoder.decode("") + line);
            }
            int last = line.lastIndexOf(' ');
            // At least two spaces are needed; a single space makes last equal to first.
            if (last <= first) {
                throw new ConfigException(StringDecoder.decode("") + line);
            }
            String method = line.substring(0, first).trim();
            String url = line.substring(first + 1, last).trim();
            String version = line.substring(last + 1).trim();
            // For example "GET  HTTP/1.1", with two adjacent spaces, leaves an empty URL and
            // throws.
            if (method.length() == 0 || url.length() == 0 || version.length() == 0) {
                throw new ConfigException(StringDecoder.decode("") + line);
            }
            return new RequestLine(method, url, version);
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + method + '\'' + StringDecoder.decode("") + url + '\'' + StringDecoder.decode("") + version + '\'' + '}';
        }
    }

    /**
     * A checked exception, so every caller of parse must handle or declare it.
     */
    public static final class ConfigException extends Exception {
        public ConfigException(String message) {
            super(message);
        }
    }
}
