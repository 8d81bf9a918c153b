package network;

import config.ConfigLoader;
import config.Defaults;
import common.PostingViewModel;
import common.RecyclerUtils;
import common.ResultListener;
import common.ExceptionMapper;
import ads.context.ByteSink;
import common.ResultType;
import common.CrcTables;
import errors.StatusUtils;
import lifecycle.Startable;
import api.ConfigSource;
import providers.ConfigHolder;

/**
 * Library members that R8 merged into FollowingDatabase (result, status and config callbacks,
 * a startup hook and an audio frame header reader). No app code calls them; they are kept here
 * as they were, out of the build, so that FollowingDatabase compiles.
 */
final class FollowingDatabaseLibraryCode {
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
    @Override
    public void onStart() {
    }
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
}
