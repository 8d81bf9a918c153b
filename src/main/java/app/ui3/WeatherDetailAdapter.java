/*
 * Shows a list of WeatherDayDetail rows in a RecyclerView. The m override inflates
 * item_weather_day_section into a DetailViewHolder, l copies the detail at a position into that
 * holder's title, value and icon views, and c reports the item count.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;

import app.logging.Logger2;
import app.utils.ViewUtils;

public final class WeatherDetailAdapter
  extends RecyclerView.e_2<RecyclerView.c0_2>
{
  /**
   * Raw list filled from outside; every element must be a WeatherDayDetail, since l casts without
   * a check, and the row count follows its size.
   */
  public final ArrayList items = new ArrayList();
  
  @Override
  public final RecyclerView.c0_2 m(RecyclerView view, int type)
  {
    return new DetailViewHolder(ViewUtils.inflateView(view, R.layout.item_weather_day_section));
  }
  
  @Override
  public final void l(RecyclerView.c0_2 holder, int position)
  {
    // The holder always comes from m here, so this cast holds.
    DetailViewHolder detailViewHolder = (DetailViewHolder)holder;
    WeatherDayDetail detail = (WeatherDayDetail)items.get(position);
    Logger2.log("detail: " + detail);
    detailViewHolder.titleView.setText(detail.title);
    detailViewHolder.valueView.setText(detail.value);
    detailViewHolder.iconView.setImageResource(detail.icon);
  }
  
  @Override
  public final int c()
  {
    return items.size();
  }
  
  public final class DetailViewHolder
    extends RecyclerView.c0_2
  {
    public final TextView titleView;
    public final TextView valueView;
    public final ImageView iconView;
    
    public DetailViewHolder(View itemView)
    {
      super(itemView);
      titleView = (TextView)itemView.findViewById(R.id.vTxtTitle);
      valueView = (TextView)itemView.findViewById(R.id.vTxtValue);
      iconView = (ImageView)itemView.findViewById(R.id.vImgIcon);
    }
  }
}
