// Stand-in for the kd.bos host platform (see README): app parameters are standin_appparam
// records (app, viewtype, org, book, key, value).
package kd.bos.servicehelper.parameter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SystemParamServiceHelper {

    public static final String PARAM = "standin_appparam";

    public static Object getAppParameter(String app, String viewType, Long orgId, Long bookId, String key) {
        DynamicObject row = QueryServiceHelper.queryOne(PARAM, "value", new QFilter[] {new QFilter("app", "=", app),
                new QFilter("viewtype", "=", viewType), new QFilter("org", "=", orgId),
                new QFilter("book", "=", bookId), new QFilter("key", "=", key)});
        return row == null ? null : row.get("value");
    }
}
