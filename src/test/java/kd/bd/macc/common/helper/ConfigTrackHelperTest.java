/*
 * Tests ConfigTrackHelper lookups that read material, configured code and track number from the
 * entry rows of audited sales orders, and the form methods that set configuredcode or tracknumber
 * from the other, on the header or an entry row. seed saves materials with master ids 11 and 12,
 * an order with status C holding rows (11, 501, 601), (11, 502, 602) and (12, 503, 603), and an
 * order with status A holding (11, 504, 604), then saves configured codes 501 to 504. Since row
 * 604 sits only in the status A order, no lookup is expected to return it.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.save;
import static kd.bd.macc.common.Records.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.SimpleDataModel;
import kd.bos.form.SimpleFormView;
import kd.bos.standin.MemoryStore;

/**
 * Sales-order lookups (J11), read from the audited orders' entry rows, and the linkage on a form (J12).
 */
public class ConfigTrackHelperTest {

    @Before
    public void seed() {
        MemoryStore.clear();
        DynamicObject bike = save("bd_material", "masterid", 11L);
        DynamicObject lamp = save("bd_material", "masterid", 12L);
        salesOrder("C", new Object[] {bike, 501L, 601L}, new Object[] {bike, 502L, 602L}, new Object[] {lamp, 503L, 603L});
        salesOrder("A", new Object[] {bike, 504L, 604L});
        for (long id = 501L; id <= 504L; id++) {
            save("bd_configuredcode", "id", id);
        }
    }

    /**
     * Each row array holds material, configured code id and track number id, in that order.
     */
    static void salesOrder(String status, Object[]... rows) {
        DynamicObject order = record("sm_salorder", "billstatus", status);
        for (Object[] row : rows) {
            set(order.getDynamicObjectCollection("billentry").addNew(), "material", row[0], "configuredcode", row[1],
                    "tracknumber", row[2]);
        }
        save(order);
    }

    private static SimpleDataModel model(long configCode, long trackNumber) {
        // The header and the single entry row both reference the same configured code and track
        // number ids.
        DynamicObject bill = record("cad_bomsetting", "configuredcode", record("bd_configuredcode", "id", configCode),
                "tracknumber", record("bd_tracknumber", "id", trackNumber));
        set(bill.getDynamicObjectCollection("entryentity").addNew(), "configuredcode",
                record("bd_configuredcode", "id", configCode), "tracknumber", record("bd_tracknumber", "id", trackNumber));
        return new SimpleDataModel(bill);
    }

    private static long id(Object reference) {
        return ((DynamicObject) reference).getLong("id");
    }

    private static HashSet<Long> ids(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void lookupsReadTheAuditedOrderRows() {
        // Material lookups return master ids; a code and a track number from different rows match
        // no row and give an empty set.
        assertEquals(ids(11L), ConfigTrackHelper.getMaterialBySalOrder(501L, null));
        assertEquals(ids(11L), ConfigTrackHelper.getMaterialBySalOrder(null, 602L));
        assertEquals(ids(), ConfigTrackHelper.getMaterialBySalOrder(501L, 602L));
        // Zero for both means no filter, so both audited materials are found.
        assertEquals(ids(11L, 12L), ConfigTrackHelper.getMaterialBySalOrder(0L, 0L));

        assertEquals(ids(501L, 502L), ConfigTrackHelper.getConfigCodeIds(Collections.singleton(11L)));
        // An empty material set also means no filter, giving every audited code.
        assertEquals(ids(501L, 502L, 503L), ConfigTrackHelper.getConfigCodeIds(Collections.emptySet()));
        // 502 is the only code on a row with master 11 and track 602.
        assertEquals(ids(502L), ConfigTrackHelper.getConfigCodeIds(11L, 602L));

        assertEquals(ids(603L), ConfigTrackHelper.getTrackNumIds(Collections.singleton(12L)));
        assertEquals(ids(601L), ConfigTrackHelper.getTrackNumIds(501L));
        assertEquals(ids(601L, 602L, 603L), ConfigTrackHelper.getTrackNumIds((Long) null));
        // Master 12 and code 501 share no row, while a null code below puts no limit on the code.
        assertEquals(ids(), ConfigTrackHelper.getTrackNumIds(12L, 501L));
        assertEquals(ids(601L, 602L), ConfigTrackHelper.getTrackNumIds(11L, null));

        // Track 603's row gives code 503; track 604 is only in the status A order, so the result
        // is 0.
        assertEquals(503L, ConfigTrackHelper.getConfigCodeId(603L).longValue());
        assertEquals(0L, ConfigTrackHelper.getConfigCodeId(604L).longValue());
    }

    @Test
    public void formLinkageOnTheHeaderAndOnAnEntryRow() {
        SimpleFormView view = AppIdHelperTest.view(OperationStatus.EDIT, "sca");
        SimpleDataModel model = model(0L, 603L);
        // With a null row index the header fields are used; code 0 is filled as 503 from track
        // 603, and the second call keeps track 603.
        ConfigTrackHelper.setConfigValueByTrack(view, model, null);
        ConfigTrackHelper.setTrackValueByConfig(view, model, null);
        assertEquals(503L, id(model.getValue("configuredcode")));
        assertEquals(603L, id(model.getValue("tracknumber")));
        // Index 0 applies the same linkage to the first entry row.
        ConfigTrackHelper.setConfigValueByTrack(view, model, 0);
        ConfigTrackHelper.setTrackValueByConfig(view, model, 0);
        assertEquals(503L, id(model.getValue("configuredcode", 0)));
        assertEquals(603L, id(model.getValue("tracknumber", 0)));
        model.setValue("tracknumber", null, 0);
        // Once the row's track number is cleared, setting the code from it clears the code as
        // well.
        ConfigTrackHelper.setConfigValueByTrack(view, model, 0);
        assertNull(model.getValue("configuredcode", 0));
        model = model(0L, 604L);
        // Track 604 has no audited row, so the row's code is cleared rather than set.
        ConfigTrackHelper.setConfigValueByTrack(view, model, 0);
        assertNull(model.getValue("configuredcode", 0));

        model = model(501L, 602L);
        // Code 501 and track 602 belong to different rows, so the header track number is cleared.
        ConfigTrackHelper.setTrackValueByConfig(view, model, null);
        assertNull(model.getValue("tracknumber"));
        model = model(501L, 601L);
        // Code 501 with track 601 match one row, so the row's track number is kept.
        ConfigTrackHelper.setTrackValueByConfig(view, model, 0);
        assertEquals(601L, id(model.getValue("tracknumber", 0)));

        model = model(501L, 601L);
        // Master 11 has a row with code 501, so the header code is kept.
        ConfigTrackHelper.setConfigTrackValueByMat(view, model, null, 11L, 501L);
        assertNotNull(model.getValue("configuredcode"));
        // Master 12 has no row with code 501, so on row 0 both fields are cleared while the header
        // keeps its track number.
        ConfigTrackHelper.setConfigTrackValueByMat(view, model, 0, 12L, 501L);
        assertNull(model.getValue("configuredcode", 0));
        assertNull(model.getValue("tracknumber", 0));
        assertNotNull(model.getValue("tracknumber"));
    }
}
