/*
 * Checks lookup by fragment class in the shared fragment registry. A fragment added to a live
 * activity is not found until it is registered. The returned holder then carries both the activity
 * and the fragment, and releasing the holder clears its activity. The unregister runs in finally
 * so a failed assertion cannot leave the fragment registered for other tests, and afterwards the
 * class is no longer found.
 */
package com.tencent.wemeet.sdk.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentRegistryTest {

    public static class PageFragment extends Fragment {
    }

    @Test
    public void findsTheScreenOfARegisteredFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        // commitNow attaches the fragment synchronously, so the holder can reach its activity
        // right away.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        assertNull(FragmentRegistry.INSTANCE.getHolder(PageFragment.class));
        FragmentRegistry.INSTANCE.getRegistry().register(fragment);
        try {
            FragmentRegistry.Holder holder = FragmentRegistry.INSTANCE.getHolder(PageFragment.class);
            assertSame(activity, holder.getFragmentActivity());
            assertSame(fragment, holder.getFragment());
            FragmentRegistry.INSTANCE.release(holder);
            assertNull(holder.getFragmentActivity());
            assertNull(FragmentRegistry.INSTANCE.getHolder(TransitionFragment.class));
        } finally {
            FragmentRegistry.INSTANCE.getRegistry().unregister(fragment);
        }
        assertNull(FragmentRegistry.INSTANCE.getHolder(PageFragment.class));
    }
}
