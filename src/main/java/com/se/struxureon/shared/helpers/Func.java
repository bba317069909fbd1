package com.se.struxureon.shared.helpers;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * <p>
 * A set of <b>safe</b> functional method for iterating over collections {@link Iterable}.
 * </p><p>
 * All the methods takes a <i>callbackInterface</i> for running methods on the results.</p>
 * <ul>
 *     <li>{@link Func#flatMap(Collection, MapInterface)}<br>
 *         Converts each item in to a collection of target type here <i>U</i>.</li>
 *     <li>{@link Func#flatFilter(Iterable, FlatFilterInterface)}<br>
 *         Returns an filtered {@link ArrayList} containing all true results of the filterInterface.</li>
 *     <li>{@link Func#flatFind(Iterable, FlatFindInterface)}<br>
 *         Returns the first match in the given collection as per the given interface.</li>
 *     <li>{@link Func#forEach(Iterable, ForeachInterface)}<br>
 *         For each item of type <i>T</i> run foreachInterface over it.</li>
 * </ul>
 */
public class Func {
    /**
     * Static method for using a map interface.
     *
     * @param collection to be mutated to a collection of type U.
     * @param mapping operation over each item of type T.
     * @param <T> type of items currently being stored.
     * @param <U> type of items to be stored in result.
     * @return Collection of type U with all the items successfully mutated.
     */
    public static <T,U> NonNullArrayList<U> flatMap(Collection<T> collection, MapInterface<T, U> mapping) {
        // A null collection gives an empty list. Capacity is the source size.
        NonNullArrayList<U> result = new NonNullArrayList<>(collection != null ? collection.size() : 0);
        if(collection != null) {
            for (T value : collection)
                if (value != null)
                    result.add(mapping.mapItem(value));
        }
        return result;
    }

    /**
     * Callback Interface for using a map interface.
     * @param <X> type to be mutated from
     * @param <Y> type to be mutated to
     */
    public interface MapInterface<X,Y> {
        /**
         * Callback for mapping each item inside a collection
         * @param item of type X to be maped.
         * @return mutated object of type Y.
         */
        Y mapItem(X item);
    }

    /**
     * Static method for using a filter interface. <i>Returns an ArrayList rather than a collection</i>
     *
     * @param collection to be tested and added to {@link ArrayList}.
     * @param filterInterface operation over each item of type T
     * @param <T> type of items currently being stored in the collection.
     * @return Filtered {@link ArrayList} of type T containing all shared instances of the original collection.
     */
    public static <T> NonNullArrayList<T> flatFilter(Iterable<T> collection, FlatFilterInterface<T> filterInterface) {
        NonNullArrayList<T> result = new NonNullArrayList<T>();
        if(collection == null)
            return result;

        // Null elements are skipped and never reach useItem. Source order is kept.
        for (T item : collection)
            if(item != null && filterInterface.useItem(item))
                result.add(item);
        return result;
    }

    /**
     * Maps each index of [firstIndexInclusive, lastIndexExclusive) and keeps the results the filter
     * accepts, in index order.
     */
    public static <T> NonNullArrayList<T> flatFilter(int firstIndexInclusive, int lastIndexExclusive, MapInterface<Integer, T> mapping, FlatFilterInterface<T> filterInterface) {
        NonNullArrayList<T> result = new NonNullArrayList<>();
        for (int index = firstIndexInclusive; index < lastIndexExclusive; index++) {
            T item = mapping.mapItem(index);
            if (item != null && filterInterface.useItem(item))
                result.add(item);
        }
        return result;
    }

    /**
     * One bucket per filter, in the filters' order. Each item lands in the bucket of the first
     * filter that accepts it, or in none. Null items are skipped.
     */
    @SafeVarargs
    public static <T> NonNullArrayList<NonNullArrayList<T>> flatBucketFilter(Iterable<T> collection, FlatFilterInterface<T>... filters) {
        NonNullArrayList<NonNullArrayList<T>> result = new NonNullArrayList<>(filters.length);
        for (int i = 0; i < filters.length; i++)
            result.add(new NonNullArrayList<>());
        flatForeach(collection, item -> {
            for (int i = 0; i < filters.length; i++) {
                if (filters[i].useItem(item)) {
                    result.get(i).add(item);
                    return;
                }
            }
        });
        return result;
    }

    /**
     * Groups the items by the key the categorizer gives them. Null items and null keys are skipped.
     */
    public static <T, K> SafeHashMap<K, NonNullArrayList<T>> flatBucketCategorizeGeneric(Iterable<T> collection, MapInterface<T, K> categorizer) {
        SafeHashMap<K, NonNullArrayList<T>> result = new SafeHashMap<>();
        flatForeach(collection, item -> {
            K key = categorizer.mapItem(item);
            if (key != null) {
                NonNullArrayList<T> bucket = result.get(key, new NonNullArrayList<>());
                bucket.add(item);
                result.put(key, bucket);
            }
        });
        return result;
    }

    /**
     * The distinct non-null values the mapping gives for the non-null items.
     */
    public static <T, U> HashSet<U> flatDistinct(Iterable<T> collection, MapInterface<T, U> mapping) {
        HashSet<U> result = new HashSet<>();
        flatForeach(collection, item -> {
            U value = mapping.mapItem(item);
            if (value != null)
                result.add(value);
        });
        return result;
    }

    /**
     * Callback Interface for using a filter interface.
     * @param <T> type to be filtered from.
     */
    public interface FlatFilterInterface<T> {
        /**
         * Callback for filtering each item inside a collection.
         * @param item of type T to be filtered.
         * @return True or False.
         */
        boolean useItem(T item);
    }

    /**
     * Static method for using a find interface. <i>Retrieves only the first match</i>
     * @param collection to be tested
     * @param findInterface operation over each item of type T
     * @param <T> type of items currently being stored.
     * @return first match for operation; null if none exist.
     */
    public static <T> T flatFind(Iterable<T> collection, FlatFindInterface<T> findInterface) {
        if(collection == null)
            return null;

        for (T item : collection) {
            // Unlike the other helpers, null elements reach isItem, so the callback must handle
            // them. A match on a null element also returns null, which looks the same as no match.
            if(findInterface.isItem(item))
                return item;
        }

        return null;
    }

    /**
     * Callback Interface for using a find interface.
     * @param <T> type items retrieved from.
     */
    public interface FlatFindInterface<T> {
        /**
         * Callback for finding each item inside a collection.
         * <i>Retrieves only the first match</i>
         * @param item of type T found.
         * @return True or False.
         */
        boolean isItem(T item);
    }

    /**
     * Static method for using a foreach interface.
     *
     * @param <T> type of items currently being stored in the collection.
     * @param collection to be iterated over.
     * @param foreachInterface operation over each item of type T
     */
    public static <T> void forEach(Iterable<T> collection, ForeachInterface<T> foreachInterface) {
        // There are no null checks here. A null collection throws NullPointerException, and null
        // elements reach onItem.
        for (T item : collection)
            foreachInterface.onItem(item);
    }

    /**
     * Like forEach, with each item's index. No null checks either.
     */
    public static <T> void forEach(Iterable<T> collection, ForeachCounterInterface<T> foreachInterface) {
        int index = 0;
        for (T item : collection)
            foreachInterface.onItem(index++, item);
    }

    public static void forEach(int firstIndexInclusive, int lastIndexExclusive, ForeachCount foreachCount) {
        // The range is [first, last), so nothing runs when first >= last. forEach(2, 5, f) calls f
        // with 2, 3 and 4.
        for(int index = firstIndexInclusive; index < lastIndexExclusive; index++)
            foreachCount.onItem(index);
    }



    public static <T> void flatForeach(Iterable<T> collection, ForeachSafeInterface<T> foreachInterface) {
        // Null-tolerant variant: a null collection is a no-op and null elements are skipped.
        if(collection == null)
            return;
        for (T item : collection)
            if (item != null)
                foreachInterface.onItem(item);
    }


    /**
     * Callback Interface for using a foreach interface.
     *
     * @param <T> type of items
     */
    public interface ForeachInterface<T> {
        /**
         * Callback for going through each item inside a collection.
         *
         * @param item of type T
         */
        void onItem(T item);
    }

    public interface ForeachCounterInterface<T> {
        /**
         * @param index position of the item in the collection
         * @param item of type T
         */
        void onItem(int index, T item);
    }

    public interface ForeachCount {
        /**
         * Callback for going through a count.
         *
         * @param index the current index
         */
        void onItem(int index);
    }

    /**
     * Items passed in through flatForeach are never null.
     */
    public interface ForeachSafeInterface<T> {
        /**
         * Callback for going through each item inside a collection.
         *
         * @param item of type T
         */
        void onItem(T item);
    }
}
