/*
 * Scrapes a paged wallpaper listing and forwards each image's details to the backend. getAllImages
 * reads the page count from the first page, then fetches each page in turn and pulls thumbnail
 * links from it. getImageInfo opens every linked detail page and extracts the full-size image URL
 * and its Category, Sub-Category and Collection labels, and each result is posted with
 * add_to_database. All parsing is plain indexOf/substring on fixed HTML markers, so markup changes
 * can yield wrong slices or throw.
 */
package com.zendedor.highqualitywallpapers.Utils;

import android.util.Log;

import com.zendedor.highqualitywallpapers.Classes.Images;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Jsoup;

public class ReadWebsite
{
    private static final String ADD_DATABASE = "add_images.php";

    /**
     * The backend's base URL, which the system property wallpapers.server overrides.
     */
    public static String server()
    {
        return System.getProperty("wallpapers.server", "http://wallpaper-backend.example/Apps/Wallpapers/");
    }

    /**
     * If no page count is found, the count is 0 and an empty list returns without any further
     * request. Pages run from 1 to count, and each page's images are posted as soon as that page
     * is parsed, so an exception part-way leaves earlier pages already sent.
     */
    public static ArrayList<Images> getAllImages(final String url) throws IOException
    {
        ArrayList<Images> images = new ArrayList<>();
        int count = getNumberOfPages(getHTML(url)), i = 1;
        while(i <= count)
        {
            Log.e("ALPHA CODERS ", "Page : " + i);
            ArrayList<String> urls = getURLs(getData(getHTML(url+"?page="+i)));
            ArrayList<Images> pageImages = getImageInfo(urls);
            for (Images image : pageImages)
            {
                images.add(image);
                add_to_database(image);
            }
            i++;
        }
        return images;
    }

    private static String getHTML(final String url) throws IOException
    {
        return Jsoup.connect(url)
                .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:64.0) Gecko/20100101 Firefox/64.0")
                .timeout(100000)
                .followRedirects(true)
                .get().outerHtml();
    }

    /**
     * The count is the text between the marker and the closing quote before ">". For example,
     * `placeholder="Page # / 57">` gives 57. An empty value returns 0, and non-numeric text throws
     * NumberFormatException.
     */
    private static int getNumberOfPages(String html)
    {
        String PAGE_LINE = "placeholder=\"Page # / ";
        int index_start = html.indexOf(PAGE_LINE);
        if(index_start > -1)
        {
            int index_end = html.indexOf(">", index_start) - 1;
            index_start+=PAGE_LINE.length();
            if(index_end - index_start > 0)
                return Integer.parseInt(html.substring(index_start, index_end));
        }
        return 0;
    }

    /**
     * Both markers are the same string, so this returns the text between its first and second
     * occurrences. Both must exist, or substring throws.
     */
    private static String getData(final String table)
    {
        String TABLE_START = "<div class=\"clearfix\"></div>";
        String TABLE_END = "<div class=\"clearfix\"></div>";
        int index_start = table.indexOf(TABLE_START) + TABLE_START.length(), index_end = table.indexOf(TABLE_END, index_start);

        return table.substring(index_start, index_end);
    }

    /**
     * Thumbnail blocks are searched for first, with item blocks as a fallback. For each block, the
     * first following href is taken without its quotes, so `<a href="/w/1">` yields "/w/1".
     */
    private static ArrayList<String> getURLs(final String html)
    {
        String ID = "<div class=\"thumb-element\"";
        int index_start = html.indexOf(ID);
        if(index_start < 0)
        {
            ID = "<div class=\"item-element\"";
            index_start = html.indexOf(ID);
        }
        ArrayList<String> urls = new ArrayList<>();
        while(index_start > -1)
        {
            String LINK_START = "<a href=";
            // skip the opening quote of the href value
            int index_href_link_start = html.indexOf(LINK_START, index_start) + LINK_START.length() + 1;
            int index_href_link_end = html.indexOf(">", index_href_link_start) - 1;
            if(index_href_link_end - index_href_link_start > 0)
                urls.add(html.substring(index_href_link_start, index_href_link_end));
            // The search resumes past the current marker so the same block is not matched again.
            index_start = html.indexOf(ID, index_start+ID.length());
        }
        return urls;
    }

    // Posts the image details as form data to the backend
    private static void add_to_database(final Images image) throws IOException
    {
        URL url = new URL(server() + ADD_DATABASE);
        HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
            String post_data = URLEncoder.encode("link","utf-8")+"="+ URLEncoder.encode(image.link, "utf-8")
                    +"&"+URLEncoder.encode("category","utf-8")+"="+ URLEncoder.encode(image.category, "utf-8")
                    +"&"+URLEncoder.encode("sub_category","utf-8")+"="+ URLEncoder.encode(image.sub_category, "utf-8")
                    +"&"+URLEncoder.encode("collection","utf-8")+"="+ URLEncoder.encode(image.collection, "utf-8");
            bufferedWriter.write(post_data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            // The request is only sent once the response is asked for.
            httpURLConnection.getInputStream().close();
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Ids are 1-based positions within this list only, so each call starts again at 1.
     */
    private static  ArrayList<Images> getImageInfo(final ArrayList<String> urls) throws IOException
    {
        ArrayList<Images> images = new ArrayList<>();
        int i = 0;
        for (final String url : urls)
        {
            i++;
            String html = getHTML(url);
            String link = getImageLink(html);
            String tableRows = getTable(html);
            ArrayList<String> rows = getTableRows(tableRows);
            // getInfos always returns category, sub-category and collection in that order, which
            // the indexes below rely on.
            String[] infos = getInfos(rows);
            String category = infos[0];
            String subCategory = infos[1];
            String collection = infos[2];
            images.add(new Images(i, link, category, subCategory, collection));
        }
        return images;
    }

    /**
     * The result runs from the first table with a class starting "table" through its closing tag.
     */
    private static String getTable(String html)
    {
        String TABLE = "<table class=\"table";
        int index_table_start = html.indexOf(TABLE);
        int index_table_end = html.indexOf("</table>", index_table_start) + "</table>".length();
        return html.substring(index_table_start, index_table_end);
    }

    /**
     * Each row keeps its opening `<tr>` but not its `</tr>`. Every row must be closed, or
     * substring throws.
     */
    private static ArrayList<String> getTableRows(final String table)
    {
        String TR = "<tr>";
        String TR_END = "</tr>";
        ArrayList<String> rows = new ArrayList<>();
        int index_start = table.indexOf(TR);
        int index_end;
        while(index_start > -1)
        {
            index_end = table.indexOf(TR_END, index_start);
            rows.add(table.substring(index_start, index_end));
            index_start += TR.length();
            index_start = table.indexOf(TR, index_start);
        }
        return rows;
    }

    /**
     * Each row's label cell is matched exactly against three names, and other rows are ignored. A
     * label that never appears stays "", and a repeated label keeps its last value.
     */
    private static String[] getInfos(final ArrayList<String> table_rows)
    {
        String category = "", sub_category = "", collection = "";
        for(final String row : table_rows)
        {
            String TD = "<td class=\"about-left\">";
            int index_start = row.indexOf(TD) + TD.length();
            int index_end = row.indexOf("</td>", index_start);
            String TYPE = row.substring(index_start, index_end);
            if(TYPE.equals("Category"))
                category = getInfo(row);
            else if(TYPE.equals("Sub-Category"))
                sub_category = getInfo(row);
            else if(TYPE.equals("Collection"))
                collection = getInfo(row);
        }
        return new String[] {category, sub_category, collection};
    }

    /**
     * The result is the text of the row's first link, taken between the end of its opening tag and
     * "</a>".
     */
    private static String getInfo(final String row)
    {
        String LINK = "<a href=";
        int index_link_start = row.indexOf(LINK);
        index_link_start = row.indexOf(">", index_link_start) + 1;
        int index_link_end = row.indexOf("</a>", index_link_start);
        return row.substring(index_link_start, index_link_end);
    }

    /**
     * The URL starts after `src=` and its opening quote, and it ends two characters before "alt="
     * to drop the closing quote and space. For example, `src="x.jpg" alt=` gives x.jpg.
     */
    private static String getImageLink(final String html)
    {
        String ID = "<img class=\"img-full-size\"";
        int index_start = html.indexOf(ID);
        String IMAGE_ID = "src=";
        int index_start_src = html.indexOf(IMAGE_ID, index_start) + IMAGE_ID.length() + 1;
        int index_end_src = html.indexOf("alt=" , index_start_src),
                IMAGE_URL_LENGTH_SUB_QUOTES_AND_SPACE = 2;
        return html.substring(index_start_src, index_end_src - IMAGE_URL_LENGTH_SUB_QUOTES_AND_SPACE);
    }
}
