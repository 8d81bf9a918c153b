package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import ads.context.ContextHelper;

import measurement.Scope;
import measurement.SettingHolder;

public final class ObjectFunctionResolver implements ConfigSource {

    public static SQLiteDatabase database;
    public static final ObjectFunctionResolver instance = new ObjectFunctionResolver();
    public static final ContextHelper helper = new ContextHelper();

    /**
     * When passed to obtainStyledAttributes, each position here is the index used to read that
     * value back. Reordering shifts every index.
     */
    public static final int[] cardAttrs = {android.R.attr.minWidth,
            android.R.attr.minHeight, R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius, R.attr.cardElevation,
            R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding, R.attr.contentPadding,
            R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight, R.attr.contentPaddingTop};

    /**
     * Own properties take precedence over the built-in hasOwnProperty. A property that is not a
     * ScriptFunction, or a missing name, throws IllegalArgumentException.
     */
    public static measurement.ScriptValue callObjectFunction(measurement.ScriptObject object, measurement.Identifier name, Scope scope, ArrayList<measurement.ScriptValue> arguments) {
        if (object.has(name.name)) {
            measurement.ScriptValue property = object.get(name.name);
            if (!(property instanceof measurement.ScriptFunction)) {
                throw new IllegalArgumentException(String.format("%s is not a function", name.name));
            } else {
                return ((measurement.ScriptFunction) property).call(scope, arguments);
            }
        } else if ("hasOwnProperty".equals(name.name)) {
            // hasOwnProperty takes one argument. It is evaluated in the scope and converted to a
            // string before the lookup.
            measurement.ArgChecks.checkCount("hasOwnProperty", 1, arguments);
            return object.has(scope.evaluate((measurement.ScriptValue) arguments.get(0)).asString()) ? measurement.ScriptValue.TRUE : measurement.ScriptValue.FALSE;
        } else {
            throw new IllegalArgumentException(String.format("Object has no function %s", name.name));
        }
    }

    @Override
    public Object loadConfig() {
        List flags = FlagRegistry.flags;
        return SettingHolder.instance.get().flagValue();
    }
}
