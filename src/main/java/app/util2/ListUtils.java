/*
 * Builds mutable ArrayLists from varargs by copying Arrays.asList, so the result can grow, unlike
 * the fixed-size list Arrays.asList returns. asList, listOf and toArrayList all delegate to
 * newArrayList, and asArrayList does the same without a type parameter. With no arguments, each
 * returns an empty list.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListUtils
{
    @SafeVarargs
    public static ArrayList asArrayList(Object... values)
    {
        return new ArrayList(Arrays.asList(values));
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... values)
    {
        return new ArrayList<T>(Arrays.asList(values));
    }

    @SafeVarargs
    public static <T> ArrayList<T> asList(T... values)
    {
        return newArrayList(values);
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... values)
    {
        return newArrayList(values);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... values)
    {
        return newArrayList(values);
    }
}
