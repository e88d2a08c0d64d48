package com.melrevik.wibeetalk.tools;

import android.os.AsyncTask;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.melrevik.wibeetalk.moim.domain.LinkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class LinkPreviewTask extends AsyncTask<String, Void, LinkInfo> {

    /** 웹페이지를 인식하기 위해 사용하는 기본 User-Agent */
    private String userAgent = "";

    /** HTML 파싱을 위한 기본 charset */
    private String charset = "utf-8";

    /** 웹페이지 로딩 대기 시간(ms) */
    private static int timeoutMs = 5000;

    /**
     * Stays true until the first fetchDocument call has picked a connection URL; that URL is then
     * stored in originalUrl.
     */
    private boolean firstFetch = true;

    /**
     * URL of the very first connection, scheme included, before any redirect or retry; used as the
     * full URL when set.
     */
    private String originalUrl = null;

    /**
     * Starts as the constructor URL and is overwritten by fetchDocument with each URL it tries;
     * normalizeUrl resolves relative links against it.
     */
    private String url;

    /**
     * Listener from the constructor; may be null, in which case only added listeners are called.
     */
    LinkPreviewListener listener;

    /**
     * Created on the first addListener call; these listeners are notified after the constructor
     * listener, in the order added.
     */
    private ArrayList<LinkPreviewListener> listeners;

    /**
     * Each Location target is added once; a target already in the set is not followed again, which
     * ends redirect cycles.
     */
    private final HashSet<String> visitedRedirects = new HashSet<String>();


    /**
     * userAgent keeps its empty default, so the User-Agent header sent is an empty string.
     */
    public LinkPreviewTask(String url, LinkPreviewListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * The given agent string is sent with the words Android, Mobile and Linux removed.
     */
    public LinkPreviewTask(String url, String userAgent, LinkPreviewListener listener) {
        this.url = url;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    public final void addListener(LinkPreviewListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<LinkPreviewListener>();
        }
        listeners.add(listener);
    }

    /**
     * Only delegates; on cancellation onPostExecute does not run, so no listener is told.
     */
    @Override
    protected final void onCancelled(LinkInfo result) {
        super.onCancelled(result);
    }
    
    /**
     * params[0] is the URL that start() passes in.
     */
    @Override
    protected final LinkInfo doInBackground(String... params) {
        return fetchLinkInfo(params);
    }

    /**
     * Runs on the main thread; result is null when the URL is empty or invalid, the page could not
     * be fetched, or the task was cancelled, and every listener still receives it.
     */
    @Override
    protected final void onPostExecute(LinkInfo result) {
        super.onPostExecute(result);
        if (listener != null)
            listener.onLinkInfoLoaded(result);
        if (listeners != null) {
            for (LinkPreviewListener listener : listeners) {
                listener.onLinkInfoLoaded(result);
            }
        }
    }

    /**
     * Returns null for an empty or invalid URL, a failed fetch or cancellation right after the
     * fetch. Otherwise each text field falls back to an empty string when nothing is found, unless
     * cancellation lands between steps and leaves title or description null.
     */
    private LinkInfo fetchLinkInfo(String... params) {

        String url = params[0];
        if (url == null || url.isEmpty()) {
            return null;
        } else if (!isValidUrl(url)) {
            return null;
        }

        Document doc = null;
        try {
            // Passing true enables the empty-page retries and the charset and og:url follow-ups.
            doc = fetchDocument(url, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isCancelled()) {
            return null;
        }
        LinkInfo info = new LinkInfo();
        if (doc == null) {
            return null;
        }

        // The base URI is the URL passed in, not the final one now held in this.url.
        doc.setBaseUri(url);
        // this.url is the last URL fetchDocument used, after redirects and og:url, so the link is
        // the final address.
        info.setLink(this.url);
        // Title order: og:title, then meta name="title", then the title element; the first
        // non-blank value wins.
        String title = null;
        if (!isCancelled()) {
            Elements ogTitleEls = doc.getElementsByAttributeValue("property", "og:title");
            if (ogTitleEls.hasAttr("content")) {
                String ogTitleStr = ogTitleEls.attr("content");
                if (isNotBlank(ogTitleStr)) {
                    title = ogTitleStr;
                }
            }
            if (title == null) {
                Elements titleEls = doc.getElementsByAttributeValue("name", "title");
                if (titleEls.hasAttr("content")) {
                    String titleStr = titleEls.attr("content");
                    if (isNotBlank(titleStr)) {
                        title = titleStr;
                    }
                }
            }
            if (title == null || title.isEmpty()) {
                String ogTitleStr = doc.title();
                if (isNotBlank(ogTitleStr)) {
                    title = ogTitleStr;
                }
            }

            if (title == null) {
                title = "";
            }
        }
        info.setTitle(title);

        // Description order: og:description, then meta name="description"; there is no fallback to
        // page text.
        String description = null;
        if (!isCancelled()) {
            Elements ogDescEls = doc.getElementsByAttributeValue("property", "og:description");
            if (ogDescEls.hasAttr("content")) {
                String ogDescStr = ogDescEls.attr("content");
                if (isNotBlank(ogDescStr)) {
                    description = ogDescStr;
                }
            }
            if (description == null) {
                Elements descEls = doc.getElementsByAttributeValue("name", "description");
                if (descEls.hasAttr("content")) {
                    String descStr = descEls.attr("content");
                    if (isNotBlank(descStr)) {
                        description = descStr;
                    }
                }
            }

            if (description == null) {
                description = "";
            }
        }
        info.setDescription(description);

        // Image order: og:image, itemprop="image", meta name="image", the first img with both src
        // and width, then the first img with src; each candidate passes through normalizeUrl.
        String image = null;
        Elements ogImageEls = doc.getElementsByAttributeValue("property", "og:image");
        if (ogImageEls.hasAttr("content")) {
            String ogImageStr = ogImageEls.attr("content");
            if (isNotBlank(ogImageStr)) {
                image = normalizeUrl(ogImageStr);
            }
        }
        if (image == null) {
            Elements imageEls = doc.getElementsByAttributeValue("itemprop", "image");
            if (imageEls.hasAttr("content")) {
                String imageStr = imageEls.attr("content");
                if (isNotBlank(imageStr)) {
                    if (!imageStr.startsWith(this.url) && !imageStr.startsWith("http://") && !imageStr.startsWith("https://") && !imageStr.startsWith("//")) {
                        image = normalizeUrl(this.url + imageStr);
                    } else {
                        image = normalizeUrl(imageStr);
                    }
                }
            }
        }
        if (image == null) {

            Elements bannerEls;
            bannerEls = doc.getElementsByAttributeValue("name", "image");
            if (bannerEls != null && bannerEls.hasAttr("content")) {
                String bannerStr = bannerEls.attr("content");
                if (isNotBlank(bannerStr)) {
                    image = normalizeUrl(bannerStr);
                }
            }

            if (image == null) {
                // Only img tags that declare a width are taken here; the first one with a
                // non-blank src wins.
                for (Element el : doc.getElementsByTag("img")) {
                    if (el.hasAttr("src") && el.hasAttr("width")) {
                        String srcStr = el.attr("src");
                        srcStr = normalizeUrl(srcStr);
                        if (isNotBlank(srcStr)) {
                            image = normalizeUrl(srcStr);
                            break;
                        }
                    }
                }
            }

            if (image == null) {
                // Last fallback looks only at the first img element; later images are not tried.
                if (doc.getElementsByTag("img") != null && !doc.getElementsByTag("img").isEmpty() && doc.getElementsByTag("img").get(0) != null && doc.getElementsByTag("img").get(0).hasAttr("src")) {
                    String src = doc.getElementsByTag("img").get(0).attr("src");
                    src = normalizeUrl(src);
                    if (isNotBlank(src)) {
                        image = normalizeUrl(src);
                    }
                }
            }
        }
        if (image == null) {
            image = "";
        }

        info.setImage(image);

        // The full URL is the first connected address, while the link set above is the final one.
        if (originalUrl != null && !originalUrl.isEmpty()) {
            info.setFullUrl(originalUrl);
        } else {
            info.setFullUrl(this.url);
        }

        // Domain is the host of the final URL; if it cannot be parsed, the domain stays unset.
        try {
            URL uriFromUrl = new URL(this.url);
            info.setDomain(uriFromUrl.getHost());
        } catch (Exception e) {

        }

        return info;
    }

    /**
     * THREAD_POOL_EXECUTOR lets several previews load in parallel instead of queueing on
     * AsyncTask's default serial executor; returns this for chaining.
     */
    public final LinkPreviewTask start() {
        executeOnExecutor(THREAD_POOL_EXECUTOR, url);
        return this;
    }

    /**
     * Patterns.WEB_URL also accepts scheme-less hosts such as "example.com"; otherwise an http or
     * https URL is accepted when java.net.URL can parse it.
     */
    private static boolean isValidUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }

        boolean valid = Patterns.WEB_URL.matcher(url).matches();
        if (!valid && URLUtil.isNetworkUrl(url)) {
            try {
                new URL(url);
                valid = true;
            } catch (MalformedURLException e) {
            }
        }
        return valid;
    }

    private String normalizeUrl(String urlString) {
        if (urlString == null) {
            return null;
        }
        String result = urlString;
        try {
            result = result.replaceAll(" ", "");
            if (!result.startsWith("http://") && !result.startsWith("https://")) {
                // With no page URL the value is resolved against itself, so a relative path stays
                // relative.
                URI uri = url != null ? new URI(url) : new URI(result);
                // Resolving against the page address makes a relative path absolute.
                result = uri.resolve(result).toString();
                // protocol-relative URL: take the scheme of the page URL
                if (result.startsWith("//")) {
                    // A leading "//" remains only when the base has no scheme; the scheme then
                    // follows whether this.url starts with "https".
                    if (url != null && url.startsWith("https")) {
                        result = "https:" + result;
                    } else {
                        result = "http:" + result;
                    }
                }
            }
        } catch (URISyntaxException e) {

        }
        return result;
    }

    /**
     * Returns the parsed page or null, updating this.url as it goes. With process false, a
     * non-empty page is returned as parsed and an empty one gives null, with no retries or charset
     * and og:url steps; redirects are still followed.
     */
    private Document fetchDocument(String url, boolean process) {
        if (isCancelled()) {
            return null;
        }

        URLConnection urlConnection;
        // openConnection does not contact the server, so the https attempt runs only when building
        // the http URL throws.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String httpUrl = "http://" + url;
            try {
                urlConnection = new URL(httpUrl).openConnection();
                this.url = httpUrl;
            } catch (Exception e) {
                String httpsUrl = "https://" + url;
                try {
                    urlConnection = new URL(httpsUrl).openConnection();
                    this.url = httpsUrl;
                } catch (Exception e2) {
                    return null;
                }
            }
        } else {
            try {
                urlConnection = new URL(url).openConnection();
                this.url = url;
            } catch (Exception e) {
                return null;
            }
        }

        if (firstFetch) {
            originalUrl = this.url;
            firstFetch = false;
        }

        if (urlConnection == null) {
            return null;
        } else {
            urlConnection.setConnectTimeout(timeoutMs);
            urlConnection.setReadTimeout(timeoutMs);
            // Words Android, Mobile and Linux are removed from the agent string before it is sent.
            urlConnection.setRequestProperty("User-Agent", userAgent.replace("Android", "").replace("Mobile", "").replace("Linux", ""));
            // Only the language code is sent, e.g. "ko".
            urlConnection.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
        }

        try {
            urlConnection.connect();
            // A relative Location is resolved against the connection URL. An unvisited target is
            // fetched recursively; if that gives null, this response is parsed instead.
            String location = urlConnection.getHeaderField("Location");
            if (location != null) {
                location = new URL(urlConnection.getURL(), location).toString();
            }
            if (location != null && visitedRedirects.add(location)) {
                this.url = location;
                Document doc = fetchDocument(this.url, process);
                if (doc != null) {
                    return doc;
                }
            }
        } catch (IOException e) {

        }

        InputStream in = null;
        // An HTTP error status or I/O failure ends this fetch with null.
        try {
            in = urlConnection.getInputStream();
        } catch (IOException e) {
            return null;
        }

        Document doc = null;
        try {
            // Parsed with the current charset field, "utf-8" until a page declares another.
            doc = Jsoup.parse(in, charset, this.url);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // A page counts as non-empty when its head or body has any attribute or child node.
        if (doc != null && doc.head() != null && doc.body() != null && (doc.head().attributes().size() > 0 || doc.body().attributes().size() > 0 || doc.head().childNodeSize() > 0 || doc.body().childNodeSize() > 0)) {
            if (!process) {
                return doc;
            }
        } else {
            if (!process) {
                return null;
            }

            // empty page: retry with "www." and then with https
            if (this.url.startsWith("http://") && !this.url.startsWith("http://www.")) {
                this.url = this.url.replace("http://", "http://www.");
                Document retried = fetchDocument(this.url, true);
                if (retried != null) {
                    return retried;
                }
            } else if (this.url.startsWith("http://www.")) {
                this.url = this.url.replace("http://www.", "https://");
                Document retried = fetchDocument(this.url, false);
                if (retried != null) {
                    return retried;
                }
            }

            // When the retries give null, the empty document itself is returned; https URLs get no
            // retry.
            return doc;
        }

        // The first element whose content attribute holds "charset=" decides, and the loop stops
        // there even without a match; e.g. "text/html; charset=euc-kr" gives "euc-kr".
        String charset = "";
        for (Element element : doc.getElementsByAttribute("content")) {
            String content = element.attributes().get("content").toString();
            if (!content.contains("charset=")) {
                continue;
            }
            Pattern pattern = Pattern.compile("charset=\"?[a-zA-Z0-9_\\-]+\"?");
            Matcher matcher = pattern.matcher(content);
            if (matcher.find(0)) {
                charset = content.substring(matcher.start(), matcher.end()).replace("charset=", "").replace("\"", "");
            }
            break;
        }

        if (charset.isEmpty()) {
            // Falls back to elements with a charset attribute, searching their HTML; e.g. <meta
            // charset="EUC-KR"> gives "EUC-KR".
            for (Element element : doc.getElementsByAttribute("charset")) {
                String content = element.toString();
                if (content.contains("charset")) {
                    Pattern pattern = Pattern.compile("charset=\"?[a-zA-Z0-9_\\-]+\"?");
                    Matcher matcher = pattern.matcher(content);
                    if (matcher.find(0)) {
                        charset = content.substring(matcher.start(), matcher.end()).replace("charset=", "").replace("\"", "");
                    }
                    break;
                }
            }
        }

        String ogURLStr = "";
        // Keeps the first non-blank og:url that differs from the URL this call was given,
        // normalized.
        for (Element tag : doc.getElementsByAttributeValue("property", "og:url")) {
            String ogURL = tag.attr("content").replace(" ", "");
            if (isNotBlank(ogURL)) {
                if (!url.equals(ogURL)) {
                    ogURLStr = normalizeUrl(ogURL);
                    break;
                }
            }
        }

        // follow og:url and re-parse when the page declares a different charset
        if (!ogURLStr.isEmpty() || !this.charset.equals(charset)) {
            // og:url only replaces this.url; a refetch happens only when the declared charset
            // differs from the current one. The comparison is case-sensitive, so "UTF-8" against
            // "utf-8" triggers a re-parse. The refetch runs with process off; if it fails, the
            // first parse is returned.
            if (!ogURLStr.isEmpty()) {
                this.url = ogURLStr;
            }
            if (!charset.isEmpty() && !this.charset.equals(charset)) {
                this.charset = charset;
                if (!this.charset.isEmpty()) {
                    Document refetch = fetchDocument(this.url, false);
                    if (refetch != null) {
                        return refetch;
                    }
                }
            }
        }

        return doc;
    }

    /**
     * Whitespace-only strings count as blank, e.g. "  " gives false.
     */
    private static boolean isNotBlank(String str) {
        return str != null && str.trim().length() != 0;
    }


}
