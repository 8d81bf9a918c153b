/*
 * Drives a navigation drawer list built once in the constructor from MenuItem objects, where kind
 * selects the row type, id identifies the entry and textStyle sets its weight. getItemViewType
 * turns an item's kind into a view type through ViewTypeMapper, and onCreateViewHolder inverts
 * that mapping to pick one of three holders, or an empty row when nothing matches.
 * onBindViewHolder then fills the chosen holder from the MenuItem at that position and attaches
 * click classes that reach back to this adapter through the holder's adapter field. The list is
 * fixed after construction, so a change in User.hasKeys only shows in a new adapter.
 */
package adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;

import app.billing.TaskClickListener;
import app.feed2.EmptyViewHolder;
import app.feed2.MenuItemClickListener;
import constants.ConstantsList;
import menu.MenuItem;
import app.model2.User;
import resources.AppResources;
import viewtype.ViewTypeMapper;

public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;

    public final FragmentManager fragmentManager;

    public final DrawerLayout drawerLayout;

    /**
     * Raw list of MenuItem; both getItemViewType and onBindViewHolder cast its entries to
     * MenuItem.
     */
    public final ArrayList items;

    /**
     * Builds every candidate item first, then adds them in display order. When User.hasKeys is
     * true the list has twelve rows: upgrade, profile, topics, following, saved, the kind 2 row,
     * settings, invites, help, theme, support and the id 7 row. Otherwise it has only the six rows
     * from saved to theme. The activity must be an AppCompatActivity, because the last step casts
     * it to reach the support fragment manager.
     */
    public MenuAdapter(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        ArrayList arrayList = new ArrayList();
        MenuItem menuItem = new MenuItem();
        menuItem.id = 11;
        menuItem.kind = 1;
        menuItem.textStyle = 1;
        menuItem.title = activity.getResources().getString(R.string.upgrade);
        menuItem.icon = R.drawable.ic_upgrade;
        MenuItem menuItem2 = new MenuItem();
        menuItem2.id = 1;
        menuItem2.kind = 1;
        menuItem2.textStyle = 1;
        menuItem2.title = activity.getResources().getString(R.string.userProfile);
        menuItem2.icon = R.drawable.ic_profile_drawer_menu;
        MenuItem menuItem3 = new MenuItem();
        menuItem3.id = 2;
        menuItem3.kind = 1;
        menuItem3.textStyle = 1;
        menuItem3.title = activity.getResources().getString(R.string.topics);
        menuItem3.icon = R.drawable.ic_topic_drawer_menu;
        MenuItem menuItem4 = new MenuItem();
        menuItem4.id = 3;
        menuItem4.kind = 1;
        menuItem4.textStyle = 1;
        menuItem4.title = activity.getResources().getString(R.string.following);
        menuItem4.icon = R.drawable.ic_following_drawer_menu;
        MenuItem menuItem5 = new MenuItem();
        menuItem5.id = 10;
        menuItem5.kind = 1;
        menuItem5.textStyle = 1;
        menuItem5.title = activity.getResources().getString(R.string.saved);
        menuItem5.icon = R.drawable.ic_save;
        // Only kind is set on this entry, so id, title and icon keep their defaults.
        MenuItem menuItem6 = new MenuItem();
        menuItem6.kind = 2;
        MenuItem menuItem7 = new MenuItem();
        menuItem7.id = 8;
        menuItem7.kind = 1;
        menuItem7.textStyle = 2;
        menuItem7.title = activity.getResources().getString(R.string.invites);
        menuItem7.icon = R.drawable.ic_invite;
        MenuItem menuItem8 = new MenuItem();
        menuItem8.id = 9;
        menuItem8.kind = 1;
        menuItem8.textStyle = 2;
        menuItem8.title = activity.getResources().getString(R.string.support);
        menuItem8.icon = R.drawable.ic_support_agent;
        MenuItem menuItem9 = new MenuItem();
        menuItem9.id = 4;
        menuItem9.kind = 1;
        menuItem9.textStyle = 2;
        menuItem9.title = activity.getResources().getString(R.string.settings);
        menuItem9.icon = R.drawable.ic_settings_drawer_menu;
        MenuItem menuItem10 = new MenuItem();
        menuItem10.id = 5;
        menuItem10.kind = 1;
        menuItem10.textStyle = 2;
        menuItem10.title = activity.getResources().getString(R.string.help);
        menuItem10.icon = R.drawable.ic_help_drawer_menu;
        MenuItem menuItem11 = new MenuItem();
        menuItem11.id = 6;
        menuItem11.kind = 1;
        menuItem11.textStyle = 2;
        menuItem11.title = activity.getResources().getString(R.string.label_theme);
        menuItem11.icon = R.drawable.ic_theme;
        // Only id and kind are set on this entry, so title, icon and textStyle keep their
        // defaults.
        MenuItem menuItem12 = new MenuItem();
        menuItem12.id = 7;
        menuItem12.kind = 3;
        // hasKeys is asked three times. The first check gates the upgrade and account rows at the
        // top, and the later two place support and the id 7 row at the end, after theme.
        if (User.hasKeys(activity)) {
            arrayList.add(menuItem);
            arrayList.add(menuItem2);
            arrayList.add(menuItem3);
            arrayList.add(menuItem4);
        }
        arrayList.add(menuItem5);
        arrayList.add(menuItem6);
        arrayList.add(menuItem9);
        arrayList.add(menuItem7);
        arrayList.add(menuItem10);
        arrayList.add(menuItem11);
        if (User.hasKeys(activity)) {
            arrayList.add(menuItem8);
        }
        if (User.hasKeys(activity)) {
            arrayList.add(menuItem12);
        }
        this.items = arrayList;
        this.drawerLayout = drawerLayout;
        this.fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ViewTypeMapper.toViewType(((MenuItem) this.items.get(position)).kind);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItem menuItem = (MenuItem) this.items.get(position);
        if (holder instanceof MenuItemViewHolder) {
            MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
            menuItemViewHolder.title.setText(menuItem.title);
            menuItemViewHolder.icon.setImageResource(menuItem.icon);
            // textStyle 1 makes the title bold and 2 makes it normal, keeping the current typeface
            // family. Any other value leaves the style the recycled view already had. An exception
            // while restyling falls back to the normal style.
            try {
                int textStyle = menuItem.textStyle;
                if (textStyle == 1) {
                    TextView textView = menuItemViewHolder.title;
                    textView.setTypeface(textView.getTypeface(), 1);
                } else if (textStyle == 2) {
                    TextView textView2 = menuItemViewHolder.title;
                    textView2.setTypeface(textView2.getTypeface(), 0);
                }
            } catch (Exception e) {
                TextView textView3 = menuItemViewHolder.title;
                textView3.setTypeface(textView3.getTypeface(), 0);
            }
            menuItemViewHolder.itemView.setOnClickListener(new MenuItemClickListener(menuItemViewHolder, menuItem, 1));
            // Upgrade (id 11) is the only entry with its own color; every other titled row uses
            // the surface text color for both the title and the icon tint.
            int color = AppResources.getColor(this.activity, R.color.colorOnSurface);
            if (menuItem.id == 11) {
                color = AppResources.getColor(this.activity, R.color.color_upgrade);
            }
            menuItemViewHolder.title.setTextColor(color);
            menuItemViewHolder.icon.setImageTintList(ColorStateList.valueOf(color));
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).newPostButton.setOnClickListener(new TaskClickListener(1, (ButtonViewHolder) holder));
        } else if (holder instanceof DividerViewHolder) {
            // Divider rows get no data; this branch only reads the holder's constant.
            int viewType = DividerViewHolder.viewType;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Find the item kind whose view type matches; fall back to the last kind
        int kind = 4;
        // Scanning all kinds and comparing their mapped view types inverts getItemViewType. When
        // two kinds share a view type, the first one in ConstantsList.values(4) wins. If none
        // matches, kind stays 4 and the switch below uses its ordinal.
        for (int value : ConstantsList.values(4)) {
            if (ViewTypeMapper.toViewType(value) == viewType) {
                kind = value;
                break;
            }
        }
        // Ordinal 0 inflates the titled menu row, 1 the divider, 2 the button row, and any other
        // ordinal an empty row.
        switch (ConstantsList.ordinal(kind)) {
            case 0:
                return new MenuItemViewHolder(inflater.inflate(R.layout.item_menu_drawer, parent, false));
            case 1:
                return new DividerViewHolder(inflater.inflate(R.layout.item_menu_divider, parent, false));
            case 2:
                return new ButtonViewHolder(inflater.inflate(R.layout.item_menu_button, parent, false));
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
        }
    }

    /**
     * Row with a single button, whose click is handled by a TaskClickListener built with this
     * holder in onBindViewHolder.
     */
    public final class ButtonViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final MenuAdapter adapter = MenuAdapter.this;
        public Button newPostButton;

        public ButtonViewHolder(View view) {
            super(view);
            this.newPostButton = (Button) view.findViewById(R.id.viewNewPost);
        }
    }

    public static final class DividerViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;

        public DividerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for a titled entry: the icon shows MenuItem.icon and the text shows MenuItem.title, and
     * both are tinted in onBindViewHolder.
     */
    public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;
        public final MenuAdapter adapter = MenuAdapter.this;
        public final AppCompatImageView icon;
        public final TextView title;

        public MenuItemViewHolder(View view) {
            super(view);
            this.icon = (AppCompatImageView) view.findViewById(R.id.menu_icon);
            this.title = (TextView) view.findViewById(R.id.menu_title);
        }
    }
}
