package app.deeplink

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.v4.media.d_2
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.w_2
import bf.g0_2
import ca.m_2
import com.eltelor.R
import com.facebook.internal.d0_2
import app.model.Comment
import app.model.Post2
import app.model.PostType
import app.model.ResultHelper
import app.model.Topic
import app.model.User
import app.settings.AppPreferences
import app.settings.SettingsDatabase
import app.util2.ContextTaskThread
import hc.i_2
import hc.ka_2
import hc.o_2
import hc.s_2
import hc.y4_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import la.e1_2
import m8.g_2
import m8.j_2
import m8.u_2
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import pc.o2_2
import app.logging.Logger2
import r0.f0_2
import ub.cb1
import ub.if0
import ub.mo1
import ub.om1
import ub.pp0
import ub.so2
import xd.f_2
import xd.h_2

object AppHelper : uc.a_2, j_2, o2_2, pp0, m_2, om1 {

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
            // Negative line numbers are omitted. Example output: "a.B.c(B.java:12)".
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

    val HELPER_ONE: AppHelper
        get() = AppHelper


    val HELPER_TWO: AppHelper
        get() = AppHelper


    val HELPER_THREE: AppHelper
        get() = AppHelper

    val BASE64_ALPHABET: ByteArray

    fun savePostReaction(post: Post2) {
        // Formatted with the device's default time zone and locale.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val utc = df.format(Date())

        val values = ContentValues()
        values.put("id", post.id)
        values.put("type", post.postType.getCode())
        values.put("reaction", ResultHelper.mapState(post.voteState))
        values.put("updatedAt", utc)
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a new reaction replaces the
        // existing row that conflicts on a unique key instead of failing.
        AppHelper.postDb.insertWithOnConflict("SocialPostReaction", null, values, 5)
    }

    // Sums the elevation of all ancestor views and pushes it to the drawable when it changed.
    fun propagateOffset(view: View, shadow: f_2) {
        val params = shadow.u.b
        if (params != null && params.a) {
            var totalOffset = 0f
            var ancestor: Any? = view.getParent()
            // The walk stops at the first parent that is not a View, which is the root's
            // ViewParent.
            while (ancestor is View) {
                val av = ancestor as View
                totalOffset += f0_2.i_2.i(av)
                ancestor = ancestor.getParent()
            }
            if (shadow.u.m != totalOffset) {
                shadow.u.m = totalOffset
                shadow.r()
            }
        }
    }

    fun shareComment(context: Context?, comment: Comment) {
        val commentUrl = "https://www.app-site.example/comment/" + comment.id
        var title = ""

        // A null context throws here, before the try block.
        title = context!!.getString(R.string.text_share_comment)

        title += commentUrl

        // Any failure to start the chooser is silently dropped.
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

    fun sharePost(context: Context?, post: Post2) {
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

        // Runs even when the share intent failed, since each step has its own try.
        try {
            val contextTask = ContextTaskThread(context, post)
            contextTask.start()
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }


    /**
     * The iterator, not size, decides the length. A collection that changes size while being
     * iterated gets a trimmed or grown array, so the result is never padded with nulls.
     */
    fun toObjectArray(elements: Collection<*>): Array<Any?> {
        val size = elements.size
        if (size == 0) {
            // The shared empty array is returned, so callers must not rely on getting a new
            // instance.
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

                // Grows by about half: i = 10 gives (31 >>> 1) = 15. If that overflows or is not
                // larger than i, the capacity is pinned at 2_147_483_645, and OutOfMemoryError is
                // thrown once i already reaches it.
                var cap = (i * 3 + 1).ushr(1)
                if (cap <= i) {
                    if (i >= 2_147_483_645) throw OutOfMemoryError()
                    cap = 2_147_483_645
                }
                result = result.copyOf(cap)
            } else if (!it.hasNext()) {
                // Fewer elements arrived than size reported, so the array is trimmed to the count
                // actually read.
                return result.copyOf(i)
            }
        }
    }

    /**
     * Follows the toArray(T[]) contract. The caller's array is filled when it is large enough;
     * otherwise a new array of the same component type is used.
     */
    fun toTypedArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
        val size = collection.size

        // An empty collection writes null into a[0], if a has a slot, and returns a itself.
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

                // Same growth rule as toObjectArray: i = 10 gives 15, capped at 2_147_483_645.
                var cap = (i * 3 + 1).ushr(1)
                if (cap <= i) {
                    if (i >= 2_147_483_645) throw OutOfMemoryError()
                    cap = 2_147_483_645
                }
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
        // The 64-entry standard Base64 alphabet, indexed by a 6-bit value. It uses '+' and '/',
        // not the URL-safe characters.
        BASE64_ALPHABET = buffer
    }

    fun toEnumIndex(viewType: Int): Int {
        // The value 1 is rejected. Other values shift down by two, so 2 maps to 0.
        if (viewType == 1) {
            throw IllegalArgumentException(
                "Can't get the number of an unknown enum value."
            )
        }

        return viewType - 2
    }

    fun evaluateCall(target: hc.k_2, functionName: s_2, runtime: so2, args: ArrayList<o_2>): o_2 {
        // A property found on the target takes precedence, so a property named "hasOwnProperty"
        // shadows the built-in check below.
        if (target.d0(functionName.u)) {
            val obj = target.u0(functionName.u)
            if (obj is i_2) {
                return obj.a(runtime, args)
            }

            throw IllegalArgumentException(String.format("%s is not a function", functionName.u))
        }

        if ("hasOwnProperty" == functionName.u) {
            y4_2.h(functionName.u, 1, args)
            // Returns o_2.h when the target has the key named by the first argument, else o_2.i.
            return when (target.d0(runtime.b(args[0]).g())) {
                true -> o_2.h
                else -> o_2.i
            }
        }

        throw IllegalArgumentException(String.format("Object has no function %s", functionName.u))
    }

    fun buildAvcCodecString(compatibleProfile: Int, profile: Int, level: Int): String {
        // Each value is written as two uppercase hex digits: (66, 0, 30) gives "avc1.42001E".
        return String.format("avc1.%02X%02X%02X", compatibleProfile, profile, level)
    }

    val EMPTY_BYTES = ByteArray(0)

    val ONE_BYTES = byteArrayOf(0, 0, 0, 1)

    val EMPTY_ARRAY: Array<Any?> = arrayOf()

    lateinit var postDb: SQLiteDatabase

    lateinit var topicDb: SQLiteDatabase

    val SHARED_INSTANCE = if0(2)

    fun logError(tag: String?, e: Exception?) {
        if (mo1.a) {
            TextUtils.isEmpty(tag)
        }
        // Always logged under the tag "OMIDLIB"; the tag argument becomes the message.
        Log.e("OMIDLIB", tag, e)
    }

    // HEVC Profile space.
    val PROFILE_SPACES = arrayOf("", "A", "B", "C")

    fun buildHevcCodecString(
        profileSpace: Int, tierHigh: Boolean, profile: Int,
        profileCompatibilityFlags: Int, constraints: IntArray, level: Int
    ): String {
        // Example: profileSpace 0, tierHigh false, profile 1, flags 0x6, level 93 and constraints
        // [0xB0,0,0,0,0,0] give "hvc1.1.6.L93.B0". profileSpace must be 0..3, and 0 adds no
        // prefix.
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

        var i = 6
        // Trailing zero constraint bytes are dropped, and at most six are emitted. This reads
        // constraints[5] first, so constraints needs at least six entries.
        while (i > 0 && constraints[i - 1] == 0) {
            i--
        }

        for (j in 0 until i) {
            result.append(String.format(".%02X", constraints[j]))
        }

        return result.toString()
    }

    fun createCornerTreatment(cornerFamily: Int): g0_2 {
        if (cornerFamily != 0) {
            // Only cornerFamily 1 yields xd.d_2; every other value yields h_2.
            if (cornerFamily != 1) {
                return h_2()
            }
            return xd.d_2()
        }
        return h_2()
    }

    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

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

    fun appendObjectId(o: Any?, b: StringBuilder) {
        val name: String
        if (o == null) {
            name = "null"
        } else {
            name = o.javaClass.simpleName
            if (name.isNotEmpty()) {
                b.append(name)
            } else {
                val fullClass: String = o.javaClass.name
                val lastDot: Int = fullClass.lastIndexOf('.')
                // An anonymous class has an empty simpleName, so the text after the last dot is
                // used: "com.x.Foo$1" becomes "Foo$1".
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

        // Only reached for null; a null object gets no identity hash.
        b.append(name)
    }

    fun findAttributeValue(parser: XmlPullParser, name: String): String? {
        val count = parser.attributeCount
        for (i in 0 until count) {
            if (parser.getAttributeName(i) == name) {
                return parser.getAttributeValue(i)
            }
        }
        return null
    }

    fun resolveThemeInt(context: Context, attrResId: Int, defaultValue: Int): Int {
        val value = td.b_2.a(context, attrResId)
        return if (value != null) {
            // A non-zero resourceId means the attribute refers to a resource, which is passed to
            // f0.a_2.b; otherwise the inline data is returned.
            if (value.resourceId != 0) f0.a_2.b(context, value.resourceId) else value.data
        } else {
            defaultValue
        }
    }

    fun isPermissionGranted(context: Context, permission: String?): Boolean {
        return f0.a_2.a(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns whether all given permissions are granted.
     */
    fun arePermissionsGranted(
        context: w_2,
        vararg permissions: String?
    ): Boolean {
        var result = true
        for (permission in permissions) {
            // After the first denial, && skips the remaining checks. With no permissions given,
            // the result is true.
            result = result && isPermissionGranted(context, permission)
        }
        return result
    }

    fun resolveThemeValue(v: View, attrResId: Int): Int {
        val value = td.b_2.c(v.context, v.javaClass.canonicalName, attrResId)
        return if (value.resourceId != 0) {
            f0.a_2.b(v.context, value.resourceId)
        } else {
            value.data
        }
    }

    fun buildUserLink(user: User): String {
        var str: String = "<a href=\""
        str += user.publicKey
        str += "\">@"
        str += user.nameWithoutSpaces
        return (str + "</a>")
    }

    fun buildLink(link: String?): String {
        return "<a href=\"" + link + "\">" + link + "</a>"
    }

    fun shareInvite(context: Context, commentDetails: Comment) {
        val appName = context.getString(R.string.label_your_friend)
        if (User.isLoggedIn(context)) {
            val user: User? = User.loadUser(context)
            val userName = user?.trimmedName ?: appName
        }
        val sourceUrl = "https://www.app-site.example/comment/" + commentDetails.id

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

    fun isLightColor(color: Int): Boolean {
        // Only the exact value 0 is rejected here. For every other colour the alpha channel is
        // ignored.
        if (color == Color.TRANSPARENT) {
            return false
        }

        // Converts the color to CIE XYZ in a per-thread buffer and checks the luminance (Y) component
        val tempArray = i0.a_2.a
        // The buffer is reused per thread and created lazily on first use in that thread.
        var outXyz = tempArray.get() as DoubleArray?
        if (outXyz == null) {
            outXyz = DoubleArray(3)
            tempArray.set(outXyz)
        }
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        if (outXyz.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        // Linearizes each sRGB channel. Values below 0.04045 use the linear segment and the rest
        // use the 2.4 power curve.
        var sr = red / 255.0
        sr = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
        var sg = green / 255.0
        sg = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
        var sb = blue / 255.0
        sb = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
        outXyz[0] = (0.1805 * sb + (0.3576 * sg + 0.4124 * sr)) * 100.0
        outXyz[1] = (0.0722 * sb + (0.7152 * sg + 0.2126 * sr)) * 100.0
        outXyz[2] = (sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)) * 100.0

        // A colour counts as light when its relative luminance Y exceeds 50 of 100. White gives
        // 100 (true), while mid grey 0x808080 gives about 21.6 (false).
        return outXyz[1] / 100.0 > 0.5
    }

    fun requestLocationPermission(activity: Activity, fragment: androidx.fragment.app.k0_2) {
        // The rationale check runs, but its result is not used
        if ((n0.a_2.b()
                    || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_FINE_LOCATION"))
            && Build.VERSION.SDK_INT >= 23
        ) {
            e0.b_2.c_2.c(activity, "android.permission.ACCESS_FINE_LOCATION")
        }
        // Request code 1 identifies this request in the permission result callback.
        e0.b_2.d(activity, arrayOf("android.permission.ACCESS_FINE_LOCATION"), 1)
    }

    fun mergeStyleSets(
        set: r9.f_2?,
        styleRefs: Array<String>?,
        classRegistry: Map<String, r9.f_2>,
    ): r9.f_2? {
        var styleSet = set

        if (styleSet == null && styleRefs != null) {
            if (styleRefs.size == 1) {
                // a single style reference: use the corresponding style set directly
                styleSet = classRegistry[styleRefs[0]]
            } else if (styleRefs.size > 1) {
                // multiple style refs, we need to merge them
                styleSet = r9.f_2()

                for (styleRef in styleRefs) {
                    // A ref missing from classRegistry passes null to a().
                    val newStyling = classRegistry.get(styleRef)
                    styleSet.a(newStyling)
                }
            }
        } else if (styleRefs != null) {
            if (styleRefs.size == 1) {
                // merge the referenced style set into the existing one
                styleSet!!.a(classRegistry.get(styleRefs[0]))
            } else if (styleRefs.size > 1) {
                // multiple style refs, we need to merge them
                for (ref in styleRefs) {
                    styleSet!!.a(classRegistry.get(ref))
                }
            }
        }
        return styleSet
    }

    fun saveCommentReaction(comment: Comment) {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val utc = df.format(Date())

        val values = ContentValues()
        values.put("id", comment.id)
        values.put("reaction", ResultHelper.mapState(comment.vote))
        values.put("updatedAt", utc)
        // CONFLICT_REPLACE, as in savePostReaction; only the latest reaction per conflicting key
        // is kept.
        AppHelper.postDb.insertWithOnConflict("SocialCommentReaction", null, values, 5)
    }

    override fun a_6(): Any? {
        return ka_2.v.a_6().x()
    }

    fun saveUtmParams(context: Context, uri: Uri) {
        if (d0_2.a(1) == uri.scheme || "eltelor" == uri.scheme) {
            val utmSource = uri.getQueryParameter("utm_source")
            val utmMedium = uri.getQueryParameter("utm_medium")
            val utmCampaign = uri.getQueryParameter("utm_campaign")

            val prefs = AppPreferences.getInstance(context)
            val editor = prefs.prefs.edit()

            // Empty or absent parameters leave any previously stored value in place.
            if (!utmSource.isNullOrEmpty()) {
                // Keys are stored exactly as written, including the leading space, so readers must
                // use the same strings.
                editor.putString(" com.eltelor.KEY_UTC_SOURCE", utmSource)
            }
            if (!utmMedium.isNullOrEmpty()) {
                editor.putString(" com.eltelor.KEY_UTC_MEDIUM", utmMedium)
            }
            if (!utmCampaign.isNullOrEmpty()) {
                editor.putString(" com.eltelor.KEY_UTC_CAMPAIGN", utmCampaign)
            }
            // commit() writes synchronously on the calling thread.
            editor.commit()
        }
    }

    fun setShadowRadius(view: View, cornerRadius: Float) {
        val background = view.background
        if (background is f_2) {
            background.l(cornerRadius)
            return
        }
    }

    fun updateShadow(view: View) {
        val background = view.background

        if (background is f_2) {
            propagateOffset(view, background)
            return
        }
    }

    fun setTopicFollowed(topic: Topic?, followed: Boolean) {
        // Following with a null topic does nothing, while unfollowing with a null topic throws at
        // topic!!.
        if (followed) {
            if (topic != null) {
                val values = ContentValues()
                values.put("topicId", topic.id)
                values.put("topicName", topic.title)
                // The level is stored through d_2.a; isTopicFollowed maps its level argument the
                // same way, so both must stay in step.
                values.put("level", d_2.a(topic.localState))
                values.put("parentId", topic.order)
                AppHelper.topicDb.insertWithOnConflict("user_followed_topic", null, values, 5)
            }
        } else {
            SettingsDatabase.deleteRows(topic!!.id.toLong(), "user_followed_topic", "topicId")
        }
    }

    fun isTopicFollowed(topicId: Int, level: Int): Boolean {
        val topicsProjection = arrayOf("*")
        val topicSelection = "topicId == ? AND level == ?"
        val topicSelectionArgs = arrayOf(
            topicId.toString(),
            d_2.a(level).toString()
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
        // The cursor is closed by use(). The result is true when at least one row matches.
        return cursor.use {
            it.moveToNext()
        }
    }

    fun isStartTag(parser: XmlPullParser, tagName: String): Boolean {
        return (XmlPullParser.START_TAG == parser.eventType && tagName == parser.name)
    }

    fun isEndTag(parser: XmlPullParser, tagName: String): Boolean {
        return (XmlPullParser.END_TAG == parser.eventType && tagName == parser.name)
    }

    fun applyAlpha(alpha: Float, color: Int, backgroundColor: Int): Int {
        val intermediateColor =
            i0.a_2.d(backgroundColor, Math.round(Color.alpha(backgroundColor) * alpha))
        return i0.a_2.b(intermediateColor, color)
    }

    override fun b() {
    }

    override fun d(result: Any?) {
        (result as cb1).i(null, null)
    }

    override fun d_4(signals: Any?): Any? {
        val json = signals as JSONObject
        e1_2.k("Ad request signals:")
        // The JSON is pretty-printed with an indent of 2, and the same object is returned
        // unchanged.
        e1_2.k(json.toString(2))
        return json
    }

    override fun f(input: uc.i_2?): Any? {
        return null
    }

    override fun j() {
    }

    override fun k(id: Int, type: Int): m8.w_2 {
        return g_2()
    }

    override fun n(value: u_2?) {
    }
}
