/*
 * Binds UserBrief rows from the public items list into item_cydenex cards. Each bind builds the
 * name text, with a badge icon span when the source qualifies, and styles the follow button from
 * isFollowed. It hands image loading, follow clicks and row clicks to listeners that receive the
 * holder and the source. FollowTask posts the source's follow flag to the backend and logs an
 * analytics event. CydenexViewHolder looks up its views once and reads the adapter's activity for
 * button labels.
 */
package cydenex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.card.MaterialCardView;

import app.listeners.HolderActionClickListener;
import app.listeners.ImageLoadRunnable;
import app.listeners.SourceClickListener;

import resources.AppResources;


import app.analytics.ActivityLogger;
import app.core.JsonMapper;

import app.core.ErrorLogger;

import app.model2.ElteLorResponse;
import app.model2.IconDrawableSpan;
import app.model2.UserBrief;

import app.ui.ResponseHelper;

import app.net.ApiClient;

import app.utils.AppUtils;
import app.utils.ColorUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Binds UserBrief rows into item_cydenex cards. The fragment edits items directly and must send
 * the matching change notifications itself.
 */
public final class CydenexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount and onBindViewHolder both read this list by position, so it must match what the
     * fragment has notified.
     */
    public final ArrayList<UserBrief> items = new ArrayList<>();
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public CydenexAdapter(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ViewUtils.inflateView(viewGroup, R.layout.item_cydenex);
        return new CydenexViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // position comes from RecyclerView and must lie within items, which holds as long as every
        // edit to items is notified.
        final UserBrief source = items.get(position);
        final CydenexViewHolder holder = (CydenexViewHolder) viewHolder;
        TextView nameView = holder.nameView;
        Context context = holder.context;
        SpannableString styledName;
        try {
            // the trailing "." is replaced by the badge icon
            String text = source.name + " .";
            // Example: name "Ana" gives "Ana ." of length 5, and the badge span later covers only
            // index 4.
            styledName = new SpannableString(text);
            // -1 stands for "no icon": it is used when hasBadge is false or when badgeLevel is
            // neither 0 (gray icon) nor 1 (coloured icon).
            int iconRes;
            if (source.hasBadge) {
                int badgeLevel = source.badgeLevel;
                if (badgeLevel == 0) {
                    iconRes = R.drawable.ic_verified_source_gray;
                } else if (badgeLevel == 1) {
                    iconRes = R.drawable.ic_verified_source;
                } else {
                    iconRes = -1;
                }
            } else {
                iconRes = -1;
            }
            if (iconRes != -1) {
                // The span draws the drawable at its bounds, so a 16dp square is set before the
                // drawable is wrapped.
                int size = DisplayUtils.dpToPx(context, 16);
                Drawable drawable = AppResources.Drawables.getDrawable(context, iconRes);
                drawable.setBounds(0, 0, size, size);
                IconDrawableSpan span = new IconDrawableSpan(drawable);
                // lastIndexOf finds the appended dot even when the name has its own dots: "A.B ."
                // gives index 4, not 1.
                int dotIndex = text.lastIndexOf(".");
                styledName.setSpan(span, dotIndex, dotIndex + 1, 17);
            } else {
                // Without an icon the text is the bare name, dropping the " ." suffix.
                styledName = new SpannableString(source.name);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            styledName = new SpannableString(source.name);
        }
        nameView.setText(styledName);
        // Holders are recycled, so the button is restyled on every bind instead of keeping the
        // previous row's state.
        holder.updateFollowButton(source);

        AppUtils.runSafely(new ImageLoadRunnable(holder, source, 1));
        // New listeners are made on each bind so they capture this row's source rather than one
        // from an earlier row that used the same holder.
        holder.followButton.setOnClickListener(new HolderActionClickListener(holder, source, 2));
        holder.itemView.setOnClickListener(new SourceClickListener(holder, source, 1));
    }

    public final class FollowTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final UserBrief source;

        public FollowTask(UserBrief source) {
            this.source = source;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            Activity activity = CydenexAdapter.this.activity;
            // The flag sent is source.isFollowed as 1 or 0. The same value picks tracking event 29
            // or 30.
            int follow = source.isFollowed ? 1 : 0;
            // A response object exists before the request, so a failed request still returns one,
            // with status set to 2 in the catch.
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "backend.example", "data/social/v02/set_user_follow_user_source.php");
            try {
                JSONObject body = new JSONObject();
                // The user field is always sent as 0; only source and follow vary.
                body.put("user", 0);
                body.put("source", source.id);
                body.put("follow", follow);
                String json = ApiClient.post(activity, url, body, 15);
                response = JsonMapper.toResponse(new JSONObject(json));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            // Logged after the try/catch, so the event is recorded whether or not the request
            // succeeded.
            ActivityLogger.log(activity, follow != 0 ? 29 : 30);
            return response;
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Inner class, so it can reach the adapter's activity for string lookups.
     */
    public final class CydenexViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that binds this row. */
        public final CydenexAdapter adapter = CydenexAdapter.this;
        /** The state value the row handlers read; no other is defined. */
        public static final int DEFAULT_STATE = 0;
        public static final int ITEM_TYPE = 0;
        public final ImageView photoView;
        public final Button followButton;
        public final TextView nameView;
        public final MaterialCardView imageCard;

        /**
         * Taken from the item view; used for theme colour lookups and the badge drawable.
         */
        public final Context context;

        /**
         * A followed source gets the unfollow label on gray. Otherwise the follow label uses theme
         * colours with surface and on-surface swapped.
         */
        public void updateFollowButton(UserBrief source) {
            if (source.isFollowed) {
                // Labels come from the adapter's activity and colours from the view's context.
                followButton.setText(activity.getString(R.string.unfollow));
                followButton.setTextColor(ColorUtils.GetThemeColor(context, R.attr.colorOnSurface));
                followButton.setBackgroundColor(AppResources.getColor(context, R.color.gray_300));
            } else {
                followButton.setText(activity.getString(R.string.follow));
                followButton.setTextColor(ColorUtils.GetThemeColor(context, R.attr.colorSurface));
                followButton.setBackgroundColor(ColorUtils.GetThemeColor(context, R.attr.colorOnSurface));
            }
        }

        /** The follow toggle re-binds the row's follow state under this name. */
        public void bindUser(UserBrief source) {
            updateFollowButton(source);
        }

        /**
         * Each view is found once here so binding never has to search the layout again.
         */
        public CydenexViewHolder(View view) {
            super(view);
            context = view.getContext();
            photoView = view.findViewById(R.id.imgViewPhoto);
            followButton = view.findViewById(R.id.btnFollow);
            nameView = view.findViewById(R.id.txtViewName);
            imageCard = view.findViewById(R.id.viewImageCard);
        }
    }
}
