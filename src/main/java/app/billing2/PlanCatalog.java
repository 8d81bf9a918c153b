/*
 * Builds the fixed catalog of three subscription plans on every call. Titles, descriptions and
 * feature texts come from the given Context's string resources, so they follow that Context's
 * resources. Each SubscriptionPlan is created with its type and a product token. Its public fields
 * are then filled in directly: id, icon, texts, a price per period, the full feature list and a
 * shorter highlights list. The result is a raw ArrayList ordered basic, pro, vip, and each call
 * returns a new list of new plan objects.
 */
package app.billing2;

import android.content.Context;

import com.eltelor.R;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.ArrayList;

public final class PlanCatalog implements Serializable {

    public static ArrayList createPlans(Context ctx) {
        ArrayList plans = new ArrayList();

        // The second constructor argument becomes oldToken; the VIP plan carries a non-empty
        // product token, while basic below gets an empty one.
        SubscriptionPlan vip = new SubscriptionPlan(SubscriptionPlan.PlanType.VIP,"eltelor_subscription_vip_2");
        vip.id = "vip";
        vip.iconResId = R.drawable.ic_billing_vip;
        vip.title = ctx.getString(R.string.plan_vip_title);
        vip.description = ctx.getString(R.string.plan_vip_desc);


        // Yearly and monthly prices are fixed doubles keyed by period: the yearly 58.68 works out
        // to 4.89 per month, against 4.99 when billed monthly. ImmutableMap.of rejects a repeated
        // key, so each period can appear only once.
        vip.prices = ImmutableMap.of(SubscriptionPlan.PeriodType.YEARLY, 58.68, SubscriptionPlan.PeriodType.MONTHLY, 4.99);

        // Features are first built into an array, in the order f1 through f9, and then copied into
        // an immutable list.
        SubscriptionPlan.Feature[] vipFeatures = {new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f1)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f2)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f3)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f4)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f5)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f6)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f7)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f8)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f9))
        };
        vip.features = ImmutableList.copyOf(vipFeatures);
        // Highlights are separate Feature objects built from the same string resources as features
        // f1, f2 and f4. They are not references into the features list, so changing an entry in
        // one list leaves the other untouched.
        vip.highlights = ImmutableList.of(new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f1)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f2)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_vip_f4)));


        SubscriptionPlan pro = new SubscriptionPlan(SubscriptionPlan.PlanType.PRO,"eltelor_subscription_pro");
        pro.id = "pro";
        pro.iconResId = R.drawable.ic_billing_standard;
        pro.title = ctx.getString(R.string.plan_pro_title);
        pro.description = ctx.getString(R.string.plan_pro_desc);
        // Same pattern as VIP: 22.68 a year is 1.89 a month, against 1.99 when billed monthly.
        pro.prices = ImmutableMap.of(SubscriptionPlan.PeriodType.YEARLY, 22.68, SubscriptionPlan.PeriodType.MONTHLY, 1.99);

        SubscriptionPlan.Feature[] proFeatures = {new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f1)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f2)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f3)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f4)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f5)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f6)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f7)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f8))};
        pro.features = ImmutableList.copyOf(proFeatures);

        pro.highlights = ImmutableList.of(new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f1)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f2)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_pro_f8)));



        // The basic plan has an empty token and a price of zero for both periods.
        SubscriptionPlan basic = new SubscriptionPlan(SubscriptionPlan.PlanType.BASIC, "");
        basic.id = "basic";
        basic.iconResId = R.drawable.ic_billing_basic;
        basic.title = ctx.getString(R.string.plan_basic_title);
        basic.description = ctx.getString(R.string.plan_basic_desc);
        basic.prices = ImmutableMap.of(SubscriptionPlan.PeriodType.YEARLY, 0.0d, SubscriptionPlan.PeriodType.MONTHLY, 0.0d);
        // Entries built with the two-argument Feature constructor come out with enabled set to
        // false, so f5 to f8 are listed but marked disabled, while f1 to f3 stay enabled.
        SubscriptionPlan.Feature[] basicFeatures = {new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f1)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f2)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f3)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f5),0),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f6),0),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f7),0),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f8),0)};
        basic.features = ImmutableList.copyOf(basicFeatures);

        basic.highlights = ImmutableList.of(new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f1)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f2)),
                new SubscriptionPlan.Feature(ctx.getString(R.string.plan_basic_f3)));


        // Insertion order sets list order: basic, then pro, then vip, which is ascending by price.
        plans.add(basic);
        plans.add(pro);
        plans.add(vip);

        return plans;
    }
}
