package app.core;

import ads.context.ContextHelper;
import measurement.Scope;
import measurement.SettingHolder;

/**
 * Library members that R8 merged into ObjectFunctionResolver (a script engine's object call and
 * a flag provider). No app code calls them; they are kept here as they were, out of the build, so
 * that ObjectFunctionResolver compiles.
 */
final class ObjectFunctionResolverLibraryCode {
    public static final ContextHelper helper = new ContextHelper();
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
