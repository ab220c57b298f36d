/*
 * Reads the app id from a form's show parameters and uses it to stamp the "appnum" field on
 * records, to build an "appnum" query filter, or to test whether the current app is "sca" or
 * "aca".
 */
package kd.bd.macc.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;

public class AppIdHelper {

    /**
     * 新建时设置appId
     * @param view
     * @param model
     */
    public static void setAppIdWhenAddNew(IFormView view, IDataModel model) {
        FormShowParameter formShowParameter = view.getFormShowParameter();
        OperationStatus operationStatus = formShowParameter.getStatus();
        // Only a form opened for adding a record gets its appnum set, so records opened in other
        // statuses keep their stored value.
        if(OperationStatus.ADDNEW.equals(operationStatus)){
            String appId = formShowParameter.getAppId();
            model.setValue("appnum", appId);
        }
    }
    public static QFilter getAppIdFilter(IFormView view) {
        String appId = view.getFormShowParameter().getAppId();
        // For "sca" the filter also accepts a single-space appnum, so those records match as well.
        // Any other app id, including null, gets a plain equality filter.
        if ("sca".equals(appId)) {
            List<String> appNumListForSca = new ArrayList<>();
            appNumListForSca.add("sca");
            appNumListForSca.add(" ");
            return new QFilter("appnum", "in", appNumListForSca);
        } else {
            return new QFilter("appnum", "=", appId);
        }
    }

    /**
     * Unlike setAppIdWhenAddNew, this writes appnum whatever the form's status.
     */
    public static void setAppId(IFormView view, IDataModel model) {
        String appId = view.getFormShowParameter().getAppId();
        model.setValue("appnum", appId);
    }
    public static String getCurAppNum(IFormView view) {
        return view.getFormShowParameter().getAppId();
    }

    public static boolean isSCA(IFormView view) {
        return "sca".equals(getCurAppNum(view));
    }

    public static boolean isACA(IFormView view) {
        return "aca".equals(getCurAppNum(view));
    }
}
