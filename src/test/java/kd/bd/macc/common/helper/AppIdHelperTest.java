/*
 * Tests how AppIdHelper reads the app id from a form's show parameter, writes it to the appnum
 * field and builds a query filter on appnum, and how CostTypeHelper.getCostType picks the cost
 * types for a form's app. view builds a SimpleFormView from a FormShowParameter carrying a status
 * and an app id; ConfigTrackHelperTest reuses it. The before method clears the store and sets org
 * 100, the org the cost type test's records are matched against.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.numbers;
import static kd.bd.macc.common.Records.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.entity.datamodel.SimpleDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.SimpleFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.MemoryStore;

/**
 * App id on a form (J1) and the cost types of a form's app (J2).
 */
public class AppIdHelperTest {

    @Before
    public void clear() {
        MemoryStore.clear();
        RequestContext.get().setOrgId(100L);
    }

    static SimpleFormView view(OperationStatus status, String appId) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setStatus(status);
        parameter.setAppId(appId);
        return new SimpleFormView(parameter, Collections.emptyMap());
    }

    @Test
    public void appnumIsSetFromTheFormsAppId() {
        SimpleDataModel added = new SimpleDataModel(record("cad_costtype", "appnum", null));
        // On an ADDNEW form the empty appnum takes the form's app id.
        AppIdHelper.setAppIdWhenAddNew(view(OperationStatus.ADDNEW, "sca"), added);
        assertEquals("sca", added.getValue("appnum"));

        SimpleDataModel edited = new SimpleDataModel(record("cad_costtype", "appnum", "aca"));
        // On an EDIT form setAppIdWhenAddNew leaves the existing appnum alone, while setAppId
        // below overwrites it whatever the status.
        AppIdHelper.setAppIdWhenAddNew(view(OperationStatus.EDIT, "sca"), edited);
        assertEquals("aca", edited.getValue("appnum"));
        AppIdHelper.setAppId(view(OperationStatus.EDIT, "sca"), edited);
        assertEquals("sca", edited.getValue("appnum"));

        // getCurAppNum returns the form's app id, and isACA and isSCA compare it with aca and sca.
        assertEquals("aca", AppIdHelper.getCurAppNum(view(OperationStatus.VIEW, "aca")));
        assertTrue(AppIdHelper.isACA(view(OperationStatus.VIEW, "aca")));
        assertFalse(AppIdHelper.isSCA(view(OperationStatus.VIEW, "aca")));
        assertTrue(AppIdHelper.isSCA(view(OperationStatus.VIEW, "sca")));
    }

    @Test
    public void appIdFilterFindsTheAppsRecords() {
        save("cad_costtype", "number", "S", "appnum", "sca");
        // Record B has a blank appnum, neither app's id.
        save("cad_costtype", "number", "B", "appnum", " ");
        save("cad_costtype", "number", "A", "appnum", "aca");
        // The sca filter matches both the sca record and the blank one, in the order they were
        // saved.
        assertArrayEquals(new String[] {"S", "B"}, numbers(BusinessDataServiceHelper.load("cad_costtype", "number",
                new QFilter[] {AppIdHelper.getAppIdFilter(view(OperationStatus.VIEW, "sca"))})));
        // The aca filter matches only the aca record, not the blank one.
        assertArrayEquals(new String[] {"A"}, numbers(BusinessDataServiceHelper.load("cad_costtype", "number",
                new QFilter[] {AppIdHelper.getAppIdFilter(view(OperationStatus.VIEW, "aca"))})));
    }

    @Test
    public void costTypesOfTheFormsApp() {
        save("cad_costtype", "number", "T2", "type", "2", "status", "C", "createorg", 100L);
        save("cad_costtype", "number", "T0", "type", "0", "status", "C", "createorg", 100L);
        save("cad_costtype", "number", "T1", "type", "1", "status", "C", "createorg", 100L);
        save("cad_costtype", "number", "T1-draft", "type", "1", "status", "A", "createorg", 100L);
        // T1-draft differs from T1 only in status A, and T1-other only in coming from org 200
        // instead of the context org 100.
        save("cad_costtype", "number", "T1-other", "type", "1", "status", "C", "createorg", 200L);
        // For aca only type 1 qualifies, and the draft and the other org's record are left out, so
        // only T1 remains.
        assertArrayEquals(new String[] {"T1"}, numbers(CostTypeHelper.getCostType(view(OperationStatus.VIEW, "aca"))));
        // For sca types 0, 1 and 2 all qualify, returned as T0, T1, T2 although T2 was saved
        // first.
        assertArrayEquals(new String[] {"T0", "T1", "T2"},
                numbers(CostTypeHelper.getCostType(view(OperationStatus.VIEW, "sca"))));
    }
}
