/*
 * Tests CalcKeyHelper. getCalcKey turns a map of dimension values, a record or an entry row into a
 * Keycol whose dimension text lists each non-default value as name:value followed by a comma, in
 * an order the helper fixes; its key is the Base64 SHA-256 of that text. With add true an unknown
 * key is stored as a new cad_keycol record, and with false it gives NULL_KEYCOL, as does a set of
 * values that are all defaults. Other tests cover extension columns, getAttrValue by property type
 * and handleNullCol on a DataSet.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.save;
import static kd.bd.macc.common.Records.set;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bd.macc.common.dto.Keycol;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.algo.datatype.NumericType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.standin.MemoryStore;

/**
 * Calc keys (J6) and null columns (J7).
 */
public class CalcKeyHelperTest {

    private DynamicObject material;

    @Before
    public void seed() {
        MemoryStore.clear();
        material = save("bd_material", "number", "M1");
    }

    @Test
    public void keyIsAddedOnceThenFound() throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put(CalcKeyHelper.KEY_LOT, "L1");
        values.put(CalcKeyHelper.KEY_MATERIAL, 5L);
        values.put(CalcKeyHelper.KEY_VERSION, 0L);
        // Without adding, a key not yet stored gives the shared NULL_KEYCOL instance itself.
        assertSame(CalcKeyHelper.NULL_KEYCOL, CalcKeyHelper.getCalcKey(values, Collections.emptyList(), false));

        Keycol added = CalcKeyHelper.getCalcKey(values, Collections.emptyList(), true);
        // Version 0 is left out, and material comes before lot whatever order the map holds them
        // in, so the order is fixed by the helper.
        assertEquals("material:5,lot:L1,", added.getDimension());
        byte[] sha = MessageDigest.getInstance("SHA-256").digest("material:5,lot:L1,".getBytes(StandardCharsets.UTF_8));
        // The key is the Base64 text of SHA-256 over the UTF-8 bytes of the dimension text.
        assertEquals(Base64.getEncoder().encodeToString(sha), added.getKeycol());
        DynamicObject stored = QueryServiceHelper.queryOne("cad_keycol", "id,material,lot",
                new QFilter[] {new QFilter("keycol", "=", added.getKeycol())});
        assertEquals(added.getId().longValue(), stored.getLong("id"));
        // The stored record keeps each dimension in its own column as well as the key.
        assertEquals("L1", stored.getString("lot"));

        // A second call with the same values and add false finds the stored record, and no second
        // record is added.
        Keycol found = CalcKeyHelper.getCalcKey(values, Collections.emptyList(), false);
        assertEquals(added.getId(), found.getId());
        assertEquals(1, QueryServiceHelper.query("cad_keycol", "id", null).size());
    }

    @Test
    public void defaultValuesGiveNoKey() {
        Map<String, Object> values = new HashMap<>();
        // A Long 0, blank text, a BigDecimal of 0.00 and null all count as default values.
        values.put(CalcKeyHelper.KEY_MATERIAL, 0L);
        values.put(CalcKeyHelper.KEY_LOT, " ");
        values.put(CalcKeyHelper.KEY_PROJECT, new BigDecimal("0.00"));
        values.put(CalcKeyHelper.KEY_AUXPTY, null);
        assertSame(CalcKeyHelper.NULL_KEYCOL, CalcKeyHelper.getCalcKey(values, Collections.emptyList(), true));
        assertEquals(0L, CalcKeyHelper.NULL_KEYCOL.getId().longValue());
        // The text "0.0" is not a default, and neither is a nonzero decimal, but an Integer 0 is.
        assertFalse(CalcKeyHelper.isDbDefaultValue("0.0"));
        assertFalse(CalcKeyHelper.isDbDefaultValue(new BigDecimal("0.1")));
        assertTrue(CalcKeyHelper.isDbDefaultValue(0));
    }

    @Test
    public void keyOfARecordAndOfAnEntryRowWithAnExtensionColumn() {
        record("cad_keycol", "ext_grade", null);
        // Once ext_grade is set on a cad_keycol record, getExtColList reports it as the only
        // extension column.
        assertEquals(Collections.singletonList("ext_grade"), CalcKeyHelper.getExtColList());

        DynamicObject costInfo = record("cad_matcostinfo", "material", material, "matversion", 0L, "auxpty", 0L,
                "project", 0L, "tracknumber", 0L, "configuredcode", 0L, "lot", "L1", "ext_grade", "A");
        Keycol header = CalcKeyHelper.getCalcKey(costInfo, true);
        // The extension column follows the standard dimensions in the text.
        assertEquals("material:" + material.getPkValue() + ",lot:L1,ext_grade:A,", header.getDimension());

        DynamicObject result = record("cad_calcsimulationresult");
        // Entry rows use sub-prefixed names, with ext_grade_s standing for ext_grade.
        DynamicObject row = set(result.getDynamicObjectCollection("entryentity").addNew(), "submaterial", material,
                "submatvers", 0L, "subauxproperty", 0L, "subproject", 0L, "subtracknumber", 0L,
                "subconfiguredcode", 0L, "sublot", "L1", "ext_grade_s", "A");
        // The row's alias picks the name mapping; with t_cad_calcsimularsentry the sub fields map
        // to the header names, so the row reaches the same key id as the header.
        row.getDataEntityType().setAlias("t_cad_calcsimularsentry");
        Keycol entry = CalcKeyHelper.getCalcKey(row, true);
        assertEquals(header.getId(), entry.getId());

        // An alias with no mapping gives NULL_KEYCOL.
        row.getDataEntityType().setAlias("t_other");
        assertSame(CalcKeyHelper.NULL_KEYCOL, CalcKeyHelper.getCalcKey(row, true));
    }

    @Test
    public void attrValueByType() {
        DynamicObject obj = record("cad_bomsetting", "material", material, "lot", "L1", "qty", 3);
        // A reference property gives the referenced record's primary key, a text property its
        // text, and a numeric or missing property null.
        assertEquals(material.getPkValue(), CalcKeyHelper.getAttrValue(obj, "material"));
        assertEquals("L1", CalcKeyHelper.getAttrValue(obj, "lot"));
        assertNull(CalcKeyHelper.getAttrValue(obj, "qty"));
        assertNull(CalcKeyHelper.getAttrValue(obj, "missing"));
    }

    @Test
    public void nullNumericColumnsTurnToZero() {
        DataSet detail = new DataSet(new RowMeta(new Field[] {new Field("qty", new NumericType()),
                new Field("name", new DataType())}), Arrays.asList(new Object[] {null, null}, new Object[] {5, "a"}));
        DataSet handled = CalcKeyHelper.handleNullCol(detail);
        assertEquals("qty", handled.getRowMeta().getFields()[0].getAlias());
        // A null in the numeric column becomes zero, checked with compareTo so the scale does not
        // matter; the null name stays null and the second row is unchanged.
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) handled.getRows().get(0)[0]));
        assertNull(handled.getRows().get(0)[1]);
        assertArrayEquals(new Object[] {5, "a"}, handled.getRows().get(1));
    }
}
