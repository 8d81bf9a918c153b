package app.ui3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.PostViewHolder;
import app.model2.Post;

import java.io.Serializable;

/**
 * Kind 0 of another app version (a weather day's selection) stands beside it as
 * WeatherDaySelectClickListener; the other kinds open the post composer.
 */
public final class WeatherDayClickListener implements View.OnClickListener {
   public final int kind;
   public final RecyclerView.ViewHolder holder;
   public final Serializable payload;

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      default:
         PostViewHolder holder = (PostViewHolder)this.holder;
         Post post = (Post)this.payload;
         holder.openComposer(post, false);
         break;
      }

   }

   public WeatherDayClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.payload = payload;
   }
}
