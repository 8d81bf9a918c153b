/*
 * Decodes a user's subscription from a short type code and a numeric status into a PlanType, a
 * PeriodType and a planState value, keeping the given token unchanged.
 */
package app.billing2;

public final class UserPlan {
    public SubscriptionPlan.PlanType type;
    public int planState;
    public final String currentOldToken;
    public SubscriptionPlan.PeriodType periodType;

    @Override
    public String toString() {
        return "UserPlan{" +
                "periodType=" + periodType +
                ", type=" + type +
                ", planState=" + planState +
                ", currentOldToken='" + currentOldToken + '\'' +
                '}';
    }

    /**
     * userType must not be null. Its first letter picks the type (p for PRO, v for VIP) and its
     * last letter picks the period (m for monthly, y for yearly); any other letter leaves that
     * field null. Example: "pm" with status 0 gives PRO, MONTHLY, planState 1.
     */
    public UserPlan(String userType, int status, String currentToken) {
        this.currentOldToken = currentToken;
        if (userType.startsWith("p")) {
            this.type = SubscriptionPlan.PlanType.PRO;
        } else if (userType.startsWith("v")) {
            this.type = SubscriptionPlan.PlanType.VIP;
        }
        if (userType.endsWith("m")) {
            this.periodType = SubscriptionPlan.PeriodType.MONTHLY;
        } else if (userType.endsWith("y")) {
            this.periodType = SubscriptionPlan.PeriodType.YEARLY;
        }
        switch (status) {
            case 0 -> this.planState = 1;
            case 1 -> this.planState = 2;
            // Any status other than 0 or 1 gives planState 3 and forces the type to BASIC,
            // overriding the first letter. The period is kept, so "vy" with status 2 gives BASIC,
            // YEARLY.
            default -> {
                this.planState = 3;
                this.type = SubscriptionPlan.PlanType.BASIC;
            }
        }
    }
}
