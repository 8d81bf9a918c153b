/*
 * Builds the navigation drawer's entry list and binds it into RecyclerView rows. The constructor
 * assembles ItemMeta entries whose set depends on whether the user is logged in. getItemViewType
 * converts each entry's viewType through CueHelper.toStatusFromCode, and onCreateViewHolder
 * reverses that conversion by searching ResultCodes.values(4) to choose a layout. onBindViewHolder
 * fills menu rows with title, icon and typeface and attaches click listeners to menu rows and the
 * new-post button.
 */
package app.menu;

import app.models.CueHelper;
import app.models.ItemMeta;
import app.model.User;
import app.settings.AppPreferences;
import app.adapter.MenuItemClickListener;
import app.dialog.ActionClickListener;
import app.comment.ui.PlaceholderViewHolder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;

import app.enums.ResultCodes;

public final class DrawerMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final FragmentManager fragmentManager;
    /**
     * Built once in the constructor; this class never changes it afterwards, so the entries
     * reflect the login state at construction.
     */
    public final ArrayList<ItemMeta> items;
    public final DrawerLayout drawerLayout;

    /**
     * Holds the divider layout; binding sets nothing on it.
     */
    public static final class DividerHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public DividerHolder(View view) {
            super(view);
        }
    }

    /**
     * Wraps the new-post button layout; the button's listener is attached when the row is bound.
     */
    public final class NewPostHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public Button button;
        // The menu this button belongs to; its click handler closes the drawer and opens the form from it.
        public final DrawerMenuAdapter adapter = DrawerMenuAdapter.this;

        public NewPostHolder(View view) {
            super(view);
            this.button = (Button) view.findViewById(R.id.viewNewPost);
        }
    }

    public final class MenuItemHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final AppCompatImageView icon;
        public final TextView title;
        // The menu this row belongs to; its click handler reads the activity and fragment manager from it.
        public final DrawerMenuAdapter adapter = DrawerMenuAdapter.this;

        public MenuItemHolder(View view) {
            super(view);
            this.icon = (AppCompatImageView) view.findViewById(R.id.menu_icon);
            this.title = (TextView) view.findViewById(R.id.menu_title);
        }
    }

    /**
     * A logged-out user gets four entries: invites, settings, help and theme. A logged-in user
     * gets ten: profile, topics, following and a spacer, then those four, then support and the
     * id-7 entry with viewType 3.
     */
    public DrawerMenuAdapter(Activity activity, DrawerLayout drawerLayout) {
        ArrayList arrayList = new ArrayList();
        this.activity = activity;
        AppPreferences.getInstance(activity);
        ItemMeta user = new ItemMeta();
        user.id = 1;
        user.viewType = 1;
        user.textStyle = 1;
        user.title = activity.getResources().getString(R.string.userProfile);
        user.iconRes = R.drawable.ic_profile_drawer_menu;
        ItemMeta topics = new ItemMeta();
        topics.id = 2;
        topics.viewType = 1;
        topics.textStyle = 1;
        topics.title = activity.getResources().getString(R.string.topics);
        topics.iconRes = R.drawable.ic_topic_drawer_menu;
        ItemMeta following = new ItemMeta();
        following.id = 3;
        following.viewType = 1;
        following.textStyle = 1;
        following.title = activity.getResources().getString(R.string.following);
        following.iconRes = R.drawable.ic_following_drawer_menu;
        ItemMeta spacer = new ItemMeta();
        // The spacer sets only viewType 2; its id, title and icon are left unset.
        spacer.viewType = 2;
        ItemMeta invites = new ItemMeta();
        // Ids are independent of list position; invites is id 8, yet it directly follows the
        // spacer.
        invites.id = 8;
        invites.viewType = 1;
        invites.textStyle = 2;
        invites.title = activity.getResources().getString(R.string.invites);
        invites.iconRes = R.drawable.ic_invite;
        ItemMeta support = new ItemMeta();
        support.id = 9;
        support.viewType = 1;
        support.textStyle = 2;
        support.title = activity.getResources().getString(R.string.support);
        support.iconRes = R.drawable.ic_support_agent;
        ItemMeta settings = new ItemMeta();
        settings.id = 4;
        settings.viewType = 1;
        settings.textStyle = 2;
        settings.title = activity.getResources().getString(R.string.settings);
        settings.iconRes = R.drawable.ic_settings_drawer_menu;
        ItemMeta instruction = new ItemMeta();
        instruction.id = 5;
        instruction.viewType = 1;
        instruction.textStyle = 2;
        instruction.title = activity.getResources().getString(R.string.help);
        instruction.iconRes = R.drawable.ic_help_drawer_menu;
        ItemMeta theme = new ItemMeta();
        theme.id = 6;
        theme.viewType = 1;
        theme.textStyle = 2;
        theme.title = activity.getResources().getString(R.string.label_theme);
        theme.iconRes = R.drawable.ic_theme;
        ItemMeta divider = new ItemMeta();
        divider.id = 7;
        divider.viewType = 3;
        if (User.isLoggedIn(activity)) {
            arrayList.add(user);
            arrayList.add(topics);
            arrayList.add(following);
            arrayList.add(spacer);
        }
        arrayList.add(invites);
        arrayList.add(settings);
        arrayList.add(instruction);
        arrayList.add(theme);
        if (User.isLoggedIn(activity)) {
            arrayList.add(support);
        }
        if (User.isLoggedIn(activity)) {
            arrayList.add(divider);
        }
        this.items = arrayList;
        this.drawerLayout = drawerLayout;
        AppPreferences.getInstance(activity);
        // The cast requires an AppCompatActivity; any other Activity throws ClassCastException
        // here.
        this.fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
    }

    @Override
    public final int getItemViewType(int i) {
        // The RecyclerView view type is the converted code, not the raw viewType, so
        // onCreateViewHolder must apply the same conversion to find the matching layout.
        return CueHelper.toStatusFromCode(this.items.get(i).viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemMeta itemMeta = this.items.get(i);
        if (viewHolder instanceof MenuItemHolder) {
            MenuItemHolder menuItemHolder = (MenuItemHolder) viewHolder;
            menuItemHolder.title.setText(itemMeta.title);
            menuItemHolder.icon.setImageResource(itemMeta.iconRes);
            try {
                // 1 = bold title, 2 = normal title
                if (itemMeta.textStyle == 1) {
                    menuItemHolder.title.setTypeface(menuItemHolder.title.getTypeface(), 1);
                } else if (itemMeta.textStyle == 2) {
                    menuItemHolder.title.setTypeface(menuItemHolder.title.getTypeface(), 0);
                }
            } catch (Exception e) {
                // If styling throws, the title falls back to a normal typeface.
                menuItemHolder.title.setTypeface(menuItemHolder.title.getTypeface(), 0);
            }
            // Binding replaces the row's previous listener, so a recycled row always acts on its
            // current entry.
            menuItemHolder.itemView.setOnClickListener(new MenuItemClickListener(3, menuItemHolder, itemMeta));

        } else if (viewHolder instanceof NewPostHolder) {
            NewPostHolder holder = (NewPostHolder) viewHolder;
            // The button carries no entry data; the listener receives only the holder.
            holder.button.setOnClickListener(new ActionClickListener(1, holder));
        } else if (viewHolder instanceof DividerHolder) {
            DividerHolder dividerHolder = (DividerHolder) viewHolder;
            int viewType = DividerHolder.VIEW_TYPE;

        } else if (viewHolder instanceof PlaceholderViewHolder) {
            PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder) viewHolder;

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int i) {
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        // find the item kind whose view type matches, falling back to the empty one
        int i2 = 4;
        for (int i3 : ResultCodes.values(4)) {
            if (CueHelper.toStatusFromCode(i3) == i) {
                // The break keeps the first code that converts to this view type.
                i2 = i3;
                break;
            }
        }
        // Ordinal 0 builds a menu row, 1 a divider and 2 the new-post button; any other ordinal
        // inflates the empty layout.
        switch (ResultCodes.ordinal(i2)) {
            case 0:
                // Inflating with the parent but attachToRoot false gives the view the parent's
                // layout params and leaves attaching it to RecyclerView.
                return new MenuItemHolder(from.inflate(R.layout.item_menu_drawer, recyclerView, false));
            case 1:
                return new DividerHolder(from.inflate(R.layout.item_menu_divider, recyclerView, false));
            case 2:
                return new NewPostHolder(from.inflate(R.layout.item_menu_button, recyclerView, false));
            default:
                return new PlaceholderViewHolder(from.inflate(R.layout.item_empty, recyclerView, false));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
