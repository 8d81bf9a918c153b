/*
 * Serializable link preview with title, image, url and domain. The no-argument constructor leaves
 * url null and the other fields as empty strings.
 */
package app.model2;

import java.io.Serializable;

public final class PostLink implements Serializable {


    private static final long serialVersionUID = -824715888782676174L;
    
    public String title = "";
    
    public String image = "";
    
    public String url;
    
    public String domain = "";
    
    /**
     * Arguments map by position: s is title, s2 image, s3 url and s4 domain, and null arguments
     * are stored as given.
     */
    public PostLink(String s, String s2, String s3, String s4) {
        title = s;
        image = s2;
        url = s3;
        domain = s4;
    }

    public PostLink() {
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("PostLink{");
        builder.append("title='").append(title).append('\'');
        builder.append(", image='").append(image).append('\'');
        builder.append(", url='").append(url).append('\'');
        builder.append(", domain='").append(domain).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
