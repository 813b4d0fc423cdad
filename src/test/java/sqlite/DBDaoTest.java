/*
 * Checks that DBDao's query returns the first stored Device's sid, or an empty string before any
 * insert and after clearAll.
 */
package sqlite;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.lua.GameTestBase;
import org.junit.Test;

public class DBDaoTest extends GameTestBase {

    @Test
    public void storesDevicesAndReadsTheFirstSid() {
        DBDao dao = DBDao.getInstance();
        assertEquals("", dao.query());

        dao.insert(new Device("SID-1"));
        dao.insert(new Device("SID-2"));
        // Inserting something that is not a Device, or null, raises nothing.
        dao.insert("not a device");
        dao.insert(null);
        assertEquals("SID-1", dao.query());

        dao.clearAll();
        assertEquals("", dao.query());
    }
}
