/*
 * Checks CommonOp.updateData, which fills fields on saved records after an operation, and
 * CommonOp.getAuptyInfo, which renders aux property values as text. seed builds a currency, a cost
 * type carrying it, one element, two subelements and one element detail row linking only the first
 * subelement to the element. Each update test saves a record with currency and element left null,
 * runs updateData, reloads the record and checks what was filled. With the flags true, false the
 * header currency and element are filled; with false, true the currency stays null and each entry
 * row's element is filled where a link exists.
 */
package kd.bd.macc.common.constant;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.save;
import static kd.bd.macc.common.Records.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.MemoryStore;

/**
 * Fill-in after an operation (J8) and aux property text (J9).
 */
public class CommonOpTest {

    private DynamicObject costType;
    private DynamicObject subMaterial;
    private DynamicObject subLabour;
    private DynamicObject material;

    @Before
    public void seed() {
        MemoryStore.clear();
        DynamicObject cny = save("bd_currency", "number", "CNY");
        costType = save("cad_costtype", "number", "CT1", "currency", cny);
        material = save("cad_element", "number", "E1");
        subMaterial = save("cad_subelement", "number", "S1");
        subLabour = save("cad_subelement", "number", "S2");
        save("cad_elementdetail", "element", material, "subelement", subMaterial);
    }

    /**
     * Loads a fresh copy by primary key, so the assertions see what updateData stored rather than
     * the object that was passed to it.
     */
    private static DynamicObject reload(String entity, DynamicObject obj) {
        return BusinessDataServiceHelper.loadSingle(obj.getPkValue(), EntityMetadataCache.getDataEntityType(entity));
    }

    @Test
    public void headerFormGetsCurrencyAndElement() {
        DynamicObject price = save("cad_stdprice", "costtype", costType, "currency", null, "subelement", subMaterial,
                "element", null);
        CommonOp.updateData(new EndOperationTransactionArgs(new DynamicObject[] {price}), "cad_stdprice", true, false);
        DynamicObject stored = reload("cad_stdprice", price);
        // The currency is expected to be copied from the cost type, and the element to be found
        // through the cad_elementdetail row that links subMaterial to material.
        assertEquals(costType.getLong("currency.id"), stored.getLong("currency.id"));
        assertEquals(material.getLong("id"), stored.getLong("element.id"));
    }

    @Test
    public void entryFormFillsRowElementsAndLeavesCurrencyWhenNotAsked() {
        DynamicObject bill = record("cad_stdcost", "costtype", costType, "currency", null);
        set(bill.getDynamicObjectCollection("entryentity").addNew(), "subelement", subMaterial, "element", null);
        set(bill.getDynamicObjectCollection("entryentity").addNew(), "subelement", subLabour, "element", null);
        // The bill and both entry rows are saved before updateData runs, since the check reads the
        // stored record back.
        save(bill);
        CommonOp.updateData(new EndOperationTransactionArgs(new DynamicObject[] {bill}), "cad_stdcost", false, true);
        DynamicObject stored = reload("cad_stdcost", bill);
        assertNull(stored.get("currency"));
        assertEquals(material.getLong("id"), stored.getDynamicObjectCollection("entryentity").get(0).getLong("element.id"));
        // a subelement with no element row stays empty
        assertNull(stored.getDynamicObjectCollection("entryentity").get(1).get("element"));
    }

    @Test
    public void auxPropertyText() {
        // The customer's id is fixed at 7 so the JSON value "7" below can refer to it.
        DynamicObject customer = save("bd_customer", "id", 7L, "name", "Value1");
        DynamicObject source = save("bos_entityobject", "number", "bd_customer");
        save("bos_assistantdata_detail", "id", 9L, "name", "Red");
        // The three properties differ by valuetype: for 1 the value is an id looked up in the
        // entity named by valuesource, for 3 the text is used as given, for 2 it is an id in
        // bos_assistantdata_detail.
        DynamicObject basedata = save("bd_auxproperty", "name", "Name1", "flexfield", "f1", "valuetype", 1,
                "valuesource", source);
        DynamicObject text = save("bd_auxproperty", "name", "Name2", "flexfield", "f2", "valuetype", 3,
                "valuesource", null);
        DynamicObject assistant = save("bd_auxproperty", "name", "Name3", "flexfield", "f3", "valuetype", 2,
                "valuesource", null);
        HashSet<Long> ids = new HashSet<>(Arrays.asList(basedata.getLong("id"), text.getLong("id")));
        // Each part is name:text and parts are joined by ||; f1's value 7 turns into the
        // customer's name while f2's x is kept as written.
        assertEquals("Name1:" + customer.getString("name") + "||Name2:x",
                CommonOp.getAuptyInfo(ids, "{\"f1\":\"7\",\"f2\":\"x\"}"));

        ids.add(assistant.getLong("id"));
        // Name1 is still in the id set but f1 is absent from the JSON, so it gives no part and
        // only Name2 and Name3 remain.
        assertEquals("Name2:y||Name3:Red", CommonOp.getAuptyInfo(ids, "{\"f2\":\"y\",\"f3\":\"9\"}"));
        // Text that is not a JSON object gives null rather than a partial result.
        assertNull(CommonOp.getAuptyInfo(Collections.singleton(text.getLong("id")), "f2:y"));
    }
}
