/*
 * Checks that the app runs as SafeSiteApplication and that a logged-in user survives a simulated
 * restart. Setting GlobalData's static instance to null makes the next getInstance build a fresh
 * object, which must get the saved user back through restoreUser.
 */
package cn.ixderex.safesite;

import com.obrovio.common.BaseApplication;
import com.obrovio.common.GlobalData;
import com.obrovio.common.data.model.UserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void savedUserIsRestoredOnTheNextStart() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SafeSiteApplication);
        assertTrue(BaseApplication.getInstance() instanceof SafeSiteApplication);
        // Nobody is logged in before the test's own login.
        assertFalse(GlobalData.getInstance().isLogin());

        UserModel user = login("admin", "123456");

        // A new process keeps only what was saved: drop the in-memory state and restore.
        Field instance = GlobalData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is written with a null receiver, which drops the singleton that held the
        // user in memory.
        instance.set(null, null);
        GlobalData.getInstance().restoreUser();

        UserModel restored = GlobalData.getInstance().getCurrentUser();
        assertEquals(user.getUserId(), restored.getUserId());
        assertEquals(user.getToken(), restored.getToken());
    }
}
