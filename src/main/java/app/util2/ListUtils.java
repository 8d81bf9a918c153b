package app.util2;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListUtils
{
    @SafeVarargs
    public static ArrayList asArrayList(Object... values)
    {
        // Copy, so the result can grow, unlike the fixed-size Arrays.asList view.
        return new ArrayList(Arrays.asList(values));
    }
}
