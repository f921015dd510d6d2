/*
 * Downloads and parses the forecast RSS feed and single article pages with jsoup. loadFeed picks
 * one of two feed addresses from the locale's language and fetches it with a fixed User-Agent and
 * a 30-second timeout. It parses the response as XML and turns each item marked turbo='true' into
 * a Forecast, built from its title, category, author, turbo:content lines and pubDate. Recent
 * items are returned in reverse feed order. loadArticle fetches an HTML page, extracts its title,
 * body HTML and first image, and downloads that image as a Bitmap.
 */
package app.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

public final class FeedParser {
    public static final List<Forecast> loadFeed(Locale locale) throws IOException {
        List<Forecast> articles = new ArrayList<>();
        // Reads RSS-style pubDate values; the English locale lets day and month names parse
        // whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        String language = locale.getLanguage();
        String url;
        // The hashCode test only short-cuts the equals check, so a language of exactly "ru" takes
        // the second address and any other language takes the first.
        if (language == null || language.hashCode() != 3651 || !language.equals("ru")) {
            byte[] urlBytes = Base64.decode("aHR0cDovL2RlbmJvbWJpdC50aWxkYS53cy9yc3MtZmVlZC04MDUzMDA5ODE3NjcueG1s", Base64.DEFAULT);
            url = new String(urlBytes, Charsets.UTF_8);
        } else {
            byte[] urlBytes = Base64.decode("aHR0cDovL2RlbmJvbWJpdC50aWxkYS53cy9yc3MtZmVlZC02MTM2OTE3NDY2NzAueG1s", Base64.DEFAULT);
            url = new String(urlBytes, Charsets.UTF_8);
        }
        Connection connection = Jsoup.connect(url);
        Connection.Method method = Connection.Method.GET;
        Connection.Request request = connection.request();
        Validate.notNull(method, "Method must not be null");
        request.method(method);
        byte[] userAgentBytes = Base64.decode("TW96aWxsYS81LjAgKFdpbmRvd3MgTlQgNi4xOyBXaW42NDsgeDY0KSBBcHBsZVdlYktpdC81MzcuMzYgKEtIVE1MLCBsaWtlIEdlY2tvKSBDaHJvbWUvNTguMC4zMDI5LjgxIFNhZmFyaS81MzcuMzY=", Base64.DEFAULT);
        String userAgent = new String(userAgentBytes, Charsets.UTF_8);
        Validate.notNull(userAgent, "User agent must not be null");
        connection.request().header("User-Agent", userAgent);
        connection.timeout(30000);
        // execute throws IOException on network failure or an HTTP error status, and it reaches
        // the caller; FeedLoader then falls back to the cache.
        String responseBody = connection.execute().body();
        StringReader stringReader = new StringReader(responseBody);
        Parser xmlParser = Parser.xmlParser();
        // The XML parser keeps namespaced tag names such as turbo:content, which the turbo|content
        // selector below depends on.
        Elements items = xmlParser.parseInput(stringReader, "").select("item[turbo='true']");
        // A single HTML parser is reused for the content of every item.
        Parser htmlParser = new Parser(new HtmlTreeBuilder());
        for (Element element : items) {
            // An item that fails, such as one with an unparseable pubDate, is skipped; the others
            // are still read.
            try {
                // A missing title or link tag makes selectFirst return null, and the resulting
                // exception drops the whole item.
                String title = element.selectFirst("title").text();
                Element categoryTag = element.selectFirst("category");
                String categoryText;
                String category;
                // The category and author are lowercased with the requested locale, and each
                // becomes "" when its tag is absent.
                if (categoryTag != null && (categoryText = categoryTag.text()) != null) {
                    category = categoryText.toLowerCase(locale);
                } else {
                    category = "";
                }
                Element authorTag = element.selectFirst("author");
                String authorText;
                String author;
                if (authorTag != null && (authorText = authorTag.text()) != null) {
                    author = authorText.toLowerCase(locale);
                } else {
                    author = "";
                }
                if ("express".equals(author)) {
                    Log.e("", "");
                }
                // turbo|content is jsoup's selector syntax for the tag turbo:content. Its text is
                // escaped HTML, so CDATA markers are removed and every occurrence of "header"
                // becomes "head" before it is parsed as HTML.
                Elements contentElement = element.select("turbo|content");
                String contentHtml;
                if (!contentElement.isEmpty()) {
                    String content = contentElement.get(0).text();
                    contentHtml = StringsKt.replace(StringsKt.replace(StringsKt.replace(content, "<![CDATA[", "", false), "]]>", "", false), "header", "head", false);
                } else {
                    contentHtml = "";
                }
                // The coefficient stays 1.5 when the fourth line is missing, unparseable or above
                // 12.
                double coefficient = 1.5d;
                String head;
                String text;
                String result;
                if (contentHtml.length() > 0) {
                    // line breaks are swapped for a marker so they survive text extraction
                    String marked = StringsKt.replace(contentHtml, "<br />", "nnn1", false);
                    StringReader contentReader = new StringReader(marked);
                    // text() flattens the HTML into one line, which is why the markers are turned
                    // back into newlines before splitting.
                    String contentText = htmlParser.parseInput(contentReader, "").text();
                    // Splits the content into lines: 0 is the head, 1 goes to text, 2 to result
                    // and 3 holds the coefficient. Any missing line becomes "".
                    List<String> params = StringsKt.split(StringsKt.replace(contentText, "nnn1", "\n", false), new String[]{"\n"}, false, 0);
                    if (!params.isEmpty()) {
                        head = params.get(0);
                    } else {
                        head = "";
                    }
                    text = params.size() > 1 ? params.get(1) : "";
                    result = params.size() > 2 ? params.get(2) : "";
                    double parsedCoefficient;
                    if (params.size() > 3) {
                        String coefficientText = StringsKt.replace(params.get(3), ",", ".", false);
                        Regex regex = new Regex("[^0-9.]");
                        String digits = regex.replace(coefficientText, "");
                        Double parsedCoef = StringsKt.toDoubleOrNull(digits);
                        if (parsedCoef != null) {
                            parsedCoefficient = parsedCoef;
                        } else {
                            parsedCoefficient = 1.5d;
                        }
                    } else {
                        parsedCoefficient = 1.5d;
                    }
                    // coefficients above 12 keep the default
                    if (!(parsedCoefficient > 12.0)) {
                        coefficient = parsedCoefficient;
                    }
                } else {
                    head = "";
                    text = "";
                    result = "";
                    coefficient = 1.5d;
                }
                String titleLine = StringsKt.replace(title, "\n", "", false);
                // The tournament is the head line with the title text removed and then trimmed.
                // For example, head "Team A v B Premier" with title "Team A v B" gives "Premier".
                String tournament = StringsKt.trim(StringsKt.replace(head, titleLine, "", false)).toString();
                String categoryLine = StringsKt.trim(StringsKt.replace(category, "\n", "", false)).toString();
                String link = element.selectFirst("link").text();
                Elements datesTag = element.select("pubDate");
                long date;
                if (!datesTag.isEmpty()) {
                    String pubDateText = datesTag.get(0).text();
                    // A malformed date makes parse throw ParseException, which drops the item. A
                    // missing pubDate counts as the current time, so that item always passes the
                    // age filter.
                    Date pubDate = sdf.parse(StringsKt.replace(pubDateText, "\n", "", false));
                    if (pubDate != null) {
                        date = pubDate.getTime();
                    } else {
                        date = System.currentTimeMillis();
                    }
                } else {
                    date = System.currentTimeMillis();
                }
                // only items published within roughly the last 36 hours
                if (System.currentTimeMillis() - date <= 129660000L) {
                    Forecast forecast = new Forecast(titleLine, categoryLine, text, tournament, result, author, coefficient, link);
                    articles.add(forecast);
                }
            } catch (Exception e2) {
                String localizedMessage = e2.getLocalizedMessage();
                // Logs the exception's message, or a fixed text when the message is null, and
                // continues with the next item.
                Log.e("Parser", localizedMessage == null ? "error on parsing elements" : localizedMessage);
            }
        }
        List<Forecast> reversed;
        // Lists of zero or one item are copied unchanged; longer lists are copied and reversed, so
        // the last feed item comes first.
        if (articles.size() <= 1) {
            reversed = CollectionsKt.toList(articles);
        } else {
            reversed = CollectionsKt.toMutableList(articles);
            Collections.reverse(reversed);
        }
        return reversed;
    }

    /**
     * Any network failure on the page or the image throws IOException to the caller, with no
     * fallback in this method.
     */
    public static final Page loadArticle(String url) throws IOException {
        Connection connection = Jsoup.connect(url);
        Connection.Method method = Connection.Method.GET;
        Connection.Request request = connection.request();
        Validate.notNull(method, "Method must not be null");
        request.method(method);
        byte[] userAgentBytes = Base64.decode("TW96aWxsYS81LjAgKFdpbmRvd3MgTlQgNi4xOyBXaW42NDsgeDY0KSBBcHBsZVdlYktpdC81MzcuMzYgKEtIVE1MLCBsaWtlIEdlY2tvKSBDaHJvbWUvNTguMC4zMDI5LjgxIFNhZmFyaS81MzcuMzY=", Base64.DEFAULT);
        String userAgent = new String(userAgentBytes, Charsets.UTF_8);
        Validate.notNull(userAgent, "User agent must not be null");
        connection.request().header("User-Agent", userAgent);
        connection.timeout(30000);
        Connection.Response pageResponse = connection.execute();
        String body = pageResponse.body();
        HtmlTreeBuilder treeBuilder = new HtmlTreeBuilder();
        StringReader reader = new StringReader(body);
        Parser htmlParser = new Parser(treeBuilder);
        String title = "";
        Document document = htmlParser.parseInput(reader, "");
        Validate.notEmpty("js-feed-post-title");
        // This matches elements carrying the CSS class js-feed-post-title, the same as
        // select(".js-feed-post-title"); the title stays "" if none is found.
        Elements titles = Collector.collect(new Evaluator.Class("js-feed-post-title"), document);
        if (!titles.isEmpty()) {
            title = titles.get(0).text();
        }
        Elements bodies = document.select("div[itemprop=\"articleBody\"]");
        // The body is returned as inner HTML rather than plain text, with this placeholder used
        // when no articleBody div exists.
        String text = "Sorry, NO DATA!";
        if (!bodies.isEmpty()) {
            text = bodies.get(0).html();
        }
        Elements images = document.select("img[itemprop=\"image\"]");
        // A fixed image address is used when the page has no image, so the image request is always
        // made.
        String imageLink = !images.isEmpty() ? images.get(0).attr("src") : "https://static.tildacdn.com/tild6666-3935-4138-a665-366166383237/-/resize/20x/tilda_index_white_a.png";
        Connection imageConnection = Jsoup.connect(imageLink);
        imageConnection.timeout(30000);
        // allow non-HTML responses for the image download
        imageConnection.request().ignoreContentType(true);
        Connection.Response response = imageConnection.execute();
        // bufferUp reads the whole response so that bodyAsBytes returns the complete image.
        response.bufferUp();
        byte[] imageBytes = response.bodyAsBytes();

        // decodeByteArray returns null for bytes it cannot decode, so the Page cover may be null.
        Bitmap cover = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        return new Page(title, text, cover);
    }
}
