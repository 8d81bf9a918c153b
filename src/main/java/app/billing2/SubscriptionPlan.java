/*
 * Holds one subscription offering as a mutable Serializable bean: its PlanType, an old product
 * token, display texts, an icon resource, a price per PeriodType, feature and highlight lists, and
 * the billing library's ProductDetails once attached. The fields are public and filled in by
 * whoever creates the plan; the constructor sets only type and oldToken.
 */
package app.billing2;

import com.android.billingclient.api.ProductDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubscriptionPlan implements Serializable {
    public PlanType type;

    public String oldToken;

    public String id;
    public String title;
    public String description;
    public int iconResId;

    /**
     * The defaults are empty mutable collections, so a plan whose fields are never assigned still
     * has non-null prices, features and highlights.
     */
    public Map<PeriodType, Double> prices = new HashMap<>();
    public List<Feature> features = new ArrayList<>();
    public List<Feature> highlights = new ArrayList<>();

    public ProductDetails productDetails;


    public static final class Feature {
        public String text;
        public boolean enabled = true;

        public Feature(String text) {
            this.text = text;
        }

        /**
         * The int argument is never read; calling this overload is what marks the feature
         * disabled, whatever value is passed.
         */
        public Feature(String text,int i) {
            this.text = text;
            this.enabled = false;
        }
    }



    public enum PlanType {BASIC, PRO, VIP}

    /**
     * Each period keeps an ISO 8601 duration string, one year or one month, the format the billing
     * library uses for billing periods.
     */
    public enum PeriodType {YEARLY("P1Y"), MONTHLY("P1M");
        public final String duration;
        PeriodType(String period) {
            this.duration = period;
        }
    }

    public SubscriptionPlan(PlanType type, String oldToken) {
        this.type = type;
        this.oldToken = oldToken;
    }

    @Override
    public String toString() {
        // Highlights and oldToken are left out of this text, and the iconUrl entry always prints
        // null.
        return "EltelorPlan{" + "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + description + '\'' +
                ", iconUrl='" + null + '\'' +
                ", icon=" + iconResId + ", type=" + type +
                ", prices=" + prices +
                ", features=" + features +
                ", productDetails=" + productDetails +
                '}';
    }
}
