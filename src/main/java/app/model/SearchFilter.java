/*
 * Serializable filter compared as a value. The constructors fill different fields: the level
 * constructor also sets pinned to true, while the query constructor leaves level 0 and both flags
 * false. As a result, filters built by different constructors are not equal even when level or
 * query match.
 */
package app.model;

import java.io.Serializable;

/**
 * Filter value object, compared by all of its fields.
 */
public final class SearchFilter implements Serializable {

    public String query;
    public int level;
    public boolean enabled;
    public boolean pinned;

    public SearchFilter() {
    }

    public SearchFilter(int level) {
        this.level = level;
        this.pinned = true;
    }

    public SearchFilter(String query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchFilter that = (SearchFilter) o;

        if (level != that.level) return false;
        if (enabled != that.enabled) return false;
        if (pinned != that.pinned) return false;
        // Null-safe: two null queries count as equal.
        return query != null ? query.equals(that.query) : that.query == null;

    }

    @Override
    public int hashCode() {
        // Starts from level and folds in query, enabled and pinned with the factor 31. For
        // example, level 2 with a null query and both flags false gives ((2*31+0)*31+0)*31+0 =
        // 59582.
        int result = level;
        result = 31 * result + (query != null ? query.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (pinned ? 1 : 0);
        return result;
    }
}
