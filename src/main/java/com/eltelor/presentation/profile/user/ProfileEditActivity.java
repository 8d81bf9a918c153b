/*
 * Shows a form for editing a user profile. onCreate binds the views and, when the intent carries a
 * non-empty public key, LoadProfileTask fetches the profile into the shared profile field and
 * fills the inputs, colors and gender buttons from it. The gender buttons write into profile, and
 * the image picker stores a bitmap in selectedPhoto. Saving runs UpdateProfileTask: it copies the
 * inputs into profile on the UI thread, uploads any new photo in the background, posts the fields
 * as JSON and updates the stored User. When the reply status maps to case 0 or 2, it replaces this
 * screen with ProfileUserActivity.
 */
package com.eltelor.presentation.profile.user;

import app.ui.listeners.DatePickerClick;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.net.ApiClient;
import api.SocialApi;

import app.analytics.AppNavigator;
import app.comment.ui.UiUpdateRunnable;
import app.dialog.ImagePickerDialogFragment;
import app.model.ElteLorResponse;
import app.model.Post;
import app.model.User;
import app.tasks.UiTaskRunnable;
import app.util2.DialogFactory;
import app.util2.ImageUtils;
import app.util2.ThemeUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import app.parser.ResponseParser;

import app.logging.Logger2;

import status.ResultCodes;

import app.ui.BaseActivity;

public class ProfileEditActivity extends BaseActivity implements ImagePickerDialogFragment.ImageSelectedListener {

	public static final int INITIAL_FLAG = 0;


	/**
	 * Key of the profile to load. It changes only when the intent extra is non-empty, and an empty
	 * key means onCreate starts no load.
	 */
	public String publicKey = "";

	public EditText fullNameInput, bioInput, birthdayInput, cityInput;
	public MaterialButton saveButton, womanButton, manButton;
	public Toolbar toolbar;
	public View backButton, photoButton, rootView, appBarImage;
	public ImageView photoView;
	public ProgressBar progressBar;
	public AppBarLayout appBar;
	public Dialog progressDialog;
	public DatePickerDialog birthdayDialog;
	/** The birthday picker as app.dialog.ReportClickListener opens it (today, at most 13 years back). */
	public DatePickerDialog datePickerDialog;

	/**
	 * Profile being edited, null until LoadProfileTask sets it. Its fields carry the form values:
	 * title the full name, publishedAt the bio, videoUrl the city, imageUrl the birthday text and
	 * categoryId the gender, 0 for the man button and 1 for the woman button.
	 */
	public Post profile;
	/**
	 * Bitmap from the image picker. When it is non-null, the next save uploads it before posting
	 * the profile.
	 */
	public Bitmap selectedPhoto;

	@Override
	public final void onImageSelected(Bitmap bitmap) {
		// Kept for UpdateProfileTask, which reads selectedPhoto in the background. The bitmap is
		// also handed to UiTaskRunnable with code 1.
		selectedPhoto = bitmap;
		AppUtils.runSafely(new UiTaskRunnable(1, ProfileEditActivity.this, bitmap));
	}

	public final class UpdateProfileTask extends AsyncTask<Void, Void, ElteLorResponse> {

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			progressDialog = DialogFactory.createProgressDialog(ProfileEditActivity.this,
					getString(R.string.label_updating));
			DialogFactory.showDialog(progressDialog);
			// Form text is copied here, on the UI thread, because Android views must not be
			// touched from doInBackground. With no loaded profile, nothing is copied.
			if (profile != null) {
				profile.title = fullNameInput.getText().toString();
				profile.publishedAt = bioInput.getText().toString();
				profile.videoUrl = cityInput.getText().toString();
				profile.imageUrl = birthdayInput.getText().toString();
			}
		}

		@Override
		public final ElteLorResponse doInBackground(Void... voids) {
			Post profile = ProfileEditActivity.this.profile;
			Bitmap photo = selectedPhoto;
			// Starts from the current photo url, so a save without a newly picked bitmap keeps the
			// existing photo. With a null profile this is null, and the later profile.title read
			// throws into the catch, giving status 2.
			String photoUrl = profile != null ? profile.photoUrl : null;
			// Returned with status 2 when a step before parsing throws. If the failure comes after
			// parsing, the parsed response is the one that gets status 2.
			ElteLorResponse response = new ElteLorResponse<>();
			String url = app.ui.ResponseHelper.buildUrl("https", "social.example",
					"data/social/v01/update_user_profile.php");
			try {
				// A newly picked photo is uploaded first and replaces the current photo url
				if (photo != null) {
					photoUrl = SocialApi.uploadImage(1, ImageUtils.encodeBitmap(photo));
					if (photoUrl == null) {
						// Stops before the profile post, so a failed upload never sends a null
						// photo url.
						throw new IllegalStateException("photo upload failed");
					}
				}
				JSONObject body = new JSONObject();
				body.put("fullname", profile.title);
				body.put("photo", photoUrl);
				body.put("gender", profile.categoryId);
				body.put("bio", profile.getPublishedAt());
				body.put("birthday", profile.getImageUrl());
				body.put("city", profile.getVideoUrl());
				String json = ApiClient.post(ProfileEditActivity.this, url, body, 10);
				response = ResponseParser.parse(new JSONObject(json));
				// The locally stored user gets the new photo url and name whatever status the
				// reply carries. A missing stored user is skipped.
				User user = User.getCurrent(ProfileEditActivity.this);
				if (user != null) {
					user.photo = photoUrl;
					user.name = profile.title;
					User.save(ProfileEditActivity.this, user);
				}
			} catch (Exception e) {
				// Upload, JSON, network and parse failures all end here and mark the response with
				// status 2 for onPostExecute.
				response.status = 2;
				e.printStackTrace();
			}
			return response;
		}

		@Override
		public final void onPostExecute(ElteLorResponse post) {
			super.onPostExecute(post);
			// Dismissed before any branch, so the progress dialog from onPreExecute also closes on
			// failure.
			DialogFactory.dismissDialog(progressDialog);
			// A null response or status 0 only logs. Other statuses go through
			// ResultCodes.ordinal, where case 1 only logs.
			if (post != null && post.status != 0) {
				switch (ResultCodes.ordinal(post.status)) {
					case 0:
					case 2:
						// Skipped when the activity is already finishing, so no new screen starts
						// after this one is closed.
						if (!isFinishing()) {
							Intent intent = new Intent(ProfileEditActivity.this, ProfileUserActivity.class);
							// ProfileUserActivity gets an empty key and start type 2. finish then
							// removes the form, so back does not return to it.
							intent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", "");
							intent.putExtra("com.example.hmo.bns.KEY_START_TYPE", 2);
							startActivity(intent);
							finish();
							AppNavigator.applySlideInTransition(ProfileEditActivity.this);
						}
						break;
					case 1:
						Logger2.log("error: ");
						break;
				}
			} else {
				Logger2.log("data is null ");
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_user_edit);
		String userPublicKey = getIntent().getStringExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY");
		if (userPublicKey != null && !userPublicKey.isEmpty()) publicKey = userPublicKey;

		backButton = findViewById(R.id.vBack);
		progressBar = findViewById(R.id.progressBar);
		toolbar = findViewById(R.id.toolbar);
		appBar = findViewById(R.id.appbar);
		photoView = findViewById(R.id.vImgUserPhoto);
		saveButton = findViewById(R.id.vSave);
		rootView = findViewById(R.id.root);
		manButton = findViewById(R.id.btn_man);
		womanButton = findViewById(R.id.btn_women);
		photoButton = findViewById(R.id.vPhoto);
		// Each text field is the EditText inside its TextInputLayout. getEditText gives null if a
		// layout holds none, so each layout must contain one.
		fullNameInput = ((TextInputLayout) findViewById(R.id.vTFullName)).getEditText();
		cityInput = ((TextInputLayout) findViewById(R.id.vTCity)).getEditText();
		bioInput = ((TextInputLayout) findViewById(R.id.vTBio)).getEditText();
		birthdayInput = ((TextInputLayout) findViewById(R.id.vTBirthday)).getEditText();
		appBarImage = findViewById(R.id.app_bar_image);

		backButton.setOnClickListener(v -> finish());
		saveButton.setOnClickListener(v -> {
			new UpdateProfileTask().execute();
		});
		womanButton.setOnClickListener(v -> {
			highlightFemaleGender();
		});
		manButton.setOnClickListener(v -> {
			highlightMaleGender();
		});
		birthdayInput.setOnClickListener(v -> {
			new DatePickerClick(0, ProfileEditActivity.this).onClick(v);
		});

		photoButton.setOnClickListener(v -> {
			// The keyboard is hidden before the picker opens. The chosen bitmap comes back through
			// onImageSelected.
			AppUtils.hideKeyboard(ProfileEditActivity.this);
			new ImagePickerDialogFragment().showDialog(getSupportFragmentManager());
		});
		// The form stays hidden behind the progress bar until LoadProfileTask finishes. Without a
		// public key no load runs, so this state remains.
		ViewUtils.hide(rootView);
		ViewUtils.show(progressBar);

		if (!publicKey.isEmpty()) new LoadProfileTask().execute();
	}

	public final class LoadProfileTask extends AsyncTask<Void, Void, Post> {

		@Override
		public final Post doInBackground(Void... voids) {
			// Runs off the UI thread. ProfilePost.from turns the raw profile reply into a Post.
			return ProfilePost.from(SocialApi.getUserProfile(ProfileEditActivity.this, publicKey));
		}

		@Override
		public final void onPostExecute(Post post) {
			super.onPostExecute(post);
			// Stored even when null, so later gender taps and saves then see no profile and skip
			// writing to it.
			profile = post;
			// The progress bar is hidden and the form shown whether or not a profile arrived.
			ViewUtils.hide(progressBar);
			ViewUtils.show(rootView);
			if (post != null) {
				// link carries the profile color and author the background color, both as color
				// strings.
				String profileColor = post.link;
				String backgroundColor = post.author;
				// If either string is empty, only the app bar image gets the theme's colorPrimary,
				// and the status bar, app bar and toolbar keep their defaults.
				if ((profileColor.isEmpty() || backgroundColor.isEmpty())) {
					appBarImage.setBackgroundColor(
							ThemeUtils.getThemeColor(ProfileEditActivity.this, R.attr.colorPrimary));
				} else {
					ViewUtils.show(appBarImage);
					// Color.parseColor accepts strings such as "#3F51B5" and throws
					// IllegalArgumentException for a string like "abc". Because all four calls
					// parse the same string, the first one throws before any bar is colored, and
					// the catch applies the theme color.
					try {
						AppUtils.setStatusBarColor(
								ProfileEditActivity.this, Color.parseColor(profileColor));
						appBarImage.setBackgroundColor(Color.parseColor(profileColor));
						appBar.setBackgroundColor(Color.parseColor(profileColor));
						toolbar.setBackgroundColor(Color.parseColor(profileColor));
					} catch (Exception e) {
						appBarImage.setBackgroundColor(
								ThemeUtils.getThemeColor(ProfileEditActivity.this, R.attr.colorPrimary));
					}
				}

				AppUtils.runSafely(new UiUpdateRunnable(4, ProfileEditActivity.this, post));

				fullNameInput.setText(post.title);
				cityInput.setText(post.getVideoUrl());
				bioInput.setText(post.getPublishedAt());
				birthdayInput.setText(post.getImageUrl());
				// categoryId 1 selects the woman button, and any other value selects the man
				// button. The highlight method writes its value back, so a loaded categoryId of 2
				// becomes 0.
				if (post.categoryId == 1) {
					highlightFemaleGender();
				} else {
					highlightMaleGender();
				}
			}
		}
	}

	/**
	 * Fills the man button with blue_seemore and gives it white text and icon. The woman button
	 * gets a transparent tint with color_pink_lhima text and icon. Setting categoryId to 0 means
	 * the next save sends gender 0.
	 */
	public final void highlightMaleGender() {
		womanButton.setBackgroundTintList(
				ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.transparent)));
		womanButton.setTextColor(ContextCompat.getColor(this, R.color.color_pink_lhima));
		womanButton.setIconTint(
				ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_pink_lhima)));
		manButton.setBackgroundTintList(
				ColorStateList.valueOf(ContextCompat.getColor(this, R.color.blue_seemore)));
		manButton.setTextColor(ContextCompat.getColor(this, R.color.white));
		manButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
		if (profile != null) {
			profile.categoryId = 0;
		}
	}

	/**
	 * Mirror of highlightMaleGender: the woman button is filled with color_pink_lhima and the man
	 * button is cleared to blue_seemore text. Sets categoryId to 1 for the next save.
	 */
	public final void highlightFemaleGender() {
		womanButton.setBackgroundTintList(
				ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_pink_lhima)));
		womanButton.setTextColor(ContextCompat.getColor(this, R.color.white));
		womanButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
		manButton.setBackgroundTintList(
				ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.transparent)));
		manButton.setTextColor(ContextCompat.getColor(this, R.color.blue_seemore));
		manButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.blue_seemore)));
		if (profile != null) {
			profile.categoryId = 1;
		}
	}


	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		// Applied after the system back handling has finished the activity.
		AppNavigator.applySlideOutTransition(this);

	}

	/** Saves the form, as the save button does. */
	public final void saveProfile() {
		new UpdateProfileTask().execute();
	}

	/** The save request under the name the save buttons of other screens use: runs UpdateProfileTask. */
	public final class SaveProfileTask {
		public final void execute(Void... params) {
			// The varargs pass through unchanged, and UpdateProfileTask ignores them.
			new UpdateProfileTask().execute(params);
		}
	}
}
