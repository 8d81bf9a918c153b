/*
 * Handles a second set of clicks chosen by kind: opening weather for a city, the sleep end-time
 * picker, back navigation from a chat or a post, muting and unmuting a post video, reloading a
 * source profile, opening topic settings, showing the new-ticket form and downloading a video.
 * Each branch casts target to its type and works through that object's fields, system services and
 * AppNavigator. Neither field changes after construction, so an instance always repeats the same
 * action.
 */
package app.listeners2;

import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;

import app.analytics.AppNavigator;
import app.dialog.EndTimeSetListener;
import app.dialog.SleepModeDialog;

import com.google.android.exoplayer2.audio.AudioAttributes;
import app.listeners.DelayedActionRunnable;

import com.eltelor.R;
import com.eltelor.presentation.city.CityAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.support.tickets.ActivityTicketItemListener;
import com.eltelor.presentation.support.tickets.TicketsActivity;
import com.eltelor.presentation.support.tickets.TicketsAdapter;
import com.eltelor.presentation.video.VideoPlayerActivity;

import compat.DrawableLoader;
import logging.Logger;
import com.google.android.exoplayer2.ExoPlayer;
import app.postdetail.PostDetailAdapter;
import app.utils.AppUtils;

import java.util.Calendar;

/**
 * Same pattern as the other listeners: `kind` picks the branch, and `target` must be the type that
 * branch casts to. Kinds outside 0–9 do nothing.
 * Kind 5, of another app version, is CommentSheetGifsClickListener.
 */
public final class SecondaryClickListener implements View.OnClickListener {

	public final int kind;

	public final Object target;

	public SecondaryClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0 -> {
				final var dp = (CityAdapter.CityDetailViewHolder) target;
				// The weather screen gets only the city's id.
				AppNavigator.startWeather(dp.context, dp.adapter.city.id);
			}
			case 1 -> {
				final var sd = (SleepModeDialog) target;
				final int DEFAULT_STATE = SleepModeDialog.DEFAULT_STATE;
				Calendar.getInstance();
				// Mirrors the start-time picker but reads the end hour, defaulting to 23, and
				// hands the result to EndTimeSetListener.
				final int hour = sd.prefs.preferences.getInt(" com.eltelor.KEY_MAX_SLEEP_TIME", 23);
				new TimePickerDialog(sd.getActivity(), new EndTimeSetListener(sd), hour, 0, false).show();
			}
			case 2 -> {
				final var as = (ConversationActivity) target;
				final int DEFAULT_STATE = ConversationActivity.DEFAULT_STATE;
				as.onBackPressed();
			}
			case 3 -> {
				final var ds = (PostDetailActivity) target;
				final int initialIndex = PostDetailActivity.initialIndex;
				ds.onBackPressed();
			}
			case 4 -> {
				final var holder = (PostDetailAdapter.PostViewHolder) target;
				final Context context = holder.context;
				final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				// The music-stream volume is read before the check and becomes the player volume
				// when unmuting.
				final int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				final ExoPlayer player = holder.adapter.player;
				// Nothing happens while the adapter has no player.
				if (player != null) {
					final float volume = player.getVolume();
					// toggle between muted and the current stream volume
					if (volume == 0.0f) {
						holder.adapter.player.setVolume(vol);
						final AudioAttributes config = holder.adapter.playerConfig;
						holder.adapter.player.setAudioAttributes(config, true);
						final Object lock = DrawableLoader.LOCK;
						holder.soundIcon.setImageDrawable(DrawableLoader.Impl.getDrawable(holder.context, R.drawable.ic_round_volume_up_24));
					} else {
						holder.adapter.player.setVolume(0.0f);
						final AudioAttributes config = holder.adapter.playerView;
						holder.adapter.player.setAudioAttributes(config, false);
						final Object lock = DrawableLoader.LOCK;
						holder.soundIcon.setImageDrawable(DrawableLoader.Impl.getDrawable(holder.context, R.drawable.ic_round_volume_off_24));
					}
				}
			}
			case 6 -> {
				final var ps = (ProfileSourceActivity) target;
				final int INITIAL_OFFSET = ProfileSourceActivity.INITIAL_OFFSET;
				// The task is built on the activity with a DelayedActionRunnable of kind 2 and the
				// current ps.profile, then started.
				final var loader = ps.new SourceTask(new DelayedActionRunnable(2, ps), ps.profile);
				loader.execute();
			}
			case 7 -> {
				final var ps = (ProfileUserActivity) target;
				final int REQUEST_NONE = ProfileUserActivity.REQUEST_NONE;
				AppNavigator.startActivityWithTransition(ps, SettingTopicsActivity.class);
			}
			case 8 -> {
				// A null listener makes the click do nothing; a listener that is not an
				// ActivityTicketItemListener fails the cast.
				final TicketsAdapter.TicketItemListener listener = ((TicketsAdapter.NewTicketViewHolder) target).adapter.listener;
				if (listener != null) {
					final TicketsActivity activity = ((ActivityTicketItemListener) listener).activity;
					final int INITIAL_STATE = TicketsActivity.INITIAL_STATE;
					activity.showTicketForm();
				}
			}
			case 9 -> {
				final var vpa = (VideoPlayerActivity) target;
				// The download URL is read from post.language.
				final String url = vpa.post.language;
				try {
					final DownloadManager manager = (DownloadManager) vpa.getSystemService(Context.DOWNLOAD_SERVICE);
					final Uri uri = Uri.parse(url);
					final DownloadManager.Request request = new DownloadManager.Request(uri);
					// The file name guessed from the URL is both the notification title and the
					// file's name in the public Downloads folder.
					final String defaultFileName = URLUtil.guessFileName(url, null, null);
					request.setTitle(defaultFileName);
					request.setDescription(vpa.getString(R.string.label_video_downloading));
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, defaultFileName);
					// The file is exposed to the media scanner, and the notification stays after
					// the download finishes.
					request.allowScanningByMediaScanner();
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					// The id returned by enqueue is stored on the activity.
					vpa.downloadId = manager.enqueue(request);
					AppUtils.showLongToast(vpa, vpa.getString(R.string.label_download_start));
				} catch (final Exception exception) {
					// Any failure, such as an unparsable URL or a missing download service, is
					// reported and no toast is shown.
					Logger.report(exception);
				}
			}
		}
	}

}
