package cn.ixderex.safesite;

import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicNetCache;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.HttpResult;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

import cn.ixderex.safesite.data.entity.EventModel;
import cn.ixderex.safesite.data.entity.EventTypeModel;
import cn.ixderex.safesite.data.entity.request.RequestEventLst;
import cn.ixderex.safesite.data.net.IEventService;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NetCacheTest extends AppTestBase {

    /** A providers interface of the kind BasicNetCache serves: each method wraps its loader. */
    public interface Providers {
        Observable<List<EventModel>> todo(Observable<List<EventModel>> loader);

        Observable<List<EventTypeModel>> eventTypes(Observable<List<EventTypeModel>> loader);
    }

    @Test
    public void keepsTheLoadedResultAndServesItWhenTheLoaderFails() throws Exception {
        login("admin", "123456");
        IEventService service = new BasicService<>(IEventService.class).method();
        // Asks for page 1 of 16 events of type 1 with an empty search and no project, and unwraps
        // each HttpResult to its list.
        Observable<List<EventModel>> todo = service.list(new RequestEventLst(1, 16, "", 1, null)).map(HttpResult::getResult);
        List<EventModel> loaded = new BasicNetCache<>(Providers.class).method().todo(todo).blockingFirst();
        assertEquals(2, loaded.size());

        // The server can no longer be reached; a new cache, as in the next run, reads what the first kept.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Binding port 0 takes a free port, and the socket closes when the try block ends, so
            // nothing listens at the address the property now names.
            System.setProperty("safesite.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // The service and request are built again after the property change so their calls go to
        // the closed port.
        service = new BasicService<>(IEventService.class).method();
        todo = service.list(new RequestEventLst(1, 16, "", 1, null)).map(HttpResult::getResult);
        Providers cache = new BasicNetCache<>(Providers.class).method();
        List<EventModel> kept = cache.todo(todo).blockingFirst();
        // The second item is compared field by field, including the state colour and the
        // need-handle flag, so these must survive the cache too.
        assertEquals(loaded.get(1).getTitle(), kept.get(1).getTitle());
        assertEquals(loaded.get(1).getStateColor(), kept.get(1).getStateColor());
        assertTrue(kept.get(1).isNeedHandle());
        // Only a loader error with nothing kept may pass; the fail() AssertionError is not a
        // RuntimeException and is not caught.
        try {
            cache.eventTypes(service.eventTypeList(new BaseRequestModel()).map(HttpResult::getResult)).blockingFirst();
            fail("nothing was kept for the event types");
        } catch (RuntimeException expected) {
        }
    }
}
