package app.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import e.n.k;

import i.a.h.h_2;
import i.a.i.g_2;
import i.a.i.m;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class FeedParser {
    /**
     * Makes a blocking network request, so call it off the main thread, as FeedLoader does.
     * Failures while fetching the feed propagate to the caller; failures while reading items are
     * caught below.
     */
    public static final List<Forecast> loadFeed(Locale locale) {
        ArrayList articles = new ArrayList();
        // Locale.ENGLISH keeps the RFC 822 day and month names parseable whatever the device
        // language is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        String locale2 = locale.getLanguage();
        String url;
        // Only the "ru" language gets the second feed; every other language, and a null one, gets
        // the first. The hash comparison is just a shortcut before equals.
        if (locale2 == null || locale2.hashCode() != 3651 || !locale2.equals("ru")) {
            byte[] bValue = Base64.decode("aHR0cDovL2RlbmJvbWJpdC50aWxkYS53cy9yc3MtZmVlZC04MDUzMDA5ODE3NjcueG1s", Base64.DEFAULT);
            url = new String(bValue, e.n.a_2.a);
        } else {
            byte[] bValue2 = Base64.decode("aHR0cDovL2RlbmJvbWJpdC50aWxkYS53cy9yc3MtZmVlZC02MTM2OTE3NDY2NzAueG1s", Base64.DEFAULT);
            url = new String(bValue2, e.n.a_2.a);
        }
        i.a.f.c_2 connection = (i.a.f.c_2) c.d.b.e.a_2.n(url);
        i.a.a_2.c_2 method = i.a.a_2.c_2.GET;
        i.a.f.c_2.b_2 request = (i.a.f.c_2.b_2) connection.a;
        c.d.b.e.a_2.a0(method, "Method must not be null");
        request.b = method;
        byte[] bValue4 = Base64.decode("TW96aWxsYS81LjAgKFdpbmRvd3MgTlQgNi4xOyBXaW42NDsgeDY0KSBBcHBsZVdlYktpdC81MzcuMzYgKEtIVE1MLCBsaWtlIEdlY2tvKSBDaHJvbWUvNTguMC4zMDI5LjgxIFNhZmFyaS81MzcuMzY=", Base64.DEFAULT);
        String userAgent = new String(bValue4, e.n.a_2.a);
        c.d.b.e.a_2.a0(userAgent, "User agent must not be null");
        ((i.a.f.c_2.b_2) connection.a).f("User-Agent", userAgent);
        connection.c(30000);
        String responseBody = ((i.a.f.c_2.d_2) connection.b()).i();
        StringReader stringReader = new StringReader(responseBody);
        g_2 aParser = g_2.a();
        // Only items marked turbo='true' are read; all others are skipped.
        ArrayList parsedBody = aParser.a.d(stringReader, "", aParser).M("item[turbo='true']");
        g_2 iParser = new g_2(new i.a.i.b_2());
        for (h_2 element : (ArrayList<h_2>) parsedBody) {
            // An item that fails, such as one with an unparseable pubDate, is skipped; the others
            // are still read.
            try {
                String title = element.N("title").O();
                h_2 categoryTag = element.N("category");
                String tempName;
                String category;
                if (categoryTag != null && (tempName = categoryTag.O()) != null) {
                    // Category and author are lower-cased with the caller's locale; a missing tag
                    // or missing text gives "".
                    category = tempName.toLowerCase(locale);
                } else {
                    category = "";
                }
                h_2 author = element.N("author");
                String tempName2;
                String authorTag;
                if (author != null && (tempName2 = author.O()) != null) {
                    authorTag = tempName2.toLowerCase(locale);
                } else {
                    authorTag = "";
                }
                if ("express".equals(authorTag)) {
                    Log.e("", "");
                }
                ArrayList contentElement = element.M("turbo|content");
                String dateToShow;
                if (!contentElement.isEmpty()) {
                    String content = ((h_2) contentElement.get(0)).O();
                    // The CDATA markers are stripped before the content is parsed a second time as
                    // HTML.
                    dateToShow = c.d.b.e.a_2.h0(c.d.b.e.a_2.h0(c.d.b.e.a_2.h0(content, "<![CDATA[", "", false, 4), "]]>", "", false, 4), "header", "head", false, 4);
                } else {
                    dateToShow = "";
                }
                double colf = 1.5d;
                String head;
                String outCoef2;
                String author2;
                if (dateToShow.length() > 0) {
                    // line breaks are swapped for a marker so they survive text extraction
                    String br = c.d.b.e.a_2.h0(dateToShow, "<br />", "nnn1", false, 4);
                    StringReader stringReader2 = new StringReader(br);
                    String temp2 = iParser.a.d(stringReader2, "", iParser).O();
                    // Splits the content into lines: 0 is the head, 1 goes to outCoef2, 2 to
                    // author2 and 3 holds the coefficient. Any missing line becomes "".
                    List params = k.g(c.d.b.e.a_2.h0(temp2, "nnn1", "\n", false, 4), new String[]{"\n"}, false, 0, 6);
                    if (!params.isEmpty()) {
                        head = (String) params.get(0);
                    } else {
                        head = "";
                    }
                    outCoef2 = params.size() > 1 ? (String) params.get(1) : "";
                    author2 = params.size() > 2 ? (String) params.get(2) : "";
                    double colf2;
                    if (params.size() > 3) {
                        // The decimal comma becomes a dot and every other non-digit is removed.
                        // For example "@ 2,35x" becomes "2.35". A result that fails the pattern
                        // check or the parse keeps 1.5.
                        String outCoef3 = c.d.b.e.a_2.h0((String) params.get(3), ",", ".", false, 4);
                        e.n.c_2 regex = new e.n.c_2("[^0-9.]");
                        String digits = regex.a.matcher(outCoef3).replaceAll("");
                        Double parsedCoef = null;
                        try {
                            e.n.c_2 floatRegex = e.n.d_2.a;
                            if (floatRegex.a.matcher(digits).matches()) {
                                parsedCoef = Double.parseDouble(digits);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        if (parsedCoef != null) {
                            colf2 = parsedCoef;
                        } else {
                            colf2 = 1.5d;
                        }
                    } else {
                        colf2 = 1.5d;
                    }
                    // coefficients above 12 keep the default
                    if (!(colf2 > 12.0)) {
                        colf = colf2;
                    }
                } else {
                    head = "";
                    outCoef2 = "";
                    author2 = "";
                    colf = 1.5d;
                }
                String title3 = c.d.b.e.a_2.h0(title, "\n", "", false, 4);
                // The title, with its line breaks removed, is cut out of the head so it is not
                // shown twice.
                String head2 = k.i(c.d.b.e.a_2.h0(head, title3, "", false, 4)).toString();
                String category2 = k.i(c.d.b.e.a_2.h0(category, "\n", "", false, 4)).toString();
                String url10 = element.N("link").O();
                ArrayList datesTag = element.M("pubDate");
                long date;
                if (!datesTag.isEmpty()) {
                    String pubDateText = ((h_2) datesTag.get(0)).O();
                    Date pubDate = sdf.parse(c.d.b.e.a_2.h0(pubDateText, "\n", "", false, 4));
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
                    Forecast forecast = new Forecast(title3, category2, outCoef2, head2, author2, authorTag, colf, url10);
                    articles.add(forecast);
                }
            } catch (Exception e2) {
                String str14 = "error on parsing elements";
                String localizedMessage = e2.getLocalizedMessage();
                Log.e("Parser", localizedMessage == null ? str14 : localizedMessage);
            }
        }
        List reversed;
        // With two or more items the result is in reverse feed order.
        if (articles.size() <= 1) {
            reversed = e.h.a_2.a(articles);
        } else {
            reversed = e.h.a_2.b(articles);
            Collections.reverse(reversed);
        }
        return reversed;
    }

    /**
     * Blocking call. The title falls back to "" and the text to "Sorry, NO DATA!" when their
     * elements are missing.
     */
    public static final Page loadArticle(String url) {
        i.a.f.c_2 connection = (i.a.f.c_2) c.d.b.e.a_2.n(url);
        i.a.a_2.c_2 method = i.a.a_2.c_2.GET;
        i.a.f.c_2.b_2 request = (i.a.f.c_2.b_2) connection.a;
        c.d.b.e.a_2.a0(method, "Method must not be null");
        request.b = method;
        byte[] bValue = Base64.decode("TW96aWxsYS81LjAgKFdpbmRvd3MgTlQgNi4xOyBXaW42NDsgeDY0KSBBcHBsZVdlYktpdC81MzcuMzYgKEtIVE1MLCBsaWtlIEdlY2tvKSBDaHJvbWUvNTguMC4zMDI5LjgxIFNhZmFyaS81MzcuMzY=", Base64.DEFAULT);
        String userAgent = new String(bValue, e.n.a_2.a);
        c.d.b.e.a_2.a0(userAgent, "User agent must not be null");
        ((i.a.f.c_2.b_2) connection.a).f("User-Agent", userAgent);
        connection.c(30000);
        i.a.f.c_2.d_2 pageResponse = (i.a.f.c_2.d_2) connection.b();
        String body = pageResponse.i().toString();
        m bTB = new i.a.i.b_2();
        StringReader charBuffer = new StringReader(body);
        g_2 jParser = new g_2(bTB);
        String title = "";
        h_2 document = bTB.d(charBuffer, "", jParser);
        c.d.b.e.a_2.X("js-feed-post-title");
        ArrayList items = c.d.b.e.a_2.m(new i.a.j.d_2.k("js-feed-post-title"), document);
        if (!items.isEmpty()) {
            title = ((h_2) items.get(0)).O();
        }
        ArrayList items2 = document.M("div[itemprop=\"articleBody\"]");
        String text = "Sorry, NO DATA!";
        if (!items2.isEmpty()) {
            String html = ((h_2) items2.get(0)).H();
            text = html;
        }
        ArrayList items3 = document.M("img[itemprop=\"image\"]");
        // With no article image, a fixed placeholder image is fetched instead, so the image
        // request always runs.
        String imageLink = !items3.isEmpty() ? ((h_2) items3.get(0)).b("src") : "https://static.tildacdn.com/tild6666-3935-4138-a665-366166383237/-/resize/20x/tilda_index_white_a.png";
        i.a.f.c_2 imageConnection = (i.a.f.c_2) c.d.b.e.a_2.n(imageLink);
        imageConnection.c(30000);
        // allow non-HTML responses for the image download
        ((i.a.f.c_2.c_3) imageConnection.a).j = true;
        i.a.f.c_2.d_2 response = (i.a.f.c_2.d_2) imageConnection.b();
        response.k();
        byte[] imageBytes = response.e.array();

        // BitmapFactory returns null for bytes it cannot decode, so the Page cover may be null.
        Bitmap cover = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        return new Page(title, text, cover);
    }
}
