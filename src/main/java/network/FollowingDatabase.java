/*
 * Keeps a static SQLite handle for a "SocialFollowing" table. isFollowed looks up a row by id
 * whose isFollowed column is 1, and saveFollowing either upserts a followed user or deletes that
 * user's row. The database field must be assigned before either call, because nothing here sets
 * it. The other methods are stateless string, equality and URI helpers, plus static attribute
 * arrays.
 */
package network;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.eltelor.R;
import com.google.android.gms.common.api.Status;


import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;




import app.model2.User;

import app.database.DatabaseHelper;



public final class FollowingDatabase {

    /**
     * Both isFollowed and saveFollowing dereference this directly, so a null value makes them
     * throw.
     */
    public static SQLiteDatabase database;
    public static final FollowingDatabase INSTANCE = new FollowingDatabase();
    public static Boolean isFollowed(long userID){

        String[] projection = new String[1];
        projection[0] = "*";
        String[] selectionArgs = new String[2];
        String followedClause = "isFollowed == ?";
        selectionArgs[0] = String.valueOf(userID);
        selectionArgs[1] = String.valueOf(1);
        boolean followed = false;
        String selection = "id == ? AND" +" "+followedClause;

        // The selection already requires isFollowed = 1, so any matching row yields true and no
        // row leaves false; try-with-resources closes the cursor.
        try (Cursor cursor = database.query("SocialFollowing", projection, selection , selectionArgs,null,null,null)) {

            while(cursor.moveToNext()) {

                followed = cursor.getInt(cursor.getColumnIndexOrThrow("isFollowed")) == 1;
            }
        } return followed;
    }

    public static void saveFollowing(User user) {

        // An unfollowed user's row is deleted rather than stored with a false flag.
        if (!user.isFollowed){
            DatabaseHelper.deleteRow(user.userId,"SocialFollowing","id");
            return;
        }

        ContentValues followingValues = new ContentValues();

        followingValues.put("id",user.userId);
        followingValues.put("username" , user.userName);
        followingValues.put("fullname" , user.getDisplayName());
        followingValues.put("photo",user.photo);
        followingValues.put("isFollowed",user.isFollowed);

        // CONFLICT_REPLACE replaces a conflicting row instead of failing the insert.
        database.insertWithOnConflict("SocialFollowing",null,followingValues, SQLiteDatabase.CONFLICT_REPLACE);
    }
    public static final int[]AliasAttrs= {android.R.attr.name};
    public static final int[] SVGAttrsCompat = {
            R.attr.defaultNavHost };
    public static final int[] Image2CTStates={android.R.attr.name};
    /**
     * Overwrites the caller's args array with strings. Example: ("a %s b", 1, 2) yields "a 1 b
     * [2]", while placeholders beyond the last argument stay as literal "%s".
     */
    public static String lenientFormat(final String template, Object... args) {
        for(int index=0;index<args.length;index++) {
            final Object obj=args[index];
            // A null argument becomes the text "null" instead of throwing.
            args[index]=(obj==null)?"null":lenientToString(obj);
        } StringBuilder builder=new StringBuilder(template.length()+(16*args.length));
        int templateStart=0;
        int i=0;
        while(i<args.length) {
            final int placeholderStart=template.indexOf("%s",templateStart);
            if (placeholderStart==-1) {break;}
            builder.append(template,templateStart,placeholderStart);
            builder.append(args[i++]); templateStart=placeholderStart+2; } builder.append(template,templateStart,template.length());
        if (i<args.length) {
            builder.append(" [").append(args[i++]);
            while (i<args.length) {  builder.append(", ").append(args[i++]);

            } builder.append(']'); } return builder.toString();
    }

    /**
     * If toString throws, this logs a warning and returns "<Class@hash threw ExceptionClass>", so
     * formatting never fails on a bad argument.
     */
    private static String lenientToString(Object o) {
        String text;
        try{text = o.toString();
        } catch (Exception e) {
            final String objectToString=o.getClass().getName()+"@"+Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING,"com.google.common.base.Strings","lenientToString","Exception during lenientFormat for "+objectToString,e);
            text = "<" + objectToString + " threw " + e.getClass().getName() + ">";
        } return text;
    }

    /**
     * Only one prefix is removed: "--v" and "-v" become "v", but "---v" becomes "-v".
     */
    public static String stripDashes(final String name) {
        return (name == null) ? null : name.startsWith("--")? name.substring(2, name.length())
                : (name.startsWith("-")) ? name.substring(1, name.length()) : name; }

    /**
     * Two nulls count as equal, and a null first argument never calls equals.
     */
    public static boolean equalsSafe(final Object dialog, final Object another) {
        return dialog == another || (dialog != null && dialog.equals(another)); }

    public static boolean isNullOrBlank(final String preset) {
        return (preset == null) || preset.trim().isEmpty(); }


    /**
     * True only for content URIs whose authority is exactly "media".
     */
    public static boolean isMediaContentUri(final Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority()); }


}
