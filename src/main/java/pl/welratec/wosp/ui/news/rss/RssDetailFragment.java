/*
 * Renders one RSS entry as an HTML page in a transparent WebView. onCreateView reads the entry
 * from its arguments and fills a fixed page template with margins, the HTML-escaped title, an age
 * string and a play-icon image name. It inserts the entry's body last. The page is loaded with the
 * app's assets folder as its base URL, so the template's relative font and icon URLs resolve to
 * asset files.
 */
package pl.welratec.wosp.ui.news.rss;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import util.NiceTimeFormatter;

import pl.welratec.wosp.data.model.RssEntry;
import pl.welratec.wosp.xxiii.R;

public class RssDetailFragment extends Fragment {

    /**
     * Must match the key RssDetailActivity uses when setting the arguments.
     */
    public static final String PARAM_RSS_ENTRY = "rssEntry";

    @BindView(R.id.wv_news_content)

    public WebView contentWebView;

    public Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_content, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Transparent, so the screen's own background shows behind the white text.
        contentWebView.setBackgroundColor(Color.TRANSPARENT);

        RssEntry entry = getArguments().getParcelable(PARAM_RSS_ENTRY);

        contentWebView.getSettings().setJavaScriptEnabled(true);
        // CSS pixel margins; substituted into %marginToppx and %marginBottompx to give 50px each.
        int marginTop = 50;
        int marginBottom = 50;

        // age of the entry in minutes; an entry without a date shows 0, as in the list
        String date = NiceTimeFormatter.formatNiceTime(
                entry.date == null ? 0 : (System.currentTimeMillis() - entry.date.getTime()) / 1000L / 60L, getActivity());

        // Placeholders are swapped with plain String.replace, so every occurrence is replaced.
        // %content is filled in last and separately, so placeholder-like text inside the entry
        // body is left as written; the title is escaped, but the body is inserted as raw HTML.
        String html = ("<!DOCTYPE html>" +
                "<html lang=\"pl\"> " +
                "<head> <meta charset=\"utf-8\"> <style media=\"screen\" type=\"text/css\">" +
                "@font-face { font-family: \"Roboto-Medium\"; src: url('fonts/robotomedium.ttf'); }" +
                " @font-face { font-family: \"Roboto-Bold\"; src: url('fonts/robotobold.ttf'); }" +
                " body {" +
                "text-align:justify; word-wrap: break-word; font-size: 80%; padding: 0px 10px; margin-top: %marginToppx; margin-bottom: %marginBottompx; margin-left: 25px; margin-right: 25px; font-family: \"Roboto-Medium\"}" +

                "  .mobileHeader h1 {text-align:left; margin-bottom:0%; text-transform:uppercase; color: #FFFFFF; font-size: 14pt; font-family: \"Roboto-Bold\";} " +
                ".mobileHeader p {text-align:left; color: #FFFFFF; font-family: \"Roboto-Medium\"; font-size: 9pt} " +
                ".mobileContent {text-align:left; font-family: \"Roboto-Medium\"; color: #FFFFFF; font-size: 10pt} " +
                ".mobileContent iframe {max-width: 100%; width: auto; height: auto; margin-bottom: 5px; margin-top: 5px; margin-right: 5px;} " +
                ".mobileContent img {max-width: 100%; width: auto; height: auto; margin-bottom: 5px; margin-top: 5px; } " +

                ".mobileContent a:link {text-decoration: underline; color: #FFFFFF} " +
                ".mobileContent a:visited {text-decoration: underline; color: #FFFFFF} " +
                ".mobileContent a:active {text-decoration: underline; color: #FFFFFF} " +
                ".mobileContent a:hover {text-decoration: underline; color: #FFFFFF} " +

                ".thumb { display: inline-block; position: relative; max-width: 100%} " +
                ".thumb.playable:after { " +
                "content: \"\"; display: block; position: absolute; top: 50%; left: 50%; width: 100px; height: 70px; margin: -35px -50px; " +
                "background: url(\"%playIcon\");" +
                "} " +

                ".thumb img { max-width: 100%; width: auto; height: auto; margin-bottom: 5px; margin-top: 5px; border:2px solid #FFFFFF; }" +
                "</style>  </head> <body>" +

                " <span class=\"mobileHeader\"> " +
                "<h1>%title</h1> " +
                "<p style=\"color:#FF7D8189\">%date</p> </span>" +

                "  <span class=\"mobileContent\">%content</span></body></html>")
                        .replace("%marginTop", String.valueOf(marginTop))
                        .replace("%marginBottom", String.valueOf(marginBottom))
                        .replace("%title", TextUtils.htmlEncode(entry.title))
                        .replace("%playIcon", "play_video_icon.png")
                        .replace("%date", date);

        // video entry: without prepared content the embedded player is swapped for a thumbnail link,
        // or, when the content has no player or the thumbnail is missing, the content is shown as it is
        if (entry.type == 1) {
            // Prepared content, when present, is used as is.
            if (entry.androidContent != null)
                html = html.replace("%content", entry.androidContent);
            else {
                try {
                    // With no iframe in the content, the start is -1 and the end is -1 + 9 = 8, so
                    // substring throws and the catch shows the unchanged content.
                    int iframe = entry.content.indexOf("<iframe");
                    int iframeEnd = entry.content.indexOf("</iframe>") + "</iframe>".length();
                    String videoContent = entry.content.substring(iframe, iframeEnd);
                    String thumbnail = entry.thumbnailUrl;
                    // The id is the path segment after /vi/ in the thumbnail URL; for example, a
                    // path ending in /vi/abc123/0.jpg gives abc123.
                    String videoId = thumbnail.substring(thumbnail.indexOf("/vi/") + 4).split("/")[0];
                    String videoLink = "<a href=\"http://www.youtube.com/watch?v=" + TextUtils.htmlEncode(videoId) + "\"><img src=\"" + TextUtils.htmlEncode(entry.thumbnailUrl) + "\"/></a>";
                    // Only the first iframe is swapped for a linked thumbnail image; the id and
                    // URL are escaped because they go inside HTML attributes.
                    html = html.replace("%content", entry.content.replace(videoContent, videoLink));
                } catch (Exception e) {
                    e.printStackTrace();
                    html = html.replace("%content", entry.content);
                }
            }
        } else {
            html = html.replace("%content", entry.content);
        }
        contentWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Unbinding after super nulls contentWebView once the view is being torn down.
        super.onDestroyView();
        unbinder.unbind();
    }
}
