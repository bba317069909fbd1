/*
 * Copies the fragments currently held by a FragmentManager into a NonNullArrayList, so callers
 * receive that collection type instead of the manager's List.
 */
package com.se.struxureon.helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.List;

public class FragmentsGetter
{
    public static NonNullArrayList<Fragment> getFragments(FragmentManager fragmentManager)
    {
        List<Fragment> fragments = fragmentManager.getFragments();
        return new NonNullArrayList<>(fragments);
    }
}
