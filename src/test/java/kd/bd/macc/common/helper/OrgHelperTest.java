/*
 * Seeds org tree rows, two apps, view permissions and a multi-factory parameter in the in-memory
 * store, then checks org range expansion, account orgs, permission lookups and enabled cost
 * accounts against them. Users 7 and 9 get permission rows in seed and user 8 gets none, and that
 * difference decides most of the account org and permission results.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.save;
import static kd.bd.macc.common.Records.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.MemoryStore;

/**
 * Org ranges (J16), permissions (J17) and enabled cost accounts (J15), on an org tree whose
 * view 10 holds orgs 1 > 2 > 3 and 5, and view 20 holds 4 > 6.
 */
public class OrgHelperTest {

    @Before
    public void seed() {
        MemoryStore.clear();
        // Each row is {org, parent, view}, and parent 0 marks a root.
        long[][] tree = {{1, 0, 10}, {2, 1, 10}, {3, 2, 10}, {5, 0, 10}, {4, 0, 20}, {6, 4, 20}};
        for (long[] node : tree) {
            save("standin_orgtree", "org", node[0], "parent", node[1], "view", node[2]);
        }
        save("standin_app", "id", "1SCA", "number", "sca");
        save("standin_app", "id", "2ACA", "number", "aca");
        grant(7L, 2L);
        grant(7L, 4L);
        // A grant on org 0 is expected to make getUserPermOrgs return null, while
        // isPermItemPermission still reports true.
        grant(9L, 0L);
        // The parameter multifactoryaccount is true for org 2 and false for org 5, both under view
        // type "10".
        save("standin_appparam", "app", "/KIUHEXROK3D", "viewtype", "10", "org", 2L, "book", 0L,
                "key", "multifactoryaccount", "value", true);
        save("standin_appparam", "app", "/KIUHEXROK3D", "viewtype", "10", "org", 5L, "book", 0L,
                "key", "multifactoryaccount", "value", false);
    }

    private static void grant(long user, long org) {
        save("standin_permission", "user", user, "org", org, "app", "sca", "entity", "cad_costtype", "permitem", "view");
    }

    private static List<Long> orgs(long... ids) {
        return Arrays.stream(ids).boxed().collect(Collectors.toList());
    }

    @Test
    public void orgRangesByStrategy() {
        // Traced results by strategy code: "1" from org 1 and "2" from org 2 give the org and its
        // descendants. "5" from org 2 gives every org of view 10. "6" and "7" give the org alone.
        // "3" gives nothing.
        assertEquals(orgs(1, 2, 3), OrgHelper.getOrgRangBy(orgs(1), "1"));
        assertEquals(orgs(2, 3), OrgHelper.getOrgRangBy(orgs(2), "2"));
        assertEquals(orgs(1, 2, 3, 5), OrgHelper.getOrgRangBy(orgs(2), "5"));
        assertEquals(orgs(5), OrgHelper.getOrgRangBy(orgs(5), "6"));
        assertEquals(orgs(6), OrgHelper.getOrgRangBy(orgs(6), "7"));
        assertEquals(orgs(), OrgHelper.getOrgRangBy(orgs(1), "3"));
        // The expected list keeps duplicates and order: 2,3 then 1,2,3,5 then 2, so it is compared
        // as a list, not a set.
        assertEquals(orgs(2, 3, 1, 2, 3, 5, 2), OrgHelper.getOrgRangByOrgAndStrage(orgs(2), "1"));
    }

    @Test
    public void accountOrgsAndMultiFactoryParameter() {
        // User 7 holds grants on orgs 2 and 4 but gets only 2, the one in view 10. User 8 has no
        // grants and gets all of view 10.
        RequestContext.get().setUserId("7");
        assertEquals(orgs(2), OrgHelper.getCurrAccountOrg());
        RequestContext.get().setUserId("8");
        assertEquals(orgs(1, 2, 3, 5), OrgHelper.getCurrAccountOrg());

        assertTrue(OrgHelper.isOrgEnableMultiFactory(2L));
        assertFalse(OrgHelper.isOrgEnableMultiFactory(5L));
        assertFalse(OrgHelper.isOrgEnableMultiFactory(null));
    }

    @Test
    public void permissions() {
        assertNull(PermissionHelper.getUserPermOrgs(9L, "cad_costtype", "view"));
        assertEquals(orgs(2, 4), PermissionHelper.getUserPermOrgs(7L, "cad_costtype", "view"));
        // Both grants were saved under app "sca", so asking for "aca" gives an empty list rather
        // than null.
        assertEquals(orgs(), PermissionHelper.getUserPermOrgs(7L, "cad_costtype", "view", "aca"));

        RequestContext.get().setUserId("7");
        // An empty app name still matches the grant. Org 3 is refused although it sits under org
        // 2, so a grant does not pass down the tree, and the permission item "edit" was never
        // granted.
        assertTrue(PermissionHelper.checkPermission("", 2L, "cad_costtype", "view"));
        assertTrue(PermissionHelper.checkPermission("sca", 4L, "cad_costtype", "view"));
        assertFalse(PermissionHelper.checkPermission("sca", 3L, "cad_costtype", "view"));
        assertFalse(PermissionHelper.checkPermission("aca", 2L, "cad_costtype", "view"));
        assertFalse(PermissionHelper.checkPermission("sca", 2L, "cad_costtype", "edit"));

        assertTrue(PermissionHelper.isPermItemPermission(9L, "cad_costtype", "view"));
        assertTrue(PermissionHelper.isPermItemPermission(7L, "cad_costtype", "view"));
        // User 8 has no permission rows, so the check is false.
        assertFalse(PermissionHelper.isPermItemPermission(8L, "cad_costtype", "view"));
    }

    @Test
    public void enabledCostAccountsOfTheUsersAccountingOrgs() {
        DynamicObject[] accounts = new DynamicObject[5];
        for (int i = 0; i < accounts.length; i++) {
            // Account CA2 is saved disabled (i == 2).
            accounts[i] = save("cal_bd_costaccount", "number", "CA" + i, "enable", i != 2);
        }
        // Org 2 under sca lists CA0 enabled, CA1 with its entry switched off, and CA2 with its
        // entry on but the account itself disabled. CA3 sits under aca, and CA4 under sca for org
        // 5.
        startStdCost("sca", 2L, new Object[] {accounts[0], true}, new Object[] {accounts[1], false},
                new Object[] {accounts[2], true});
        startStdCost("aca", 2L, new Object[] {accounts[3], true});
        startStdCost("sca", 5L, new Object[] {accounts[4], true});

        RequestContext.get().setUserId("7");
        // User 7's account org is 2, which leaves only CA0. User 8 covers orgs 1, 2, 3 and 5,
        // which adds CA4 from org 5. CA3 never appears because it is listed under aca.
        assertEquals(Collections.singleton(accounts[0].getLong("id")), FilterHelper.getEnabledCostAccount("sca"));
        RequestContext.get().setUserId("8");
        assertEquals(new HashSet<>(Arrays.asList(accounts[0].getLong("id"), accounts[4].getLong("id"))),
                FilterHelper.getEnabledCostAccount("sca"));
    }

    /**
     * Each entry is {cost account record, isenabled}, written into one entry row.
     */
    private static void startStdCost(String app, long org, Object[]... entries) {
        DynamicObject start = record("sca_startstdcost", "appnum", app, "org", org);
        for (Object[] entry : entries) {
            set(start.getDynamicObjectCollection("entryentity").addNew(), "costaccount", entry[0], "isenabled", entry[1]);
        }
        save(start);
    }
}
