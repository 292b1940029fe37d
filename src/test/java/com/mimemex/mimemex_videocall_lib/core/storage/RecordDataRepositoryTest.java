/*
 * Checks that the call-record repository keeps earlier rows when more are added. The store is
 * cleaned, a batch of two records is inserted, then one single record, and a full read must return
 * all three opposite ids. Each repository call reports through an ObserverWapper callback, so the
 * test turns every callback into an atomic flag and waits on it before the next step. This keeps
 * clean, batch insert, single insert and read strictly in that order.
 */
package com.mimemex.mimemex_videocall_lib.core.storage;

import static org.junit.Assert.assertEquals;
import static support.VideoCall.waitFor;

import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class RecordDataRepositoryTest {

    @After
    public void tearDown() {
        VideoCall.tearDown();
    }

    /** Two cancelled calls are stored together, then one more call is stored: the history holds all three. */
    @Test
    public void aCallStoredAfterABatchKeepsTheBatch() {
        VideoCall.setUp(AppType.PHONE, "u1");
        RecordDataRepository repo = RecordDataRepository.getInstance();
        AtomicBoolean cleaned = new AtomicBoolean();
        // Cleaning first means rows stored by an earlier test cannot add to the count. The Integer
        // passed to onNext is ignored; only its arrival matters.
        repo.clean(new ObserverWapper<Integer>() {
            @Override
            public void onNext(Integer n) {
                cleaned.set(true);
            }
        });
        waitFor(cleaned::get);

        AtomicBoolean batch = new AtomicBoolean();
        // A resizable ArrayList is handed over rather than the fixed-size view that Arrays.asList
        // returns.
        repo.insertDataList(new ArrayList<>(Arrays.asList(record("d1", 1000), record("d2", 1000))), new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                batch.set(ok);
            }
        });
        // The wait ends only once onNext has delivered true, so a batch reported as false does not
        // let the single insert start.
        waitFor(batch::get);
        AtomicBoolean single = new AtomicBoolean();
        repo.insertData(record("d3", 2000), new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                single.set(ok);
            }
        });
        waitFor(single::get);

        AtomicReference<List<CallRecordEntity>> stored = new AtomicReference<>();
        // The emitted list is captured into the reference, and the poll below waits until it is
        // non-null.
        repo.getDataList().subscribe(stored::set);
        waitFor(() -> stored.get() != null);
        List<String> ids = new ArrayList<>();
        for (CallRecordEntity e : stored.get()) ids.add(e.getOppositeId());
        // sort(null) applies natural String order, because the order the repository returns is not
        // what is being checked. Sorting turns any stored order into d1, d2, d3.
        ids.sort(null);
        assertEquals(Arrays.asList("d1", "d2", "d3"), ids);
    }

    /**
     * Builds a record for device did with a name derived from the id, the fridge model, call type
     * 1 and owner u1. Both batch rows use start time 1000 and the single row uses 2000, so the two
     * batch rows differ only by id.
     */
    private static CallRecordEntity record(String did, long start) {
        CallRecordEntity e = new CallRecordEntity();
        e.setOppositeId(did);
        e.setOppositeName("设备" + did);
        e.setOppositeModel("mimemex.fridge.x1");
        e.setCallStartTime(start);
        e.setCallType(1);
        e.setIdentifier("u1");
        return e;
    }
}
