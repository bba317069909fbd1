package com.se.struxureon.shared.helpers;

import androidx.annotation.Nullable;

/**
 * <font color="orange">Used for null checking between multiple nullable objects</font>
 * <h2>Overloaded Methods:</h2>
 * <font color="orange">Up to 10 objects possible in one given call</font>
 * <ul>
 *     <li>{@link NullHelper#isAnyNull(Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object, Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object, Object, Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object, Object, Object, Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object, Object, Object, Object, Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object, Object, Object, Object, Object, Object, Object)}</li>
 *     <li>{@link NullHelper#isAnyNull(Object, Object, Object, Object, Object, Object, Object, Object, Object, Object)}</li>
 * </ul>
 *
 */
public class NullHelper {
    /**
     * <b><font color="orange">This only checks one object for null</font></b>
     * @param object with generic type to be checked
     * @return <b>true</b> if the object is <b>null</b>.<br><b>false</b> if the object is not null;
     */
    public static boolean isAnyNull(@Nullable Object object) {
        // An Object[] passed here is tested only as one reference, not element by element. There
        // is no varargs overload, so arrays are not expanded and calls with more than ten
        // arguments do not compile.
        return object == null;
    }

    /**
     * <b><font color="orange">This can check up to two distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2) {
        // || stops at the first null, but the caller has already evaluated every argument. An
        // argument such as a.b() still throws when a is null.
        return objects1 == null || objects2 == null;
    }

    /**
     * <b><font color="orange">This can check up to three distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3) {
        // Argument order does not change the result, only how many comparisons run before the
        // first null is found.
        return objects1 == null || objects2 == null || objects3 == null;
    }

    /**
     * <b><font color="orange">This can check up to four distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @param objects4 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3, @Nullable Object objects4) {
        // Each overload has a fixed number of parameters, so no array is allocated per call.
        return objects1 == null || objects2 == null || objects3 == null || objects4 == null;
    }

    /**
     * <b><font color="orange">This can check up to five distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @param objects4 with any generic type to be checked
     * @param objects5 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3, @Nullable Object objects4, @Nullable Object objects5) {
        // Parameters are typed Object, so primitive arguments are boxed and never count as null.
        // isAnyNull(x, 0, y, z, w) is false when x, y, z and w are non-null.
        return objects1 == null || objects2 == null || objects3 == null || objects4 == null || objects5 == null;
    }

    /**
     * <b><font color="orange">This can check up to six distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @param objects4 with any generic type to be checked
     * @param objects5 with any generic type to be checked
     * @param objects6 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3, @Nullable Object objects4, @Nullable Object objects5, @Nullable Object objects6) {
        return objects1 == null || objects2 == null || objects3 == null || objects4 == null
                || objects5 == null || objects6 == null;
    }

    /**
     * <b><font color="orange">This can check up to seven distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @param objects4 with any generic type to be checked
     * @param objects5 with any generic type to be checked
     * @param objects6 with any generic type to be checked
     * @param objects7 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3, @Nullable Object objects4, @Nullable Object objects5, @Nullable Object objects6, @Nullable Object objects7) {
        return objects1 == null || objects2 == null || objects3 == null || objects4 == null
                || objects5 == null || objects6 == null || objects7 == null;
    }

    /**
     * <b><font color="orange">This can check up to eight distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @param objects4 with any generic type to be checked
     * @param objects5 with any generic type to be checked
     * @param objects6 with any generic type to be checked
     * @param objects7 with any generic type to be checked
     * @param objects8 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3, @Nullable Object objects4, @Nullable Object objects5, @Nullable Object objects6, @Nullable Object objects7, @Nullable Object objects8) {
        return objects1 == null || objects2 == null || objects3 == null || objects4 == null
                || objects5 == null || objects6 == null || objects7 == null || objects8 == null;
    }

    /**
     * <b><font color="orange">This can check up to nine distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @param objects4 with any generic type to be checked
     * @param objects5 with any generic type to be checked
     * @param objects6 with any generic type to be checked
     * @param objects7 with any generic type to be checked
     * @param objects8 with any generic type to be checked
     * @param objects9 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3, @Nullable Object objects4, @Nullable Object objects5, @Nullable Object objects6, @Nullable Object objects7, @Nullable Object objects8, @Nullable Object objects9) {
        return objects1 == null || objects2 == null || objects3 == null || objects4 == null
                || objects5 == null || objects6 == null || objects7 == null || objects8 == null || objects9 == null;
    }

    /**
     * <b><font color="orange">This can check up to ten distinct objects for null</font></b>
     * @param objects1 with any generic type to be checked
     * @param objects2 with any generic type to be checked
     * @param objects3 with any generic type to be checked
     * @param objects4 with any generic type to be checked
     * @param objects5 with any generic type to be checked
     * @param objects6 with any generic type to be checked
     * @param objects7 with any generic type to be checked
     * @param objects8 with any generic type to be checked
     * @param objects9 with any generic type to be checked
     * @param objects10 with any generic type to be checked
     * @return <b>true</b> if any object is null.<br><b>false</b> if objects are not null;
     */
    public static boolean isAnyNull(@Nullable Object objects1, @Nullable Object objects2, @Nullable Object objects3, @Nullable Object objects4, @Nullable Object objects5, @Nullable Object objects6, @Nullable Object objects7, @Nullable Object objects8, @Nullable Object objects9, @Nullable Object objects10) {
        // Ten is the largest overload. Longer checks have to be split, e.g. isAnyNull(a, b, c, d,
        // e, f, g, h, i, j) || isAnyNull(k).
        return objects1 == null || objects2 == null || objects3 == null || objects4 == null
                || objects5 == null || objects6 == null || objects7 == null || objects8 == null || objects9 == null
                || objects10 == null;
    }
}
