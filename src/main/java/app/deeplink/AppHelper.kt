/*
 * A singleton object that gathers unrelated helpers. Some build share intents for posts, comments
 * and invites and open a chooser. Others persist reactions and followed topics through the two
 * lateinit SQLite handles, which must be assigned before those methods run, and store UTM query
 * parameters in preferences. The rest check permissions, build AVC and HEVC codec strings, copy
 * collections into arrays, check preconditions, and read XmlPullParser state. The methods keep no
 * state between calls apart from the database handles and the constant arrays.
 */
package app.deeplink

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.eltelor.R
import app.model.Comment
import app.model.Post2
import app.model.PostType
import app.model.ResultHelper
import app.model.Topic
import app.model.User
import app.settings.AppPreferences
import app.settings.SettingsDatabase
import app.util2.ContextTaskThread
import app.model2.UrlSchemes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import logging.Logger2
import status.ResultCodes
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Date
import org.xmlpull.v1.XmlPullParser

object AppHelper {

    /**
     * Builds "Class.method(File:line)", for example "a.Foo.bar(Foo.kt:12)". Native frames get
     * "(Native Method)". A null or empty file name gives "(Unknown Source)". A negative line
     * number drops the ":line" part, so the result is "(Foo.kt)".
     */
    fun formatStackFrame(element: StackTraceElement): String {
        val result = StringBuilder()
        result.append(element.getClassName())
        result.append(".")
        result.append(element.getMethodName())
        if (element.isNativeMethod) {
            result.append("(Native Method)")
        } else if (element.getFileName() != null && element.getFileName().length > 0) {
            result.append("(")
            result.append(element.getFileName())
            if (element.getLineNumber() >= 0) {
                result.append(":")
                result.append(element.getLineNumber())
            }
            result.append(")")
        } else {
            result.append("(Unknown Source)")
        }
        return result.toString()
    }

    /**
     * This and the next two getters all return the same object instance, so callers using any of
     * them share one set of fields.
     */
    val HELPER_ONE: AppHelper
        get() = AppHelper


    val HELPER_TWO: AppHelper
        get() = AppHelper


    val HELPER_THREE: AppHelper
        get() = AppHelper

    /**
     * Has no initializer here. The init block below assigns it, and Kotlin runs property
     * initializers and init blocks in textual order.
     */
    val BASE64_ALPHABET: ByteArray

    @JvmStatic
    fun savePostReaction(post: Post2) {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val utc = df.format(Date())

        val values = ContentValues()
        values.put("id", post.id)
        values.put("type", post.postType.getCode())
        values.put("reaction", ResultHelper.mapState(post.voteState))
        values.put("updatedAt", utc)
        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so saving the same post id again
        // overwrites its earlier reaction row. postDb must already be assigned, or access throws
        // UninitializedPropertyAccessException.
        AppHelper.postDb.insertWithOnConflict("SocialPostReaction", null, values, 5)
    }

    @JvmStatic
    fun shareComment(context: Context?, comment: Comment) {
        val commentUrl = "https://www.app-site.example/comment/" + comment.commentId
        var title = ""

        // The non-null assertion runs before the try, so a null context throws here rather than
        // being swallowed below.
        title = context!!.getString(R.string.text_share_comment)

        title += commentUrl

        // Any failure to start the chooser is ignored silently, unlike the other share methods,
        // which log it.
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"

            share.putExtra(Intent.EXTRA_SUBJECT, title)
            share.putExtra(Intent.EXTRA_TEXT, title)
            context.startActivity(
                Intent.createChooser(
                    share,
                    context.resources.getString(R.string.share_comment)
                )
            )
        } catch (ignore: java.lang.Exception) {
        }
    }

    @JvmStatic
    fun sharePost(context: Context?, post: Post2) {
        // News posts link under "/news/" and all other post types under "/post/", followed by the
        // post id.
        val postUrl =
            "https://www.app-site.example" + (if (post.postType == PostType.NEWS) "/news/" else "/post/") + post.id
        val appPrompt = context!!.getString(R.string.share_text1)
        val content = "${post.getText()} $postUrl $appPrompt: https://app-link.example/dl"

        try {
            val share = Intent(Intent.ACTION_SEND)

            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, content)
            share.putExtra(Intent.EXTRA_TEXT, content)

            context.startActivity(
                Intent.createChooser(
                    share,
                    context.resources.getString(R.string.share_news)
                )
            )
        } catch (e: Exception) {
            Logger2.error(e)
        }

        // Runs in its own try after the share step, so the background task still starts even if
        // opening the chooser failed.
        try {
            val contextTask = ContextTaskThread(context, post)
            contextTask.start()
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }


    /**
     * Copies by iterating rather than trusting size, so a collection that changes during iteration
     * still gives an exact-length array. Fewer elements than size are trimmed with copyOf(i). More
     * elements grow the array.
     */
    fun toObjectArray(elements: Collection<*>): Array<Any?> {
        val size = elements.size
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val it = elements.iterator()
        if (!it.hasNext()) {
            return EMPTY_ARRAY
        }

        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) {
                    return result
                }

                // Grows by about 1.5x: with i = 4, (4*3+1)>>>1 = 6. If the arithmetic overflows so
                // that cap is not above i, the capacity is clamped to 2,147,483,645, or
                // OutOfMemoryError is thrown once that limit is reached.
                var cap = (i * 3 + 1).ushr(1)
                if (cap <= i) {
                    if (i >= 2_147_483_645) throw OutOfMemoryError()
                    cap = 2_147_483_645
                }
                result = result.copyOf(cap)
            } else if (!it.hasNext()) {
                return result.copyOf(i)
            }
        }
    }

    /**
     * Fills the caller's array when it has room, otherwise a new array of the same component type.
     * On empty input, only a[0] is nulled and a is returned.
     */
    fun toTypedArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
        val size = collection.size

        if (size == 0) {
            if (a.isNotEmpty()) {
                a[0] = null
            }
            return a
        }

        val it = collection.iterator()
        if (!it.hasNext()) {
            if (a.isNotEmpty()) {
                a[0] = null
            }
            return a
        }

        // Reuse the given array when it is large enough, else allocate one of the same component type
        @Suppress("UNCHECKED_CAST")
        var result = if (size > a.size) {
            java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
        } else {
            a
        }
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                // Grow if there are more elements to fill
                if (!it.hasNext()) {
                    return result
                }

                var cap = (i * 3 + 1).ushr(1)
                if (cap <= i) {
                    if (i >= 2_147_483_645) throw OutOfMemoryError()
                    cap = 2_147_483_645
                }
                // After growing, result is no longer a, so the later exit path returns a trimmed
                // copy instead of writing into the caller's array.
                result = result.copyOf(cap)
            } else if (!it.hasNext()) {
                // Null-terminate the caller's array after the last element
                if (result === a) {
                    a[i] = null
                    return a
                }

                return result.copyOf(i)
            }
        }
    }

    init {
        // Holds 64 entries: upper-case letters, lower-case letters, digits, then '+' and '/'.
        val buffer = byteArrayOf(
            'A'.code.toByte(),
            'B'.code.toByte(),
            'C'.code.toByte(),
            'D'.code.toByte(),
            'E'.code.toByte(),
            'F'.code.toByte(),
            'G'.code.toByte(),
            'H'.code.toByte(),
            'I'.code.toByte(),
            'J'.code.toByte(),
            'K'.code.toByte(),
            'L'.code.toByte(),
            'M'.code.toByte(),
            'N'.code.toByte(),
            'O'.code.toByte(),
            'P'.code.toByte(),
            'Q'.code.toByte(),
            'R'.code.toByte(),
            'S'.code.toByte(),
            'T'.code.toByte(),
            'U'.code.toByte(),
            'V'.code.toByte(),
            'W'.code.toByte(),
            'X'.code.toByte(),
            'Y'.code.toByte(),
            'Z'.code.toByte(),
            'a'.code.toByte(),
            'b'.code.toByte(),
            'c'.code.toByte(),
            'd'.code.toByte(),
            'e'.code.toByte(),
            'f'.code.toByte(),
            'g'.code.toByte(),
            'h'.code.toByte(),
            'i'.code.toByte(),
            'j'.code.toByte(),
            'k'.code.toByte(),
            'l'.code.toByte(),
            'm'.code.toByte(),
            'n'.code.toByte(),
            'o'.code.toByte(),
            'p'.code.toByte(),
            'q'.code.toByte(),
            'r'.code.toByte(),
            's'.code.toByte(),
            't'.code.toByte(),
            'u'.code.toByte(),
            'v'.code.toByte(),
            'w'.code.toByte(),
            'x'.code.toByte(),
            'y'.code.toByte(),
            'z'.code.toByte(),
            '0'.code.toByte(),
            '1'.code.toByte(),
            '2'.code.toByte(),
            '3'.code.toByte(),
            '4'.code.toByte(),
            '5'.code.toByte(),
            '6'.code.toByte(),
            '7'.code.toByte(),
            '8'.code.toByte(),
            '9'.code.toByte(),
            '+'.code.toByte(),
            '/'.code.toByte()
        )
        BASE64_ALPHABET = buffer
    }

    /**
     * Rejects 1 and shifts every other value down by two, so a viewType of 5 gives 3.
     */
    fun toEnumIndex(viewType: Int): Int {
        if (viewType == 1) {
            throw IllegalArgumentException(
                "Can't get the number of an unknown enum value."
            )
        }

        return viewType - 2
    }

    fun buildAvcCodecString(compatibleProfile: Int, profile: Int, level: Int): String {
        // Each argument is printed as two upper-case hex digits. For example, (0x64, 0x00, 0x1F)
        // gives "avc1.64001F".
        return String.format("avc1.%02X%02X%02X", compatibleProfile, profile, level)
    }

    val EMPTY_BYTES = ByteArray(0)

    val ONE_BYTES = byteArrayOf(0, 0, 0, 1)

    val EMPTY_ARRAY: Array<Any?> = arrayOf()

    /**
     * Both database handles are lateinit and must be set before any reaction or followed-topic
     * method runs.
     */
    lateinit var postDb: SQLiteDatabase

    lateinit var topicDb: SQLiteDatabase

    // HEVC Profile space.
    val PROFILE_SPACES = arrayOf("", "A", "B", "C")

    /**
     * profileSpace indexes PROFILE_SPACES, so it must be 0..3, where 0 adds no letter. The first
     * loop reads constraints[5], so the array needs at least six entries.
     */
    fun buildHevcCodecString(
        profileSpace: Int, tierHigh: Boolean, profile: Int,
        profileCompatibilityFlags: Int, constraints: IntArray, level: Int
    ): String {
        // Locale.US keeps the hex and decimal output ASCII whatever the device locale is. For
        // instance, space 0, profile 1, flags 6, low tier and level 93 give "hvc1.1.6.L93".
        val codec = String.format(
            Locale.US,
            "hvc1.%s%d.%X.%c%d",
            PROFILE_SPACES[profileSpace],
            profile,
            profileCompatibilityFlags,
            if (tierHigh) 'H' else 'L',
            level
        )

        val result = StringBuilder(codec)

        // Trailing zero constraint bytes are dropped. With [0x90,0,0,0,0,0] only ".90" is
        // appended, and all zeros append nothing.
        var i = 6
        while (i > 0 && constraints[i - 1] == 0) {
            i--
        }

        for (j in 0 until i) {
            result.append(String.format(".%02X", constraints[j]))
        }

        return result.toString()
    }

    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * The message may be null, and the exception is then thrown with a null message.
     */
    fun checkArgumentWithMessage(message: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(message)
        }
    }

    fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }

    fun checkStateWithMessage(message: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }

    /**
     * Appends "null" for null. Otherwise it appends the simple class name, then '{' and the hex
     * identity hash, and leaves the closing brace to the caller.
     */
    fun appendObjectId(o: Any?, b: StringBuilder) {
        val name: String
        if (o == null) {
            name = "null"
        } else {
            name = o.javaClass.simpleName
            if (name.isNotEmpty()) {
                b.append(name)
            } else {
                // Anonymous classes have an empty simple name, so the text after the last dot of
                // the full name is used instead. A name with no dot, or one starting with a dot,
                // is appended whole.
                val fullClass: String = o.javaClass.name
                val lastDot: Int = fullClass.lastIndexOf('.')
                if (lastDot <= 0) {
                    b.append(fullClass)
                } else {
                    b.append(fullClass.substring(lastDot + 1))
                }
            }

            b.append('{')
            b.append(Integer.toHexString(System.identityHashCode(o)))
            return
        }

        b.append(name)
    }

    /**
     * Scans attributes in order with a case-sensitive name match, ignoring namespaces. Returns the
     * first match, or null when the tag has no such attribute.
     */
    fun findAttributeValue(parser: XmlPullParser, name: String): String? {
        val count = parser.attributeCount
        for (i in 0 until count) {
            if (parser.getAttributeName(i) == name) {
                return parser.getAttributeValue(i)
            }
        }
        return null
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String?): Boolean {
        // A null permission throws at the non-null assertion instead of reaching ContextCompat.
        return ContextCompat.checkSelfPermission(context, permission!!) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns whether all given permissions are granted.
     */
    fun arePermissionsGranted(
        context: Context,
        vararg permissions: String?
    ): Boolean {
        var result = true
        for (permission in permissions) {
            // The && short-circuits, so permissions after the first denied one are not checked. An
            // empty list returns true.
            result = result && isPermissionGranted(context, permission)
        }
        return result
    }

    @JvmStatic
    fun buildUserLink(user: User): String {
        // Produces an HTML anchor whose href is the user's publicKey and whose text is "@" plus
        // the name. For key "abc" and name "Ann" it gives <a href="abc">@Ann</a>.
        var str: String = "<a href=\""
        str += user.publicKey
        str += "\">@"
        str += user.nameWithoutSpaces
        return (str + "</a>")
    }

    @JvmStatic
    fun buildLink(link: String?): String {
        // The same string is used as both the href and the visible link text.
        return "<a href=\"" + link + "\">" + link + "</a>"
    }

    @JvmStatic
    fun shareInvite(context: Context, commentDetails: Comment) {
        val appName = context.getString(R.string.label_your_friend)
        if (User.isLoggedIn(context)) {
            val user: User? = User.loadUser(context)
            val userName = user?.trimmedName ?: appName
        }
        val sourceUrl = "https://www.app-site.example/comment/" + commentDetails.commentId

        // The shared text is the invite message, a space, then the comment URL. It is used for
        // both the subject and the body.
        val title = context.getString(R.string.text_invite_conv) + " " + sourceUrl

        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"

            share.putExtra(Intent.EXTRA_SUBJECT, title)
            share.putExtra(Intent.EXTRA_TEXT, title)
            context.startActivity(
                Intent.createChooser(
                    share,
                    context.resources.getString(R.string.share_source)
                )
            )
        } catch (e: java.lang.Exception) {
            Logger2.error(e)
        }
    }

    @JvmStatic
    fun requestLocationPermission(activity: Activity, fragment: Any?) {
        // The rationale check runs, but its result is not used
        if ((Build.VERSION.SDK_INT >= 33
                    || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_FINE_LOCATION"))
            && Build.VERSION.SDK_INT >= 23
        ) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")
        }
        // Request code 1 is what the activity receives in onRequestPermissionsResult. The request
        // is made whatever the rationale check returned.
        ActivityCompat.requestPermissions(activity, arrayOf("android.permission.ACCESS_FINE_LOCATION"), 1)
    }

    @JvmStatic
    fun saveCommentReaction(comment: Comment) {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val utc = df.format(Date())

        val values = ContentValues()
        values.put("id", comment.commentId)
        values.put("reaction", ResultHelper.mapState(comment.vote))
        values.put("updatedAt", utc)
        // Same replace-on-conflict insert as post reactions, keyed by comment id, but without a
        // type column.
        AppHelper.postDb.insertWithOnConflict("SocialCommentReaction", null, values, 5)
    }

    @JvmStatic
    fun saveUtmParams(context: Context, uri: Uri) {
        // Only URIs with one of these two schemes are read. Other deep links leave the stored
        // values untouched.
        if (UrlSchemes.getSchemeName(1) == uri.scheme || "eltelor" == uri.scheme) {
            val utmSource = uri.getQueryParameter("utm_source")
            val utmMedium = uri.getQueryParameter("utm_medium")
            val utmCampaign = uri.getQueryParameter("utm_campaign")

            val prefs = AppPreferences.getInstance(context)
            val editor = prefs.prefs.edit()

            // Each parameter is written only when present and non-empty, so values saved from an
            // earlier link survive when a later link omits them.
            if (!utmSource.isNullOrEmpty()) {
                editor.putString(" com.eltelor.KEY_UTC_SOURCE", utmSource)
            }
            if (!utmMedium.isNullOrEmpty()) {
                editor.putString(" com.eltelor.KEY_UTC_MEDIUM", utmMedium)
            }
            if (!utmCampaign.isNullOrEmpty()) {
                editor.putString(" com.eltelor.KEY_UTC_CAMPAIGN", utmCampaign)
            }
            // commit() writes synchronously and blocks until the preferences are on disk.
            editor.commit()
        }
    }

    /**
     * Following with a null topic does nothing, but unfollowing requires a non-null topic. Rows
     * are matched by topicId together with the mapped level.
     */
    @JvmStatic
    fun setTopicFollowed(topic: Topic?, followed: Boolean) {
        if (followed) {
            if (topic != null) {
                val values = ContentValues()
                values.put("topicId", topic.id)
                values.put("topicName", topic.title)
                // The level column holds ResultCodes.ordinal of the topic's localState, which is
                // the same mapping isTopicFollowed applies before querying.
                values.put("level", ResultCodes.ordinal(topic.localState))
                // The topic's order value is stored in the parentId column.
                values.put("parentId", topic.order)
                AppHelper.topicDb.insertWithOnConflict("user_followed_topic", null, values, 5)
            }
        } else {
            AppHelper.topicDb.delete(
                "user_followed_topic",
                "topicId == ? AND level == ?",
                arrayOf(topic!!.id.toString(), ResultCodes.ordinal(topic.localState).toString())
            )
        }
    }

    /**
     * Maps the level argument through ResultCodes.ordinal, so callers pass the raw state value and
     * not an already mapped one.
     */
    @JvmStatic
    fun isTopicFollowed(topicId: Int, level: Int): Boolean {
        val topicsProjection = arrayOf("*")
        val topicSelection = "topicId == ? AND level == ?"
        val topicSelectionArgs = arrayOf(
            topicId.toString(),
            ResultCodes.ordinal(level).toString()
        )
        val cursor = AppHelper.topicDb.query(
            "user_followed_topic",
            topicsProjection,
            topicSelection,
            topicSelectionArgs,
            null,
            null,
            null
        )
        // moveToNext is true when at least one matching row exists. use closes the cursor even if
        // the call throws.
        return cursor.use {
            it.moveToNext()
        }
    }

    /**
     * Only inspects the parser's current event and does not advance it. The tag name comparison is
     * case-sensitive.
     */
    fun isStartTag(parser: XmlPullParser, tagName: String): Boolean {
        return (XmlPullParser.START_TAG == parser.eventType && tagName == parser.name)
    }

    fun isEndTag(parser: XmlPullParser, tagName: String): Boolean {
        return (XmlPullParser.END_TAG == parser.eventType && tagName == parser.name)
    }

}
