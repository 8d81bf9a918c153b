/*
 * Finds web URLs in a string with the platform's WEB_URL pattern and returns them in order of
 * appearance. Each match is normalized so that it starts with a lowercase scheme.
 */
package app.text;

import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 특정 문자열에서 URL을 추출하는 클래스.
 */

public final class UrlExtractor {
    /**
     * Returns an empty list for text with no matches; duplicate URLs are kept, one entry for each
     * match.
     */
    public static ArrayList<String> extractUrls(String linkedString) {
        ArrayList<String> schemaList = new ArrayList<>();
        ArrayList<LinkedUrl> linkedUrlList = new ArrayList<>();
        SpannableString spannableString = new SpannableString(linkedString);
        Pattern pattern = Patterns.WEB_URL;
        String[] schemes = {"http://", "https://", "rtsp://"};
        // Linkify's filter rejects a match directly after an '@', so the domain part of an email
        // address is not returned as a URL.
        Linkify.MatchFilter matchFilter = Linkify.sUrlMatchFilter;
        Matcher matcher = pattern.matcher(spannableString);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (matchFilter != null && !matchFilter.acceptMatch(spannableString, start, end)) {
                continue;
            }

            LinkedUrl linkedUrl = new LinkedUrl();
            String urlSchema = matcher.group(0);
            boolean hasScheme = false;
            for (int i = 0; i < schemes.length; i++) {
                if (urlSchema.regionMatches(true, 0, schemes[i], 0, schemes[i].length())) {
                    hasScheme = true;
                    if (!urlSchema.regionMatches(false, 0, schemes[i], 0, schemes[i].length())) {
                        urlSchema = schemes[i] + urlSchema.substring(schemes[i].length());
                    }
                    break;
                }
            }
            if (!hasScheme) {
                urlSchema = schemes[0] + urlSchema;
            }
            linkedUrl.url = urlSchema;
            linkedUrlList.add(linkedUrl);
        }
        // Copies the collected URLs out in match order.
        for (LinkedUrl linkedUrl : linkedUrlList) {
            schemaList.add(linkedUrl.url);
        }
        return schemaList;
    }

    public static final class LinkedUrl {
        public String url;
    }
}
