/*
 * Checks the material flag helpers and the aux property must-input rule on bd_material records in
 * the in-memory store. material() saves an M1 record with one aux property entry row that points
 * at the color property from seed. Its two arguments choose whether the material uses aux
 * properties and whether that property affects price. The flag test also covers a child whose
 * masterid is M1, a load that selects only number, and a reload after the master changes.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.save;
import static kd.bd.macc.common.Records.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.MemoryStore;

/**
 * Material flags (J3) and the aux property must-input check (J4).
 */
public class MaterialHelperTest {

    private DynamicObject auxColor;

    @Before
    public void seed() {
        MemoryStore.clear();
        // The flexfield "f1" is the key that the flex value JSON must contain for the must-input
        // check to pass.
        auxColor = save("bd_auxproperty", "number", "color", "flexfield", "f1");
    }

    /**
     * The entry row is filled in before save, so it is stored together with the material.
     */
    private DynamicObject material(boolean useAuxpty, boolean affectsPrice) {
        DynamicObject mat = record("bd_material", "number", "M1", "isuseauxpty", useAuxpty,
                "isenablematerialversion", true, "enableproduct", true, "enablepur", false);
        set(mat.getDynamicObjectCollection("auxptyentry").addNew(), "auxpty", auxColor, "isaffectprice", affectsPrice);
        return save(mat);
    }

    @Test
    public void flagsComeFromTheMaterialItsMasterOrAReload() {
        DynamicObject master = material(true, true);
        // The child sets both flags to false itself, yet both helpers are expected to answer true,
        // taken from its master.
        DynamicObject child = save("bd_material", "number", "M1-1", "masterid", master, "isuseauxpty", false,
                "isenablematerialversion", false);
        assertTrue(MaterialHelper.isUseAuxpty(child));
        assertTrue(MaterialHelper.isEnableMaterialVersion(child));

        // Only number is selected, yet both flags still come out true. The helpers therefore do
        // not depend on the flags being present in the loaded record.
        DynamicObject partly = BusinessDataServiceHelper.load("bd_material", "number",
                new QFilter[] {new QFilter("id", "=", master.getPkValue())})[0];
        assertTrue(MaterialHelper.isUseAuxpty(partly));
        assertTrue(MaterialHelper.isEnableMaterialVersion(partly));
        assertFalse(MaterialHelper.isUseAuxpty(null));

        // Once the master's flags are turned off and saved, the reloaded child gives false for
        // both.
        save(set(master, "isuseauxpty", false, "isenablematerialversion", false));
        DynamicObject loaded = BusinessDataServiceHelper.loadSingle(child.getPkValue(), child.getDynamicObjectType());
        assertFalse(MaterialHelper.isUseAuxpty(loaded));
        assertFalse(MaterialHelper.isEnableMaterialVersion(loaded));
    }

    @Test
    public void bomRouterFlagsAndBusinessControlLabel() {
        DynamicObject mat = material(true, true);
        assertTrue(BomRouterHelper.isEnableMatversion(mat));
        assertFalse(BomRouterHelper.isEnableMatversion(null));
        assertTrue(BomRouterHelper.isEnableAuxprop(mat));
        // The aux flag needs both the material's use flag and the entry's affects-price flag;
        // either one false gives false.
        assertFalse(BomRouterHelper.isEnableAuxprop(material(true, false)));
        assertFalse(BomRouterHelper.isEnableAuxprop(material(false, true)));

        // The label lists the production text first and joins the two texts with a comma. With
        // neither flag set it is an empty string.
        assertEquals("可生产", BomRouterHelper.getMatBizCtrl(mat));
        assertEquals("可生产,可采购", BomRouterHelper.getMatBizCtrl(set(mat, "enablepur", true)));
        assertEquals("", BomRouterHelper.getMatBizCtrl(set(mat, "enablepur", false, "enableproduct", false)));
    }

    @Test
    public void auxPropertyMustBeFilledWhereItAffectsPrice() {
        DynamicObject mat = material(true, true);
        // A missing value, or a value whose JSON lacks the key f1, gives the message. A value that
        // contains f1 gives null.
        assertEquals("辅助属性未填写。", BomRouterHelper.validateAuxptyMustInput(mat, null));
        assertEquals("辅助属性未填写。", BomRouterHelper.validateAuxptyMustInput(mat,
                save("bd_flexauxprop", "value", "{\"f2\":\"1\"}")));
        assertNull(BomRouterHelper.validateAuxptyMustInput(mat, save("bd_flexauxprop", "value", "{\"f1\":\"1\"}")));
        // No check applies, and null comes back, when the property does not affect price, the
        // material does not use aux properties, or the material is null.
        assertNull(BomRouterHelper.validateAuxptyMustInput(material(true, false), null));
        assertNull(BomRouterHelper.validateAuxptyMustInput(material(false, true), null));
        assertNull(BomRouterHelper.validateAuxptyMustInput(null, null));
    }
}
