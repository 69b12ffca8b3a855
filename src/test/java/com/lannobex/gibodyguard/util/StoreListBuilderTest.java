/*
 * Checks the store table lookups. getClosestStores takes longitude then latitude and returns every
 * store with its distance from that point, nearest first. getStore matches a single store by exact
 * coordinates.
 */
package com.lannobex.gibodyguard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreListBuilderTest {

    @Test
    public void closestStoresAreEveryStoreNearestFirst() {
        // Store 42 of the table, in Toronto; store 34 lies about 184 miles north of it.
        List<Store> stores = StoreListBuilder.getClosestStores(-79.3797, 43.6477);

        assertEquals(StoreListBuilder.buildList().size(), stores.size());
        // The query point is a store itself, so that store comes first at distance zero.
        assertEquals(43.6477, stores.get(0).getLat(), 0);
        assertEquals(0, stores.get(0).getDistanceFromPoint());
        for (int i = 1; i < stores.size(); i++) {
            assertTrue(stores.get(i - 1).getDistanceFromPoint() <= stores.get(i).getDistanceFromPoint());
        }
        Store north = StoreListBuilder.getStore(-79.4486, 46.3112);
        for (Store store : stores) {
            // Stores are compared by coordinates rather than by identity.
            if (store.getLat() == north.getLat() && store.getLon() == north.getLon()) {
                assertEquals(184, store.getDistanceFromPoint());
            }
        }
        assertTrue(stores.get(stores.size() - 1).getDistanceFromPoint() > 1000);
    }

    @Test
    public void storeIsFoundOnlyAtItsExactCoordinates() {
        Store store = StoreListBuilder.getStore(-79.3797, 43.6477);

        assertEquals(-79.3797, store.getLon(), 0);
        // Being one ten-thousandth of a degree off in latitude is already enough to find nothing.
        assertNull(StoreListBuilder.getStore(-79.3797, 43.6478));
    }
}
