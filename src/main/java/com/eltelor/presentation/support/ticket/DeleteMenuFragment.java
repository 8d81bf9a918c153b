package com.eltelor.presentation.support.ticket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import callbacks.MessageDeletedAction;
import app.core.ErrorLogger;
import enums.EnumOrdinals;
import listeners.DeleteMenuClickListener;
import app.adapters.SheetMenuAdapter;
import model.ApiResponse;
import app.model2.MenuItem;
import app.net.ApiClient;
import status.StatusParser;
import web.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteMenuFragment extends com.google.android.material.bottomsheet.c_2 {
	
	public static final int DEFAULT_STATE = 0;
	
	public interface MenuListener {
	}
	
	/**
	 * Id of the message the menu acts on. It stays 0 when there is no argument bundle, and also
	 * when the bundle lacks the key, because getInt falls back to 0.
	 */
	public int messageId;
	
	public RecyclerView menuView;
	public MenuListener listener;
	
	@Override
	public final void I(Bundle savedInstanceState) {
		super.I(savedInstanceState);
		Bundle args = this.E;
		if (args != null) {
			messageId = args.getInt("com.example.hmo.bns.KEY_TICKET_MESSAGE_BUNDLE");
		}
	}
	
	@Override
	public final void Y(View v) {
		List<MenuItem> items = new ArrayList<>();
		
		// The second argument tells the entries apart: 1 for delete and -1 for cancel. Both rows
		// go to the same click listener, which is bound to this fragment.
		items.add(new MenuItem(u(R.string.text_delete), 1,
				u(R.string.menu_subtitle_delete_message), R.drawable.ic_delete));
		
		items.add(new MenuItem(u(R.string.menu_title_cancel), -1,
				u(R.string.menu_subtitle_cancel), R.drawable.ic_cancel));
		
		SheetMenuAdapter adapter = new SheetMenuAdapter(items, new DeleteMenuClickListener(this));
		
		d0();
		// menuView is assigned in K, so K must have run before this point or these calls fail on
		// null.
		menuView.setLayoutManager(new LinearLayoutManager(1));
		menuView.setAdapter(adapter);
	}
	
	@Override
	public final View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
		
		menuView = v.findViewById(R.id_2.rvMenuChat);
		
		return v;
	}
	
	@Override
	public final void V() {
		super.V();
		// The view passed to BottomSheetBehavior with STATE_EXPANDED is the parent of f0()'s view,
		// not that view itself.
		View parent = (View) f0().getParent();
		BottomSheetBehavior
				.x(parent)
				.F(BottomSheetBehavior.STATE_EXPANDED);
	}
	
	public final class DeleteMessageTask extends AsyncTask<Void, Void, ApiResponse<Void>> {
		public final Runnable onDeleted;
		
		public DeleteMessageTask(MessageDeletedAction runnable) {
			onDeleted = runnable;
		}
		
		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		public final ApiResponse<Void> doInBackground(Void... voids) {
			Context context = n();
			int message = messageId;
			ApiResponse<Void> response = new ApiResponse<>();
			String url = UrlBuilder.build("https", "api.service.example", "data/social/v01/delete_my_message_ticket.php");
			try {
				JSONObject params = new JSONObject();
				params.put("message", message);
				String result = ApiClient.post(context, url, params, 10);
				// Only the status field of the reply is read, and StatusParser turns its text into
				// a number. A reply that is not JSON throws and lands in the catch block.
				response.status = StatusParser.parse(new JSONObject(result).optString("status"));
			} catch (Exception e) {
				// Any failure, including a network error, becomes status 2 with the generic
				// unknown-error text. onPostExecute then shows that text in a toast, unless status
				// 2 maps to ordinal 0.
				response.status = 2;
				response.message = context.getString(R.string.error_unknown);
				e.printStackTrace();
				ErrorLogger.log(context, 36);
			}
			return response;
		}
		
		@Override
		public final void onPostExecute(ApiResponse<Void> response) {
			super.onPostExecute(response);
			try {
				// The callback runs only when the status maps to ordinal 0. Every other outcome is
				// shown to the user in a toast, and exceptions from the callback are logged.
				if (response != null && EnumOrdinals.ordinal(response.status) == 0) {
					onDeleted.run();
				} else {
					Context ctx = getContext();
					if (ctx != null) {
						String text = response != null && response.message != null
								? response.message : ctx.getString(R.string.error_unknown);
						Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}
}
