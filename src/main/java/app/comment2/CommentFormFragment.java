/*
 * A bottom sheet for writing a comment or a reply on a post. It can be prefilled with @mentions
 * and has GIF, emoji and sticker panels, an image picker and a user-tag search list. onCreate
 * reads a CommentFormBundle that newInstance stored in the arguments. onViewCreated binds the
 * views, fills the shared form with the post id, type and parent comment, and writes the mentions
 * into the input, recording each one's start offset. publish copies the input into the form and
 * starts a background task; there prepareText turns mentions and hashtags into anchor markup
 * before the comment is sent, and on success a local Comment goes to OnCommentSavedListener and
 * the sheet is dismissed.
 */
package app.comment2;

import status.ResultCodes;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import api.SocialApi;
import app.adapter.GifAdapter;
import app.dialog2.ErrorDialogFragment;
import app.dialog.ImagePickerDialogFragment;
import app.friends.SuccessTagDialog;
import app.input.ActionCallback;
import logging.Logger2;
import app.menu.UserTagAdapter;
import app.model.ElteLorResponse;
import app.model.Comment;
import app.model.LinkPreview;
import app.model.PostType;
import app.model.User;
import app.ui.LinkExtractor;
import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import app.dispatch.ViewClickDispatcher;

public class CommentFormFragment extends BottomSheetDialogFragment implements ImagePickerDialogFragment.ImageSelectedListener {
    public static final int DEFAULT_VALUE = 0;
    public ImageView removeImageView;
    public View linkPreviewView;
    public View photoView;
    public View userTagsView;
    public Dialog uploadDialog;
    public GifAdapter gifAdapter;
    public UserTagAdapter userTagAdapter;
    public OnCommentSavedListener commentSavedListener;
    public long postId;
    public PostType postType;
    public User currentUser;
    public RefreshCommentsTask refreshTask;
    public Comment parentComment;
    public CommentFormBundle formBundle;
    public View rootView;
    public EditText commentInput;
    public TextInputEditText gifSearchInput;
    public Button publishButton;
    public ImageView gifButton;
    public ImageView emojiButton;
    public ImageView stickersButton;
    public ImageView pickerButton;
    public View emojiLayout;
    public View gifLayout;
    public View stickerLayout;
    public View bigEmojiLayout;
    public View gifsStatusView;
    public View closeGifsButton;
    public View closeStickersButton;
    public View closeBigEmojisButton;
    public RecyclerView gifList;
    public RecyclerView bigEmojiList;
    public RecyclerView stickerList;
    public RecyclerView userTagsRecycler;
    public TextView userNameText;
    public TextView linkTitleText;
    public ImageView userPhotoImage;
    public ImageView linkPhotoImage;
    public ImageView photoImage;
    // The same views under the names that the panel buttons' handlers read.
    public View emojisLayout;
    public View gifsLayout;
    public View stickersLayout;
    public View bigEmojisLayout;
    public TextInputEditText gifsSearchInput;
    public RecyclerView gifsRecycler;
    public RecyclerView bigEmojisRecycler;
    public RecyclerView stickersRecycler;
    public ImageView userPhotoView;
    /**
     * Start offset of each mention in the input text mapped to the mention text, '@' included.
     * onViewCreated fills it, and prepareText and detectMentionsAuto read it, so the keys are only
     * right while the text before each mention is unchanged.
     */
    public final HashMap<Integer, String> mentionNames = new HashMap<>();
    /**
     * Start offset of each hashtag word mapped to the word. prepareText clears and rebuilds it on
     * every run, so it holds nothing between sends.
     */
    public final HashMap<Integer, String> hashtagNames = new HashMap<>();
    /**
     * Uses the same offsets as keys as mentionNames. The user found here supplies the public key
     * and name that prepareText writes into the link.
     */
    public final HashMap<Integer, User> mentionUsersByPos = new HashMap<>();
    /**
     * Set to true by a user-search task when its background request starts and back to false when
     * it finishes; RefreshCommentsTask also clears it before it begins.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Ids of every user that the search tasks have added to the tag list since the last refresh;
     * RefreshCommentsTask.onPreExecute empties it.
     */
    public final HashSet loadedUserIds = new HashSet<>();
    /**
     * The single form object that every publish task sends. onViewCreated sets its post fields
     * once, and publish overwrites its text and media tag on each call.
     */
    public final CommentForm form = new CommentForm();
    public AbstractMap.SimpleEntry pendingEntry = null;
    /**
     * Counts search pages that came back null or empty; only AppendCommentsTask increments it.
     */
    public int emptyPageCount = 0;
    /**
     * Starts at -1 because each search task increments it before the request. A fresh search
     * therefore asks for page 0, and each append asks for the next page.
     */
    public int currentPage = -1;
    public String pendingQuery = "";
    public int displayMode = 2;
    /**
     * URL of the chosen GIF, or empty when there is none. publish copies it into form.tag, and the
     * remove-image button resets it.
     */
    public String mediaPath = "";
    public ArrayList<User> usersToMention = new ArrayList<>();
    /**
     * URL whose preview PublishCommentWithLinkTask fetches before it sends the comment.
     */
    public String linkUrl = "";
    /**
     * Starts as an empty preview rather than null, so both success handlers can read its title,
     * url and image even when no preview was fetched.
     */
    public LinkPreview linkPreview = new LinkPreview();
    /**
     * Held at false while onViewCreated writes the mentions into the input, and set back to true
     * afterwards. If that block throws, it stays false.
     */
    public boolean watchText = true;

    /**
     * Replaces the mentions with user links and the hashtags with hashtag links
     * and turns line breaks into HTML breaks.
     */
    public static void prepareText(CommentFormFragment fragment, CommentForm form) {
        Logger2.debug(form.toString());
        String text = form.text;
        // Keys are sorted so that mentions are replaced from left to right; the running offset
        // shift below only holds in ascending order.
        ArrayList<Integer> mentionKeys = new ArrayList<>(fragment.mentionNames.keySet());
        Collections.sort(mentionKeys);
        if (!mentionKeys.isEmpty()) {
            int removed = 0;
            int added = 0;
            for (int index = 0; index < mentionKeys.size(); index++) {
                int position = mentionKeys.get(index);
                String name = fragment.mentionNames.get(position);
                if (name != null) {
                    if (name.startsWith("@")) {
                        User user = fragment.mentionUsersByPos.get(position);
                        if (user != null) {
                            // Maps an offset in the original text to the rewritten text. Example:
                            // "@Ann @Bob hi" has mentions at 0 and 5. The first link, of length L,
                            // replaces 4 characters, so removed becomes 4 and added becomes L, and
                            // the second mention starts at 5 - 4 + L, just after the first link
                            // and its space.
                            int start = position - removed + added;
                            String link = userLink(user);
                            text = text.substring(0, start) + link + text.substring(name.length() + start);
                            added += link.length();
                        }
                    }
                    // removed adds up the original length of every mention name passed, whether or
                    // not a link was inserted for it.
                    removed = name.length() + removed;
                }
            }
        }
        Logger2.debug("input: " + form.text);
        if (text != null) {
            // Line breaks stay as they are until the end, so both spaces and breaks split words
            // below.
            form.text = text;
        }
        String html = form.text;
        fragment.hashtagNames.clear();
        // collect the words starting with '#' by their start position
        StringBuilder word = new StringBuilder();
        int wordStart = 0;
        for (int i = 0; i < html.length(); i++) {
            if (html.charAt(i) != ' ' && html.charAt(i) != '\n') {
                // wordStart is only set when '#' opens a word. In "a#b", the '#' sits inside a
                // word and does not begin a hashtag.
                if (html.charAt(i) == '#' && word.toString().isEmpty()) {
                    wordStart = i;
                }
                word.append(html.charAt(i));
                if (word.toString().charAt(0) == '#') {
                    fragment.hashtagNames.put(wordStart, word.toString());
                }
            } else if (!word.toString().isEmpty()) {
                word = new StringBuilder();
                // Resets the word at each space or newline. Anchor markup left by the mention pass
                // contains spaces, so it splits into words that do not start with '#'.
                wordStart = -1;
            }
        }
        // Hashtags are replaced with the same left-to-right offset shift used for mentions above.
        ArrayList<Integer> hashtagKeys = new ArrayList<>(fragment.hashtagNames.keySet());
        Collections.sort(hashtagKeys);
        if (!hashtagKeys.isEmpty()) {
            int removed = 0;
            int added = 0;
            for (int index = 0; index < hashtagKeys.size(); index++) {
                int position = hashtagKeys.get(index);
                String tag = fragment.hashtagNames.get(position);
                if (tag != null) {
                    if (tag.startsWith("#")) {
                        int start = position - removed + added;
                        String link = hashtagLink(tag);
                        html = html.substring(0, start) + link + html.substring(tag.length() + start);
                        added += link.length();
                    }
                    removed = tag.length() + removed;
                }
            }
        }
        // Newlines become HTML breaks only at the end, because the hashtag scan above needs them
        // as word separators.
        form.text = html.replace("\n", "<br/>");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments exist when the fragment was built with newInstance, which stores the bundle
        // under this same key.
        Bundle arguments = getArguments();
        if (arguments != null) {
            formBundle = (CommentFormBundle) arguments.getSerializable("com.example.hmo.bns.KEY_COMMENT_FORM_BUNDLE");
            Logger2.debug(formBundle.toString());
            CommentFormBundle bundleData = formBundle;
            postId = bundleData.postId;
            postType = bundleData.postType;
            parentComment = bundleData.commentReplay;
            // The field refers to the bundle's own list, so adding the parent's author in
            // onViewCreated also changes the bundle.
            usersToMention = bundleData.userToMention;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_form_comment, container, false);
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        // Setting adjust-resize on both the dialog window and the activity window lets the
        // keyboard shrink the sheet instead of covering the input. requireNonNull throws if the
        // fragment has no dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // commentInput is bound in onViewCreated, which runs before onResume, so the input is
        // focused each time the sheet resumes.
        commentInput.requestFocus();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentUser = User.loadUser(getActivity());
        CommentForm commentForm = form;
        commentForm.postId = postId;
        commentForm.postType = postType;
        Comment parent = parentComment;
        if (parent != null) {
            // Only replies set subComment, to the parent comment's id; a top-level comment keeps
            // the form's default.
            commentForm.subComment = parent.commentId;
        }
        rootView = view.findViewById(R.id.root);
        publishButton = (Button) view.findViewById(R.id.btnPublish);
        TextInputLayout inputLayout = (TextInputLayout) view.findViewById(R.id.lyInputComment);
        gifButton = (ImageView) view.findViewById(R.id.imgGif);
        emojiButton = (ImageView) view.findViewById(R.id.imgEmoji);
        stickersButton = (ImageView) view.findViewById(R.id.imgStickers);
        pickerButton = (ImageView) view.findViewById(R.id.imgPicker);
        emojiLayout = view.findViewById(R.id.layoutParentEmojis);
        gifLayout = view.findViewById(R.id.layoutGifs);
        stickerLayout = view.findViewById(R.id.layoutStickers);
        bigEmojiLayout = view.findViewById(R.id.layoutBigEmojis);
        gifsStatusView = view.findViewById(R.id.textViewStatusGifs);
        gifList = (RecyclerView) view.findViewById(R.id.rvChatMessageGifs);
        bigEmojiList = (RecyclerView) view.findViewById(R.id.rvChatMessageBigEmojis);
        stickerList = (RecyclerView) view.findViewById(R.id.rvChatMessageStickers);
        gifSearchInput = (TextInputEditText) view.findViewById(R.id.editTextGifsSearch);
        closeGifsButton = view.findViewById(R.id.imageViewCloseGifs);
        userPhotoImage = (ImageView) view.findViewById(R.id.imgUserPhoto);
        userNameText = (TextView) view.findViewById(R.id.txtUserName);
        closeStickersButton = view.findViewById(R.id.imageViewCloseStickers);
        closeBigEmojisButton = view.findViewById(R.id.imageViewCloseBigEmojis);
        photoImage = (ImageView) view.findViewById(R.id.imgPhoto);
        removeImageView = (ImageView) view.findViewById(R.id.removeImage);
        photoView = view.findViewById(R.id.viewPhoto);
        linkTitleText = (TextView) view.findViewById(R.id.txtViewLinkTitle);
        linkPhotoImage = (ImageView) view.findViewById(R.id.imgViewLinkPhoto);
        linkPreviewView = view.findViewById(R.id.viewLinkPreview);
        userTagsRecycler = (RecyclerView) view.findViewById(R.id.rvUserTags);
        userTagsView = view.findViewById(R.id.viewUserTags);
        commentInput = inputLayout.getEditText();
        // These aliases are set only after the lookups above, so they point to the same views.
        emojisLayout = emojiLayout;
        gifsLayout = gifLayout;
        stickersLayout = stickerLayout;
        bigEmojisLayout = bigEmojiLayout;
        gifsSearchInput = gifSearchInput;
        gifsRecycler = gifList;
        bigEmojisRecycler = bigEmojiList;
        stickersRecycler = stickerList;
        userPhotoView = userPhotoImage;
        ImageView videoPicker = (ImageView) view.findViewById(R.id.videoPicker);
        // The emoji panel and the video picker start hidden.
        ViewUtils.hide(emojiLayout, videoPicker);
        // One adapter serves all three horizontal lists, and tapping an item calls onGifSelected.
        // It must exist before setupHorizontalList runs, because that method reads this field.
        gifAdapter = new GifAdapter(this::onGifSelected);
        setupHorizontalList(gifList);
        setupHorizontalList(bigEmojiList);
        setupHorizontalList(stickerList);
        // Results of the user search fill this vertical list, which the two search tasks append to
        // or replace.
        userTagAdapter = new UserTagAdapter(new ActionCallback(1, this));
        RecyclerView tagsRecycler = userTagsRecycler;
        tagsRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        userTagsRecycler.setAdapter(userTagAdapter);
        userTagsRecycler.addOnScrollListener(new InfiniteScrollListener(this));
        commentInput.setLinkTextColor(Color.parseColor("#FFE81C1C"));
        commentInput.setOnFocusChangeListener(new FocusChangeListener(this));
        commentInput.addTextChangedListener(new MentionTextWatcher(this));
        gifSearchInput.addTextChangedListener(new SearchTextWatcher(this));
        gifButton.setOnClickListener(new ClickHandler(0, this));
        emojiButton.setOnClickListener(new MultiClickListener(0, this));
        stickersButton.setOnClickListener(new ActionClickListener(0, this));
        // The keyboard is hidden and focus cleared before the picker opens, so it does not cover
        // the picker. This fragment implements the picker's listener interface.
        pickerButton.setOnClickListener(v -> {
            AppUtils.hideKeyboardFrom(requireActivity(), commentInput);
            commentInput.clearFocus();
            ViewUtils.hide(emojiLayout);
            new ImagePickerDialogFragment().showDialog(getChildFragmentManager());
        });
        // Each close button, whether for GIFs, big emojis or stickers, hides the whole emoji
        // layout.
        closeGifsButton.setOnClickListener(v -> ViewUtils.hide(emojiLayout));
        closeBigEmojisButton.setOnClickListener(v -> ViewUtils.hide(emojiLayout));
        closeStickersButton.setOnClickListener(v -> ViewUtils.hide(emojiLayout));
        // Both mediaPath and form.photo are cleared, since publish copies mediaPath into the
        // form's tag and a stale value would be sent again.
        removeImageView.setOnClickListener(v -> {
            mediaPath = "";
            form.photo = null;
            ViewUtils.hide(photoView);
        });
        publishButton.setOnClickListener(v -> publish());
        User user = currentUser;
        if (user != null) {
            userNameText.setText(user.getTrimmedName());
            // Glide loads the user's photo, cropped to a circle, with a placeholder until it
            // arrives.
            AppUtils.runSafely(() -> Glide.with(this).load(currentUser.photo).circleCrop()
                    .placeholder(R.drawable.ic_pic_placeholder).into(userPhotoImage));
        }
        try {
            watchText = false;
            ArrayList<User> users = usersToMention;
            if (users != null) {
                Comment replyTo = parentComment;
                // The parent's author is put first only when the reply target is not marked edited
                // and is not already in the list. Comments built by the success handlers are
                // marked edited, so replying to one of those adds no author.
                if (replyTo != null && !replyTo.edited && !users.contains(replyTo.user)) {
                    usersToMention.add(0, parentComment.user);
                }
                // put each user to mention at the start of the input, one after another
                int position = 0;
                for (int i = 0; i < usersToMention.size(); i++) {
                    User mentioned = usersToMention.get(i);
                    String mention = "@" + mentioned.getNameWithoutSpaces();
                    mentionNames.put(position, mention);
                    mentionUsersByPos.put(position, mentioned);
                    commentInput.setText(commentInput.getText().toString() + mention + " ");
                    position = position + mention.length() + 1;
                }
            }
            if (!mentionNames.isEmpty()) {
                // Colours the mentions just written, using the offsets recorded above.
                detectMentionsAuto(commentInput.getEditableText());
            }
            // In notify mode the comment is sent straight away with the prefilled text, and the
            // sheet's root is hidden below.
            if (formBundle.notify) {
                publish();
            }
            watchText = true;
        } catch (Exception e) {
            // Any failure here is only logged, and the sheet still appears; watchText then stays
            // false.
            Logger2.error(e);
        }
        if (formBundle.notify) {
            ViewUtils.hide(rootView);
        } else {
            ViewUtils.show(rootView);
        }
    }

    /**
     * Link markup of a mentioned user in the comment text: a linked text opens the profile of
     * the public key it links to (see ConversationListener.onLinkClicked).
     */
    public static String userLink(User user) {
        return "<a href=\"" + user.publicKey + "\">@" + user.getNameWithoutSpaces() + "</a>";
    }

    /**
     * Link markup of a hashtag in the comment text: a link that starts with # opens the search.
     */
    public static String hashtagLink(String tag) {
        return "<a href=\"" + tag + "\">" + tag + "</a>";
    }

    /**
     * A GIF picked from the panel is sent as the comment's media and the panel closes.
     */
    public final void onGifSelected(app.model.EmojiItem gif) {
        mediaPath = gif.url;
        ViewUtils.hide(emojiLayout);
        // The GIF is sent together with whatever text is in the input at this moment.
        publish();
    }

    /** The name app.listeners2.ActionClickListener kind 1 (the form's send button) calls. */
    public final void postComment() {
        publish();
    }

    /**
     * Reads the raw input, and prepareText rewrites it later on the task's background thread. The
     * link variant is chosen whenever LinkExtractor finds a URL in the text; it fetches a preview
     * before sending. Both tasks send the same form object.
     */
    public final void publish() {
        String text = commentInput.getText().toString();
        CommentForm commentForm = form;
        commentForm.text = text;
        // The media tag carries the GIF URL, or an empty string when there is none.
        commentForm.tag = mediaPath;
        if (LinkExtractor.extractUrls(text).isEmpty()) {
            new PublishCommentTask(form).execute();
        } else {
            new PublishCommentWithLinkTask(form).execute();
        }
    }

    public final void showSafely(FragmentManager manager) {
        try {
            // The fragment is added only when it is not already attached, with the canonical class
            // name as its tag. Committing while allowing state loss lets this run after the
            // activity has saved its state; any exception is swallowed.
            if (!isAdded()) {
                manager.beginTransaction().add(this, getClass().getCanonicalName()).commitAllowingStateLoss();
            }
        } catch (Exception ignored) {
        }
    }

    /** The same as showSafely, under the name the comment rows call. */
    public final void show(FragmentManager manager) {
        showSafely(manager);
    }

    public static CommentFormFragment newInstance(CommentFormBundle formBundle) {
        CommentFormFragment fragment = new CommentFormFragment();
        Bundle bundle = new Bundle();
        // Stored under the key that onCreate reads back.
        bundle.putSerializable("com.example.hmo.bns.KEY_COMMENT_FORM_BUNDLE", formBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onImageSelected(Bitmap img) {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast confirms that the superclass built a bottom-sheet dialog. Listeners for showing
        // and for key presses receive this fragment.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(this));
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    public final void detectMentionsAuto(Editable s) {
        Logger2.debug("detectMentionsAuto");
        // Each mention starting with '@' whose second character is not a newline gets a red
        // foreground span over its recorded range. Spans are exclusive at both ends, so text typed
        // right next to a mention is not coloured. Every key must be a valid offset in s, because
        // setSpan rejects ranges past the end.
        for (Integer key : mentionNames.keySet()) {
            String name = mentionNames.get(key);
            if (name != null) {
                Object what = name.startsWith("@") && !name.startsWith("\n", 1) ? new ForegroundColorSpan(Color.RED)
                        : new SpannableStringBuilder(name);
                int start = key;
                s.setSpan(what, start, name.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void setupHorizontalList(RecyclerView recyclerView) {
        // A horizontal linear layout is used, and the shared gifAdapter is attached, so that field
        // must be set before this is called.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(gifAdapter);
    }

    /**
     * Fetches the next page of users for the query and appends it to the tag list. The page
     * counter is incremented in the background before the request: after a refresh that used page
     * 0, this asks for page 1.
     */
    public final class AppendCommentsTask extends AsyncTask<Void, Void, List<User>> {
        public final String query;

        @Override
        protected final List<User> doInBackground(Void... voids) {
            currentPage++;
            loadingFlag.set(true);
            return SocialApi.searchUsersType2(getActivity(), query, currentPage);
        }

        @Override
        protected final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loadingFlag.set(false);
            if (users != null && !users.isEmpty()) {
                ViewUtils.show(userTagsView);
                UserTagAdapter adapter = userTagAdapter;
                // The old size is taken before addAll so the insert notice starts at the first new
                // row. Example: 20 rows plus 10 new ones gives an insert at 20 with a count of 10.
                int size = adapter.users.size();
                adapter.users.addAll(users);
                adapter.notifyItemRangeInserted(size, users.size());
                for (User user : users) {
                    loadedUserIds.add(user.userId);
                }
            } else {
                // A null or empty page leaves the list unchanged and only increments
                // emptyPageCount.
                emptyPageCount++;
            }
        }

        public AppendCommentsTask(String query) {
            this.query = query;
        }
    }

    /**
     * Starts a new user search: onPreExecute resets the paging state on the UI thread, and the
     * first page then replaces the whole list.
     */
    public final class RefreshCommentsTask extends AsyncTask<Void, Void, List<User>> {
        public final String query;

        @Override
        protected final List<User> doInBackground(Void... voids) {
            currentPage++;
            loadingFlag.set(true);
            return SocialApi.searchUsersType2(getActivity(), query, currentPage);
        }

        @Override
        protected final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loadingFlag.set(false);
            // An empty or failed result leaves the previous rows on screen, though the paging
            // state has already been reset.
            if (users != null && !users.isEmpty()) {
                ViewUtils.show(userTagsView);
                UserTagAdapter adapter = userTagAdapter;
                adapter.users.clear();
                adapter.users.addAll(users);
                adapter.notifyDataSetChanged();
                for (User user : users) {
                    loadedUserIds.add(user.userId);
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The reset happens before doInBackground, so its increment turns -1 into page 0.
            loadedUserIds.clear();
            currentPage = -1;
            loadingFlag.set(false);
            ViewUtils.show(userTagsView);
        }

        public RefreshCommentsTask(String query) {
            this.query = query;
        }
    }

    /**
     * Fetches a link preview in the background and stores it both in the fragment's field and in
     * form.link. The preview view is shown only when the preview has a non-empty image.
     */
    public final class LinkPreviewTask extends AsyncTask<Void, Void, LinkPreview> {
        public final String url;

        @Override
        protected final LinkPreview doInBackground(Void... voids) {
            linkPreview = SocialApi.getLinkPreview(url);
            return linkPreview;
        }

        @Override
        protected final void onPostExecute(LinkPreview preview) {
            super.onPostExecute(preview);
            linkPreview = preview;
            form.link = preview;
            if (!preview.image.isEmpty()) {
                ViewUtils.show(linkPreviewView);
                linkTitleText.setText(preview.title);
                AppUtils.runSafely(() -> Glide.with(CommentFormFragment.this).load(preview.image).into(linkPhotoImage));
            }
        }

        public LinkPreviewTask(String url) {
            this.url = url;
        }
    }

    public final class PublishCommentWithLinkTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final CommentForm commentForm;

        @Override
        protected final ElteLorResponse doInBackground(Void... voids) {
            // The preview is fetched on the background thread from linkUrl, and prepareText then
            // rewrites the form text there too, before the request is sent.
            linkPreview = SocialApi.getLinkPreview(linkUrl);
            commentForm.link = linkPreview;
            FragmentActivity activity = getActivity();
            prepareText(CommentFormFragment.this, commentForm);
            return SocialApi.addComment(activity, commentForm);
        }

        @Override
        protected final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // The progress dialog from onPreExecute is closed whatever the outcome.
            DialogFactory.dismissDialog(uploadDialog);
            if (response != null) {
                try {
                    int status = response.status;
                    // Status 0 does nothing. Any other status is mapped by ResultCodes.ordinal: 1
                    // shows the server message in an error dialog, 0 or 2 goes on to the success
                    // path, and any other code returns without action.
                    if (status != 0) {
                        int code = ResultCodes.ordinal(status);
                        if (code != 0) {
                            if (code == 1) {
                                String message = response.message;
                                ErrorDialogFragment.newInstance(getString(R.string.error_fatal), message).showSafely(getParentFragmentManager());
                                return;
                            }
                            if (code != 2) {
                                return;
                            }
                        }
                        if (currentUser != null) {
                            // A data object of another type throws a ClassCastException here,
                            // which the catch below only logs.
                            UploadedComment uploaded = (UploadedComment) response.data;
                            Comment newComment = new Comment();
                            // The local comment takes its text from the form after prepareText, so
                            // it holds the anchor markup. It also takes the server's id and image,
                            // the preview's title, url and image, and the current time as its
                            // parentId.
                            currentUser.lastSeen = Calendar.getInstance().getTimeInMillis();
                            newComment.user = currentUser;
                            newComment.commentId = uploaded.commentId;
                            newComment.postId = postId;
                            newComment.postType = postType;
                            newComment.edited = true;
                            newComment.text = commentForm.text;
                            newComment.summary = uploaded.image;
                            LinkPreview preview = linkPreview;
                            newComment.photo = preview.title;
                            newComment.ago = preview.url;
                            newComment.cover = preview.image;
                            newComment.parentId = Calendar.getInstance().getTimeInMillis();
                            OnCommentSavedListener listener = commentSavedListener;
                            if (listener != null) {
                                listener.onCommentSaved(newComment);
                            }
                            CommentFormBundle bundleData = formBundle;
                            // After a successful reply, the bundle's mention list is cut down to
                            // just the parent comment's author.
                            if (bundleData != null && parentComment != null) {
                                bundleData.userToMention.clear();
                                formBundle.userToMention.add(parentComment.user);
                            }
                            // The sheet is dismissed first; in notify mode a success dialog
                            // carrying the replied-to comment is then shown through the parent
                            // fragment manager.
                            dismiss();
                            CommentFormBundle currentBundle = formBundle;
                            if (currentBundle.notify) {
                                Comment replay = currentBundle.commentReplay;
                                SuccessTagDialog dialog = new SuccessTagDialog();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("com.example.hmo.bns.KEY_COMMENT", replay);
                                dialog.setArguments(bundle);
                                dialog.showSafely(getParentFragmentManager());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            uploadDialog = DialogFactory.createProgressDialog(getActivity(), getString(R.string.label_uploading));
            DialogFactory.showDialog(uploadDialog);
        }

        public PublishCommentWithLinkTask(CommentForm commentForm) {
            this.commentForm = commentForm;
        }
    }

    /**
     * Sends the form without fetching a preview. form.link and the preview fields copied into the
     * local comment are whatever an earlier fetch left, or the empty default. The response is
     * handled exactly as in PublishCommentWithLinkTask.
     */
    public final class PublishCommentTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final CommentForm commentForm;

        @Override
        protected final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(uploadDialog);
            if (response != null) {
                try {
                    int status = response.status;
                    if (status != 0) {
                        int code = ResultCodes.ordinal(status);
                        if (code != 0) {
                            if (code == 1) {
                                String message = response.message;
                                ErrorDialogFragment.newInstance(getString(R.string.error_fatal), message).showSafely(getParentFragmentManager());
                                return;
                            }
                            if (code != 2) {
                                return;
                            }
                        }
                        if (currentUser != null) {
                            UploadedComment uploaded = (UploadedComment) response.data;
                            Comment newComment = new Comment();
                            currentUser.lastSeen = Calendar.getInstance().getTimeInMillis();
                            newComment.user = currentUser;
                            newComment.commentId = uploaded.commentId;
                            newComment.postId = postId;
                            newComment.postType = postType;
                            newComment.edited = true;
                            newComment.text = commentForm.text;
                            newComment.summary = uploaded.image;
                            LinkPreview preview = linkPreview;
                            newComment.photo = preview.title;
                            newComment.ago = preview.url;
                            newComment.cover = preview.image;
                            newComment.parentId = Calendar.getInstance().getTimeInMillis();
                            OnCommentSavedListener listener = commentSavedListener;
                            if (listener != null) {
                                listener.onCommentSaved(newComment);
                            }
                            CommentFormBundle bundleData = formBundle;
                            if (bundleData != null && parentComment != null) {
                                bundleData.userToMention.clear();
                                formBundle.userToMention.add(parentComment.user);
                            }
                            dismiss();
                            CommentFormBundle currentBundle = formBundle;
                            if (currentBundle.notify) {
                                Comment replay = currentBundle.commentReplay;
                                SuccessTagDialog dialog = new SuccessTagDialog();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("com.example.hmo.bns.KEY_COMMENT", replay);
                                dialog.setArguments(bundle);
                                dialog.showSafely(getParentFragmentManager());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is stored in uploadDialog so that onPostExecute can dismiss it.
            uploadDialog = DialogFactory.createProgressDialog(getActivity(), getString(R.string.label_uploading));
            DialogFactory.showDialog(uploadDialog);
        }

        public PublishCommentTask(CommentForm commentForm) {
            this.commentForm = commentForm;
        }

        @Override
        protected final ElteLorResponse doInBackground(Void... voids) {
            FragmentActivity activity = getActivity();
            // prepareText runs on the background thread and rewrites commentForm.text before
            // SocialApi.addComment sends it.
            prepareText(CommentFormFragment.this, commentForm);
            return SocialApi.addComment(activity, commentForm);
        }
    }

    /**
     * Searches GIFs by type and query in the background. Results go into the adapter shared by the
     * GIF, big-emoji and sticker lists.
     */
    public final class SearchTask extends AsyncTask<Void, Void, List> {
        public final int type;
        public final String query;

        @Override
        protected final void onPostExecute(List items) {
            super.onPostExecute(items);
            // A non-empty result hides the status text and shows the list. An empty result does
            // the reverse, leaving the adapter's old items in place.
            if (!items.isEmpty()) {
                ViewUtils.hide(gifsStatusView);
                ViewUtils.show(gifList);
                gifAdapter.setItems(items);
            } else {
                ViewUtils.show(gifsStatusView);
                ViewUtils.hide(gifList);
            }
        }

        public SearchTask(int type, String query) {
            this.type = type;
            this.query = query;
        }

        @Override
        protected final List doInBackground(Void... voids) {
            return SocialApi.searchGifs(type, query);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Receives the comment built locally after a successful send. It is set through the public
     * commentSavedListener field, and nothing is called when that field is null.
     */
    public interface OnCommentSavedListener {
        void onCommentSaved(Comment comment);
    }
}
