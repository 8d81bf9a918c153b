/*
 * Composes and publishes a social post: text with @mentions and #hashtags, plus an optional photo,
 * video, poll, audio clip, GIF or link preview. Listener objects created in onCreate update the
 * shared fields (pendingLink, pendingUrl, pendingSource, selectedBitmap, videoUri, pollData) and
 * call updatePublishButtonState to enable or disable publishing. submitPost picks one of three
 * routes: a foreground PostingService when a video is selected, PublishPostTask for text without
 * URLs, and SubmitPostTask for text with URLs. Both tasks rewrite the text through
 * formatMentionsAndHashtags before SocialApi.publishPost, then return the created Post to the
 * caller as the activity result. Smaller AsyncTasks fill the GIF and sticker lists, the user-tag
 * suggestions and the link preview.
 */
package com.eltelor.presentation.posting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import actions.CloseGifsClickListener;
import api.HttpConstants;
import app.api.SocialApi;
import app.audio.AudioData;
import app.audio.AudioPlayerFragment;
import app.posting.callbacks.AudioDataObserver;
import app.posting.callbacks.MentionTextWatcher;
import app.posting.callbacks.PostingActivityCallbacks;
import app.posting.callbacks.PostingAvatarLoader;
import app.posting.callbacks.PostingClickListener;
import app.posting.callbacks.PostingFocusListener;
import app.posting.callbacks.PostingImageLoader;
import app.posting.callbacks.PostingTextWatcher;
import app.posting.callbacks.PostingViewModel;
import callbacks.UserTagItemCallback;
import app.dialog2.ActivityCallback;
import dialogs.CloseBigEmojisClickListener;
import dialogs.CloseClickListener;
import dialogs.CloseStickersClickListener;
import dialogs.EmojiButtonClickListener;
import app.dialog2.ErrorDialogFragment;
import dialogs.GifButtonClickListener;
import dialogs.GifItemCallback;
import app.dialog2.PictureBrowserDialog;
import dialogs.PollDurationClickListener;
import dialogs.PollPickerClickListener;
import dialogs.PublishClickListener;
import dialogs.RemoveImageClickListener;
import dialogs.StickersButtonClickListener;
import app.dialog2.VideoBrowserDialog;
import dialogs.VideoPickerClickListener;
import embeds.PairUtils;
import enums.ConstantsList;
import app.comment3.DraftPost;
import app.form.Poll;
import app.form.PollAnswer;
import app.form.PostForm;
import app.form.TimedLabel;
import app.adapters.GifAdapter;
import listeners.ClosePollClickListener;
import markup.MarkupFormatter;
import media.AudioPickerClickListener;
import app.model2.ElteLorResponse;
import app.model2.LayoutUtils;
import app.model2.LinkPreview;
import model.MediaCategory;
import app.model2.Post;
import app.model2.PostLink;
import app.model2.PostType;
import app.model2.User;
import ui.posting.PollOptionsAdapter;
import adapters.UserTagAdapter;
import app.text.UrlExtractor;
import app.ui.BaseActivity;
import app.utils.AppUtils;
import app.utils.BitmapUtils;
import app.utils.DialogHelper;
import app.utils.DisplayUtils;
import app.utils.UrlUtils;
import app.utils.ViewUtils;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Receives picks from VideoBrowserDialog and PictureBrowserDialog through the two listener
 * interfaces. Every AsyncTask below is an inner class, so each one reads and writes the public
 * fields of the instance that started it.
 */
public class PostingActivity extends BaseActivity implements VideoBrowserDialog.VideoSelectedListener, PictureBrowserDialog.PictureSelectedListener {
   public static final int ZERO_CODE = 0;
   public static final int DEFAULT_CODE = 0;
   public ImageView videoPicker;
   public ImageView pollPicker;
   public ImageView audioPicker;
   public View parentEmojisLayout;
   public View gifsLayout;
   public View stickersLayout;
   public View bigEmojisLayout;
   public View gifsStatusView;
   public View closeGifsView;
   public View closeStickersView;
   public View closeBigEmojisView;
   public RecyclerView gifsRecycler;
   public RecyclerView bigEmojisRecycler;
   public RecyclerView stickersRecycler;
   public RecyclerView userTagsRecycler;
   public TextView userNameView;
   public TextView linkTitleView;
   public ImageView userPhotoView;
   public ImageView linkPhotoView;
   public ImageView photoView;
   public ImageView videoView;
   public ImageView removeImageView;
   public View linkPreviewView;
   public View photoContainerView;
   public View userTagsView;
   public View footerView;
   public View closeView;
   public PostingViewModel viewModel;
   public SwitchMaterial privateSwitch;
   public DraftPost postData;
   public GifAdapter gifsAdapter;
   public User currentUser;
   public UserTagAdapter userTagsAdapter;
   public androidx.appcompat.app.AlertDialog progressDialog;
   public View pollRootView;
   public View closePollView;
   public RecyclerView pollsRecycler;
   public View pollDurationView;
   public TextView pollDurationText;
   public PollOptionsAdapter pollEditor;
   public AudioPlayerFragment mediaState;
   public SearchUserTagsTask searchTask;
   public Uri videoUri;
   public Poll pollData;
   public LinearLayout dataContainer;
   public EditText editText;
   public TextInputEditText gifsSearchEdit;
   public Button publishButton;
   public ImageView gifButton;
   public ImageView emojiButton;
   public ImageView stickersButton;
   public ImageView pickerButton;
   public final HashMap userTagsByIndex = new HashMap();
   /**
    * Rebuilt on every formatMentionsAndHashtags call: maps the offset of each word that starts
    * with '#' in the mention-formatted text to the whole word.
    */
   public final HashMap hashtagsByIndex = new HashMap();
   /**
    * Holds the User for the same offsets as userTagsByIndex. A mention is replaced only when both
    * maps have an entry at its offset.
    */
   public final HashMap tagObjectsByIndex = new HashMap();
   /**
    * Set to true when LoadMoreUserTagsTask starts fetching, and set to false when its results
    * arrive while the editor still has text.
    */
   public final AtomicBoolean isSearching = new AtomicBoolean(false);
   /**
    * User ids from the current suggestion list. Cleared when a new search starts and extended as
    * further pages arrive.
    */
   public final HashSet tagNames = new HashSet();
   public final PostForm postForm = new PostForm();
   /**
    * Counts load-more pages that came back null or empty.
    */
   public int emptyPageCount = 0;
   /**
    * Page number sent to searchUsersType2. LoadMoreUserTagsTask increments it before each request,
    * while SearchUserTagsTask sends it unchanged.
    */
   public int pageIndex = 0;
   public AbstractMap.SimpleEntry tagEntry = null;
   public String pendingText = "";
   public int mediaMode = 2;
   /**
    * On submit, copied into postForm.linkUrl (only when non-empty) and into postForm.gif. A
    * non-empty value also counts as content for the publish button.
    */
   public String pendingLink = "";
   public Bitmap selectedBitmap = null;
   /**
    * URL whose preview SubmitPostTask fetches in the background. A non-empty value also enables
    * publishing.
    */
   public String pendingUrl = "";
   /**
    * When non-empty, the post that PublishPostTask returns links to this value, is pinned and
    * carries the recorded audio.
    */
   public String pendingSource = "";
   /**
    * Starts as an empty preview, so the publishing paths have an object before any fetch. Each
    * preview fetch replaces it.
    */
   public LinkPreview linkPreviewData = new LinkPreview();
   /**
    * 24 hours in milliseconds (24 × 60 × 60 × 1000), sent as the poll duration.
    */
   public long ttlMillis = 86400000L;


   /**
    * Stores the picked photo and shows it center-cropped with 8 dp rounded corners. A null bitmap
    * clears the selection but leaves the preview container and image as they were, and the button
    * state is not recomputed in that case.
    */
   @Override
   public final void onPictureSelected(Bitmap bitmap) {
      this.selectedBitmap = bitmap;
      if(bitmap != null) {
         ViewUtils.showViews(this.photoContainerView);
         // Recomputed after selectedBitmap is set, because a photo alone is enough to enable
         // publishing.
         this.updatePublishButtonState();
         Glide.with(this).load(bitmap).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUtils.resourceDpToPx(this.getResources(), 8))).into(this.photoView);
      }

   }

   /**
    * Intercepts the back key (key code 4). Only the down action (0) does work; the matching up
    * event is consumed with no action, so one press closes one layer. Layers close in this order:
    * the emoji, GIF and sticker panel, then the user-tag list (restoring the footer it replaced),
    * and only then the screen itself.
    */
   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      if(event.getKeyCode() == 4) {
         if(event.getAction() != 0) {
            return true;
         }

         if(this.parentEmojisLayout.getVisibility() == 0) {
            ViewUtils.hideViewsGone(this.parentEmojisLayout);
         } else if(this.userTagsView.getVisibility() == 0) {
            ViewUtils.hideViewsGone(this.userTagsView);
            ViewUtils.showViews(this.footerView);
         } else {
            this.onBackPressed();
         }

         return true;
      }

      return super.dispatchKeyEvent(event);
   }

   /**
    * Copies the editor state into postForm and starts one upload route. The video route formats
    * the text on the main thread and hands the form to PostingService, then closes this screen at
    * once; the other two routes format inside their background tasks. When no video is selected,
    * the URL check runs on the raw text, so any URL in the text sends the post through
    * SubmitPostTask and its preview fetch, even when a photo is attached.
    */
   public final void submitPost() {
      String text = this.editText.getText().toString();
      this.postForm.text = text;
      if(!this.pendingLink.isEmpty()) {
         this.postForm.linkUrl = this.pendingLink;
      }

      // published takes the switch state as it is.
      this.postForm.published = this.privateSwitch.isChecked();
      PostForm form = this.postForm;
      // gif receives pendingLink too, so with a pending link both fields carry the same value.
      form.gif = this.pendingLink;
      form.photoBitmap = this.selectedBitmap;
      if(this.videoUri != null) {
         try {
            // Dismissed here because the service takes over and this activity finishes right away.
            DialogHelper.dismissSafely(this.progressDialog);
            Intent intent = new Intent(this, PostingService.class);
            intent.setAction("com.example.hmo.bns.ACTION_START_FOREGROUND_ACTION");
            form = this.postForm;
            this.formatMentionsAndHashtags(form);
            intent.putExtra("com.example.hmo.bns.KEY_POST_FORM", form);
            intent.putExtra("com.example.hmo.bns.KEY_POST_VIDEO_URI", this.videoUri.toString());
            this.startService(intent);
            this.finish();
         } catch (Exception e) {
            qm.a_2.b(e);
         }
      } else if(UrlExtractor.extractUrls(text).isEmpty()) {
         (new PostingActivity.PublishPostTask(this.postForm)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      } else {
         (new SubmitPostTask(this.postForm)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      }

      // Cleared only after the form has captured the text. The tasks work on postForm, not on the
      // editor.
      this.editText.setText("");
   }

   // Replaces tagged users and hashtags with their markup and converts line breaks.
   public final void formatMentionsAndHashtags(PostForm form) {
      // Mentions are replaced first, each at an offset shifted by the net length change of earlier
      // replacements. Example: in "hi @bob and @al", with tags at 3 and 12 and 10-character
      // markups, the first replacement starts at 3, adds 10 and removes 4. The second then starts
      // at 12 - 4 + 10 = 18, which is exactly where "@al" now sits.
      String text = form.text;
      ArrayList mentionIndexes = new ArrayList(this.userTagsByIndex.keySet());
      Collections.sort(mentionIndexes);
      if(!mentionIndexes.isEmpty()) {
         int removedLength = 0;
         int insertedLength = 0;

         for(int position = 0; position < mentionIndexes.size(); position++) {
            int index = ((Integer)mentionIndexes.get(position)).intValue();
            String tag = (String)this.userTagsByIndex.get(index);
            // A null tag, a tag without '@', or an offset with no User stays as plain text and
            // does not move later offsets.
            if(tag != null) {
               if(tag.startsWith("@")) {
                  User user = (User)this.tagObjectsByIndex.get(index);
                  if(user != null) {
                     // shift the original index by the text already replaced before it
                     int start = index - removedLength + insertedLength;
                     String markup = MarkupFormatter.formatMention(user);
                     text = text.substring(0, start) + markup + text.substring(tag.length() + start);
                     insertedLength += markup.length();
                     removedLength = tag.length() + removedLength;
                  }
               }
            }
         }
      }

      if(text != null) {
         form.text = text;
      }

      String formatted = form.text;
      // Hashtags are scanned on the mention-formatted text, so their offsets are already final and
      // need no shift for the mentions.
      this.hashtagsByIndex.clear();
      StringBuilder word = new StringBuilder();
      int wordStart = 0;

      // Words split only on spaces and line breaks. A word counts as a hashtag when its first
      // character is '#'. It is stored again after every character, so the map ends up with the
      // full word. Example: "a #x #yz" gives {2: "#x", 5: "#yz"}, while "a#b" gives nothing.
      for(int i = 0; i < formatted.length(); i++) {
         if(formatted.charAt(i) != ' ' && formatted.charAt(i) != '\n') {
            if(formatted.charAt(i) == '#' && word.toString().isEmpty()) {
               wordStart = i;
            }

            word.append(formatted.charAt(i));
            if(word.toString().charAt(0) == '#') {
               this.hashtagsByIndex.put(wordStart, word.toString());
            }
         } else if(!word.toString().isEmpty()) {
            word = new StringBuilder();
            // Reset to -1. A later word uses wordStart only if it begins with '#', and that sets
            // it afresh.
            wordStart = -1;
         }
      }

      ArrayList hashtagIndexes = new ArrayList(this.hashtagsByIndex.keySet());
      Collections.sort(hashtagIndexes);
      if(!hashtagIndexes.isEmpty()) {
         int removedLength = 0;
         int insertedLength = 0;

         // Uses the same shift arithmetic as the mentions, so each replacement lands where its tag
         // sits after earlier replacements grew or shrank the text.
         for(int position = 0; position < hashtagIndexes.size(); position++) {
            int index = ((Integer)hashtagIndexes.get(position)).intValue();
            String hashtag = (String)this.hashtagsByIndex.get(index);
            if(hashtag != null) {
               if(hashtag.startsWith("#")) {
                  int start = index - removedLength + insertedLength;
                  String markup = MarkupFormatter.formatHashtag(hashtag);
                  formatted = formatted.substring(0, start) + markup + formatted.substring(hashtag.length() + start);
                  insertedLength += markup.length();
               }

               removedLength = hashtag.length() + removedLength;
            }
         }
      }

      // Line breaks become <br/> only after both scans, because the scans treat '\n' as a word
      // break and their offsets were taken on the unconverted text.
      String result = form.text = formatted.replace("\n", "<br/>");
      // A poll is attached only when the formatted text is non-blank. That text becomes the
      // question, and the answers are the editor's item list as it stands at this moment.
      if(this.pollData != null && !result.trim().isEmpty()) {
         this.pollData.question = form.text.trim();
         Poll poll = this.pollData;
         poll.answers = this.pollEditor.items;
         poll.duration = this.ttlMillis;
         form.poll = poll;
      }

   }

   /**
    * Shows one frame of the selected video as its thumbnail. Both callers here set videoUri first,
    * because updatePublishButtonState counts videoUri as content. If frame extraction throws, the
    * exception is caught and the views stay shown; if the Glide load fails, the placeholder is
    * shown.
    */
   public final void showPhotoFromUri(Uri uri) {
      ViewUtils.showViews(this.photoView, this.photoContainerView, this.videoView);
      this.updatePublishButtonState();

      try {
         Bitmap frame = BitmapUtils.extractVideoFrame(this, uri);
         RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap().load(frame);
         // ALL keeps both the source image and the transformed image in Glide's disk cache.
         com.bumptech.glide.load.engine.DiskCacheStrategy cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
         builder.apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(cacheStrategy)).placeholder(R.drawable.ic_news_placeholder).error(R.drawable.ic_news_placeholder).into(this.photoView);
      } catch (Exception e) {
         qm.a_2.b(e);
      }

   }

   /**
    * Enables publishing based on content. With a poll open, the trimmed text and the first two
    * answers must all be non-empty, and attachments do not matter. Without a poll, any one of
    * text, photo, pending link, preview URL, source or video is enough. Example: a poll with
    * answers "yes" and "" stays disabled even when text is present.
    */
   public final void updatePublishButtonState() {
      View button = this.publishButton;
      String text = this.editText.getText().toString().trim();
      Poll poll = this.pollData;
      boolean empty = text.isEmpty();
      boolean enabled = true;
      if(poll != null) {
         if(!empty) {
            PollOptionsAdapter editor = this.pollEditor;
            boolean answersFilled;
            if(editor.items.isEmpty()) {
               answersFilled = false;
            } else {
               // Only the first two answers are checked; later answers may be left empty.
               answersFilled = !((PollAnswer)editor.items.get(0)).answer.isEmpty() && !((PollAnswer)editor.items.get(1)).answer.isEmpty();
               qm.a_2.a("isAllAnswersEmpty: %s", editor.items);
            }

            if(!answersFilled) {
               enabled = false;
            }
         } else {
            enabled = false;
         }
      } else if(empty && this.selectedBitmap == null && this.pendingLink.isEmpty() && this.pendingUrl.isEmpty() && this.pendingSource.isEmpty() && this.videoUri == null) {
         enabled = false;
      }

      button.setEnabled(enabled);
   }

   /**
    * Binds every view first, because the adapters and listeners created afterwards take this
    * activity and work through these fields. It then restores a draft passed under the
    * KEY_POST_DATA extra and finally starts observing the recorded audio.
    */
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_posting);
      // The ViewModel outlives configuration changes, so audioData keeps its recording when the
      // activity is recreated.
      this.viewModel = new ViewModelProvider(this).get(PostingViewModel.class);
      this.currentUser = User.getCurrentUser(this);
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         this.postData = (DraftPost)extras.getSerializable("com.example.hmo.bns.KEY_POST_DATA");
      }

      this.pollEditor = new PollOptionsAdapter(new ActivityCallback(this));
      this.publishButton = (Button)this.findViewById(R.id.btnPublish);
      TextInputLayout inputLayout = (TextInputLayout)this.findViewById(R.id.lyInputComment);
      this.gifButton = (ImageView)this.findViewById(R.id.imgGif);
      this.emojiButton = (ImageView)this.findViewById(R.id.imgEmoji);
      this.stickersButton = (ImageView)this.findViewById(R.id.imgStickers);
      this.pickerButton = (ImageView)this.findViewById(R.id.imgPicker);
      this.videoPicker = (ImageView)this.findViewById(R.id.videoPicker);
      this.pollPicker = (ImageView)this.findViewById(R.id.vPollPicker);
      this.audioPicker = (ImageView)this.findViewById(R.id.vAudioPicker);
      this.parentEmojisLayout = this.findViewById(R.id.layoutParentEmojis);
      this.gifsLayout = this.findViewById(R.id.layoutGifs);
      this.stickersLayout = this.findViewById(R.id.layoutStickers);
      this.bigEmojisLayout = this.findViewById(R.id.layoutBigEmojis);
      this.gifsStatusView = this.findViewById(R.id.textViewStatusGifs);
      this.gifsRecycler = (RecyclerView)this.findViewById(R.id.rvChatMessageGifs);
      this.bigEmojisRecycler = (RecyclerView)this.findViewById(R.id.rvChatMessageBigEmojis);
      this.stickersRecycler = (RecyclerView)this.findViewById(R.id.rvChatMessageStickers);
      this.gifsSearchEdit = (TextInputEditText)this.findViewById(R.id.editTextGifsSearch);
      this.closeGifsView = this.findViewById(R.id.imageViewCloseGifs);
      this.userPhotoView = (ImageView)this.findViewById(R.id.imgUserPhoto);
      this.userNameView = (TextView)this.findViewById(R.id.txtUserName);
      this.closeStickersView = this.findViewById(R.id.imageViewCloseStickers);
      this.closeBigEmojisView = this.findViewById(R.id.imageViewCloseBigEmojis);
      this.photoView = (ImageView)this.findViewById(R.id.imgPhoto);
      this.removeImageView = (ImageView)this.findViewById(R.id.removeImage);
      this.photoContainerView = this.findViewById(R.id.viewPhoto);
      this.footerView = this.findViewById(R.id.vRootFooter);
      this.linkTitleView = (TextView)this.findViewById(R.id.txtViewLinkTitle);
      this.linkPhotoView = (ImageView)this.findViewById(R.id.imgViewLinkPhoto);
      this.linkPreviewView = this.findViewById(R.id.viewLinkPreview);
      this.userTagsRecycler = (RecyclerView)this.findViewById(R.id.rvUserTags);
      this.userTagsView = this.findViewById(R.id.viewUserTags);
      this.editText = inputLayout.getEditText();
      this.videoView = (ImageView)this.findViewById(R.id.vVideo);
      this.privateSwitch = (SwitchMaterial)this.findViewById(R.id.vSwitchPrivate);
      // Created once and reused: the publish tasks show it in onPreExecute and dismiss it in
      // onPostExecute, and the video route dismisses it before handing off.
      this.progressDialog = DialogHelper.createNonCancelableProgressDialog(this, this.getString(R.string.label_uploading));
      this.pollRootView = this.findViewById(R.id.vRootPoll);
      this.closePollView = this.findViewById(R.id.vClosePoll);
      this.pollsRecycler = (RecyclerView)this.findViewById(R.id.rvPolls);
      this.pollDurationView = this.findViewById(R.id.vPollDuration);
      this.pollDurationText = (TextView)this.findViewById(R.id.vTxtPollDuration);
      this.dataContainer = (LinearLayout)this.findViewById(R.id.viewData);
      this.closeView = this.findViewById(R.id.vClose);
      // The media panel starts hidden; the back key and the close buttons hide it again later.
      ViewUtils.hideViewsGone(this.parentEmojisLayout);
      // One GifAdapter instance backs the GIF, big-emoji and sticker lists, so when LoadPostsTask
      // fills it, all three lists change together.
      this.gifsAdapter = new GifAdapter(new GifItemCallback(this));
      RecyclerView recycler = this.gifsRecycler;
      LayoutUtils.setLinearLayoutManager(0, recycler);
      recycler.setAdapter(this.gifsAdapter);
      recycler = this.bigEmojisRecycler;
      LayoutUtils.setLinearLayoutManager(0, recycler);
      recycler.setAdapter(this.gifsAdapter);
      recycler = this.stickersRecycler;
      LayoutUtils.setLinearLayoutManager(0, recycler);
      recycler.setAdapter(this.gifsAdapter);
      this.userTagsAdapter = new UserTagAdapter(new UserTagItemCallback(this));
      LayoutUtils.setLinearLayoutManager(1, this.userTagsRecycler);
      this.userTagsRecycler.setAdapter(this.userTagsAdapter);
      this.userTagsRecycler.addOnScrollListener(new PostingScrollListener(this));
      // Opaque red (alpha FF) for links shown in the editor.
      this.editText.setLinkTextColor(Color.parseColor("#FFE81C1C"));
      this.editText.setOnFocusChangeListener(new PostingFocusListener(this));
      this.editText.addTextChangedListener(new MentionTextWatcher(this));
      this.gifsSearchEdit.addTextChangedListener(new PostingTextWatcher(this));
      this.closePollView.setOnClickListener(new ClosePollClickListener(1, this));
      this.closeGifsView.setOnClickListener(new CloseGifsClickListener(2, this));
      this.closeBigEmojisView.setOnClickListener(new CloseBigEmojisClickListener(2, this));
      this.closeStickersView.setOnClickListener(new CloseStickersClickListener(1, this));
      this.removeImageView.setOnClickListener(new RemoveImageClickListener(2, this));
      this.gifButton.setOnClickListener(new GifButtonClickListener(2, this));
      this.emojiButton.setOnClickListener(new EmojiButtonClickListener(1, this));
      this.stickersButton.setOnClickListener(new StickersButtonClickListener(1, this));
      this.pickerButton.setOnClickListener(new PostingClickListener(this, 0));
      this.videoPicker.setOnClickListener(new VideoPickerClickListener(2, this));
      this.pollPicker.setOnClickListener(new PollPickerClickListener(1, this));
      this.pollDurationView.setOnClickListener(new PollDurationClickListener(2, this));
      this.audioPicker.setOnClickListener(new AudioPickerClickListener(2, this));
      this.publishButton.setOnClickListener(new PublishClickListener(1, this));
      this.closeView.setOnClickListener(new CloseClickListener(2, this));
      // Fragment results sent under this key reach PostingActivityCallbacks. The listener is bound
      // to this activity's lifecycle and is removed when the activity is destroyed.
      this.getSupportFragmentManager().setFragmentResultListener("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE", this, new PostingActivityCallbacks(this));
      User user = this.currentUser;
      // Name and picture are filled only when a current user exists. The name text can hold links,
      // so it gets a link movement method.
      if(user != null) {
         this.userNameView.setText(user.buildNameWithBadge(this, 14));
         this.userNameView.setMovementMethod(LinkMovementMethod.getInstance());
         AppUtils.runSafely(new PostingImageLoader(this));
      }

      // A draft restores text, then photo, then video. Decoding the photo sets selectedBitmap, and
      // a draft url becomes videoUri, so submitPost later sends such a draft through the video
      // route.
      DraftPost data = this.postData;
      if(data != null) {
         this.editText.setText(data.text);
         String photo = this.postData.photo;
         if(photo != null && !photo.isEmpty()) {
            try {
               Uri photoUri = Uri.parse(this.postData.photo);
               // Decoded on the main thread. If decoding throws, selectedBitmap stays unset and no
               // preview is shown.
               Bitmap bitmap = this.selectedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
               ViewUtils.showViews(this.photoContainerView);
               this.updatePublishButtonState();
               Glide.with(this).load(bitmap).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUtils.resourceDpToPx(this.getResources(), 8))).into(this.photoView);
            } catch (Exception e) {
               qm.a_2.c(e);
               e.printStackTrace();
            }
         }

         String url = this.postData.url;
         if(url != null && !url.isEmpty()) {
            try {
               this.showPhotoFromUri(this.videoUri = Uri.parse(this.postData.url));
            } catch (Exception e) {
               qm.a_2.c(e);
               e.printStackTrace();
            }
         }
      }

      // Registered last. PublishPostTask reads the current value of audioData when it runs.
      this.viewModel.audioData.observe(this, new AudioDataObserver(this));
   }

   /**
    * videoUri is set before the thumbnail call, so the button check inside that call sees the
    * video.
    */
   @Override
   public final void onVideoSelected(Uri uri) {
      this.videoUri = uri;
      this.showPhotoFromUri(uri);
   }

   /**
    * Adds the slide animation after the normal back handling. SubmitPostTask also leaves the
    * screen through here.
    */
   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
   }

   /**
    * Publishes a post whose text has no URL, uploading the recorded audio first when there is any.
    * The form is formatted and filled in the background, and the response is turned into a Post
    * for the caller.
    */
   public final class PublishPostTask extends AsyncTask {
      public final PostForm postForm;


      public PublishPostTask(PostForm form) {
         this.postForm = form;
      }

      @Override
      public final Object doInBackground(Object[] params) {
         PostingActivity activity = PostingActivity.this;
         PostForm form = this.postForm;
         activity.formatMentionsAndHashtags(form);
         // Reads the ViewModel's current audio. The upload runs only when the path is non-empty
         // and names an existing file.
         AudioData audio = (AudioData)PostingActivity.this.viewModel.audioData.getValue();
         if(audio != null) {
            String path = audio.path;
            if(!path.isEmpty()) {
               OkHttpClient client = new OkHttpClient();
               File file = new File(path);
               String uploadResult = null;
               Object response = null;
               if(!file.isFile()) {
                  qm.a_2.d("Source File Does not exist");
               } else {
                  // Builds a multipart form with a single file part named myFile, sending the
                  // local path as the filename.
                  MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                  bodyBuilder.setType(MultipartBody.FORM);
                  okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(file, HttpConstants.MEDIA_TYPE);
                  MultipartBody.Part filePart = MultipartBody.Part.createFormData("myFile", path, fileBody);
                  bodyBuilder.addPart(filePart);
                  MultipartBody body = bodyBuilder.build();
                  okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                  // The upload address passes through ApiClient.resolveUrl before the request is
                  // built.
                  requestBuilder.url(app.net.ApiClient.resolveUrl("https://cdn1.media.example/uploadvideo.php"));
                  requestBuilder.post(body);
                  okhttp3.Request request = requestBuilder.build();

                  try {
                     // A synchronous call, which is allowed because doInBackground runs off the
                     // main thread. Any code from 200 to 299 with a body makes the body text the
                     // upload result. Every other outcome, exceptions included, yields the "Could
                     // not upload" sentinel.
                     Response httpResponse = client.newCall(request).execute();
                     response = httpResponse;
                     int code = httpResponse.code();
                     qm.a_2.a("response: %s", 200 <= code && 299 >= code);
                     if(200 <= code && 299 >= code) {
                        okhttp3.ResponseBody responseBody = httpResponse.body();
                        if(responseBody != null) {
                           uploadResult = responseBody.string();
                           response = uploadResult;
                        } else {
                           httpResponse.close();
                           uploadResult = "Could not upload";
                           response = uploadResult;
                        }
                     } else {
                        httpResponse.close();
                        uploadResult = "Could not upload";
                        response = uploadResult;
                     }
                  } catch (Exception e) {
                     qm.a_2.a("response: " + response);
                     uploadResult = "Could not upload";
                     response = uploadResult;
                  }
               }

               qm.a_2.a("uploadAudio: " + uploadResult);
               // response is non-null whenever the file existed, so linkUrl and the duration are
               // set only when the upload did not fail as well.
               if(response != null) {
                  if(!"Could not upload".equals(uploadResult)) {
                     form.linkUrl = uploadResult;
                     form.audioDuration = audio.duration;
                  }
               }
            }
         }

         // Publishing goes ahead whether or not the audio upload worked. A failed upload leaves
         // linkUrl and audioDuration as they were.
         return SocialApi.publishPost(PostingActivity.this, form);
      }

      @Override
      public final void onPostExecute(Object result) {
         ElteLorResponse response = (ElteLorResponse)result;
         super.onPostExecute(response);

         try {
            DialogHelper.dismissSafely(PostingActivity.this.progressDialog);
            if(response != null && response.status != 0) {
               // ordinal 1 is a fatal error, 0 and 2 mean the post was published
               int outcome = ConstantsList.ordinal(response.status);
               if(outcome == 1) {
                  Activity activity = PostingActivity.this;
                  // 0 is RESULT_CANCELED. The error dialog is shown through this activity's
                  // fragment manager, over the screen, which stays open.
                  activity.setResult(0, new Intent());
                  String message = response.message;
                  ErrorDialogFragment.newInstance(PostingActivity.this.getString(R.string.error_fatal), message).showDialog(PostingActivity.this.getSupportFragmentManager());
               } else if(outcome == 0 || outcome == 2) {
                  PostingActivity activity = PostingActivity.this;
                  if(activity.currentUser != null) {
                     try {
                        AudioData audio = (AudioData)activity.viewModel.audioData.getValue();
                        // The response data is cast to TimedLabel: its timeMillis becomes the post
                        // id and its label becomes the photo. A different type throws here and is
                        // caught below, so no result is set.
                        TimedLabel data = (TimedLabel)response.data;
                        Post post = new Post();
                        post.mine = true;
                        post.postType = PostType.POST;
                        post.user = PostingActivity.this.currentUser;
                        post.id = data.timeMillis;
                        post.textDesc = post.textFull = this.postForm.text;
                        post.photo = data.label;
                        // Seconds since the epoch, taken from the device clock.
                        post.time = Calendar.getInstance().getTimeInMillis() / 1000L;
                        ArrayList urls = UrlExtractor.extractUrls(this.postForm.text);
                        // Chooses the link. A pending source wins and attaches the audio.
                        // Otherwise, a post without video, photo or YouTube video may show an
                        // embedded post found among the text's URLs. Otherwise, the fetched
                        // preview becomes the link.
                        if(!PostingActivity.this.pendingSource.isEmpty()) {
                           PostLink link = new PostLink();
                           link.url = PostingActivity.this.pendingSource;
                           post.link = link;
                           post.pinned = true;
                           post.attachment = audio;
                        } else if(!post.video && post.getPhoto().isEmpty() && !post.youtubeVideo) {
                           Pair embedded = PairUtils.findEmbeddedPost(urls);
                           if(embedded == null) {
                              post.showEmbeddedPost = false;
                           } else {
                              post.showEmbeddedPost = true;
                              post.embeddedPostId = (Long)embedded.first;
                              post.embeddedPostType = (PostType)embedded.second;
                           }
                        } else {
                           LinkPreview preview = PostingActivity.this.linkPreviewData;
                           if(preview != null) {
                              PostLink link = new PostLink();
                              link.url = this.postForm.linkUrl;
                              link.title = preview.title;
                              link.image = preview.image;
                              link.domain = UrlUtils.extractDomainLabel(preview.url);
                              post.link = link;
                           }
                        }

                        PostingActivity owner = PostingActivity.this;
                        Poll poll = owner.pollData;
                        if(poll != null) {
                           // A poll shorter than 300000 ms (5 minutes) is raised to 5 minutes in
                           // the returned post.
                           if(poll.duration < 300000L) {
                              poll.duration = 300000L;
                           }

                           post.sponsor = poll;
                        }

                        Intent intent = new Intent();
                        intent.putExtra("com.example.hmo.bns.KEY_POST", post);
                        // -1 is RESULT_OK. The caller receives the locally built Post under the
                        // KEY_POST extra.
                        owner.setResult(-1, intent);
                        owner.finish();
                        PostingActivity.this.finish();
                     } catch (Exception e) {
                        qm.a_2.b(e);
                     }
                  }
               }
            }

            // Runs after both outcomes and after a caught error in building the post.
            PostingActivity.this.editText.setText("");
         } catch (Exception e) {
            qm.a_2.c(e);
         }

      }

      @Override
      public final void onPreExecute() {
         super.onPreExecute();
         DialogHelper.showSafely(PostingActivity.this.progressDialog);
      }
   }

   /**
    * Publishes a post whose text contains a URL. Off the main thread, it fetches the preview for
    * pendingUrl, copies the preview into the form, formats the text and publishes.
    */
   public final class SubmitPostTask extends AsyncTask {
      public final PostForm postForm;


      public SubmitPostTask(PostForm form) {
         this.postForm = form;
      }

      @Override
      public final Object doInBackground(Object[] params) {
         PostingActivity activity = PostingActivity.this;
         // The preview is fetched for pendingUrl, not for a URL found in the text. Its url
         // replaces the linkUrl that submitPost may have set from pendingLink.
         activity.linkPreviewData = SocialApi.fetchLinkPreview(activity.pendingUrl);
         PostForm form = this.postForm;
         LinkPreview preview = activity.linkPreviewData;
         form.linkUrl = preview.url;
         form.linkTitle = preview.title;
         form.linkPhoto = preview.image;
         form.linkDescription = preview.description;
         activity.formatMentionsAndHashtags(form);
         return SocialApi.publishPost(activity, form);
      }

      @Override
      public final void onPostExecute(Object result) {
         ElteLorResponse response = (ElteLorResponse)result;
         super.onPostExecute(response);

         try {
            DialogHelper.dismissSafely(PostingActivity.this.progressDialog);
            if(response != null && response.status != 0) {
               // ordinal 1 is a fatal error, 0 and 2 mean the post was published
               int outcome = ConstantsList.ordinal(response.status);
               if(outcome == 1) {
                  Activity activity = PostingActivity.this;
                  activity.setResult(0, new Intent());
                  String message = response.message;
                  ErrorDialogFragment.newInstance(PostingActivity.this.getString(R.string.error_fatal), message).showDialog(PostingActivity.this.getSupportFragmentManager());
               } else if(outcome == 0 || outcome == 2) {
                  if(PostingActivity.this.currentUser != null) {
                     TimedLabel data = (TimedLabel)response.data;
                     Post post = new Post();
                     post.mine = true;
                     post.postType = PostType.POST;
                     post.user = PostingActivity.this.currentUser;
                     post.id = data.timeMillis;
                     post.textDesc = post.textFull = this.postForm.text;
                     post.photo = data.label;
                     post.time = Calendar.getInstance().getTimeInMillis() / 1000L;
                     ArrayList urls = UrlExtractor.extractUrls(this.postForm.text);
                     // With no video, photo or YouTube video, an embedded post found in the text
                     // takes priority. When none is found, or when media is present, the preview
                     // fields stored on the form become the link, and all URLs from the text go
                     // into links.
                     if(!post.video && post.getPhoto().isEmpty() && !post.youtubeVideo) {
                        Pair embedded = PairUtils.findEmbeddedPost(urls);
                        if(embedded != null) {
                           post.showEmbeddedPost = true;
                           post.embeddedPostId = (Long)embedded.first;
                           post.embeddedPostType = (PostType)embedded.second;
                        } else {
                           post.showEmbeddedPost = false;
                           if(PostingActivity.this.linkPreviewData != null) {
                              PostLink link = new PostLink();
                              PostForm form = this.postForm;
                              String url = link.url = form.linkUrl;
                              link.title = form.linkTitle;
                              link.image = form.linkPhoto;
                              link.domain = UrlUtils.extractDomainLabel(url);
                              post.link = link;
                              post.links = urls;
                           }
                        }
                     } else if(PostingActivity.this.linkPreviewData != null) {
                        PostLink link = new PostLink();
                        PostForm form = this.postForm;
                        String url = link.url = form.linkUrl;
                        link.title = form.linkTitle;
                        link.image = form.linkPhoto;
                        link.domain = UrlUtils.extractDomainLabel(url);
                        post.link = link;
                        post.links = urls;
                     }

                     Activity activity = PostingActivity.this;
                     Intent intent = new Intent();
                     intent.putExtra("com.example.hmo.bns.KEY_POST", post);
                     // RESULT_OK with the built Post. onBackPressed then adds the slide-down
                     // transition.
                     activity.setResult(-1, intent);
                     activity.finish();
                     PostingActivity.this.onBackPressed();
                  }
               }
            }

            // Cleared after both outcomes and after a caught error.
            PostingActivity.this.editText.setText("");
         } catch (Exception e) {
            qm.a_2.c(e);
         }

      }

      @Override
      public final void onPreExecute() {
         super.onPreExecute();
         DialogHelper.showSafely(PostingActivity.this.progressDialog);
      }
   }

   /**
    * Loads GIFs or stickers for a category index and a search query. When nothing comes back, the
    * status view is shown instead of the list.
    */
   public final class LoadPostsTask extends AsyncTask {
      public final int category;
      public final String query;


      public LoadPostsTask(int category, String query) {
         this.category = category;
         this.query = query;
      }

      @Override
      public final void onPostExecute(Object result) {
         List items = (List)result;
         super.onPostExecute(items);
         if(!items.isEmpty()) {
            ViewUtils.hideViewsGone(PostingActivity.this.gifsStatusView);
            ViewUtils.showViews(PostingActivity.this.gifsRecycler);
            // setItems on the shared adapter updates all three media lists at once.
            PostingActivity.this.gifsAdapter.setItems(items);
         } else {
            ViewUtils.showViews(PostingActivity.this.gifsStatusView);
            ViewUtils.hideViewsGone(PostingActivity.this.gifsRecycler);
         }

      }

      @Override
      public final Object doInBackground(Object[] params) {
         // The integer is mapped to a MediaCategory through fromIndex.
         return SocialApi.getStickers(MediaCategory.fromIndex(this.category), this.query);
      }

      @Override
      public final void onPreExecute() {
         super.onPreExecute();
      }
   }

   /**
    * Loads the first page of user suggestions for a mention query, replacing any earlier list.
    */
   public final class SearchUserTagsTask extends AsyncTask {
      public final String query;


      @Override
      public final Object doInBackground(Object[] params) {
         PostingActivity activity = PostingActivity.this;
         // Sends pageIndex as it is; only LoadMoreUserTagsTask advances it.
         return SocialApi.searchUsersType2(activity, this.query, PostingActivity.this.pageIndex);
      }

      @Override
      public final void onPostExecute(Object result) {
         List users = (List)result;
         super.onPostExecute(users);
         // A null result leaves the list in the state onPreExecute set.
         if(users != null) {
            // If the editor was emptied while the search ran, the results are dropped and the
            // footer comes back.
            if(PostingActivity.this.editText.getEditableText().toString().isEmpty()) {
               ViewUtils.hideViewsGone(PostingActivity.this.userTagsView);
               ViewUtils.showViews(PostingActivity.this.footerView);
            } else {
               ViewUtils.hideViewsGone(PostingActivity.this.footerView);
               ViewUtils.showViews(PostingActivity.this.userTagsView);
               UserTagAdapter adapter = PostingActivity.this.userTagsAdapter;
               // Old suggestions are replaced, not appended. The two notify calls first clear the
               // list, then redraw it with the new users.
               adapter.users.clear();
               adapter.notifyDataSetChanged();
               adapter.users.addAll(users);
               adapter.notifyDataSetChanged();

               for(User user : (List<User>)users) {
                  PostingActivity.this.tagNames.add(user.userId);
               }
            }
         }

      }

      @Override
      public final void onPreExecute() {
         super.onPreExecute();
         ViewUtils.hideViewsGone(PostingActivity.this.footerView);
         ViewUtils.showViews(PostingActivity.this.userTagsView);
         PostingActivity.this.tagNames.clear();
      }

      public SearchUserTagsTask(String query) {
         this.query = query;
      }
   }

   /**
    * Fetches the preview for a URL typed in the editor, then shows its title and image.
    */
   public final class LoadLinkPreviewTask extends AsyncTask {
      public final String url;
      public final PostingActivity activity = PostingActivity.this;


      @Override
      public final Object doInBackground(Object[] params) {
         // Assigned here, and assigned again in onPostExecute with the same object.
         PostingActivity.this.linkPreviewData = SocialApi.fetchLinkPreview(this.url);
         return PostingActivity.this.linkPreviewData;
      }

      @Override
      public final void onPostExecute(Object result) {
         LinkPreview preview = (LinkPreview)result;
         super.onPostExecute(preview);
         PostingActivity activity = PostingActivity.this;
         activity.linkPreviewData = preview;
         PostForm form = activity.postForm;
         // linkUrl takes the typed URL, while whether anything is shown depends on the preview's
         // own url.
         form.linkUrl = this.url;
         form.linkTitle = preview.title;
         form.linkPhoto = preview.image;
         form.linkDescription = preview.description;
         // An empty preview url means there is no usable preview. The form still receives the
         // fields, but nothing is shown and the button state is not rechecked.
         if(!preview.url.isEmpty()) {
            ViewUtils.showViews(PostingActivity.this.linkPreviewView);
            PostingActivity.this.updatePublishButtonState();
            PostingActivity.this.linkTitleView.setText(preview.title);
            AppUtils.runSafely(new PostingAvatarLoader(this, preview));
         }

      }

      public LoadLinkPreviewTask(String url) {
         this.url = url;
      }
   }

   /**
    * The name app.feed6.DeferredActionTask starts the link preview under when a URL is typed: it
    * runs a LoadLinkPreviewTask for the same URL on the given executor.
    */
   public final class LinkPreviewTask {
      public final String url;

      public LinkPreviewTask(String url) {
         this.url = url;
      }

      /**
       * Returns the started LoadLinkPreviewTask, so callers can track or cancel it like any
       * AsyncTask.
       */
      public final AsyncTask executeOnExecutor(java.util.concurrent.Executor executor, Object... params) {
         return new LoadLinkPreviewTask(this.url).executeOnExecutor(executor, params);
      }
   }

   /**
    * Loads the next page of suggestions and appends it to the list already shown.
    */
   public final class LoadMoreUserTagsTask extends AsyncTask {
      public final String query;


      @Override
      public final Object doInBackground(Object[] params) {
         // Set on the background thread as the request begins.
         PostingActivity.this.isSearching.set(true);
         PostingActivity activity = PostingActivity.this;
         // Incremented before the request, so after a first search sent with pageIndex 0, the
         // first load-more asks for page 1.
         ++activity.pageIndex;
         return SocialApi.searchUsersType2(activity, this.query, PostingActivity.this.pageIndex);
      }

      @Override
      public final void onPostExecute(Object result) {
         List users = (List)result;
         super.onPostExecute(users);
         // An emptied editor hides the list, and the pageIndex already advanced stays as it is.
         if(PostingActivity.this.editText.getEditableText().toString().isEmpty()) {
            ViewUtils.hideViewsGone(PostingActivity.this.userTagsView);
            ViewUtils.showViews(PostingActivity.this.footerView);
         } else {
            PostingActivity.this.isSearching.set(false);
            if(users != null && !users.isEmpty()) {
               PostingActivity activity = PostingActivity.this;
               ViewUtils.hideViewsGone(activity.footerView);
               ViewUtils.showViews(PostingActivity.this.userTagsView);
               UserTagAdapter adapter = PostingActivity.this.userTagsAdapter;
               // New rows are inserted at the old end, so only they are bound. With 20 rows shown
               // and 10 new users, this calls notifyItemRangeInserted(20, 10).
               int size = adapter.users.size();
               adapter.users.addAll(users);
               adapter.notifyItemRangeInserted(size, users.size());

               for(User user : (List<User>)users) {
                  PostingActivity.this.tagNames.add(user.userId);
               }
            } else {
               // A null or empty page leaves the list unchanged and only raises the count.
               ++PostingActivity.this.emptyPageCount;
            }

         }
      }

      public LoadMoreUserTagsTask(String query) {
         this.query = query;
      }

      @Override
      public final void onPreExecute() {
         super.onPreExecute();
      }
   }
}
