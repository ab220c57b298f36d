/*
 * Tests CalcDimenHelper.getAffectAuxpty, which reduces a stored aux property value to the
 * properties that affect price for a material, and getMaterialById. seed saves two aux properties
 * with flex fields f1 and f2. material saves a material whose auxptyentry rows mark each of them
 * as affecting price or not, and auxpty saves a bd_flexauxprop holding a JSON value and returns
 * its id.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.save;
import static kd.bd.macc.common.Records.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.MemoryStore;

public class CalcDimenHelperTest {

    private DynamicObject color;
    private DynamicObject size;

    @Before
    public void seed() {
        MemoryStore.clear();
        color = save("bd_auxproperty", "flexfield", "f1");
        size = save("bd_auxproperty", "flexfield", "f2");
    }

    private DynamicObject material(boolean useAuxpty, boolean colorAffects, boolean sizeAffects) {
        DynamicObject mat = record("bd_material", "isuseauxpty", useAuxpty);
        set(mat.getDynamicObjectCollection("auxptyentry").addNew(), "auxpty", color, "isaffectprice", colorAffects);
        set(mat.getDynamicObjectCollection("auxptyentry").addNew(), "auxpty", size, "isaffectprice", sizeAffects);
        return save(mat);
    }

    private static long auxpty(String value) {
        // Returns the id, which is what getAffectAuxpty takes and returns.
        return save("bd_flexauxprop", "value", value).getLong("id");
    }

    @Test
    public void affectAuxptyKeepsOnlyTheCostAffectingProperties() {
        long mat = material(true, true, false).getLong("id");
        long src = auxpty("{\"f1\":\"10\",\"f2\":\"20\"}");

        // Only f1 affects price, so {"f1":"10","f2":"20"} reduces to {"f1":"10"}, stored under a
        // new id.
        Long reduced = CalcDimenHelper.getAffectAuxpty(mat, src);
        assertNotEquals(src, reduced.longValue());
        assertEquals("{\"f1\":\"10\"}", BusinessDataServiceHelper.loadSingleFromCache(reduced, "bd_flexauxprop").getString("value"));
        // Exactly one record holds the reduced value, so the first call stores it once.
        assertEquals(1, BusinessDataServiceHelper.load("bd_flexauxprop", "id",
                new QFilter[] {new QFilter("value", "=", "{\"f1\":\"10\"}")}).length);
        // a second call finds the stored reduced value
        assertEquals(reduced, CalcDimenHelper.getAffectAuxpty(mat, src));
    }

    @Test
    public void affectAuxptyBranches() {
        long src = auxpty("{\"f2\":\"20\"}");
        // A null material gives 0 whatever the source value.
        assertEquals(0L, CalcDimenHelper.getAffectAuxpty(null, src).longValue());
        // A material with isuseauxpty false gives 0 even though both properties affect price.
        assertEquals(0L, CalcDimenHelper.getAffectAuxpty(material(false, true, true).getLong("id"), src).longValue());
        // every property affects cost: the same id
        assertEquals(src, CalcDimenHelper.getAffectAuxpty(material(true, true, true), src).longValue());
        // every key removed: none left
        assertEquals(0L, CalcDimenHelper.getAffectAuxpty(material(true, true, false).getLong("id"), src).longValue());
        // With f2 dropped, a source id of -5 that names no stored value also gives 0.
        assertEquals(0L, CalcDimenHelper.getAffectAuxpty(material(true, true, false).getLong("id"), -5L).longValue());
        // getMaterialById loads the material with its isuseauxpty flag readable.
        assertTrue(CalcDimenHelper.getMaterialById(material(true, true, true).getLong("id")).getBoolean("isuseauxpty"));
    }
}
