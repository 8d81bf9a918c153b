package app.ui;

import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Patterns;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkExtractor {
    /**
     * Returns the URL text of every match of Patterns.WEB_URL that the Linkify URL filter
     * accepts, in match order. Duplicates are kept, and input with no match gives an empty list.
     */
    public static ArrayList extractLinks(String str) {
        boolean hasScheme;
        ArrayList arrayList = new ArrayList();
        SpannableString spannableString = new SpannableString(str);
        Pattern pattern = Patterns.WEB_URL;
        String[] strArr = {"http://", "https://", "rtsp://"};
        Linkify.MatchFilter matchFilter = Linkify.sUrlMatchFilter;
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A null filter would accept every match.
            if (matchFilter == null || matchFilter.acceptMatch(spannableString, start, end)) {
                Link link = new Link();
                String group = matcher.group(0);
                int index = 0;
                // normalizes the case of a known scheme, otherwise "http://" is prepended below
                while (true) {
                    if (index >= 3) {
                        hasScheme = false;
                        break;
                    }
                    String str2 = strArr[index];
                    if (group.regionMatches(true, 0, str2, 0, str2.length())) {
                        String str3 = strArr[index];
                        if (!group.regionMatches(false, 0, str3, 0, str3.length())) {
                            group = strArr[index] + group.substring(strArr[index].length());
                        }
                        hasScheme = true;
                        break;
                    } else {
                        index++;
                    }
                }
                if (!hasScheme) {
                    group = strArr[0] + group;
                }
                link.url = group;
                arrayList.add(link);
            }
        }
        // The Link wrappers are unwrapped so callers receive plain strings.
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((Link) it.next()).url);
        }
        return arrayList2;
    }

    /** extractLinks under the name the comment form calls. */
    public static ArrayList extractUrls(String str) {
        return extractLinks(str);
    }


    public static final class Link {
        public String url;
    }
}
