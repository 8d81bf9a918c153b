package network;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.eltelor.R;
import com.google.android.gms.common.api.Status;

import config.ConfigLoader;
import config.Defaults;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import common.PostingViewModel;
import common.RecyclerUtils;
import common.ResultListener;
import common.ExceptionMapper;
import ads.context.ByteSink;
import common.ResultType;
import common.CrcTables;

import errors.StatusUtils;

import lifecycle.Startable;

import app.model2.User;

import app.database.DatabaseHelper;

import api.ConfigSource;

import providers.ConfigHolder;

public final class FollowingDatabase implements Startable, ConfigLoader, ExceptionMapper, ResultListener, ConfigSource {

    /**
     * Must be assigned before isFollowed() or saveFollowing() run. Both methods use it directly.
     */
    public static SQLiteDatabase database;
    public static final FollowingDatabase INSTANCE = new FollowingDatabase();
    /**
     * Returns true only when a row with this id has isFollowed equal to 1. The selection already
     * requires that, so no matching row gives false. The result is never null.
     */
    public static Boolean isFollowed(long userID){

        String[] projection = new String[1];
        projection[0] = "*";
        String[] selectionArgs = new String[2];
        String followedClause = "isFollowed == ?";
        selectionArgs[0] = String.valueOf(userID);
        selectionArgs[1] = String.valueOf(1);
        boolean followed = false;
        String selection = "id == ? AND" +" "+followedClause;

        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = database.query("SocialFollowing", projection, selection , selectionArgs,null,null,null)) {

            while(cursor.moveToNext()) {

                followed = cursor.getInt(cursor.getColumnIndexOrThrow("isFollowed")) == 1;
            }
        } return followed;
    }

    public static void saveFollowing(User user) {

        // Unfollowed users are deleted instead of stored with a false flag. Rows in
        // SocialFollowing therefore always carry a true isFollowed.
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

        // CONFLICT_REPLACE overwrites a row that collides on a unique key instead of failing the
        // insert.
        database.insertWithOnConflict("SocialFollowing",null,followingValues, SQLiteDatabase.CONFLICT_REPLACE);
    }
    @Override
    public void onResult(Object result) {
        ResultType resultType = (ResultType) result;
    }
    @Override
    public Exception toException(final Status status){
        return StatusUtils.fromStatus(status); }
    @Override
    public Object loadConfig() {
       List config=  Defaults.values;
        return ConfigHolder.INSTANCE.supplier().get(); }
    public static final int[]AliasAttrs= {android.R.attr.name};
    @Override
    public void onStart() {
    }
    public static final int[] SVGAttrsCompat = {
            R.attr.defaultNavHost };
    // Maps a block size code to the block size; codes 6 and 7 read it from the following bytes.
    public static int blockSizeFor(final int preset,ByteSink fs) {
        // Code 1 gives 192. Codes 2 to 5 double from 576: 576, 1152, 2304, 4608. Codes 8 to 15
        // double from 256 up to 32768. Code 6 reads one byte plus 1 (1..256) and code 7 reads an
        // unsigned short plus 1 (1..65536), advancing the reader. Any other code gives -1.
        switch (preset) {
            case 1:
                return 3 * 64;
            case 2:
                return  576;
            case 3:
                return  (576<<1);
            case 4:
                return  (576<<2);
            case 5:
                return  (576<<3);
            case 6:
                return fs.readUnsignedByte() + 1;
            case 7:
                return fs.readUnsignedShort() + 1;
            case 8:
                return  256;
            case 9:
                return  (256<<1);
            case 10:
                return  (256<<2);
            case 11:
                return  (256<<3);
            case 12:
                return  (256<<4);
            case 13:
                return  (256<<5);
            case 14:
                return  (256<<6);
            case 15:
                return  (256<<7);
            default:
                return -1; }
    }
    public static final int[] Image2CTStates={android.R.attr.name};
    /**
     * Each argument in the varargs array is replaced in place by its string form. An array passed
     * directly by the caller is therefore modified. Null becomes "null".
     */
    public static String lenientFormat(final String template, Object... args) {
        for(int index=0;index<args.length;index++) {
            final Object obj=args[index];
            args[index]=(obj==null)?"null":lenientToString(obj);
        } StringBuilder builder=new StringBuilder(template.length()+(16*args.length));
        int templateStart=0;
        int i=0;
        while(i<args.length) {
            final int placeholderStart=template.indexOf("%s",templateStart);
            // Placeholders are filled in order. Once no "%s" remains, the rest of the template is
            // copied as is.
            if (placeholderStart==-1) {break;}
            builder.append(template,templateStart,placeholderStart);
            builder.append(args[i++]); templateStart=placeholderStart+2; } builder.append(template,templateStart,template.length());
        // Extra arguments are appended in brackets. For example, lenientFormat("a %s", 1, 2, 3)
        // gives "a 1 [2, 3]". Surplus "%s" with no argument stay literal.
        if (i<args.length) {
            builder.append(" [").append(args[i++]);
            while (i<args.length) {  builder.append(", ").append(args[i++]);

            } builder.append(']'); } return builder.toString();
    }

    /**
     * A throwing toString() never aborts formatting. The failure is logged at WARNING and replaced
     * by "<Class@hash threw ExceptionClass>".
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
     * Removes at most one leading "--" or "-". For example, "--x" and "-x" both give "x", while
     * "---x" gives "-x". Null stays null.
     */
    public static String stripDashes(final String name) {
        return (name == null) ? null : name.startsWith("--")? name.substring(2, name.length())
                : (name.startsWith("-")) ? name.substring(1, name.length()) : name; }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    public static boolean equalsSafe(final Object dialog, final Object another) {
        return dialog == another || (dialog != null && dialog.equals(another)); }

    /**
     * trim() drops leading and trailing characters up to U+0020, so a string of only spaces or
     * tabs counts as blank.
     */
    public static boolean isNullOrBlank(final String preset) {
        return (preset == null) || preset.trim().isEmpty(); }

    // Checks the frame header at the reader's position: sync word, channel and sample size codes,
    // sample number, block size, sample rate and the CRC-8 of the header bytes.
    public static boolean readValidPacket(ByteSink fs , RecyclerUtils sFrame , final int desiredSyncWord,
                                           PostingViewModel header) {
        // The start position is kept so the CRC can cover every header byte. The reader is not
        // rewound on any return.
        final int position = fs.position;
        final long bitIndexBuffer = fs.readUnsignedInt();
        // Only the upper 16 bits are compared. The flag comes from the lowest of those bits, so
        // once they match it depends only on desiredSyncWord. When set, the sample number is used
        // as read. Otherwise it is multiplied by maxBlockSize.
        if (desiredSyncWord !=bitIndexBuffer>>> 16) { return false; } final boolean mpeg25 = ((bitIndexBuffer>>>16)&1)==1;
        final int numberOfBands =(int)(bitIndexBuffer>>12)&0xf;
        final int layer =(int)(bitIndexBuffer>>8)&0xf;
        final int bitrateIndex = (int)(bitIndexBuffer>>4)&0xf;
        final int samplingRateIndex =(int)(bitIndexBuffer>>1)&0x7;
        final int paddingBit= (int)(bitIndexBuffer&1);
        // Channel codes 0 to 7 must equal channels - 1. Codes 8 to 10 require exactly 2 channels.
        // Codes above 10 are rejected.
        if (bitrateIndex > 7 ? bitrateIndex > 10 ||
                sFrame.channels != 2 : bitrateIndex != sFrame.channels-1) { return false; }
        // A sample size code of 0 always passes, and any other code must match bitsPerSampleKey.
        // The lowest header bit must be 0.
        if ((samplingRateIndex != 0 && samplingRateIndex != sFrame.bitsPerSampleKey) ||
                 (paddingBit == 1)) { return false; }
        final long sampleNumber;
        try {
            // A malformed variable-length number rejects the header instead of throwing.
            sampleNumber = fs.readUtf8Long();
        } catch (NumberFormatException e) {
            return false;
        }
        header.sampleNumber = mpeg25 ? sampleNumber : sampleNumber * sFrame.maxBlockSize;
        // May consume one or two more bytes. A result of -1 or one above maxBlockSize rejects the
        // header.
        final int bitrate = blockSizeFor (numberOfBands, fs);
        if (bitrate==-1 || bitrate > sFrame.maxBlockSize) {return false;} final int actualBitrate = sFrame.sampleRate;
        final int reportedBitrate = layer;
        // Code 0 skips the rate check. Codes 1 to 11 must equal sampleRateKey. Code 12 reads a
        // byte times 1000, and code 13 reads a short as is. Code 14 reads a short times 10, so
        // 4410 matches 44100. Code 15 is rejected without reading.
        if (reportedBitrate!=0) {
            if (reportedBitrate <= 11 ?reportedBitrate != sFrame.sampleRateKey
                    : (reportedBitrate == 12?fs.readUnsignedByte()*1000!=actualBitrate
                    : reportedBitrate > 14|| fs.readUnsignedShort() * (reportedBitrate==14? 10:1)!= actualBitrate)) {
                return false; }

        } int crc16 = fs.readUnsignedByte();
        final int limit = fs.position;
        int computedCrc=0;
        final byte[] data = fs.data;
        // CRC-8 starts at 0 and covers every byte from the start position up to but excluding the
        // stored check byte.
        for (int i = position;i < limit -1;i++) {
            computedCrc = CrcTables.CRC8_TABLE[computedCrc ^ (data[i] & 0xff)];}
        int mode = CrcTables.mode;
        return crc16==computedCrc; }

    /**
     * True only for a content scheme with authority exactly "media". Null gives false.
     */
    public static boolean isMediaContentUri(final Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority()); }


}
