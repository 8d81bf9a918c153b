/*
 * Builds a bottom-sheet form for writing a post or comment with @mentions, #hashtags, an optional
 * image or video, a GIF/emoji/sticker pick and a link preview. onViewCreated binds the views,
 * wires the listeners and restores a DraftPost passed in the arguments. submitPost copies the
 * input into the shared postForm. With a video URI set, it starts PostingService; otherwise an
 * AsyncTask rewrites mentions and hashtags into links with linkifyPost, calls SocialApi.createPost
 * and hands a locally built Post2 to the PostListener. The user-search tasks share the page and
 * loadedIds fields, and linkifyPost reads the mention maps filled when a suggestion is picked.
 */
package app.comment3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ElteLorResponse;
import app.model.LinkPreview;
import app.model.Post2;
import app.model.PostLink;
import app.model.PostType;
import app.model.User;
import app.form.PostForm;

import api.SocialApi;
import app.deeplink.AppHelper;
import app.util.AppUtils;
import app.ui.LinkExtractor;
import app.util2.DialogFactory;
import app.util2.ResourceUtils;
import app.utils.UrlUtils;
import app.utils.ViewUtils;
import app.model.EmojiItem;
import app.logging.Logger2;

import app.dialog2.ErrorDialogFragment;
import app.dialog.ImagePickerDialogFragment;
import app.dialog.ImageUriDialogFragment;
import app.adapter.GifAdapter;
import app.menu.UserTagAdapter;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The image picker dialog reports back through onImageSelected and the video picker through
 * onUriSelected, both as child fragments of this sheet.
 */
public class CommentFormSheet extends BottomSheetDialogFragment implements
        ImageUriDialogFragment.UriListener,
        ImagePickerDialogFragment.ImageSelectedListener {

    /**
     * Used only as the number zero: it is the start value for counters and the start index of
     * substrings in linkifyPost.
     */
    public static final int DEFAULT_MODE = 0;

    public User currentUser;
    /**
     * The draft is read from the arguments in onCreate, replaced by any fragment result sent under
     * the same key, and written back into the input in onViewCreated; it stays null when no draft
     * was given.
     */
    public DraftPost postData;
    /**
     * May be null; every call site checks it before notifying.
     */
    public PostListener listener;

    public ImageView userPhotoView;
    public TextView userNameText;
    public ImageView photoImage;
    public ImageView removeImageButton;
    public View photoView;
    public TextView linkTitleText;
    public RefreshTask loadTask;
    public ImageView linkPhotoView;
    public View linkPreviewView;
    public View userTagsView;
    public ImageView gifButton;
    public EditText commentInput;
    public ImageView emojiButton;
    public RecyclerView userTagsRecycler;
    public ImageView stickersButton;
    public View parentEmojisLayout;
    public View gifsLayout;
    public View stickersLayout;
    public View bigEmojisLayout;
    public View closeGifsButton;
    public GifAdapter mediaAdapter;
    public View gifsStatusView;
    public RecyclerView gifsRecycler;
    public RecyclerView bigEmojisRecycler;
    public RecyclerView stickersRecycler;
    public TextInputEditText gifSearchInput;
    public View closeBigEmojisButton;
    public View closeStickersButton;
    public Button publishButton;
    /**
     * Starts as an empty preview. SubmitPostTask and LinkPreviewTask overwrite it from their
     * background threads, and the result handlers read it on the main thread.
     */
    public LinkPreview linkPreview = new LinkPreview();
    public UserTagAdapter userTagAdapter;
    public final HashMap<Integer, String> userTags = new HashMap<>();
    public ImageView imagePickerButton;
    public AlertDialog progressDialog;
    public ImageView videoPickerButton;
    /**
     * Cleared and rebuilt by each linkifyPost call: key is the index of a '#' token in the text
     * being linkified, value is the whole token.
     */
    public final HashMap<Integer, String> hashtags = new HashMap<>();

    /**
     * Shares its keys with userTags, so a mention is turned into a link only when both maps hold
     * the same index.
     */
    public final HashMap<Integer, User> taggedUsers = new HashMap<>();
    /**
     * Set to true by LoadMoreTask in its background step and back to false when its result
     * arrives; an AtomicBoolean keeps the flag visible across those threads.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * Holds the ids of users shown in the suggestion list; RefreshTask empties it and both search
     * tasks add each returned user.
     */
    public final HashSet<Long> loadedIds = new HashSet<>();
    /**
     * One form is reused for every submit: submitPost overwrites text, gif and photoBitmap each
     * time, while the link fields keep whatever LinkPreviewTask or SubmitPostTask last wrote.
     */
    public final PostForm postForm = new PostForm();
    public Bitmap selectedBitmap = null;
    /**
     * The URL SubmitPostTask asks SocialApi for a preview of, before the post is created.
     */
    public String linkUrl = "";
    public String pendingText = "";
    public ImageView videoView;

    /**
     * When non-null at submit time, the post goes to PostingService rather than to a submit task.
     */
    public Uri mediaUri;
    /**
     * Counts LoadMoreTask pages that came back null or empty.
     */
    public int emptyPages = 0;
    public AbstractMap.SimpleEntry<Integer, ?> pendingEntry = null;
    /**
     * Next page index for SocialApi.searchUsersType2. RefreshTask resets it to 0, and both search
     * tasks increment it only after a non-empty page.
     */
    public int page = 0;
    /**
     * Set by a click in the shared media adapter; an empty string means nothing was picked.
     */
    public String gifUrl = "";
    public int mediaMode = 2;

    /** Response statuses the submit tasks tell apart (ElteLorResponse.status). */
    public static final int API_REQUEST_INVALID_SESSION = 0;
    public static final int API_REQUEST_SUCCESS = 1;
    public static final int API_REQUEST_FATAL_ERROR = 2;
    /**
     * Both submit tasks treat HTTP_SUCCESS the same as API_REQUEST_SUCCESS.
     */
    public static final int HTTP_SUCCESS = 3;

    /**
     * onPostCreated receives a Post2 built on the device from the form and the server's reply;
     * onFailure is called only for API_REQUEST_FATAL_ERROR.
     */
    public interface PostListener {
        void onPostCreated(Post2 post2);

        public void onFailure();
    }


    /**
     * Reads the draft stored by newInstance; without arguments postData stays null and the form
     * starts empty.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle args = getArguments();
        if (args != null) {
            postData = (DraftPost) args.getSerializable("com.example.hmo.bns.KEY_POST_DATA");
        }
    }

    /**
     * The soft input mode lets the dialog window resize above the keyboard rather than be covered
     * by it.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_comment, container, false);
        ((Dialog) Objects.requireNonNull(getDialog())).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    /**
     * Focuses the input on every resume so typing can start at once.
     */
    @Override
    public final void onResume() {
        super.onResume();
        commentInput.requestFocus();
    }

    /**
     * Finds every view first, because the listeners wired below capture commentInput and the other
     * fields. It then builds the progress dialog, wires the buttons and mention handling, and only
     * at the end restores the user header and the draft.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        currentUser = User.loadUser(getActivity());

        publishButton = view.findViewById(R.id.btnPublish);
        TextInputLayout commentInputLayout = view.findViewById(R.id.lyInputComment);
        gifButton = view.findViewById(R.id.imgGif);
        emojiButton = view.findViewById(R.id.imgEmoji);
        stickersButton = view.findViewById(R.id.imgStickers);
        imagePickerButton = view.findViewById(R.id.imgPicker);
        videoPickerButton = view.findViewById(R.id.videoPicker);
        parentEmojisLayout = view.findViewById(R.id.layoutParentEmojis);
        gifsLayout = view.findViewById(R.id.layoutGifs);
        stickersLayout = view.findViewById(R.id.layoutStickers);
        bigEmojisLayout = view.findViewById(R.id.layoutBigEmojis);
        gifsStatusView = view.findViewById(R.id.textViewStatusGifs);
        gifsRecycler = view.findViewById(R.id.rvChatMessageGifs);
        bigEmojisRecycler = view.findViewById(R.id.rvChatMessageBigEmojis);
        stickersRecycler = view.findViewById(R.id.rvChatMessageStickers);
        gifSearchInput = view.findViewById(R.id.editTextGifsSearch);
        closeGifsButton = view.findViewById(R.id.imageViewCloseGifs);
        userPhotoView = view.findViewById(R.id.imgUserPhoto);
        userNameText = view.findViewById(R.id.txtUserName);
        closeStickersButton = view.findViewById(R.id.imageViewCloseStickers);
        closeBigEmojisButton = view.findViewById(R.id.imageViewCloseBigEmojis);
        photoImage = view.findViewById(R.id.imgPhoto);
        removeImageButton = view.findViewById(R.id.removeImage);
        photoView = view.findViewById(R.id.viewPhoto);
        linkTitleText = view.findViewById(R.id.txtViewLinkTitle);
        linkPhotoView = view.findViewById(R.id.imgViewLinkPhoto);
        linkPreviewView = view.findViewById(R.id.viewLinkPreview);
        userTagsRecycler = view.findViewById(R.id.rvUserTags);
        userTagsView = view.findViewById(R.id.viewUserTags);
        commentInput = commentInputLayout.getEditText();
        videoView = view.findViewById(R.id.vVideo);

        // The progress dialog built here is shown by the submit tasks and dismissed when they
        // finish; it cannot be cancelled by the user.
        Context context = getContext();
        String title = getString(R.string.label_uploading);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        ((TextView) dialogView.findViewById(R.id.textViewTitle)).setText(title);
        // not cancelable
        builder.setCancelable(false);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog = dialog;

        // The media panel starts hidden and opens only through the GIF, emoji or sticker buttons.
        ViewUtils.hide(parentEmojisLayout);
        // One adapter backs all three horizontal lists, so a click in any of them, sticker or
        // emoji included, stores its url in gifUrl.
        mediaAdapter = new GifAdapter(entry -> {
            gifUrl = entry.url;
        });
        setupMediaList(gifsRecycler);
        setupMediaList(bigEmojisRecycler);
        setupMediaList(stickersRecycler);

        // Replaces the partial mention before the cursor with the picked user. For "hi @jo" with
        // the cursor at 6, the last '@' before the cursor is at 3, so "@jo" is removed, the cursor
        // lands at 3 and "@john " is inserted, giving "hi @john ". If no '@' precedes the cursor,
        // nothing is removed and the mention is recorded under index -1.
        userTagAdapter = new UserTagAdapter(tag -> {

            int position = commentInput.getSelectionStart();
            Editable text = commentInput.getText();
            int endIndex = text.toString().substring(0, position).lastIndexOf("@");
            if (endIndex >= 0) {
                text.replace(endIndex, position, "");
            }

            text.insert(commentInput.getSelectionStart(), "@" + tag.userName.trim() + " ");
            commentInput.setSelection(commentInput.getSelectionStart());

            userTagsView.setVisibility(View.GONE);
            pendingEntry = new AbstractMap.SimpleEntry<>(0, 0);

            pendingText = userNameText.getText().toString();

            // Both maps use the '@' index as key; linkifyPost later uses it as the position where
            // the mention starts in the submitted text.
            userTags.put(endIndex, "@" + tag.userName.trim() + " ");
            taggedUsers.put(endIndex, tag);

        });

        userTagsRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        userTagsRecycler.setAdapter(userTagAdapter);

        userTagsRecycler.addOnScrollListener(new InfiniteScrollListener(this));
        // Sets the color used for link spans in the input.
        commentInput.setLinkTextColor(Color.parseColor("#FFE81C1C"));
        commentInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewUtils.hide(parentEmojisLayout);
            }
        });

        commentInput.addTextChangedListener(new MentionTextWatcher(this));
        gifSearchInput.addTextChangedListener(new SearchTextWatcher(0, this));

        // The GIF, emoji and sticker buttons each load media type 0, 1 or 2, hide the keyboard and
        // show their own panel while hiding the other two. Only the GIF button passes the current
        // search text; the others pass an empty query.
        gifButton.setOnClickListener(v -> {
            new MediaLoadTask(0, gifSearchInput.getText().toString()).execute();
            app.utils.AppUtils.hideKeyboardFrom(requireActivity(), commentInput);
            ViewUtils.show(parentEmojisLayout, gifsLayout);
            ViewUtils.hide(stickersLayout, bigEmojisLayout);
        });

        emojiButton.setOnClickListener(v -> {
            new MediaLoadTask(1, "").execute();
            app.utils.AppUtils.hideKeyboardFrom(requireActivity(), commentInput);
            ViewUtils.show(parentEmojisLayout, bigEmojisLayout);
            ViewUtils.hide(gifsLayout, stickersLayout);
        });

        stickersButton.setOnClickListener(v -> {
            new MediaLoadTask(2, "").execute();
            app.utils.AppUtils.hideKeyboardFrom(requireActivity(), commentInput);
            ViewUtils.show(parentEmojisLayout, stickersLayout);
            ViewUtils.hide(gifsLayout, bigEmojisLayout);
        });

        // The picked bitmap comes back through onImageSelected.
        imagePickerButton.setOnClickListener(b -> {
            ImagePickerDialogFragment.newInstance().showDialog(getChildFragmentManager());
        });

        // The picked video comes back through onUriSelected.
        videoPickerButton.setOnClickListener(b -> {
            ImageUriDialogFragment.newInstance().showDialog(getChildFragmentManager());
        });

        // Each close button hides the whole media panel, not just its own list.
        closeGifsButton.setOnClickListener(v -> parentEmojisLayout.setVisibility(View.GONE));
        closeBigEmojisButton.setOnClickListener(v -> parentEmojisLayout.setVisibility(View.GONE));
        closeStickersButton.setOnClickListener(v -> parentEmojisLayout.setVisibility(View.GONE));
        // Only the bitmap is cleared; mediaUri keeps its value, so a previously picked video still
        // sends the post through PostingService.
        removeImageButton.setOnClickListener(v -> {
            ViewUtils.hide(photoView);
            selectedBitmap = null;
        });
        publishButton.setOnClickListener(v -> submitPost());

        // A child fragment can send a replacement draft under the same key used for the arguments;
        // it only replaces postData and does not refill the views.
        getChildFragmentManager().setFragmentResultListener("com.example.hmo.bns.KEY_POST_DATA", this, (requestKey, resultBundle) -> this.postData = (DraftPost) resultBundle.getSerializable("com.example.hmo.bns.KEY_POST_DATA"));

        // The header is filled only when a saved user could be loaded; the image load runs through
        // runSafely.
        if (currentUser != null) {
            userNameText.setText(currentUser.getTrimmedName());
            app.utils.AppUtils.runSafely(() -> UserImageLoader.loadUserImage(requireContext(), currentUser, userPhotoView));
        }
        if (postData != null) {
            commentInput.setText(postData.text);
            // The draft photo is a URI string decoded through MediaStore. If decoding throws, the
            // preview is never shown and selectedBitmap keeps its earlier value.
            if (postData.photo != null && !postData.photo.isEmpty()) {
                try {
                    selectedBitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), Uri.parse(postData.photo));
                    ViewUtils.show(photoView);
                    Glide.with(this).load(selectedBitmap).apply(new RequestOptions().fitCenter().transform(new RoundedCorners(ResourceUtils.resourcesDpToPx(getResources(), 8)))).into(photoImage);
                } catch (Exception e) {
                    Logger2.error(e);
                    e.printStackTrace();
                }
            }

            // The draft's city field is read as the media URI, so a restored value both shows a
            // frame preview and makes submitPost use PostingService.
            if (postData.city != null && !postData.city.isEmpty()) {
                try {
                    mediaUri = Uri.parse(postData.city);
                    showMediaPreview(mediaUri);
                } catch (Exception e) {
                    Logger2.error(e);
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public final void onUriSelected(Uri uri) {
        mediaUri = uri;
        showMediaPreview(mediaUri);
    }

    @Override
    public final void onImageSelected(Bitmap bitmap) {
        selectedBitmap = bitmap;
        if (selectedBitmap != null) {
            ViewUtils.show(photoView);

            Glide.with(this).load(selectedBitmap).apply(new RequestOptions().fitCenter().transform(new RoundedCorners(ResourceUtils.resourcesDpToPx(getResources(), 8)))).into(photoImage);

        }
    }

    /** The name app.dialog.ReportClickListener kind 5 (the sheet's send button) calls. */
    public final void sendComment() {
        submitPost();
    }

    /**
     * The route depends on the form state: a set mediaUri sends the linkified form and URI to
     * PostingService and closes the sheet. Otherwise, if LinkExtractor finds anything in the text,
     * SubmitPostTask fetches a preview before posting; if not, SubmitSimplePostTask posts at once.
     * The input is cleared right away in every case, since the tasks work from the text already
     * copied into postForm.
     */
    public final void submitPost() {
        String text = commentInput.getText().toString();

        postForm.text = text;

        // A picked GIF url also becomes the form's link url, while gif is always overwritten, with
        // an empty string when nothing was picked.
        if (!gifUrl.isEmpty()) {
            postForm.linkUrl = gifUrl;
        }
        postForm.gif = gifUrl;
        postForm.photoBitmap = selectedBitmap;

        if (mediaUri != null) {

            try {
                DialogFactory.dismissDialog(progressDialog);

                Intent intent = new Intent(getActivity(), PostingService.class);
                intent.setAction("com.example.hmo.bns.ACTION_START_FOREGROUND_ACTION");

                // Linkifying runs before the form is put in the intent, so the service receives
                // the rewritten text.
                linkifyPost(postForm);

                intent.putExtra("com.example.hmo.bns.KEY_POST_FORM", postForm);
                intent.putExtra("com.example.hmo.bns.KEY_POST_VIDEO_URI", mediaUri.toString());

                requireContext().startService(intent);
                dismiss();
            } catch (Exception e) {
                Logger2.warn(e);
            }

        } else {
            if (LinkExtractor.extractLinks(text).isEmpty()) {
                new SubmitSimplePostTask(postForm).execute();
            } else {
                new SubmitPostTask(postForm).execute();
            }
        }
        commentInput.setText("");
    }

    /**
     * All three lists scroll horizontally and show the same shared adapter.
     */
    public final void setupMediaList(RecyclerView layout) {
        layout.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        layout.setAdapter(mediaAdapter);
    }

    /**
     * Shows the image and video views, then loads one frame of the media. getVideoFrame returns
     * null on failure, in which case Glide shows the placeholder drawable; the toast appears only
     * if an exception reaches this method.
     */
    public final void showMediaPreview(Uri media) {
        Logger2.info("uri: " + media);

        ViewUtils.show(photoImage, photoView, videoView);
        try {
            Bitmap bitmap = getVideoFrame(requireContext(), media);
            Glide.with(this)
                    .asBitmap()
                    .load(bitmap)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_news_placeholder))
                    .apply(new RequestOptions().error(R.drawable.ic_news_placeholder))
                    .into(photoImage);
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Error retrieving bitmap", Toast.LENGTH_SHORT).show();
            Logger2.error(e);
            e.printStackTrace();
        }
    }

    /**
     * Keeps the typed text in the sheet's draft, so the draft that is handed on holds what the
     * user last wrote.
     */
    public final void saveDraft(String text) {
        // A missing draft is created here, so the text is kept even when the sheet was opened
        // without one.
        if (postData == null) {
            postData = new DraftPost();
        }
        postData.text = text;
    }

    /**
     * Adds this sheet with its own transaction, tagged with the class's canonical name, only while
     * its state is not saved. Any exception from the commit is swallowed, so a failed show is
     * silent.
     */
    public final void showSheet(FragmentManager fragmentManager) {
        try {
            if (!isStateSaved()) {
                fragmentManager.beginTransaction()
                        .add(this, this.getClass().getCanonicalName())
                        .commit();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Fresh user search for a mention query. It clears loadedIds and replaces the suggestion list.
     * page is shared with LoadMoreTask and is reset here so the search starts at the first page.
     */
    public final class RefreshTask extends AsyncTask<Void, Void, List<User>> {

        public final String query;

        public RefreshTask(String query) {
            this.query = query;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            ViewUtils.show(userTagsView);
            loadedIds.clear();
            page = 0;
        }

        @Override
        public final List<User> doInBackground(Void... voids) {
            // Reads page after onPreExecute has reset it, so a fresh search always asks for page
            // 0.
            return SocialApi.searchUsersType2(getActivity(), query, page);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);

            // On a null or empty result the old suggestions stay on screen and page stays at 0.
            if (users != null && !users.isEmpty()) {
                page++;
                ViewUtils.show(userTagsView);

                // replace the list and redraw it
                userTagAdapter.users.clear();
                userTagAdapter.users.addAll(users);
                userTagAdapter.notifyDataSetChanged();

                for (User user : users) {
                    loadedIds.add(user.userId);
                }
            }
        }
    }

    /**
     * Posts text that contains links: it fetches a preview for linkUrl, copies its fields into the
     * form, linkifies the text and creates the post, all in the background. linkifyPost therefore
     * reads the mention maps off the main thread.
     */
    public final class SubmitPostTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final PostForm form;

        public SubmitPostTask(PostForm form) {
            this.form = form;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            // The preview is used at once, so this relies on fetchLinkPreview returning an object;
            // its url replaces any GIF url set in form.linkUrl.
            linkPreview = SocialApi.fetchLinkPreview(linkUrl);
            form.linkUrl = linkPreview.url;
            form.linkTitle = linkPreview.title;
            form.linkPhoto = linkPreview.image;
            form.linkDescription = linkPreview.description;
            linkifyPost(form);
            return SocialApi.createPost(getActivity(), form);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            try {
                DialogFactory.dismissDialog(progressDialog);

                if (response != null) {

                    // Success statuses build a local post and close the sheet. A fatal error calls
                    // onFailure and shows an error dialog through the parent fragment manager. An
                    // invalid session and any other status do nothing here beyond clearing the
                    // input below.
                    switch (response.status) {
                        case API_REQUEST_SUCCESS:
                        case HTTP_SUCCESS:
                            // Without a loaded user no local post is built and the sheet stays
                            // open.
                            if (currentUser != null) {
                                // The reply data is cast to TimestampedText: its timestamp becomes
                                // the post id and its text the photo. A failed cast reaches the
                                // outer catch and is only logged, leaving the sheet open.
                                TimestampedText timestamped = (TimestampedText) response.data;
                                Post2 post = new Post2();
                                post.isDeleted = true;
                                post.postType = PostType.POST;
                                post.author = currentUser;
                                post.id = timestamped.timestamp;
                                post.caption = post.text = form.text;
                                post.photo = timestamped.text;
                                post.createdAt = Calendar.getInstance().getTimeInMillis();

                                // The same LinkExtractor list is parsed for an id and type and
                                // also stored as the post's hashtags.
                                ArrayList<String> hashtags = LinkExtractor.extractLinks(form.text);
                                // With a photo in the reply, or one of the other two flags set,
                                // the form's link is attached. Otherwise parseIdAndType decides: a
                                // pair marks the post pinned with its id and category, and no pair
                                // attaches the link as well.
                                if (post.isSponsored || !post.getPhoto().isEmpty() || post.isReported) {
                                    if (linkPreview != null) {
                                        PostLink link = new PostLink();
                                        link.url = form.linkUrl;
                                        link.title = form.linkTitle;
                                        link.image = form.linkPhoto;
                                        link.domain = UrlUtils.extractDomain(form.linkUrl);

                                        post.link = link;
                                        post.hashtags = hashtags;
                                    }
                                } else {

                                    Pair<Long, PostType> pair = AppUtils.parseIdAndType(hashtags);
                                    if (pair != null) {
                                        post.isPinned = true;
                                        post.updatedAt = pair.first;
                                        post.category = pair.second;
                                    } else {
                                        post.isPinned = false;
                                        if (linkPreview != null) {
                                            PostLink link = new PostLink();
                                            link.url = form.linkUrl;
                                            link.title = form.linkTitle;
                                            link.image = form.linkPhoto;
                                            link.domain = UrlUtils.extractDomain(link.url);
                                            post.link = link;
                                            post.hashtags = hashtags;
                                        }
                                    }
                                }

                                if (listener != null) {
                                    listener.onPostCreated(post);
                                }

                                // The sheet closes only after the listener has been given the
                                // post.
                                dismiss();
                            }
                            break;

                        case API_REQUEST_FATAL_ERROR:
                            if (listener != null) {
                                listener.onFailure();
                            }
                            String message = response.message;
                            ErrorDialogFragment.newInstance(getString(R.string.error_fatal), message).showDialog(getParentFragmentManager());
                            break;

                        case API_REQUEST_INVALID_SESSION:
                            break;
                    }
                }
                // Clears the input for every reply, including failures and a null response.
                commentInput.setText("");
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Rewrites form.text in three passes: mentions into user links, then #tokens into tag links,
     * then newlines into "<br/>". Mentions and hashtags are replaced with the same arithmetic:
     * keys are sorted ascending, and each start is the original index minus the lengths of the
     * earlier replaced values plus the lengths of the links already inserted.
     */
    public final void linkifyPost(PostForm form) {
        String text = form.text;
        List<Integer> keys = new ArrayList<>(userTags.keySet());
        Collections.sort(keys);

        if (!keys.isEmpty()) {
            int i = DEFAULT_MODE, offset = DEFAULT_MODE;
            for (int j = DEFAULT_MODE; j < keys.size(); j++) {
                Integer key = keys.get(j);
                String value

                        = userTags.get(key);
                if (value != null) {
                    if (value.startsWith("@")) {
                        User user = taggedUsers.get(key);
                        if (user != null) {
                            // Example with "hi @ann @bo x" and keys 3 ("@ann ") and 8 ("@bo ").
                            // The first start is 3 - 0 + 0 = 3 and five characters are replaced by
                            // a link of, say, 20 characters. The second start is 8 - 5 + 20 = 23,
                            // which is 3 plus 20, the '@' position after the first swap.
                            int start = key - i + offset;

                            String link = AppHelper.buildUserLink(user);

                            // The cut covers value.length() characters, so the trailing space
                            // inserted with the mention is replaced by the link too.
                            text = text.substring(DEFAULT_MODE, start) + link + text.substring(start + value.length());
                            offset += link.length();
                        }
                    }

                    i += value.length();
                }
            }
        }

        // Line breaks become "<br/>" only after the hashtag scan below, so a break splits words.
        if (text != null) {
            form.text = text;
        }

        // hashtags
        String newContent = form.text;
        // The map is rebuilt from scratch, so tags from an earlier submit never leak into this
        // one.
        hashtags.clear();

        StringBuilder content = new StringBuilder();
        int lastEntryStartPosition = -1;

        // Splits the text only at spaces and newlines, so punctuation stays in the token: in "a
        // #go, b" the tag is "#go," at index 2. The map entry is overwritten as the token grows,
        // "#", "#g", "#go", "#go,", leaving the full token.
        for (int i = DEFAULT_MODE; i < newContent.length(); i++) {
            if (newContent.charAt(i) != ' ' && newContent.charAt(i) != '\n') {
                // The start index is remembered only when '#' opens a token, so a '#' inside a
                // word does not begin a tag.
                if (newContent.charAt(i) == '#' && content.toString().isEmpty()) {
                    lastEntryStartPosition = i;
                }

                content.append(newContent.charAt(i));
                if (content.toString().charAt(DEFAULT_MODE) == '#') {
                    hashtags.put(lastEntryStartPosition, content.toString());
                }
            } else {
                if (!content.toString().isEmpty()) {
                    content = new StringBuilder();
                    lastEntryStartPosition = -1;
                }
            }
        }

        List<Integer> keys2 = new ArrayList<>(hashtags.keySet());
        Collections.sort(keys2);

        if (!keys2.isEmpty()) {
            int lengthPreviousItems = DEFAULT_MODE, offset = DEFAULT_MODE;
            for (int i = DEFAULT_MODE; i < keys2.size(); i++) {
                Integer key = keys2.get(i);
                String value

                        = hashtags.get(key);
                if (value != null) {
                    if (value.startsWith("#")) {
                        // Same offset arithmetic as the mention pass. Indices refer to newContent
                        // after the mention links were inserted, because the scan ran on that
                        // text.
                        int start = key - lengthPreviousItems + offset;

                        String link = AppHelper.buildLink(value);
                        String repl = newContent.substring(DEFAULT_MODE, start) + link + newContent.substring(start + value.length());

                        newContent = repl;
                        offset += link.length();
                    }

                    lengthPreviousItems += value.length();
                }
            }
        }

        // Done last, so the scan above treats a newline as a separator rather than as part of a
        // tag.
        form.text = newContent.replace("\n", "<br/>");
    }

    /**
     * Returns the sync frame nearest 1000 microseconds into the media, or null if the source
     * cannot be read. The retriever is released in finally on both paths, and its release is
     * wrapped because it can throw IOException.
     */
    public static Bitmap getVideoFrame(Context context, Uri videoUri) {

        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, videoUri);
            bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Posts text without a preview fetch: only linkifyPost runs before createPost, so the form's
     * link fields keep whatever LinkPreviewTask or an earlier submit left in them.
     */
    public final class SubmitSimplePostTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final PostForm form;

        public SubmitSimplePostTask(PostForm form) {
            this.form = form;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            linkifyPost(form);
            return SocialApi.createPost(getActivity(), form);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            try {
                DialogFactory.dismissDialog(progressDialog);
                if (response != null) {
                    // The same status handling as SubmitPostTask, except that every exception
                    // while building the local post is swallowed inside, so the sheet quietly
                    // stays open.
                    switch (response.status) {
                        case API_REQUEST_FATAL_ERROR:
                            if (listener != null) {
                                listener.onFailure();
                            }
                            String message = response.message;
                            ErrorDialogFragment.newInstance(getString(R.string.error_fatal), message).showDialog(getParentFragmentManager());
                            break;
                        case HTTP_SUCCESS:
                        case API_REQUEST_SUCCESS:
                            if (currentUser != null) {
                                try {
                                    TimestampedText timestarmp = (TimestampedText) response.data;
                                    Post2 post = new Post2();
                                    post.isDeleted = true;
                                    post.postType = PostType.POST;
                                    post.author = currentUser;
                                    post.id = timestarmp.timestamp;
                                    post.caption = post.text = form.text;
                                    post.photo = timestarmp.text;
                                    post.createdAt = Calendar.getInstance().getTimeInMillis();

                                    ArrayList<String> hashtags = LinkExtractor.extractLinks(form.text);
                                    // Here the link's url comes from the form while its title,
                                    // image and domain come from the linkPreview field. No
                                    // hashtags are stored on the post in either branch.
                                    if (post.isSponsored || !post.getPhoto().isEmpty() || post.isReported) {
                                        if (linkPreview != null) {
                                            PostLink link = new PostLink();
                                            link.url = form.linkUrl;
                                            link.title = linkPreview.title;
                                            link.image = linkPreview.image;
                                            link.domain = UrlUtils.extractDomain(linkPreview.url);

                                            post.link = link;
                                        }
                                    } else {
                                        Pair<Long, PostType> pair = AppUtils.parseIdAndType(hashtags);
                                        if (pair == null) {
                                            post.isPinned = false;
                                        } else {
                                            post.isPinned = true;
                                            post.updatedAt = pair.first;
                                            post.category = pair.second;
                                        }
                                    }

                                    if (listener != null) {
                                        listener.onPostCreated(post);
                                    }
                                    dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The input is cleared whatever the status was.
                commentInput.setText("");
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Fetches a preview for one URL and copies it into postForm, with the given url rather than
     * the preview's. The preview card is shown only when the returned preview has a non-empty url,
     * and the image load runs through runSafely.
     */
    public final class LinkPreviewTask extends AsyncTask<Void, Void, LinkPreview> {

        public final String url;
        // The sheet this task fills; the preview image loader reads it from the task.
        public final CommentFormSheet sheet = CommentFormSheet.this;

        public LinkPreviewTask(String url) {
            this.url = url;
        }

        @Override
        public final LinkPreview doInBackground(Void... voids) {
            linkPreview = SocialApi.fetchLinkPreview(url);
            return linkPreview;
        }

        @Override
        public final void onPostExecute(LinkPreview response) {
            super.onPostExecute(response);

            // The handler dereferences the response directly, so a null preview reaches the later
            // field reads.
            linkPreview = response;
            postForm.linkUrl = url;
            postForm.linkTitle = response.title;
            postForm.linkPhoto = response.image;
            postForm.linkDescription = response.description;

            if (!linkPreview.url.isEmpty()) {
                ViewUtils.show(linkPreviewView);

                linkTitleText.setText(linkPreview.title);
                app.utils.AppUtils.runSafely(() -> {

                    try {
                        Glide.with(requireContext()).load(response.image).apply(new RequestOptions().centerCrop().theme(new ContextThemeWrapper(requireContext(), R.style.AppTheme).getTheme())).into(linkPhotoView);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }

                });
            }
        }
    }

    /**
     * Fetches the next page for the same query and appends it, leaving page, loadedIds and the
     * list as RefreshTask left them when the result is empty.
     */
    public final class LoadMoreTask extends AsyncTask<Void, Void, List<User>> {
        public final String query;

        public LoadMoreTask(String query) {
            this.query = query;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<User> doInBackground(Void... voids) {
            // Flagged as soon as the request starts and cleared in onPostExecute, whatever the
            // result.
            isLoading.set(true);
            return SocialApi.searchUsersType2(getActivity(), query, page);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            isLoading.set(false);

            if (users != null && !users.isEmpty()) {

                page++;
                ViewUtils.show(userTagsView);

                // append the page and notify the inserted range
                int size = userTagAdapter.users.size();
                userTagAdapter.users.addAll(users);
                userTagAdapter.notifyItemRangeInserted(size, users.size());

                for (User user : users) {
                    loadedIds.add(user.userId);
                }
            } else {
                // Only empty or null pages are counted; page is not advanced, so the next call
                // asks for the same page again.
                emptyPages++;
            }
        }
    }

    /**
     * Stores the draft under the key onCreate reads; a null draft is allowed and leaves postData
     * null.
     */
    public static CommentFormSheet newInstance(DraftPost data) {
        CommentFormSheet fragment = new CommentFormSheet();

        Bundle bundle = new Bundle();
        bundle.putSerializable("com.example.hmo.bns.KEY_POST_DATA", data);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Loads GIFs, big emojis or stickers (types 0, 1 and 2 from the buttons) into the shared
     * adapter. The result always toggles the GIF status view and GIF list, whatever the type, and
     * the list must not be null.
     */
    public final class MediaLoadTask extends AsyncTask<Void, Void, List<EmojiItem>> {

        public final int mediaType;
        public final String query;

        public MediaLoadTask(int mediaType, String query) {
            this.mediaType = mediaType;
            this.query = query;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<EmojiItem> doInBackground(Void... voids) {
            return SocialApi.getStickers(mediaType, query);
        }

        @Override
        public final void onPostExecute(List<EmojiItem> mediaItems) {
            super.onPostExecute(mediaItems);

            if (!mediaItems.isEmpty()) {
                ViewUtils.hide(gifsStatusView);
                ViewUtils.show(gifsRecycler);

                mediaAdapter.setItems(mediaItems);
            } else {
                ViewUtils.show(gifsStatusView);
                ViewUtils.hide(gifsRecycler);

            }
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The shown listener and back-key handling are both attached to the dialog before it is
        // returned.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Once the sheet is shown it is made non-hideable, the input is focused and the keyboard
        // opened. Half a second later the sheet is expanded, after the keyboard has started to
        // resize the window.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);

            if (bottomSheet != null) {
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                behaviour.setHideable(false);

                commentInput.requestFocus();
                ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput, 0);

                new Handler().postDelayed(() -> {
                    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                }, 500);

            }
        });

        // Back presses are consumed until the key is released; on release the sheet is set hidden
        // and the dialog dismissed, then false is returned.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }

                ((BottomSheetDialog) d).getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            return false;
        });
        return dialog;
    }

}
