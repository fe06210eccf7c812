/*
 * Robolectric test of FinalDb with PersionEntity rows. Two contacts are saved, then read back
 * through a second FinalDb opened on the same database name, and the order, fields and distinct
 * ids are checked; deleteAll must then leave the table empty.
 */
package net.tsz.afinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draralor.rrt.entity.PersionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The contacts cache as HomePageContactFragment fills it and ContactSearchActivity reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {

    private static PersionEntity person(String userId, String name, boolean online) {
        PersionEntity p = new PersionEntity();
        p.setUserId(userId);
        p.setName(name);
        p.setOnline(online);
        return p;
    }

    @Test
    public void savedContactsAreFoundAndDeleted() {
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), "rrt", true, 1, null);
        // The name contains an apostrophe and must come back unchanged.
        db.save(person("7", "O'Neil", true));
        db.save(person("8", "Dan", false));

        // A separate FinalDb on the same name must see the rows the first instance wrote.
        List<PersionEntity> all = FinalDb.create(RuntimeEnvironment.getApplication(), "rrt", true, 1, null)
                .findAll(PersionEntity.class);
        assertEquals(2, all.size());
        // Rows are expected in insertion order.
        assertEquals("O'Neil", all.get(0).getName());
        assertEquals("7", all.get(0).getUserId());
        assertTrue(all.get(0).isOnline());
        assertEquals("Dan", all.get(1).getName());
        // Each saved row must get its own id.
        assertTrue(all.get(0).getId() != all.get(1).getId());

        db.deleteAll(PersionEntity.class);
        assertEquals(0, db.findAll(PersionEntity.class).size());
    }
}
