package app.signup.callbacks;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.model.Post;

import d8.t_2;

import w7.s_2;

import app.settings.AppPreferences;
import app.comment.ui.AdViewHolder;
import app.ads.AdClickNotifier;

import app.click.ImageLoadRunnable;

public final class SignUpTaskCallbacks implements uc.f_2,
        x9.o_2.a_2,
        uc.d_2,
        rd.g_2.b_2,
        AdClickNotifier.Callback,
        e8.b_2.a_2,
        t_2.a_2 {

    public final Object owner;
    public final Object request;


    public SignUpTaskCallbacks(Object owner, Object request) {
        this.owner = owner;
        this.request = request;
    }


    @Override
    public void b(Object o) {
        ((i8.b_2) o).w0();
    }


    @Override
    public Object apply(Object t) {
        final t_2 repository = (t_2) owner;
        final s_2 request = (s_2) this.request;

        SQLiteDatabase database = (SQLiteDatabase) t;
        t7.b_2 eventStoreDefault = t_2.z;

        Long tagId = t_2.h(database, request);

        if (tagId == null) {
            return false;
        }
        String sql = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";

        Cursor c = repository.e()
                .rawQuery(sql, new String[]{String.valueOf(tagId)});
        try {
            return c.moveToNext();
        } finally {
            c.close();
        }
    }


    @Override
    public Object h() {
        final c8.k_2 handler = (c8.k_2) owner;
        final s_2 request = (s_2) this.request;

        return handler.c.E0(request);
    }


    @Override
    public void g(uc.i_2 task) {
        final AppPreferences prefs = (AppPreferences) owner;
        try {
            if (task.r()) {
                String deviceToken = (String) task.n();
                if (!deviceToken.isEmpty()) {
                    SharedPreferences.Editor e = prefs.prefs.edit();
                    e.putString(" com.eltelor.KEY_USER_FCM", deviceToken);
                    e.commit();
                }
            }
        } catch (Exception ignored) {
        }

    }


    @Override
    public void e(Object o) {
        final SignUpEmailVerificationActivity dialog = (SignUpEmailVerificationActivity) owner;
        final Post post = (Post) request;
        String result = (String) o;

        int emailFlag = SignUpEmailVerificationActivity.EMAIL_FLAG;

        dialog.new EmailSignInTask(result,
                new ImageLoadRunnable
                        (3, dialog, post))
                .execute();
    }


    @Override
    public void a() {
        final AdViewHolder tab = (AdViewHolder) owner;
        final qa.b_2 t = (qa.b_2) request;

        AdViewHolder.AdListener listener = tab.listener;
        if (listener != null) {
            listener.onClick(t, tab.c());
        }
    }
}
