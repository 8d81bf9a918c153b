/*
 * Shows post tags or sources as rows whose prompt and colors follow the isInterested flag, and
 * sends each row's ignore, undo or interest change to the server. Binding collapses type 4 rows.
 * Other rows get an icon, a prompt with the tag name in bold, undo and stroke styling from the
 * holder, and a click handler. UndoTask makes the request off the main thread, then runs its
 * onDone callback when the status maps to ordinal 0 or 2. In mode 0, DeferredAction reaches this
 * adapter through a holder's adapter field and calls its OnUndoListener.
 */
package app.postdetail;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.SocialApi;
import resources.AppResources;
import app.constants.ConstantsList;
import app.core.JsonMapper;
import app.feed2.PostActionClickListener;
import app.model.post.PostTag;
import app.model2.ElteLorResponse;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import app.model2.ReportAction;
import app.net.ApiClient;
import app.ui.ResponseHelper;
import app.utils.ViewUtils;
import androidx.core.widget.ImageViewCompat;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.model2.MediaType;

/**
 * Each row is a NotInterestedViewHolder; the holder reads isInterested from this adapter to pick
 * its stroke color.
 */
public final class NotInterestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * May be null; DeferredAction checks for null before calling onUndo.
     */
    public final OnUndoListener undoListener;
    /**
     * setItems replaces this reference with the caller's list, so later changes the caller makes
     * to that list show up here without any notify call.
     */
    public List<PostTag> items = new ArrayList<>();
    /**
     * Chooses the prompt string and the stroke color. For rows with a source, it also chooses
     * whether UndoTask uses the block/ignore call or the interest endpoint.
     */
    public final boolean isInterested;
    public final long sourceId;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.item_post_not_intersted_view);
        return new NotInterestedViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is read before the type check. Every holder built by onCreateViewHolder is a
        // NotInterestedViewHolder, so the branch below always runs.
        PostTag postTag = items.get(position);
        if (holder instanceof NotInterestedViewHolder) {
            NotInterestedViewHolder notInterestedHolder = (NotInterestedViewHolder) holder;
            // Type 4 rows take no space and get no text, icon or click handler.
            if (postTag.postTagType == 4) {
                ViewUtils.collapseView(notInterestedHolder.itemView);
                return;
            }
            // A holder that showed a type 4 row was collapsed; it is shown at full width again.
            ViewUtils.showViewWithBottomMargin(notInterestedHolder.itemView, 0);

            // Source rows clear the icon tint so the loaded photo keeps its own colors. Glide
            // loads the photo centre-cropped and shows the placeholder drawable if loading fails.
            if (postTag.source != null) {
                ImageViewCompat.setImageTintList(notInterestedHolder.tagIcon, null);
                Glide
                        .with(notInterestedHolder.context)
                        .load(postTag.photo)
                        .centerCrop()
                        .error(R.drawable.ic_pic_placeholder)
                        .into(notInterestedHolder.tagIcon);
            } else {
                // Rows without a source get a tinted vector icon: the keyword icon for type 5 and
                // the hashtag icon for any other type.
                notInterestedHolder.tagIcon.setImageTintList(
                        ColorStateList.valueOf(
                                AppResources.getColor(
                                        notInterestedHolder.context,
                                        R.color.colorOnSurface
                                )
                        )
                );
                if (postTag.postTagType == 5) {
                    notInterestedHolder.tagIcon.setImageResource(
                            R.drawable.ic_keyword
                    );
                } else {
                    notInterestedHolder.tagIcon.setImageResource(
                            R.drawable.ic_hashtag
                    );
                }
            }
            // Picks one of two prompt strings based on isInterested.
            String text = isInterested ? notInterestedHolder.context.getString(R.string.stop_see_post_tag_interested) :
                    notInterestedHolder.context.getString(R.string.stop_see_post_tag);
            notInterestedHolder.updateUndoState(postTag);
            // The trailing space separates prompt and name. For a 10-character prompt, the builder
            // holds 11 characters, so nameStart is 11 and a 4-character name is bolded over 11 to
            // 15.
            SpannableStringBuilder styledText = new SpannableStringBuilder(text + " ");
            int nameStart = styledText.length();
            styledText.append(postTag.name);
            styledText.setSpan(new StyleSpan(Typeface.BOLD), nameStart, styledText.length(), 0);
            notInterestedHolder.topicText.setText(styledText);

            // Each bind attaches a new listener in mode 1 that carries this holder and this row's
            // tag.
            notInterestedHolder.itemView.setOnClickListener(new PostActionClickListener(notInterestedHolder, postTag, 1));

            return;
        }
    }

    public NotInterestedAdapter(Activity activity, long sourceId, boolean isInterested, OnUndoListener undoListener) {
        this.sourceId = sourceId;
        this.isInterested = isInterested;
        this.activity = activity;
        this.undoListener = undoListener;
    }

    /**
     * Reads oldSize before swapping the list. Removal is then reported for every old row, followed
     * by insertion of every new row. For example, 3 old and 5 new items give a removal of range 0
     * to 3 and an insertion of range 0 to 5.
     */
    public final void setItems(List<PostTag> items) {
        int oldSize = this.items.size();
        this.items = items;
        notifyItemRangeRemoved(0, oldSize);
        notifyItemRangeInserted(0, items.size());
    }

    /** Sends the undo or ignore request for a tag or source in the background. */
    public final class UndoTask extends AsyncTask<Void, Object, ElteLorResponse> {
        /**
         * Its postTagState decides which request doInBackground sends.
         */
        public final PostTag item;
        /**
         * Runs only after a non-null response whose status maps to ordinal 0 or 2.
         */
        public final Runnable onDone;
        /**
         * Sent only on the route for tags without a source, as the "news" field.
         */
        public final long newsId;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Three routes. A source in not-interested mode uses the block/ignore call. A source in
         * interested mode posts to the source-interest endpoint. A plain tag posts to the
         * news-interest endpoint.
         */
        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            if (item.source != null) {
                // State 4 sends UNDO and any other state sends IGNORE. The user id is narrowed to
                // int for this call.
                if (!isInterested) {
                    if (item.postTagState == 4) {
                        return SocialApi.blockOrIgnoreUser(
                                activity,
                                "",
                                (int) item.source.userId,
                                ReportAction.UNDO
                        );
                    } else {
                        return SocialApi.blockOrIgnoreUser(
                                activity,
                                "",
                                (int) item.source.userId,
                                ReportAction.IGNORE
                        );
                    }
                } else {
                    // The request carries undo 1 when the state is 1, and 0 otherwise. The server
                    // body is parsed into the response. Any failure, including a parse error,
                    // leaves status 2.
                    ElteLorResponse response = new ElteLorResponse<>();
                    String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/set_user_source_interest.php");
                    try {
                        JSONObject object = new JSONObject();
                        object.put("source", item.source.userId);
                        object.put("undo", item.postTagState == 1 ? 1 : 0);
                        String body = ApiClient.post(activity, url, object, 15);
                        response = JsonMapper.parseResponse(new JSONObject(body));
                    } catch (Exception e) {
                        response.status = 2;
                        e.printStackTrace();
                    }
                    return response;
                }
            } else {
                // For a tag without a source, state 4 sends undo 1. State 1 sends type 0 and state
                // 2 sends type 1. Any other state sends neither field.
                ElteLorResponse response = new ElteLorResponse<>();
                String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/set_user_news_interests.php");
                try {
                    JSONObject object = new JSONObject();
                    object.put("news", newsId);
                    object.put("keyword", (int) item.id);
                    if (item.postTagState != 4) {
                        if (item.postTagState == 1) {
                            object.put("type", 0);
                        } else if (item.postTagState == 2) {
                            object.put("type", 1);
                        }
                    } else {
                        object.put("undo", 1);
                    }
                    // The response body is not read. Status becomes 1 whenever the post and JSON
                    // building do not throw.
                    ApiClient.post(activity, url, object, 15);
                    response.status = 1;
                } catch (Exception e) {
                    response.status = 2;
                    e.printStackTrace();
                }
                return response;
            }
        }

        @Override
        public final void onPostExecute(ElteLorResponse elteLorResponse) {
            super.onPostExecute(elteLorResponse);
            // A status of 0 means none was set
            if (elteLorResponse == null || elteLorResponse.status == 0) {
                return;
            }
            // The status is mapped through ConstantsList.ordinal. Only ordinals 0 and 2 run
            // onDone; every other value does nothing.
            switch (ConstantsList.ordinal(elteLorResponse.status)) {
                case 0:
                case 2:
                    onDone.run();
                    break;
            }
        }

        /**
         * Takes a DeferredAction but stores it only as a Runnable, so only its run method is used.
         */
        public UndoTask(long newsId, PostTag item, DeferredAction onDone) {
            this.newsId = newsId;
            this.item = item;
            this.onDone = onDone;
        }
    }

    public final class NotInterestedViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView topicText;
        public final ImageView tagIcon;
        public final View undoView;
        public final MaterialCardView cardView;
        // Gives code outside the adapter access to the adapter owning this holder
        public final NotInterestedAdapter adapter = NotInterestedAdapter.this;
        public static final int DEFAULT_STATE = 0;

        /** Rebinds the parts of the row that follow the tag's state. */
        public final void bindTag(PostTag item) {
            updateUndoState(item);
        }

        /**
         * States 3 and 4 hide the undo view and set stroke color 0, which is fully transparent.
         * Every other state shows the undo view with a green stroke in interested mode, or a
         * colorPrimary stroke otherwise.
         */
        public final void updateUndoState(PostTag item) {
            if ((item.postTagState == 4) || (item.postTagState == 3)) {
                ViewUtils.hideViewsGone(this.undoView);
                this.cardView.setStrokeColor(0);
            } else {
                ViewUtils.showViews(this.undoView);
                if (isInterested) {
                    this.cardView.setStrokeColor(
                            AppResources.getColor(this.context, R.color.green)
                    );
                } else {
                    this.cardView.setStrokeColor(
                            AppResources.getColor(this.context, R.color.colorPrimary)
                    );
                }
            }
        }

        /**
         * Looks up the views once per holder so binding does not search the layout again.
         */
        public NotInterestedViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.topicText = view.findViewById(R.id.vTxtTopic);
            this.tagIcon = view.findViewById(R.id.vImgTag);
            this.undoView = view.findViewById(R.id.vUndo);
            this.cardView = view.findViewById(R.id.vRoot);
        }
    }


    /**
     * DeferredAction in mode 0 calls this.
     */
    public static interface OnUndoListener {
        void onUndo();
    }
}
