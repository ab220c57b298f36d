// Stand-in for the kd.bos host platform (see README): apps are read from standin_app records
// (id, number); an app is found by its number or its id.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class AppMetadataCache {

    public static final String APP = "standin_app";

    public static AppInfo getAppInfo(String app) {
        DynamicObject row = QueryServiceHelper.queryOne(APP, "id",
                new QFilter[] {new QFilter("number", "=", app).or(new QFilter("id", "=", app))});
        return row == null ? null : new AppInfo(row.getString("id"));
    }
}
