/*
 * Handles the reply to a news-detail request for a NewsDetailFragment: it parses the returned XML
 * into headline, date, story and first attachment link, wraps them in themed HTML and loads that
 * into the fragment's web view. Both outcomes first drop the request's name from the fragment's
 * pendingRequests set, so that set holds only requests still awaiting a reply. HTTP errors,
 * network failures and parse errors are reported by publishing an ErrorEvent on the gateway
 * session. Bytes are read on the callback thread, while parsing and all view updates run on the
 * main thread through a Handler.
 */
package com.brabetix.streaming.more;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class NewsDetailCallback implements Callback
{

    /**
     * Fragment whose views, news item and request set this callback updates.
     */
    final NewsDetailFragment fragment;
    /**
     * Request bag whose name identifies this request in pendingRequests.
     */
    final PropertyBag propertyBag;

    NewsDetailCallback(NewsDetailFragment fragment, PropertyBag propertyBag)
    {
        this.fragment = fragment;
        this.propertyBag = propertyBag;
    }

    /**
     * Escapes HTML special characters such as < and & so the text appears literally in the page;
     * null stays null.
     */
    private static String encodeText(String text)
    {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public final void onResponse(Response httpresponse)
        throws IOException
    {
        // Cleared before any branch, so the entry goes away on error and on success alike.
        fragment.pendingRequests.remove(propertyBag.name);
        if(!httpresponse.isSuccessful())
        {
            // The body is not consumed on this path, so it is closed here.
            Util.closeQuietly(httpresponse.body());
            fragment.apiClient.getSession().subscribe(new ErrorEvent("Cannot connect to server"));
            return;
        }
        // Read here, off the main thread; the view work below must run on the main looper, hence
        // the post.
        final byte bytes[] = httpresponse.body().bytes();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public final void run()
            {
                try
                {
                    // Latin-1 maps each byte to one char and back unchanged, so these two lines
                    // amount to decoding the raw bytes as TIS-620; e.g. byte 0xA1 becomes the Thai
                    // letter U+0E01.
                    String s = new String(bytes, "ISO-8859-1");
                    String xml = new String(s.getBytes("ISO8859-1"), "TIS-620");
                    try
                    {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // Don't resolve external entities from the server response
                        try
                        {
                            // With external entities off, entities declared in the response are
                            // not fetched or expanded; a parser that rejects these features is
                            // used with its defaults.
                            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        }
                        catch(ParserConfigurationException e)
                        {
                            // parser does not support these features
                        }
                        // Only the first News element is read; if none exists, element is null,
                        // the code below throws, and the catch reports "Cannot load news detail".
                        Element element = (Element)factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagName("News").item(0);
                        new ThemeXmlParser();
                        String newsDate = ThemeXmlParser.readElementValue(element, "NewsDate");
                        String headline = ThemeXmlParser.readElementText(element, "Headline");
                        String story = ThemeXmlParser.readElementText(element, "Story");
                        NodeList attachmentsList = element.getElementsByTagName("Attachments");
                        NodeList attachmentList;
                        String link;
                        // The link comes from the first Attachment inside the first Attachments
                        // element; a missing level at any point gives an empty link.
                        if(attachmentsList != null && attachmentsList.getLength() > 0
                            && (attachmentList = ((Element)attachmentsList.item(0)).getElementsByTagName("Attachment")) != null
                            && attachmentList.getLength() > 0)
                        {
                            link = ThemeXmlParser.readElementValue((Element)attachmentList.item(0), "LinkPath");
                        } else
                        {
                            link = "";
                        }
                        fragment.newsItem.link = link;
                        // 0 is View.VISIBLE: the view-option button is shown only when a link was
                        // found.
                        if(fragment.newsItem.link != null && fragment.newsItem.link.length() > 0)
                            fragment.viewOption.setVisibility(0);
                        String content;
                        // A non-empty story wins; without one, an item with attachments points to
                        // the PDF when a link exists, and every other case says there is no
                        // detail. E.g. empty story, hasAttach true and link "/x.pdf" give the PDF
                        // notice.
                        if(story != null && story.length() != 0)
                        {
                            content = "<p class=\"story\">" + encodeText(story) + "</p>";
                        } else if(fragment.newsItem.hasAttach)
                        {
                            content = fragment.newsItem.link != null && fragment.newsItem.link.length() > 0
                                ? "<p class=\"notice\">Please see the PDF.</p>"
                                : "<p class=\"notice\">No news detail.</p>";
                        } else
                        {
                            content = "<p class=\"notice\">No news detail.</p>";
                        }
                        ThemeManager.getInstance();
                        // Newlines turn into line breaks after escaping, since htmlEncode leaves
                        // newlines unchanged.
                        String body = content.replace("\n", "<br />");
                        // The body, text, title and subtitle colours come from the current theme;
                        // sizes and the other colours are fixed.
                        String css = "body {margin:0px; padding:0px; background-color:" + ThemeManager.getPriceHex(PriceColor.newsBg)
                            + ";color:" + ThemeManager.getPriceHex(PriceColor.newsDetail)
                            + ";font-family:\"Helvetica\";word-wrap:break-word}h1 {color:" + ThemeManager.getPriceHex(PriceColor.newsTitle)
                            + ";font-size:14pt; margin:2px}h2 {color:" + ThemeManager.getPriceHex(PriceColor.newsSubTitle)
                            + ";font-size:10pt; margin:0px}.story {font-style:normal; font-size:12pt}.notice {font-style:italic; font-size:12pt}.moreInfo {display:block; padding:3px; width:100%; color:#66FFCC; background-color:#404040; text-align:center; font-size:10pt; font-weight:bold;}.wrapper {padding: 2px 8px}";
                        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=yes\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset= \"><style>"
                            + css + "</style></head><body><div class=\"wrapper\"><h1>" + encodeText(headline) + "</h1><h2>" + encodeText(newsDate) + "</h2>" + body
                            + "</div></body></html>";
                        // Link taps go to the fragment's client, which tracks them instead of
                        // navigating.
                        fragment.wvNewsDetail.getSettings().setJavaScriptEnabled(true);
                        fragment.wvNewsDetail.getSettings().setPluginState(WebSettings.PluginState.ON);
                        fragment.wvNewsDetail.setWebViewClient(fragment.new NewsDetailWebViewClient());
                        // Loaded from a string with an empty base URL; detailHtml keeps the same
                        // markup on the fragment.
                        fragment.wvNewsDetail.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                        // 8 is View.GONE: the loading view is hidden both after success and after
                        // a parse error.
                        fragment.loadingView.setVisibility(8);
                        fragment.detailHtml = html;
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        fragment.loadingView.setVisibility(8);
                        fragment.apiClient.getSession().subscribe(new ErrorEvent("Cannot load news detail"));
                    }
                }
                catch(Exception e)
                {
                    // Reached only by errors outside the inner try, such as an unsupported charset
                    // name; the loading view is then left as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onFailure(Request failedRequest, IOException ioexception)
    {
        // Same cleanup and error event as an unsuccessful HTTP response.
        fragment.pendingRequests.remove(propertyBag.name);
        fragment.apiClient.getSession().subscribe(new ErrorEvent("Cannot connect to server"));
        ioexception.printStackTrace();
    }
}
