package app.model;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.SparseBooleanArray;

import analytics.PlaybackListener;
import codec.CodecInfo;
import common.Flags;
import common.ListenerList;
import components.ComponentContext;
import components.ComponentCreator;
import crash.ReadOnlyList;
import crash.ThreadRecord;
import encoding.DataEncoder;
import extractor.Extractor;
import extractor.ExtractorProvider;
import formats.SecondaryStreamExtractor;
import parsing.ReportParser;
import player.BundleValue;
import player.PlayerControl;
import player.PlayerData;
import signal.Notifier;
import tasks.CompletionListener;
import tasks.TaskResult;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class ApiTypeAdapter implements ComponentCreator, ListenerList.Event, CompletionListener,
        Notifier.Listener, BundleValue.Factory, ExtractorProvider, ReportParser.ObjectParser {

    public ApiTypeAdapter() {
    }

    public ApiTypeAdapter(PlaybackListener.EventInfo eventInfo, PlayerData playerData, CodecInfo codecInfo) {
    }
    /**
     * 1 to 5 map to themselves and 13 maps to 6. Everything else, including 0 and 6, maps to 7.
     */
    public static int mapType(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 13:
                return 6;
            default:
                return 7;
        }
    }
    /**
     * Each int is stored under the string that follows it in the argument list. For example,
     * validCodes goes under aLong and aLong1 under forNotifyCode. Equal keys overwrite, so the
     * last put wins.
     */
    public static void putCodes(int validCodes, HashMap<String,Integer> map, String aLong, int aLong1, String forNotifyCode, int status, String pending, int syncStatus, String synced) {
        map.put(aLong,validCodes);
        map.put(forNotifyCode,aLong1);
        map.put(pending,status);
        map.put(synced,syncStatus);
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        DataEncoder encoder = ReportParser.encoder;
        ThreadRecord.Builder builder = new ThreadRecord.Builder();
        // Reads one object. Unknown keys are skipped, and a key seen twice keeps its last value.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "frames": {
                    ArrayList list = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        list.add(ReportParser.parseFrame(reader));
                    }
                    reader.endArray();
                    // The collected frames are handed over as a ReadOnlyList. An empty array gives
                    // an empty list.
                    builder.frames = new ReadOnlyList<>(list);
                    continue;
                }
                case "name": {
                    String value = reader.nextString();
                    if (value == null) {
                        throw new NullPointerException("Null name");
                    }
                    builder.name = value;
                    continue;
                }
                case "importance":
                    builder.importance = reader.nextInt();
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        return builder.build();
    }

    @Override
    public BundleValue create(Bundle bundle) {
        PlayerControl.CommandSet empty = PlayerControl.CommandSet.EMPTY;
        // The key is 0 in base 36, which is "0". A missing list gives EMPTY.
        ArrayList<Integer> list = bundle.getIntegerArrayList(Integer.toString(0, 36));
        PlayerControl.CommandSet commands;
        if (list == null) {
            commands = PlayerControl.CommandSet.EMPTY;
        } else {
            SparseBooleanArray array = new SparseBooleanArray();
            for (int i = 0; i < list.size(); i++) {
                // Each listed command is marked true. Duplicate entries set the same key again
                // with no further effect.
                array.append(list.get(i).intValue(), true);
            }
            commands = new PlayerControl.CommandSet(new Flags(array));
        }
        return commands;
    }

    public Extractor[] defaultExtractors() {
        return new Extractor[]{new SecondaryStreamExtractor()};
    }

    /**
     * 6 is rejected here with IllegalArgumentException; toNumber would otherwise return -1 for it.
     */
    public static final int getNumber(int i) {
        if (i == 6) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return toNumber(i);
    }

    /**
     * Maps indices 0 to 4 onto 1 to 5. Any other index, including a negative one, gives 0.
     */
    public static int fromIndex(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return 0;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Same mapping as AppMappers.toNumber: 1 to 5 become 0 to 4, 6 gives -1, and anything else
     * throws NullPointerException.
     */
    public static int toNumber(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 3;
        }
        if (i == 5) {
            return 4;
        }
        if (i != 6) {
            throw null;
        }
        return -1;
    }

    /**
     * Codes 1 to 7 have names. Any other code returns the text "null".
     */
    public static String errorName(int UNKNOWN) {
        if (UNKNOWN == 1) {
            return "USER_NOT_FOUND";
        }
        if (UNKNOWN == 2) {
            return "INSERT_ERROR";
        }
        if (UNKNOWN == 3) {
            return "UPDATE_ERROR";
        }
        if (UNKNOWN == 4) {
            return "DELETE_ERROR";
        }
        if (UNKNOWN == 5) {
            return "INVALID_EMAIL_FORMAT";
        }
        if (UNKNOWN == 6) {
            return "TOKEN_ERROR";
        }
        if (UNKNOWN == 7) {
            return "UNKNOWN";
        }
        return "null";
    }

    /**
     * Codes 1 to 4 have names. Any other code returns the text "null".
     */
    public static String resultName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "TRANSIENT_ERROR";
        }
        if (code == 3) {
            return "FATAL_ERROR";
        }
        if (code == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    @Override
    public void onNotify() {
        int flags = SearchExploreActivity.flags;
    }

    @Override
    public void invoke(Object o) {
        // The three listener methods are always called in this order.
        PlaybackListener listener = (PlaybackListener) o;
        listener.onBegin();
        listener.onProgress();
        listener.onFinish();
    }

    @Override
    public Object createComponent(ComponentContext context) {
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }

    @Override
    public void onComplete(TaskResult result) {
        int flags = HomeActivity.flags;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return defaultExtractors();
    }
}
