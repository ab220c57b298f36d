// Stand-in for the kd.bos host platform (see README): a form view.
package kd.bos.form;

import kd.bos.dataentity.entity.LocaleString;

public interface IFormView {

    FormShowParameter getFormShowParameter();

    Object getControl(String key);

    void updateView(String key);

    void updateView(String key, int rowIndex);

    void showForm(FormShowParameter parameter);

    void showLoading(LocaleString text);
}
