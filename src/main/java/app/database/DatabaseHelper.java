/*
 * Opens the local SQLite database named eltelor at schema version 61 and creates its tables for
 * cached posts, comments, users, links, followed cities and topics, settings, collections, usage
 * and notification records. Creating a helper opens the database at once and stores it in the
 * static database field, which deleteRow and deleteById then use. clearTable creates its own
 * helper on first call. Upgrades rerun the creation script, which relies on IF NOT EXISTS and
 * skips column additions that fail. Foreign keys are switched on for every opened connection.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltelor.R;

import app.core.AppDatabase;

import java.util.Calendar;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Assigned only by clearTable, which builds it lazily; the constructor does not set it.
	 */
	public static DatabaseHelper instance;
	/**
	 * Overwritten by every construction; deleteRow reads it, so before any helper is created
	 * deleteRow throws, and the exception is printed and swallowed.
	 */
	public static SQLiteDatabase database;
	public Context appContext;

	public DatabaseHelper(Context context) {

		super(context, "eltelor", null, 61);

		// Must be set before getWritableDatabase below, because that call can run onCreate, which
		// reads appContext for the default collection title.
		appContext = context;

		// Opening here runs onCreate on a new database file, or onUpgrade when the stored version
		// is below 61, so construction does the disk work of creating or migrating.
		database = getWritableDatabase();
	}

	/**
	 * Any failure, including an unknown table name, is ignored, so callers cannot tell whether
	 * rows were removed.
	 */
	public static void clearTable(Context ctx, String table) {
		try {
			if (instance == null)
				instance = new app.database.DatabaseHelper(ctx.getApplicationContext());
			// The table name goes straight into the statement: clearTable(ctx, "search_keywords")
			// runs DELETE FROM search_keywords.
			instance.getWritableDatabase().execSQL("DELETE FROM " + table);
		} catch (Exception ex) {

		}
	}

	public static void deleteRow(long rowId, String table, String column) {
		try {
			// deleteRow(7, "collections", "collection_id") runs DELETE FROM collections WHERE
			// collection_id = '7'; because onOpen enables foreign keys, this also removes that
			// collection's collections_posts rows through ON DELETE CASCADE.
			database.execSQL("DELETE FROM " + table + " WHERE " + column + " = '" + rowId + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The drops run before the creates on every onCreate, including the one each upgrade runs,
		// so user_day_visit_hour and displayed_notification are rebuilt empty each time.
		db.execSQL("DROP TABLE IF EXISTS user_day_visit_hour");
		db.execSQL("DROP TABLE IF EXISTS displayed_notification");
		db.execSQL("DROP TABLE IF EXISTS post_ids");
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS SocialFollowing (`id` INTEGER PRIMARY KEY, `fullname`TEXT, `username`TEXT, `photo`TEXT, `isFollowed` INTEGER)");
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS SocialPostReaction (`id` INTEGER PRIMARY KEY, `type` INTEGER, `reaction`INTEGER, `createdAt` DATETIME DEFAULT CURRENT_TIMESTAMP, `updatedAt` DATETIME)");
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS SocialCommentReaction (`id` INTEGER PRIMARY KEY, `reaction`INTEGER, `createdAt` DATETIME DEFAULT CURRENT_TIMESTAMP, `updatedAt` DATETIME)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`id`INTEGER PRIMARY KEY,`catname`TEXT,`name`TEXT, `svalue`TEXT )");
		db.execSQL("CREATE TABLE IF NOT EXISTS `FollowersNotify` (`id`INTEGER PRIMARY KEY,`isNotify` INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS user_selected_language(" +
				"languageId INTEGER PRIMARY KEY, " +
				"name TEXT , " +
				"code TEXT , " +
				"isSelected INTEGER , " +
				"isDefault INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS user_followed_topic(" +
				"topicId INTEGER , " +
				"topicName TEXT, " +
				"level INTEGER, " +
				"parentId INTEGER, " +
				"PRIMARY KEY(topicId, level))");

		// ON CONFLICT REPLACE on cityId means inserting an existing cityId deletes the old row and
		// inserts a new one with a new cityLocalId.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS user_followed_city(cityLocalId INTEGER PRIMARY KEY AUTOINCREMENT, cityId INTEGER " +
						", cityName TEXT, postalCode TEXT, region TEXT, state TEXT, cityCountry INTEGER, extendsCity INTEGER" + ", cityFollowers INTEGER, deeplinkFollowers INTEGER, importantCity INTEGER" + ", toRefresh INTEGER, latitude REAL, longitude REAL, gpstry INTEGER" + ", cityTtlNews INTEGER, cityTtlNewsTime INTEGER, manually INTEGER, sentToSr INTEGER, verifiedCt INTEGER" + ", distance REAL, isSelected INTEGER" + ", UNIQUE (cityId) ON CONFLICT REPLACE )");

		db.execSQL(
				"CREATE TABLE IF NOT EXISTS social_post(postLocalId INTEGER PRIMARY KEY AUTOINCREMENT, postId INTEGER " + ", post_type INTEGER, userId INTEGER, first_comment_id INTEGER, why_id INTEGER" + ", link_id INTEGER, post_text TEXT" + ", post_photo TEXT, post_time INTEGER, isBreaking INTEGER" + ", isLive INTEGER" + ", post_likes INTEGER, post_dislikes INTEGER, post_currentuser_likes INTEGER" + ", post_currentuser_dislikes INTEGER" + ", post_shares INTEGER, post_comments INTEGER, post_createdAt INTEGER, post_ping INTEGER DEFAULT 0, post_mine INTEGER DEFAULT 0" + ", UNIQUE (postId) ON CONFLICT REPLACE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS social_comment(comment_id INTEGER PRIMARY KEY, comment_type INTEGER" + ", comment_user_id INTEGER, comment_text TEXT, comment_photo TEXT, comment_link_title TEXT, comment_link_url TEXT, comment_link_image TEXT, comment_time INTEGER" + ", comment_likes INTEGER, comment_dislikes INTEGER" + ", comment_subcomments INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS social_user(uid INTEGER PRIMARY KEY, user_type INTEGER, user_fullname TEXT" + ", user_photo TEXT, username TEXT, isverified INTEGER" + ", lastconnect INTEGER, user_tofollow INTEGER, reputation INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS social_post_why(whyId INTEGER PRIMARY KEY AUTOINCREMENT, toFollowId INTEGER" + ", why_type INTEGER, why_message TEXT, UNIQUE (why_message) ON CONFLICT REPLACE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS social_post_link(linkId INTEGER PRIMARY KEY AUTOINCREMENT, link_url TEXT" + ", link_title TEXT, link_image TEXT, link_domain TEXT, UNIQUE (link_url) ON CONFLICT REPLACE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS notification_conditions(who INTEGER PRIMARY KEY, time_checker INTEGER" + ", type TEXT, sub_type TEXT, timestamp INTEGER, UNIQUE (who) ON CONFLICT REPLACE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS search_keywords(keyId INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT UNIQUE" + ", keyCreatedAt INTEGER " + ")");

		// UC_RANGE has no conflict clause, so a second row with the same day and hour_start makes
		// a plain insert fail instead of replacing, unless the insert names its own conflict rule.
		db.execSQL("CREATE TABLE IF NOT EXISTS DayUsage (usageId INTEGER PRIMARY KEY" + ",  day INTEGER" + ",  hour_start INTEGER" + ", hour_end INTEGER DEFAULT 0" + ",  duration INTEGER DEFAULT 0" + ",  last_update INTEGER DEFAULT NULL" + ",  number_of_days INTEGER DEFAULT 1" + ", CONSTRAINT UC_RANGE UNIQUE(day,hour_start)" + ") ");

		// ON CONFLICT IGNORE on collection_title drops a second collection with an existing title
		// without raising an error.
		db.execSQL("CREATE TABLE IF NOT EXISTS collections(collection_id INTEGER PRIMARY KEY AUTOINCREMENT" + " , collection_title TEXT" + " , collection_createdat INTEGER" + ", UNIQUE (collection_title) ON CONFLICT IGNORE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS collections_posts(id INTEGER PRIMARY KEY AUTOINCREMENT, collection_id INTEGER" + " , post_id INTEGER" + ",created_at INTEGER" + ", FOREIGN KEY (collection_id) REFERENCES collections(collection_id) ON DELETE CASCADE " + ", FOREIGN KEY (post_id) REFERENCES social_post(postId));");
		db.execSQL("CREATE TABLE IF NOT EXISTS user_day_visit_hour(day_visit_id INTEGER PRIMARY KEY, day_in_millis INTEGER" + ", hour INTEGER, minute INTEGER" + ", created_at INTEGER, visit_from TEXT" + ", UNIQUE (day_in_millis,hour,visit_from) ON CONFLICT REPLACE)");
		db.execSQL("CREATE TABLE IF NOT EXISTS displayed_notification(newsId INTEGER, sourceId INTEGER" + ", showedAt INTEGER" + ", PRIMARY KEY (sourceId, newsId))");
		db.execSQL("CREATE TABLE IF NOT EXISTS post_id(postId INTEGER PRIMARY KEY, post_type INTEGER" + ", post_time INTEGER" + ", UNIQUE (postId) ON CONFLICT REPLACE)");

		// The default collection is inserted only when AppDatabase finds no collection with this
		// localized title; the IGNORE rule on the insert also skips a duplicate title.
		String title = appContext.getString(R.string.text_default_collection);
		Calendar.getInstance().getTimeInMillis();
		if (AppDatabase.findCollectionByTitle(title) == null) {
			ContentValues contentValues = new ContentValues();

			contentValues.put("collection_title", title);

			contentValues.put("collection_createdat", Calendar.getInstance().getTimeInMillis());

			db.insertWithOnConflict("collections", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);

		}

		// Each ALTER adds one social_user column; once the column exists the ALTER throws and the
		// catch skips it, so the block can run again. END commits like COMMIT.
		db.execSQL("BEGIN TRANSACTION");
		try {
			db.execSQL("ALTER TABLE social_user ADD user_is_verified INTEGER;");
		} catch (Exception e) {
		}
		try {
			db.execSQL("ALTER TABLE social_user ADD user_partnership INTEGER;");
		} catch (Exception e) {
		}
		try {
			db.execSQL("ALTER TABLE social_user ADD user_pk INTEGER;");
		} catch (Exception e) {
		}
		db.execSQL("END");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// SQLite keeps foreign key enforcement off per connection by default, so this runs on
		// every open to make the collections_posts cascade take effect.
		db.execSQL("PRAGMA foreign_keys=ON");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade from any older version does not migrate data. It rebuilds the two tables
		// dropped in onCreate and creates any missing tables. It then retries the three column
		// additions that onCreate has already attempted.
		onCreate(db);
		db.execSQL("BEGIN TRANSACTION");
		try {
			db.execSQL("ALTER TABLE social_user ADD user_is_verified INTEGER;");
		} catch (Exception e) {
		}
		try {
			db.execSQL("ALTER TABLE social_user ADD user_partnership INTEGER;");
		} catch (Exception e) {
		}
		try {
			db.execSQL("ALTER TABLE social_user ADD user_pk INTEGER;");
		} catch (Exception e) {
		}
		db.execSQL("END");
	}

	/** As deleteRow. */
	public static void deleteById(long rowId, String table, String column) {
		deleteRow(rowId, table, column);
	}
}
