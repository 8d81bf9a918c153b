/*
 * provide returns na_2.z.a().f() narrowed to int and boxed as Object; as a dp0, g_5 casts its
 * argument to kq0 and calls its s method.
 */
package app.core;

import java.util.List;

import ads.context.dp0;
import ads.context.kq0;

import zd.na_2;

public final class IntProvider implements ValueProvider, dp0 {
    public static final IntProvider INSTANCE = new IntProvider();

    public static final IntProvider DEFAULT = new IntProvider();

    @Override
    public Object provide() {
        List flags = ConfigFlags.flags;
        return (int) na_2.z.a().f();
    }

    @Override
    public void g_5(Object o) {
        ((kq0)o).s();
    }
}
