package app.model2;

import java.io.Serializable;

/**
 * A trending search keyword with its description and stats text.
 */
public final class TrendingKeyword implements Serializable {
    public String keyword;
    public String description;
    public String stats;
}
